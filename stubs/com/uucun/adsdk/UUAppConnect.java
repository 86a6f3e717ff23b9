// Stand-in for the ad SDK, which cannot be had here: no ad server stands behind it. getPoints
// answers the balance, 0 unless a test set it.
package com.uucun.adsdk;

import android.content.Context;

public final class UUAppConnect {
	private static final UUAppConnect instance = new UUAppConnect();
	public static int balance;

	public static UUAppConnect getInstance(Context context) {
		return instance;
	}

	public void initSdk() {
	}

	public void getPoints(UpdatePointListener listener) {
		listener.onSuccess("", balance);
	}

	public void exitSdk() {
	}
}
