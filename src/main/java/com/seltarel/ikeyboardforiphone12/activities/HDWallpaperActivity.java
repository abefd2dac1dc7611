/*
 * Shows a three-column grid of wallpapers fetched as JSON over HTTP. onCreate wires the views and
 * builds the adapter around the shared wallpapers list, then calls loadWallpapers, which shows the
 * spinner and queues a GET on the app-wide request queue. On success, parseWallpapers appends one
 * WallpaperItem per array entry to that same list, calls refresh on the adapter and hides the
 * spinner. On failure only the spinner is hidden.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;
import app.ads.AdManager;
import app.keyboard.base.item.WallpaperItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltarel.ikeyboardforiphone12.KeyboardApp;
import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDWallpaperActivity extends AppCompatActivity {

    /**
     * This list object is passed to the adapter in onCreate, so parseWallpapers appends to it
     * rather than replacing it.
     */
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public WallpaperAdapter wallpaperAdapter;
    public RecyclerView wallpaperList;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;

    private void parseWallpapers(String jsonString) {
        try {
            // The body must be an object whose "ALL_IN_ONE_WALLPAPER" key holds an array. A
            // missing key or malformed body throws JSONException, which is caught below, so the
            // refresh and spinner hiding still run.
            JSONArray array = new JSONObject(jsonString).getJSONArray("ALL_IN_ONE_WALLPAPER");
            // An array that serializes exactly as "[0]" is treated as an empty result and adds
            // nothing.
            if (!array.toString().equals("[0]"))
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    WallpaperItem item = new WallpaperItem();
                    // A missing "wallpaper_url" throws JSONException and ends the loop, but
                    // entries already added stay in the list.
                    item.imageUrl = object.getString("wallpaper_url");
                    wallpapers.add(item);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after both a full parse and a caught parse error.
        wallpaperAdapter.refresh();
        progressBar.setVisibility(View.GONE);
    }

    private void onWallpaperLoadError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public void loadWallpapers() {
        progressBar.setVisibility(View.VISIBLE);
        // A "wallpaper.list.url" system property overrides the built-in endpoint.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("wallpaper.list.url", "https://api.example/wallpaper/get_wallpaper.php"), response -> parseWallpapers(response), error -> onWallpaperLoadError(error));
        // Zero retries means the request is attempted once. A failure goes straight to
        // onWallpaperLoadError.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        KeyboardApp.getInstance().addToRequestQueue(stringRequest);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdwallpaper);
        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        wallpaperList = findViewById(R.id.rvHDWallpaper);
        progressBar = findViewById(R.id.pbLoading);
        layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        wallpaperAdapter = new WallpaperAdapter(wallpapers, this);
        wallpaperList.setHasFixedSize(true);
        wallpaperList.setAdapter(wallpaperAdapter);
        wallpaperList.setLayoutManager(layoutManager);
        loadWallpapers();
    }
}
