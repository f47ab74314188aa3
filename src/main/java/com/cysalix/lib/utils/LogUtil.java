/*
 * Logging wrapper that writes only when DEBUG is true and the message is not null. DEBUG is set
 * once, in the static initializer, from the ENVIRONMENT config value equal to "Y".
 */
package com.cysalix.lib.utils;

import android.util.Log;

import com.cysalix.lib.BaseLibApplication;

public class LogUtil {

	/**
	 * Public and not final, so code can change logging at runtime after the initializer sets it.
	 */
	public static boolean DEBUG = false;

    static {
        // Runs on first use of the class, so later config changes take effect only if DEBUG is
        // reassigned.
        String s = NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.ENVIRONMENT);
        DEBUG = (s != null && s.equals("Y"));
    }

	
	public static void d(String tag,  String msg){
      if(DEBUG && msg != null){
		 Log.d(tag, msg);
      }
	}
	
	public static void e(String tag,  String msg){
		 if(DEBUG && msg != null){
		   Log.e(tag, msg);
		 }
	}
	
	public static void i(String tag,  String msg){
		 if(DEBUG && msg != null){
		   Log.i(tag, msg);
		 }
	}
	public static void v(String tag,  String msg){
		 if(DEBUG && msg != null){
		   Log.v(tag, msg);
		 }
	}
	public static void w(String tag,  String msg){
		 if(DEBUG && msg != null){
		   Log.w(tag, msg);
		 }
	}
	
	/**
	 * Overload that logs at error level with a fixed tag.
	 */
	public static void e(String msg){
		 if(DEBUG && msg != null){
			 String tag = "touch";
		   Log.e(tag, msg);
		 }
	}
}
