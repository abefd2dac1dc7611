package app.core;

/**
 * The emoji and symbols that the emoji panel commits, one table a category, in the order of the
 * panel's images (emoji1..., fl1..., fg1..., tr1..., sy1...).
 */
public class SymbolTables {
    /** People: 133 entries. */
    public static final String[] symbols = join(range(0x1F600, 80), range(0x1F910, 32), range(0x1F466, 19), range(0x1F47C, 2));
    /** Animals and nature: 110 entries. */
    public static final String[] primary = join(range(0x1F400, 64), range(0x1F330, 6), range(0x1F337, 25), range(0x1F310, 15));
    /** Objects: 120 entries. */
    public static final String[] otherSymbols = join(range(0x1F380, 20), range(0x1F3A0, 43), range(0x1F4A0, 57));
    /** Transport: 70 entries. */
    public static final String[] extraSymbols = range(0x1F680, 70);
    /** Signs: 72 entries. */
    public static final String[] secondary = range(0x2600, 72);
    /** Hearts. */
    public static final String[] moreSymbols = range(0x1F493, 13);

    private static String[] range(int first, int count) {
        String[] entries = new String[count];
        for (int i = 0; i < count; i++) {
            entries[i] = new String(Character.toChars(first + i));
        }
        return entries;
    }

    private static String[] join(String[]... parts) {
        int length = 0;
        for (String[] part : parts) {
            length += part.length;
        }
        String[] joined = new String[length];
        int at = 0;
        for (String[] part : parts) {
            System.arraycopy(part, 0, joined, at, part.length);
            at += part.length;
        }
        return joined;
    }
}
