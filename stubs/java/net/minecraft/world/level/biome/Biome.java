// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.level.biome;

public class Biome {
    private final ClimateSettings climate;

    public Biome(float temperature, float downfall) {
        this.climate = new ClimateSettings(temperature, downfall);
    }

    /** Forge's climate after biome modifiers; there are none here. */
    public ClimateSettings getModifiedClimateSettings() {
        return climate;
    }

    /** f_47681_ is the temperature, f_47683_ the downfall. */
    public record ClimateSettings(float f_47681_, float f_47683_) {
    }
}
