/*
 * Holds one list entry: type 0 header or 1 action row, its title, its file name, and any rows it
 * has stored.
 */
package app.adapter;

import java.util.List;

public class RingtoneItem {
    public String fileName;
    public List<RingtoneItem> children;
    public String title;
    public int type;

    public RingtoneItem(int type, String title, String fileName) {
        this.type = type;
        this.title = title;
        this.fileName = fileName;
    }
}
