/*
 * Shows a month grid built from the HUD's client calendar state, lets the player move between
 * months and years and pick a day, and draws that day's events or climate forecast beside the
 * grid. m_7856_ reads the current date from the state, then refreshGrid works out the viewed
 * month's length, its first day-of-year and the column of its first day. After that, buildButtons
 * recreates the navigation buttons with their enabled flags. Every navigation click changes
 * viewedYear/viewedMonthOrdinal and reruns both methods, because the button flags depend on the
 * new view. Rendering and the click handler use the same cell arithmetic from weekdayOfFirst and
 * daysInMonth, so a clicked cell maps to the day drawn there.
 */
package com.melvaren.wwcm.client.gui;

import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.SeasonManager;
import com.melvaren.wwcm.calendar.WeekDay;
import com.melvaren.wwcm.calendar.YearUtils;
import com.melvaren.wwcm.client.CalendarEventsClient;
import com.melvaren.wwcm.client.ClimateForecast;
import com.melvaren.wwcm.climate.ClimateLabels;
import com.melvaren.wwcm.climate.ClimateProfile;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.hud.CalendarHUD;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * GUI de calendário e previsão climática anual.
 *
 * <p><b>Grade mensal</b>: cada casa mostra o número do dia e um marcador
 * colorido quando há evento naquele dia.
 * <p><b>Navegação</b>: botões &lt;&lt;/&lt;/&gt;/&gt;&gt; para ano anterior,
 * mês anterior, mês seguinte e ano seguinte. A navegação não avança além de
 * dezembro do ano atual.
 * <p><b>Abas</b>: CALENDÁRIO (eventos e perfil do dia) e PREVISÃO (clima do ano).
 * Voltar ao mês atual reseta a seleção para o dia atual.
 */
@OnlyIn(Dist.CLIENT)
public class CalendarScreen extends Screen {

    /** Abas da tela. */
    private enum Tab { CALENDAR, FORECAST }

    /**
     * Decides whether the grid shows event markers or forecast icons and which side panel is
     * drawn, and lets setTab decide whether to reset the selection.
     */
    private Tab activeTab = Tab.CALENDAR;

    /**
     * Read once in the constructor; when it is null, m_7856_ returns before computing the grid or
     * adding any buttons, and rendering stops right after the inherited draw.
     */
    private final ClimateState state;

    // Estado de navegação
    private int currentYear;
    /**
     * currentYear and currentMonthOrdinal are captured once in m_7856_ and never change
     * afterwards; they cap forward navigation and drive the today highlight, the hint line and the
     * "Hoje" button's flag.
     */
    private int currentMonthOrdinal;   // Month#ordinal do mês atual
    private int viewedYear;
    private int viewedMonthOrdinal;
    /**
     * Kept across month changes and only clamped by refreshGrid, so selecting the 31st and moving
     * to a 30-day month leaves the 30th selected.
     */
    private int selectedDayOfMonth = 1;   // 1-based

    // Pré-computado para o mês visualizado
    private int monthStartDayOfYear;   // doy do dia 1 do mês
    /**
     * Also the cell index where the month starts, since cells are numbered row * 7 + col; e.g. 3
     * means day 1 is drawn in the fourth column of row 0.
     */
    private int weekdayOfFirst;        // 0-based
    /**
     * Stays 0 if refreshGrid never ran (null state), which makes lastCell -1 in the click handler
     * so no cell can be selected.
     */
    private int daysInMonth;

    // Grade mensal
    private static final int GRID_COLS = 7;
    /**
     * The grid spans x 22 to 190 and y 100 to 232 (7 × 24 px, 6 × 22 px); the side panel at x 208
     * and the hit test in m_6375_ rely on these same values.
     */
    private static final int CELL_W = 24;
    private static final int CELL_H = 22;
    private static final int GRID_LEFT = 22;
    private static final int GRID_TOP = 100;
    /**
     * Six rows cover the worst case: a 31-day month starting in column 6 ends at cell 36, which is
     * row 5.
     */
    private static final int GRID_ROWS = 6;

