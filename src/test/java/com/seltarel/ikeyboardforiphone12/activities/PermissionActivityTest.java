/*
 * Robolectric test for the permission screen. While permissions are missing, start is refused with
 * a toast, and the permission button requests three permissions. After they are granted, start
 * opens the enable-and-switch screen. start builds the screen and loads a rewarded ad.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import app.ads.AdManager;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private PermissionActivity start() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        AdManager.getInstance().loadRewardedAd(activity);
        return activity;
    }

    @Test
    public void startAsksForThePermissionsUntilTheyAreGranted() {
        PermissionActivity activity = start();
        activity.findViewById(R.id.btnStart).performClick();
        // The toast uses a custom view, so its text is read from the tvToast view inside it.
        assertEquals("Please Allow Permission !", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());

        activity.findViewById(R.id.btnPermission).performClick();
        // Checks only the number of permissions requested in one request, not which ones they are.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // Grants the three permissions directly on the application, after which start proceeds
        // instead of showing the toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(EnableSwitchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
