/*
 * Shows a scrollable page of text wrapped to the screen width. paint works in three stages tracked
 * by state: first a waiting message, then on the next paint it wraps the text using the Graphics
 * font and works out the scroll limit, then it draws the visible lines whenever needsRedraw is
 * set. setText restarts that cycle, so one screen can be reused for different texts.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends Screen {
    /**
     * Highest scrollOffset: wrapped lines minus the rows that fit. Example: height 128 and font
     * height 14 give 124 / 16 = 7 rows, so 10 lines allow offsets 0 to 3. With fewer lines than
     * rows it goes negative, and DOWN then never scrolls.
     */
    public int maxScroll = 0;
    /**
     * 0 shows the waiting message, 1 wraps the text on the next paint, 2 means the text is wrapped
     * and ready to draw.
     */
    private int state = 0;
    private int scrollOffset = 0;
    private String[] lines;
    private String txt = "-";

    public InfoScreen() {
        loadHelpText();
    }

    public final void setText(String str) {
        txt = str;
        state = 0;
        scrollOffset = 0;
        // The waiting-message paint does not clear needsRedraw, so it is still set when the next
        // paint draws the wrapped text.
        super.needsRedraw = true;
    }

    public final void loadHelpText() {
        setText("Вираж.##Тебе предстоит гонка с десятью противниками.##Догони соперников, обойди на повороте и финишируй первым!##Не сталкивайся с ними - это уменьшает твою максимальную скорость!");
    }

    // Splits the text into lines that fit the screen width; '#' forces a line break
    private void wrapText(Graphics g) {
        int pos;
        Vector v = new Vector();
        Font font = g.getFont();
        String str = txt;
        while (str.length() > 0) {
            for (pos = 0; pos < str.length(); pos++) {
                String sub = str.substring(0, pos + 1);
                // When the prefix up to pos is wider than width - 8 (4 px margin on each side),
                // the break moves back to just after the last space. If there is no such space
                // beyond index 1, the line is cut just before the character that overflowed.
                if (font.stringWidth(sub) > super.width - 8) {
                    int back = pos;
                    while (back > 1 && str.charAt(back - 1) != ' ') {
                        back--;
                    }
                    if (back > 1) {
                        pos = back;
                    }
                    break;
                }
                // '#' ends the line before it, so a pair '##' produces an empty line between
                // paragraphs.
                if (str.charAt(pos) == '#') {
                    break;
                }
            }
            String line = str.substring(0, pos);
            str = str.substring(pos);
            // Drops the '#' that ended the line. When a wrap breaks after a space, that space
            // stays at the end of the previous line.
            if (str.length() > 0 && str.charAt(0) == '#') {
                str = str.substring(1);
            }
            v.addElement(line);
        }
        lines = new String[v.size()];
        v.copyInto(lines);
    }

    public final void paint(Graphics g) {
        if (state == 0) {
            super.fillBackground(g);
            g.setColor(0xFFFF00);
            Font font = g.getFont();
            g.drawString("Пожалуйста,", super.width / 2, 20, Graphics.HCENTER | Graphics.TOP);
            g.drawString("подождите...", super.width / 2, 20 + font.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
            state = 1;
            return;
        }

        if (state == 1) {
            Font font = g.getFont();
            wrapText(g);
            // Wrapping needs a Graphics for its font metrics, which is why it happens in paint
            // rather than in setText.
            maxScroll = lines.length - ((super.height - 4) / (font.getHeight() + 2));
            state = 2;
        }

        if (!super.needsRedraw) {
            return;
        }
        super.needsRedraw = false;

        Font font = g.getFont();
        super.fillBackground(g);
        g.setColor(0xFFFF00);
        int y = 2;
        int startIndex = scrollOffset;
        // Draws rows from scrollOffset until the next row would start at or below the bottom edge,
        // and draws empty strings past the last line.
        do {
            String line = startIndex < lines.length ? lines[startIndex] : "";
            g.drawString(line, 4, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight() + 2;
            startIndex++;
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
                if (scrollOffset < maxScroll) {
                    scrollOffset++;
                }
                break;
            case Canvas.FIRE:
                // FIRE leaves the screen through app.dispatchKey with code 3.
                app.dispatchKey(3);
                break;
        }
        // Any key, handled or not, forces a full redraw.
        super.needsRedraw = true;
        System.gc();
    }
}
