/*
 * Four seasons with stable ids and translation keys under "wwcm.season.", cyclic previous and next
 * lookups by declaration order, and an opposite-hemisphere mapping. fromId falls back to SUMMER
 * for unknown ids.
 */
package com.melvaren.wwcm.calendar;

import net.minecraft.network.chat.Component;

public enum Season {
    SUMMER(0, "summer"),
    AUTUMN(1, "autumn"),
    WINTER(2, "winter"),
    SPRING(3, "spring");

    private final int id;
    private final String translationKey;

    Season(int id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    public int getId() { return id; }
    
    public String getTranslationKey() { return "wwcm.season." + translationKey; }
    
    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }
    
    public Season getPrevious() {
        // Adding values().length before the modulo keeps the index non-negative. Example: SUMMER
        // is (0 + 4 - 1) % 4 = 3, giving SPRING.
        return Season.values()[(ordinal() + Season.values().length - 1) % Season.values().length];
    }
    
    public Season getNext() {
        return Season.values()[(ordinal() + 1) % Season.values().length];
    }
    
    public Season opposite() {
        return switch (this) {
            case SUMMER -> WINTER;
            case WINTER -> SUMMER;
            case AUTUMN -> SPRING;
            case SPRING -> AUTUMN;
        };
    }
    
    /**
     * Any id outside 0 to 3 returns SUMMER instead of failing.
     */
    public static Season fromId(int id) {
        for (Season season : Season.values()) {
            if (season.id == id) return season;
        }
        return SUMMER;
    }
}
