/*
 * Plays a short burst effect: trigger centres one image on a point, and the next five drawEffect
 * calls each draw five copies that spread sideways and upward from it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClickExplosion extends AppHolder
{
  private Image boomImage = super.app.images.loadImage("boom");
  
  private int framesLeft = 0;
  
  private int originX;
  private int originY;
  
  private int step;
  private int halfWidth;
  private int halfHeight;
  
  public final void trigger(int x, int y)
  {
    // A new trigger is ignored while more than two frames remain, so a burst restarts only near
    // its end or after it finishes.
    if(framesLeft > 2)
      return;
    
    halfWidth = boomImage.getWidth() / 2;
    halfHeight = boomImage.getHeight() / 2;
    
    originX = x - halfWidth;
    originY = y - halfHeight;
    
    framesLeft = 5;
  }
  
  public final void drawEffect(Graphics g)
  {
    if(framesLeft == 0)
      return;
    
    // step runs from 0 on the first frame to 4 on the last, when the outer copies sit 12 pixels
    // off the origin.
    step = 5 - framesLeft;
    
    g.drawImage(boomImage, originX - step * 3, originY - step * 3, Graphics.TOP | Graphics.LEFT);
    g.drawImage(boomImage, originX + step * 3, originY - step * 3, Graphics.TOP | Graphics.LEFT);
    g.drawImage(boomImage, originX, originY - step * 3 - 1, Graphics.TOP | Graphics.LEFT);
    g.drawImage(boomImage, originX - step, originY - step * 2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(boomImage, originX + step, originY - step * 2, Graphics.TOP | Graphics.LEFT);
    
    --framesLeft;
  }
}
