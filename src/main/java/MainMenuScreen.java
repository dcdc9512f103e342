/*
 * Draws the main menu as a column of boxed rows over the logo background. Key presses become
 * numeric actions sent through AppContext.dispatchKey. Painting is skipped unless needsRedraw is
 * set, which activate and every key press do.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// =================== Главное меню ===================

public final class MainMenuScreen extends Screen {

    private int  selected = 0;
    private String[] items = {"новый заезд", "правила", "рекорды", "о компании", "настройки", "выход"};
    private int idleTicks = 0;

    public final void activate() { needsRedraw = true; idleTicks = 0; }

    public final void paint(Graphics g) {
        if (!needsRedraw) return;
        needsRedraw = false;

        Font fnt = g.getFont();
        int rowH = fnt.getHeight() + 4;
        int totalH = items.length * rowH;
        int y;
        // Rows are centred when they fit. Otherwise the list scrolls so the selected row starts at
        // mid-screen. For example, a font height of 12 gives rowH 16 and totalH 96, so on a
        // 128-high screen y starts at 16.
        if (totalH < height) y = (height - totalH) / 2;
        else                 y = height / 2 - selected * rowH;

        drawLogo(g);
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
                // Each row index maps to its own action code, and the last row sends 0.
                switch (selected) {
                    case 0: app.dispatchKey(11); break;
                    case 1: app.dispatchKey(14); break;
                    case 2: app.dispatchKey(15); break;
                    case 3: app.dispatchKey(16); break;
                    case 4: app.dispatchKey(13); break;
                    case 5: app.dispatchKey(0); break;
                }
                break;
            // Both # and * send 911 whatever row is selected.
            case Canvas.KEY_POUND: app.dispatchKey(911); break;
            case Canvas.KEY_STAR: app.dispatchKey(911); break;
        }
        idleTicks = 0; needsRedraw = true; System.gc();
    }

    public final void tick() {
        idleTicks++;
        // After more than 200 ticks without a key, action 10 is sent on every tick until activate
        // or a key press resets the counter.
        if (idleTicks > 200) app.dispatchKey(10);
        if (app.random.nextRange(0, 1000) == 1999) app.dispatchKey(10);
    }
}
