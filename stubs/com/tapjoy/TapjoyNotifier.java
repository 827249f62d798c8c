package com.tapjoy;

/** Stand-in for the Tapjoy SDK's currency balance listener. */
public interface TapjoyNotifier {
	void getTapPointsResponse(String currencyName, int pointTotal);

	void getTapPointsResponseFailed(String error);
}
