/*
 * Each check pass drops reminders past their end time, opens DialogActivity for each due one, then
 * either moves a repeating reminder's next time forward or drops the reminder. setContext must run
 * before anything falls due, because the dialog is started from that context. A time that fails to
 * parse drops its reminder.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the medication reminders and, once started, checks them every second on the main looper;
 * each due reminder opens DialogActivity.
 */
public class AlarmController
{
	private static final int CHECK = 1;
	private static final String REPEATING = "Repeating-";
	/**
	 * Every time string uses this pattern in the default time zone.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

	static final List<NoteData> notes = new ArrayList<NoteData>();
	private static Context context;

	// The loop runs while a CHECK message is queued, so a second startAlarm starts no second loop.
	private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			checkReminders(System.currentTimeMillis());
			// Queued after the check, so exactly one CHECK stays pending and the loop keeps
			// running.
			handler.sendEmptyMessageDelayed(CHECK, 1000);
			return true;
		}
	});

	public static void setContext(Context context)
	{
		AlarmController.context = context;
	}

	public static void startAlarm()
	{
		if (!handler.hasMessages(CHECK))
		{
			handler.sendEmptyMessage(CHECK);
		}
	}

	public static void addMed(String medication, String instructions, String startTime, String endTime,
			String frequency, String uniqueID, String memberNo)
	{
		// The next time to fire starts at startTime.
		notes.add(new NoteData(medication, instructions, startTime, endTime, frequency, startTime,
				uniqueID, memberNo, null));
	}

	private static void checkReminders(long now)
	{
		Iterator<NoteData> it = notes.iterator();
		while (it.hasNext())
		{
			NoteData note = it.next();
			try
			{
				String endTime = note.getEndTime();
				// An empty or null end time means the reminder has no end.
				if (endTime != null && endTime.length() > 0 && FORMAT.parse(endTime).getTime() < now)
				{
					it.remove();
					continue;
				}
				// Not yet due; a time already past fires on the next check.
				if (FORMAT.parse(note.getNextToFire()).getTime() > now)
				{
					continue;
				}
				Intent intent = new Intent(context, DialogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("note_info", new String[] { note.getMedication(), note.getInstructions() });
				context.startActivity(intent);

				String frequency = note.getFrequency();
				if (frequency != null && frequency.startsWith(REPEATING))
				{
					// The first time after now on the schedule startTime + k * interval.
					long interval = (long) (Double.parseDouble(frequency.substring(REPEATING.length())) * 3600000);
					long start = FORMAT.parse(note.getStartTime()).getTime();
					note.setNextToFire(FORMAT.format(new Date(start + ((now - start) / interval + 1) * interval)));
				}
				else
				{
					// Any other frequency, null included, fires once.
					it.remove();
				}
			}
			catch (ParseException e)
			{
				Log.e("AlarmController", "Dropped reminder " + note.getUniqueID() + ": " + e.getMessage());
				it.remove();
			}
		}
	}
}
