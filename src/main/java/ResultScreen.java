/*
 * Shows the finishing place and race time after a race, with an image loaded once when the screen
 * is constructed. ScreenRouter fills elapsedTime and place before activating it. activate turns
 * the time into text, and paint draws only while needsRedraw is set. FIRE hands control back to
 * the router with code 29.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultScreen extends Screen {
    public int elapsedTime;
    public int place;
    private Image image;
    private String timeText = "0:00:00";

    public ResultScreen() {
        image = ImageLibrary.loadImage("helm");
    }

    public final void activate() {
        super.activate();
        // The time is counted in tenths of a second
        // Time is in tenths: 1234 gives 2:3.4. Seconds are not zero-padded.
        int tenths = elapsedTime % 10;
        int secs = (elapsedTime / 10) % 60;
        int mins = elapsedTime / 600;
        timeText = mins + ":" + secs + "." + tenths;
    }

    public final void paint(Graphics g) {
        if (super.needsRedraw) {
            g.setColor(0);
            g.fillRect(0, 0, super.width, super.height);
            g.drawImage(image, 5, 5, Graphics.TOP | Graphics.LEFT);
            String placeText = "первое";
            // A place of 1 or less shows the fixed first-place word; higher places print the
            // number with a suffix.
            if (place > 1) {
                placeText = "" + place + "-е";
            }
            g.setColor(0xFFFF00);
            g.drawString("Место: " + placeText, 10, 40, Graphics.TOP | Graphics.LEFT);

            g.setColor(0xFFFFFF);
            g.drawString("Время: " + timeText, 10, 60, Graphics.TOP | Graphics.LEFT);

            super.needsRedraw = false;
        }
    }

    public final void keyPressed(int key) {
        switch (key) {
            case Canvas.FIRE:
                // Code 29 makes ScreenRouter decide between name entry and the main menu, based on
                // the race time.
                app.screen.forwardPress(29);
                break;
        }
    }
}
