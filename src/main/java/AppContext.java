/*
 * Holds the single shared game state: display handles, screen size, random source, image cache,
 * save data, record table, logo and selected track. Each holder reaches it through getInstance.
 * init must run before saveGame or RecordTable.insert, because both use saveState, which stays
 * null until then. Screens send their key actions through dispatchKey to the screen router.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// =================== Игровой контекст ===================

public final class AppContext {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppContext instance = new AppContext();

    public MIDlet      midlet;
    public Display     display;
    public ScreenRouter     screen;

    /**
     * Screen and TrackScene copy these values when they are constructed, so a later change does
     * not reach objects that already exist.
     */
    public int width  = 128;
    public int height = 128;
    
    public RandomSource   random   = new RandomSource();
    public ImageLibrary    images   = new ImageLibrary();
    public SaveState   saveState = null;
    public RecordTable  recordTable = null;

    public Image logo = null;

    public int  trackId = 0;

    private AppContext() {}

    public static AppContext getInstance() { return instance; }

	/**
	 * RecordTable must exist before load, since readData writes straight into its arrays.
	 */
	public final void init() {
		saveState = new SaveState();
		recordTable = new RecordTable();
		saveState.load();
	}

    public final void saveGame() {
        saveState.save();
    }

    public final void dispatchKey(int action) {
    	screen.forwardPress(action);
    }

    // true, если свободной памяти меньше 200 КБ
    public static boolean isLowMemory() {
        long freeMem = Runtime.getRuntime().freeMemory();
        long freeKB = freeMem / 1024L;
        return freeKB < 200L;
    }
}
