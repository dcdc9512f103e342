/*
 * Draws the road backdrop: a sky band above a horizon line, ground below it with moving crosswise
 * stripes, and a repeating image strip along the horizon. loadScene must run before paint, because
 * paint reads skyImage's size. loadScene loads images from the sc<id>/ folder and picks colours
 * per track id. scrollX shifts the strip and time moves the stripes.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrackScene extends AppHolder {

    private Image skyImage = null;

    private int width  = super.app.width;
    private int height = super.app.height;
    private int barhOffset = 0;

    // сдвиг для повтора фона
    public int scrollX = 0;
    public int time = 0;

    public Image horizonImage = null;
    public Image[] curbTopImages   = new Image[4];
    public Image[] curbLeftImages  = new Image[4];
    public Image[] curbRightImages = new Image[4];

    // цвета
    public int skyColor    = 0x000000;
    public int groundColor = 0x000000;
    public int stripeColor = 0x000000;

    // меняет трассу - грузит фоны и аутоматом ставит цвета
    public final void loadScene(int id, boolean low) {
        String pre = "sc" + id + "/";

        skyImage = ImageLibrary.loadImage(pre + "sky");
        horizonImage = ImageLibrary.loadImage(pre + "barh");
        if (low) {
            // In low mode only the first curb image of each kind is loaded, and the others stay
            // null.
            for (int i = 0; i < 1; ++i) {
                curbTopImages[i]   = ImageLibrary.loadImage(pre + "ct" + i);
                curbLeftImages[i]  = ImageLibrary.loadImage(pre + "bl" + i);
                curbRightImages[i] = ImageLibrary.loadImage(pre + "br" + i);
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                curbTopImages[i]   = ImageLibrary.loadImage(pre + "ct" + i);
                curbLeftImages[i]  = ImageLibrary.loadImage(pre + "bl" + i);
                curbRightImages[i] = ImageLibrary.loadImage(pre + "br" + i);
            }
        }

        scrollX = 0;
        // This resets the offset to 1. Tracks 1 and 3 set it to 0, while tracks 0 and 2 keep 1.
        barhOffset = 1;
        stripeColor = 0x000000;

        switch (id) {
            case 0: {
                skyColor    = 0x7ECEDD;  // светло-голубое небо
                groundColor = 0x7B8F93;  // серо-голубая земля
                stripeColor = 0x90A6AA;
                barhOffset  = 1;
                break;
            }
            case 1: {
                skyColor    = 0x66CC;    // ярко-синее небо (Москва)
                groundColor = 0xA4E11F;  // жёлто-зелёная земля
                stripeColor = 0x99CC00;
                barhOffset  = 0;
                break;
            }
            case 2: {
                skyColor    = 0x3366CC;  // синее небо
                groundColor = 0x4D5B5B;  // тёмно-серая земля
                stripeColor = 0x333333;
                break;
            }
            case 3: {
                skyColor    = 0x0000FF;  // синее небо ночью
                groundColor = 0x999999;  // серый асфальт
                stripeColor = 0xCCCCCC;
                barhOffset  = 0;
                break;
            }
        }

        // Only an id outside 0..3 leaves the colour at 0. It then becomes the ground colour with
        // 0x40 toggled in each channel, so 0x000000 gives 0x404040.
        if (stripeColor == 0x000000) {
            stripeColor = groundColor ^ 0x404040;
        }
    }

    // поперечные полосы на земле, двигаются с time
    private void drawStripes(Graphics g, int centreY) {
        g.setColor(stripeColor);
        // Phase runs 0..39, one step per 20 units of time. Values above 20 drop by 20 and start
        // with a painted band, so the pattern alternates as time moves.
        int phase = time / 20 % 40;
        boolean on = false;
        
        int stripeH = 20;

        if (phase > stripeH) {
        	phase = phase - stripeH;
        	on = true;
        }

        // y is the offset below the horizon. It starts at the bottom edge plus phase and steps
        // upward. Bands shrink by 3 per step while over 12, then by 2, then by 1. Within 15 pixels
        // of the horizon they are forced to 3, 2 and 1 pixels.
        int y = (height - centreY) + phase;
        while (y > 0)
        {
          if (on)
            g.fillRect(0, centreY + y, width, stripeH);
          y -= stripeH;
          on = ! on;
          if (stripeH > 12) stripeH--;
          if (stripeH > 7) stripeH--;
          if (stripeH > 1) stripeH--;
          if (y < 15) stripeH = 3;
          if (y < 10) stripeH = 2;
          if (y < 5) stripeH = 1;
        }
    }

    public final void paint(Graphics g, int horizon) {

        // небо
        g.setColor(skyColor);
        g.fillRect(0, 0, width, horizon);

        // земля
        g.setColor(groundColor);
        g.fillRect(0, horizon, width, height - horizon + 1);

        // полосы на земле
        drawStripes(g, horizon);

        // повторяющиеся картинки
        int x = -50 + scrollX / 10;
        // The strip's bottom edge sits on the horizon, lowered by barhOffset.
        int by = (horizon - this.skyImage.getHeight()) + this.barhOffset;
        int tileW = this.skyImage.getWidth();
        // x is moved back by whole tiles until it is at or left of 0, and tiles are then drawn
        // across the screen. For example, tileW 40 and scrollX 900 give x 40, which moves back to
        // 0. On a 128-wide screen, tiles are then drawn at 0, 40, 80 and 120.
        for (; x > 0; x -= tileW) {}
        for (; x < super.app.width; x += tileW)
          g.drawImage(this.skyImage, x, by, Graphics.TOP | Graphics.LEFT);
    }
}
