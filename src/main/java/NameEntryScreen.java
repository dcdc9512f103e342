/*
 * Lets the player spell a name for the records table by turning a ring of letters with LEFT and
 * RIGHT and choosing with FIRE. The ring ends in two commands that finish entry or delete the last
 * letter. activate resets the name and cursor and formats elapsedTime for display. paint then
 * draws that time, the name so far and the current letter with two neighbours on each side.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameEntryScreen extends Screen {
    private String[] letters;
    private int letterIndex = 0;
    public String playerName;
    /**
     * Elapsed time in tenths of a second, converted to text on each activate().
     */
    public int elapsedTime = 200;
    public String timeText = "0:00.0";
    /**
     * Copy of letters.length taken in activate; all the wrap-around arithmetic uses it.
     */
    private int letterCount;
    private Image icon = null;

    public NameEntryScreen() {
        // The last two entries are the "confirm" and "delete last letter" commands
        letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "ok", "del" };
    }

    public final void activate() {
        super.needsRedraw = true;
        letterIndex = 0;
        playerName = "";
        letterCount = letters.length;
        // The icon is loaded again on every activation.
        icon = ImageLibrary.loadImage("kub");
        // The time is counted in tenths of a second
        int tenths = elapsedTime % 10;
        int secs = (elapsedTime / 10) % 60;
        int mins = elapsedTime / 600;
        // Example: the default 200 gives 0 minutes, 20 seconds and 0 tenths, so "0:20.0". Seconds
        // are not zero-padded.
        timeText = mins + ":" + secs + "." + tenths;
    }

    public final void paint(Graphics g) {
        // Neighbours are spaced a sixth of the width apart, so the two on each side reach from one
        // sixth to five sixths of the width.
        int letterSpacing = app.width / 6;
        if (!super.needsRedraw) {
            return;
        }
        super.needsRedraw = false;
        super.fillBackground(g);
        g.drawImage(icon, super.width - icon.getWidth() - 3, 3, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFF00);
        g.drawString("Рекорд: " + timeText, 3, 16, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xFFFFFF);
        g.drawString("Ваше имя: " + playerName + "_", 3, (super.height / 2) - 10, Graphics.TOP | Graphics.LEFT);

        int centerY = super.height * 3 / 4;
        g.setColor(0xFF);
        for (int i = 1; i < 3; i++) {
            // Example: with 28 entries and letterIndex 0, i = 1 shows entry 27 on the left and
            // entry 1 on the right. Each step outward is drawn 2 px lower.
            int prev = letterIndex - i;
            if (prev < 0) {
                prev += letterCount;
            }
            g.drawString(letters[prev], (app.width / 2) - (letterSpacing * i), centerY + i * 2, Graphics.HCENTER | Graphics.TOP);

            int next = (letterIndex + i) % letterCount;
            g.drawString(letters[next], (app.width / 2) + (letterSpacing * i), centerY + i * 2, Graphics.HCENTER | Graphics.TOP);
        }

        g.setColor(0xFFFF);
        g.drawString("[" + letters[letterIndex] + "]", app.width / 2, centerY, Graphics.HCENTER | Graphics.TOP);
    }

    public final void keyPressed(int key) {
        switch (key) {
        case Canvas.LEFT:
                // LEFT from the first letter wraps to the last entry. RIGHT from the last entry
                // wraps to the first through the modulo.
                letterIndex--;
            if (letterIndex < 0) {
                    letterIndex += letterCount;
            }
            break;
        case Canvas.RIGHT:
                letterIndex++;
            letterIndex %= letterCount;
            break;
        case Canvas.FIRE:
            // letterCount - 2 is the confirm entry. An empty name is replaced by a default before
            // code 26 is dispatched; ScreenRouter handles code 26 by storing the name with the
            // race time.
            if (letterIndex == letterCount - 2) {
                if (playerName.length() == 0) {
                    playerName = "Super Driver";
                }
                app.dispatchKey(26);
            }
            if (letterIndex == letterCount - 1) {
                int length = playerName.length();
                if (length > 0) {
                    playerName = playerName.substring(0, length - 1);
                }
            }
            // Only real letters are appended, so the two command entries never end up in the name;
            // no length limit is applied.
            if (letterIndex < letterCount - 2) {
                playerName = playerName + letters[letterIndex];
            }
            break;
        }
        super.needsRedraw = true;
        System.gc();
    }
}
