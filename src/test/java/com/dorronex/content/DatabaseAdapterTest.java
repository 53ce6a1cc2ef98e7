/*
 * Checks DatabaseAdapter's queries against the database it opens for the Robolectric test
 * application. The tests cover the sorted lists from queryCategories and queryTitles, the cursor
 * from queryTitle, and the HTML string from queryContent. The expected values tie these tests to
 * the current data: two categories and five titles.
 */
package com.dorronex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
	/**
	 * JUnit makes a new test object for each method, so each test gets a fresh adapter.
	 */
	private final DatabaseAdapter adapter = new DatabaseAdapter(RuntimeEnvironment.getApplication());

	@Test
	public void categoriesAndTitlesAreListedOnceAndSorted() {
		assertEquals(Arrays.asList("Arithmetic", "Geometry"), adapter.queryCategories());
		// With a null category, queryTitles returns the titles of all categories in one
		// alphabetical list.
		assertEquals(Arrays.asList("Addition", "Circle area", "Multiplication", "Square area", "Subtraction"),
				adapter.queryTitles(null));
		assertEquals(Arrays.asList("Circle area", "Square area"), adapter.queryTitles("Geometry"));
	}

	@Test
	public void queryTitleReturnsAnOpenCursorOfIdAndTitle() {
		Cursor cursor = adapter.queryTitle("Geometry");
		assertFalse(cursor.isClosed());
		// CursorAdapter needs a column named "_id", so the column names matter to any list built
		// on this cursor.
		assertEquals(Arrays.asList("_id", "title"), Arrays.asList(cursor.getColumnNames()));
		assertEquals(2, cursor.getCount());
		// The caller owns the returned cursor and must close it.
		cursor.close();
	}

	@Test
	public void queryContentReturnsHtmlAndThrowsForAnUnknownTitle() {
		assertTrue(adapter.queryContent("Square area").startsWith("<b>Area of a square</b><br>"));
		try {
			// An unknown title yields no row, and queryContent throws instead of returning null.
			adapter.queryContent("No such title");
			fail();
		} catch (CursorIndexOutOfBoundsException expected) {
		}
	}
}
