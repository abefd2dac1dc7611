/*
 * Loads and displays banner, native and full-screen ads from the Google Mobile Ads SDK and the
 * Facebook Audience Network, reading unit IDs, an on/off status and cooldown lengths from
 * AdPreferences. A lazily created shared instance holds the state, and the two full-screen ads
 * live in static fields, each with an allowed flag and a stored completion callback. Callers run
 * loadRewardedAd or loadInterstitialAd first, then the matching show method, which either shows
 * the ad or completes the callback at once. When a shown ad closes, its listener completes the
 * callback, reloads, and starts a Handler cooldown that blocks showing until the delay ends.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Holder for the shared instance that getInstance creates; it is public, so other code can
     * also read or replace it directly.
     */
    public static AdManager instance;
    /**
     * Callback waiting on the rewarded slot; showRewardedAd sets it, and it is cleared right after
     * onComplete runs, either inside showRewardedAd or in onAdClosed.
     */
    public RewardedCallback rewardedCallback;
    /**
     * False only between startRewardedCooldown and the delayed enableRewardedAd; while false,
     * showRewardedAd completes the callback without showing anything.
     */
    public boolean rewardedAllowed = true;
    /**
     * Google interstitial object that serves as the rewarded slot; static, so every AdManager
     * shares it, and replaced on each loadRewardedAd call.
     */
    public static com.google.android.gms.ads.InterstitialAd rewardedAd;
    /**
     * Most recent AdMob native ad handed to showUnifiedNativeAd, kept so it can be destroyed when
     * the next one arrives.
     */
    private UnifiedNativeAd nativeAdData;
    /**
     * Facebook interstitial shared by all instances; each loadInterstitialAd call replaces it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Facebook native ad from the latest loadFacebookNativeAd call, read back by that call's
     * listener when loading finishes.
     */
    private NativeAd nativeAd;
    /**
     * Set true at each interstitial loadAd call and false in onAdLoaded or onError, so
     * showInterstitialAd can tell that a load is already running.
     */
    public boolean interstitialLoading = false;
    /**
     * False during the interstitial cooldown; showInterstitialAd then completes the callback
     * without showing.
     */
    public boolean interstitialAllowed = true;
    /**
     * Request built in loadRewardedAd and reused for every reload of rewardedAd; it is null until
     * that method has run with show status 1.
     */
    public AdRequest adRequest;
    /**
     * Callback waiting on the interstitial; it is cleared right after onComplete, either in
     * showInterstitialAd or in onInterstitialDismissed.
     */
    public InterstitialCallback interstitialCallback;

    /**
     * These static helpers take the manager as a parameter; the native listener passes
     * AdManager.this to reach the private field and method.
     */
    public static NativeAd getNativeAd(AdManager adManager) {
        return adManager.nativeAd;
    }

    public static void renderNativeAd(AdManager adManager, Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        adManager.inflateNativeAd(activity,nativeAd,nativeAdLayout);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, with no
     * locking.
     */
    public static AdManager getInstance(){
        if(instance==null)
            instance = new AdManager();
        return instance;
    }

    // Inflate the ad layout
    private void inflateNativeAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout){
        // Detaches the ad from any views registered earlier before it is bound to the newly
        // inflated layout.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the parent's layout parameters apply, then added
        // explicitly; each call appends another child to nativeAdLayout.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.fb_native, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();

        // The options view goes in at index 0, ahead of any children the layout itself defines in
        // that container.
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are listed as clickable; media and icon views are passed
        // to the registration separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * The loader in loadUnifiedNativeAd calls this for each delivered ad: it hides the loading
     * text, shows the container and replaces the container's contents with a freshly filled view.
     */
    private void showUnifiedNativeAd(TextView loadingText, FrameLayout nativeAdContainer, Activity activity,
                                     UnifiedNativeAd unifiedNativeAd){

        // destroy() is called on the previous object before the field is overwritten, so each one
        // gets it once before being replaced.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        this.nativeAdData = unifiedNativeAd;

        loadingText.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.VISIBLE);

        // Inflated with a null root, so the view picks up the container's default layout
        // parameters when it is added below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.
                getLayoutInflater().inflate(R.layout.admob_native, null);
        populateUnifiedNativeAdView(unifiedNativeAd, adView);
        // Clearing first leaves only the newest ad in the container.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);

    }


    /**
     * Posted with a delay by startRewardedCooldown to end the rewarded cooldown.
     */
    private void enableRewardedAd(){
        rewardedAllowed = true;
    }

    private void enableInterstitialAd(){
        interstitialAllowed = true;
    }

    /**
     * Every asset view is assigned and filled before setNativeAd runs as the last step.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is set without a null check.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every native ad, so they are
        // checked before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE so the layout keeps their space, while a missing
            // icon below uses GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating arrives as a Double and is narrowed to float for the RatingBar, so 4.5
        // becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * When the show status is not 1, nothing happens: the callback is neither stored nor called.
     * In every other branch except isLoaded() returning true, onComplete runs before this returns.
     * When isLoaded() is true, the callback stays in rewardedCallback until onAdClosed() fires in the
     * listener set up by loadRewardedAd.
     */
    public void showRewardedAd(RewardedCallback callback){
        if(AdPreferences.getAdMobShowStatus()==1) {
            // The callback is stored before any branch so that every completion path below can
            // call it and clear it through the field.
            rewardedCallback = callback;
            // During the cooldown the caller continues at once and no ad is shown or loaded.
            if (!rewardedAllowed) {
                if (rewardedCallback != null) {
                    rewardedCallback.onComplete();
                    rewardedCallback = null;
                }
            } else {
                if (rewardedAd != null) {
                    // When loaded, show() takes over, and the callback stays stored until
                    // onAdClosed.
                    if (rewardedAd.isLoaded()) {
                        rewardedAd.show();
                    } else {
                        // Not loaded and not loading: a new load starts and the caller continues
                        // without an ad, so a later call may find the ad loaded.
                        if (!rewardedAd.isLoading()) {
                            rewardedAd.loadAd(adRequest);
                            if (rewardedCallback != null) {
                                rewardedCallback.onComplete();
                                rewardedCallback = null;
                            }
                        } else {
                            if (rewardedCallback != null) {
                                rewardedCallback.onComplete();
                                rewardedCallback = null;
                            }
                        }
                    }
                } else {
                    // No ad object exists because loadRewardedAd has not run, so the callback
                    // completes directly.
                    if (callback != null) {
                        callback.onComplete();
                        rewardedCallback = null;
                    }
                }
            }
        }
    }


    /**
     * Follows the same decision tree as showRewardedAd for the Facebook interstitial, but with no
     * show-status check and with the interstitialLoading flag in place of an SDK loading query;
     * any exception from the SDK or the callback is printed and swallowed.
     */
    public void showInterstitialAd(InterstitialCallback callback){
        try {
            interstitialCallback = callback;
            if (!interstitialAllowed) {
                if (interstitialCallback != null) {
                    interstitialCallback.onComplete();
                    interstitialCallback = null;
                }
            } else {
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        // The callback stays stored until onInterstitialDismissed, in the listener
                        // from loadInterstitialAd, completes it.
                        interstitialAd.show();
                    } else {
                        if (!interstitialLoading) {
                            interstitialAd.loadAd();
                            // Marked as loading so a second call before onAdLoaded or onError
                            // won't start another load.
                            interstitialLoading = true;
                            if (interstitialCallback != null) {
                                interstitialCallback.onComplete();
                                interstitialCallback = null;
                            }
                        } else {
                            if (interstitialCallback != null) {
                                interstitialCallback.onComplete();
                                interstitialCallback = null;
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete();
                        interstitialCallback = null;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Runs only when the show status is 1: builds a standard BANNER-size view with the stored unit
     * ID, adds it to the container right away and loads it with a new request.
     */
    public void loadAdMobBanner(Activity context, TextView bannerLoadingText, LinearLayout bannerContainer) {
        if(AdPreferences.getAdMobShowStatus()==1) {
            com.google.android.gms.ads.AdView bannerAdView = new com.google.android.gms.ads.AdView(context);
            bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            bannerAdView.setAdUnitId(AdPreferences.getAdMobBanner());
            bannerContainer.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);

            // onAdFailedToLoad is empty, so on failure the loading text stays and the container keeps
            // its current visibility.
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {

                }

                // The container is shown only after onAdLoaded() fires.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerLoadingText.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * The ad object is created whatever the show status; only with status 1 are the unit ID,
     * request, load and listener set up. The unit ID comes from the interstitial preference.
     */
    public void loadRewardedAd(Context context){
        rewardedAd =  new com.google.android.gms.ads.InterstitialAd(context);
        if(AdPreferences.getAdMobShowStatus()==1) {
            rewardedAd.setAdUnitId(AdPreferences.getAdMobInterstitial());
            adRequest = new AdRequest.Builder().build();
            rewardedAd.loadAd(adRequest);
            rewardedAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if(rewardedCallback!=null){
                        rewardedCallback.onComplete();
                        rewardedCallback=null;
                    }
                    rewardedAd.loadAd(adRequest);
                    startRewardedCooldown();
                }
            });
        }

    }

    /**
     * With show status 1, builds a loader for the stored native unit ID and starts one load; on
     * failure nothing changes, so the loading text stays.
     */
    public void loadUnifiedNativeAd(Activity context, TextView nativeLoadingText,
                                    FrameLayout nativeLoading){

        if(AdPreferences.getAdMobShowStatus()==1) {
            AdLoader.Builder nativeAdLoaderBuilder
                    = new AdLoader.Builder(context, AdPreferences.getAdMobNative());
            // The lambda runs for each native ad the loader delivers and hands it to
            // showUnifiedNativeAd along with the views captured here.
            nativeAdLoaderBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
                showUnifiedNativeAd(nativeLoadingText, nativeLoading, context, unifiedNativeAd);

            });
            nativeAdLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Replaces the static interstitial with a new one for the stored Facebook unit ID and starts
     * loading at once, with no show-status check; the listener clears the loading flag when the
     * load ends either way.
     */
    public void loadInterstitialAd(Context activity) {
        interstitialAd = new InterstitialAd(activity, AdPreferences.getFbInterstitial());

        interstitialAd.loadAd();
        interstitialLoading = true;

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load a new interstitial.
                try {
                    if (interstitialCallback != null) {
                        interstitialCallback.onComplete();
                        interstitialCallback = null;
                    }
                    interstitialAd.loadAd();
                    startInterstitialCooldown();
                    interstitialLoading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialLoading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    /**
     * No show-status check here; it uses the same add, load and reveal-on-success pattern as the
     * AdMob banner, with the BANNER_HEIGHT_50 size.
     */
    public void loadFacebookBanner(Activity activity,TextView bannerLoadingText,
                                   LinearLayout bannerContainer){
        AdView adView = new AdView(activity, AdPreferences.getFbBanner(), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);

                bannerLoadingText.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces the nativeAd field with a new ad for the stored unit ID; the listener renders it on
     * load and ignores errors, so on failure the loading text stays.
     */
    public void loadFacebookNativeAd(Activity activity,TextView nativeAdLoadingText,
                                     NativeAdLayout nativeAdLayout){
        nativeAd = new NativeAd(activity, AdPreferences.getFbNative());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                nativeAdLoadingText.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                // Reads the field at callback time, so if loadFacebookNativeAd ran again in the
                // meantime, the newer ad object is the one rendered.
                renderNativeAd(AdManager.this,activity,getNativeAd(AdManager.this),nativeAdLayout);

            }


            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        nativeAd.loadAd();
    }

    /**
     * Blocks rewarded shows for the stored AdMob counter in seconds: a counter of 30 gives a 30000
     * ms delay before enableRewardedAd runs, and 0 re-enables on the next message-loop turn. new
     * Handler() binds to the calling thread's Looper, so that thread must have one.
     */
    public void startRewardedCooldown(){
        rewardedAllowed=false;
        new Handler().postDelayed(
                () -> enableRewardedAd(),AdPreferences.getAdMobAdsCounter() * 1000);

    }

    /**
     * Uses the same pattern for interstitials with the Facebook counter, so a counter of 10 gives
     * 10000 ms.
     */
    public void startInterstitialCooldown(){
        interstitialAllowed=false;
        new Handler().postDelayed(
                () -> enableInterstitialAd(),AdPreferences.getFbAdsCounter() * 1000);

    }



    /**
     * Called when the caller may continue, whether or not an ad was actually shown.
     */
    public interface RewardedCallback{
        void onComplete();
    }

    /**
     * Carries the same contract as RewardedCallback, for the interstitial path.
     */
    public interface InterstitialCallback{
        void onComplete();
    }



}
