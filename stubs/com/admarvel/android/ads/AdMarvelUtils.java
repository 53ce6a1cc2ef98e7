// A plain stand-in for the AdMarvel ad SDK's set-up calls, which no registry serves.
package com.admarvel.android.ads;

import android.content.Context;

import com.admarvel.android.util.Logging;

import java.util.Map;

public class AdMarvelUtils {

	public enum SDKAdNetwork {
	}

	public enum ErrorReason {
		NO_AD_NETWORK
	}

	public static void enableLogging(boolean enable) {
		Logging.enabled = enable;
	}

	public static void initialize(Context context, Map<SDKAdNetwork, String> publisherIds) {
		Logging.log("initialized with " + publisherIds.size() + " ad network ids");
	}
}
