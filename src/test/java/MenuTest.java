/*
 * Drives the menus by game-action key presses and checks which screen opens and what it keeps. The
 * tests cover choosing a track and saving it, the two info texts, line breaking and scrolling in
 * InfoScreen, the records timeout, the system info page, and saving on exit. Values are read back
 * through save state to prove they were written to the store.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    AppContext app;

    @Before
    public void start() throws Exception {
        app = Emu.start();
    }

    /**
     * Reads a private field by reflection, and finds only fields declared on the object's own
     * class.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Visible rows of a text screen, as InfoScreen counts them. */
    private int rows() {
        // Each row is the default font height plus 2 pixels, fitted into the height less 4.
        return (app.height - 4) / (javax.microedition.lcdui.Font.getDefaultFont().getHeight() + 2);
    }

    @Test
    public void settingsChooseTheTrackOfTheNextRaceAndSaveIt() {
        app.trackId = 2;
        Emu.menu(4);
        assertTrue(app.screen.current instanceof SettingsScreen);
        // The codes are MIDP game actions: 1 up, 6 down, 8 fire.
        Emu.press(1); Emu.press(1);
        Emu.press(6); Emu.press(8);
        assertEquals(3, app.trackId);
        app.trackId = 0;
        // Clearing trackId and reloading shows the choice was written to the store.
        app.saveState.load();
        assertEquals(3, app.trackId);
        Emu.press(6); Emu.press(8);
        assertTrue(app.screen.current instanceof SystemInfoScreen);
        Emu.menu(4);
        Emu.press(1); Emu.press(1); Emu.press(8);
        assertTrue(app.screen.current instanceof MainMenuScreen);

        // Track 3 has a total length of 110, so the race is 33000 units long.
        Emu.menu(0);
        RaceScreen race = (RaceScreen) app.screen.current;
        assertEquals(RaceScreen.LAPS * 110 * 100, race.finish);
    }

    @Test
    public void rulesAndAboutShowTheirTextsAndFireGoesBack() {
        Emu.menu(1);
        Emu.frames(2);
        InfoScreen info = (InfoScreen) app.screen.current;
        // The first text is longer than the screen; the second yields 3 - rows(), so it has three
        // lines.
        assertTrue(info.maxScroll > 0);
        Emu.press(8);
        assertTrue(app.screen.current instanceof MainMenuScreen);
        Emu.menu(3);
        Emu.frames(2);
        // Both menu items open the same InfoScreen instance.
        assertSame(info, app.screen.current);
        assertEquals(3 - rows(), info.maxScroll);
    }

    @Test
    public void infoTextBreaksOnHashAndCutsALongWordAndScrollsWithinItsLines() throws Exception {
        InfoScreen info = new InfoScreen();
        app.screen.current = info;
        // "##" yields an empty line, and the 40-letter word is cut into pieces no wider than the
        // width less 8.
        info.setText("a##WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        Emu.frames(2);
        String[] lines = (String[]) field(info, "lines");
        assertEquals("a", lines[0]);
        assertEquals("", lines[1]);
        assertTrue(lines.length > 3);
        StringBuffer word = new StringBuffer();
        for (int i = 2; i < lines.length; i++) {
            assertTrue(javax.microedition.lcdui.Font.getDefaultFont().stringWidth(lines[i]) <= app.width - 8);
            word.append(lines[i]);
        }
        // The pieces rejoin to all 40 letters, so no letter is lost at a cut.
        assertEquals(40, word.length());

        info.setText("1#2#3#4#5#6#7#8#9#10#11#12#13#14#15#16#17#18#19#20#21#22#23#24#25");
        Emu.frames(2);
        assertEquals(25 - rows(), info.maxScroll);
        // Thirty presses overrun both ends, so the offset must stop at maxScroll and then at 0.
        for (int i = 0; i < 30; i++) Emu.press(6);
        assertEquals(new Integer(info.maxScroll), field(info, "scrollOffset"));
        for (int i = 0; i < 30; i++) Emu.press(1);
        assertEquals(new Integer(0), field(info, "scrollOffset"));
    }

    @Test
    public void recordsGoBackOnFireOrAfterTwoHundredTicks() {
        Emu.menu(2);
        assertTrue(app.screen.current instanceof RecordsScreen);
        // The records screen lasts 200 frames and gives way within the next two.
        Emu.frames(200);
        assertTrue(app.screen.current instanceof RecordsScreen);
        Emu.frames(2);
        assertTrue(app.screen.current instanceof MainMenuScreen);
        Emu.menu(2);
        Emu.press(8);
        assertTrue(app.screen.current instanceof MainMenuScreen);
    }

    @Test
    public void starShowsSystemInfoThatScrollsToItsLastLine() throws Exception {
        app.dispatchKey(3);
        app.screen.keyPressed(javax.microedition.lcdui.Canvas.KEY_STAR);
        SystemInfoScreen sys = (SystemInfoScreen) app.screen.current;
        String[] lines = (String[]) field(sys, "lines");
        assertEquals("Screen: " + app.width + "x" + app.height, lines[2]);
        // The offset here reaches the last line itself, not lines minus rows.
        for (int i = 0; i < 12; i++) Emu.press(6);
        assertEquals(new Integer(lines.length - 1), field(sys, "scrollOffset"));
    }

    @Test
    public void exitSavesTheStore() {
        // The name is set before exit and read back into a new table afterwards.
        app.recordTable.names[0] = "Exit";
        Emu.menu(5);
        app.recordTable = new RecordTable();
        app.saveState.load();
        assertEquals("Exit", app.recordTable.names[0]);
    }
}
