/*
 * Tests KonyLibrary's argument checks, its initialization states, starting and exiting the app
 * activity, result delivery and the SDK identifiers. The listeners append to events, so the list
 * shows which callbacks ran and in what order. Callbacks arrive on the main looper, which idle()
 * runs.
 */
package com.wellato.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnovo.kony.ffi.alarmengine.MainActivity;
import com.konylabs.android.aa;
import com.wellato.cms.client.KonyCMSVersion;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KonyLibraryTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private final Hashtable<String, Object> args = new Hashtable<String, Object>();

	private final KonyLibrary.OnLibraryInitializationListener initListener = new KonyLibrary.OnLibraryInitializationListener()
	{
		public void onLibraryInitSuccess(String libraryId)
		{
			events.add("success " + libraryId);
		}

		public void onLibraryInitFailed(String libraryId, Throwable exception)
		{
			events.add("failed " + libraryId + " " + exception.getMessage());
		}
	};

	private final KonyLibrary.OnLibraryResultListener resultListener = new KonyLibrary.OnLibraryResultListener()
	{
		public void onLibraryResult(String libraryId, Hashtable<String, Object> libraryResults)
		{
			events.add("result " + libraryId + " " + libraryResults);
		}
	};

	@Before
	public void startUninitialized()
	{
		// The library keeps its state in statics, which outlive a test.
		KonyLibrary.libraryId = null;
		// 0 is the state before any initialize; clearing all three fields lets each test
		// initialize anew.
		KonyLibrary.initState = 0;
		KonyLibrary.resultListener = null;
		// args is created per test instance, so it holds only this entry.
		args.put("dose", "2");
	}

	@Test
	public void initializeRejectsBadArguments()
	{
		// Each rejection must throw with exactly this message, odd spacing and spelling included.
		assertRejected("applicationContext argument is null ", () -> KonyLibrary.initialize("MainActivity", null, initListener));
		assertRejected("libraryId argument  is null", () -> KonyLibrary.initialize(null, app, initListener));
		assertRejected("Other library does not exits", () -> KonyLibrary.initialize("Other", app, initListener));
		assertRejected("initializationListener argument is null ", () -> KonyLibrary.initialize("MainActivity", app, null));
		// start is refused until initialize has been called.
		assertRejected("initialize API is not called or exception occured in initialize API ",
				() -> KonyLibrary.start("MainActivity", new Activity(), args, null, resultListener));
	}

	@Test
	public void initializeReportsSuccessAndReplaysIt() throws Exception
	{
		KonyLibrary.initialize("MainActivity", app, initListener);
		// aa.cL is the in-progress state; the success callback waits for idle.
		assertEquals(aa.cL, KonyLibrary.initState);
		idle();
		// Once initialized, a second call reports success again.
		KonyLibrary.initialize("MainActivity", app, initListener);
		assertEquals("[success MainActivity, success MainActivity]", events.toString());

		// Called off the main thread, initialize neither throws nor calls back at once. events
		// stays at 2 after join and gains a third entry only when the main looper runs.
		Thread worker = new Thread(() -> {
			try
			{
				KonyLibrary.initialize("MainActivity", app, initListener);
			}
			catch (Exception e)
			{
				events.add(e.toString());
			}
		});
		worker.start();
		worker.join();
		assertEquals(2, events.size());
		idle();
		assertEquals(3, events.size());
	}

	@Test
	public void failedInitializationIsReportedAndStopsStart() throws Exception
	{
		KonyLibrary.initialize("MainActivity", app, initListener);
		// Forces the failed state aa.cI with a cause, whose message the failure callback reports
		// after the success.
		KonyLibrary.notifyInitStatus(aa.cI, new RuntimeException("no app"));
		idle();
		assertEquals("[success MainActivity, failed MainActivity no app]", events.toString());
		assertRejected("initialization failed for library  =  MainActivity",
				() -> KonyLibrary.start("MainActivity", new Activity(), args, null, resultListener));
	}

	@Test
	public void startLaunchesTheAppAndExitFinishesIt() throws Exception
	{
		KonyLibrary.initialize("MainActivity", app, initListener);
		// start is refused while initialization is in progress, before idle delivers success.
		assertRejected("initialization is in progress for library =  MainActivity",
				() -> KonyLibrary.start("MainActivity", new Activity(), args, null, resultListener));
		idle();
		// After success, a different libraryId or a null activity is still refused.
		assertRejected("changing libraryId is not supported ", () -> KonyLibrary.start("Other", new Activity(), args, null, resultListener));
		assertRejected("activity argument is null ", () -> KonyLibrary.start("MainActivity", null, args, null, resultListener));

		// A set-up activity whose shadow records the started intent.
		Activity host = Robolectric.setupActivity(Activity.class);
		KonyLibrary.start("MainActivity", host, args, null, resultListener);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The args Hashtable travels as a Serializable inside a Bundle extra, both stored under
		// libraryArgsKey.
		assertEquals(args, intent.getBundleExtra(KonyLibrary.libraryArgsKey).getSerializable(KonyLibrary.libraryArgsKey));

		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// exitLibrary posts its finish, so the activity is finishing only after idle.
		KonyLibrary.exitLibrary();
		idle();
		assertTrue(started.get().isFinishing());
	}

	@Test
	public void resultsReachTheListenerOnlyWhenOneIsSet() throws Exception
	{
		// With no result listener set yet, this must add no event and must not throw.
		KonyLibrary.sendLibraryResult(args);
		idle();
		KonyLibrary.initialize("MainActivity", app, initListener);
		idle();
		// The expected result is args itself, tagged with the library id.
		KonyLibrary.invokeInHeadlessMode("MainActivity", args, resultListener);
		idle();
		assertEquals("[success MainActivity, result MainActivity {dose=2}]", events.toString());
	}

	@Test
	public void sdkIdentifiers()
	{
		assertEquals("android-native", KonyCMSVersion.getSdkType());
		assertEquals("8.4.85", KonyCMSVersion.getSdkVersion());
		assertEquals("android", KonyCMSVersion.getPlatformType());
	}

	private interface Call
	{
		/**
		 * Unlike Runnable, lets the lambdas throw checked exceptions.
		 */
		void run() throws Exception;
	}

	private static void assertRejected(String message, Call call)
	{
		try
		{
			call.run();
			// fail throws AssertionError, which is an Error, so the catch below cannot swallow it.
			fail("accepted: " + message);
		}
		catch (Exception e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	private static void idle()
	{
		// Runs every task due now on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
