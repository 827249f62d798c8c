/*
 * Static bridge between the cocos2d-x game and Android services: device id, feedback mail, store
 * links, notification preferences, online-config ad routing and several ad SDKs. Almost every
 * public entry point reads the activity held by a weak reference and quietly returns a default
 * when it is null, so setActivity must be called before any of them has an effect. The native
 * methods are the reverse path: their bodies live in native code through JNI, and Java calls them
 * to report ad, purchase and offerwall results back to the game. Online config and event logging
 * go through MobclickAgent.
 */
package com.selrilor.slots.island;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pingstart.adsdk.AdsClickListener;
import com.slots.casino.diva.free.R;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyOffersNotifier;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.SlotsApp;

public class SlotsHelper {
	private static final String TAG = "si";
	public static final String MARKET_PKG = "com.android.vending";

	/**
	 * Starts with a null referent, so every lookup before setActivity returns null. The weak
	 * reference lets a destroyed activity be collected instead of being kept alive by this static
	 * field.
	 */
	private static WeakReference<AppActivity> mWeakActivity = new WeakReference<AppActivity>(null);
	public static void setActivity(AppActivity act) {
		mWeakActivity = new WeakReference<AppActivity>(act);
	}

	/**
	 * May return null; callers such as sendGAEvent pass the result on without checking it.
	 */
	public static Activity getActivity() {
		Activity out = mWeakActivity.get();
		if (out == null) {
			Log.w(TAG, "query inventory, weak activity is null, skip");
		}
		return out;
	}

	public static String getDeviceId() {
		return getDeviceIdMD5(AppActivity.getContext());
	}

