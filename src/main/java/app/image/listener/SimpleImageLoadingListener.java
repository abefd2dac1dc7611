package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import c.f.a.c.j.b_2;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
