package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.adapter.RingtoneItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ringtone list: the sounds bundled in res/raw, kept by category in a small database.
 * prepare() empties it and populate() fills it again; getRingtones lists one category.
 */
public class RingtoneDataManager extends SQLiteOpenHelper {
    /** Title and file of each bundled sound; the file without its extension is its raw resource. */
    private static final String[][] SOUNDS = {
            {"Classic Ring", "classic_ring.wav"}, {"Soft Chime", "soft_chime.wav"}, {"Digital Beep", "digital_beep.wav"},
            {"Marimba", "marimba.wav"}, {"Alarm Bell", "alarm_bell.wav"}, {"Notify Ping", "notify_ping.wav"}};

    public RingtoneDataManager(Context context) {
        super(context, "ringtones.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ringtone (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, title TEXT, file_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ringtone");
        onCreate(db);
    }

    public void prepare() {
        getWritableDatabase().delete("ringtone", null, null);
    }

    public void populate() {
        SQLiteDatabase db = getWritableDatabase();
        for (String[] sound : SOUNDS) {
            ContentValues values = new ContentValues();
            values.put("category", "1");
            values.put("title", sound[0]);
            values.put("file_name", sound[1]);
            db.insert("ringtone", null, values);
        }
    }

    /**
     * One header row a sound, collapsed: its child row, which holds the set-as actions, waits in
     * children until the header is tapped.
     */
    public List<RingtoneItem> getRingtones(String category) {
        List<RingtoneItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("ringtone", new String[]{"title", "file_name"},
                "category = ?", new String[]{category}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                RingtoneItem header = new RingtoneItem(0, cursor.getString(0), cursor.getString(1));
                header.children = new ArrayList<>(Collections.singletonList(new RingtoneItem(1, cursor.getString(0), cursor.getString(1))));
                items.add(header);
            }
        }
        return items;
    }
}
