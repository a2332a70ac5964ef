package com.melvaren.wwcm.calendar;

import net.minecraft.network.chat.Component;

/**
 * Phases temporelles au sein d'une saison.
 *
 * Chaque saison comprend trois phases qui permettent une progression
 * graduelle au fil de la saison.
 */
public enum SeasonPhase {

    /**
     * Ids must stay unique, because fromId matches on them and falls back to EARLY.
     */
    EARLY(0, "early"),
    MID(1, "mid"),
    LATE(2, "late");

    private final int id;
    private final String translationKey;

    SeasonPhase(int id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    /**
     * Récupère l'identifiant interne (0-2).
     */
    public int getId() {
        return id;
    }

    /**
     * Récupère la clé de traduction associée à ce nom de phase.
     */
    public String getTranslationKey() {
        // For example, MID gives "wwcm.season_phase.mid". Translation entries must use this full
        // key.
        return "wwcm.season_phase." + translationKey;
    }

    /**
     * Récupère un texte d'affichage traduisible.
     * Ce texte sera traduit automatiquement suivant la locale
     * du joueur.
     */
    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }

    /**
     * Détermine la phase temporelle correspondant à un avancement
     * dans la saison (0.0 à 1.0).
     *
     * @param progress Ratio de progression dans la saison (0.0-1.0)
     * @return La phase correspondante
     */
    public static SeasonPhase fromProgress(float progress) {
        // Upper bounds are exclusive: 0.333 is MID and 0.666 is LATE. Anything above, including
        // 1.0 and NaN, ends in LATE.
        if (progress < 0.333f) {
            return EARLY;
        } else if (progress < 0.666f) {
            return MID;
        } else {
            return LATE;
        }
    }

    /**
     * Récupère la phase temporelle par son identifiant.
     * Retourne EARLY si l'identifiant est inconnu.
     */
    public static SeasonPhase fromId(int id) {
        for (SeasonPhase phase : values()) {
            if (phase.id == id) {
                return phase;
            }
        }
        // Unknown ids, including negative ones, map to EARLY instead of failing.
        return EARLY;
    }
}
