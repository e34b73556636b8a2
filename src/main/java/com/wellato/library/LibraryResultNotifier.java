/*
 * Holds a result table. When run, hands it with KonyLibrary.libraryId to
 * KonyLibrary.resultListener, both read at run time.
 */
package com.wellato.library;

import java.util.Hashtable;

final class LibraryResultNotifier implements Runnable {

   private Hashtable<String, Object> outputValues;

   LibraryResultNotifier(Hashtable<String, Object> outputValues) {
      this.outputValues = outputValues;
   }

   public final void run() {
      KonyLibrary.resultListener.onLibraryResult(KonyLibrary.libraryId, outputValues);
   }

}
