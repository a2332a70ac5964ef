/*
 * Forge mod entry point that wires setup and registration and then drives per-tick server updates.
 * At the end of each server tick it advances the saved calendar, starts the SereneSeasons bridge
 * once detection succeeds and runs climate, notification, effect, weather and rain updates in that
 * order. It then sends calendar and climate packets to every player on a day change or every 100
 * ticks, and biome climate packets every 40 ticks. Login, dimension change and respawn send one
 * player an immediate packet and force a biome resend. The static managers are created in
 * commonSetup, so the tick and player handlers rely on setup having run first.
 */
package com.melvaren.wwcm;

import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.climate.BiomeClimate;
import com.melvaren.wwcm.climate.ClimateEffectsBridge;
import com.melvaren.wwcm.climate.ClimateManager;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.climate.RainEffectHandler;
import com.melvaren.wwcm.command.CalendarCommands;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.item.ModItems;
import com.melvaren.wwcm.network.BiomeClimatePacket;
import com.melvaren.wwcm.network.CalendarSyncPacket;
import com.melvaren.wwcm.network.WWCMNetwork;
import com.melvaren.wwcm.notification.NotificationManager;
import com.melvaren.wwcm.seasons.SeasonManager;
import com.melvaren.wwcm.util.BiomeNameFormatter;
import com.melvaren.wwcm.weather.WeatherManager;
import com.melvaren.wwcm.world.HemisphereContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(WWCMMod.MOD_ID)
public class WWCMMod {
    public static final String MOD_ID = "wwcm";
    public static final Logger LOGGER = LogManager.getLogger();

    private static SeasonManager seasonManager;
    private static ClimateManager climateManager;

    /**
     * Compared against the server tick counter read by m_129921_, so with a value of 0 the first
     * timed climate sync waits until that counter reaches 100 unless a day change triggers one
     * earlier.
     */
    private long lastClimateSyncTick = 0;
    private static final long CLIMATE_SYNC_INTERVAL = 100;

    private long lastBiomeSyncTick = 0;
    private static final long BIOME_SYNC_INTERVAL = 40;

    /**
     * Last biome signature sent to each player, keyed by UUID. Entries are removed on logout and
     * before forced syncs, so the next evaluation for that player always sends a packet.
     */
    private final Map<UUID, String> playerBiomeSignatures = new HashMap<>();

    // Set once SereneSeasons has been detected.
    private boolean sereneSeasonsReady = false;
    // Result of the SereneSeasons bridge initialization.
    private boolean sereneSeasonsInitialized = false;
    // Tracks whether the one-time start-date sync has been completed.
    private boolean sereneInitialSyncDone = false;

    private final RainEffectHandler rainEffectHandler = new RainEffectHandler();
    private final WeatherManager weatherManager = new WeatherManager();
    private final NotificationManager notificationManager = new NotificationManager();

