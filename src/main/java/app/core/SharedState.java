/*
 * Static values shared between classes; RingtoneSetTask writes pickedUri.
 */
package app.core;

public class SharedState {

    public static int pickType = 0;
    public static String pickedUri;

    public static String soundName;
    public static String soundTitle;
    public static String soundPath;

}
