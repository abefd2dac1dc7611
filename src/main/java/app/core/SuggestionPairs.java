package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Words that often follow another: when firstWords.get(i) is suggested, secondWords.get(i) is
 * offered after it.
 */
public class SuggestionPairs {
    public static final List<String> firstWords = Arrays.asList(
            "good", "thank", "how", "see", "happy", "what", "i", "call", "on", "of");
    public static final List<String> secondWords = Arrays.asList(
            "morning", "you", "are", "you", "birthday", "is", "am", "me", "my", "course");
}
