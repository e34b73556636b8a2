/*
 * When run, finishes the activity KonyMain reports as current.
 */
package com.wellato.library;

import com.konylabs.android.KonyMain;

final class LibraryExitTask implements Runnable {

   public final void run() {
      KonyMain.getActivityContext().finish();
   }

}
