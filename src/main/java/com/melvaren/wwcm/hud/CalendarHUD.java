/*
 * Draws a client-side overlay panel listing the calendar date, season, hemisphere, temperature,
 * humidity and fertility, plus an optional drought or rain condition and any active events.
 * Callers push data into the shared instance from getInstance through updateClientState and
 * updateBiomeClimate, and render reads those fields on every frame. render does nothing until a
 * state has been received. After that, buildLines turns the state into coloured text lines, and
 * renderPanel measures them, places the panel at the configured corner and draws the shadow,
 * background, border and text. Biome keys, when set, replace the global temperature, humidity and
 * condition readings.
 */
package com.melvaren.wwcm.hud;

import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.YearUtils;
import com.melvaren.wwcm.climate.ClimateLabels;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.util.BiomeNameFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Painel HUD do calendário. Fundo retangular escuro semi-transparente,
 * com sombra deslocada, contorno e texto espaçado.
 */
@OnlyIn(Dist.CLIENT)
public class CalendarHUD implements IGuiOverlay {

    /**
     * Created lazily by getInstance, so every caller shares one object and the state pushed
     * through one reference is what render sees.
     */
    private static CalendarHUD instance;
    private static final String NORMAL_CONDITION_KEY = "wwcm.climate.condition.normal";

    private ClimateState clientState = null;
    /**
     * Set only by updateClientState and never cleared; render also checks clientState for null.
     */
    private boolean stateReceived = false;
    private String biomeTemperatureKey = null;
    private String biomeHumidityKey = null;
    private String biomeConditionKey = null;
    /**
     * biomeKey chooses between per-biome readings and global ClimateState readings in buildLines;
     * the other three keys are stored with it in the same call.
     */
    private String biomeKey = null;

    /**
     * Colours are ARGB; alpha 0x99 and 0x55 make the background and shadow partly transparent.
     */
    private static final int PANEL_BG = 0x99000000;
    private static final int PANEL_BORDER = 0xFF3A3A3A;
    private static final int SHADOW = 0x55000000;

