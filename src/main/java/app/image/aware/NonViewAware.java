package app.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import c.f.a.c.j.e_2;
import c.f.a.c.j.h;
import app.image.aware.a_2;

/**
 * Image target with no backing view; its size and scale type are fixed at construction.
 */
public class NonViewAware implements a_2 {

    public final e_2 imageSize;
    public final h scaleType;
    public final String imageUri;


    /**
     * Without a URI, getId falls back to this instance's identity hash.
     */
    public NonViewAware(e_2 imageSize, h scaleType) {
        this(null, imageSize, scaleType);
    }

    /**
     * @param imageUri  image URI used as identifier; may be null
     * @param imageSize image size
     * @param scaleType scale type
     */
    public NonViewAware(String imageUri, e_2 imageSize, h scaleType) {
        if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
        if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

        this.imageUri = imageUri;
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return imageSize.b();
    }

    @Override
    public int getHeight() {
        return imageSize.a();
    }

    @Override
    public h d() {
        return scaleType;
    }

    @Override
    public View b() {
        // Always null: this target holds no view.
        return null;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public int getId() {
        // A null or empty URI gives a per-instance id; otherwise instances with equal URIs share
        // an id.
        return TextUtils.isEmpty(imageUri) ? super.hashCode() : imageUri.hashCode();
    }

    @Override
    public boolean a(Drawable drawable) {
        return true;
    }

    @Override
    public boolean e(Bitmap bitmap) {
        return true;
    }
}
