/*
 * Fixed build constants for a release, non-debug build: the application id, the version code and
 * name, and the base addresses of the realtime database and the wallpaper list service.
 */
package app.build;

/**
 * Build-time configuration values of the app.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.seltarel.ikeyboardforiphone12";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "2.6";
    public static final String FIREBASE_URL = "https://your-project-id-default-rtdb.firebaseio.com/";
    public static final String WALLPAPER_URL = "https://wallpapers.example/api/get_wallpaper.php";
}
