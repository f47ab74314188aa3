/*
 * Binds an activity's views by constructing the generated _ViewBinding class through a constructor
 * that takes exactly the activity's runtime class. Failures only print a stack trace.
 */
package com.melretec.api.factory;

import android.app.Activity;

/**
 * view绑定工厂
 */
public class ViewFactory {

  public static void bind(Activity activity) {
    String className = activity.getClass().getName();
    try {
      Class ob = Class.forName(className + "_ViewBinding");
      ob.getConstructor(activity.getClass()).newInstance(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
