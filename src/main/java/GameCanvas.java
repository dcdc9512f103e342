import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {

    public int width;
    public int height;
    private Image buffer;
    public Screen current = null;
    public AppContext app = AppContext.getInstance();

    public final void start(MIDlet midlet) {
        app.midlet = midlet;
        app.display = Display.getDisplay(app.midlet);
        width = getWidth();
        height = getHeight();
        app.width = width;
        app.height = height;
        app.display.isColor();
        Runtime.getRuntime().freeMemory();
        // All drawing goes to this off-screen image and is then copied in one call, to avoid
        // flicker.
        buffer = Image.createImage(width, height);
        onInit();
        // This thread only requests a repaint every 50 ms, roughly 20 frames per second. Game
        // logic advances in tick() after each paint.
        Thread t = new Thread(this);
        t.start();
    }

    public void onInit() {
    }

    public final void fireAction() {
        if (current != null) {
            current.keyPressed(8);
        }
    }

    public final void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException ie) {
            }
        }
    }

    public final void paint(Graphics g) {
        Graphics dest = g;
        if (buffer != null) {
            dest = buffer.getGraphics();
        }
        if (current != null) {
            current.paint(dest);
        }
        if (buffer != null) {
            g.drawImage(buffer, 0, 0, 20);
        }
        // tick() runs after the frame is shown, from the paint callback. It is not null-checked,
        // unlike the paint call above.
        current.tick();
    }

    private void dispatchPress(int code) {
        if (current != null) {
            current.keyPressed(code);
        }
    }

    private void forwardRelease(int code) {
        if (current != null) {
            current.keyReleased(code);
        }
    }

    // Game actions first; otherwise the number keys act as directions, diagonals included
    public final void keyPressed(int code) {
        // Codes follow Canvas game actions: 1 up, 2 left, 5 right, 6 down, 8 fire. Screens receive
        // these values, not raw key codes.
        int action = getGameAction(code);
        switch (action) {
        case 1:
            dispatchPress(1);
            return;
        case 2:
            dispatchPress(2);
            return;
        case 5:
            dispatchPress(5);
            return;
        case 6:
            dispatchPress(6);
            return;
        case 8:
            dispatchPress(8);
            return;
        default:
            switch (code) {
            // 42 is the '*' key. It falls through to the outer return, unlike the other cases,
            // with the same effect.
            case 42:
                dispatchPress(42);
                break;
            // Keys 1, 3, 7 and 9 send two presses, such as up plus left, giving diagonals. Key 5
            // acts as fire.
            case 49:
                dispatchPress(1);
                dispatchPress(2);
                return;
            case 50:
                dispatchPress(1);
                return;
            case 51:
                dispatchPress(1);
                dispatchPress(5);
                return;
            case 52:
                dispatchPress(2);
                return;
            case 53:
                dispatchPress(8);
                return;
            case 54:
                dispatchPress(5);
                return;
            case 55:
                dispatchPress(6);
                dispatchPress(2);
                return;
            case 56:
                dispatchPress(6);
                return;
            case 57:
                dispatchPress(6);
                dispatchPress(5);
                return;
            }
            return;
        }
    }

    /**
     * The mapping must mirror keyPressed exactly, or a screen tracking held keys would see a press
     * without its release.
     */
    public final void keyReleased(int code) {
        int action = getGameAction(code);
        switch (action) {
        case 1:
            forwardRelease(1);
            return;
        case 2:
            forwardRelease(2);
            return;
        case 5:
            forwardRelease(5);
            return;
        case 6:
            forwardRelease(6);
            return;
        case 8:
            forwardRelease(8);
            return;
        default:
            switch (code) {
            case 42:
                forwardRelease(42);
                break;
            case 49:
                forwardRelease(1);
                forwardRelease(2);
                return;
            case 50:
                forwardRelease(1);
                return;
            case 51:
                forwardRelease(1);
                forwardRelease(5);
                return;
            case 52:
                forwardRelease(2);
                return;
            case 53:
                forwardRelease(8);
                return;
            case 54:
                forwardRelease(5);
                return;
            case 55:
                forwardRelease(6);
                forwardRelease(2);
                return;
            case 56:
                forwardRelease(6);
                return;
            case 57:
                forwardRelease(6);
                forwardRelease(5);
                return;
            }
            return;
        }
    }
}
