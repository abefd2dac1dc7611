/*
 * Robolectric tests for the fancy font screen. Typing fills a list with one row per style, and a
 * tab switches the rows to decorative templates. Clearing the field resets the rows to a
 * placeholder, and tapping a row opens a dialog that shares or copies that row's text. open builds
 * the screen, loads an interstitial ad and finds the list. row reads a row's text from a view
 * freshly inflated by the adapter, and one test lays the window out at 1080 by 1920 to check real
 * heights.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.core.TextStyles;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FancyFontActivityTest {
    private FancyFontActivity screen;
    private ListView list;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(FancyFontActivity.class).setup().get();
        AdManager.getInstance().loadInterstitialAd(screen);
        list = screen.findViewById(R.id.listView);
    }

    private String row(int position) {
        // getView with a null convertView inflates a new row each time, so the text reflects the
        // adapter's current data even when the list has never been laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvFancyText)).getText().toString();
    }

    @Test
    public void typedTextShowsInEveryStyleOfTheChosenTab() {
        ((EditText) screen.findViewById(R.id.etAreaType)).setText("abc");
        // There is one row per entry in TextStyles.fancyStyles.
        assertEquals(TextStyles.fancyStyles.length, list.getAdapter().getCount());
        assertEquals("\uD835\uDC1A\uD835\uDC1B\uD835\uDC1C", row(0));
        assertEquals("\uD835\uDCB6\uD835\uDCB7\uD835\uDCB8", row(3));
        assertEquals("ᴀʙᴄ", row(16));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // codePointCount is used instead of length because characters outside the basic plane
            // take two chars each. Every style must keep exactly three characters for abc and must
            // differ from the plain input.
            assertEquals(3, row(i).codePointCount(0, row(i).length()));
            assertNotEquals("abc", row(i));
        }

        screen.findViewById(R.id.rlDecorative).performClick();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Replacing abc with abc leaves each template unchanged, so with input abc every
            // decorative row must equal its template exactly.
            assertEquals(TextStyles.templates[i].replace("abc", "abc"), row(i));
        }
        ((EditText) screen.findViewById(R.id.etAreaType)).setText("hi");
        // New input is put into the templates again, so row 1 shows hi between its fixed
        // ornaments.
        assertEquals("꧁ hi ꧂", row(1));

        screen.findViewById(R.id.ivClearText).performClick();
        // Clearing the field falls back to the placeholder text font style rather than to empty
        // rows.
        assertEquals("꧁ font style ꧂", row(1));
    }

    @Test
    public void theFieldAndTheStylesHaveRoomAtPhoneSize() {
        ((EditText) screen.findViewById(R.id.etAreaType)).setText("abc");
        View root = screen.getWindow().getDecorView();
        // Exact measure specs force a phone-sized layout, so the heights are real. The first
        // laid-out child must then show the same text as the adapter's row 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(screen.findViewById(R.id.etAreaType).getHeight() > 0);
        assertTrue(list.getHeight() > 0);
        assertEquals(row(0), ((TextView) list.getChildAt(0).findViewById(R.id.tvFancyText)).getText().toString());
    }

    @Test
    public void aTappedStyleIsCopiedOrShared() {
        ((EditText) screen.findViewById(R.id.etAreaType)).setText("abc");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping row 0 opens the share dialog. Its share entry starts a chooser whose wrapped
        // send intent carries that row's text.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.llShareText).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(row(0), send.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.llWhatsAppShare).performClick();
        // The second share entry targets a fixed package directly instead of going through a
        // chooser.
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.llCopyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the tapped row's text, here row 1, on the clipboard as the first item of
        // the primary clip.
        assertEquals(row(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
