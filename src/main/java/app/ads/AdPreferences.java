/*
 * Stores app configuration as key-value pairs in one private SharedPreferences file named
 * "KeyboardApp", through static getters and setters with no instance state. Each accessor fetches
 * the file from the application object again and either reads with a fixed default of an empty
 * string or 0, or writes one value with apply(). The values cover ad unit IDs, cooldown counters
 * and a show switch for two ad networks that AdManager reads, plus redirect, update and version
 * data and the names, icons, links and features of listed apps.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltarel.ikeyboardforiphone12.KeyboardApp;

public class AdPreferences {
    /**
     * Each key string is the name stored in the file: renaming one hides values saved under the
     * old name, and every key must stay distinct, or two settings would overwrite each other.
     */
    private static final String topRatedAppName3Key = "TopRatedAppName3";
    private static final String topRatedAppLink3Key = "TopRatedAppLink3";
    private static final String appRedirectLinkKey = "AppRedirectLink";
    private static final String appRedirectStatusKey = "AppRedirectStatus";
    private static final String appUpdateStatusKey = "AppUpdateStatus";
    private static final String appVersionCodeKey = "AppVersionCode";
    /**
     * AdManager reads the counters as cooldown lengths in seconds and multiplies them by 1000 into
     * milliseconds.
     */
    private static final String adMobAdsCounterKey = "AdMobAdsCounter";
    private static final String adMobAppOpenKey = "AdMobAppOpen";
    private static final String adMobBannerKey = "AdMobBanner";
    private static final String adMobInterstitialKey = "AdMobInterstitial";
    private static final String adMobNativeKey = "AdMobNative";
    private static final String adMobRewardedKey = "AdMobRewarded";
    /**
     * AdManager treats a stored value of exactly 1 as the switch that enables its AdMob banner,
     * native and rewarded paths.
     */
    private static final String adMobShowStatusKey = "AdMobShowStatus";
    private static final String fbAdsCounterKey = "FbAdsCounter";
    private static final String fbBannerKey = "FbBanner";
    private static final String fbInterstitialKey = "FbInterstitial";
    private static final String fbNativeKey = "FbNative";
    /**
     * The more-app and top-rated entries are parallel keys numbered per slot, each a separate
     * string.
     */
    private static final String moreAppIcon1Key = "MoreAppIcon1";
    private static final String moreAppName1Key = "MoreAppName1";
    private static final String moreAppFeature1Key = "MoreAppFeature1";
    private static final String moreAppLink1Key = "MoreAppLink1";
    private static final String moreAppIcon2Key = "MoreAppIcon2";
    private static final String moreAppName2Key = "MoreAppName2";
    private static final String moreAppFeature2Key = "MoreAppFeature2";
    private static final String moreAppLink2Key = "MoreAppLink2";
    private static final String topRatedAppIcon1Key = "TopRatedAppIcon1";
    private static final String topRatedAppName1Key = "TopRatedAppName1";
    private static final String topRatedAppLink1Key = "TopRatedAppLink1";
    private static final String topRatedAppIcon2Key = "TopRatedAppIcon2";
    private static final String topRatedAppName2Key = "TopRatedAppName2";
    private static final String topRatedAppLink2Key = "TopRatedAppLink2";
    private static final String topRatedAppIcon3Key = "TopRatedAppIcon3";

    /**
     * Text getters return the empty-string default when the key has not been written.
     */
    public static String getTopRatedAppIcon3() {
        return getPreferences().getString(topRatedAppIcon3Key,"");
    }

    public static String getTopRatedAppLink1() {
        return getPreferences().getString(topRatedAppLink1Key,"");
    }

    public static String getTopRatedAppLink2() {
        return getPreferences().getString(topRatedAppLink2Key,"");
    }

    public static String getTopRatedAppLink3() {
        return getPreferences().getString(topRatedAppLink3Key,"");
    }

    public static String getTopRatedAppName1() {
        return getPreferences().getString(topRatedAppName1Key,"");
    }

    public static String getTopRatedAppName2() {
        return getPreferences().getString(topRatedAppName2Key,"");
    }

    public static String getTopRatedAppName3() {
        return getPreferences().getString(topRatedAppName3Key,"");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a getter
     * called right after sees the new value; storing 20 here gives AdManager a 20000 ms rewarded
     * cooldown.
     */
    public static void setAdMobAdsCounter(int counter){
        getPreferences().edit().putInt(adMobAdsCounterKey,counter).apply();
    }

    public static void setAdMobAppOpen(String adMobAppOpen){
        getPreferences().edit().putString(adMobAppOpenKey,adMobAppOpen).apply();
    }

    public static void setAdMobBanner(String adMobBanner){
        getPreferences().edit().putString(adMobBannerKey,adMobBanner).apply();
    }

    public static void setAdMobInterstitial(String adMobInterstitial){
        getPreferences().edit().putString(adMobInterstitialKey,adMobInterstitial).apply();
    }

    public static void setAdMobNative(String adMobNative){
        getPreferences().edit().putString(adMobNativeKey,adMobNative).apply();
    }

    public static void setAdMobRewarded(String adMobRewarded){
        getPreferences().edit().putString(adMobRewardedKey,adMobRewarded).apply();
    }

    /**
     * Any value other than 1 keeps AdManager's AdMob paths off.
     */
    public static void setAdMobShowStatus(int adMobShowStatus){
        getPreferences().edit().putInt(adMobShowStatusKey,adMobShowStatus).apply();
    }

    public static void setAppRedirectLink(String appRedirectLink){
        getPreferences().edit().putString(appRedirectLinkKey,appRedirectLink).apply();
    }

    /**
     * The redirect and update statuses are stored as strings, unlike the int show status.
     */
    public static void setAppRedirectStatus(String appRedirectStatus){
        getPreferences().edit().putString(appRedirectStatusKey,appRedirectStatus).apply();
    }

    public static void setAppUpdateStatus(String appUpdateStatus){
        getPreferences().edit().putString(appUpdateStatusKey,appUpdateStatus).apply();
    }

    public static void setAppVersionCode(int appVersionCode){
        getPreferences().edit().putInt(appVersionCodeKey,appVersionCode).apply();
    }

    /**
     * Storing 15 makes the interstitial cooldown 15000 ms; the int product computed in AdManager
     * stays in range only for counters up to 2147483.
     */
    public static void setFbAdsCounter(int counter){
        getPreferences().edit().putInt(fbAdsCounterKey,counter).apply();
    }

    public static void setFbBanner(String fbBanner){
        getPreferences().edit().putString(fbBannerKey,fbBanner).apply();
    }

    public static void setFbInterstitial(String fbInterstitial){
        getPreferences().edit().putString(fbInterstitialKey,fbInterstitial).apply();
    }

    public static void setFbNative(String fbNative){
        getPreferences().edit().putString(fbNativeKey,fbNative).apply();
    }

    public static void setMoreAppFeature1(String moreAppFeature1){
        getPreferences().edit().putString(moreAppFeature1Key,moreAppFeature1).apply();
    }

    public static void setMoreAppFeature2(String moreAppFeature2){
        getPreferences().edit().putString(moreAppFeature2Key,moreAppFeature2).apply();
    }

    public static void setMoreAppIcon1(String moreAppIcon1){
        getPreferences().edit().putString(moreAppIcon1Key,moreAppIcon1).apply();
    }

    public static void setMoreAppIcon2(String moreAppIcon2){
        getPreferences().edit().putString(moreAppIcon2Key,moreAppIcon2).apply();
    }

    /**
     * Every accessor calls this, so each read or write goes through the application object from
     * KeyboardApp.getInstance(); no reference is cached here.
     */
    private static SharedPreferences getPreferences(){
        return KeyboardApp.getInstance().getSharedPreferences("KeyboardApp", Context.MODE_PRIVATE);
    }

    public static void setMoreAppLink1(String moreAppLink1){
        getPreferences().edit().putString(moreAppLink1Key,moreAppLink1).apply();
    }

    /**
     * Returns 0 when never set, which makes the rewarded cooldown delay zero.
     */
    public static int getAdMobAdsCounter(){
        return getPreferences().getInt(adMobAdsCounterKey,0);
    }

    public static void setMoreAppLink2(String moreAppLink2){
        getPreferences().edit().putString(moreAppLink2Key,moreAppLink2).apply();
    }

    public static String getAdMobAppOpen(){
        return getPreferences().getString(adMobAppOpenKey,"");
    }

    public static void setMoreAppName1(String moreAppName1){
        getPreferences().edit().putString(moreAppName1Key,moreAppName1).apply();
    }

    /**
     * AdManager uses this as the AdMob banner unit ID; the empty default means none has been
     * stored.
     */
    public static String getAdMobBanner(){
        return getPreferences().getString(adMobBannerKey,"");
    }

    public static void setMoreAppName2(String moreAppName2){
        getPreferences().edit().putString(moreAppName2Key,moreAppName2).apply();
    }

    /**
     * AdManager uses this value as the unit ID of its rewarded slot, which is built on an AdMob
     * interstitial object.
     */
    public static String getAdMobInterstitial(){
        return getPreferences().getString(adMobInterstitialKey,"");
    }

    public static void setTopRatedAppIcon1(String topRatedAppIcon1){
        getPreferences().edit().putString(topRatedAppIcon1Key,topRatedAppIcon1).apply();
    }

    public static String getAdMobNative(){
        return getPreferences().getString(adMobNativeKey,"");
    }

    public static void setTopRatedAppIcon2(String topRatedAppIcon2){
        getPreferences().edit().putString(topRatedAppIcon2Key,topRatedAppIcon2).apply();
    }

    public static String getAdMobRewarded(){
        return getPreferences().getString(adMobRewardedKey,"");
    }

    public static void setTopRatedAppIcon3(String topRatedAppIcon3){
        getPreferences().edit().putString(topRatedAppIcon3Key,topRatedAppIcon3).apply();
    }

    /**
     * Defaults to 0, so AdMob ads stay off until setAdMobShowStatus stores 1.
     */
    public static int getAdMobShowStatus(){
        return getPreferences().getInt(adMobShowStatusKey,0);
    }

    public static void setTopRatedAppLink1(String topRatedAppLink1){
        getPreferences().edit().putString(topRatedAppLink1Key,topRatedAppLink1).apply();
    }

    public static String getAppRedirectLink(){
        return getPreferences().getString(appRedirectLinkKey,"");
    }

    public static void setTopRatedAppLink2(String topRatedAppLink2){
        getPreferences().edit().putString(topRatedAppLink2Key,topRatedAppLink2).apply();
    }

    public static String getAppRedirectStatus(){
        return getPreferences().getString(appRedirectStatusKey,"");
    }

    public static void setTopRatedAppLink3(String topRatedAppLink3){
        getPreferences().edit().putString(topRatedAppLink3Key,topRatedAppLink3).apply();
    }

    public static String getAppUpdateStatus(){
        return getPreferences().getString(appUpdateStatusKey,"");
    }

    public static void setTopRatedAppName1(String topRatedAppName1){
        getPreferences().edit().putString(topRatedAppName1Key,topRatedAppName1).apply();
    }

    /**
     * The version code is an int, and 0 stands for not set.
     */
    public static int getAppVersionCode(){
        return getPreferences().getInt(appVersionCodeKey,0);
    }

    public static void setTopRatedAppName2(String topRatedAppName2){
        getPreferences().edit().putString(topRatedAppName2Key,topRatedAppName2).apply();
    }

    /**
     * Defaults to 0, which gives a zero-length interstitial cooldown.
     */
    public static int getFbAdsCounter(){
        return getPreferences().getInt(fbAdsCounterKey,0);
    }

    public static void setTopRatedAppName3(String topRatedAppName3){
        getPreferences().edit().putString(topRatedAppName3Key,topRatedAppName3).apply();
    }

    /**
     * This and the next two getters supply the Facebook unit IDs for AdManager's banner,
     * interstitial and native loaders.
     */
    public static String getFbBanner(){
        return getPreferences().getString(fbBannerKey,"");
    }

    public static String getFbInterstitial(){
        return getPreferences().getString(fbInterstitialKey,"");
    }

    public static String getFbNative(){
        return getPreferences().getString(fbNativeKey,"");
    }

    public static String getMoreAppFeature1(){
        return getPreferences().getString(moreAppFeature1Key,"");
    }

    public static String getMoreAppFeature2(){
        return getPreferences().getString(moreAppFeature2Key,"");
    }

    public static String getMoreAppIcon1(){
        return getPreferences().getString(moreAppIcon1Key,"");
    }

    public static String getMoreAppIcon2(){
        return getPreferences().getString(moreAppIcon2Key,"");
    }

    public static String getMoreAppLink1(){
        return getPreferences().getString(moreAppLink1Key,"");
    }

    public static String getMoreAppLink2(){
        return getPreferences().getString(moreAppLink2Key,"");
    }

    public static String getMoreAppName1(){
        return getPreferences().getString(moreAppName1Key,"");
    }

    public static String getMoreAppName2(){
        return getPreferences().getString(moreAppName2Key,"");
    }

    public static String getTopRatedAppIcon1() {
        return getPreferences().getString(topRatedAppIcon1Key,"");
    }

    public static String getTopRatedAppIcon2() {
        return getPreferences().getString(topRatedAppIcon2Key,"");
    }
}