    public WWCMMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);

        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModItems.TABS.register(FMLJavaModLoadingContext.get().getModEventBus());

        MinecraftForge.EVENT_BUS.register(this);

        WWCMConfig.load();

        LOGGER.info("WWCM initializing...");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            WWCMNetwork.register();
        });

        seasonManager = new SeasonManager();
        seasonManager.initialize();

        climateManager = new ClimateManager();

        LOGGER.info("WWCM common setup complete");
    }

    @SubscribeEvent
    public void onCommandRegister(RegisterCommandsEvent event) {
        CalendarCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires both START and END phases, and filtering to END makes the body run once per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;

        ServerLevel level = ServerLifecycleHooks
                .getCurrentServer().m_129880_(ServerLevel.f_46428_);
        // With no level, nothing else runs this tick: the calendar, climate and syncs all wait for
        // the next one.
        if (level == null) return;

        // Detection is re-checked each tick until it succeeds. The bridge's initialize runs at
        // most once because the ready flag is set in the same step, whatever initialize returns.
        if (!sereneSeasonsReady && seasonManager.isSereneSeasonsDetected()) {
            sereneSeasonsReady = true;
            sereneSeasonsInitialized = seasonManager.getSereneSeasonsBridge().initialize(level);
        }

        CalendarManager calendar = CalendarManager.get(level);
        // Must run before the SereneSeasons sync and the sync timers, because both read
        // dayChanged.
        boolean dayChanged = calendar.onDayTick(level);

        // ── First tick after init: sync start-date, afterwards only on day change ──
        if (sereneSeasonsReady) {
            if (!sereneInitialSyncDone) {
                sereneInitialSyncDone = true;
                seasonManager.getSereneSeasonsBridge().syncSeason(level, calendar);
            } else if (dayChanged) {
                seasonManager.getSereneSeasonsBridge().syncSeason(level, calendar);
            }
        }

        // One climate state is computed per tick and shared by notifications, the effects bridge
        // and the calendar packet, so all three see the same values.
        ClimateState climateState = climateManager.update(level);
        notificationManager.onServerTick(level, climateState);
        ClimateEffectsBridge.update(level, climateState);

        weatherManager.update(level);
        rainEffectHandler.tick(level);

        // Example: if the last sync was at tick 200, the next timed sync is at tick 300. A day
        // change at tick 250 sends at once and resets the timer, moving the next timed sync to
        // tick 350.
        boolean shouldSync = (dayChanged
                || (event.getServer().m_129921_() - lastClimateSyncTick >= CLIMATE_SYNC_INTERVAL));
        if (shouldSync) {
            lastClimateSyncTick = event.getServer().m_129921_();
            syncToAllPlayers(level, climateState);
        }

        // The 40-tick timer only sets how often biomes are evaluated. Each player still receives a
        // packet only when their signature has changed.
        if (event.getServer().m_129921_() - lastBiomeSyncTick >= BIOME_SYNC_INTERVAL) {
            lastBiomeSyncTick = event.getServer().m_129921_();
            syncBiomeClimateToAllPlayers(level);
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The player's own level is used only to reach the server, and the climate is always
        // computed for the level keyed by ServerLevel.f_46428_, whatever dimension the player is
        // in. The same holds for the dimension-change and respawn handlers.
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_().m_7654_().m_129880_(ServerLevel.f_46428_);
            if (level != null) {
                // update is called here outside the tick, so this player gets a current state
                // instead of waiting up to 100 ticks for the next broadcast.
                ClimateState climateState = climateManager.update(level);
                syncToPlayer(player, climateState);
                forceBiomeSync(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_().m_7654_().m_129880_(ServerLevel.f_46428_);
            if (level != null) {
                ClimateState climateState = climateManager.update(level);
                syncToPlayer(player, climateState);
                forceBiomeSync(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_().m_7654_().m_129880_(ServerLevel.f_46428_);
            if (level != null) {
                ClimateState climateState = climateManager.update(level);
                syncToPlayer(player, climateState);
                forceBiomeSync(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Dropping the cached signature stops departed players from accumulating in the map,
            // and a rejoin starts with no cache.
            playerBiomeSignatures.remove(player.m_20148_());
        }
    }

    private void forceBiomeSync(ServerPlayer player) {
        // Removing the cached entry makes the signature comparison miss, so
        // syncBiomeClimateToPlayer always sends unless climate config is disabled.
        playerBiomeSignatures.remove(player.m_20148_());
        ServerLevel level = player.m_284548_().m_7654_().m_129880_(ServerLevel.f_46428_);
        if (level == null) return;
        CalendarManager calendar = CalendarManager.get(level);
        syncBiomeClimateToPlayer(player, level,
                calendar.getCurrentYear(),
                calendar.getCurrentMonth(),
                "SOUTHERN".equalsIgnoreCase(HemisphereContext.getHemisphere(level)));
    }

    private void syncBiomeClimateToAllPlayers(ServerLevel level) {
        // Calendar, month and hemisphere are read once per pass and shared by every player in the
        // list.
        CalendarManager calendar = CalendarManager.get(level);
        int year = calendar.getCurrentYear();
        Month month = calendar.getCurrentMonth();
        boolean southern = "SOUTHERN".equalsIgnoreCase(HemisphereContext.getHemisphere(level));

        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            syncBiomeClimateToPlayer(player, level, year, month, southern);
        }
    }

    private void syncBiomeClimateToPlayer(ServerPlayer player,
                                          ServerLevel level,
                                          int year,
                                          Month month,
                                          boolean southern) {
        // Returns before the cache is touched, so when the toggles are turned back on, each
        // player's next evaluation is compared with the last signature actually sent.
        if (!WWCMConfig.isClimateEnabled() || !WWCMConfig.isBiomeClimateEnabled()) return;
        // The biome comes from the player's own level and position, while the year, month and
        // hemisphere come from the level passed in.
        Holder<Biome> biome = player.m_9236_().m_204166_(player.m_20183_());
        BiomeClimate.Result result = BiomeClimate.evaluate(biome, year, month, southern);
        String biomeKey = BiomeNameFormatter.biomeKey(biome);

        // Only send if something actually changed since last packet.
        String signature = result.temperatureKey() + "|" + result.humidityKey() + "|"
                + result.conditionKey() + "|" + biomeKey;
        if (signature.equals(playerBiomeSignatures.get(player.m_20148_()))) return;

        // The signature is cached before the send, so a packet is never retried for an unchanged
        // signature.
        playerBiomeSignatures.put(player.m_20148_(), signature);

        BiomeClimatePacket packet = new BiomeClimatePacket(
                result.temperatureKey(),
                result.humidityKey(),
                result.conditionKey(),
                biomeKey
        );
        WWCMNetwork.CHANNEL.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    private void syncToAllPlayers(ServerLevel level, ClimateState climateState) {
        // One packet is built and reused for every connection.
        CalendarSyncPacket packet = CalendarSyncPacket.fromClimateState(climateState);
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            WWCMNetwork.CHANNEL.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    private void syncToPlayer(ServerPlayer player, ClimateState climateState) {
        CalendarSyncPacket packet = CalendarSyncPacket.fromClimateState(climateState);
        WWCMNetwork.CHANNEL.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static SeasonManager getSeasonManager() {
        return seasonManager;
    }

    public static ClimateManager getClimateManager() {
        return climateManager;
    }
}
