// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    /** getCompound */
    public CompoundTag m_128728_(int index) {
        return elements.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
