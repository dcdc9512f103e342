/*
 * Shows the 20 records. The frame and the list are drawn only on the paint where ticks is 0, while
 * the colour-cycling top entry is redrawn on every paint. FIRE, or more than 200 ticks, sends
 * action 3.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RecordsScreen extends Screen {

    // показывает рекорды

    private String formatRecord(int rank) {
    // Times are in tenths of a second. A value of 3000 gives 5 min, 0 s and 0 tenths, shown as
    // 5:00.0 followed by the name.
    int val       = app.recordTable.times[rank];
    int tenths    = val % 10;
    int sec       = val / 10 % 60;
    int min       = val / 600;
    String line   = sec + "." + tenths + " - ";
    if (sec < 10) line = "0" + line;
    return min + ":" + line + app.recordTable.names[rank];
}

    public final void paint(Graphics g) {
        if (ticks == 0) {
            drawFrame(g);
            drawRecords(g);
        }
        drawBlinkingTitle(g);
    }

    // верхняя строка мигает разными цветами
    private void drawBlinkingTitle(Graphics g) {
        int phase = ticks % 16;
        // Phase folds 0..15 into 0..7..0, so green rises to 224 and falls back while blue does the
        // opposite.
        if (phase > 7) phase = 15 - phase;
        int green = phase * 32;
        g.setColor(255, green, 255 - green);
        g.drawString(formatRecord(0), width / 2, 5, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawRecords(Graphics g) {
        Font fnt  = g.getFont();
        int rowH = fnt.getHeight() + 2;
        for (int i = 0; i < 20; i++) {
            int y = 5 + i * rowH;
            drawOutlinedString(g, formatRecord(i), width / 2, y, 0xFFFFFF);
        }
    }

    public final void keyPressed(int key) {
        switch (key) {
            case Canvas.FIRE:
                app.dispatchKey(3);
                break;
        }
    }

    public final void tick() {
        ticks++;
        if (ticks > 200) app.dispatchKey(3);
    }
}
