/*
 * Mutable holder for one sound's url, name, title, file name and thumbnail, with a getter and
 * setter for each.
 */
package app.core;

public class SoundItem {
    public String title;
    public String fileName;
    public String url;
    public String name;
    public String thumbnail;

    public String getTitle() {
        return title;
    }
    public String getFileName() {
        return fileName;
    }
    public String getUrl() {
        return url;
    }
    public String getName() {
        return name;
    }
    public String getThumbnail() {
        return thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * The arguments run url, name, title, fileName, thumbnail, unlike the field order, so swapped
     * arguments compile without error.
     */
    public SoundItem(String url, String name, String title, String fileName, String thumbnail) {
        this.url = url;
        this.name = name;
        this.title = title;
        this.fileName = fileName;
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves url null. A null url given to RingtoneSetTask makes it copy a raw resource instead of
     * downloading.
     */
    public SoundItem(String name, String title, String fileName, String thumbnail) {
        this.name = name;
        this.title = title;
        this.fileName = fileName;
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public SoundItem() {

    }
}
