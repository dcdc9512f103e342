/*
 * Keeps a registry of logical image names mapped to resource paths, plus a list of loaded images.
 * registerAll fills names and paths in parallel. loadAt then loads the path at one index and
 * appends the result. Images therefore line up with names only when loadAt is called for 0, 1, 2
 * and so on in order. findImage finds a name's position and returns the image at that same
 * position.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// =================== Кэш изображений игры ===================
// регистрирует все спрайты

public final class ImageLibrary {

    private Vector names  = new Vector();
    private Vector paths  = new Vector();
    private Vector images = new Vector();

    public final void registerAll() {
		String prefix = "md/";
        register("car",    prefix + "car");
        register("car-l",  prefix + "car-l");
        register("car-r",  prefix + "car-r");
        
        // Each opponent or sign frame gets a short name but a folder path: for example, i=3 gives
        // the name a3 and the resource /opp1/3.png.
        for (int i = 0; i < 10; i++) register("a" + i, "opp1/" + i);
        for (int i = 0; i < 10; i++) register("b" + i, "opp2/" + i);
        for (int i = 0; i < 10; i++) register("d" + i, "s/" + i);
        
        


        registerName("pns");
        registerName("pnt");
        registerName("pnl");
        registerName("kmh");
        registerName("boom");
        registerName("smoke");
        registerName("sgl");
        registerName("sgn");
        registerName("sgr");
        registerName("map-o");
        registerName("map-y");
        registerName("sm-bg");
        registerName("sm-r");
        registerName("sm-g");

    }


    public final int count() { return names.size(); }



    private void registerName(String name) {
        names.addElement(name);
        paths.addElement(name);
    }

    // имя и путь раздельно (для папок вида opp1/0 → name="a0")
    private void register(String name, String path) {
        names.addElement(name);
        paths.addElement(path);
    }

    // загружает картинку по глобальному пути
    public static Image loadImage(String path) {
        Image img = null;
        // Paths are taken from the jar root with .png appended. A missing resource yields null
        // rather than an exception.
        try { img = Image.createImage("/" + path + ".png"); }
        catch (IOException e) { img = null; }
        return img;
    }

    // загружает по полному пути из списка
    public final void loadAt(int index) {
        String path = (String) paths.elementAt(index);
        Image  img  = loadImage(path);
        images.addElement(img);
    }

    // ищет загруженное изображение по логическому имени
    public final Image findImage(String name) {
        for (int i = 0; i < count(); i++) {
            if (name.equals(names.elementAt(i)))
                return (Image) images.elementAt(i);
        }
        return null;
    }
}
