/*
 * Shows the user's typed text in a list of styled variants, with two tabs picking the fancy or the
 * decorative style set. The text and the style number are shared state: typing, clearing and tab
 * clicks each change them and pass both to the adapter. Tapping a row opens a dialog that copies
 * or shares the text shown in that row and loads a native ad. A banner ad loads with the screen.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.adapter.FancyTextAdapter;
import app.core.NameArtStore;
import app.core.TextStyles;

import com.facebook.ads.NativeAdLayout;
import com.seltarel.ikeyboardforiphone12.R;

import java.util.Objects;

public class FancyFontActivity extends AppCompatActivity {
    public NameArtStore fontHelper;
    public FancyTextAdapter fontAdapter;
    public ListView fontList;
    public EditText textInput;
    public ImageView clearButton;
    /**
     * Preview text used while the input is empty.
     */
    public String currentText = "font style";
    /**
     * 1 selects the fancy styles and 2 the decorative ones; the tab handlers set it.
     */
    public int fontStyle = 1;
    public RelativeLayout rlFancy,rlDecorative;
    public ImageView ivFancyPress,ivDecorativePress;

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs on every edit, so the list is restyled per keystroke; an emptied field shows the
            // default preview, as the clear button does.
            currentText = charSequence.length() > 0 ? charSequence.toString() : "font style";
            fontAdapter.update(currentText, fontStyle);
        }
    }

    public class ClearTextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Setting null empties the field, which also fires SearchTextWatcher; the lines after
            // it set the same default again and then force the list to redraw.
            textInput.setText(null);
            currentText = "font style";
            fontAdapter.update(currentText, fontStyle);
            fontAdapter.notifyDataSetChanged();
        }
    }

    public class FontItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The copied text is read from the tapped row's view, so it is exactly the styled
            // string on screen rather than recomputed from the position.
            final String copyText = ((TextView) view.findViewById(R.id.tvFancyText))
                    .getText()
                    .toString();
            Dialog dialog = new Dialog(FancyFontActivity.this);
            // requireNonNull throws if the dialog has no window; the transparent background leaves
            // only the dialog layout's own background showing.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The no-title request has to come before setContentView; a failure here is printed
            // and the dialog still opens.
            try {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_sharefancytext);
            // Back can close the dialog without any choice being made.
            dialog.setCancelable(true);
            TextView nativeAdLoadingText=dialog.findViewById(R.id.tvNativeSpaceForAds);
            NativeAdLayout nativeAdLayout=dialog.findViewById(R.id.fbNative);

            // A new native ad load runs into the dialog's ad views each time a row is tapped.
            AdManager.getInstance().loadFacebookNativeAd(FancyFontActivity.this,nativeAdLoadingText,nativeAdLayout);
            // Copy and the messaging share get the dialog and dismiss it when done; the plain
            // share below gets only the text, so the dialog stays open after it.
            dialog.findViewById(R.id.llCopyText).setOnClickListener(new CopyTextClickListener(copyText, dialog));
            dialog.findViewById(R.id.llWhatsAppShare).setOnClickListener(new WhatsAppShareClickListener(copyText, dialog));
            dialog.findViewById(R.id.llShareText).setOnClickListener(new ShareTextClickListener(copyText));
            dialog.show();
        }

        /**
         * Copies the text to the clipboard through TextStyles, shows a custom toast near the
         * bottom and closes the dialog.
         */
        public class CopyTextClickListener implements View.OnClickListener {
            public final Dialog dialog;
            public final String text;

            public CopyTextClickListener(String text, Dialog dialog) {
                this.text = text;
                this.dialog = dialog;
            }

            @Override
            @SuppressLint({"WrongConstant", "SetTextI18n"})
            public void onClick(View v) {
                TextStyles.copyToClipboard(getApplicationContext(), this.text);
                // The custom layout is inflated into a view looked up inside the tapped button;
                // the toast sits 150 pixels above the bottom edge.
                View toastView = getLayoutInflater().inflate(R.layout.custom_toast, v.findViewById(R.id.custom_toast_layout));
                ((TextView) toastView.findViewById(R.id.tvToast)).setText("Clipboard Copy");
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(toastView);
                toast.show();
                this.dialog.dismiss();
            }
        }

        public class ShareTextClickListener implements View.OnClickListener {
            public final String text;

            public ShareTextClickListener(String text) {
                this.text = text;
            }

            @Override
            public void onClick(View v) {
                TextStyles.shareText(FancyFontActivity.this, this.text);
            }
        }

        /**
         * Holds the text and the dialog so that the ad callback can still use them after onClick
         * returns.
         */
        public class WhatsAppShareClickListener implements View.OnClickListener {
            public final Dialog dialog;
            public final String text;

            public WhatsAppShareClickListener(String text, Dialog dialog) {
                this.text = text;
                this.dialog = dialog;
            }

            @Override
            public void onClick(final View v) {
                // With an interstitial loaded, the share and dismiss run from the callback handed
                // to showInterstitialAd; otherwise they run at once.
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.getInstance().showInterstitialAd(new AdManager.InterstitialCallback() {
                        public void onComplete() {
                            TextStyles.shareToWhatsApp(FancyFontActivity.this, text, v);
                            dialog.dismiss();
                        }
                    });
                } else {
                    TextStyles.shareToWhatsApp(FancyFontActivity.this, this.text, v);
                    this.dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancyfont);
        // Loads the banner into its placeholder text and its banner container from the layout.
        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClicked(v));

        rlFancy = findViewById(R.id.rlFancy);
        ivFancyPress = findViewById(R.id.ivFancyPress);
        rlDecorative = findViewById(R.id.rlDecorative);
        ivDecorativePress = findViewById(R.id.ivDecorativePress);

        textInput = findViewById(R.id.etAreaType);
        clearButton = findViewById(R.id.ivClearText);
        fontList = findViewById(R.id.listView);

        // Starts on the fancy tab, matching the initial fontStyle of 1.
        ivFancyPress.setVisibility(View.VISIBLE);
        ivDecorativePress.setVisibility(View.GONE);

        fontHelper = new NameArtStore(getApplicationContext());
        // The adapter gets both style lists plus the current text and style; later changes reach
        // it through update.
        fontAdapter = new FancyTextAdapter(getApplicationContext(), TextStyles.fancyStyles, TextStyles.decorativeStyles, this.currentText, this.fontStyle);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(new FontItemClickListener());
        // Listeners are attached only after the adapter exists, since both of them call
        // fontAdapter.
        textInput.addTextChangedListener(new SearchTextWatcher());
        this.clearButton.setOnClickListener(new ClearTextClickListener());

        rlFancy.setOnClickListener(v -> onFancyTabClicked(v));
        rlDecorative.setOnClickListener(v -> onDecorativeTabClicked(v));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Each tab shows its own press marker, sets the style number and refreshes the list with the
     * current text, so typed text carries over between tabs.
     */
    private void onFancyTabClicked(View view) {
        ivFancyPress.setVisibility(View.VISIBLE);
        ivDecorativePress.setVisibility(View.GONE);

        fontStyle = 1;
        fontAdapter.update(currentText, fontStyle);
    }

    private void onDecorativeTabClicked(View view) {
        ivFancyPress.setVisibility(View.GONE);
        ivDecorativePress.setVisibility(View.VISIBLE);

        fontStyle = 2;
        fontAdapter.update(currentText, fontStyle);
    }
}
