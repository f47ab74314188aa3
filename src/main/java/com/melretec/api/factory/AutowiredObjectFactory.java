/*
 * Injects dependencies into an object by loading the generated class named after its runtime class
 * plus _Autowired, creating it with newInstance and passing the object to createObject. Every
 * failure, including a missing generated class, is only logged.
 */
package com.melretec.api.factory;

import android.util.Log;

import com.melretec.router.annotation.provider.IObjectAutowired;

/**
 * 依赖注入工厂
 */
public class AutowiredObjectFactory {

    public static void create(Object object) {
        String className = object.getClass().getName();
        try {
            Log.e("autowired", className);
            Class ob = Class.forName(className + "_Autowired");
            IObjectAutowired autowired = (IObjectAutowired) ob.newInstance();
            autowired.createObject(object);
        } catch (Exception e) {
            Log.e("autowired", e.toString() + "");
        }
    }
}
