package com.konylabs.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app runtime's main class: runs tasks on the main looper and gives the current
 * activity, which KonyApplication follows.
 */
public class KonyMain {

   static Activity current;
   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

   public static void a(Runnable task) {
      mainHandler.post(task);
   }

   public static Activity getActivityContext() {
      return current;
   }
}
