/*
 * Drives MainActivity under Robolectric through its action bar tabs, list taps, back press, search
 * box and ad listener. Every step idles the main looper so posted work, such as fragment changes
 * and filter results, is applied before rows() reads the current list. Tab 0 shows every title.
 * Tab 1 shows categories and, after a tap, that category's titles until back is pressed.
 */
package com.dorronex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorronex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// A new activity for each test, idled once so the first tab's list is present.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		// Looked up on every call, because a tab or category change can put a different list in
		// place.
		return (ListView) activity.findViewById(R.id.list);
	}

	private List<String> rows() {
		ListAdapter adapter = list().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	private void tap(String row) {
		// Passes the index of the shown row text. The view argument is null, so the click listener
		// must not use it.
		list().performItemClick(null, rows().indexOf(row), 0);
		idle();
	}

	private void selectTab(int position) {
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(position));
		idle();
	}

	/** The adapter filters on its own thread and posts the result to the main looper. */
	private void search(String text, int expectedRows) throws InterruptedException {
		activity.searchEditText.setText(text);
		// Polls until the adapter shows the expected count or 300 tries of 10 ms, about 3 s, have
		// passed. It then returns without failing, so the caller's assertion reports any mismatch.
		for (int i = 0; i < 300 && list().getAdapter().getCount() != expectedRows; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void operationsTabListsEveryTitleAndOpensOne() {
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(Arrays.asList("Addition", "Circle area", "Multiplication", "Square area", "Subtraction"), rows());
		tap("Circle area");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailedActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Circle area", started.getStringExtra("title"));
	}

	@Test
	public void categoriesTabShowsChosenCategoryUntilBack() {
		selectTab(1);
		assertEquals(Arrays.asList("Arithmetic", "Geometry"), rows());
		tap("Geometry");
		// A category tap replaces the categories with that category's titles in the same list.
		assertEquals(Arrays.asList("Circle area", "Square area"), rows());
		tap("Square area");
		assertEquals("Square area", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
		// Back brings the categories back, which shows the category list was placed on the back
		// stack.
		activity.onBackPressed();
		idle();
		assertEquals(Arrays.asList("Arithmetic", "Geometry"), rows());
		tap("Arithmetic");
		selectTab(0);
		// Tab 0 still shows all five titles after a category was chosen on tab 1.
		assertEquals(5, rows().size());
		selectTab(1);
		// Returning to tab 1 shows the category chosen before, here Arithmetic's three titles, not
		// the category list.
		assertEquals(Arrays.asList("Addition", "Multiplication", "Subtraction"), rows());
	}

	@Test
	public void searchFiltersTheShownList() throws InterruptedException {
		search("Sub", 1);
		assertEquals(Arrays.asList("Subtraction"), rows());
		// Clears the filter and waits for all five titles, so the search on tab 1 starts
		// unfiltered.
		search("", 5);
		selectTab(1);
		// The same search box now narrows the categories list on tab 1.
		search("Geo", 1);
		assertEquals(Arrays.asList("Geometry"), rows());
	}

	@Test
	public void adViewShowsOnlyWhenAnAdArrives() {
		View adView = activity.findViewById(R.id.ad_marvel_main_activity);
		// Starts hidden. The test then calls onReceiveAd directly, since the AdMarvelView used
		// here answers every request with no ad.
		assertEquals(View.GONE, adView.getVisibility());
		activity.onReceiveAd((com.admarvel.android.ads.AdMarvelView) adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
	}
}
