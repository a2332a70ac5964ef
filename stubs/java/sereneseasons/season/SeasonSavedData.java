// Stand-in for the Serene Seasons mod, written from this project's callers; not the real mod.
package sereneseasons.season;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class SeasonSavedData extends SavedData {
    public int seasonCycleTicks;

    public static SeasonSavedData load(CompoundTag tag) {
        SeasonSavedData data = new SeasonSavedData();
        data.seasonCycleTicks = tag.m_128451_("SeasonCycleTicks");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("SeasonCycleTicks", seasonCycleTicks);
        return tag;
    }
}
