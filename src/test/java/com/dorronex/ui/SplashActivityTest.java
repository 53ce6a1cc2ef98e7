/*
 * Checks SplashActivity's waiting thread under Robolectric. A touch should end the wait early and
 * open MainActivity. A back press followed by tearing the activity down should leave nothing
 * started. Both tests first wait until that thread is in a timed wait, so the touch or back press
 * arrives during the wait and not before it begins.
 */
package com.dorronex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static Thread waitingSplashThread(SplashActivity splash) throws Exception {
		// Reads the private field "splashThread" by reflection, so renaming that field makes both
		// tests throw NoSuchFieldException.
		Field field = SplashActivity.class.getDeclaredField("splashThread");
		field.setAccessible(true);
		Thread splashThread = (Thread) field.get(splash);
		// Polls up to 300 times 10 ms, about 3 s, and returns the thread even if it never reached
		// TIMED_WAITING. That state comes from a sleep or a wait with a timeout.
		for (int i = 0; i < 300 && splashThread.getState() != Thread.State.TIMED_WAITING; i++) {
			Thread.sleep(10);
		}
		return splashThread;
	}

	@Test
	public void touchOpensMainActivityAndFinishes() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Thread splashThread = waitingSplashThread(splash);
		long touched = System.currentTimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// join bounds how long the test waits for the thread, without failing if it is still alive
		// after 3 s.
		splashThread.join(3000);
		// Well before the 4 s timeout, so the touch ended the wait.
		assertTrue(System.currentTimeMillis() - touched < 3000);
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringSplashOpensNothing() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		Thread splashThread = waitingSplashThread(splash);
		splash.onBackPressed();
		// Takes the activity through pause, stop and destroy, as the system does after back.
		controller.pause().stop().destroy();
		// 5000 ms is longer than the 4 s wait, so the thread has had time to finish on its own,
		// and still nothing may be started.
		splashThread.join(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
