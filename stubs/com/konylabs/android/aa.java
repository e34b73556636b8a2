package com.konylabs.android;

import com.wellato.library.KonyLibrary;

import java.util.Hashtable;

/**
 * Stand-in for the app runtime's engine: its init states, its start and the app's headless entry.
 */
public class aa {

   /** Initialization in progress, initialized, failed; 0 is NOT_INITIALIZED. */
   public static final int cL = 1;
   public static final int cK = 2;
   public static final int cI = 3;

   private static final aa runtime = new aa();

   public static aa aJ() {
      return runtime;
   }

   /** Starts the app and reports the result. */
   public void init() {
      KonyApplication.C().b(1, "aa", "app started");
      KonyLibrary.notifyInitStatus(cK, null);
   }

   /** The app's headless entry: hands its args back as the result. */
   public static void c(Hashtable<String, Object> args) {
      KonyLibrary.sendLibraryResult(args);
   }
}
