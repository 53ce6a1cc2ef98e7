/*
 * Hosts two tabs, operations and categories, each shown by replacing android.R.id.content with a
 * fragment, plus a search field in the action bar and a repeating AdMarvel banner. onCreate opens
 * the database once and fills two shared list adapters; CategoriesFragment reads the database
 * adapter and its list from these package-private fields instead of querying again. The search
 * field exists only once the options menu is built, after the first tab's fragment has started, so
 * the watcher for the launch list is attached there and fragments created later attach their own.
 * Ad requests follow the same timer and lifecycle scheme as DetailedActivity.
 */
package com.dorronex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.util.Logging;
import com.dorronex.R;
import com.dorronex.content.DatabaseAdapter;
import com.dorronex.utils.EditTextWatcher;
import com.dorronex.utils.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SherlockFragmentActivity implements AdMarvelView.AdMarvelViewListener {

	/**
	 * Package-private so fragments in this package can reuse them; filled once in onCreate and not
	 * rebuilt here.
	 */
	ArrayAdapter<String> operationsAdapter;
	ArrayAdapter<String> categoriesAdapter;
	DatabaseAdapter databaseAdapter;
	/**
	 * Null until onCreateOptionsMenu runs; CategoriesFragment checks for null before attaching its
	 * watcher.
	 */
	EditText searchEditText;
	private CategoriesFragment mCategoriesFragment;
	private OperationsFragment mOperationsFragment;
	private AdMarvelView adMarvelViewMainActivity;
	private Timer requestIntervalTimer;

	private Runnable timerRunnable = new Runnable() {
		public void run() {
			getAd();
		}
	};

	/**
	 * A background Timer posts timerRunnable to the UI thread at once and then every
	 * Global.REQUEST_INTERVAL milliseconds, until onDestroy cancels it.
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
		// The theme must be set before super.onCreate so the Sherlock action bar is built with it.
		setTheme(R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// ad marvel
		adMarvelViewMainActivity = (AdMarvelView) findViewById(R.id.ad_marvel_main_activity);
		adMarvelViewMainActivity.setEnableClickRedirect(true);
		adMarvelViewMainActivity.setDisableAnimation(false);
		adMarvelViewMainActivity.setListener(this);
		adMarvelViewMainActivity.setEnableAutoScaling(true);
		adMarvelViewMainActivity.setVisibility(View.GONE);

		AdMarvelUtils.enableLogging(true);

		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
			AdMarvelUtils.initialize(this, publisherIds);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}

		databaseAdapter = new DatabaseAdapter(getApplicationContext());
		// Both lists are read here on the UI thread; queryTitles(null) yields every title, sorted.
		categoriesAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,
				databaseAdapter.queryCategories());
		operationsAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,
				databaseAdapter.queryTitles(null));

		// show tabs
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.setIcon(getApplicationContext().getResources().getDrawable(R.drawable.action_icon));

		mCategoriesFragment = new CategoriesFragment();
		mOperationsFragment = new OperationsFragment();

		ActionBar.Tab operationsTab = bar.newTab();
		ActionBar.Tab categoriesTab = bar.newTab();
		operationsTab.setText(getString(R.string.operations));
		categoriesTab.setText(getString(R.string.categories));

		operationsTab.setTabListener(new MyTabListener());
		categoriesTab.setTabListener(new MyTabListener());

		// The order of adding fixes the positions: operations is 0 and categories is 1, which
		// onTabSelected tests. Adding the first tab selects it, so the operations fragment is the
		// one shown at launch.
		bar.addTab(operationsTab);
		bar.addTab(categoriesTab);
		// ad marvel
		getAd();
		scheduleTimeThread();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(getString(R.string.search)).setIcon(R.drawable.ic_search).setActionView(R.layout.collapsible_edittext)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// getItem(0) is the search item just added, the only item in this menu.
		searchEditText = (EditText) menu.getItem(0).getActionView().findViewById(R.id.searchEditText);
		// The fragment shown at launch ran before this, so the list it shows is attached here.
		searchEditText.addTextChangedListener(new EditTextWatcher(operationsAdapter));
		return true;
	}

	private void getAd() {
		try {
			Map<String, Object> targetParams = new HashMap<String, Object>();
			targetParams.put("case", "21");
			targetParams.put("case", "105");
			adMarvelViewMainActivity.setDisableAnimation(false);

			adMarvelViewMainActivity.requestNewAd(targetParams, Global.AD_MARVEL_PARTNER_ID, Global.AD_MARVEL_SITE_ID, this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	public void getAd(View v) {
		getAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adMarvelViewMainActivity.resume(this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			adMarvelViewMainActivity.pause(this);
		} catch (Exception e) {
			Logging.log(e.getStackTrace().toString());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (adMarvelViewMainActivity != null) {
			adMarvelViewMainActivity.start(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (adMarvelViewMainActivity != null) {
			adMarvelViewMainActivity.stop(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (adMarvelViewMainActivity != null) {
			adMarvelViewMainActivity.destroy();
		}
		// Cancelling stops the background ticks so they no longer post ad requests after the
		// activity is gone.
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

	/**
	 * Holds no state, so each tab gets its own instance; the action bar commits the transaction it
	 * passes in, so the listener only stages the replace.
	 */
	private class MyTabListener implements ActionBar.TabListener {

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Categories tab: if a category was opened earlier, the OperationsFragment tagged
			// detailed_categories_tag is shown again instead of the root list, so that view
			// survives switching tabs.
			if (tab.getPosition() == 1) {
				Fragment detailedFragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.detailed_categories_tag));
				if (detailedFragment == null) {
					// The categories_tag tag is what addOperationFragmentToStack looks up to find
					// the container id.
					ft.replace(android.R.id.content, mCategoriesFragment, getString(R.string.categories_tag));
				} else {
					ft.replace(android.R.id.content, detailedFragment);
				}
			} else {
				// Operations tab: the same OperationsFragment instance is reused each time, with
				// no tag.
				ft.replace(android.R.id.content, mOperationsFragment);
			}
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

	}
}
