// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> of(ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }
}
