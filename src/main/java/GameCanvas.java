/*
 * Hosts the active Screen on a full-screen MIDP canvas. start puts the MIDlet and display into the
 * shared AppContext, allocates an off-screen image the size of the canvas, runs the onInit hook
 * and starts a thread that requests a repaint every 50 ms. Each paint draws the current screen
 * into that image, copies it to the display and then ticks the screen, so drawing and updates
 * advance together at about 20 frames a second. Key presses and releases are translated into
 * Canvas game-action codes before they reach the screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {

    /**
     * Canvas size, captured once in start and copied into the AppContext for other code to read.
     */
    public int width;
    public int height;
    private Image buffer;
    /**
     * Screen that receives paint, tick and key calls; while it is null, the key helpers and the
     * paint step drop their calls.
     */
    public Screen current = null;
    public AppContext app = AppContext.getInstance();

    /**
     * Meant to run once, before anything reads app.display, app.width or the buffer. onInit runs
     * before the thread starts, so the first repaint already has a screen to draw.
     */
    public final void start(MIDlet midlet) {
        app.midlet = midlet;
        app.display = Display.getDisplay(app.midlet);
        width = getWidth();
        height = getHeight();
        app.width = width;
        app.height = height;
        app.display.isColor();
        Runtime.getRuntime().freeMemory();
        // Off-screen buffer the full canvas size; painting into it and then copying it in one
        // drawImage avoids showing half-drawn frames.
        buffer = Image.createImage(width, height);
        onInit();
        // The render loop runs on its own thread and only queues repaints; the system then calls
        // paint.
        new Thread(this).start();
    }

    /**
     * Hook for subclasses, called after the buffer exists and before the render thread starts;
     * empty here.
     */
    public void onInit() {
    }

    /**
     * Sends FIRE to the current screen as if the key had been pressed, with no matching release.
     */
    public final void fireAction() {
        if (current != null) {
            current.keyPressed(Canvas.FIRE);
        }
    }

    /**
     * Never ends; the 50 ms sleep limits frame requests to about 20 per second, and an
     * interruption only shortens one wait.
     */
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
        // Falls back to drawing straight onto the display Graphics if no buffer was made.
        Graphics dest = g;
        if (buffer != null) {
            // A new Graphics is taken from the image each frame, so clip, colour and font start
            // from their defaults, not from what the last frame left.
            dest = buffer.getGraphics();
        }
        if (current != null) {
            current.paint(dest);
        }
        if (buffer != null) {
            g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        // The tick comes after the frame is shown, so state changes made there appear on the next
        // paint.
        current.tick();
    }

    /**
     * Both helpers drop events while no screen is set.
     */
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
        // Screens receive Canvas game actions, not raw key codes.
        int action = getGameAction(code);
        // Example: a phone that gives key 2 the UP action sends UP here. The number-key table
        // below is used only when the key has none of these five actions.
        switch (action) {
        case Canvas.UP:
            dispatchPress(Canvas.UP);
            return;
        case Canvas.LEFT:
            dispatchPress(Canvas.LEFT);
            return;
        case Canvas.RIGHT:
            dispatchPress(Canvas.RIGHT);
            return;
        case Canvas.DOWN:
            dispatchPress(Canvas.DOWN);
            return;
        case Canvas.FIRE:
            dispatchPress(Canvas.FIRE);
            return;
        default:
            switch (code) {
            // The '*' key falls through to the outer return, unlike the other cases, with the
            // same effect.
            case Canvas.KEY_STAR:
                dispatchPress(Canvas.KEY_STAR);
                break;
            case Canvas.KEY_NUM1:
                // Diagonals are sent as two separate presses, the vertical one first; keyReleased
                // sends the matching two releases.
                dispatchPress(Canvas.UP);
                dispatchPress(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM2:
                dispatchPress(Canvas.UP);
                return;
            case Canvas.KEY_NUM3:
                dispatchPress(Canvas.UP);
                dispatchPress(Canvas.RIGHT);
                return;
            case Canvas.KEY_NUM4:
                dispatchPress(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM5:
                dispatchPress(Canvas.FIRE);
                return;
            case Canvas.KEY_NUM6:
                dispatchPress(Canvas.RIGHT);
                return;
            case Canvas.KEY_NUM7:
                dispatchPress(Canvas.DOWN);
                dispatchPress(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM8:
                dispatchPress(Canvas.DOWN);
                return;
            case Canvas.KEY_NUM9:
                dispatchPress(Canvas.DOWN);
                dispatchPress(Canvas.RIGHT);
                return;
            }
            return;
        }
    }

    /**
     * Mirrors keyPressed case by case, so each code a screen gets on a press is later matched by
     * the same code on release.
     */
    public final void keyReleased(int code) {
        int action = getGameAction(code);
        switch (action) {
        case Canvas.UP:
            forwardRelease(Canvas.UP);
            return;
        case Canvas.LEFT:
            forwardRelease(Canvas.LEFT);
            return;
        case Canvas.RIGHT:
            forwardRelease(Canvas.RIGHT);
            return;
        case Canvas.DOWN:
            forwardRelease(Canvas.DOWN);
            return;
        case Canvas.FIRE:
            forwardRelease(Canvas.FIRE);
            return;
        default:
            switch (code) {
            case Canvas.KEY_STAR:
                forwardRelease(Canvas.KEY_STAR);
                break;
            case Canvas.KEY_NUM1:
                forwardRelease(Canvas.UP);
                forwardRelease(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM2:
                forwardRelease(Canvas.UP);
                return;
            case Canvas.KEY_NUM3:
                forwardRelease(Canvas.UP);
                forwardRelease(Canvas.RIGHT);
                return;
            case Canvas.KEY_NUM4:
                forwardRelease(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM5:
                forwardRelease(Canvas.FIRE);
                return;
            case Canvas.KEY_NUM6:
                forwardRelease(Canvas.RIGHT);
                return;
            case Canvas.KEY_NUM7:
                forwardRelease(Canvas.DOWN);
                forwardRelease(Canvas.LEFT);
                return;
            case Canvas.KEY_NUM8:
                forwardRelease(Canvas.DOWN);
                return;
            case Canvas.KEY_NUM9:
                forwardRelease(Canvas.DOWN);
                forwardRelease(Canvas.RIGHT);
                return;
            }
            return;
        }
    }
}
