/*
 * Checks MainActivity after setup: getActContext gives its application context, the testhud button
 * and the first menu item have their titles, and a click sends an ACTION_VIEW intent for a fixed
 * document address.
 */
package com.calnovo.kony.ffi.alarmengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.PopupMenu;

import com.ahc.ckfmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void buttonOpensTheDocument()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertSame(activity.getApplicationContext(), MainActivity.getActContext());

		Button button = activity.findViewById(R.id.testhud);
		assertEquals("Open document", button.getText().toString());
		// A PopupMenu supplies a real Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(activity, button).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals("Medicine Cabinet", menu.getItem(0).getTitle());

		button.performClick();

		// The shadow records the start instead of running it.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("http://docs.google.com/gview?embedded=true&url=http://archive.org/download/goodytwoshoes00newyiala/goodytwoshoes00newyiala.pdf",
				sent.getDataString());
	}
}
