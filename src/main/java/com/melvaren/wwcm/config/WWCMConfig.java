/*
 * Holds the mod's settings as static fields with built-in defaults and fills them from
 * config/wwcm-common.toml. load reads the file when it exists and otherwise writes the current
 * field values out as a new file, and reload clears initialized before repeating that. The HUD
 * setters change one field and then rewrite only the hud keys, keeping the other sections on disk
 * as found. The getters return the fields directly, so callers see defaults until load has run and
 * the last values read afterwards.
 */
package com.melvaren.wwcm.config;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WWCMConfig {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * The path is relative, so it is resolved against the process working directory.
     */
    private static final Path CONFIG_PATH = Path.of("config", "wwcm-common.toml");

    /**
     * These initial values act as the defaults: loadFromFile falls back to the same literals for
     * missing keys, and createDefaultConfig writes these fields as they currently stand. So if the
     * file is deleted after a load, the recreated file holds the last values read, not these
     * literals.
     */
    private static int startingYear = 1;
    private static int startingDay = 1;
    private static int startingMonth = 1;
    private static int yearLength = 365;
    private static boolean leapYears = true;
    private static String hemisphere = "SOUTHERN";

    private static boolean hudEnabled = true;
    private static String hudFormat = "NORMAL";
    private static String hudPosition = "TOP_RIGHT";
    private static float hudScale = 0.65f;

    private static boolean climateEnabled = true;
    private static boolean seasonalVariation = true;
    private static boolean droughts = true;
    private static boolean rainPeriods = true;
    private static boolean fertilityCycles = true;
    private static boolean biomeClimate = true;

    private static boolean dryTillageEffect = true;
    private static boolean fertilityEffect = true;
    private static boolean rainEffect = true;

    private static boolean notificationsEnabled = true;
    private static boolean notificationSeasonChanges = true;
    private static boolean notificationEvents = true;
    private static boolean notificationNewYear = true;
    private static boolean notificationClimate = true;

    /**
     * loadFromFile and createDefaultConfig catch their own errors, so this becomes true even when
     * the file could not be read or written, and stays false only if something else escapes to
     * load's catch.
     */
    private static boolean initialized = false;

    public static void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                loadFromFile();
            } else {
                createDefaultConfig();
            }
            initialized = true;
        } catch (Exception e) {
            LOGGER.error("Failed to load WWCM config", e);
        }
    }

    private static void loadFromFile() {
        try (FileConfig config = FileConfig.of(CONFIG_PATH, TomlFormat.instance())) {
            config.load();

            // Each key falls back to its literal when absent. A value of the wrong type throws on
            // assignment and lands in the catch below, which keeps the fields already updated and
            // leaves the later ones at their previous values.
            startingYear = config.getOrElse("calendar.starting_year", 1);
            startingDay = config.getOrElse("calendar.starting_day", 1);
            startingMonth = config.getOrElse("calendar.starting_month", 1);
            yearLength = config.getOrElse("calendar.year_length", 365);
            leapYears = config.getOrElse("calendar.leap_years", true);
            hemisphere = config.getOrElse("calendar.hemisphere", "SOUTHERN");

            hudEnabled = config.getOrElse("hud.enabled", true);
            hudFormat = config.getOrElse("hud.format", "NORMAL");
            hudPosition = config.getOrElse("hud.position", "TOP_RIGHT");
            // TOML reads decimals back as Double, so go through Number
            hudScale = config.<Number>getOrElse("hud.scale", 0.65f).floatValue();

            climateEnabled = config.getOrElse("climate.enabled", true);
            seasonalVariation = config.getOrElse("climate.seasonal_variation", true);
            droughts = config.getOrElse("climate.droughts", true);
            rainPeriods = config.getOrElse("climate.rain_periods", true);
            fertilityCycles = config.getOrElse("climate.fertility_cycles", true);
            biomeClimate = config.getOrElse("climate.biome_climate", true);

            dryTillageEffect = config.getOrElse("effects.dry_tillage", true);
            fertilityEffect = config.getOrElse("effects.fertility_growth", true);
            rainEffect = config.getOrElse("effects.rain", true);

            notificationsEnabled = config.getOrElse("notifications.enabled", true);
            notificationSeasonChanges = config.getOrElse("notifications.season_changes", true);
            notificationEvents = config.getOrElse("notifications.events", true);
            notificationNewYear = config.getOrElse("notifications.new_year", true);
            notificationClimate = config.getOrElse("notifications.climate", true);

            LOGGER.info("WWCM config loaded successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to read WWCM config file", e);
        }
    }

    private static void createDefaultConfig() {
        try {
            // The config directory may not exist on first start, so it is created before
            // FileConfig writes the file.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (FileConfig config = FileConfig.of(CONFIG_PATH, TomlFormat.instance())) {
                config.set("calendar.starting_year", startingYear);
                config.set("calendar.starting_day", startingDay);
                config.set("calendar.starting_month", startingMonth);
                config.set("calendar.year_length", yearLength);
                config.set("calendar.leap_years", leapYears);
                config.set("calendar.hemisphere", hemisphere);

                config.set("hud.enabled", hudEnabled);
                config.set("hud.format", hudFormat);
                config.set("hud.position", hudPosition);
                config.set("hud.scale", hudScale);

                config.set("climate.enabled", climateEnabled);
                config.set("climate.seasonal_variation", seasonalVariation);
                config.set("climate.droughts", droughts);
                config.set("climate.rain_periods", rainPeriods);
                config.set("climate.fertility_cycles", fertilityCycles);
                config.set("climate.biome_climate", biomeClimate);

                config.set("effects.dry_tillage", dryTillageEffect);
                config.set("effects.fertility_growth", fertilityEffect);
                config.set("effects.rain", rainEffect);

                config.set("notifications.enabled", notificationsEnabled);
                config.set("notifications.season_changes", notificationSeasonChanges);
                config.set("notifications.events", notificationEvents);
                config.set("notifications.new_year", notificationNewYear);
                config.set("notifications.climate", notificationClimate);

                config.save();
                LOGGER.info("WWCM default config created");
            }
        } catch (IOException e) {
            // Only IOException is caught here, and any other exception reaches load's catch, which
            // logs it and leaves initialized false.
            LOGGER.error("Failed to create WWCM config file", e);
        }
    }

    public static void reload() {
        // Clearing the flag first means a reload that fails past the inner handlers reports
        // isInitialized as false instead of keeping the old true.
        initialized = false;
        load();
    }

    public static boolean isInitialized() { return initialized; }
    public static int getStartingYear() { return startingYear; }
    public static int getStartingDay() { return startingDay; }
    public static int getStartingMonth() { return startingMonth; }
    public static int getYearLength() { return yearLength; }
    public static boolean isLeapYearsEnabled() { return leapYears; }

    public static String getHemisphere() { return hemisphere; }

    public static boolean isHudEnabled() { return hudEnabled; }
    public static String getHudFormat() { return hudFormat; }
    public static String getHudPosition() { return hudPosition; }
    public static float getHudScale() { return hudScale; }
    
    public static void setHudPosition(String position) { 
        // Stored upper-cased with the root locale so the result does not depend on the system
        // language, for example top_left becomes TOP_LEFT. Any string is accepted.
        hudPosition = position.toUpperCase(Locale.ROOT); 
        saveHudConfig();
    }
    public static void setHudScale(float scale) { 
        // Clamped to 0.3..2.0, so 5.0 is stored as 2.0 and 0.1 as 0.3.
        hudScale = Math.max(0.3f, Math.min(scale, 2.0f)); 
        saveHudConfig();
    }
    public static void setHudEnabled(boolean enabled) { 
        hudEnabled = enabled; 
        saveHudConfig();
    }

    /**
     * Only the file changes here: in-memory settings outside the HUD are not refreshed from it,
     * and hud.format is rewritten from memory even though no setter changes it.
     */
    private static void saveHudConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (FileConfig config = FileConfig.of(CONFIG_PATH, TomlFormat.instance())) {
                // Loading first keeps the calendar, climate, effects and notification keys on
                // disk, since without it save would write a file holding only the hud keys.
                config.load();
                config.set("hud.enabled", hudEnabled);
                config.set("hud.format", hudFormat);
                config.set("hud.position", hudPosition);
                config.set("hud.scale", hudScale);
                config.save();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save WWCM HUD config", e);
        }
    }

    public static boolean isClimateEnabled() { return climateEnabled; }
    public static boolean isSeasonalVariationEnabled() { return seasonalVariation; }
    public static boolean isDroughtsEnabled() { return droughts; }
    public static boolean isRainPeriodsEnabled() { return rainPeriods; }
    public static boolean isFertilityCyclesEnabled() { return fertilityCycles; }
    public static boolean isBiomeClimateEnabled() { return biomeClimate; }

    public static boolean isDryTillageEnabled() { return dryTillageEffect; }
    public static boolean isFertilityEffectEnabled() { return fertilityEffect; }
    public static boolean isRainEffectEnabled() { return rainEffect; }

    public static boolean areNotificationsEnabled() { return notificationsEnabled; }
    public static boolean areSeasonNotificationsEnabled() { return notificationSeasonChanges; }
    public static boolean areEventNotificationsEnabled() { return notificationEvents; }
    public static boolean areNewYearNotificationsEnabled() { return notificationNewYear; }
    public static boolean areClimateNotificationsEnabled() { return notificationClimate; }
}