    public CalendarScreen() {
        super(Component.m_237115_("wwcm.gui.calendar.title"));
        this.state = CalendarHUD.getInstance().getClientState();
    }

    @Override
    protected void m_7856_() {
        if (state == null) return;

        // The leap flag comes from the state's own year, so the month and day of the current date
        // are resolved against the correct February length.
        boolean leap = YearUtils.isLeapYear(state.getYear());
        currentYear = state.getYear();
        currentMonthOrdinal = YearUtils.getMonthFromDayOfYear(state.getDayOfYear(), leap).ordinal();
        viewedYear = currentYear;
        viewedMonthOrdinal = currentMonthOrdinal;
        selectedDayOfMonth = YearUtils.getDayOfMonthFromDayOfYear(state.getDayOfYear(), leap);

        // refreshGrid fills the per-month values that drawGrid and the click handler read before
        // anything is drawn.
        refreshGrid();
        buildButtons();
    }

    /** Atualiza datas pré-computadas do mês visualizado e ajusta o dia selecionado. */
    private void refreshGrid() {
        // The month buttons wrap between DECEMBER and JANUARY and adjust the year, so
        // viewedMonthOrdinal always stays a valid index into Month.values().
        Month month = Month.values()[viewedMonthOrdinal];
        boolean leap = YearUtils.isLeapYear(viewedYear);
        daysInMonth = month.getDaysInMonth(leap);
        // dayOfYearForCell offsets from this value, so every cell's day-of-year is built on it.
        monthStartDayOfYear = YearUtils.getDayOfYear(viewedYear, month, 1);
        // Dia da semana do dia 1 do mês
        weekdayOfFirst = WeekDay.fromDayOfYear(monthStartDayOfYear).ordinal();

        // Example: with the 30th selected, moving to a 28-day February sets the selection to 28 so
        // it still points at a real cell.
        if (selectedDayOfMonth > daysInMonth) selectedDayOfMonth = daysInMonth;
    }

    private void buildButtons() {
        // This method runs again after every navigation click so the buttons are recreated with
        // flags computed from the new view.
        m_169413_();

        int cx = this.f_96543_ / 2;

        // Abas
        m_142416_(Button.m_253074_(Component.m_237115_("wwcm.gui.calendar.tab.calendar"),
                b -> setTab(Tab.CALENDAR)).m_252987_(8, 8, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("wwcm.gui.calendar.tab.forecast"),
                b -> setTab(Tab.FORECAST)).m_252987_(112, 8, 100, 20).m_253136_());

        // Navegação de ano/mês (desabilitada para o futuro)
        boolean canFwYear = viewedYear < currentYear;
        // Forward month is blocked only when viewing December of the current year, so later months
        // of the current year can still be opened; forward year is allowed only while viewing an
        // earlier year.
        boolean canFwMonth = !(viewedMonthOrdinal == Month.DECEMBER.ordinal() && viewedYear == currentYear);

        // << ano anterior
        m_142416_(Button.m_253074_(Component.m_237113_("<<"),
                b -> { viewedYear--; refreshGrid(); buildButtons(); })
                .m_252987_(cx - 150, 40, 20, 20).m_253136_());

        // < mês anterior
        m_142416_(Button.m_253074_(Component.m_237113_("<"),
                b -> {
                    // Going back from January moves to December of the previous year; there is no
                    // lower bound on the year.
                    if (viewedMonthOrdinal == Month.JANUARY.ordinal()) {
                        viewedMonthOrdinal = Month.DECEMBER.ordinal();
                        viewedYear--;
                    } else {
                        viewedMonthOrdinal--;
                    }
                    // Grid values are recomputed first, then the buttons, so their flags match the
                    // month just opened.
                    refreshGrid(); buildButtons();
                }).m_252987_(cx - 126, 40, 20, 20).m_253136_());

        // > mês seguinte (desabilitado em dezembro do ano atual)
        Button fwdMonth = Button.m_253074_(Component.m_237113_(">"),
                b -> {
                    // From December the view moves to January of the next year; this button is
                    // only enabled outside December of the current year.
                    if (viewedMonthOrdinal == Month.DECEMBER.ordinal()) {
                        viewedMonthOrdinal = Month.JANUARY.ordinal();
                        viewedYear++;
                    } else {
                        viewedMonthOrdinal++;
                    }
                    refreshGrid(); buildButtons();
                }).m_252987_(cx + 106, 40, 20, 20).m_253136_();
        // The flag is fixed when the button is built; it stays correct only because each click
        // rebuilds the buttons.
        fwdMonth.f_93623_ = canFwMonth;
        m_142416_(fwdMonth);

        // >> ano seguinte (desabilitado para o futuro)
        Button fwdYear = Button.m_253074_(Component.m_237113_(">>"),
                b -> { viewedYear++; refreshGrid(); buildButtons(); })
                .m_252987_(cx + 130, 40, 20, 20).m_253136_();
        // Example: viewing June of the previous year, >> opens June of the current year, where the
        // flag then turns off.
        fwdYear.f_93623_ = canFwYear;
        m_142416_(fwdYear);

        // "Hoje" — só ativo quando navegou para outro mês
        Button todayBtn = Button.m_253074_(Component.m_237115_("wwcm.gui.calendar.today"),
                b -> {
                    // Restores the month captured at setup and recomputes the selected day from
                    // the state's day of year.
                    viewedYear = currentYear;
                    viewedMonthOrdinal = currentMonthOrdinal;
                    boolean leapToday = YearUtils.isLeapYear(currentYear);
                    selectedDayOfMonth = YearUtils.getDayOfMonthFromDayOfYear(
                            state.getDayOfYear(), leapToday);
                    refreshGrid(); buildButtons();
                }).m_252987_(cx - 45, 66, 90, 20).m_253136_();
        // Active only when the view differs from the current month, which is the same test that
        // shows the hint in drawHeader.
        todayBtn.f_93623_ = (viewedYear != currentYear || viewedMonthOrdinal != currentMonthOrdinal);
        m_142416_(todayBtn);
    }

