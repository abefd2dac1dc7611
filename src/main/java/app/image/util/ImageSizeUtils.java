/*
 * Sizes image decoding. It picks a sample size that shrinks a source toward a target for a scale
 * type, computes a float scale for a final resize, and defines a target size for a view. Every
 * sample size is then raised until the decoded image fits a square limit. That limit is set once,
 * at class load, from the GL maximum texture size.
 */
package app.image.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
    private static final int MAX_SIZE_DEFAULT = 2048;
    private static ImageSize maxBitmapSize;

    static {
        // The limit is the larger of the reported GL_MAX_TEXTURE_SIZE and 2048, so it is never
        // under 2048.
        int[] maxTexLen = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTexLen, 0);
        int maxBitmapDimension = Math.max(maxTexLen[0], MAX_SIZE_DEFAULT);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    private ImageSizeUtils() {
    }

    public static int computeImageSampleSize (ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scale = 1;
        // Example: source 4000x3000, target 1000x500. With power-of-2 scaling, FIT_INSIDE doubles
        // until both halves fit, reaching 4 (1000x750 decoded), while CROP stops as soon as either
        // half fits, at 2. Without it, FIT_INSIDE takes max(4,6)=6 and CROP min(4,6)=4; that
        // branch divides by the target size, so a zero target throws.
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > targetWidth
                            || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);

                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > targetWidth
                            && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);

                }
                break;
        }

        // Integer division gives 0 when the target exceeds the source, as in 100/200. This floor
        // keeps the divisor at 1 or more for computeMaxSampleSize.
        if (scale < 1) {
            scale = 1;
        }
        scale = computeMaxSampleSize(srcWidth, srcHeight , scale, powerOf2Scale);
        return scale;
    }

    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize,
                                          ViewScaleType viewScaleType, boolean stretch) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();

        final float widthScale = (float) srcWidth / destWidth;
        final float heightScale = (float) srcHeight / destHeight;

        int targetWidth;
        int targetHeight;
        boolean rescale;
        // The side whose ratio wins is fixed to the target and the other side is kept in
        // proportion. Example: source 1000x500, target 200x200, FIT_INSIDE gives ratios 5 and 2.5,
        // so 200x100, and the result is 0.2.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            targetWidth = destWidth;
            targetHeight = (int) (srcHeight / widthScale);
        } else {
            targetWidth = (int) (srcWidth / heightScale);
            targetHeight = destHeight;
        }
        // Without stretch, only shrinking counts: source 100x50 into 200x200 gives 200x100, which
        // is not smaller, so 1 is returned. With stretch the same case returns 2.
        rescale = !stretch && targetWidth < srcWidth && targetHeight < srcHeight
                || stretch && targetWidth != srcWidth && targetHeight != srcHeight;
        if (rescale) {
            return (float) targetWidth / srcWidth;
        } else {
            return 1;
        }
    }

    /**
     * Rounds each side's ratio to the limit up and keeps the larger; with a 2048 limit, 5000x3000
     * gives max(3, 2) = 3.
     */
    public static int computeMaxSampleSizeRatio (ImageSize imageSize) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        int maxSampleSize = Math.max(
                (int) Math.ceil(width / (float) maxWidth),
                (int) Math.ceil(height / (float) maxHeight)
        );
        return maxSampleSize;
    }

    /**
     * Grows the scale until both decoded sides fit the limit. Example with 2048: a width of 9000
     * at scale 1 goes 2, 4, 8 (1125) by doubling, or 2, 3, 4, 5 (1800) by single steps.
     */
    private static int computeMaxSampleSize (int srcWidth, int srcHeight, int srcSampleSize, boolean powerOf2Scale) {
        int width = srcWidth;
        int height = srcHeight;

        int scale = srcSampleSize;

        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        while (true) {
            if ((width / scale) > maxWidth || (height / scale) > maxHeight) {
                if (powerOf2Scale) {
                    scale *= 2;
                } else {
                    scale++;
                }
            } else {
                break;
            }
        }
        return scale;
    }

    /**
     * Each side falls back on its own: a view width of 0 with height 300 and a max of 800x600
     * gives 800x300.
     */
    public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxImageSize) {
        int width = imageAware.getWidth();
        if (width <= 0) width = maxImageSize.getWidth();

        int height = imageAware.getHeight();
        if (height <= 0) height = maxImageSize.getHeight();

        return new ImageSize(width, height);
    }
}
