/*
 * Tests the HUD service's overlay and BallView's drawing. The first test drives HUD through create
 * and destroy, reading the toasts and the window manager's list of added views. The second paints
 * BallView frame by frame into bitmaps and measures the box of painted pixels.
 */
package com.calnovo.kony.ffi.alarmengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import org.robolectric.shadow.api.Shadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HUDTest
{
	@Test
	public void overlayIsAddedOnCreateAndRemovedOnDestroy()
	{
		ServiceController<HUD> controller = Robolectric.buildService(HUD.class).create();
		// The service's own window manager, whose shadow lists the views added to it.
		ShadowWindowManagerImpl wm = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
		assertEquals("onCreate", ShadowToast.getTextOfLatestToast());
		View view = wm.getViews().get(0);
		assertTrue(view instanceof BallView);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
		// Anchored to the top right corner.
		assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
		assertEquals("Load Average", params.getTitle());

		controller.destroy();
		assertEquals("onDestroy", ShadowToast.getTextOfLatestToast());
		assertTrue(wm.getViews().isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ballMovesAndBouncesInsideItsBounds()
	{
		// With radius 20 the centre stays within x 20..40 and y 20..30, so both axes bounce within
		// the 12 frames: y goes 20, 25, 30, then back to 25.
		BallView view = new BallView(RuntimeEnvironment.getApplication(), 60, 50);
		Rect first = draw(view);
		Rect previous = first;
		for (int frame = 0; frame < 12; frame++)
		{
			// Drawn whole, so never cut by the edges, and moved each frame.
			Rect ball = draw(view);
			assertEquals(first.width(), ball.width());
			assertEquals(first.height(), ball.height());
			assertNotEquals(previous, ball);
			previous = ball;
		}
	}

	private static Rect draw(BallView view)
	{
		Bitmap bitmap = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Starts inverted, so the first painted pixel sets left and top and later ones push right
		// and bottom out. Right and bottom end at the last painted pixel, not one past it.
		Rect area = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
		for (int x = 0; x < bitmap.getWidth(); x++)
		{
			for (int y = 0; y < bitmap.getHeight(); y++)
			{
				if (bitmap.getPixel(x, y) != 0)
				{
					area.union(x, y);
				}
			}
		}
		return area;
	}
}
