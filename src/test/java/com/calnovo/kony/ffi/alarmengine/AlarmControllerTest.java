/*
 * Robolectric tests of the reminder loop and the reminder dialog. Each test pins the clock,
 * empties the static reminder list and points AlarmController at the application. Reminder times
 * are then written relative to the pinned instant, the paused main looper is advanced by set
 * numbers of seconds, and the DialogActivity starts recorded on the application are counted.
 */
package com.calnovo.kony.ffi.alarmengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest
{
	/**
	 * Made in the default time zone, like the formats, so at() strings parse back to exact offsets
	 * from it.
	 */
	private static final long NOW = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 9, 0).getTimeInMillis();

	@Before
	public void startWithNoReminders()
	{
		// The app's clock is Robolectric's, which robolectric.properties hands to this package.
		SystemClock.setCurrentTimeMillis(NOW);
		// The list is static and would otherwise carry reminders over from an earlier test.
		AlarmController.notes.clear();
		AlarmController.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void launchedAppOpensTheReminderDialog()
	{
		// These assertions expect launching MainActivity to queue a reminder that is already due,
		// named Medication 2, with empty instructions.
		Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertArrayEquals(new String[] { "Medication 2", "" }, intent.getStringArrayExtra("note_info"));
	}

	@Test
	public void repeatingReminderFiresAgainAfterItsIntervalOnly()
	{
		// 0.01 hours is 36 s. Starting 10 s ago, it is due now and next due 26 s from now. The
		// second startAlarm finds CHECK queued and does nothing.
		AlarmController.addMed("Aspirin", "", at(-10), "", "Repeating-0.01", "1", "");
		AlarmController.startAlarm();
		AlarmController.startAlarm();
		assertEquals(1, firedAfter(0));
		// 20 s on is still before the 26 s mark; 10 s more passes it.
		assertEquals(0, firedAfter(20));
		assertEquals(1, firedAfter(10));
	}

	@Test
	public void oneTimeReminderFiresOnceAndEndedOneNever()
	{
		AlarmController.addMed("Aspirin", "", at(-1), "", "Once", "1", "");
		// Its schedule is due, but its end 30 s ago removes it before it fires.
		AlarmController.addMed("Ended", "", at(-60), at(-30), "Repeating-0.01", "2", "");
		AlarmController.startAlarm();
		assertEquals(1, firedAfter(0));
		assertEquals(0, firedAfter(60));
		assertTrue(AlarmController.notes.isEmpty());
	}

	@Test
	public void dialogShowsTheReminderAndItsButtonsWork()
	{
		Intent intent = new Intent().putExtra("note_info", new String[] { "Aspirin", "after food" });
		DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Medicine Cabinet", shadowOf(dialog).getTitle());
		// The medication, then a line starting with a dash for the instructions.
		assertEquals("Aspirin\n- after food", shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("http://www.google.com", sent.getDataString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	private static String at(int secondsFromNow)
	{
		return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
				.format(new Date(NOW + secondsFromNow * 1000L));
	}

	/** Runs the main looper for the given seconds and counts the reminder dialogs started. */
	private static int firedAfter(int seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		int fired = 0;
		// Each call takes one recorded start off the queue, so counting also empties the queue for
		// the next call.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
		{
			fired++;
		}
		return fired;
	}
}
