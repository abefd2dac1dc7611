package com.seltarel.ikeyboardforiphone12.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import b.b.k0;
import b.c.b.e_2;

import c.b.a.b_2;

import app.ads.AdManager;
import app.ads.AdPreferences;

import com.seltarel.ikeyboardforiphone12.R;

/**
 * Lists three promoted apps plus a native ad slot. Icon, name and link for each entry all come
 * from AdPreferences.
 */
public class MoreAppActivity extends e_2 {

    public AppCompatImageView topRatedIcon1, topRatedIcon2, topRatedIcon3;
    public AppCompatTextView topRatedName1, topRatedName2, topRatedName3;

    @Override
    public void onCreate(@k0  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);


        findViewById(R.id.ivBack).setOnClickListener(view -> {
            onBackClick(view);
        });

        // The ad slots are looked up in the layout set above, so this call must follow
        // setContentView.
        AdManager.getInstance().loadFacebookNativeAd(MoreAppActivity.this, findViewById(R.id.tvNativeSpaceForAds),findViewById(R.id.fbNative));

        topRatedIcon1 = findViewById(R.id.ivTopRatedAppIcon1);
        topRatedIcon2 = findViewById(R.id.ivTopRatedAppIcon2);
        topRatedIcon3 = findViewById(R.id.ivTopRatedAppIcon3);

        topRatedName1 = findViewById(R.id.tvTopRatedAppName1);
        topRatedName2 = findViewById(R.id.tvTopRatedAppName2);
        topRatedName3 = findViewById(R.id.tvTopRatedAppName3);

        b_2.E(getApplicationContext()).t(AdPreferences.getTopRatedAppIcon1()).s1(topRatedIcon1);
        b_2.E(getApplicationContext()).t(AdPreferences.getTopRatedAppIcon2()).s1(topRatedIcon2);
        b_2.E(getApplicationContext()).t(AdPreferences.getTopRatedAppIcon3()).s1(topRatedIcon3);

        // Entries pair by number: name 1, icon 1 and link 1 must all describe the same app.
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

    /**
     * The back arrow closes only this screen.
     */
    private void onBackClick(View v) {
        finish();
    }

    private void onTopRatedApp1Click(View view)
    {
        // The link is opened with ACTION_VIEW, so any app that handles the URI may open it.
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
