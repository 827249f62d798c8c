package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request, which carries no targeting here. */
public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
