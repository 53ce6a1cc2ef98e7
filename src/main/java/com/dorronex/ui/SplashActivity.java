package com.dorronex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dorronex.R;

/**
 * Shows the splash screen for at most 4 seconds in portrait, or less if the screen is touched,
 * then opens MainActivity, unless the splash is destroyed first.
 */
public class SplashActivity extends Activity {

	/** The thread that will show the splash screen for predetermined time. */
	private Thread splashThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash);

		final Activity activity = this;
		// start a Thread for some time 
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Inside run, this is the Thread itself, which is the same monitor that
					// onTouchEvent notifies.
					synchronized (this) {
						wait(4000);
					}
				} catch (InterruptedException ex) {
					// onDestroy interrupts: the splash was left or recreated, so nothing opens.
					return;
				}

				// open the application specific activity 
				finish();
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				startActivity(intent);
			}
		};

		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		splashThread.interrupt();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// notify splash thread for the result of event
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			// Wakes the waiting thread early. A touch after the wait has ended has no effect.
			synchronized (splashThread) {
				splashThread.notifyAll();
			}
		}
		return true;
	}
}
