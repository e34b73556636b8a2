/*
 * Runs as an unbound service that, while alive, keeps a BallView added to the window manager as a
 * system overlay anchored top right. It removes the view when the service is destroyed, and a
 * toast marks each of the two lifecycle events.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class HUD extends Service
{
	BallView mView;
 
	@Override
	public IBinder onBind(Intent intentParram)
	{
		// Returning null refuses binding, so the overlay lasts as long as the service stays
		// started.
		return null;
	}	
 
	@Override
	public void onCreate()
	{
		super.onCreate();
		Toast.makeText(this.getBaseContext(), "onCreate", Toast.LENGTH_LONG).show();
		 
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, 
				PixelFormat.TRANSLUCENT);		
					
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.setTitle("Load Average");
	 
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		 
		// The view gets the default display size minus 25 pixels in each dimension.
		int screen_width = wm.getDefaultDisplay().getWidth() - 25;
		int screen_height = wm.getDefaultDisplay().getHeight() - 25;
		 
		mView = new BallView(this, screen_width, screen_height);
		wm.addView(mView, params);
	}
	 
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Toast.makeText(this.getBaseContext(), "onDestroy", Toast.LENGTH_LONG).show();
		 
		// The null check skips removeView when no view is held, and clearing mView afterwards
		// keeps a repeated call from removing it twice.
		if (mView != null)
		{
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
			wm.removeView(mView);
			mView = null;
		}
	}
}
