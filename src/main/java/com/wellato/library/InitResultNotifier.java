/*
 * Carries one initialization result code and error. When run, it records the outcome in
 * KonyLibrary's shared static state and calls the registered initialization listener.
 */
package com.wellato.library;

import com.konylabs.android.aa;

final class InitResultNotifier implements Runnable {

   private int resultCode;
   private Throwable error;

   InitResultNotifier(int resultCode, Throwable error) {
      this.resultCode = resultCode;
      this.error = error;
   }

   public final void run() {

      // With no listener set, nothing is recorded, and initState and initError stay as they were.
      if (KonyLibrary.initListener != null) {

         // Any code other than aa.cK counts as failure and stores the error.
         if (resultCode == aa.cK) {
            KonyLibrary.initState = aa.cK;
            KonyLibrary.initListener.onLibraryInitSuccess(KonyLibrary.libraryId);
         } else {
            KonyLibrary.initState = aa.cI;
            KonyLibrary.initError = error;
            KonyLibrary.initListener.onLibraryInitFailed(KonyLibrary.libraryId, error);
         }
      }
   }

}
