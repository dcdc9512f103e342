import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Test helper: starts the MIDlet once in MicroEmulator's Headless host, lets it run in real time
 * to the main menu, then hides the canvas so that each test paints (and so ticks) the frames itself.
 */
final class Emu {
    static AppContext app;
    private static Graphics g;

    static synchronized AppContext start() throws InterruptedException {
        if (app == null) {
            new Thread() {
                public void run() {
                    // Records are kept in memory only. The system class loader lets the test and
                    // the MIDlet share AppContext.
                    org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMenu"});
                }
            }.start();
            AppContext a = AppContext.getInstance();
            // Waits up to 600 × 100 ms, which is 60 seconds, for the main menu.
            for (int i = 0; i < 600 && !(a.screen != null && a.screen.current instanceof MainMenuScreen); i++) {
                Thread.sleep(100);
            }
            a.display.setCurrent(new Form(""));
            Thread.sleep(300);
            // Off-screen target sized like the screen, used for the test's own paints.
            g = Image.createImage(a.width, a.height).getGraphics();
            app = a;
        }
        return app;
    }

    /** Frames as GameCanvas runs them: paint, then tick. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) app.screen.paint(g);
    }

    /** A key as the phone sends it, by its game action. */
    static void press(int action) {
        int code = app.screen.getKeyCode(action);
        app.screen.keyPressed(code);
        app.screen.keyReleased(code);
    }

    /** From any screen to the main menu, then down to item n and fire. */
    static void menu(int n) {
        // Dispatch code 3 goes to the main menu from any screen.
        app.dispatchKey(3);
        // 1, 6 and 8 are Canvas UP, DOWN and FIRE. Six UPs reach the first item.
        for (int i = 0; i < 6; i++) press(1);
        for (int i = 0; i < n; i++) press(6);
        press(8);
    }
}
