// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Ids are kept bare here, while Forge prefixes each one with the active mod's namespace.
        if (overlays.putIfAbsent(id, overlay) != null) {
            throw new IllegalStateException("Overlay " + id + " is already registered");
        }
    }

    public Map<String, IGuiOverlay> getOverlays() {
        return overlays;
    }
}
