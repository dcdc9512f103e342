/*
 * Base class for every screen. It copies the screen size from AppContext when constructed and
 * keeps a tick counter and a redraw flag. It also offers default paint, key and tick hooks plus
 * drawing helpers. Subclasses override paint, keyPressed and tick, and activate resets the flag
 * and the counter when a screen is shown.
 */
import javax.microedition.lcdui.Graphics;

public class Screen {

    public int width, height;
    public int ticks = 0;
    public AppContext app = AppContext.getInstance();
    public boolean needsRedraw = true;

    public Screen() {
        // The size is copied only once, so a later change to app.width or app.height does not
        // reach an existing screen.
        this.width  = app.width;
        this.height = app.height;
    }

    public void activate() { needsRedraw = true; ticks = 0; }
    public void keyPressed(int key) {}
    public void keyReleased(int key) {}

    public void paint(Graphics g) {
        g.setColor(0xFF00);  // зелёный фон
        g.fillRect(0, 0, width, height);
        g.setColor(0x000000);
        g.drawString("Gfx Mode", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
    }

    public void tick() { ticks++; }

    // ===== вспомогательные методы =====

    public final void fillBackground(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
    }

    public final void drawLogo(Graphics g) {
        fillBackground(g);
        if (app.logo != null) {
            int ix = (width  - app.logo.getWidth())  / 2;
            int iy = (height - app.logo.getHeight()) / 2;
            g.drawImage(app.logo, ix, iy, Graphics.LEFT | Graphics.TOP);
            g.setColor(0x000000);
            // The black border sits one pixel outside the logo on every side.
            g.drawRect(ix - 1, iy - 1, app.logo.getWidth() + 1, app.logo.getHeight() + 1);
        }
    }

    public final void drawFrame(Graphics g) {
        drawLogo(g);
    }

    public static void drawOutlinedString(Graphics g, String text, int x, int y, int color) {
        // Eight black copies at the surrounding one-pixel offsets form an outline, and then the
        // text is drawn in color on top.
        g.setColor(0x000000);
        g.drawString(text, x - 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x - 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x - 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
