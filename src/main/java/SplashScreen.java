/*
 * Runs a timed splash sequence. For the first ten ticks paint shows a black start screen with the
 * first logo and two captions. At tick 40 a second logo replaces the first, and a white screen
 * follows with a caption that is revealed letter by letter. At tick 100, dispatchKey(1) fires.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen
{
  private Image logoImage; 

  public SplashScreen()
  {
    try
    {
      logoImage = Image.createImage("/pf.png");
    }
    catch(IOException ignored)
    {
    }
  }


  public final void paint(Graphics g)
  {
    // needsRedraw is cleared only after the start screen, so paint draws nothing until tick 40
    // sets it again. After that, the logo screen and bar are redrawn on every paint.
    if(needsRedraw)
      if(ticks < 10)
      {
        drawStartScreen(g);
        needsRedraw = false;
      }
      else
      {
        drawLogoScreen(g);
        drawProgressBar(g);
      }
  }
  
  
  private void drawProgressBar(Graphics g)
  {

      String dat = "WAP.STUDIO.EXAMPLE";
      int fontHeight = g.getFont().getHeight();
      int hx = width / 2;
      int hy = height - fontHeight - 5; 
      // The caption is revealed over ticks 40 to 60. At tick 50, percent is 50 and 9 of its 18
      // characters are shown.
      int percent = ((ticks - 40) * 100) / 20;
      
      if(percent > 100) percent = 100;
      
      int index = (dat.length() * percent) / 100;
      // Before tick 42 the index is 0, so the bar is not drawn at all.
      if(index <= 0) return;
      
      dat = dat.substring(0, index);
      
      g.setColor(0x00ff0000);
      // A red strip two pixels larger than the font on each side, with a pale yellow fill one
      // pixel inside it, borders the text.
      g.fillRect(0, hy - 2, width, fontHeight + 4);
      g.setColor(0x00ffff99);
      g.fillRect(0, hy - 1, width, fontHeight + 2);
      g.setColor(0x00ff0000);
      g.drawString(dat, hx, hy, Graphics.HCENTER | Graphics.TOP);

  }
    
  
  private void drawLogoScreen(Graphics g)
  {
    g.setColor(0xffffff);
    g.fillRect(0, 0, width, height);
    drawCentredLogo(g);
  }
  
  
  private void drawStartScreen(Graphics g)
  {
    int fh = g.getFont().getHeight();
    
    g.setColor(0x000000);
    g.fillRect(0, 0, width, height);
    
    drawCentredLogo(g);
    
    g.setColor(0xffffff);
    g.drawString("www.gameportal.example", width/2, 2, Graphics.HCENTER | Graphics.TOP);
    g.drawString("тысячи java-игр", width/2, height - fh - 2, Graphics.HCENTER | Graphics.TOP);
  }
  
  
  private void drawCentredLogo(Graphics g)
  {
    if(logoImage != null)
      g.drawImage(logoImage, (width - logoImage.getWidth())/2, (height - logoImage.getHeight())/2, Graphics.TOP | Graphics.LEFT);
  }
  
  
  public final void tick()
  {
    super.tick();
    
    // Swaps to the second logo at tick 40; on a load failure logoImage stays null and
    // drawCentredLogo draws nothing.
    if(ticks == 40)
    {
      logoImage = null;
      try
      {
        logoImage = Image.createImage("/3dr.png");
      }
      catch(IOException e) 
      { 
      }
      
      needsRedraw = true;
    }
    
    if(ticks == 100)
      app.dispatchKey(1);
  }
}
