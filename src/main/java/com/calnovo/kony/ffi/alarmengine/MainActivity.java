/*
 * Hands the application context to AlarmController, starts it and registers one sample medication.
 * It wires a button that opens a fixed document address in a browser view, and keeps the
 * application context in a static field that getActContext returns.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.ahc.ckfmobile.R;

public class MainActivity extends Activity
{
	/**
	 * This field is static, so it outlives the activity. It holds the application context, not the
	 * activity, and is null until the first onCreate has run.
	 */
	private static Context context;
	  	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        
		context = getApplicationContext();
		AlarmController.setContext(context);
		AlarmController.startAlarm();
		
        AlarmController.addMed("Medication 2", "", "05/23/2013 14:25:00", "", "Repeating-0.0166", "8435738467345-72", "");
		
		Button testhud = (Button)findViewById(R.id.testhud);
		testhud.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
				intentBrowser.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url=http://archive.org/download/goodytwoshoes00newyiala/goodytwoshoes00newyiala.pdf"));
				startActivity(intentBrowser);
			}
		});
	}

// this is used to show menubar
	public boolean onCreateOptionsMenu(Menu menu)
    {        
        getMenuInflater().inflate(R.menu.main, menu);        
        return true;
    }
	
	public static Context getActContext()
	{
		return context;		
	}
}
