// A plain stand-in for the AdMarvel ad SDK's banner view, which no registry serves. No ad network
// is reachable here, so every request is answered with "no ad" and the view stays hidden.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

public class AdMarvelView extends View {

	/** The error code given with every "no ad" answer. */
	private static final int NO_AD_ERROR_CODE = 1;

	public interface AdMarvelViewListener {
		void onReceiveAd(AdMarvelView adMarvelView);

		void onFailedToReceiveAd(AdMarvelView adMarvelView, int errorCode, AdMarvelUtils.ErrorReason errorReason);

		void onClickAd(AdMarvelView adMarvelView, String clickUrl);

		void onRequestAd(AdMarvelView adMarvelView);

		void onExpand();

		void onClose();
	}

	private AdMarvelViewListener listener;

	public AdMarvelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId, Activity activity) {
		if (listener != null) {
			listener.onRequestAd(this);
			listener.onFailedToReceiveAd(this, NO_AD_ERROR_CODE, AdMarvelUtils.ErrorReason.NO_AD_NETWORK);
		}
	}

	public void setEnableClickRedirect(boolean enable) {
	}

	public void setDisableAnimation(boolean disable) {
	}

	public void setEnableAutoScaling(boolean enable) {
	}

	public void resume(Activity activity) {
	}

	public void pause(Activity activity) {
	}

	public void start(Activity activity) {
	}

	public void stop(Activity activity) {
	}

	public void destroy() {
	}
}
