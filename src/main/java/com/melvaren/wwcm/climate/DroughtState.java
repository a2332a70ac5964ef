/*
 * Lists four drought levels, each with a translation-key suffix and a numeric id from 0 to 3.
 * fromId turns an id back into its level, and every level except NORMAL counts as active.
 */
package com.melvaren.wwcm.climate;

public enum DroughtState {
    NORMAL("normal", 0),
    DRY("dry", 1),
    MODERATE_DROUGHT("moderate_drought", 2),
    SEVERE_DROUGHT("severe_drought", 3);
    
    private final String translationKey;
    private final int id;
    
    DroughtState(String translationKey, int id) {
        this.translationKey = translationKey;
        this.id = id;
    }
    
    /**
     * For example, MODERATE_DROUGHT yields "wwcm.drought.moderate_drought".
     */
    public String getTranslationKey() {
        return "wwcm.drought." + translationKey;
    }
    
    public int getId() {
        return id;
    }
    
    public boolean isActive() {
        return this != NORMAL;
    }
    
    /**
     * Searches the values in order. An unknown id such as -1 or 7 returns NORMAL instead of
     * throwing.
     */
    public static DroughtState fromId(int id) {
        for (DroughtState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return NORMAL;
    }
}