	// Falls back from IMEI to the Wi-Fi MAC address, then to ANDROID_ID.
	private static String getDeviceId(Context context) {
		String deviceId = "";
		// A null manager is only logged here; the following call then throws, and the catch below
		// turns that into the fallback path.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			Log.w(TAG, "No IMEI.");
		}
		try {
			// The permission is checked through PackageManager against this package, so the IMEI
			// is read only when READ_PHONE_STATE is granted.
			if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				deviceId = tm.getDeviceId();
			}
		} catch (Exception e) {
			Log.w(TAG, "No IMEI.", e);
		}

		// TextUtils.isEmpty also covers a null id, so both null and "" move on to the MAC and then
		// to ANDROID_ID.
		if (TextUtils.isEmpty(deviceId)) {
			Log.w(TAG, "No IMEI.");
			deviceId = getMac(context);
			if (TextUtils.isEmpty(deviceId)) {
				Log.w(TAG, "Failed to take mac as IMEI. Try to use Secure.ANDROID_ID instead.");
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				Log.i(TAG, "getDeviceId: Secure.ANDROID_ID: " + deviceId);
			}
		}
		return deviceId;
	}

	/**
	 * Hashes the id chosen by the fallback chain with MD5 and returns it as lowercase hex, or ""
	 * when MD5 is unavailable.
	 */
	public static String getDeviceIdMD5(Context context) {
		String ret = "";
		try {
			String key = getDeviceId(context);
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(key.getBytes());
			byte[] messageDigest = algorithm.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a signed byte into 0..255 before conversion, so a
				// negative byte such as -1 yields "ff" rather than a sign-extended value.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				hexString.append(h);
			}
			ret = hexString.toString();
		} catch (NoSuchAlgorithmException nsae) {
			Log.i(TAG, "getMD5 error", nsae);
		}
		return ret;
	}

	private static boolean checkPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns "" when ACCESS_WIFI_STATE is missing or the lookup throws, which lets getDeviceId
	 * fall through to ANDROID_ID.
	 */
	private static String getMac(Context context) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
				WifiInfo info = wifi.getConnectionInfo();
				mac = info.getMacAddress();
			} else {
				Log.w(TAG, "Could not get mac address.[no permission " + Manifest.permission.ACCESS_WIFI_STATE);
			}
		} catch (Exception e) {
			Log.w(TAG, "Could not get mac address." + e.toString());
		}
		return mac;
	}
	public static boolean isIabSetupFinished() {
		return false;
	}

	public static void queryInventory() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "query inventory, weak activity is null, skip");
			return;
		}

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void pay(String sku) {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "pay, weak activity is null, skip");
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void consume(String sku) {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "consume, weak activity is null, skip");
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Does nothing but log when no activity can handle a mailto: link. Otherwise it opens a
	 * chooser for a mail draft whose subject carries the app name, version and device details.
	 */
	public static void sendFeedback() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "sendFeedback, weak activity is null, skip");
			return;
		}
		boolean ret = isEmailClientInstalled(act);
		if (ret) {
			StringBuilder sb = new StringBuilder();
			sb.append("mailto:");
			sb.append("feedback@app.example");
			sb.append("?subject=");
			sb.append(act.getString(R.string.app_name));
			// Version and device information are appended directly after the app name without a
			// separator; getDeviceInformation supplies its own leading commas.
			sb.append(getVersionName(act));
			sb.append(getDeviceInformation(act));
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sb.toString()));
			try {
				act.startActivity(Intent.createChooser(intent, act.getString(R.string.about_feedback)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("feedback", "No email client is installed");
		}
	}
	public static void openPrivacypolicy() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "openPrivacypolicy, weak activity is null, skip");
			return;
		}
		String url = "http://www.app.example/privacy.html";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		act.startActivity(i);
	}
	/**
	 * When the store app resolves the market URI, the link is pinned to that package through
	 * ratingUs. Otherwise the intent is left unpinned so any handler of the market: scheme may
	 * take it.
	 */
	public static void upgrade() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "upgrade, weak activity is null, skip");
			return;
		}
		boolean ret = canHandleAndroidMarket(act);
		if (ret) 
			ratingUs();
		else {
			searchMarket(act,"market://details?id=" + act.getPackageName() , false);
		}
	}
	/**
	 * True only if an activity inside MARKET_PKG answers a market details link for this package
	 * with MATCH_DEFAULT_ONLY.
	 */
	public static boolean canHandleAndroidMarket(Context ctx) {
		Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uri);
		i.setPackage(MARKET_PKG);

		ResolveInfo ri = ctx.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
		if (ri == null) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Only logs the purchase; no analytics call is made.
	 */
	public static void sendGAEcommerce(String sku, String transId, String category, float price) {
		Log.i(TAG,"sendGAEcommerce sku:" + sku + " transId:" +transId + " category:" + category + " price:" + price); 
	}

	public static void sendGAEvent(String category, String action, String label) {
		Log.i(TAG,"sendGAEvent category:" + category + " action:" +action + " label:" + label); 
		MobclickAgent.onEvent(getActivity(), action, label);
	}

	private static boolean isEmailClientInstalled(Context ctx) {
		StringBuilder sb = new StringBuilder();
		sb.append("mailto:");
		sb.append("feedback@app.example");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sb.toString()));

		ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return isResolveInfoValid(ri);
	}

	// The system fallback activity with negative priority does not count as a real handler.
	private static boolean isResolveInfoValid(ResolveInfo ri) {
		boolean valid = false;

		if (ri == null) {
			valid = false;
		} else {
			if (ri.priority >= 0 || ri.activityInfo == null || ri.activityInfo.name == null) {
				valid = true;
			} else if (ri.activityInfo.name.equals("com.android.fallback.Fallback")) {
				valid = false;
			} else {
				valid = true;
			}
		}

		return valid;
	}

	/**
	 * Returns "" when the package lookup throws; the exception is swallowed.
	 */
	private static String getVersionName(Context ctx) {
		PackageManager manager = ctx.getPackageManager();
		PackageInfo info;
		String s = "";
		try {
			info = manager.getPackageInfo(ctx.getPackageName(), 0);
			s = info.versionName;
		} catch (Exception e) {

		}
		return s;
	}
	/**
	 * Produces text such as ",BRAND,DEVICE,SDK_INT,en-US,DISPLAY" with a leading comma, meant to
	 * follow the version in the mail subject.
	 */
	private static String getDeviceInformation(Context ctx) {
		StringBuffer sb = new StringBuffer();

		sb.append(",");
		sb.append(android.os.Build.BRAND);
		sb.append(",");
		sb.append(android.os.Build.DEVICE);
		sb.append(",");
		sb.append(android.os.Build.VERSION.SDK_INT);
		sb.append(",");
		sb.append(getCountryStr(ctx));
		sb.append(",");
		sb.append(android.os.Build.DISPLAY);

		return sb.toString();
	}
	/**
	 * Gives language and country joined by a dash, e.g. "en" with "US" gives "en-US"; an empty
	 * country gives just "en".
	 */
	private static String getCountryStr(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		StringBuilder country = new StringBuilder(locale.getLanguage());
		if (!TextUtils.isEmpty(locale.getCountry())) {
			country.append('-');
			country.append(locale.getCountry());
		}
		return country.toString();
	}
	public static void ratingUs() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "consume, weak activity is null, skip");
			return;
		}
		searchMarket(act,"market://details?id=" + act.getPackageName() , true);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows a non-activity Context to start the store. Only
	 * ActivityNotFoundException is caught: it shows a toast and returns false, and any other
	 * exception reaches the caller.
	 */
	private static boolean searchMarket(Context ctx, String query,boolean hasVending) {
		boolean out = true;

		Uri uri = Uri.parse(query);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (hasVending) 
		  i.setPackage(MARKET_PKG);

		try {
			ctx.startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx.getApplicationContext(), R.string.market_unavaliable, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			out = false;
		}
		return out;
	}
	/**
	 * Schedules the reminder alarm through SlotsApp when the game ends.
	 */
	public static void endGame() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "endGame, weak activity is null, skip");
			return;
		}
		SlotsApp.setAlarmNotification(act);	
	}
	/**
	 * commit() writes the flag synchronously, so it is stored before the method returns.
	 */
	public static void enableNotification() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "enableNotification, weak activity is null, skip");
			return;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		sp.edit().putBoolean(SlotsApp.KEY_NOTIFICATION, true).commit();
	}
	/**
	 * Clears the preference and also cancels any alarm already scheduled, so turning notifications
	 * off takes effect at once.
	 */
	public static void disableNotification() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "disableNotification, weak activity is null, skip");
			return;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		sp.edit().putBoolean(SlotsApp.KEY_NOTIFICATION, false).commit();
		SlotsApp.cancelAlarmNotification(act);
	}
	public static void loadApplovinIncentivizedInterstitial() {
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "disableNotification, weak activity is null, skip");
			return;
		}
		act.loadApplovinIncentivizedInterstitial();
	}
	public static void showApplovinIncentivizedInterstitial() {
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "showApplovinIncentivizedInterstitial, weak activity is null, skip");
			return;
		}
		act.showApplovinIncentivizedInterstitial();
	}
	/**
	 * Initialization is posted to the UI thread, while isVungleAdsPlayable queries the delegate
	 * directly on the calling thread.
	 */
	public static void initVungleAds() {
		Log.d(TAG,"initVungleAds");
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "initVungleAds, weak activity is null, skip");
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VungleVideoDelegate.getInstance().initVungle();
			}
		});
	}
	public static boolean isVungleAdsPlayable() {
		Log.d(TAG,"isVungleAdsPlayable");
		boolean out = false;
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "isVungleAdsPlayable, weak activity is null, skip");
			return out;
		}
		out = VungleVideoDelegate.getInstance().isVunglePlayable();
		return out;
	}
	public static void showVungleAds() {
		Log.d(TAG,"showVungleAds");
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "showVungleAds, weak activity is null, skip");
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VungleVideoDelegate.getInstance().showVungle();
			}
		});
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a missing package, so that case ends as
	 * false after the stack trace is printed.
	 */
	public static boolean checkIslandInstalled() {
		boolean out = false;
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "checkIslandInstalled, weak activity is null, skip");
			return out;
		}
		try {
			PackageInfo info = act.getPackageManager().getPackageInfo("com.selrilor.slots.island",PackageManager.GET_PERMISSIONS);
			if (info != null) {
				Log.i("ss", "checkIslandInstalled installed " + info.versionCode);
				out = true;
			} else {
				Log.i("ss", "checkIslandInstalled not installed");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return out;
	}
	/**
	 * Uses an https store link, pinned to the store package only when canHandleAndroidMarket
	 * reports it can resolve market links; otherwise a browser may open it.
	 */
	public static void downloadSlotsIsland() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "downloadSlotsIsland, weak activity is null, skip");
			return;
		}
		searchMarket(act,"https://play.google.com/store/apps/details?id=com.selrilor.slots.island&referrer=utm_source%3Dcom.slots.casino.diva.free%26utm_medium%3Dcpc",canHandleAndroidMarket(act));	
	}
	/**
	 * Launches an explicit component in the other package; if it is not installed, the exception
	 * is printed and nothing else happens.
	 */
	public static void openSlotsIsland() {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "openSlotsIsland, weak activity is null, skip");
			return;
		}
		Intent mainIntent = new Intent(Intent.ACTION_MAIN,null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setClassName("com.selrilor.slots.island", "org.cocos2dx.cpp.AppActivity");
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
		act.startActivity(mainIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Native callbacks into the game, implemented in native code through JNI.
	 */
	public native static void onSlotsIslandInstalled();
	public native static void onIabSetupFinished();
	public native static void onQueryInventoryFinished(String[] itemIDs, String[] itemPrices,String[] itemTitles,String[] itemDescriptions);
	public native static void onPayFinished(String sku, String orderId, String jsonData, String signature, int result);
	public native static void onConsumeFinished(String itemType, String originalJson, int result);
	public native static void disconnect();
	public native static void onVungleAdPlayableChanged(boolean playable); 
	public native static void onVungleVideoView(boolean isCompletedView, int watchedMillis, int totalMillis);
	public native static void onVungleAdStart();
	public native static void onVungleAdEnd(boolean wasCallToActionClicked);
	public native static void onVungleAdUnavailable();

	/**
	 * Public form that always pins the intent to the store package.
	 */
	public static boolean searchMarket(Context ctx, String query) {
		return searchMarket(ctx, query, true);
	}
	/**
	 * Read by isTapjoyReady and openTapjoyOfferwall; while false, the offerwall is never contacted
	 * and -1 is reported.
	 */
	public static boolean gTapjoyConnected = false;
	public static boolean isTapjoyReady() {
		boolean out = false;
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "isTapjoyReady, weak activity is null, skip");
			return out;
		}
		Log.w(TAG, "isTapjoyReady---");
		out = gTapjoyConnected;
		return out;
	}
	/**
	 * Reports to the game through onTapjoyOffersResponse: 0 when the offerwall opens, -1 when not
	 * connected or when the SDK reports a failure.
	 */
	public static void openTapjoyOfferwall() {
		Log.w(TAG, "openTapjoyOfferwall");
		if (!gTapjoyConnected) {
			onTapjoyOffersResponse(-1);
		} else {
			TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {
				@Override
				public void getOffersResponseFailed(String error) {
					Log.w(TAG, "openTapjoyOfferwall error:" + error);
					onTapjoyOffersResponse(-1);
				}
				@Override
				public void getOffersResponse() {
					Log.w(TAG, "openTapjoyOfferwall success");
					onTapjoyOffersResponse(0);
				}
			});
		}
	}
	public native static void onTapjoyAvailableChanged(boolean available);
	public native static void onTapjoyOffersResponse(int errCode);
	public native static void onTapjoyCurrency(int currency);
	
	// -------------------------------------------------------------------------------
	//	applovin callback
	// -------------------------------------------------------------------------------
	public native static void onApplovinAdReceived();
	public native static void onApplovinFailedToReceiveAd(int errorCode);
	public native static void onApplovinVideoPlaybackBegan();
	public native static void onApplovinVideoPlaybackEnded(double percentViewed, boolean fullyWatched);
	public native static void onApplovinValidationRequestFailed(int errorCode);
	public native static void onApplovinUserRewardVerified();
	public native static void onApplovinUserOverQuota();
	public native static void onApplovinUserRewardRejected();
	public native static void onApplovinUserDeclinedToViewAd();
	
	/**
	 * These AdColony and Unity entry points skip the activity check and go straight to the
	 * delegate singletons.
	 */
	public static boolean isAdColonyReady() {
		return AdColonyDelegate.getInstance().isAdAvailable();
	}
	public static void showAdColony() {
		AdColonyDelegate.getInstance().show();
	}
	public native static void onAdColonyAvailabilityChange(boolean available);
	public native static void onAdColonyV4VCReward(boolean success, int amount, String name);
	public native static void onAdColonyAdAttemptFinished(boolean success, boolean shown, boolean notShown, boolean canceled);
	public native static void onAdColonyAdStarted();
	
	public native static void onUnityAdFetchCompleted();
	public native static void onUnityAdFetchFailed();
	public native static void onUnityAdHide();
	public native static void onUnityAdShow();
	public native static void onUnityAdVideoCompleted(String id, boolean finished);
	public native static void onUnityAdVideoStarted();

	public static boolean isUnityAdReady() {
		return UnityAdsDelegate.getInstance().isUnityAdReady();
	}
	public static void showUnityAd() {
		UnityAdsDelegate.getInstance().showUnityAd();
	}

	/**
	 * Read by isAdmobAdReady in place of a query to the activity.
	 */
	public static boolean gAdmobLoaded = false;
	public static boolean isFbAdReady() {
		boolean out = false;
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "isFbAdReady, weak activity is null, skip");
			return out;
		}
		out = act.isFbInterReady();
		Log.w(TAG, "isFbAdReady:" + out);
		return out;	
	}
	public static void showFbAds() {
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "showFbAds, weak activity is null, skip");
			return;
		}
		act.showFbInter();
	}
	/**
	 * Returns false when no activity is held, even if gAdmobLoaded is true.
	 */
	public static boolean isAdmobAdReady() {
		boolean out = false;
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "isAdmobAdReady, weak activity is null, skip");
			return out;
		}
		out = gAdmobLoaded;
		Log.w(TAG, "isAdmobAdReady:" + out);
		return out;	
	}
	public static void showAdmobAds() {
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "showAdmobAds, weak activity is null, skip");
			return;
		}
		act.showAdmobInter();
	}
	
	public static boolean isShuffleAdReady() {
		boolean out = false;
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "isShuffleAdReady, weak activity is null, skip");
			return out;
		}
		out = act.mSoloAvailable;
		Log.w(TAG, "isShuffleAdReady:" + out);
		return out;	
	}
	/**
	 * Posts the pick to the UI thread using the online-config key "shuffle_ads".
	 */
	public static void shuffleAds(final String from) {
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "openSoloAds, weak activity is null, skip");
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shuffleAds(from, "shuffle_ads");
			}
		});
	}
	// The online config lists package names; each listed package takes a 10% share, the rest goes to the solo ads.
	public static void shuffleAds(String from, String onlineKey) {
		// Example: with conf "a,b,c", number is 3 and randSolo is 70, so rand 0..69 shows solo ads
		// and 70..99 opens one of the three packages, each about 10%. With twelve or more packages
		// number is capped at 10 and randSolo is 0, so the store link is opened every time and
		// each package gets an equal share.
		AppActivity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "openSoloAds, weak activity is null, skip");
			return;
		}
		
		String conf = MobclickAgent.getConfigParams(act, onlineKey);
		Log.i(TAG, "shuffleAds conf:" + conf + "  from:" + from);
		String key = "";
		// An unset parameter may come back as the literal text "null", so it is treated like an
		// empty value.
		if (TextUtils.isEmpty(conf) || conf.equals("null")) {
			shuffleSoloOrMobileCoreAds(act, from);
			key = "solo";
		} else {
			Random r =  new Random();
			int rand = r.nextInt(100);
			String pkgs[] = conf.split(",");
			int number = Math.min(10, pkgs.length);
			int randSolo = 100 - (number * 10);
			Log.i(TAG, "shuffleAds rand:" + rand + " randSolo:" + randSolo);
			if (rand < randSolo) {
				shuffleSoloOrMobileCoreAds(act, from);	
				key = "solo";
			}
			else {
				rand = r.nextInt(pkgs.length);
				key = pkgs[rand];
				String url = "http://play.google.com/store/apps/details?id=" + key + "&referrer=utm_source%3D" + from + "%26utm_medium%3Dcpc";
				searchMarket(act,url,true);
				Log.i(TAG, "shuffleAds rand2:" + rand + " pkg:" + key);
			}	
		}
		// Logs which branch ran: "solo" or the chosen package name, together with the caller's
		// tag.
		HashMap<String,String> values = new HashMap<String,String>();
		values.put("key",key);
		values.put("from",from);
		MobclickAgent.onEvent(act,"shuffle_ads",values);
	}
	/**
	 * The click result arrives later through the listener, which logs a "solo_ads" event with
	 * result "error" or "success". Any exception while starting the request is printed and reaches
	 * the caller as a NullPointerException.
	 */
	private static void shuffleSoloOrMobileCoreAds(final AppActivity ctx, final String from) {
		try {

			ctx.getPingStartAdsManager().shuffleClick(new AdsClickListener() {
				@Override
				public void onError() {
					Log.i(TAG, "shuffleAds from:" + from + " error!!!");
					HashMap<String,String> values = new HashMap<String,String>();
					values.put("from",from);
					values.put("result","error");
					MobclickAgent.onEvent(ctx,"solo_ads",values);
				}
				@Override
				public void onAdsClicked() {
					Log.i(TAG, "shuffleAds from:" + from + " succeed!!!");
					HashMap<String,String> values = new HashMap<String,String>();
					values.put("from",from);
					values.put("result","success");
					MobclickAgent.onEvent(ctx,"solo_ads",values);
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
			throw new NullPointerException();
		}
	}
	/**
	 * Returns the online-config value for the position key. It gives "" when there is no activity
	 * and turns an empty or literal "null" value into "", so callers only ever see "" or real
	 * text.
	 */
	public static String getAdsPositionConfig(String positionKey) {
		String key = "";
		Activity act = mWeakActivity.get();
		if (act == null) {
			Log.w(TAG, "getAdsPositionConfig, weak activity is null, skip");
			return key;
		}
		
		key = MobclickAgent.getConfigParams(act, positionKey);
		Log.i(TAG, "getAdsPositionConfig positionKey:" + positionKey + " platform:" + key);
		if (TextUtils.isEmpty(key) || key.equals("null")) {
			key = "";
		}
		return key;
	}
}
