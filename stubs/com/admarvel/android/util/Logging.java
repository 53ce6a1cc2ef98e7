// A plain stand-in for the AdMarvel ad SDK's logger, which no registry serves.
package com.admarvel.android.util;

import android.util.Log;

public class Logging {

	public static boolean enabled;

	public static void log(String message) {
		if (enabled) {
			Log.d("AdMarvel", message);
		}
	}
}
