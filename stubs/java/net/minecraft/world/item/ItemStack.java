// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return item == other;
    }
}
