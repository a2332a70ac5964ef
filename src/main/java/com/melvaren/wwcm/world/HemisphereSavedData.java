/*
 * Keeps one saved boolean telling whether a level uses the southern hemisphere. New data starts
 * from the configured hemisphere, loading replaces that with the stored flag, and the accessors
 * turn it into "SOUTHERN" or "NORTHERN".
 */
package com.melvaren.wwcm.world;

import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class HemisphereSavedData extends SavedData {
    private static final String DATA_NAME = "wwcm_hemisphere";
    private static final String KEY = "Southern";

    private boolean southern;

    public HemisphereSavedData() {
        this.southern = "SOUTHERN".equalsIgnoreCase(WWCMConfig.getHemisphere());
    }

    public static HemisphereSavedData load(CompoundTag nbt) {
        HemisphereSavedData data = new HemisphereSavedData();
        data.southern = nbt.m_128471_(KEY);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128379_(KEY, southern);
        return nbt;
    }

    public boolean isSouthern() {
        return southern;
    }

    public String getHemisphere() {
        return southern ? "SOUTHERN" : "NORTHERN";
    }

    public void setSouthern(boolean value) {
        // Equal values return early, so setting the current hemisphere again does not mark the
        // data changed.
        if (this.southern != value) {
            this.southern = value;
            m_77762_();
        }
    }

    /**
     * Finds data stored under the fixed name, loading it from its tag or building a config-default
     * instance.
     */
    public static HemisphereSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(HemisphereSavedData::load, HemisphereSavedData::new, DATA_NAME);
    }
}
