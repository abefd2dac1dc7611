/*
 * Lets the image loader decode an image for a target that has no view. It reports a fixed size and
 * scale type given at construction, and its two set methods accept the image without showing it,
 * always returning true. getWrappedView gives null and isCollected gives false, so the target
 * never reads as gone.
 */
package app.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class NonViewAware implements ImageAware {

    public final ImageSize imageSize;
    public final ViewScaleType scaleType;
    /**
     * May be null; it is used only by getId.
     */
    public final String imageUri;


    public NonViewAware(ImageSize imageSize, ViewScaleType scaleType) {
        this(null, imageSize, scaleType);
    }

    /**
     * @param imageUri  image URI used as identifier; may be null
     * @param imageSize image size
     * @param scaleType scale type
     */
    public NonViewAware(String imageUri, ImageSize imageSize, ViewScaleType scaleType) {
        // Both checks run before any field is set, so a built instance always has a size and a
        // scale type.
        if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
        if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

        this.imageUri = imageUri;
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return imageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return imageSize.getHeight();
    }

    @Override
    public ViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    /**
     * Instances with equal non-empty URIs share an id. With a null or empty URI the id is this
     * object's identity hash, so each such instance differs.
     */
    @Override
    public int getId() {
        return TextUtils.isEmpty(imageUri) ? super.hashCode() : imageUri.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
