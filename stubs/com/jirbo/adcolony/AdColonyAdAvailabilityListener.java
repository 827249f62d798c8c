package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's zone availability listener. */
public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zone_id);
}
