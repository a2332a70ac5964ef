// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** getInt, 0 when absent */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** getBoolean, false when absent */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** getString, empty when absent */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** put */
    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    /** getList, empty when absent; the element type is not checked here */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }
}