    public static CalendarHUD getInstance() {
        if (instance == null) instance = new CalendarHUD();
        return instance;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        if (!WWCMConfig.isHudEnabled()) return;
        if (!stateReceived || clientState == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        List<Line> lines = buildLines();
        if (lines.isEmpty()) return;

        renderPanel(mc, g, screenWidth, screenHeight, lines);
    }

    private void renderPanel(Minecraft mc, GuiGraphics g, int screenWidth, int screenHeight, List<Line> lines) {
        Font font = mc.f_91062_;
        int maxWidth = 0;
        // Widths are measured unscaled, and the scale is applied afterwards to the whole box.
        for (Line line : lines) maxWidth = Math.max(maxWidth, font.m_92895_(line.text));
        int lineHeight = font.f_92710_;
        // Padding of 24 and 20 matches padX 12 and padY 10 on both sides, and lines are 2 px apart.
        // The whole size is scaled. For example, maxWidth 100 at scale 1.5 gives
        // ceil(124 * 1.5) = 186, and 7 lines of height 9 give ceil(95 * 1.5) = 143.
        int panelW = (int) Math.ceil((maxWidth + 24) * WWCMConfig.getHudScale());
        int panelH = (int) Math.ceil((lines.size() * (lineHeight + 2) - 2 + 20) * WWCMConfig.getHudScale());
        // The position uses the already scaled size, so the margin to the screen edge stays a
        // fixed number of screen pixels whatever the scale.
        int x = anchorX(screenWidth, panelW);
        int y = anchorY(screenHeight, panelH);

        // The shadow is drawn first, offset 3 right and 4 down, so the background covers all of it
        // except its right and bottom strips.
        g.m_280509_(x + 3, y + 4, x + panelW + 3, y + panelH + 4, SHADOW);
        g.m_280509_(x, y, x + panelW, y + panelH, PANEL_BG);
        g.m_280637_(x, y, panelW, panelH, PANEL_BORDER);

        // From here to the matching call after the loop, drawing is moved to the panel corner and
        // scaled, so the text uses panel-local offsets; restoring afterwards keeps later overlays
        // unaffected.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0f);
        g.m_280168_().m_85841_(WWCMConfig.getHudScale(), WWCMConfig.getHudScale(), 1.0f);

        int padX = 12;
        int padY = 10;
        int cursorY = padY;
        for (Line line : lines) {
            g.m_280056_(font, line.text, padX, cursorY, line.color, true);
            if (line.underline) {
                int w = font.m_92895_(line.text);
                // The underline is a 1 px strip one pixel below the line height, as wide as the
                // text and in the same colour.
                g.m_280509_(padX, cursorY + lineHeight + 1, padX + w, cursorY + lineHeight + 2, line.color);
            }
            // This step of lineHeight + 2 is the same spacing the panelH formula assumes.
            cursorY += lineHeight + 2;
        }

        g.m_280168_().m_85849_();
    }

    private int anchorX(int screenWidth, int panelW) {
        // The match ignores case by using the root locale, and any unknown value falls back to the
        // right edge. Together with anchorY's top fallback, an unknown value behaves as TOP_RIGHT.
        // Example: screen width 480 and panel 186 give x 290 on the right and 147 centred.
        switch (WWCMConfig.getHudPosition().toUpperCase(Locale.ROOT)) {
            case "TOP_LEFT": case "BOTTOM_LEFT": return 4;
            case "TOP_CENTER": case "BOTTOM_CENTER": return (screenWidth - panelW) / 2;
            case "TOP_RIGHT": case "BOTTOM_RIGHT": return screenWidth - panelW - 4;
            default: return screenWidth - panelW - 4;
        }
    }

    private int anchorY(int screenHeight, int panelH) {
        switch (WWCMConfig.getHudPosition().toUpperCase(Locale.ROOT)) {
            case "TOP_LEFT": case "TOP_CENTER": case "TOP_RIGHT": return 8;
            // Bottom anchors leave 8 px below the panel, so screen height 270 and panel 143 give y
            // 119.
            case "BOTTOM_LEFT": case "BOTTOM_CENTER": case "BOTTOM_RIGHT": return screenHeight - panelH - 8;
            default: return 8;
        }
    }

    private List<Line> buildLines() {
        List<Line> lines = new ArrayList<>();
        String weekday = clientState.getWeekDay() == null ? "" : clientState.getWeekDay().getDisplayName().getString();
        String date = getDayOfMonth() + " de " + monthName();
        // With no weekday the title is the bare date without the year; otherwise it becomes
        // weekday, date, a bullet and the year text.
        String title = weekday.isEmpty() ? date : weekday + ", " + date + " • " + getYear();
        lines.add(new Line(title, 0xFFFFFFFF, true));

        String season = clientState.getSeason().getDisplayName().getString();
        lines.add(new Line(season, seasonColor()));
        lines.add(new Line(Component.m_237110_("wwcm.hud.hemisphere", getHemisphereName()).getString(), 0xDDDDDD));

        // A stored biome key switches the temperature and humidity lines to the translated biome
        // keys; without one, the labels and colour come from the global temperature and humidity
        // values.
        if (biomeKey != null) {
            lines.add(new Line(Component.m_237110_("wwcm.hud.biome", BiomeNameFormatter.fromKey(biomeKey)).getString(), 0xFFAAAAFF));
            lines.add(new Line(Component.m_237110_("wwcm.hud.temperature", Component.m_237115_(biomeTemperatureKey)).getString(), biomeTemperatureColor()));
            lines.add(new Line(Component.m_237110_("wwcm.hud.humidity", Component.m_237115_(biomeHumidityKey)).getString(), 0xDDDDDD));
        } else {
            lines.add(new Line(Component.m_237110_("wwcm.hud.temperature", ClimateLabels.temperatureLabel(clientState.getTemperature())).getString(), ClimateLabels.temperatureColor(clientState.getTemperature())));
            lines.add(new Line(Component.m_237110_("wwcm.hud.humidity", ClimateLabels.humidityLabel(clientState.getHumidity())).getString(), 0xDDDDDD));
        }
        lines.add(new Line(Component.m_237110_("wwcm.hud.fertility", ClimateLabels.fertilityLabel(clientState.getFertilityMultiplier())).getString(), ClimateLabels.fertilityColor(clientState.getFertilityMultiplier())));

        // A biome condition key takes precedence over the global drought and rain flags, and
        // drought wins over rain. The normal key adds no line; other keys are red if they contain
        // "drought" and blue otherwise.
        if (biomeConditionKey != null) {
            if (!NORMAL_CONDITION_KEY.equals(biomeConditionKey)) {
                int color = biomeConditionKey.contains("drought") ? 0xFFFF5555 : 0xFF55A0FF;
                lines.add(new Line(Component.m_237115_(biomeConditionKey).getString(), color));
            }
        } else if (clientState.isDroughtActive()) {
            lines.add(new Line(Component.m_237115_(clientState.getDroughtState().getTranslationKey()).getString(), 0xFFFF5555));
        } else if (clientState.isRainPeriodActive()) {
            lines.add(new Line(Component.m_237115_(clientState.getRainPeriodState().getTranslationKey()).getString(), 0xFF55A0FF));
        }

        // Each event name gets its own gold line, so the panel grows by one line per event.
        if (clientState.hasEvents()) {
            for (String name : clientState.getEventNames()) {
                lines.add(new Line("✦ " + name, 0xFFFFD700));
            }
        }
        return lines;
    }

    private String getYear() { return Component.m_237110_("wwcm.hud.year", clientState.getYear()).getString(); }
    private int seasonColor() { return switch (clientState.getSeason()) { case SPRING -> 0xFF8FE8A0; case SUMMER -> 0xFFFFDD55; case AUTUMN -> 0xFFFFAA55; case WINTER -> 0xFFAADDFF; }; }
    private String getHemisphereName() { return clientState.isSouthernHemisphere() ? "Sul" : "Norte"; }
    private String monthName() { return Component.m_237115_(monthFromDayOfYear().getTranslationKey()).getString(); }
    /**
     * Day and month both use the leap-year status of the state's year, so the two stay consistent
     * for the same day of the year.
     */
    private String getDayOfMonth() { return String.valueOf(YearUtils.getDayOfMonthFromDayOfYear(clientState.getDayOfYear(), YearUtils.isLeapYear(clientState.getYear()))); }
    private Month monthFromDayOfYear() { return YearUtils.getMonthFromDayOfYear(clientState.getDayOfYear(), YearUtils.isLeapYear(clientState.getYear())); }

    /**
     * Passing null still sets the received flag, but render keeps drawing nothing while
     * clientState is null.
     */
    public void updateClientState(ClimateState state) { this.clientState = state; this.stateReceived = true; }
    public ClimateState getClientState() { return clientState; }
    /**
     * All four keys are replaced together. A null biomeKey returns the panel to the global
     * readings, and a null conditionKey falls back to the global drought and rain flags.
     */
    public void updateBiomeClimate(String temperatureKey, String humidityKey, String conditionKey, String biomeKey) { this.biomeTemperatureKey = temperatureKey; this.biomeHumidityKey = humidityKey; this.biomeConditionKey = conditionKey; this.biomeKey = biomeKey; }
    /**
     * A null key maps to the empty string so the switch can run; the cold and hot keys get blue
     * and orange, and anything else gets yellow.
     */
    private int biomeTemperatureColor() { String key = biomeTemperatureKey == null ? "" : biomeTemperatureKey; return switch (key) { case "wwcm.label.temp.cold" -> 0xFF87CEFA; case "wwcm.label.temp.hot" -> 0xFFFF7F50; default -> 0xFFFFFF55; }; }
    public boolean isStateReceived() { return stateReceived; }

    /**
     * Immutable text line; only the title uses the underline constructor.
     */
    private static final class Line {
        final String text; final int color; final boolean underline;
        Line(String text, int color) { this(text, color, false); }
        Line(String text, int color, boolean underline) { this.text = text; this.color = color; this.underline = underline; }
    }
}
