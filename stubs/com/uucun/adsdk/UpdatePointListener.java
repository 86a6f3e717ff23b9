// Stand-in for the ad SDK's balance callback.
package com.uucun.adsdk;

public interface UpdatePointListener {
	void onSuccess(String orderid, int points);

	void onError(String reason);
}
