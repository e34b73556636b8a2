/*
 * Runs the whole app under Robolectric and prints what each step shows instead of asserting. The
 * steps are the main screen and its click, the reminder dialog opened when the main looper runs,
 * the HUD overlay from create to destroy, and KonyLibrary's initialize, start, result, headless
 * call and exit. The steps share the static state of AlarmController and KonyLibrary, so their
 * order matters.
 */
package com.calnovo.kony.ffi.alarmengine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;

import com.ahc.ckfmobile.R;
import com.wellato.library.KonyLibrary;

import java.time.Instant;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts the app with Robolectric as its host and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		// The app reads Robolectric's clock (robolectric.properties); set it to the real time.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());

		// A launcher intent, as a home-screen start would send.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Button button = main.findViewById(R.id.testhud);
		Menu menu = new PopupMenu(main, button).getMenu();
		main.onCreateOptionsMenu(menu);
		System.out.println("Main screen: button \"" + button.getText() + "\", menu \"" + menu.getItem(0).getTitle() + "\"");
		button.performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		System.out.println("Click sends: " + view.getAction() + " " + view.getDataString());

		// Runs the reminder check queued by the launch, which records a DialogActivity start on
		// the application.
		shadowOf(Looper.getMainLooper()).idle();
		Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Replays that recorded intent into DialogActivity to build the dialog it shows.
		Robolectric.buildActivity(DialogActivity.class, reminder).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Reminder dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage().toString().replace("\n", " ")
				+ " / [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

		ServiceController<HUD> hud = Robolectric.buildService(HUD.class).create();
		ShadowWindowManagerImpl windows = Shadow.extract(hud.get().getSystemService(Activity.WINDOW_SERVICE));
		// The overlay view, read from the service's mView field.
		BallView ball = hud.get().mView;
		// The view is never laid out, so it is measured here; BallView ignores the specs and takes
		// its fixed size.
		ball.measure(0, 0);
		WindowManager.LayoutParams hudWindow = (WindowManager.LayoutParams) ball.getLayoutParams();
		System.out.println("HUD: toast \"" + ShadowToast.getTextOfLatestToast() + "\", overlay " + ball.getClass().getSimpleName()
				+ " " + ball.getMeasuredWidth() + "x" + ball.getMeasuredHeight() + ", window \"" + hudWindow.getTitle() + "\" gravity 0x" + Integer.toHexString(hudWindow.gravity));
		hud.destroy();
		// False once destroy has removed the overlay from the window manager.
		System.out.println("HUD destroyed: toast \"" + ShadowToast.getTextOfLatestToast() + "\", overlay shown: " + windows.getViews().contains(ball));

		KonyLibrary.OnLibraryResultListener results = (id, values) -> System.out.println("Library result for " + id + ": " + values);
		KonyLibrary.initialize("MainActivity", RuntimeEnvironment.getApplication(), new KonyLibrary.OnLibraryInitializationListener()
		{
			public void onLibraryInitSuccess(String libraryId)
			{
				System.out.println("Library initialized: " + libraryId);
			}

			public void onLibraryInitFailed(String libraryId, Throwable exception)
			{
				System.out.println("Library failed: " + libraryId + " " + exception);
			}
		});
		// Delivers the posted success, since start is refused while initialization is in progress.
		shadowOf(Looper.getMainLooper()).idle();
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		args.put("patient", "42");
		// Records an intent for MainActivity with args in a bundle under libraryArgsKey.
		KonyLibrary.start("MainActivity", main, args, null, results);
		Intent started = shadowOf(main).getNextStartedActivity();
		System.out.println("Library start sends: " + started + " with " + started.getBundleExtra(KonyLibrary.libraryArgsKey).get(KonyLibrary.libraryArgsKey));
		// Launches that intent so exitLibrary later has a running activity to finish.
		MainActivity library = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		KonyLibrary.sendLibraryResult(args);
		KonyLibrary.invokeInHeadlessMode("MainActivity", args, results);
		// Runs whatever delivery of the two results was posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		KonyLibrary.exitLibrary();
		// The exit is posted too, so the activity is finishing only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Library exit: started activity finishing = " + library.isFinishing());
	}
}