    /**
     * Switching to the forecast tab while viewing the current month moves the selection back to
     * today; switching to the calendar tab, or any switch while in another month, keeps the
     * current selection.
     */
    private void setTab(Tab tab) {
        this.activeTab = tab;
        // Ao abrir PREVISÃO estando no mês atual, reseta o dia selecionado
        if (tab == Tab.FORECAST
                && viewedYear == currentYear && viewedMonthOrdinal == currentMonthOrdinal) {
            boolean leap = YearUtils.isLeapYear(currentYear);
            selectedDayOfMonth = YearUtils.getDayOfMonthFromDayOfYear(state.getDayOfYear(), leap);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background and inherited widgets are drawn first, so the header, grid and panel text
        // are painted over them.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        if (state == null) {
            return;
        }

        drawHeader(graphics);
        drawDayHeader(graphics);
        drawGrid(graphics);
        drawSidePanel(graphics);
    }

    // ---------- Cabeçalho ----------

    private void drawHeader(GuiGraphics g) {
        Month month = Month.values()[viewedMonthOrdinal];
        String title = month.getDisplayName().getString() + " " + viewedYear;
        Component header = Component.m_237113_(title);
        // Centred horizontally at y 46, level with the row of navigation buttons at y 40.
        g.m_280614_(this.f_96547_, header, this.f_96543_ / 2 - this.f_96547_.m_92852_(header) / 2, 46, 0xFFFFFF, true);

        // Aviso de "visualizando outro mês"
        if (viewedYear != currentYear || viewedMonthOrdinal != currentMonthOrdinal) {
            String hint = Component.m_237110_("wwcm.gui.calendar.viewing_other",
                    todayLine()).getString();
            // Right-aligns the hint so it ends 52 px left of centre; Math.max(4, …) keeps long
            // translations from starting off the left edge.
            int hintX = this.f_96543_ / 2 - 52 - this.f_96547_.m_92895_(hint);
            g.m_280056_(this.f_96547_, hint, Math.max(4, hintX), 72,
                    0xAAAAAA, false);
        }
    }

