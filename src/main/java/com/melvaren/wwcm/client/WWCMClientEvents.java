package com.melvaren.wwcm.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.YearUtils;
import com.melvaren.wwcm.client.gui.CalendarScreen;
import com.melvaren.wwcm.client.gui.WWCMConfigScreen;
import com.melvaren.wwcm.hud.CalendarHUD;
import com.melvaren.wwcm.item.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Gestionnaire d'événements client pour le calendrier.
 *
 * Responsabilités :
 * - Enregistrement du HUD auprès du système de rendu GUI Forge
 * - Enregistrement de la touche d'ouverture des paramètres
 * - Ouverture du CalendarScreen au clic droit sur le calendrier
 * - Enregistrement de l'écran de configuration et de la propriété
 *   de modèle de l'item calendrier
 *
 * Touche rapide :
 * - F8 : Ouvrir le menu Paramètres WWCM (WWCMConfigScreen), réassignable
 *   dans les réglages Minecraft Controls.
 */
@Mod.EventBusSubscriber(modid = "wwcm", value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public class WWCMClientEvents {

    /**
     * 297 is the GLFW key code for F8. The mapping must be registered in onRegisterKeyMappings
     * before it can report presses.
     */
    public static final KeyMapping OPEN_SETTINGS = new KeyMapping(
        "key.wwcm.settings", InputConstants.Type.KEYSYM,
        297 /* F8 */, "key.categories.wwcm");

    /**
     * Enregistrement du HUD auprès du système d'overlays Forge.
     * Le HUD s'affiche au-dessus des autres overlays.
     */
    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // The "calendar_hud" id must not collide with other overlays registered above all.
        event.registerAboveAll("calendar_hud", CalendarHUD.getInstance());
        WWCMMod.LOGGER.info("WWCM calendar HUD overlay registered");
    }

    /**
     * Enregistrement des raccourcis clavier.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SETTINGS);
    }

    /**
     * Configuration client post-chargement du jeu.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these registrations to the main thread instead of running them in the
        // parallel setup stage.
        event.enqueueWork(() -> {
            // Enregistrer l'extension du GUI config auprès de Forge
            ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                    (mc, parent) -> new WWCMConfigScreen(parent)));

            // L'index du mois courant (0-11) est ramené dans [0, 1)
            ItemProperties.register(
                ModItems.CALENDAR.get(),
                new ResourceLocation("wwcm", "month"),
                (stack, level, entity, seed) -> {
                    CalendarHUD hud = CalendarHUD.getInstance();
                    // Before any client state exists, the property is 0.0, the same value the
                    // first month produces.
                    if (hud.getClientState() == null) return 0.0f;
                    int dayOfYear = hud.getClientState().getDayOfYear();
                    int year = hud.getClientState().getYear();
                    boolean isLeap = YearUtils.isLeapYear(year);
                    // The leap flag shifts month boundaries, so in a leap year day 60 falls in
                    // February rather than March.
                    Month month = YearUtils.getMonthFromDayOfYear(dayOfYear, isLeap);
                    // Yields k/12 for k in 0..11, from 0.0 for the first constant to about 0.917
                    // for the last. Model overrides must use these thresholds.
                    return month.ordinal() / (float) Month.COUNT;
                }
            );
            WWCMMod.LOGGER.info("WWCM calendar item model property registered");
        });
    }

    /**
     * Gestionnaire d'événements Forge (interactions et input clavier).
     */
    @Mod.EventBusSubscriber(modid = "wwcm", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {

        /**
         * Intercepte le clic droit sur le calendrier (RightClickItem)
         * pour ouvrir l'écran de navigation du calendrier.
         */
        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            if (!event.getEntity().m_9236_().f_46443_) return;

            if (event.getItemStack()
                    .m_150930_(ModItems.CALENDAR.get())) {
                // Cancelling keeps the normal item use from running alongside the screen.
                event.setCanceled(true);
                Minecraft.m_91087_().m_91152_(new CalendarScreen());
            }
        }

        /**
         * Traitement de la touche des paramètres au niveau client tick.
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires at both START and END of every tick. Handling only END avoids
            // checking the key twice per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null) return; // Écran déjà ouvert

            // Paramètres WWCM
            if (OPEN_SETTINGS.m_90859_()) {
                // The parent is null because the check above guarantees that no screen was open.
                mc.m_91152_(new WWCMConfigScreen(null));
            }
        }
    }
}
