/*
 * Starts DetailedActivity with a "title" extra, the same way OperationsFragment does. It then
 * checks the title view, the content view and the dismiss button. The content is compared as plain
 * text: the markup is gone and a line break separates the heading from the body.
 */
package com.dorronex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailedActivityTest {

	@Test
	public void showsTitleAndRenderedContentAndDismisses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailedActivity.class).putExtra("title", "Addition");
		// setup() takes the activity through create, start and resume, so its views are filled
		// before they are read.
		DetailedActivity activity = Robolectric.buildActivity(DetailedActivity.class, intent).setup().get();
		assertEquals("Addition", ((TextView) activity.findViewById(R.id.tvTitleDetailed)).getText().toString());
		String content = ((TextView) activity.findViewById(R.id.tvContentDetailed)).getText().toString();
		assertEquals("Addition\nPut two numbers together to get their sum.", content);
		activity.findViewById(R.id.dismissButton).performClick();
		// isFinishing is true only once finish() has been called, so this shows the button closes
		// the screen.
		assertTrue(activity.isFinishing());
	}
}
