// Stand-in for the ad SDK's call that shows an ad; with no ad server it shows nothing.
package com.uucun.adsdk.a;

import android.content.Context;

public final class d {
	public static void b(Context context) {
	}
}
