/*
 * Thin facade over the shared TRouter instance that forwards each call to it. The only extra
 * handling is a loop over interceptor names and storing a request code on the postcard.
 */
package com.melretec.api.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.melretec.api.mode.RouterPostcard;

import java.util.List;

public class ARouter {

  public static ARouter mRouter;

  /**
   * Lazily creates one shared ARouter; the method is synchronized, so concurrent first calls get
   * the same instance.
   */
  public static synchronized ARouter newInstance() {
    if (null == mRouter) {
      mRouter = new ARouter();
    }
    return mRouter;
  }

  /**
   * 注册modules
   * @param moduleName
   */
  public void registerModule(String moduleName) {
    TRouter.getInstance().registerModules(moduleName);
  }
  /**
   * 注册routers
   * @param group
   */
  public void registerRouters(String group) {
    TRouter.getInstance().registerRouters(group);
  }


  /**
   * Call this before navigating, because TRouter keeps the application as its fallback context and
   * creates the handler it posts activity starts to.
   */
  public void init(Application application) {
    TRouter.getInstance().init(application);
  }

  public void initInterceptor(List<String> group) {
    // An empty list returns at once; otherwise each name is passed to TRouter.initInterceptor in
    // list order.
    if (group.isEmpty()) {
      return;
    }
    for (String s : group) {
      TRouter.getInstance().initInterceptor(s);
    }
  }

  public RouterPostcard build(String url) {
    return TRouter.getInstance().build(url);
  }

  public RouterPostcard build(Uri uri) {
    return TRouter.getInstance().build(uri);
  }

  public Object navigation(RouterPostcard postcard) {
    return TRouter.getInstance().navigation(postcard);
  }

  public Object navigation(Context context, RouterPostcard postcard) {
    return TRouter.getInstance().navigation(context, postcard);
  }

  public Object navigation(Context context, RouterPostcard postcard, int requestCode) {
    // Storing the code on the postcard makes TRouter use startActivityForResult, which needs the
    // context to be an Activity.
    postcard.setRequestCode(requestCode);
    return TRouter.getInstance().navigation(context, postcard);
  }

  public Object getModuleByName(String moduleName) {
  return TRouter.getInstance().getModuleByName(moduleName);
  }

  public Object findServiceByName(String serviceName) {
    return TRouter.getInstance().findServiceByName(serviceName);
  }

}
