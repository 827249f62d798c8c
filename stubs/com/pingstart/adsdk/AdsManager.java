package com.pingstart.adsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the PingStart solo-ads manager, which can't be had here: loading gives it one ad,
 * a page for its slot, and a shuffle click opens that page. Callbacks are posted to the main looper.
 */
public class AdsManager {
	public interface AdsLoadListener {
		void onAdsLoaded();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	private final String mSlotId;
	private String mAdPage = null;

	public AdsManager(Context context, String publisherId, String slotId) {
		mContext = context;
		mSlotId = slotId;
	}

	public void loadAds(final AdsLoadListener listener) {
		mHandler.post(() -> {
			mAdPage = "http://ads.app.example/solo?slot=" + mSlotId;
			listener.onAdsLoaded();
		});
	}

	public void shuffleClick(final AdsClickListener listener) {
		if (mAdPage == null) {
			mHandler.post(listener::onError);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdPage));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		mHandler.post(listener::onAdsClicked);
	}
}
