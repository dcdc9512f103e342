/*
 * Checks the record table: where a time ranks, how an insert shifts the rest, naming a new record,
 * and that names, times and track survive a save and reload. No race is driven: finishRaceIn sets
 * the race time and sends the finish event at once. Each test begins with the default table.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class RecordsTest {
    AppContext app;

    @Before
    public void start() throws Exception {
        app = Emu.start();
        app.recordTable = new RecordTable();
    }

    /** A race that ends in the given time, then OK on the result screen. */
    private void finishRaceIn(int time) {
        Emu.menu(0);
        ((RaceScreen) app.screen.current).elapsedTime = time;
        // Event 25 is the one RaceScreen sends at the finish.
        app.dispatchKey(25);
        assertEquals(time, ((ResultScreen) app.screen.current).elapsedTime);
        Emu.press(8);
    }

    @Test
    public void aTopFiveTimeIsNamedAndSavedAndASlowerOneGoesToTheMenu() {
        // In the default table 3150 ranks third, at index 2.
        finishRaceIn(3150);
        assertTrue(app.screen.current instanceof NameEntryScreen);
        Emu.press(8);                 // A
        Emu.press(5); Emu.press(8);   // B
        Emu.press(2); Emu.press(2); Emu.press(8);   // del
        Emu.press(2); Emu.press(8);   // ok
        assertTrue(app.screen.current instanceof RecordsScreen);
        assertEquals("A", app.recordTable.names[2]);
        assertEquals(3150, app.recordTable.times[2]);

        app.recordTable = new RecordTable();
        // Reloading into a new table shows the name and time were saved.
        app.saveState.load();
        assertEquals("A", app.recordTable.names[2]);
        assertEquals(3150, app.recordTable.times[2]);

        // 3350 earns no entry, so OK leads straight to the menu.
        finishRaceIn(3350);
        assertTrue(app.screen.current instanceof MainMenuScreen);
    }

    @Test
    public void anEmptyNameIsSuperDriver() {
        finishRaceIn(100);
        // Confirming with no letters stores the default name.
        Emu.press(2); Emu.press(2); Emu.press(8);
        assertEquals("Super Driver", app.recordTable.names[0]);
    }

    @Test
    public void timesGoInOrderAndTheTwentiethDropsOff() {
        RecordTable list = new RecordTable();
        assertEquals(0, list.indexFor(100));
        assertEquals(1, list.indexFor(3050));
        // A time equal to an entry ranks ahead of it, so 3100 lands at index 1 and the old 3100
        // moves to index 2.
        assertEquals(1, list.indexFor(3100));
        // 999 means the time does not enter the table.
        assertEquals(999, list.indexFor(4901));
        list.insert("X", 3100);
        assertEquals("X", list.names[1]);
        assertEquals(3100, list.times[2]);
        assertEquals(4800, list.times[19]);
        list.insert("Y", 4901);
        // A time that does not qualify leaves the last entry as it was.
        assertEquals(4800, list.times[19]);
    }

    @Test
    public void theStoreKeepsTheTrackAndAllTwentyEntries() {
        for (int i = 0; i < 20; i++) {
            app.recordTable.names[i] = "N" + i;
            app.recordTable.times[i] = 100 + i;
        }
        app.trackId = 2;
        app.saveGame();
        app.trackId = 0;
        app.recordTable = new RecordTable();
        // load returns true once a save exists.
        assertTrue(app.saveState.load());
        assertEquals(2, app.trackId);
        for (int i = 0; i < 20; i++) {
            assertEquals("N" + i, app.recordTable.names[i]);
            assertEquals(100 + i, app.recordTable.times[i]);
        }
    }
}
