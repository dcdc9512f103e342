/*
 * Shows a three-row settings menu with the same layout and colours as the main menu. FIRE on the
 * first row sends action 3 and on the third row sends 911. FIRE on the second row cycles the track
 * and saves it. Every key press resets the idle counter and requests a redraw. More than 200 idle
 * ticks sends action 10 on each tick.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends Screen {

    private int  selected = 0;
    /**
     * Only the second entry changes at run time, and its initial text matches track 1.
     */
    private String[] items = {"назад", "трасса: Москва", "система"};
    private int idleTicks = 0;

    public final void activate() { needsRedraw = true; idleTicks = 0; }

    public final void paint(Graphics g) {
        if (!needsRedraw) return;
        needsRedraw = false;
     // Keeps the label in step with trackId, which is changed elsewhere; an id outside 0..3 leaves
     // the previous label.
     switch (app.trackId) {
     case 0: items[1] = "трасса: пустыня"; break;
     case 1: items[1] = "трасса: Москва"; break;
     case 2: items[1] = "трасса: Питер"; break;
     case 3: items[1] = "трасса: ночь"; break;        
     }
        Font fnt = g.getFont();
        int rowH = fnt.getHeight() + 4;
        int totalH = items.length * rowH;
        int y;
        // For example, with a row height of 16, three rows take 48, so on a 128-high screen the
        // list starts at y 40.
        if (totalH < height) y = (height - totalH) / 2;
        else                 y = height / 2 - selected * rowH;

        drawFrame(g);
        for (int i = 0; i < items.length; i++) {
            g.setColor(0x000000); if (selected == i) g.setColor(0x0000FF);
            g.fillRect(10, y, width - 20, rowH - 2);
            g.setColor(0x999999); if (selected == i) g.setColor(0xFFFFFF);
            g.drawRect(10, y, width - 20, rowH - 2);
            g.setColor(0xFFFF00); if (selected == i) g.setColor(0xFFFFFF);
            g.drawString(items[i], width / 2, y + 1, Graphics.HCENTER | Graphics.TOP);
            y += rowH;
        }
    }

    public final void keyPressed(int key) {
        switch (key) {
            case Canvas.UP:   if (selected > 0) selected--; break;
            case Canvas.DOWN: if (selected < items.length - 1) selected++; break;
            case Canvas.FIRE:
            	switch (selected) {
            	case 0: app.dispatchKey(3); idleTicks = 0; needsRedraw = true; System.gc(); return;
            	// The track cycles 0..3 and is saved at once, so the choice persists even without
            	// leaving the screen.
            	case 1: app.trackId++; if (app.trackId > 3) app.trackId = 0; app.saveGame(); idleTicks = 0; needsRedraw = true; System.gc(); return;
            	case 2: app.dispatchKey(911); idleTicks = 0; needsRedraw = true; System.gc(); return;
            	}
            	idleTicks = 0; needsRedraw = true; System.gc(); return;
        }
        // Keys other than FIRE also reset the idle counter and force a redraw, including arrows
        // pressed at the ends of the list.
        idleTicks = 0; needsRedraw = true; System.gc();
    }

    public final void tick() {
        idleTicks++;
        if (idleTicks > 200) app.dispatchKey(10);
    }
}
