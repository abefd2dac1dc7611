/*
 * Builds memory-cache keys of the form URI, underscore, width, "x", height, and searches them.
 * Every size cached for one URI can then be found, read or dropped through the prefix URI plus
 * underscore.
 */
package app.image.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheUtils {
    private static final String KEY_SEPARATOR = "_";
    private static final String SIZE_SEPARATOR = "x";

    private CacheUtils() {
    }

    /**
     * Compares keys by everything before the last underscore, so sizes of one URI compare equal:
     * "pic_100x50" and "pic_200x100" both reduce to "pic" and give 0. A key with no underscore
     * makes substring get -1 and throw.
     */
    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                String left = lhs.substring(0,lhs.lastIndexOf(KEY_SEPARATOR));
                String right = rhs.substring(0,rhs.lastIndexOf(KEY_SEPARATOR));
                return left.compareTo(right);
            }
        };
    }

    public static List<String> findCacheKeysForImageUri(String imageUri, MemoryCache cache) {
        List<String> result = new ArrayList<>();
        // Matches by prefix because generateKey puts the URI and the separator first.
        for (String key : cache.keys()) {
            if (key.startsWith(imageUri + KEY_SEPARATOR)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Uses the same prefix match as findCacheKeysForImageUri and adds what cache.get returns for
     * each matching key.
     */
    public static List<Bitmap> findBitmapsForImageUri(String imageUri, MemoryCache cache) {
        List<Bitmap> result = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(imageUri + KEY_SEPARATOR)) {
                result.add(cache.get(key));
            }
        }
        return result;
    }

    /**
     * Example: if getWidth() returns 100 and getHeight() returns 50, "pic" becomes "pic_100x50".
     */
    public static String generateKey (String imageUri, ImageSize targetSize) {
        return new StringBuilder(imageUri)
                .append(KEY_SEPARATOR).append(targetSize.getWidth())
                .append(SIZE_SEPARATOR).append(targetSize.getHeight())
                .toString();
    }

    /**
     * Collects the matching keys first and removes them after the scan, so the cache is not
     * changed while its keys are being walked.
     */
    public static void removeFromCache(String imageUri, MemoryCache cache) {
        List<String> keysToRemove = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(imageUri + KEY_SEPARATOR)) {
                keysToRemove.add(key);
            }
        }
        for (String keyToRemove : keysToRemove) {
            cache.remove(keyToRemove);
        }
    }
}
