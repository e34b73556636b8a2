/*
 * Runs on the main thread to start or replay initialization. A repeated call with the recorded id
 * replaces the listener and replays a finished result. A first call from state 0 records the id,
 * sets initState to aa.cL and calls aa.aJ().init().
 */
package com.wellato.library;

import com.konylabs.android.aa;

final class LibraryInitializer implements Runnable {

   private String libraryId;
   private KonyLibrary.OnLibraryInitializationListener listener;

   LibraryInitializer(String libraryId, KonyLibrary.OnLibraryInitializationListener listener) {
      this.libraryId = libraryId;
      this.listener = listener;
   }

   public final void run() {

      // This case is possible when initialize API is called multiple time with same libraryId
      if (libraryId.equals(KonyLibrary.libraryId)) {

         KonyLibrary.initListener = listener;

         // While initState is still aa.cL, the new listener simply waits for InitResultNotifier.
         if (KonyLibrary.initState == aa.cK) {
            KonyLibrary.initListener.onLibraryInitSuccess(KonyLibrary.libraryId);
         } else if (KonyLibrary.initState == aa.cI) {
            KonyLibrary.initListener.onLibraryInitFailed(libraryId, KonyLibrary.initError);
         }

      } else if (KonyLibrary.initState == 0 /*NOT_INITIALIZED*/) {

         KonyLibrary.initListener = listener;
         KonyLibrary.libraryId = libraryId;         
         KonyLibrary.initState = aa.cL;

         aa.aJ().init();
      }

   }
}
