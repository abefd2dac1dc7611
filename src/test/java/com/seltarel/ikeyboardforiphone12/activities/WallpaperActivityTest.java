/*
 * Checks the wallpaper screens under a shadow that records the wallpaper set. The bundled grid
 * opens a set screen for a drawable. The 4K entry opens an HD list fetched as JSON from a local
 * server, whose URL is given in a system property. Each set screen shares, saves into a DCIM
 * folder and sets its image; saving must fail when a file sits at the folder's path. Ads are off
 * unless a test turns them on.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AdPreferences;

import com.seltarel.ikeyboardforiphone12.KeyboardApp;
import com.seltarel.ikeyboardforiphone12.LocalServer;
import com.seltarel.ikeyboardforiphone12.MediaStoreProvider;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.WallpaperShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class WallpaperActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The HD list is fetched from the URL in this property, so it must be set before a list
        // screen is built; tearDown clears it again.
        System.setProperty("wallpaper.list.url", server.url("/wallpaper/list.json"));
        // Ads start off; only the locked-entry test turns them on.
        AdPreferences.setAdMobShowStatus(0);
        MediaStoreProvider.install();
        // Cleared so that each test's check on the set wallpaper proves its own set.
        WallpaperShadow.wallpaper = null;
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("wallpaper.list.url");
    }

    private static void loadAds(Activity activity) {
        AdManager.getInstance().loadRewardedAd(activity);
        AdManager.getInstance().loadInterstitialAd(activity);
    }

    private static File[] saved() {
        // listFiles gives null when the folder is missing or is a file, and the helper turns that
        // into an empty array.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "iPhone Wallpaper Store").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Share, save and set, on a wallpaper screen whose image is shown. */
    private static void shareSaveAndSet(Activity screen) {
        screen.findViewById(R.id.llShare).performClick();
        // Share starts a chooser; the send intent is its EXTRA_INTENT and must carry an image
        // stream.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Counting before and after makes files from earlier steps harmless; a save must add
        // exactly one file.
        int before = saved().length;
        screen.findViewById(R.id.llDownload).performClick();
        assertEquals(before + 1, saved().length);
        assertTrue(saved()[0].getName().startsWith("iPhoneWallpaper"));

        screen.findViewById(R.id.llSetWallpaper).performClick();
        // Setting asks for confirmation first; only tvYes applies it through the shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertNotNull(WallpaperShadow.wallpaper);

        // The folder cannot be made: a file stands in its place.
        File store = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "iPhone Wallpaper Store");
        // The saved files are removed first so that the folder itself can be deleted.
        for (File file : saved()) {
            file.delete();
        }
        store.delete();
        try {
            // An IOException here fails the test, rather than letting it check the wrong case.
            store.createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.llDownload).performClick();
        // The error toast has a custom view, so its text is read from tvToast.
        assertEquals("Something Went Wrong ! Please Try Again", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        // The blocking file is removed so that later saves can make the folder.
        store.delete();
    }

    @Test
    public void aBundledWallpaperIsSharedSavedAndSet() {
        WallpaperActivity list = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        loadAds(list);
        GridView grid = list.findViewById(R.id.grid);
        // 18 bundled wallpapers. Position 4 must pass the fifth drawable's resource id as
        // POSITION, not the index, and it is clicked with no view and id 0.
        assertEquals(18, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(R.drawable.wallpaper_05, open.getIntExtra("POSITION", 0));

        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, open).setup().get();
        shareSaveAndSet(screen);
    }

    @Test
    public void theHdListComesFromTheServerAndAWallpaperOpensSavesAndSets() throws InterruptedException {
        // With wallpaperLocked true, the 4K entry opens directly; the last test shows that false
        // keeps it shut.
        KeyboardApp.wallpaperLocked = true;
        WallpaperActivity list = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        loadAds(list);
        list.findViewById(R.id.rl4KWallpaper).performClick();
        Intent hd = shadowOf(list).getNextStartedActivity();
        assertEquals(HDWallpaperActivity.class.getName(), hd.getComponent().getClassName());

        HDWallpaperActivity hdList = Robolectric.buildActivity(HDWallpaperActivity.class, hd).setup().get();
        RecyclerView recycler = hdList.findViewById(R.id.rvHDWallpaper);
        // The list arrives over the network and the served file holds three entries; the spinner
        // must be gone once they show.
        SplashScreenActivityTest.waitFor(() -> recycler.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, ((ProgressBar) hdList.findViewById(R.id.pbLoading)).getVisibility());
        // Measure and layout make the RecyclerView create view holders, without which
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlWallpaperLayout).performClick();
        Intent open = shadowOf(hdList).getNextStartedActivity();
        // Position 1 must pass the second entry's full URL, hd2.png on the local server.
        assertEquals(server.url("/wallpaper/hd2.png"), open.getStringExtra("stringImageURL"));

        HDWallpaperSetActivity screen = Robolectric.buildActivity(HDWallpaperSetActivity.class, open).setup().get();
        // The placeholder is 64 px wide; the image from the server is cropped to the view.
        SplashScreenActivityTest.waitFor(() -> screen.wallpaperView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) screen.wallpaperView.getDrawable()).getBitmap().getWidth() != 64);
        shareSaveAndSet(screen);
    }

    @Test
    public void anUnreachableListHidesTheSpinnerAndShowsNothing() throws InterruptedException {
        // Overrides the URL set in setUp with a path the server does not serve.
        System.setProperty("wallpaper.list.url", server.url("/wallpaper/missing.json"));
        HDWallpaperActivity hdList = Robolectric.buildActivity(HDWallpaperActivity.class).setup().get();
        ProgressBar spinner = hdList.findViewById(R.id.pbLoading);
        SplashScreenActivityTest.waitFor(() -> spinner.getVisibility() == View.GONE);
        // On failure the spinner still hides and the adapter stays empty.
        assertEquals(0, ((RecyclerView) hdList.findViewById(R.id.rvHDWallpaper)).getAdapter().getItemCount());
    }

    @Test
    public void the4kEntryStaysLockedWhileNoVideoLoads() {
        KeyboardApp.wallpaperLocked = false;
        // With ads on and the lock false, the entry shows the watch-video dialog. With no rewarded
        // ad loaded, that button leaves the flag false and starts nothing.
        AdPreferences.setAdMobShowStatus(1);
        WallpaperActivity list = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        loadAds(list);
        list.findViewById(R.id.rl4KWallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatchVideo).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(KeyboardApp.wallpaperLocked);
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
