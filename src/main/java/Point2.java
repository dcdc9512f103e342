/**
 * Holds a position and a timer that setPosition resets to zero.
 */
public final class Point2 {

    public int posX;
    public int posY;
    public int timer;

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.timer = 0;
    }
}
