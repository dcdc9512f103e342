/*
 * Acts as the MIDlet entry point. On the first start it builds the ScreenRouter, starts it with
 * this MIDlet and attaches OK and Menu commands. Later starts only make the same router current
 * again. Menu maps to goBack and OK maps to fireAction on the router.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// =================== MIDlet точка входа ===================

public class MainMenu extends MIDlet implements CommandListener {

    private Command menuCommand = new Command("Меню", Command.BACK, 3);
    private Command okCommand   = new Command("OK",   Command.OK, 3);

    private ScreenRouter screen = null;

    public final void startApp() {
        if (screen == null) {            
        	screen = new ScreenRouter();
        	Display.getDisplay(this).isColor();
        	screen.start(this);

        	screen.addCommand(okCommand);
        	screen.addCommand(menuCommand);
        	screen.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(screen);
        
        
    }

    public final void pauseApp() {
        // Pausing and destroying both clear the current displayable and request garbage
        // collection.
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void destroyApp(boolean cleanup) {
    	Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == menuCommand) { screen.goBack(); return; }
        if (c == okCommand)   { screen.fireAction(); return; }
    }
}
