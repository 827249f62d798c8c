package com.tapjoy;

/** Stand-in for the Tapjoy SDK's offer wall listener. */
public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
