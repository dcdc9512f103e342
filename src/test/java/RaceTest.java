/*
 * Plays races through the emulator, with one tick per painted frame, and checks timing, the
 * red-light hold, contacts, finishing and place. Each test opens a race from the main menu, then
 * sets RaceScreen's fields directly to stage a case.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class RaceTest {
    AppContext app;
    RaceScreen race;

    @Before
    public void newRace() throws Exception {
        app = Emu.start();
        Emu.menu(0);
        race = (RaceScreen) app.screen.current;
    }

    @Test
    public void aRaceDrivenToTheFinishShowsItsPlaceAndTime() {
        // Action 1 is up, which setKey treats as gas; it is held until the screen changes, for at
        // most 20000 frames.
        int up = app.screen.getKeyCode(1);
        app.screen.keyPressed(up);
        for (int i = 0; i < 20000 && app.screen.current == race; i++) {
            Emu.frames(1);
        }
        app.screen.keyReleased(up);
        ResultScreen result = (ResultScreen) app.screen.current;
        assertTrue(race.dist >= race.finish);
        assertEquals((race.ticks - RaceScreen.START_TICKS) / 2, race.elapsedTime);
        assertEquals(race.elapsedTime, result.elapsedTime);
        assertEquals(race.place, result.place);
    }

    @Test
    public void nobodyMovesBeforeGreen() {
        // This passes Canvas.UP itself, the value setKey compares against.
        race.keyPressed(1);
        Emu.frames(RaceScreen.START_TICKS);
        assertEquals(0, race.dist);
        assertEquals(0, race.elapsedTime);
        assertEquals(300, race.oppDist[RaceScreen.OPPONENTS - 1]);
        Emu.frames(2);
        assertTrue(race.dist > 0);
        // Two frames after green give (62 - 60) / 2 = 1 tenth.
        assertEquals(1, race.elapsedTime);
    }

    @Test
    public void touchingACarAheadInItsLaneLowersTheTopSpeed() {
        Emu.frames(RaceScreen.START_TICKS);
        race.speed = 200;
        race.gas = true;
        for (int i = 0; i < RaceScreen.OPPONENTS; i++) {
            race.oppDist[i] = race.dist + 150;
            race.oppSpeed[i] = 120;
            // Lane 1000 is far from playerX, so the first frame has no contact.
            race.oppLane[i] = 1000;
        }
        Emu.frames(1);
        assertEquals(240, race.topSpeed);
        race.oppLane[0] = race.playerX;
        // With car 0 in the player's lane, speed 203 beats 120, so speed drops to 60 and topSpeed
        // to 220.
        Emu.frames(1);
        assertEquals(220, race.topSpeed);
        assertEquals(60, race.speed);
        race.oppLane[0] = 1000;
        race.speed = 230;
        // 230 plus gas is 233, which is cut to the lowered 220.
        Emu.frames(1);
        assertEquals(220, race.speed);
    }

    @Test
    public void theFinishComesAfterTheLapsAndThePlaceCountsTheCarsPastTheLine() {
        assertEquals(RaceScreen.LAPS * race.profile.totalLength * 100, race.finish);
        Emu.frames(RaceScreen.START_TICKS);
        race.dist = race.finish - 60;
        race.speed = 200;
        for (int i = 0; i < RaceScreen.OPPONENTS; i++) {
            // Three cars are past the finish and seven behind; speed 0 and lane 1500 keep them out
            // of contacts.
            race.oppDist[i] = i < 3 ? race.finish + 10 : race.finish - 1000;
            race.oppSpeed[i] = 0;
            race.oppLane[i] = 1500;
        }
        // Coasting gives speed 199 and a step of 49, leaving the player 11 short, so the race goes
        // on with place 4.
        Emu.frames(1);
        assertSame(race, app.screen.current);
        assertEquals(4, race.place);
        Emu.frames(1);
        assertTrue(app.screen.current instanceof ResultScreen);
        assertEquals(4, race.place);
    }
}
