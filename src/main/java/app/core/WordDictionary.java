package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Suggestions shown in another form than the word they stand for: displayWords.get(i) is shown,
 * and baseWords.get(i) is the word that the next lookup starts from.
 */
public class WordDictionary {
    public static final List<String> displayWords = Arrays.asList(
            "I'm", "don't", "can't", "won't", "it's", "didn't", "doesn't", "isn't", "I'll", "you're");
    public static final List<String> baseWords = Arrays.asList(
            "im", "dont", "cant", "wont", "its", "didnt", "doesnt", "isnt", "ill", "youre");
}
