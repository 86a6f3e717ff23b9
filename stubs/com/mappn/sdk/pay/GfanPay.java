// Stand-in for the pay SDK, which cannot be had here: no store stands behind it. A payment
// fails (onError) unless a test's own call set approved.
package com.mappn.sdk.pay;

import android.content.Context;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public final class GfanPay {
	private static final GfanPay instance = new GfanPay();
	public static boolean approved;

	public static GfanPay getInstance(Context context) {
		return instance;
	}

	public void init() {
	}

	public void pay(Order order, GfanPayCallback callback) {
		if (approved) {
			callback.onSuccess(new User(), order);
		} else {
			callback.onError(new User());
		}
	}
}
