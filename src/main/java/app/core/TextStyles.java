/*
 * Holds the fancy font screen's data and its three actions. fancyStyles names the rows of
 * letterStyles and decorativeStyles names the rows of templates, index for index, with twenty in
 * each list. The letter rows are all built once, when the class loads, through alphabet.
 * copyToClipboard, shareText and shareToWhatsApp then hand finished text to the clipboard, the
 * system share sheet or one fixed app.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * The styles of the fancy font screen: letterStyles[i] is the alphabet (a to z) of fancy style i,
 * and templates[i] frames the text ("abc" stands for it) in decorative style i.
 */
public class TextStyles {
    public static final String[] fancyStyles = {
            "Bold", "Italic", "Bold Italic", "Script", "Bold Script", "Fraktur", "Double Struck", "Bold Fraktur",
            "Sans", "Sans Bold", "Sans Italic", "Sans Bold Italic", "Monospace", "Circled", "Parenthesized",
            "Full Width", "Small Caps", "Negative Circled", "Squared", "Negative Squared"};

    public static final String[] decorativeStyles = {
            "Stars", "Royal", "Waves", "Bars", "Hearts", "Brackets", "Corners", "Flowers", "Sparkles", "Hug",
            "Arrows", "Music", "Crown", "Dots", "Wings", "Sun", "Diamonds", "Lightning", "Snow", "Moon"};

    public static final String[] templates = {
            "★彡 abc 彡★", "꧁ abc ꧂", "•´¯`•. abc .•´¯`•", "▁▂▄▅▆▇█ abc █▇▆▅▄▂▁", "♥ abc ♥",
            "【 abc 】", "『 abc 』", "✿ abc ✿", "✧ abc ✧", "(っ◔◡◔)っ ♥ abc ♥",
            "➶➶ abc ➷➷", "♪♫ abc ♫♪", "♔ abc ♔", "•°• abc •°•", "ε abc з",
            "☼ abc ☼", "◆ abc ◆", "⚡ abc ⚡", "❄ abc ❄", "☾ abc ☽"};

    /**
     * Each row holds 26 strings indexed by letter minus 'a'. The small-caps row comes from
     * split(""), which cuts it into single chars, so that row depends on each of its letters being
     * one char. The other rows use alphabet, where Character.toChars gives two chars for code
     * points above 0xFFFF.
     */
    public static final String[][] letterStyles = {
            alphabet(0x1D41A), alphabet(0x1D44E, 'h', 0x210E), alphabet(0x1D482),
            alphabet(0x1D4B6, 'e', 0x212F, 'g', 0x210A, 'o', 0x2134), alphabet(0x1D4EA), alphabet(0x1D51E),
            alphabet(0x1D552), alphabet(0x1D586), alphabet(0x1D5BA), alphabet(0x1D5EE), alphabet(0x1D622),
            alphabet(0x1D656), alphabet(0x1D68A), alphabet(0x24D0), alphabet(0x249C), alphabet(0xFF41),
            "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ".split(""), alphabet(0x1F150), alphabet(0x1F130), alphabet(0x1F170)};

    /** The 26 letters that start at the code point first; the pairs after it name letters that
     *  Unicode keeps elsewhere and their code points. */
    private static String[] alphabet(int first, int... exceptions) {
        String[] letters = new String[26];
        for (int i = 0; i < 26; i++) {
            letters[i] = new String(Character.toChars(first + i));
        }
        // Exceptions are read in pairs of letter and code point, so the list must have an even
        // length. For example, with 'h', 0x210E, index 'h' - 'a' = 7 is overwritten after the
        // plain run has been filled.
        for (int i = 0; i < exceptions.length; i += 2) {
            letters[exceptions[i] - 'a'] = new String(Character.toChars(exceptions[i + 1]));
        }
        return letters;
    }

    /**
     * Replaces whatever the primary clip held before; "Fancy Text" is only the clip's label and
     * not its content.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Fancy Text", text));
    }

    /**
     * The chooser lists the apps that accept plain text and asks the user to pick one each time,
     * instead of using a remembered default.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * setPackage restricts the send to that single package. If it is not installed, startActivity
     * throws ActivityNotFoundException and a short toast is shown on the given view's context
     * instead.
     */
    public static void shareToWhatsApp(Activity activity, String text, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
