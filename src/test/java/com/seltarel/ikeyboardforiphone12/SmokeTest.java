package com.seltarel.ikeyboardforiphone12;

import static org.junit.Assert.assertNotNull;

import com.seltarel.ikeyboardforiphone12.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void homeStarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.llIPhoneTheme));
    }
}
