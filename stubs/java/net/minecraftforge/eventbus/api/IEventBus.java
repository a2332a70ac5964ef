// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object's @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener that takes the event; true when it ends cancelled. */
    boolean post(Event event);
}
