/*
 * Shows a loading screen that loads one registered image per tick and draws a progress bar.
 * Registering in the constructor fixes the count that tick divides by, and dispatchKey(2) fires
 * once the last image has loaded.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen
{
  private int loadedSteps = 0;
  private int percent = 0;
  
  public LoadingScreen()
  {
    try
    {
      app.logo = Image.createImage("/spl080.png");
    }
    catch(IOException ignored)
    {
    }
    
    // registerAll runs before the first tick so count is ready for the loading steps.
    app.images.registerAll();
  }
  
  
  public final void paint(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    
    drawLogo(g);
    drawLoadingBar(g);
  }
  
  
  private void drawLoadingBar(Graphics g)
  {
    int barWidth = width - 10;
    int barHeight = 3;
    int barTop = height - 10;
    
    g.setColor(0);
    g.fillRect(5, barTop, barWidth - 2, barHeight);
    
    g.setColor(0xffff);
    g.fillRect(6, barTop + 1, barWidth - 3, barHeight - 1);
    
    g.setColor(0);
    g.drawRect(5, barTop, barWidth - 2, barHeight);
    
    // The black fill covers percent of barWidth; for example, width 128 gives barWidth 118, and 50
    // percent fills 59 pixels.
    g.fillRect(5, barTop, barWidth * percent/100, barHeight);
  }
  
  
  public final void tick()
  {
    int totalSteps = app.images.count();
    
    // The image is loaded before loadedSteps is counted, so the index runs from 0 to count-1.
    app.images.loadAt(loadedSteps);
    
    ++loadedSteps;
    if(loadedSteps == totalSteps)
      app.dispatchKey(2);
    
    percent = loadedSteps*100/totalSteps;
  }
}
