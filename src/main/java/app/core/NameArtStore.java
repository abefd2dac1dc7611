/*
 * Keeps two strings in the private SharedPreferences file "NameArtPref". save writes both under
 * KEY_ART and KEY_MENU_SCREEN and commits synchronously, and load reads them back into a new map.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class NameArtStore {
    private static final String PREFS_NAME = "NameArtPref";
    public static final String KEY_ART = "0";
    public static final String KEY_MENU_SCREEN = "MenuScreen";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;
    public int pendingCount = 0;

    public NameArtStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.commit();
    }

    public void save(String art, String menuScreen) {
        editor.putString(KEY_ART, art);
        editor.putString(KEY_MENU_SCREEN, menuScreen);
        editor.commit();
    }

    /**
     * Both keys are always present in the returned map, and a value never saved comes back as
     * null.
     */
    public HashMap<String, String> load() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put(KEY_MENU_SCREEN, prefs.getString(KEY_MENU_SCREEN, null));
        map.put(KEY_ART, prefs.getString(KEY_ART, null));
        return map;
    }
}
