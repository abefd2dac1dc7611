/*
 * Displays the activity_upcoming layout and closes the screen when the ivBack view is tapped.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.ikeyboardforiphone12.R;

public class UpComingActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming);
        // Must follow setContentView, since findViewById searches the inflated layout; a layout
        // without ivBack would return null and this call would fail.
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }
}
