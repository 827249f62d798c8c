package com.vungle.publisher;

/** Stand-in for the Vungle SDK's event listener. */
public interface EventListener {
	void onAdPlayableChanged(boolean isAdPlayable);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdStart();

	void onAdEnd(boolean wasCallToActionClicked);

	void onAdUnavailable(String reason);
}
