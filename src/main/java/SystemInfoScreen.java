/*
 * Lists memory figures, the screen size and MIDP system properties as a scrollable page. The lines
 * are gathered once in the constructor. paint redraws them from scrollOffset only while
 * needsRedraw is set, and every key press sets it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SystemInfoScreen extends Screen {
    private String[] lines;
    private int scrollOffset = 0;

    public SystemInfoScreen() {
        collectSystemInfo();
    }

    private void collectSystemInfo() {
        Runtime runtime = Runtime.getRuntime();
        Vector infoLines = new Vector();

        // Running garbage collection first makes the free-memory figure reflect live objects
        // rather than garbage still waiting to be collected.
        runtime.gc();
        infoLines.addElement("MemTotal: " + runtime.totalMemory());
        infoLines.addElement("MemFree: " + runtime.freeMemory());
        infoLines.addElement("Screen: " + super.width + "x" + super.height);
        // Java string concatenation prints a property the device does not define as "null".
        infoLines.addElement("Sys.config: " + System.getProperty("microedition.configuration"));
        infoLines.addElement("Sys.profiles: " + System.getProperty("microedition.profiles"));
        infoLines.addElement("Sys.platform: " + System.getProperty("microedition.platform"));
        infoLines.addElement("Sys.locale: " + System.getProperty("microedition.locale"));
        infoLines.addElement("Sys.encoding: " + System.getProperty("microedition.encoding"));

        lines = new String[infoLines.size()];
        infoLines.copyInto(lines);
    }

    public final void paint(Graphics g) {
        if (!super.needsRedraw) {
            return;
        }
        super.needsRedraw = false;

        Font font = g.getFont();
        super.fillBackground(g);
        g.setColor(0xFFFF00);
        int y = 2;
        int startLine = scrollOffset;
        // Rows are drawn from scrollOffset down to the bottom edge, left blank once the list runs
        // out.
        do {
            String line = (startLine < lines.length) ? lines[startLine] : "";
            g.drawString(line, 2, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight() + 2;
            startLine++;
        } while (y < super.height);
    }

    public final void keyPressed(int key) {
        switch (key) {
            case Canvas.UP:
                if (scrollOffset > 0) {
                    scrollOffset--;
                }
                break;
            case Canvas.DOWN:
                // Scrolling stops when the last line reaches the top row.
                if (scrollOffset < lines.length - 1) {
                    scrollOffset++;
                }
                break;
            case Canvas.FIRE:
                // FIRE returns through code 3, which ScreenRouter turns into the main menu.
                app.screen.forwardPress(3);
                break;
        }
        super.needsRedraw = true;
        System.gc();
    }
}
