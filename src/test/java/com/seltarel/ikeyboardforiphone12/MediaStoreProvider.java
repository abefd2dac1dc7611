/*
 * Stands in for the media store content provider. install registers it under MediaStore.AUTHORITY,
 * insert records a copy of each row and returns an id, and openFile backs that id with a file in
 * the media cache folder that onCreate prepares. Queries return empty cursors, update reports one
 * row changed and delete reports none. Code that writes media through the resolver therefore
 * succeeds, while tests inspect rows.
 */
package com.seltarel.ikeyboardforiphone12;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: it keeps each inserted row and its file. */
public class MediaStoreProvider extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    private File dir;

    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getCacheDir(), "media");
        // This succeeds whether the folder is new or already exists from an earlier start.
        return dir.mkdirs() || dir.isDirectory();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Storing a copy keeps later changes the caller makes to its values out of the recorded
        // row. The id is the row count after adding, so the first insert gets 1 and the second
        // gets 2.
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // The file is named after the uri's trailing id, so the id 1 from insert maps to media/1.
        // createNewFile leaves an existing file alone, so opening the same id again reuses it.
        File file = new File(dir, String.valueOf(ContentUris.parseId(uri)));
        try {
            file.createNewFile();
        } catch (IOException e) {
            // An IOException is turned into the FileNotFoundException that openFile's signature
            // allows.
            throw new java.io.FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection still needs column names, so a single _id column is used and the
        // cursor has no rows.
        return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
