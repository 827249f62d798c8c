/*
 * Loads and shows an AdMob interstitial for one activity, recording each step as a Umeng analytics
 * event and mirroring load state in SlotsHelper.gAdmobLoaded. requestInterstitialAds builds the ad
 * on first use and starts a load, counting attempts. The listener retries 45 s after a failed load
 * by posting a message to mHandler, which calls requestInterstitialAds again. When a shown ad
 * closes, it clears and reloads from scratch. clearInterstitialAds cancels any pending retry,
 * resets the attempt count and drops the ad, so the next request starts a fresh cycle.
 */
package com.selrilor.slots.island;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class InterstitialAdmobHandler implements InterstitialAbstractHandler {

	private static final String TAG = "ads";

	private Activity mActivity;
	
	// 广告加载失败后多久再次load
	private static final int DOWNLOAD_INTERSTITIAL_DELAY = 45 * 1000;// 45 sec

	private static final int MSG_REQUEST_ADMOB_INTERSTITIAL = 1020;
	private static final String INTERSTITIAL_ADMOB_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	
	private InterstitialAd mInterstitialAd = null;
	
	/**
	 * Counts loads since the last clear, successful ones included. Only clearInterstitialAds
	 * resets it.
	 */
	private int mGetAdTimes = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * delayed retries run requestInterstitialAds on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REQUEST_ADMOB_INTERSTITIAL:
				requestInterstitialAds();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	
	public InterstitialAdmobHandler(Activity activity) {
		mActivity = activity;
		
	}
	
	@Override
	public void requestInterstitialAds() {
		Log.d(TAG, "request admob interstitial ads");
		
		if (mActivity.isFinishing()) {
			Log.w(TAG, "activity is finishing, skip request admob interstitial ads");
			return;
		}
		
		// The ad is reused across retries. It is null again only after a clear, at which point a
		// new ad and listener are built.
		if (mInterstitialAd == null) {
			mInterstitialAd = new InterstitialAd (mActivity);
			mInterstitialAd.setAdUnitId(INTERSTITIAL_ADMOB_ID);
			mInterstitialAd.setAdListener(new AdListenerImpl());
		}
		
		// Sent only on the first attempt of a cycle, so retries are not counted as new requests.
		if (mGetAdTimes == 0) {
			MobclickAgent.onEvent(mActivity, "admob_request");
		}
		
		// Attempts 0 through 9 load. From the eleventh call on, each request only logs until
		// something resets the counter.
		if (mGetAdTimes < 10) {
			Log.d(TAG, "request admob interstitial ads, count=" + mGetAdTimes);
			mGetAdTimes ++;
			
			AdRequest adRequest = new AdRequest.Builder()
				.build();
			mInterstitialAd.loadAd(adRequest);
		} else {
			Log.d(TAG, "retry 10 times for admob interstitial, skip load");
		}
		
	}
	
	@Override
	public void clearInterstitialAds() {
		Log.d(TAG, "clear admob interstitial ads");
		
		// Without this, a retry already scheduled would call requestInterstitialAds and rebuild
		// the ad after it was cleared.
		mHandler.removeMessages (MSG_REQUEST_ADMOB_INTERSTITIAL);
		mGetAdTimes = 0;

		if (mInterstitialAd != null) {
			mInterstitialAd.setAdListener(null);
			mInterstitialAd = null;
		}
	}

	@Override
	public boolean showInterstitialAds() {
		Log.d(TAG, "show admob interstitial ads");
		
		if (mActivity.isFinishing()) {
			Log.w(TAG, "show admob interstitial ads, activity is finishing, skip");
			return false;
		}
		
		boolean success = false;
		
		// Returns false when nothing is loaded and does not request a load itself.
		if (isInterstitialAdsReady()) {
			Log.d(TAG, "admob interstitial ads is ready, show it");
			mInterstitialAd.show();
			success = true;
			MobclickAgent.onEvent(mActivity, "admob_show");
		} else {
			Log.d(TAG, "admob interstitial ads NOT ready, skip to show");
		}
		
		return success;
	}
	
	@Override
	public boolean isInterstitialAdsReady() {
		// The null check covers the time before the first request and after a clear.
		return mInterstitialAd != null && mInterstitialAd.isLoaded();
	}
	
	private class AdListenerImpl extends AdListener {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			Log.d(TAG, "admob onDismissScreen");
			
			// A closed ad has been used. Clearing before requesting resets the counter, so the
			// replacement load begins a new cycle at attempt 0.
			SlotsHelper.gAdmobLoaded = false;
			
			// 请求下一次广告
			clearInterstitialAds();
			requestInterstitialAds();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			Log.d(TAG, "===============================admob onFailedToReceiveAd, error code=" + errorCode);
			
			// No retry is scheduled once the activity is finishing.
			if (mActivity.isFinishing()) {
				Log.w(TAG, "activity is finishing, skip load admob ads");
				return;
			}
			
			// Each failure schedules a single retry. Together with the 10-attempt cap, this limits
			// one cycle to at most 10 loads.
			mHandler.sendEmptyMessageDelayed(
					MSG_REQUEST_ADMOB_INTERSTITIAL, 
					DOWNLOAD_INTERSTITIAL_DELAY);
			
			SlotsHelper.gAdmobLoaded = false;
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			Log.d(TAG, "admob onLeaveApplication");
			
			MobclickAgent.onEvent(mActivity, "admob_click");
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			Log.d(TAG, "********************************admob onReceiveAd");
			
			MobclickAgent.onEvent(mActivity, "admob_request_success");
			
			// The flag is set true only here. It goes back to false on close or on a failed load.
			SlotsHelper.gAdmobLoaded = true;
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			Log.d(TAG, "admob onPresentScreen");
			
			MobclickAgent.onEvent(mActivity, "admob_show_success");
		}
		
	}
	

}
