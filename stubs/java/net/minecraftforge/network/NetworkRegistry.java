// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        // Only the client check runs here, at creation, while Forge tests both sides' versions on
        // connection.
        if (!clientAcceptedVersions.test(networkVersion.get())) {
            throw new IllegalStateException("Client refuses channel " + name + " version " + networkVersion.get());
        }
        return new SimpleChannel(name);
    }
}
