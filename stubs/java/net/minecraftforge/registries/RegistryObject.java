// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public ResourceLocation getId() {
        return id;
    }

    void register() {
        value = factory.get();
    }

    @Override
    public T get() {
        // Forge throws a NullPointerException here; this stub throws IllegalStateException.
        if (value == null) throw new IllegalStateException("Registry object " + id + " is not registered yet");
        return value;
    }
}
