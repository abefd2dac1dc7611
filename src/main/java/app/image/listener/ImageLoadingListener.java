/*
 * Callbacks for the course of one image load, each given the image URI and the target view; a
 * failure also carries its reason.
 */
package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);
    void onLoadingCancelled(String imageUri, View view);
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

}
