/*
 * Screen that promotes three other apps. It loads a native ad, fills three icon and name pairs
 * from AdPreferences, and opens the matching AdPreferences link in an ACTION_VIEW intent when a
 * row is tapped. The back arrow simply finishes the screen.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.ads.AdManager;
import app.ads.AdPreferences;

import com.seltarel.ikeyboardforiphone12.R;

public class MoreAppActivity extends AppCompatActivity {

    /**
     * Icon and name views are paired by number: slot 1 shows getTopRatedAppIcon1 and
     * getTopRatedAppName1 and opens getTopRatedAppLink1, and the same holds for slots 2 and 3.
     */
    public AppCompatImageView topRatedIcon1, topRatedIcon2, topRatedIcon3;
    public AppCompatTextView topRatedName1, topRatedName2, topRatedName3;

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);


        findViewById(R.id.ivBack).setOnClickListener(view -> {
            onBackClick(view);
        });

        // Uses the same native ad view IDs as the main screen, so activity_moreapp provides
        // tvNativeSpaceForAds and fbNative for the ad loader.
        AdManager.getInstance().loadFacebookNativeAd(MoreAppActivity.this, findViewById(R.id.tvNativeSpaceForAds),findViewById(R.id.fbNative));

        topRatedIcon1 = findViewById(R.id.ivTopRatedAppIcon1);
        topRatedIcon2 = findViewById(R.id.ivTopRatedAppIcon2);
        topRatedIcon3 = findViewById(R.id.ivTopRatedAppIcon3);

        topRatedName1 = findViewById(R.id.tvTopRatedAppName1);
        topRatedName2 = findViewById(R.id.tvTopRatedAppName2);
        topRatedName3 = findViewById(R.id.tvTopRatedAppName3);

        // Glide loads each icon asynchronously with the application context, while the name text
        // below is set straight away.
        Glide.with(getApplicationContext()).load(AdPreferences.getTopRatedAppIcon1()).into(topRatedIcon1);
        Glide.with(getApplicationContext()).load(AdPreferences.getTopRatedAppIcon2()).into(topRatedIcon2);
        Glide.with(getApplicationContext()).load(AdPreferences.getTopRatedAppIcon3()).into(topRatedIcon3);

        topRatedName1.setText(AdPreferences.getTopRatedAppName1());
        topRatedName2.setText(AdPreferences.getTopRatedAppName2());
        topRatedName3.setText(AdPreferences.getTopRatedAppName3());

        findViewById(R.id.llTopRatedApp1).setOnClickListener(view -> {
            onTopRatedApp1Click(view);
        });
        findViewById(R.id.llTopRatedApp2).setOnClickListener(view -> {
            onTopRatedApp2Click(view);
        });
        findViewById(R.id.llTopRatedApp3).setOnClickListener(view -> {
            onTopRatedApp3Click(view);
        });

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTopRatedApp1Click(View view)
    {
        // Each link string is parsed as a Uri and handed to the system, which decides which app
        // opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getTopRatedAppLink1())));
    }

    private void onTopRatedApp2Click(View view)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getTopRatedAppLink2())));
    }

    private void onTopRatedApp3Click(View view)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getTopRatedAppLink3())));
    }

}
