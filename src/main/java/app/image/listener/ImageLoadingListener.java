package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import c.f.a.c.j.b_2;

/**
 * Callbacks for the load of one image URI; completion delivers the decoded bitmap.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);
    void onLoadingCancelled(String imageUri, View view);
    void onLoadingFailed(String imageUri, View view, b_2 failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

}
