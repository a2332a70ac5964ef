// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries whose values are created when the mod bus posts the RegisterEvent. */
public class DeferredRegister<T> {
    private final ResourceLocation registry;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceLocation registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryName(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key.m_135782_(), modid);
    }

    /**
     * Unlike Forge, which throws on a duplicate name, this stub keeps both entries.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name), factory);
        @SuppressWarnings("unchecked")
        RegistryObject<T> asEntry = (RegistryObject<T>) entry;
        entries.add(asEntry);
        return entry;
    }

    public void register(IEventBus bus) {
        // Any RegisterEvent fills all entries here; Forge fills them only for the matching
        // registry.
        bus.addListener((RegisterEvent event) -> {
            for (RegistryObject<T> entry : entries) {
                entry.register();
                System.out.println("[registry] " + registry.path() + " " + entry.getId());
            }
        });
    }
}
