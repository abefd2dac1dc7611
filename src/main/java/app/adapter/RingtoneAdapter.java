/*
 * Feeds a RecyclerView whose flat items list holds ringtone headers (type 0) and the action rows
 * under them (type 1). A header's play icon previews its sound from a raw resource through the
 * activity's static MediaPlayer. Its title or more icon moves the action row below it out of, or
 * back into, the list. Action rows pass the sound to RingtoneSetTask with code 1, 2 or 4 for the
 * ringtone, notification or alarm row, 100 for a contact and 101 for sharing. The static
 * appContext and ringtoneScreen come from the constructor, and playingName from playback.
 */
package app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.RingtoneSetTask;
import app.core.SharedState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.RingtoneActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    // Counts how often a header was expanded
    public static int expandCount;
    public AudioAttributes audioAttributes;
    /**
     * Both arrays are sized once from the initial list length. expanded is indexed by a header's
     * position in items, and true marks a header whose stored rows were put back by
     * toggleChildren.
     */
    public boolean[] expanded;
    public List<RingtoneItem> items;
    /**
     * selectedHolder and selectedItem record the header last passed to toggleChildren.
     */
    public HeaderHolder selectedHolder;
    public AudioFocusRequest focusRequest;
    public boolean[] states;
    public AudioManager audioManager;
    /**
     * Holds the fileName of the sound last started from a play icon. It is set to null when that
     * sound is stopped from its own icon. Binding compares it with each header's fileName to pick
     * the playing look.
     */
    public static String playingName;
    public static RingtoneActivity ringtoneScreen;
    public RingtoneItem selectedItem;

    /**
     * The same activity is kept as a plain Context for resources and permissions, and as a
     * RingtoneActivity for dialogs and result intents.
     */
    public RingtoneAdapter(RingtoneActivity activity, List<RingtoneItem> list) {
        appContext = activity;
        this.items = list;
        this.expanded = new boolean[this.items.size()];
        this.states = new boolean[this.items.size()];

        ringtoneScreen = activity;
    }

    /**
     * A header's children field records where its rows are. Null means they sit in items just
     * after it, and a list means they were moved into that list. A tap in the first state moves
     * out the single type-1 row after the header. A tap in the second state first takes out the
     * rows of every header flagged in expanded, then puts the stored rows back after this header
     * and flags it.
     */
    private void toggleChildren(final HeaderHolder holder, final RingtoneItem data) {
        selectedHolder = holder;
        selectedItem = data;
        if (data.children == null) {
            data.children = new ArrayList<>();

            int index = items.indexOf(holder.data) + 1;

            // At most one row moves: the row directly after the header, and only if its type is 1.
            // Otherwise nothing leaves items, and the header is left with an empty children list.
            if (this.items.size() <= index || this.items.get(index).type != 1) {
                notifyItemRangeRemoved(index, 0);
                this.expanded[index - 1] = false;
                notifyItemRangeRemoved(index, 0);
                this.expanded[index - 1] = false;
            } else {
                data.children.add(items.remove(index));
                notifyItemRangeRemoved(index, 1);
                this.expanded[index - 1] = false;
            }
        } else {
            // Each flagged header's following type-1 row goes into its own children, and its flag
            // is cleared. The header being toggled is then the only one with rows restored.
            for (int position = 0; position < expanded.length; position++) {
                RingtoneItem parent = items.get(position);
                if (this.expanded[position]) {
                    parent.children = new ArrayList<>();

                    int childPosition = position + 1;

                    if (this.items.size() <= childPosition || this.items.get(childPosition).type != 1) {
                        notifyItemRangeRemoved(childPosition, 0);
                        this.expanded[position] = false;
                        notifyItemRangeRemoved(childPosition, 0);
                        this.expanded[position] = false;
                    } else {
                        parent.children.add(items.remove(childPosition));
                        notifyItemRangeRemoved(childPosition, 1);
                        this.expanded[position] = false;
                    }


                }
            }


            // insertAt is worked out after the loop, because removals above the header shift its
            // index. For example, a header at index 2 with one stored row gets that row at 3, end
            // becomes 4, and one insertion at 3 is reported; expanded[2] is then set.
            int insertAt = 1 + items.indexOf(holder.data);
            int end = insertAt;

            for (RingtoneItem item : data.children) {
                items.add(end, item);
                end++;
            }

            notifyItemRangeInserted(insertAt, end - insertAt);

            // Setting children back to null returns the header to the first state, so its next tap
            // removes the row again through the first branch.
            data.children = null;
            expanded[insertAt - 1] = true;
            expandCount++;
        }
    }


    /**
     * Runs the ringtone action, code 1, after the interstitial ad in onRingtoneClicked.
     */
    private void setAsRingtone(RingtoneItem item, int pos) {
        applyToSystem(item.fileName, item.title, 1, appContext, pos - 1);
    }

    /**
     * When an interstitial is loaded, the toggle runs from the callback given to
     * showInterstitialAd. Otherwise it runs at once.
     */
    private void onToggleClicked(HeaderHolder holder, RingtoneItem item, View it) {
        if (AdManager.interstitialAd.isAdLoaded())
            AdManager.getInstance().showInterstitialAd(() -> toggleChildren(holder, item));
        else toggleChildren(holder, item);
    }

    /**
     * Follows the same ad gating as onToggleClicked. Both paths end in applyToSystem with code 1.
     */
    private void onRingtoneClicked(RingtoneItem item, int pos, View it) {
        if (AdManager.interstitialAd.isAdLoaded())
            AdManager.getInstance().showInterstitialAd(() -> setAsRingtone(item, pos));
        else
            applyToSystem(item.fileName, item.title, 1, appContext, pos - 1);
    }

    private void onAlarmClicked(RingtoneItem item, int pos, View it) {
        applyToSystem(item.fileName, item.title, 4, appContext, pos - 1);
    }

    private void onNotificationClicked(RingtoneItem item, int pos, View it) {
        applyToSystem(item.fileName, item.title, 2, appContext, pos - 1);
    }

    /**
     * fileName goes into soundTitle and title into soundPath, the same mapping applyToSystem uses.
     * These are stored before the permission check, so they are already set if the contact
     * permissions must first be requested.
     */
    private void onContactClicked(RingtoneItem item, View it) {
        SharedState.soundTitle = item.fileName;
        SharedState.soundPath = item.title;
        SharedState.soundName = null;
        if (hasContactPermission()) {
            new RingtoneSetTask(item.fileName, item.title, null, 100, appContext)
                    .execute("");
        } else requestContactPermission();
    }
    /**
     * Returns true only when both READ_CONTACTS and WRITE_CONTACTS are granted. One of them alone
     * gives false.
     */
    public boolean hasContactPermission() {
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The cast to Activity holds because the constructor always stores a RingtoneActivity in
     * appContext. The request code is 1.
     */
    public void requestContactPermission() {
        ActivityCompat.requestPermissions((Activity) appContext, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
    }


    /**
     * On API 26 and up, it builds a music playback focus request that accepts a delayed gain and
     * reports changes on a Handler for the current thread's looper. Older versions use the stream
     * form. Only an immediate grant returns true; a delayed grant returns false.
     */
    public boolean requestAudioFocus() {
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(new OreoFocusListener(), new Handler())
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(
                    new LegacyFocusListener(),
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * From API 23, writing system sound settings needs the WRITE_SETTINGS permission. Before that,
     * or once it is allowed, the task runs at once with the given code.
     */
    public void applyToSystem(String fileName, String title, int type, Context context, int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            new RingtoneSetTask(fileName, title, null, type, ringtoneScreen).execute("");
            return;
        }
        Dialog dialog = new Dialog(ringtoneScreen);
        // requireNonNull throws if the dialog has no window, rather than failing later when the
        // background is set.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // It must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_permission_overlay);
        // The dialog cannot be dismissed by back or an outside tap, so only the Yes and No views
        // close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvNo).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.tvYes).setOnClickListener(v -> {
            // The request is saved in SharedState before the system settings screen opens, so the
            // same sound and code are still stored while the user grants the permission there.
            SharedState.soundTitle = fileName;
            SharedState.soundPath = title;
            SharedState.pickType = type;
            SharedState.soundName = null;
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the write-settings page for this app. The result comes back
            // to RingtoneActivity with request code 3.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ringtoneScreen.startActivityForResult(intent, 3);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public int getItemViewType(int i) {
        // The item type serves as the view type, so onCreateViewHolder receives 0 or 1.
        return items.get(i).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RingtoneItem data = this.items.get(position);
        int type = data.type;
        if (type == 0) {
            // Every header bind first resets to the stopped look, because recycled holders may
            // still show the playing state of another header.
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.data = data;
            headerHolder.titleText.setText(data.title);
            headerHolder.equalizer.stopBars();
            headerHolder.equalizer.setVisibility(View.GONE);
            headerHolder.playPauseIcon.setImageResource(R.drawable.ic_play);
            headerHolder.moreIcon.setVisibility(View.VISIBLE);
            // isPlaying is checked first, so playingName is read only while a sound is playing.
            if (RingtoneActivity.mediaPlayer.isPlaying() && playingName.equals(data.fileName)) {
                headerHolder.equalizer.animateBars();
                headerHolder.equalizer.setVisibility(View.VISIBLE);
                headerHolder.playPauseIcon.setImageResource(R.drawable.ic_pause);
                headerHolder.moreIcon.setVisibility(View.GONE);
            }
            headerHolder.playPauseIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap on the header that is playing stops the sound and clears playingName.
                    // notifyDataSetChanged then rebinds every row, so no header keeps the pause
                    // look.
                    if (RingtoneActivity.mediaPlayer.isPlaying() && RingtoneAdapter.playingName.equals(data.fileName)) {
                        RingtoneAdapter.playingName = null;
                        RingtoneActivity.mediaPlayer.stop();
                        headerHolder.equalizer.stopBars();
                        headerHolder.equalizer.setVisibility(View.GONE);
                        headerHolder.playPauseIcon.setVisibility(View.VISIBLE);
                        headerHolder.moreIcon.setVisibility(View.VISIBLE);
                        ((ImageView) view).setImageResource(R.drawable.ic_play);
                        notifyDataSetChanged();
                        return;
                    }
                    RingtoneAdapter.playingName = data.fileName;
                    RingtoneAdapter.this.audioManager = (AudioManager) RingtoneAdapter.appContext.getSystemService(Context.AUDIO_SERVICE);
                    // The previous player is stopped, reset and released before a new one is made,
                    // so only one preview plays at a time.
                    if (RingtoneActivity.mediaPlayer != null) {
                        RingtoneActivity.mediaPlayer.stop();
                        RingtoneActivity.mediaPlayer.reset();
                        RingtoneActivity.mediaPlayer.release();
                    }
                    // The raw resource name is fileName without its extension, e.g.
                    // "bell.mp3" gives "bell". fileName must contain a dot and name an existing
                    // raw resource, or playback cannot start.
                    RingtoneActivity.mediaPlayer = MediaPlayer.create(RingtoneAdapter.appContext, RingtoneAdapter.appContext.getResources().getIdentifier(RingtoneAdapter.playingName.substring(0, RingtoneAdapter.playingName.lastIndexOf('.')), "raw", RingtoneAdapter.appContext.getPackageName()));
                    // Playback starts whatever requestAudioFocus returns.
                    RingtoneAdapter.this.requestAudioFocus();
                    RingtoneActivity.mediaPlayer.start();
                    // Rebinding every row makes this header show the equalizer and pause icon, and
                    // puts any header that was playing before back to the play icon.
                    notifyDataSetChanged();
                    RingtoneActivity.mediaPlayer.setOnCompletionListener(new CompletionListener());
                }

                public class CompletionListener implements MediaPlayer.OnCompletionListener {
                    public CompletionListener() {
                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        notifyDataSetChanged();
                    }
                }
            });
            // The title and the more icon both run the same toggle for this header.
            headerHolder.moreIcon.setOnClickListener(view -> onToggleClicked(headerHolder, data, view));
            headerHolder.titleText.setOnClickListener(view -> onToggleClicked(headerHolder, data, view));
        } else if (type == 1) {
            ChildHolder childHolder = (ChildHolder) holder;
            childHolder.data = data;
            childHolder.labelText.setText(items.get(position).title);
            // position is fixed at bind time, and each action passes pos - 1 to applyToSystem.
            childHolder.ringtoneRow.setOnClickListener(view -> onRingtoneClicked(data, position, view));
            childHolder.alarmRow.setOnClickListener(view -> onAlarmClicked(data, position, view));
            childHolder.notificationRow.setOnClickListener(view -> onNotificationClicked(data, position, view));
            childHolder.contactRow.setOnClickListener(view -> onContactClicked(data, view));
            // Sharing uses code 101 with the same ad gating as the ringtone row.
            childHolder.shareRow.setOnClickListener(view -> {
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.getInstance().showInterstitialAd(() -> new RingtoneSetTask(data.fileName, data.title, null, 101, appContext).execute(""));
                } else {
                    new RingtoneSetTask(data.fileName, data.title, null, 101, appContext).execute("");
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only view types 0 and 1 produce a holder, matching the two item types.
        if (viewType == 0) {
            return new HeaderHolder(((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycle_header, viewGroup, false));
        }
        if (viewType != 1) {
            return null;
        }
        return new ChildHolder(((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_child, viewGroup, false));
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * data is set on every bind, and toggleChildren finds the header's current index with
         * items.indexOf(data).
         */
        public RingtoneItem data;
        public TextView titleText;
        public ImageView playPauseIcon;
        public EqualizerView equalizer;
        public ImageView moreIcon;

        public HeaderHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tvRingName);
            this.playPauseIcon = view.findViewById(R.id.ivPlayPause);
            equalizer = view.findViewById(R.id.equalizer_view);
            this.moreIcon = view.findViewById(R.id.ivMoreOption);
        }


    }

    /**
     * Focus changes for the pre-API 26 request arrive here and are not acted on.
     */
    public static class LegacyFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {

        }
    }

    /**
     * The API 26 and up request sends focus changes here, where they are not acted on.
     */
    public static class OreoFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {

        }
    }

    /**
     * Each of the five rows in an action item is tied to one action in onBindViewHolder.
     */
    public static class ChildHolder extends RecyclerView.ViewHolder {
        public RingtoneItem data;
        public TextView labelText;
        public RelativeLayout shareRow;
        public RelativeLayout contactRow;
        public RelativeLayout ringtoneRow;
        public RelativeLayout alarmRow;
        public RelativeLayout notificationRow;

        public ChildHolder(View view) {
            super(view);
            this.labelText = view.findViewById(R.id.txt);
            this.notificationRow = view.findViewById(R.id.relativeViewNotification);
            this.alarmRow = view.findViewById(R.id.relativeViewAlaram);
            this.ringtoneRow = view.findViewById(R.id.relativeViewRingtone);
            this.contactRow = view.findViewById(R.id.relativeViewContact);
            this.shareRow = view.findViewById(R.id.relativeViewShare);
        }
    }
}
