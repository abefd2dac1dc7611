package app.keyboard.base.item;

/**
 * One wallpaper of the HD list: the address of its image.
 */
public class WallpaperItem {
    public String imageUrl;
}
