/*
 * Shows one item's title and HTML content, looked up by the title passed in the launching intent,
 * with a dismiss button that closes the screen. A hidden AdMarvel banner is requested once in
 * onCreate and then repeatedly by a Timer whose task hops to the UI thread; the banner turns
 * visible only after an ad arrives, and the timer is cancelled in onDestroy. The ad view's resume,
 * pause, start, stop and destroy calls follow the activity lifecycle.
 */
package com.dorronex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.util.Logging;
import com.dorronex.R;
import com.dorronex.content.DatabaseAdapter;
import com.dorronex.utils.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DetailedActivity extends Activity implements AdMarvelView.AdMarvelViewListener {

	private TextView tvTitle;
	private TextView tvContent;
	private DatabaseAdapter databaseAdapter;
	private Button dismissButton;
	private AdMarvelView adMarvelViewDetailActivity;
	private Timer requestIntervalTimer;

	/**
	 * Shared by every timer tick, so each tick posts the same request to the UI thread.
	 */
	private Runnable timerRunnable = new Runnable() {
		public void run() {
			getAd();
		}
	};

	/**
	 * Timer runs its task on its own background thread, so each tick posts timerRunnable to the UI
	 * thread, where the ad view is used. A delay of 0 fires the first tick at once, then one every
	 * Global.REQUEST_INTERVAL milliseconds until onDestroy cancels it.
	 */
	private void scheduleTimeThread() {
		requestIntervalTimer = new Timer();
		requestIntervalTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(timerRunnable);
			}
		}, 0, Global.REQUEST_INTERVAL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed);
		// ad marvel
		adMarvelViewDetailActivity = (AdMarvelView) findViewById(R.id.ad_marvel_detail_activity);
		adMarvelViewDetailActivity.setEnableClickRedirect(true);
		adMarvelViewDetailActivity.setDisableAnimation(false);
		adMarvelViewDetailActivity.setListener(this);
		adMarvelViewDetailActivity.setEnableAutoScaling(true);
		// Kept hidden until onReceiveAd shows it, so no empty banner space appears before an ad
		// loads.
		adMarvelViewDetailActivity.setVisibility(View.GONE);

		AdMarvelUtils.enableLogging(true);

		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
			AdMarvelUtils.initialize(this, publisherIds);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
		// The launching intent must carry a "title" extra; it is both shown and used as the key to
		// look up the content.
		String title = getIntent().getExtras().getString("title");
		tvTitle = (TextView) findViewById(R.id.tvTitleDetailed);
		tvContent = (TextView) findViewById(R.id.tvContentDetailed);
		databaseAdapter = new DatabaseAdapter(this);
		tvTitle.setText(title);
		// queryContent returns the first row whose title matches with LIKE, and Html.fromHtml
		// turns its markup into styled text.
		tvContent.setText(Html.fromHtml(databaseAdapter.queryContent(title)));
		dismissButton = (Button) findViewById(R.id.dismissButton);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// ad marvel
		getAd();
		scheduleTimeThread();
	}

	private void getAd() {
		try {
			Map<String, Object> targetParams = new HashMap<String, Object>();
			targetParams.put("case", "21");
			targetParams.put("case", "105");
			adMarvelViewDetailActivity.setDisableAnimation(false);

			adMarvelViewDetailActivity.requestNewAd(targetParams, Global.AD_MARVEL_PARTNER_ID, Global.AD_MARVEL_SITE_ID, this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	/**
	 * Takes a View so it fits the signature of a layout onClick handler; it only forwards to
	 * getAd().
	 */
	public void getAd(View v) {
		getAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adMarvelViewDetailActivity.resume(this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			adMarvelViewDetailActivity.pause(this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (adMarvelViewDetailActivity != null) {
			adMarvelViewDetailActivity.start(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (adMarvelViewDetailActivity != null) {
			adMarvelViewDetailActivity.stop(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (adMarvelViewDetailActivity != null) {
			adMarvelViewDetailActivity.destroy();
		}
		// Cancelling stops further ticks so the timer thread no longer posts requests to a
		// destroyed activity; purge then drops the cancelled task from the queue.
		if (requestIntervalTimer != null) {
			requestIntervalTimer.cancel();
			requestIntervalTimer.purge();
			requestIntervalTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onReceiveAd(AdMarvelView adMarvelView) {
		Logging.log("onReceiveAd");
		adMarvelView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedToReceiveAd(AdMarvelView adMarvelView, int errorCode, AdMarvelUtils.ErrorReason errorReason) {
		Logging.log("onFailedToReceiveAd");
	}

	@Override
	public void onClickAd(AdMarvelView adMarvelView, String clickUrl) {
		Logging.log("onClickAd: " + clickUrl);
	}

	@Override
	public void onRequestAd(AdMarvelView adMarvelView) {
		Logging.log("onRequestAd");
	}

	@Override
	public void onExpand() {
		Logging.log("onExpand");
	}

	@Override
	public void onClose() {
		Log.e("AboutUS", "onClose");
	}
}
