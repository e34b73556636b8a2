/*
 * Coordinates one library for a host app through static state. initialize reads
 * application.properties, checks its arguments and runs a LibraryInitializer on the main thread,
 * while notifyInitStatus later hands an InitResultNotifier to KonyMain.a to settle initState and
 * call the init listener. After that, start opens the activity class built from the Package
 * property and the library id, or invokeInHeadlessMode passes the arguments to aa.c without a
 * screen. Since every field is static, start and headless calls reject any id other than the one
 * recorded.
 */
package com.wellato.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.android.aa;

import java.util.Hashtable;
import java.util.Properties;

import ny0k.ll;

public class KonyLibrary {

   /**
    * The same key names both the intent extra and the entry inside its Bundle, so the launched
    * activity must read the Bundle under this key and then the Hashtable under it again.
    */
   public static String libraryArgsKey = "libraryArgs";
   private static String TAG = "KonyLibrary";
   static String libraryId;
   static Throwable initError;
   static OnLibraryInitializationListener initListener;
   static OnLibraryResultListener resultListener;
   private static Handler mainHandler;
   /**
    * LibraryInitializer starts a new initialization only from 0. LibraryInitializer and
    * InitResultNotifier later set the aa constants.
    */
   public static int initState = 0 /*NOT_INITIALIZED*/;

   /**
    * Argument problems throw right away, while the initialization result itself reaches the
    * listener rather than being returned.
    */
   public static void initialize(String libraryId, Context applicationContext, OnLibraryInitializationListener initializationListener) throws Exception {
      String errorMessage = null;

      // Validate applicationContext
      if (applicationContext == null) {
         throw new Exception("applicationContext argument is null ");
      }

      // The context and properties are applied before libraryId and the listener are checked, so a
      // call that throws below has still set them.
      KonyApplication.setAppContext(applicationContext);
      //read application.properties
      Properties applicationEnvParams = ll.cF("application.properties");
      KonyApplication.a(applicationEnvParams);
      KonyApplication.h(applicationEnvParams.getProperty("BUILD"));

      KonyApplication.C().b(1, TAG, "ENTER library initaliaztion ");

      // Validate libraryId
      if (libraryId == null) {
         errorMessage = "libraryId argument  is null";
         KonyApplication.C().b(2, TAG, "libraryId argument  is null");
      } else if(!applicationEnvParams.getProperty("AppID").equals(libraryId)) {
    	  errorMessage = libraryId + " library does not exits";
    	  KonyApplication.C().b(2, TAG, errorMessage);
      } else if (initializationListener == null) {
         errorMessage = "initializationListener argument is null ";
         KonyApplication.C().b(2, TAG, "initializationListener argument is null ");
      }

      // The checks form one else-if chain, so only the first failure is reported. For example, a
      // null libraryId with a null listener yields only the libraryId message.
      if (errorMessage != null) {
    	 KonyApplication.C().b(1, TAG, "EXIT library initaliaztion via exception ");
         throw new Exception(errorMessage);
      }

      // LibraryInitializer is used library initalization
      Runnable initializer = new LibraryInitializer(libraryId, initializationListener);

      // If initialize API is called from main thread then execute its runnable object in the current thread
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

         // Initialize the mainHandler
         if (mainHandler == null) {
            mainHandler = new Handler();
         }

         initializer.run();

      } else {

         // Initialize the mainHandler with MainLooper
         if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
         }

