/*
 * Walks the user through setting up the keyboard in two steps: enabling it in the system input
 * settings, then choosing it as the current input method. Each window focus change rechecks both
 * states and shows the matching step; once both hold, it opens MainActivity. On creation it also
 * asks for storage, audio and vibrate permissions and seeds default languages and templates into
 * the default preferences when AppState has none. It also fills static fields that other code
 * reads: the image loader, the temp photo file, the activity and the screen size.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.core.AppState;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint({"NewApi", "DefaultLocale", "WrongConstant"})
public class EnableSwitchActivity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public LinearLayout enableLayout, switchLayout;
    public File keyboardImageFile;
    public static ImageLoader imageLoader;
    public static File tempPhotoFile;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    public ImageView switchImage;
    public int setupStep;
    public TextView enableKeyboardText, switchKeyboardText;
    public boolean keyboardEnabled, keyboardDefault;

    // Configures the loader with thread priority 3, one cached size per image in memory, MD5-named
    // disk files and last-in-first-out task order. Both KeyboardApp.onCreate and setupEnvironment
    // call it.
    public static void initImageLoader(Context applicationContext) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(applicationContext).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    private void setupEnvironment() {
        initImageLoader(getApplicationContext());
        // Without mounted external storage the photo file goes to app-private storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        else
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");

        activity = this;

        // Copies the default display's width and height in pixels into AppState.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppState.screenHeight = metrics.heightPixels;
        AppState.screenWidth = metrics.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enableswitch);
        requestPermissionsIfNeeded();
        AdManager.getInstance().loadFacebookNativeAd(this,findViewById(R.id.tvNativeSpaceForAds),findViewById(R.id.fbNative));
        setupEnvironment();
        // Order matters here: bindViews must run before setupListeners, which uses the two text
        // views, and preferences must exist before the seeding below.
        bindViews();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // On a first run AppState has no languages, so three entries of the form name.index are
        // added and saved as a JSON array string, and both language indices point at entry 0. Any
        // exception is printed and setup goes on.
        if (AppState.selectedLanguages.size() <= 0) {
            try {
                AppState.selectedLanguages.add("English.0");
                AppState.selectedLanguages.add("English(AZERTY).1");
                AppState.selectedLanguages.add("English(QWERTZ).2");

                preferencesEditor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
                preferencesEditor.putInt("CurrLang", 0);
                preferencesEditor.putInt("SelectLang", 0);
                preferencesEditor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same applies to templates: the defaults are loaded into AppState and stored as a
        // string set, which keeps neither order nor duplicates.
        if (AppState.templates.size() <= 0) {
            try {
                AppState.loadDefaultTemplates();

                preferencesEditor = preferences.edit();

                Set<String> set = new HashSet<>(AppState.templates);
                preferencesEditor.putStringSet("templates", set);
                preferencesEditor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setupListeners();

    }

    private void setupListeners() {
        enableKeyboardText.setOnClickListener(this);
        switchKeyboardText.setOnClickListener(this);

        // Only builds the path of keyboard_image.png in the app files directory; nothing is read
        // or written here.
        keyboardImageFile = new File(this.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
    }

    // Returns true when the system is older than Marshmallow or read-storage access is already
    // granted. Otherwise it asks for all four permissions under request code 101 and returns
    // false, and the answer arrives in onRequestPermissionsResult. Only the read-storage grant
    // decides whether to ask.
    private boolean requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.VIBRATE
                }, 101);
            } else
                return true;

        } else
            return true;

        return false;
    }

    private void bindViews() {
        enableKeyboardText = findViewById(R.id.tvEnableKeyboard);
        switchKeyboardText = findViewById(R.id.tvSwitchKeyboard);
        enableLayout = findViewById(R.id.llEnableLayout);
        switchLayout = findViewById(R.id.llSwitchLayout);
        switchImage = findViewById(R.id.ivSwitch);
    }

    // Acts only in step 6, which onClick sets just before calling; the settings screen opens for a
    // result under request code 99.
    public void openInputMethodSettings() {
        if (setupStep == 6) {
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // An OK result reaches super only for request code 6.
        if (resultCode != RESULT_OK || requestCode == 6) {
            super.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Only the two setup texts get this listener, so the else branch handles the enable text.
        if (v.getId() == R.id.tvSwitchKeyboard) {
            // The switch step opens the system input method picker; without the service, a plain
            // error toast shows instead.
            InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imeManager != null)
                imeManager.showInputMethodPicker();
            else
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();

        } else {
            setupStep = 6;
            openInputMethodSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked; a denial there requests again while the system would
        // still ask the user, and an empty result does nothing.
        if (grantResults.length > 0)
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[0]))
                requestPermissionsIfNeeded();
    }

    // Counts as enabled when this package's name appears anywhere in the text of the enabled input
    // method list, so any input method from this package matches.
    private boolean isKeyboardEnabled() {
        String markerName = getApplicationContext().getPackageName();

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        return inputMethods.toString().contains(markerName);
    }

    private boolean isDefaultKeyboard() {
        ComponentName component = new ComponentName(getApplicationContext(), SimpleIME.class);
        // The default input method setting holds a flattened component name; it is parsed and
        // compared with SimpleIME's component.
        String activeInputMethod = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        return component.equals(ComponentName.unflattenFromString(activeInputMethod));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, so coming back from the settings screen or the
        // picker rechecks both states.
        super.onWindowFocusChanged(hasFocus);
        keyboardEnabled = isKeyboardEnabled();
        keyboardDefault = isDefaultKeyboard();

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);

        // Not enabled: show the enable step and animate its text.
        if (!keyboardEnabled) {
            enableLayout.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            enableKeyboardText.startAnimation(animation);
        } else {
            if (keyboardDefault) {
                switchKeyboardText.clearAnimation();
                switchImage.setImageResource(R.drawable.img_selected_theme);
                // Once enabled and default, setup is done and MainActivity starts; this repeats
                // each time this screen regains focus.
                if (hasFocus) startActivity(new Intent(getApplicationContext(), MainActivity.class));
            } else {
                // Enabled but not default: hide the enable step, make its text unclickable and
                // animate the switch text.
                enableKeyboardText.clearAnimation();
                enableKeyboardText.setClickable(false);
                enableLayout.setVisibility(View.GONE);
                switchLayout.setVisibility(View.VISIBLE);
                switchKeyboardText.startAnimation(animation);
            }
        }
    }
}