    /**
     * Builds "<weekday>, <day> de <month>" for today; a null weekday leaves the text starting with
     * ", ".
     */
    private String todayLine() {
        boolean leap = YearUtils.isLeapYear(currentYear);
        int dom = YearUtils.getDayOfMonthFromDayOfYear(state.getDayOfYear(), leap);
        Month m = YearUtils.getMonthFromDayOfYear(state.getDayOfYear(), leap);
        String wd = state.getWeekDay() == null ? "" : state.getWeekDay().getDisplayName().getString();
        return wd + ", " + dom + " de " + m.getDisplayName().getString();
    }

    // ---------- Grade ----------

    private void drawDayHeader(GuiGraphics g) {
        for (int d = 0; d < GRID_COLS; d++) {
            // Column headers follow WeekDay ordinal order, matching weekdayOfFirst, which places
            // day 1 by the same ordinal.
            WeekDay wd = WeekDay.values()[d];
            String label = shortName(wd);
            // Centres each label in its 24 px column using the font's measured width.
            int x = GRID_LEFT + d * CELL_W + (CELL_W - this.f_96547_.m_92895_(label)) / 2;
            g.m_280056_(this.f_96547_, label, x, GRID_TOP - 12, 0xCCCCCC, true);
        }
    }

    private int dayOfYearForCell(int dayNum) {
        // Example: if day 1 of the month is day-of-year 32, day 5 maps to 36.
        return monthStartDayOfYear + (dayNum - 1);
    }

    private void drawGrid(GuiGraphics g) {
        // Today is compared by day-of-year alone, so this flag keeps the same day number in
        // another month or year from being highlighted.
        boolean isCurrentMonth = (viewedYear == currentYear && viewedMonthOrdinal == currentMonthOrdinal);
        int todayDoy = state.getDayOfYear();

        int firstCell = weekdayOfFirst;
        int lastCell = firstCell + daysInMonth - 1;

        // Rows stop at the row holding the last day; e.g. a 28-day month starting in column 0 ends
        // at cell 27, so only rows 0–3 are drawn.
        for (int row = 0; row <= lastCell / GRID_COLS && row < GRID_ROWS; row++) {
            for (int col = 0; col < GRID_COLS; col++) {
                int cell = row * GRID_COLS + col;
                // Cells before day 1 and after the last day stay empty.
                if (cell < firstCell || cell > lastCell) continue;

                int dayNum = cell - firstCell + 1;
                int dayOfYear = dayOfYearForCell(dayNum);
                int x = GRID_LEFT + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                boolean isToday = isCurrentMonth && dayOfYear == todayDoy;
                boolean isSelected = (dayNum == selectedDayOfMonth);

                // Fundo
                int bg = 0x66000000;
                // Selection colour wins over the today colour when both apply to the same cell.
                if (isSelected) bg = 0xAA3A5F7A;
                else if (isToday) bg = 0xAA3A5F3A;
                // Filling only CELL_W-2 by CELL_H-2 leaves a 2 px gap between cells.
                g.m_280509_(x, y, x + CELL_W - 2, y + CELL_H - 2, bg);

                // Texto do dia
                String text = String.valueOf(dayNum);
                int color = (isToday || isSelected) ? 0xFFFFFF : 0xEEEEEE;
                int tx = x + (CELL_W - 2 - this.f_96547_.m_92895_(text)) / 2;
                // Vertically centres a 9 px text line in the 20 px filled area: (22 - 2 - 9) / 2 =
                // 5.
                int ty = y + (CELL_H - 2 - 9) / 2;
                g.m_280056_(this.f_96547_, text, tx, ty, color, true);

                // Marcador de evento (canto inferior direito) — só na aba CALENDÁRIO
                if (activeTab == Tab.CALENDAR
                        && CalendarEventsClient.hasEvent(viewedYear, dayOfYear, state)) {
                    int markerColor = CalendarEventsClient.eventColor(viewedYear, dayOfYear, state);
                    // A 4×4 square from (x+16, y+16) to (x+20, y+20), flush with the bottom and 2
                    // px inside the right edge of the cell fill.
                    g.m_280509_(x + CELL_W - 8, y + CELL_H - 6, x + CELL_W - 4, y + CELL_H - 2, markerColor);
                }

                if (activeTab == Tab.FORECAST) {
                    // The icon is right-aligned at the cell fill's right edge and 1 px below its
                    // top, so it does not overlap the centred day number.
                    String icon = ClimateForecast.dayIcon(viewedYear, dayOfYear, state.isSouthernHemisphere());
                    int ix = x + CELL_W - 2 - this.f_96547_.m_92895_(icon);
                    int iy = y + 1;
                    g.m_280056_(this.f_96547_, icon, ix, iy, 0xFFDDDDDD, true);
                }
            }
        }
    }

