package host;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.melvaren.wwcm.config.WWCMConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the host example on a fresh world, with the default config, and reads what it prints. */
abstract class HostTest {
    private static final Path CONFIG = Path.of("config", "wwcm-common.toml");

    @TempDir
    File world;
    Host host;
    String started;

    /** A test that changes the config sets it back, so the next one writes the defaults again. */
    @BeforeEach
    void startHost() {
        CONFIG.toFile().delete();
        host = new Host(world);
        started = capture(() -> host.start());
    }

    /** Runs typed lines and returns what the host printed. */
    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) host.run(line);
        });
    }

    String restart() {
        return capture(() -> {
            host.stop();
            host = new Host(world);
            host.start();
        });
    }

    /** Writes one config value and reloads the config, as an admin editing the file would. */
    static void config(String key, Object value) {
        try (FileConfig file = FileConfig.of(CONFIG, TomlFormat.instance())) {
            file.load();
            file.set(key, value);
            file.save();
        }
        WWCMConfig.reload();
    }

    static ServerLevel overworld() {
        return ServerLifecycleHooks.getCurrentServer().m_129880_(Level.f_46428_);
    }

    private static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
