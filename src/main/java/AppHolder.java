/**
 * Gives subclasses the shared AppContext through the app field.
 */
public class AppHolder {

    public AppContext app;

    public AppHolder() {
        this.app = AppContext.getInstance();
    }
}