    // ---------- Painel lateral ----------

    private void drawSidePanel(GuiGraphics g) {
        // Starts 18 px to the right of the grid's right edge at x 190, and at the same height as
        // the weekday labels.
        int x = 208;
        int y = GRID_TOP - 12;

        // The panel always describes the selected day of the viewed month, not today.
        int dayOfYear = dayOfYearForCell(selectedDayOfMonth);
        boolean southern = state.isSouthernHemisphere();

        if (activeTab == Tab.CALENDAR) {
            // Eventos
            List<String> evs = CalendarEventsClient.eventsOn(viewedYear, dayOfYear, state);

            if (!evs.isEmpty()) {
                drawLine(g, x, y, Component.m_237115_("wwcm.gui.calendar.events_today")
                        .m_130940_(ChatFormatting.YELLOW), 0xFFFFD700);
                int i = 1;
                for (String name : evs) {
                    drawLine(g, x + 6, y + i * this.f_96547_.f_92710_,
                            Component.m_237113_("• " + name), 0xFFFFFF);
                    i++;
                }
                // i ends at the number of events plus one, so y moves past the header, each event
                // and one blank line; e.g. two events move y down 4 lines.
                y += (i + 1) * this.f_96547_.f_92710_;
            } else {
                drawLine(g, x, y, Component.m_237115_("wwcm.gui.calendar.no_events")
                        .m_130940_(ChatFormatting.GRAY), 0xAAAAAA);
                y += this.f_96547_.f_92710_ + 4;
            }

            String dateLine = formattedDay(dayOfYear);
            drawLine(g, x, y, Component.m_237113_(dateLine), 0xFFFFFF);
            y += this.f_96547_.f_92710_ + 6;

            String season = seasonName(southern);
            drawLine(g, x, y, Component.m_237110_("wwcm.gui.calendar.season_label", season), 0xFFFFFF);
            y += this.f_96547_.f_92710_ + 2;

            drawLine(g, x, y, Component.m_237110_("wwcm.gui.calendar.temperature",
                    temperatureFor(dayOfYear)), tempColor(dayOfYear));
            y += this.f_96547_.f_92710_ + 2;

            drawLine(g, x, y, Component.m_237110_("wwcm.gui.calendar.humidity",
                    humidityFor(dayOfYear)), 0xDDDDDD);
            y += this.f_96547_.f_92710_ + 6;

            // The condition text is coloured by its translation key, unlike the forecast tab,
            // which shows it in plain grey.
            drawCondition(g, x, y, dayOfYear, southern);
        } else {
            // PREVISÃO: dados climáticos do dia selecionado
            String dateLine = formattedDay(dayOfYear);
            drawLine(g, x, y, Component.m_237113_(dateLine), 0xFFFFFF);
            y += this.f_96547_.f_92710_ + 6;

            drawLine(g, x, y, Component.m_237110_("wwcm.gui.forecast.temperature",
                    temperatureFor(dayOfYear)), tempColor(dayOfYear));
            y += this.f_96547_.f_92710_ + 2;
            drawLine(g, x, y, Component.m_237110_("wwcm.gui.forecast.humidity",
                    humidityFor(dayOfYear)), 0xDDDDDD);
            y += this.f_96547_.f_92710_ + 2;
            drawLine(g, x, y, Component.m_237110_("wwcm.gui.forecast.condition",
                    conditionFor(viewedYear, dayOfYear, southern)), 0xDDDDDD);
            y += this.f_96547_.f_92710_ + 6;
        }
    }

