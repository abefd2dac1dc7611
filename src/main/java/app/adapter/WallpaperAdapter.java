/*
 * Shows wallpapers in a RecyclerView, loading each item's imageUrl into its tile with Glide and a
 * placeholder drawable. A tap opens HDWallpaperSetActivity with the URL in the "stringImageURL"
 * extra. When an interstitial ad is loaded, the ad is shown first and the activity is opened from
 * its callback.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import app.ads.AdManager;
import app.keyboard.base.item.WallpaperItem;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.HDWallpaperSetActivity;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<WallpaperItem> wallpapers;

    public static class WallpaperHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView image;

        public WallpaperHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rlWallpaperLayout);
            this.image = view.findViewById(R.id.ivWallpaper);
        }
    }

    public WallpaperAdapter(ArrayList<WallpaperItem> wallpapers, Activity activity) {
        this.wallpapers = wallpapers;
        this.activity = activity;
    }

    /**
     * Redraws every tile after the caller has changed the wallpapers list in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The adapter is declared with the raw RecyclerView.Adapter type, so the holder is checked
        // before the cast.
        if (viewHolder instanceof WallpaperHolder) {
            WallpaperHolder holder = (WallpaperHolder) viewHolder;
            // Holders marked not recyclable are not returned to the pool for reuse, so scrolling
            // inflates new tile views.
            holder.setIsRecyclable(false);
            try {
                Glide.with(this.activity).load(this.wallpapers.get(i).imageUrl).placeholder(R.drawable.customplaceholder).into(holder.image);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            holder.container.setOnClickListener(view -> onItemClicked(i, view));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach set to false gives the tile the parent's layout
        // params without adding it twice.
        return new WallpaperHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_onlinewallpaper, viewGroup, false));
    }

    // Shows an interstitial ad first when one is loaded
    private void onItemClicked(final int i, View view) {
        // Both branches start the same activity with the same extra. The first defers it until the
        // ad's callback runs.
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> openWallpaper(i));
        } else {
            Intent intent = new Intent(this.activity, HDWallpaperSetActivity.class);
            intent.putExtra("stringImageURL", this.wallpapers.get(i).imageUrl);
            this.activity.startActivity(intent);
        }
    }

    private void openWallpaper(int i) {
        Intent intent = new Intent(this.activity, HDWallpaperSetActivity.class);
        intent.putExtra("stringImageURL", this.wallpapers.get(i).imageUrl);
        this.activity.startActivity(intent);
    }
}
