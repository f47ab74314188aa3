/*
 * Binds or unbinds an object's presenters through a generated class named after the object's
 * runtime class plus _PresenterBinding. A fresh binder is created on each call, and every failure
 * is swallowed without logging.
 */
package com.melretec.api.factory;

import com.melretec.router.annotation.provider.IObjectBinder;

/**
 * 绑定presenter工厂
 */
public class PresenterFactory {

  public static void bind(Object object) {
    String className = object.getClass().getName();
    try {
      Class ob = Class.forName(className + "_PresenterBinding");
      IObjectBinder mObjectBinding = (IObjectBinder) ob.newInstance();
      mObjectBinding.bind(object);
    } catch (Exception e) {
    }
  }

  /**
   * unBind works on a new binder instance, not the one that bind used.
   */
  public static void unBind(Object object) {
    String className = object.getClass().getName();
    try {
      Class ob = Class.forName(className + "_PresenterBinding");
      IObjectBinder mObjectBinding = (IObjectBinder) ob.newInstance();
      mObjectBinding.unBind(object);
    } catch (Exception e) {
    }
  }


}