    // ---------- Helpers de texto ----------

    private String formattedDay(int dayOfYear) {
        // Uses the viewed year's leap flag because dayOfYear belongs to the viewed month.
        boolean leap = YearUtils.isLeapYear(viewedYear);
        int dom = YearUtils.getDayOfMonthFromDayOfYear(dayOfYear, leap);
        Month m = YearUtils.getMonthFromDayOfYear(dayOfYear, leap);
        return dom + " de " + m.getDisplayName().getString();
    }

    private String seasonName(boolean southern) {
        // Season comes from the viewed month, so every day of a month shows the same season.
        Month m = Month.values()[viewedMonthOrdinal];
        return SeasonManager.getSeasonFromMonth(m, southern).getDisplayName().getString();
    }

    private String temperatureFor(int dayOfYear) {
        return ClimateForecast.temperatureLabel(viewedYear, dayOfYear, state.isSouthernHemisphere());
    }

    private int tempColor(int dayOfYear) {
        // The colour is taken from the month's default profile temperature, so all days of one
        // month share a colour even if their labels differ.
        return ClimateLabels.temperatureColor(temperatureRaw(dayOfYear));
    }

    private float temperatureRaw(int dayOfYear) {
        Month m = YearUtils.getMonthFromDayOfYear(dayOfYear, YearUtils.isLeapYear(viewedYear));
        return ClimateProfile.getDefault(
                m, state.isSouthernHemisphere()).getTemperature();
    }

    private String humidityFor(int dayOfYear) {
        return ClimateForecast.humidityLabel(viewedYear, dayOfYear, state.isSouthernHemisphere());
    }

    private String conditionFor(int year, int dayOfYear, boolean southern) {
        return Component.m_237115_(
                ClimateForecast.conditionKey(year, dayOfYear, southern)).getString();
    }

    private void drawCondition(GuiGraphics g, int x, int y, int dayOfYear, boolean southern) {
        // Drought keys turn red and rain-period keys turn blue; any other key keeps the grey
        // default.
        String condKey = ClimateForecast.conditionKey(viewedYear, dayOfYear, southern);
        int color = 0xDDDDDD;
        if (condKey.startsWith("wwcm.drought")) color = 0xFFFF5555;
        else if (condKey.startsWith("wwcm.rain_period")) color = 0xFF55A0FF;
        drawLine(g, x, y, Component.m_237115_(condKey), color);
    }

    private void drawLine(GuiGraphics g, int x, int y, Component text, int color) {
        g.m_280614_(this.f_96547_, text, x, y, color, true);
    }

    private String shortName(WeekDay wd) {
        return switch (wd) {
            case MONDAY -> "2a";
            case TUESDAY -> "3a";
            case WEDNESDAY -> "4a";
            case THURSDAY -> "5a";
            case FRIDAY -> "6a";
            case SATURDAY -> "Sab";
            case SUNDAY -> "Dom";
        };
    }

    // ---------- Input ----------

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Math.floor rather than an int cast so clicks just left of or above the grid give -1
            // and fail the bounds check; a cast would round -0.5 to 0 and select column 0.
            int col = (int) Math.floor((mouseX - GRID_LEFT) / CELL_W);
            int row = (int) Math.floor((mouseY - GRID_TOP) / CELL_H);
            if (col >= 0 && col < GRID_COLS && row >= 0 && row < GRID_ROWS) {
                int cell = row * GRID_COLS + col;
                int firstCell = weekdayOfFirst;
                int lastCell = firstCell + daysInMonth - 1;
                // Hits count over the full 24×22 cell, including the 2 px gaps, and clicks on
                // blank leading or trailing cells fall through.
                if (cell >= firstCell && cell <= lastCell) {
                    // Selection works on both tabs; returning true stops the click here, while
                    // other clicks go to the inherited handler, which reaches the buttons.
                    selectedDayOfMonth = cell - firstCell + 1;
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
