/*
 * Robolectric tests for the ringtone screen. It lists six sounds and plays and pauses one. It sets
 * a sound as the system ringtone, notification or alarm, asks for write-settings access when that
 * is missing, sets a contact's ringtone and shares a sound. open installs the media store
 * provider, gives every media source a 1000 ms length, waits for the list to fill and lays it out
 * so view holders exist. setAs taps an entry in the options row that opens at position 1, under
 * the first sound.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RingtoneAdapter;
import app.ads.AdManager;

import com.seltarel.ikeyboardforiphone12.MediaStoreProvider;
import com.seltarel.ikeyboardforiphone12.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {
    private RingtoneActivity screen;
    private RecyclerView list;

    /** One contact, whose row records the custom ringtone it is given; as the user dictionary, one word. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static so that a test can read it after the screen's update goes through the resolver;
         * it holds only the last update.
         */
        static ContentValues updated;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row carries the columns for both uses: contact id 7 with its display name, and a
            // word for user dictionary queries.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "word"});
            cursor.addRow(new Object[]{7, "Ann Lee", "frobnicate"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = values;
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void open() throws InterruptedException {
        MediaStoreProvider.install();
        // Each source lasts 1000 ms with no preparation delay, so playback can start without a
        // real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        screen = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        AdManager.getInstance().loadInterstitialAd(screen);
        list = screen.findViewById(R.id.recyclerView);
        // The sounds load in the background, so the list is laid out only once all six rows are
        // in.
        SplashScreenActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout();
    }

    private void layout() {
        // Without measure and layout, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the set-as row under the first sound and taps one of its entries. */
    private void setAs(int entry) {
        row(0).findViewById(R.id.ivMoreOption).performClick();
        // The options row is inserted at position 1, so the list is laid out again before that row
        // can be found.
        layout();
        row(1).findViewById(entry).performClick();
    }

    /** Write-settings access (app op 23) as the system settings screen grants or takes it. */
    private static void writeSettings(int mode) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class))
                .setMode(23, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void listsTheSoundsAndPlaysThenPausesOne() {
        assertEquals("Classic Ring", ((android.widget.TextView) row(0).findViewById(R.id.tvRingName)).getText().toString());
        row(2).findViewById(R.id.ivPlayPause).performClick();
        // Runs the main looper so the player's queued prepare and start steps complete before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(RingtoneActivity.mediaPlayer.isPlaying());
        assertEquals("digital_beep.wav", RingtoneAdapter.playingName);
        layout();
        // The list is laid out again so that row 2 is bound with the playing state and its
        // equalizer animates.
        assertTrue(((EqualizerView) row(2).findViewById(R.id.equalizer_view)).isAnimating());

        row(2).findViewById(R.id.ivPlayPause).performClick();
        assertFalse(RingtoneActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void setsTheSystemRingtoneNotificationAndAlarm() throws InterruptedException {
        // With write-settings allowed, each choice sets the system default directly instead of
        // showing the permission dialog.
        writeSettings(android.app.AppOpsManager.MODE_ALLOWED);
        int[] entries = {R.id.relativeViewRingtone, R.id.relativeViewNotification, R.id.relativeViewAlaram};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < entries.length; i++) {
            int type = types[i];
            setAs(entries[i]);
            SplashScreenActivityTest.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(screen, type) != null);
            // The options button is tapped again before the next pass, so that setAs can open the
            // row once more.
            row(0).findViewById(R.id.ivMoreOption).performClick();
            layout();
        }
        // Setting a sound leaves a copy under iKeyboard on external storage, named after the
        // sound.
        File copy = new File(android.os.Environment.getExternalStorageDirectory(), "iKeyboard/classic_ring.wav");
        assertTrue(copy.length() > 0);
    }

    @Test
    public void withoutWriteSettingsThePermissionDialogShows() {
        // MODE_ERRORED denies write-settings, so choosing ringtone shows a dialog whose Yes starts
        // the system screen for that access.
        writeSettings(android.app.AppOpsManager.MODE_ERRORED);
        setAs(R.id.relativeViewRingtone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
    }

    @Test
    public void setsAContactsRingtone() throws InterruptedException {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // With the contacts permissions granted, the screen goes straight to the contact picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        setAs(R.id.relativeViewContact);
        SplashScreenActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns contact 7 as the pick, and the screen then writes custom_ringtone through the
        // provider's update.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertNotNull(ContactsProvider.updated.getAsString("custom_ringtone"));
    }

    @Test
    public void sharesASound() throws InterruptedException {
        setAs(R.id.relativeViewShare);
        // The sound is prepared in the background before a chooser starts, and the chooser's
        // wrapped send intent must carry the sound as a stream.
        SplashScreenActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
