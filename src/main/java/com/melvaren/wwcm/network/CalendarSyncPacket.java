/*
 * Serializes a snapshot of calendar and climate state on the server and rebuilds it on the client
 * for the calendar HUD. fromClimateState flattens enums to integer ids and the week day to its
 * translation key. encode and decode then move those primitives and two count-prefixed string
 * lists in one fixed order. handle turns the packet back into a ClimateState via toClimateState
 * and passes it to CalendarHUD on the client.
 */
package com.melvaren.wwcm.network;

import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.calendar.SeasonPhase;
import com.melvaren.wwcm.calendar.WeekDay;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.climate.DroughtState;
import com.melvaren.wwcm.climate.RainPeriodState;
import com.melvaren.wwcm.hud.CalendarHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client packet carrying calendar and climate state.
 */
public class CalendarSyncPacket {

    private final int year;
    private final int dayOfYear;
    /**
     * Enum values travel as integer ids and are resolved back through each enum's fromId on the
     * client.
     */
    private final int seasonId;
    private final int seasonPhaseId;
    private final String hemisphere;
    private final int droughtStateId;
    private final int rainPeriodStateId;
    private final float fertilityMultiplier;
    private final float temperature;
    private final float humidity;
    private final float precipitationChance;
    /**
     * The week day travels as a translation key rather than an id, and toClimateState maps it back
     * by matching keys.
     */
    private final String weekDayKey;
    private final List<String> eventNames;
    private final List<String> playerEventEntries;

    private CalendarSyncPacket(int year, int dayOfYear, int seasonId, int seasonPhaseId,
                                String hemisphere, int droughtStateId, int rainPeriodStateId,
                                float fertilityMultiplier, float temperature, float humidity,
                                float precipitationChance, String weekDayKey, List<String> eventNames,
                                List<String> playerEventEntries) {
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.seasonId = seasonId;
        this.seasonPhaseId = seasonPhaseId;
        this.hemisphere = hemisphere;
        this.droughtStateId = droughtStateId;
        this.rainPeriodStateId = rainPeriodStateId;
        this.fertilityMultiplier = fertilityMultiplier;
        this.temperature = temperature;
        this.humidity = humidity;
        this.precipitationChance = precipitationChance;
        this.weekDayKey = weekDayKey;
        // Null lists become empty immutable lists so encode can call size() and iterate without a
        // null check; decode always supplies fresh ArrayLists.
        this.eventNames = eventNames == null ? List.of() : eventNames;
        this.playerEventEntries = playerEventEntries == null ? List.of() : playerEventEntries;
    }

    /**
     * Creates a packet from a ClimateState.
     */
    public static CalendarSyncPacket fromClimateState(ClimateState state) {
        // A null week day is sent as MONDAY's key, so the client receives MONDAY rather than null.
        return new CalendarSyncPacket(
                state.getYear(),
                state.getDayOfYear(),
                state.getSeason().getId(),
                state.getSeasonPhase().getId(),
                state.getHemisphere(),
                state.getDroughtState().getId(),
                state.getRainPeriodState().getId(),
                state.getFertilityMultiplier(),
                state.getTemperature(),
                state.getHumidity(),
                state.getPrecipitationChance(),
                state.getWeekDay() == null ? WeekDay.MONDAY.getTranslationKey() : state.getWeekDay().getTranslationKey(),
                state.getEventNames(),
                state.getPlayerEventEntries()
        );
    }

    public static void encode(CalendarSyncPacket packet, FriendlyByteBuf buffer) {
        // Field order here defines the wire format and must match decode read for read; e.g. with
        // eventNames [A, B] the buffer holds the int 2 followed by the two strings, then the
        // player entry count and its entries.
        buffer.writeInt(packet.year);
        buffer.writeInt(packet.dayOfYear);
        buffer.writeInt(packet.seasonId);
        buffer.writeInt(packet.seasonPhaseId);
        buffer.m_130070_(packet.hemisphere);
        buffer.writeInt(packet.droughtStateId);
        buffer.writeInt(packet.rainPeriodStateId);
        buffer.writeFloat(packet.fertilityMultiplier);
        buffer.writeFloat(packet.temperature);
        buffer.writeFloat(packet.humidity);
        buffer.writeFloat(packet.precipitationChance);
        buffer.m_130070_(packet.weekDayKey);
        buffer.writeInt(packet.eventNames.size());
        for (String name : packet.eventNames) {
            buffer.m_130070_(name);
        }
        buffer.writeInt(packet.playerEventEntries.size());
        for (String entry : packet.playerEventEntries) {
            buffer.m_130070_(entry);
        }
    }

    public static CalendarSyncPacket decode(FriendlyByteBuf buffer) {
        // Reads mirror encode exactly, and a mismatch in order or type shifts every later value.
        int year = buffer.readInt();
        int dayOfYear = buffer.readInt();
        int seasonId = buffer.readInt();
        int seasonPhaseId = buffer.readInt();
        String hemisphere = buffer.m_130277_();
        int droughtStateId = buffer.readInt();
        int rainPeriodStateId = buffer.readInt();
        float fertilityMultiplier = buffer.readFloat();
        float temperature = buffer.readFloat();
        float humidity = buffer.readFloat();
        float precipitationChance = buffer.readFloat();
        String weekDayKey = buffer.m_130277_();
        // This count decides how many strings follow; a count of zero or less leaves the list
        // empty because the loop body never runs.
        int eventCount = buffer.readInt();
        List<String> eventNames = new ArrayList<>();
        for (int i = 0; i < eventCount; i++) {
            eventNames.add(buffer.m_130277_());
        }
        int playerEventCount = buffer.readInt();
        List<String> playerEventEntries = new ArrayList<>();
        for (int i = 0; i < playerEventCount; i++) {
            playerEventEntries.add(buffer.m_130277_());
        }
        return new CalendarSyncPacket(year, dayOfYear, seasonId, seasonPhaseId, hemisphere,
                droughtStateId, rainPeriodStateId, fertilityMultiplier, temperature, humidity,
                precipitationChance, weekDayKey, eventNames, playerEventEntries);
    }

    public static void handle(CalendarSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Work is queued through enqueueWork and gated to the client distribution by DistExecutor
        // before the HUD is touched; the packet is marked handled immediately.
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                CalendarHUD.getInstance().updateClientState(packet.toClimateState());
            });
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Converts this packet into a ClimateState instance.
     */
    private ClimateState toClimateState() {
        // This is a linear search over WeekDay.values() for a matching translation key; if none
        // matches, weekDay stays null and ClimateState receives null.
        WeekDay weekDay = null;
        for (WeekDay wd : WeekDay.values()) {
            if (wd.getTranslationKey().equals(weekDayKey)) {
                weekDay = wd;
                break;
            }
        }
        // The decoded lists are handed to ClimateState as they are.
        return new ClimateState(
                year,
                dayOfYear,
                Season.fromId(seasonId),
                SeasonPhase.fromId(seasonPhaseId),
                hemisphere,
                DroughtState.fromId(droughtStateId),
                RainPeriodState.fromId(rainPeriodStateId),
                fertilityMultiplier,
                temperature,
                humidity,
                precipitationChance,
                weekDay,
                eventNames,
                playerEventEntries
        );
    }
}
