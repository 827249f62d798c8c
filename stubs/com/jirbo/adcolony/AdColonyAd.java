package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's ad: how its last attempt ended. */
public class AdColonyAd {
	boolean mNoFill = false;
	boolean mShown = false;

	public boolean noFill() {
		return mNoFill;
	}

	public boolean shown() {
		return mShown;
	}

	public boolean notShown() {
		return !mShown;
	}

	/**
	 * Always false in this stub; the SDK reports a real skip.
	 */
	public boolean skipped() {
		return false;
	}

	public boolean canceled() {
		return false;
	}
}
