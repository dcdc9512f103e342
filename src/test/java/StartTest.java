/*
 * Starts the program and checks that it reaches the main menu with all 47 images, each named image
 * present, the logo, the save state and a default best time of 3000.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashAndLoadingReachTheMenuWithEveryImageAndTheSavedState() throws Exception {
        AppContext app = Emu.start();
        assertTrue(app.screen.current instanceof MainMenuScreen);
        // 17 named images plus 30 numbered ones, a0 to d9, make 47.
        assertEquals(47, app.images.count());
        String[] names = {"car", "car-l", "car-r", "pns", "pnt", "pnl", "kmh", "boom", "smoke", "sgl", "sgn", "sgr", "map-o", "map-y", "sm-bg", "sm-r", "sm-g"};
        for (int i = 0; i < names.length; i++) {
            assertNotNull(names[i], app.images.findImage(names[i]));
        }
        for (int i = 0; i < 10; i++) {
            assertNotNull(app.images.findImage("a" + i));
            assertNotNull(app.images.findImage("b" + i));
            assertNotNull(app.images.findImage("d" + i));
        }
        assertNotNull(app.logo);
        assertNotNull(app.saveState);
        assertEquals(3000, app.recordTable.times[0]);
    }
}
