public final class ScreenRouter extends GameCanvas {
    private SplashScreen introScreen = null;
    private LoadingScreen menuScreen;
    private MainMenuScreen gameScreen = null;
    private InfoScreen infoScreen = null;
    private SystemInfoScreen systemInfoScreen = null;
    private SettingsScreen scoreScreen = null;
    private TrackSelectScreen trackScreen = null;
    private ResultScreen resultScreen = null;
    private NameEntryScreen nameScreen = null;
    private RecordsScreen endScreen = null;

    public final void onInit() {
        super.app.screen = this;
        introScreen = new SplashScreen();
        super.current = introScreen;
    }

    public final void goBack() {
        forwardPress(3);
    }

    private void switchTo(Screen target) {
        target.activate();
        super.current = target;
    }

    public final void forwardPress(int code) {
        switch (code) {
        case 0:
            super.app.saveGame();
            super.app.midlet.notifyDestroyed();
            return;
        case 1:
            if (menuScreen == null) {
                menuScreen = new LoadingScreen();
            }
            switchTo(menuScreen);
            return;
        case 2:
            super.app.init();
            if (gameScreen == null) {
                gameScreen = new MainMenuScreen();
            }
            switchTo(gameScreen);
            return;
        case 3:
            // From the loading or splash screen, back does nothing, so the menu cannot be entered
            // before loading.
            if (super.current != menuScreen && super.current != introScreen) {
                if (gameScreen == null) {
                    gameScreen = new MainMenuScreen();
                }
                switchTo(gameScreen);
                return;
            }
            break;
        case 11:
            forwardPress(27);
            return;
        case 13:
            if (scoreScreen == null) {
                scoreScreen = new SettingsScreen();
            }
            switchTo(scoreScreen);
            return;
        case 14:
            if (infoScreen == null) {
                infoScreen = new InfoScreen();
            }
            infoScreen.loadHelpText();
            switchTo(infoScreen);
            return;
        case 15:
            if (endScreen == null) {
                endScreen = new RecordsScreen();
            }
            switchTo(endScreen);
            break;
        case 16:
            if (infoScreen == null) {
                infoScreen = new InfoScreen();
            }
            infoScreen.setText("Разработчик игры:#Компания Example Studio#WAP.STUDIO.EXAMPLE");
            switchTo(infoScreen);
            return;
        case 25:
            if (resultScreen == null) {
                resultScreen = new ResultScreen();
            }
            // This needs trackScreen, which is only set by code 27, so a race must have run first.
            resultScreen.elapsedTime = trackScreen.elapsedTime;
            resultScreen.place = trackScreen.place;
            switchTo(resultScreen);
            return;
        case 26:
            // nameScreen is set only by code 29, so code 26 must follow a name entry.
            super.app.recordTable.insert(nameScreen.playerName, trackScreen.elapsedTime);
            if (endScreen == null) {
                endScreen = new RecordsScreen();
            }
            switchTo(endScreen);
            return;
        case 27:
            // A fresh track screen is built for every race instead of reusing the previous one's
            // state.
            trackScreen = new TrackSelectScreen();
            switchTo(trackScreen);
            return;
        case 29:
            // Only a time that makes the top five asks for the player's name
            int place = super.app.recordTable.indexFor(trackScreen.elapsedTime);
            // indexFor is zero-based, so values 0 to 4 mean a top-five time.
            if (place < 5) {
                if (nameScreen == null) {
                    nameScreen = new NameEntryScreen();
                }
                nameScreen.timeMillis = trackScreen.elapsedTime;
                switchTo(nameScreen);
                return;
            }
            // gameScreen is created by codes 2 and 3. Reaching this before either has run passes
            // null.
            switchTo(gameScreen);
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
