package com.seltarel.ikeyboardforiphone12;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system wallpaper for tests: Robolectric 4.18.1's own WallpaperManager shadow needs a class
 * of Android 16 that SDK 35 lacks, so this one takes its place and keeps the wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}
