package com.konylabs.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the app runtime's application class, which no registry serves: keeps the app
 * context, settings and build mode, follows the current activity for KonyMain and logs.
 */
public class KonyApplication {

   private static Context appContext;
   private static Properties settings;
   private static String buildMode;
   private static final Logger logger = new Logger();

   public static void setAppContext(Context context) {
      Context app = context.getApplicationContext();
      if (app != appContext) {
         appContext = app;
         ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) { KonyMain.current = activity; }
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {
               if (KonyMain.current == activity) {
                  KonyMain.current = null;
               }
            }
         });
      }
   }

   public static Context getAppContext() {
      return appContext;
   }

   public static void a(Properties applicationEnvParams) {
      settings = applicationEnvParams;
   }

   public static void h(String mode) {
      buildMode = mode;
   }

   public static Logger C() {
      return logger;
   }

   /** The runtime's logger: level 0 debug, 1 info, 2 error. */
   public static class Logger {
      public void b(int level, String tag, String message) {
         Log.println(level == 2 ? Log.ERROR : level == 1 ? Log.INFO : Log.DEBUG, tag, message);
      }
   }
}
