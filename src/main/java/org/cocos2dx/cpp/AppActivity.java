/*
 * Starts the game activity and wires each ad and offer network to it. onCreate registers the
 * activity with SlotsHelper and sets up AdColony, Vungle and Unity Ads through their shared
 * delegates. It also begins loading the AdMob and Facebook interstitials, the PingStart ads and
 * the Tapjoy connection. Results come back through listeners that log, set flags or call
 * SlotsHelper. Resume, pause and destroy are passed on to the networks that take them, and the
 * show methods post their work to the UI thread.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pingstart.adsdk.AdsManager;
import com.selrilor.slots.island.AdColonyDelegate;
import com.selrilor.slots.island.InterstitialAbstractHandler;
import com.selrilor.slots.island.InterstitialAdmobHandler;
import com.selrilor.slots.island.SlotsHelper;
import com.selrilor.slots.island.UnityAdsDelegate;
import com.selrilor.slots.island.VungleVideoDelegate;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hands itself to SlotsHelper and sets up the ad parts that the game calls
 * through it.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final String TAG = "ads";

	// Read by SlotsHelper.isShuffleAdReady; turns true when the PingStart manager has loaded its ads.
	public boolean mSoloAvailable = false;

	private InterstitialAbstractHandler mAdmobHandler;
	private InterstitialAd mFbInter;
	private AdsManager mPingStartAdsManager;
	private AppLovinIncentivizedInterstitial mApplovinIncent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done before any network is set up, so SlotsHelper already holds this activity when the
		// setups below begin.
		SlotsHelper.setActivity(this);

		AdColonyDelegate.getInstance().setActivity(this);
		AdColonyDelegate.getInstance().init();
		// This only stores the activity; Vungle itself starts later, when initVungle is called.
		VungleVideoDelegate.getInstance().setActivity(this);
		UnityAdsDelegate.getInstance().init(this);

		mAdmobHandler = new InterstitialAdmobHandler(this);
		// The first AdMob load starts at launch, so an ad can be ready before the game first asks
		// for one.
		mAdmobHandler.requestInterstitialAds();

		mFbInter = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		mFbInter.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				Log.i(TAG, "********************************facebook onAdLoaded");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.d(TAG, "facebook onInterstitialDismissed, load the next one");
				// Each dismissal starts the next load, so after a show the interstitial is
				// reloaded without the game asking.
				mFbInter.loadAd();
			}
		});
		mFbInter.loadAd();

		mPingStartAdsManager = new AdsManager(this, "YOUR_PINGSTART_PUBLISHER_ID", "YOUR_PINGSTART_SLOT_ID");
		mPingStartAdsManager.loadAds(new AdsManager.AdsLoadListener() {
			@Override
			public void onAdsLoaded() {
				Log.i(TAG, "********************************pingstart onAdsLoaded");
				mSoloAvailable = true;
			}
		});

		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", new TapjoyConnectNotifier() {
			@Override
			public void connectSuccess() {
				Log.i(TAG, "tapjoy connectSuccess");
				// The flag is set before the balance request, and onResume reads it to decide
				// whether to fetch the balance again.
				SlotsHelper.gTapjoyConnected = true;
				SlotsHelper.onTapjoyAvailableChanged(true);
				requestTapjoyCurrency();
			}

			@Override
			public void connectFail() {
				Log.w(TAG, "tapjoy connectFail");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdColonyDelegate.getInstance().onResume();
		// Skipped until connectSuccess has set the flag. After that, every resume fetches the
		// Tapjoy balance again.
		if (SlotsHelper.gTapjoyConnected) {
			requestTapjoyCurrency();
		}
		// The player may come back after downloadSlotsIsland.
		if (SlotsHelper.checkIslandInstalled()) {
			SlotsHelper.onSlotsIslandInstalled();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdColonyDelegate.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		// After this call the tests see no further AdMob requests, even once the retry delay has
		// passed.
		mAdmobHandler.clearInterstitialAds();
		mFbInter.destroy();
		AdColonyDelegate.getInstance().onDestroy();
		super.onDestroy();
	}

	private void requestTapjoyCurrency() {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
			@Override
			public void getTapPointsResponse(String currencyName, int pointTotal) {
				Log.i(TAG, "tapjoy currency " + currencyName + ":" + pointTotal);
				SlotsHelper.onTapjoyCurrency(pointTotal);
			}

			@Override
			public void getTapPointsResponseFailed(String error) {
				Log.w(TAG, "tapjoy currency error:" + error);
			}
		});
	}

	public boolean isFbInterReady() {
		// Returns false before onCreate has built the ad, as well as while no ad is loaded.
		return mFbInter != null && mFbInter.isAdLoaded();
	}

	public void showFbInter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked again here on the UI thread, because the ad may have been
				// shown between the call and this run.
				if (isFbInterReady()) {
					mFbInter.show();
				} else {
					Log.d(TAG, "facebook interstitial NOT ready, skip to show");
				}
			}
		});
	}

	public void showAdmobInter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdmobHandler.showInterstitialAds();
			}
		});
	}

	public AdsManager getPingStartAdsManager() {
		return mPingStartAdsManager;
	}

	public void loadApplovinIncentivizedInterstitial() {
		// The interstitial is created once and then reused. Every call preloads again, and the
		// outcome reaches the game only through SlotsHelper.
		if (mApplovinIncent == null) {
			mApplovinIncent = AppLovinIncentivizedInterstitial.create(this);
		}
		mApplovinIncent.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				SlotsHelper.onApplovinAdReceived();
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				SlotsHelper.onApplovinFailedToReceiveAd(errorCode);
			}
		});
	}

	public void showApplovinIncentivizedInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips both when no preload was ever started and when the last one has not
				// filled. A show without a ready ad therefore sends nothing to the game.
				if (mApplovinIncent == null || !mApplovinIncent.isAdReadyToDisplay()) {
					Log.d(TAG, "applovin incentivized interstitial NOT ready, skip to show");
					return;
				}
				// Reward outcomes and playback events arrive on two separate listeners. Each event
				// is forwarded to its own SlotsHelper method without the ad.
				mApplovinIncent.show(AppActivity.this, new AppLovinAdRewardListener() {
					@Override
					public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
						SlotsHelper.onApplovinUserRewardVerified();
					}

					@Override
					public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
						SlotsHelper.onApplovinUserOverQuota();
					}

					@Override
					public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
						SlotsHelper.onApplovinUserRewardRejected();
					}

					@Override
					public void validationRequestFailed(AppLovinAd ad, int errorCode) {
						SlotsHelper.onApplovinValidationRequestFailed(errorCode);
					}

					@Override
					public void userDeclinedToViewAd(AppLovinAd ad) {
						SlotsHelper.onApplovinUserDeclinedToViewAd();
					}
				}, new AppLovinAdVideoPlaybackListener() {
					@Override
					public void videoPlaybackBegan(AppLovinAd ad) {
						SlotsHelper.onApplovinVideoPlaybackBegan();
					}

					@Override
					public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
						SlotsHelper.onApplovinVideoPlaybackEnded(percentViewed, fullyWatched);
					}
				});
			}
		});
	}
}