         // Execute runnable of LibraryInitializer in the MainLooper thread
         mainHandler.post(initializer);
      }

   }

   /**
    * The checks run in this order: an id is given, initialize has recorded an id, the ids match,
    * an activity is given, and initState is neither aa.cL nor aa.cI. The first failing check
    * becomes the exception message.
    */
   public static void start(String libraryId, Activity activity, Hashtable<String, Object> libraryArgs, Hashtable<String, Object> activityData, OnLibraryResultListener resultListener) throws Exception {

      String errorMessage = null; 
      if(libraryId == null) {  	  
    	  errorMessage = "libraryId argument is null ";
          KonyApplication.C().b(2, TAG, "libraryId argument is null ");
      } else if (KonyLibrary.libraryId == null) {
    	  errorMessage ="initialize API is not called or exception occured in initialize API ";
    	  KonyApplication.C().b(2, TAG, "initialize API is not called or exception occured in initialize API ");
      } else if (!libraryId.equals(KonyLibrary.libraryId)) {
    	  errorMessage ="changing libraryId is not supported ";
    	  KonyApplication.C().b(2, TAG, "changing libraryId is not supported ");
      }else if (activity == null) {
    	  errorMessage ="activity argument is null ";
    	  KonyApplication.C().b(2, TAG, "activity argument is null ");
      } else if (KonyLibrary.initState == aa.cL) {
    	  errorMessage = "initialization is in progress for library =  " + KonyLibrary.libraryId;
    	  KonyApplication.C().b(2, TAG, errorMessage);
      } else if (KonyLibrary.initState == aa.cI) {
    	  errorMessage = "initialization failed for library  =  " + KonyLibrary.libraryId;
    	  KonyApplication.C().b(2, TAG, errorMessage);
      }

      if (errorMessage != null) {
    	  throw new Exception(errorMessage);
      }

      // The listener is stored before the class lookup, so it stays registered even when the
      // lookup below throws.
      KonyLibrary.resultListener = resultListener;
      Properties applicationEnvParams = ll.cF("application.properties");

      // If the properties or the Package property are missing, start returns without launching
      // anything and without an error.
      if(applicationEnvParams != null) {
    	  String moduleName = applicationEnvParams.getProperty("Package");
	      if (moduleName != null) {
	    	  // For example, Package "com.example" and library id "Lib" give the class name
	    	  // "com.example.Lib".
	    	  String clsname = moduleName+"."+libraryId;
	    	  Class clz;
	    	  try {
				clz = Class.forName(clsname);
				Intent intent = new Intent(activity, clz);

				Bundle bundle = new Bundle();

				// libraryArgs goes in as a Serializable Hashtable inside a Bundle, and that Bundle
				// is then put as the intent extra.
				bundle.putSerializable(libraryArgsKey, libraryArgs);
				intent.putExtra(libraryArgsKey, bundle);
				activity.startActivity(intent);
				// Returning here skips the throw below, which is reached only after
				// ClassNotFoundException.
				return;
	    	  } catch (ClassNotFoundException e) {
				KonyApplication.C().b(0, TAG, clsname + " ClassNotFoundException");
			  }
	    	  throw new Exception(libraryId + " library not found to start ");
	      }
      }
   }

   /**
    * This method does not touch initState. The InitResultNotifier it hands to KonyMain.a updates
    * the state, and only when an init listener is set.
    */
   public static void notifyInitStatus(int status, Throwable throwable) {
      KonyApplication.C().b(0, TAG, "libraryInitializationStatus() called ");

      if (throwable != null) {
   	     KonyApplication.C().b(0, TAG, "exception = " + throwable.toString());
      }

      KonyMain.a(new InitResultNotifier(status, throwable));

   }

   public static void sendLibraryResult(Hashtable<String, Object> outputValues) {
      KonyApplication.C().b(0, TAG, "sendLibraryResultToNativeApp() called: libraryId = " + libraryId);

      // Without a result listener the outputs are dropped and nothing reaches KonyMain.a.
      if (resultListener == null) {
         KonyApplication.C().b(2, TAG, "libraryResultListener is null for libraryId =  " + libraryId);
         return;
      }
      KonyMain.a(new LibraryResultNotifier(outputValues));
   }

   public static void exitLibrary() {
      KonyApplication.C().b(0, TAG, "exitLibrary() called: getActivityContext = " + KonyMain.getActivityContext());
      // Nothing is handed on when KonyMain.getActivityContext() returns null.
      if(KonyMain.getActivityContext() == null) {    	  
    	  return;
      }
      KonyMain.a(new LibraryExitTask());
   }

   /**
    * Applies the same checks as start except the activity check, then stores the listener and
    * passes libraryArgs to aa.c.
    */
   public static void invokeInHeadlessMode(String libraryId, Hashtable<String, Object> libraryArgs, OnLibraryResultListener resultListener) throws Exception {
      KonyApplication.C().b(0, TAG, "invokeInHeadlessMode() called ");

      String errorMessage = null;

      if (libraryId == null) {
    	  errorMessage = "libraryId argument is null ";
          KonyApplication.C().b(2, TAG, "libraryId argument is null ");
      } else if (KonyLibrary.libraryId == null) {
    	  errorMessage ="initialize API is not called or exception occured in initialize API ";
    	  KonyApplication.C().b(2, TAG, "initialize API is not called or exception occured in initialize API ");
      } else if (!libraryId.equals(KonyLibrary.libraryId)) {
    	  errorMessage ="changing libraryId is not supported ";
    	  KonyApplication.C().b(2, TAG, "changing libraryId is not supported ");
      } else if (KonyLibrary.initState == aa.cL) {
    	  errorMessage = "initialization is in progress for library =  " + KonyLibrary.libraryId;
    	  KonyApplication.C().b(2, TAG, errorMessage);
      } else if (KonyLibrary.initState == aa.cI) {
    	  errorMessage = "initialization failed for library  =  " + KonyLibrary.libraryId;
    	  KonyApplication.C().b(2, TAG, errorMessage);
      }

      if (errorMessage != null) {
    	  throw new Exception(errorMessage);
      }

      KonyLibrary.resultListener = resultListener;
      aa.c(libraryArgs);

   }

   /**
    * start and invokeInHeadlessMode store this listener, and sendLibraryResult hands outputs on
    * only while it is set.
    */
   public static interface OnLibraryResultListener {

      void onLibraryResult(String libraryId, Hashtable<String, Object> libraryResults);

   }

   /**
    * LibraryInitializer calls this listener at once for a repeated initialize whose result is
    * already known, and InitResultNotifier calls it for the first result.
    */
   public static interface OnLibraryInitializationListener {

      void onLibraryInitSuccess(String libraryId);

      void onLibraryInitFailed(String libraryId, Throwable exception);

   }

}
