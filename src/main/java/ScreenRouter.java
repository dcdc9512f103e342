/**
 * Routes numeric codes to screens. forwardPress picks the target for each code and creates most
 * screens on first use and keeps them, and switchTo activates the target before making it current.
 * onInit registers this router as app.screen and starts on the splash screen. The race screen is
 * rebuilt for each race, and its elapsedTime and place feed the result, name-entry and records
 * steps that follow. Codes with no case leave the current screen unchanged.
 */
public final class ScreenRouter extends GameCanvas {
    private SplashScreen splashScreen = null;
    private LoadingScreen loadingScreen;
    private MainMenuScreen mainMenuScreen = null;
    private InfoScreen infoScreen = null;
    private SystemInfoScreen systemInfoScreen = null;
    private SettingsScreen settingsScreen = null;
    private RaceScreen raceScreen = null;
    private ResultScreen resultScreen = null;
    private NameEntryScreen nameScreen = null;
    private RecordsScreen recordsScreen = null;

    public final void onInit() {
        super.app.screen = this;
        splashScreen = new SplashScreen();
        super.current = splashScreen;
    }

    public final void goBack() {
        // Same as code 3: back to the main menu, unless the current screen is the loading or
        // splash screen.
        forwardPress(3);
    }

    private void switchTo(Screen target) {
        // activate runs before the assignment so the screen is set up before paint or key events
        // reach it.
        target.activate();
        super.current = target;
    }

    public final void forwardPress(int code) {
        switch (code) {
        case 0:
            // Saves before notifyDestroyed, because the MIDlet is torn down right after.
            super.app.saveGame();
            super.app.midlet.notifyDestroyed();
            return;
        case 1:
            if (loadingScreen == null) {
                loadingScreen = new LoadingScreen();
            }
            switchTo(loadingScreen);
            return;
        case 2:
            // app.init runs on every code 2, before the main menu is shown.
            super.app.init();
            if (mainMenuScreen == null) {
                mainMenuScreen = new MainMenuScreen();
            }
            switchTo(mainMenuScreen);
            return;
        case 3:
            // On the loading and splash screens the code is ignored, and the break leaves the
            // current screen as it is.
            if (super.current != loadingScreen && super.current != splashScreen) {
                if (mainMenuScreen == null) {
                    mainMenuScreen = new MainMenuScreen();
                }
                switchTo(mainMenuScreen);
                return;
            }
            break;
        case 11:
            // Code 11 starts a race exactly as code 27 does.
            forwardPress(27);
            return;
        case 13:
            if (settingsScreen == null) {
                settingsScreen = new SettingsScreen();
            }
            switchTo(settingsScreen);
            return;
        case 14:
            if (infoScreen == null) {
                infoScreen = new InfoScreen();
            }
            // The InfoScreen is shared with code 16, which replaces its text, so the help text is
            // set again each time.
            infoScreen.loadHelpText();
            switchTo(infoScreen);
            return;
        case 15:
            if (recordsScreen == null) {
                recordsScreen = new RecordsScreen();
            }
            switchTo(recordsScreen);
            break;
        case 16:
            if (infoScreen == null) {
                infoScreen = new InfoScreen();
            }
            // Shows developer credits on the shared InfoScreen; '#' marks line breaks for its
            // wrapping.
            infoScreen.setText("Разработчик игры:#Компания Example Studio#WAP.STUDIO.EXAMPLE");
            switchTo(infoScreen);
            return;
        case 25:
            if (resultScreen == null) {
                resultScreen = new ResultScreen();
            }
            // This needs raceScreen, which is only set by code 27, so a race must have run first.
            resultScreen.elapsedTime = raceScreen.elapsedTime;
            resultScreen.place = raceScreen.place;
            switchTo(resultScreen);
            return;
        case 26:
            // Stores the name typed on the name screen together with the last race time, then
            // shows the records.
            super.app.recordTable.insert(nameScreen.playerName, raceScreen.elapsedTime);
            if (recordsScreen == null) {
                recordsScreen = new RecordsScreen();
            }
            switchTo(recordsScreen);
            return;
        case 27:
            // A fresh race screen is built for every race instead of reusing the previous one's
            // state.
            raceScreen = new RaceScreen();
            switchTo(raceScreen);
            return;
        case 29:
            // Only a time that makes the top five asks for the player's name
            int place = super.app.recordTable.indexFor(raceScreen.elapsedTime);
            // indexFor is zero-based, so values 0 to 4 mean a top-five time.
            if (place < 5) {
                if (nameScreen == null) {
                    nameScreen = new NameEntryScreen();
                }
                nameScreen.elapsedTime = raceScreen.elapsedTime;
                switchTo(nameScreen);
                return;
            }
            // mainMenuScreen is created by codes 2 and 3. Reaching this before either has run
            // passes null.
            switchTo(mainMenuScreen);
            return;
        case 911:
            if (systemInfoScreen == null) {
                systemInfoScreen = new SystemInfoScreen();
            }
            switchTo(systemInfoScreen);
            return;
        }
    }
}
