// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public static class Properties {
        /** stacksTo: every stand-in stack holds one item */
        public Properties m_41487_(int size) {
            return this;
        }
    }
}
