package subscriptions;
public class ScreenAccess {
    public static void start(host.Tv tv) throws Exception { Screen.startSignedIn(tv); }
    public static void dock(host.Tv tv, String s) throws Exception { Screen.openDock(tv, s); }
    public static void click(host.Tv tv, String s) throws Exception { Screen.click(tv, s); }
}
