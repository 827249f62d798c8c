package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

/**
 * Stand-in for the AppLovin incentivized interstitial, which can't be had here. A preload fills
 * when the device is online and fails with a no-network code otherwise; a shown ad is watched to the
 * end and its reward verified. Callbacks are posted to the main looper, as the SDK does.
 */
public class AppLovinIncentivizedInterstitial {
	public static final int NO_NETWORK = -103;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	private AppLovinAd mAd = null;

	private AppLovinIncentivizedInterstitial(Context context) {
		mContext = context;
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial(context);
	}

	public void preload(final AppLovinAdLoadListener listener) {
		NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		mHandler.post(() -> {
			if (online) {
				mAd = new AppLovinAd() {
				};
				listener.adReceived(mAd);
			} else {
				listener.failedToReceiveAd(NO_NETWORK);
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return mAd != null;
	}

	public void show(Activity activity, final AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener playbackListener) {
		final AppLovinAd ad = mAd;
		mAd = null;
		// Always reports a full watch and a verified reward, unlike AppLovin, where the viewer and
		// the server decide.
		mHandler.post(() -> {
			playbackListener.videoPlaybackBegan(ad);
			rewardListener.userRewardVerified(ad, new HashMap<String, String>());
			playbackListener.videoPlaybackEnded(ad, 100, true);
		});
	}
}
