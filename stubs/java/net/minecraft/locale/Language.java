// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * English texts from every assets/NAMESPACE/lang/en_us.json found in the class path's folders.
 */
public final class Language {
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                // Texts inside jars are skipped, so only unpacked folders are read.
                if (!"file".equals(root.getProtocol())) continue;
                File[] namespaces = new File(root.toURI()).listFiles();
                if (namespaces == null) continue;
                for (File namespace : namespaces) {
                    File lang = new File(namespace, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (Reader reader = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                        entries.putAll(map);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    /** The entry for the key, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
