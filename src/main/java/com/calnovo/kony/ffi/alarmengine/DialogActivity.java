/*
 * Shows a non-cancelable alert built from the first two strings of the launching intent's
 * "note_info" extra. One button opens a browser view of a fixed web address, and Cancel only
 * dismisses the dialog.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class DialogActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d("StandardLib", ">>> DialogActivity: Entered onCreate");
		// The intent must carry extras holding a "note_info" string array of at least two
		// elements. Index 0 becomes the first line of the message, and index 1 the second line
		// after a dash.
		String[] note_info = getIntent().getExtras().getStringArray("note_info");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Medicine Cabinet");
		// setCancelable(false) keeps the back key from closing the dialog, so one of the two
		// buttons must be pressed.
		builder.setMessage(note_info[0] + '\n' + "- " + note_info[1]).setCancelable(false).setPositiveButton("Open Cabinet", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
				startActivity(intent);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}
}
