/*
 * Implements an input method service that owns the keyboard's view tree, a suggestion strip, a
 * saved-template list and several toolbar buttons. Picking a suggestion either records the typed
 * word in the user word set or rewrites the text before the cursor through the current input
 * connection, then resets the word used for the next lookup. Toolbar taps switch key layouts, save
 * the composing text as a template in shared preferences, open the search activity or hide the
 * keyboard. Static fields such as imeService, containerFrame and composingText expose the live
 * instance and its shared text to listeners and other classes, and setupViews must run only after
 * inputView is inflated.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.textservice.SpellCheckerSession;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.TemplateAdapter;
import app.core.ShakeListener;
import app.core.ShakeDetector;
import app.core.WordDictionary;
import app.core.AppState;
import app.core.KeyRepeatTimer;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.SearchActivity;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {
    public static FrameLayout containerFrame;
    // Assigned in the constructor so static code, such as the suggestion listener's template
    // refresh, can reach the current input connection without an instance reference.
    public static InputMethodService imeService;
    public static boolean isCapsLocked;
    public static boolean isActive = true;
    public static ArrayList<String> recentWords;
    public static boolean isComposing;
    // Text gathered for a new template; the template button strips one leading space from it,
    // saves it and resets it to empty.
    public static String composingText = "";
    public static MyKeyboardView keyboardView;
    public SharedPreferences.Editor prefsEditor;
    public TemplateAdapter suggestionAdapter;
    public RelativeLayout emojiLayout;
    public Drawable backgroundDrawable;
    public View inputView;
    public View emojiPanel;
    public LinearLayout headerLayout;
    public LinearLayout toolbarLayout;
    public HorizontalListView horizontalList;
    public boolean isMenuOpen;
    public String lastWord;
    public LinearLayout clipboardLayout;
    public ListView candidateList;
    public ListView historyList;
    private AudioManager audioManager;
    private KeyRepeatTimer keyRepeater;
    public RelativeLayout editLayout;
    public RelativeLayout popupContainer;
    public RelativeLayout contentContainer;
    public SharedPreferences preferences;
    public RelativeLayout rootLayout;
    // Closing the menu runs in a fixed order: the menu flag is cleared first, then the keyboard
    // panel is toggled, and last every view in popupContainer is removed so no popup stays over
    // the keys.
    public View.OnClickListener languageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SimpleIME.this.isMenuOpen = false;
            SimpleIME.this.toggleKeyboardPanel();
            SimpleIME.this.popupContainer.removeAllViews();
        }
    };
    public ArrayList<ImageButton> emojiTabs = new ArrayList<>();
    public GridView gridView = null;
    public ArrayList<String> history = new ArrayList<>();
    public boolean isPanelVisible = false;
    public String currentWord2 = "";

    // Orders strings by length first, then alphabetically.
    public class LengthComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            if (first.length() > second.length()) {
                return 1;
            }
            if (first.length() < second.length()) {
                return -1;
            }
            return first.compareTo(second);
        }
    }

    // Each of the three icon tables holds sixteen entries, all the same drawable, so every key
    // index maps to the one key background.
    private int[] keyIconsFirst = {
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    private int[] keyIconsSecond = {
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    public boolean emojiModeActive = false;
    private int[] keyIconsThird = {
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    public SpeechRecognizer speechRecognizer = null;
    public boolean metaEnabled = true;
    // The word the suggestion lookup works on; a suggestion tap replaces it with the chosen word
    // or its base form, and while it is empty the suggestion listener does nothing.
    public String currentWord = "";
    public boolean isPendingCommit = false;
    public ArrayList<String> customWords = null;
    public ArrayList<String> suggestionWords = new ArrayList<>();
    // Chooses how a picked suggestion is written: false replaces the last word before the cursor,
    // true appends; the first replacement sets it to true.
    public boolean isAutoCorrect = false;
    // A tap has three outcomes: save the typed word to the user word set, replace the last word in
    // the field, or append the suggestion, each followed by resetting currentWord.
    public AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SuppressLint({ "WrongConstant" })
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            SimpleIME.this.isPendingCommit = false;
            String suggestion = (String) parent.getItemAtPosition(position);
            // Taps are ignored while no word is being typed; currentWord2 keeps a copy of the
            // typed word before later steps clear or overwrite currentWord.
            if (!SimpleIME.this.currentWord.equals("")) {
                SimpleIME.this.currentWord2 = SimpleIME.this.currentWord;
                // The "Touch to add" entry, or a suggestion wrapped in double quotes, means the
                // typed word itself is to be saved, so its lowercase form goes into the user word
                // set and the text field is left untouched.
                if (suggestion.equals("Touch to add") || suggestion.startsWith("\"") && suggestion.endsWith("\"")) {
                    if (!AppState.userWords.contains(SimpleIME.this.currentWord.toLowerCase())) {
                        try {
                            // Exceptions from adding to customWords are printed and swallowed so
                            // the word still reaches AppState.userWords and the confirmation toast
                            // still shows.
                            SimpleIME.this.customWords.add(SimpleIME.this.currentWord.toLowerCase());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AppState.userWords.add(SimpleIME.this.currentWord.toLowerCase());
                    // The toast uses a custom inflated layout placed 150 pixels above the bottom
                    // edge; afterwards the toolbar is hidden and the edit layout shown.
                    View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                    ((TextView) toastView.findViewById(R.id.tvToast)).setText("Word Added Successfully");
                    Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setView(toastView);
                    toast.show();
                    SimpleIME.this.currentWord = "";
                    SimpleIME.this.toolbarLayout.setVisibility(View.GONE);
                    SimpleIME.this.editLayout.setVisibility(View.VISIBLE);
                } else if (SimpleIME.this.customWords.contains("Touch to add")) {
                    if (!AppState.userWords.contains(SimpleIME.this.currentWord.toLowerCase())) {
                        AppState.userWords.add(SimpleIME.this.currentWord.toLowerCase());
                    }

                    View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                    ((TextView) toastView.findViewById(R.id.tvToast)).setText("Word Added Successfully");
                    Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setView(toastView);
                    toast.show();
                    SimpleIME.this.currentWord = "";
                    SimpleIME.this.toolbarLayout.setVisibility(View.GONE);
                    SimpleIME.this.editLayout.setVisibility(View.VISIBLE);
                } else {
                    CharSequence textBeforeCursor;
                    if (!SimpleIME.this.isAutoCorrect) {
                        // Integer.MAX_VALUE asks for as much text before the cursor as the editor
                        // will return; the untrimmed text is kept in lastWord.
                        textBeforeCursor = SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        SimpleIME.this.lastWord = "" + textBeforeCursor;
                        String text = textBeforeCursor + "";
                        text = text.trim();
                        if (text.contains(" ")) {
                            // With "hello wor" the slice from the last space is " wor", so four
                            // characters before the cursor and one after are deleted and " world"
                            // is committed, keeping the separating space.
                            SimpleIME.this.getCurrentInputConnection().deleteSurroundingText(text.substring(text.lastIndexOf(" "), text.length()).length(), 1);
                            text = " " + suggestion;
                        } else {
                            // With no space the whole trimmed text is the word: for "wor" three
                            // characters before and one after go, and the suggestion is committed
                            // capitalised with a trailing space, such as "World ".
                            SimpleIME.this.getCurrentInputConnection().deleteSurroundingText(text.length(), 1);
                            text = suggestion.substring(0, 1).toUpperCase() + suggestion.substring(1, suggestion.length()) + " ";
                        }

                        SimpleIME.this.getCurrentInputConnection().commitText(text, 1);
                        // Once set, later picks take the append branch below, adding the
                        // suggestion instead of replacing a word.
                        SimpleIME.this.isAutoCorrect = true;
                    } else {
                        textBeforeCursor = SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        SimpleIME.this.lastWord = "" + textBeforeCursor;
                        String text = textBeforeCursor + "";
                        text = text.trim();
                        String toCommit = suggestion;
                        // A leading space is added only when the text before the cursor already
                        // holds an earlier word, so a pick at the start of the field is committed
                        // bare.
                        if (text.contains(" ")) {
                            toCommit = " " + suggestion;
                        }

                        SimpleIME.this.getCurrentInputConnection().commitText(toCommit, 1);
                    }

                    SimpleIME.this.currentWord = "";
                    // displayWords and baseWords are parallel lists: the last matching display
                    // index selects the base word, so the next lookup starts from the base form
                    // rather than the shown text.
                    if (WordDictionary.displayWords.contains(suggestion.trim())) {
                        int index = WordDictionary.displayWords.lastIndexOf(suggestion.trim());
                        String baseWord = WordDictionary.baseWords.get(index);
                        SimpleIME.this.currentWord = baseWord.trim();
                    } else {
                        SimpleIME.this.currentWord = suggestion.trim();
                    }

                    // The template list is refreshed only when an adapter exists, the template
                    // frame is on screen and composingText holds text; composingText is replaced
                    // by the whole field text when it does not already contain it, and the list is
                    // then filtered by getCurrentWord().
                    if (SimpleIME.this.suggestionAdapter != null && SimpleIME.containerFrame.getVisibility() == View.VISIBLE && SimpleIME.composingText.length() > 0) {
                        SimpleIME.this.historyList.setVisibility(View.VISIBLE);
                        SimpleIME.this.emojiLayout.setVisibility(View.GONE);
                        CharSequence extractedText = SimpleIME.imeService.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        if (!SimpleIME.composingText.contains((String) extractedText)) {
                            SimpleIME.composingText = ((String) SimpleIME.imeService.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text);
                        }

                        SimpleIME.this.suggestionAdapter.getFilter().filter(SimpleIME.this.getCurrentWord());
                    }
                }
            }

        }
    };

    public SimpleIME() {
        imeService = this;
    }

    // Wires the input view's controls; inputView must already be inflated because most lookups go
    // through it, while the emoji tab buttons are looked up in the view argument.
    private void setupViews(View view) {
        containerFrame = (FrameLayout) inputView.findViewById(R.id.fl_template);
        emojiLayout = (RelativeLayout) inputView.findViewById(R.id.templateLayout);
        popupContainer = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
        contentContainer = (RelativeLayout) inputView.findViewById(R.id.customText_option_pad);
        ImageView closeKeyboardButton = (ImageView) this.inputView.findViewById(R.id.closeImeButton);
        closeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Hiding runs in order: ask the system to hide the input method, clear the
                // composing flag, let the keyboard view close, finish an open search activity,
                // stop shake detection if running, and forget the last typed word.
                SimpleIME.this.requestHideSelf(0);
                SimpleIME.isComposing = false;
                SimpleIME.keyboardView.closing();
                Activity activeSearch = SearchActivity.activeInstance;
                if (activeSearch != null) {
                    activeSearch.finish();
                }

                if (ShakeDetector.isActive()) {
                    ShakeDetector.stop();
                }
                SimpleIME.this.currentWord2 = "";
            }
        });
        // The first layout button maps to switchToLayoutZero and the second to switchToLayoutOne,
        // so layout indexes are zero-based.
        Button switchToLayoutOne = (Button) this.inputView.findViewById(R.id.setKeyboardLay1Btn);
        switchToLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SimpleIME.this.switchToLayoutZero();
            }
        });

        Button switchToLayoutTwo = (Button) this.inputView.findViewById(R.id.setKeyboardLay2Btn);
        switchToLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SimpleIME.this.switchToLayoutOne();
            }
        });

        // These four buttons take listener objects read from fields at this point;
        // languageClickListener is a field initialiser, so it already exists when setupViews runs.
        ImageView closeMenu = (ImageView) this.inputView.findViewById(R.id.btnTheme);
        closeMenu.setOnClickListener(this.dismissListener);

        ImageView themeBtn = (ImageView) this.inputView.findViewById(R.id.btn_theme);
        themeBtn.setOnClickListener(this.themeStoreListener);

        ImageView languageBtn = (ImageView) this.inputView.findViewById(R.id.btn_language);
        languageBtn.setOnClickListener(this.languageClickListener);

        ImageView voiceBtn = (ImageView) this.inputView.findViewById(R.id.btn_voice);
        voiceBtn.setOnClickListener(this.toggleListener);

        this.emojiTabs = null;
        // The tab list is rebuilt from scratch on each call so repeated setup leaves no stale
        // buttons; the five category tabs are added in a fixed order, which fixes each tab's
        // index.
        ArrayList<ImageButton> tabs = this.emojiTabs = new ArrayList<>();
        setupHintBar();
        tabs.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
        this.emojiTabs.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
        this.emojiTabs.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
        this.emojiTabs.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
        this.emojiTabs.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));
        this.keyRepeater = KeyRepeatTimer.getInstance(this);
        // "audio" is the value of Context.AUDIO_SERVICE, so this obtains the AudioManager.
        this.audioManager = (AudioManager) this.getSystemService("audio");
        editLayout = (RelativeLayout) inputView.findViewById(R.id.mainMenuLay);

        ImageView setting = (ImageView) this.inputView.findViewById(R.id.btn_Search);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Before launching search the template frame is hidden and caps and menu state are
                // reset; the activity is started only when AppState.searchOpen is false.
                SimpleIME.isActive = true;
                SimpleIME.containerFrame.setVisibility(View.GONE);
                SimpleIME.isCapsLocked = false;
                SimpleIME.this.isMenuOpen = false;
                if (!AppState.searchOpen) {
                    Intent intent = new Intent(SimpleIME.this.getApplicationContext(), SearchActivity.class);
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
                    // CLEAR_TASK clears any task already holding the activity before it starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    SimpleIME.this.startActivity(intent);
                }
            }
        });

        Button addTemplate = (Button) this.inputView.findViewById(R.id.addTemplate);
        addTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // One leading space is stripped so a template saved right after a word separator
                // does not begin with a space.
                if (SimpleIME.composingText.startsWith(" ")) {
                    String text = SimpleIME.composingText;
                    SimpleIME.composingText = text.substring(1, text.length());
                }

                SimpleIME.this.prefsEditor = SimpleIME.this.preferences.edit();
                // A fresh HashSet is filled with every template after the new one is added to
                // AppState.templates and stored under "templates"; commit writes synchronously, so
                // the saved set is complete before the adapter is rebuilt.
                HashSet<String> templates = new HashSet<>();
                AppState.templates.add(SimpleIME.composingText);
                SimpleIME.composingText = "";
                SimpleIME.isComposing = true;
                SimpleIME.isActive = true;
                SimpleIME.this.emojiLayout.setVisibility(View.GONE);
                SimpleIME.containerFrame.setVisibility(View.GONE);
                SimpleIME.isCapsLocked = false;
                SimpleIME.this.historyList.setVisibility(View.VISIBLE);
                templates.addAll(AppState.templates);
                SimpleIME.this.prefsEditor.putStringSet("templates", templates);
                SimpleIME.this.prefsEditor.commit();
                // A new adapter over AppState.templates replaces the old one so the list shows the
                // template just added; a space is then committed to the field.
                SimpleIME.this.suggestionAdapter = new TemplateAdapter(SimpleIME.this.getApplicationContext(), AppState.templates);
                SimpleIME.this.historyList.setAdapter(SimpleIME.this.suggestionAdapter);
                SimpleIME.this.historyList.setTextFilterEnabled(true);
                SimpleIME.this.getCurrentInputConnection().commitText(" ", 1);
                View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                ((TextView) toastView.findViewById(R.id.tvToast)).setText("Template Added Successfully");
                Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(toastView);
                toast.show();
            }
        });

        ImageView showTemplate = (ImageView) this.inputView.findViewById(R.id.btn_template);
        showTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Showing templates resets the recent-word list and the panel and composing flags,
                // detaches the grid, emoji panel and candidate list from rootLayout and hides the
                // header and popup before calling toggleListView.
                recentWords = null;
                recentWords = new ArrayList<String>();
                isActive = true;
                isPanelVisible = false;
                isMenuOpen = false;
                isComposing = false;
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);
                headerLayout.setVisibility(View.GONE);
                popupContainer.setVisibility(View.GONE);
                toggleListView();
            }
        });
    }
}
