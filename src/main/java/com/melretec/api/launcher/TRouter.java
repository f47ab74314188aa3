/*
 * Routing core that resolves path strings into RouterPostcard objects and carries them out. The
 * route, module, interceptor and service tables in DataWareHouseUtils are filled lazily by
 * reflectively loading generated classes under com.melretec.router, named AnnotationRoute$,
 * AnnotationModule$, AnnotationInterceptor$ or AnnotationService$ plus a group or name. build
 * looks up a path's RouterModel and bundle. navigation then either returns a new fragment that
 * holds that bundle, or starts an activity, first running the postcard's interceptors in order on
 * a worker thread when it has any. init supplies the fallback context and the handler used to
 * start activities from other threads.
 */
package com.melretec.api.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.melretec.api.callback.IInterceptor;
import com.melretec.api.callback.InterceptorCallback;
import com.melretec.api.exception.MessageException;
import com.melretec.api.exception.RouterNotFoundException;
import com.melretec.api.mode.RouterPostcard;
import com.melretec.api.thread.InterceptorCountDownLatch;
import com.melretec.api.utils.DataWareHouseUtils;
import com.melretec.api.utils.LogUtil;
import com.melretec.api.utils.Utils;
import com.melretec.router.annotation.model.ModuleModel;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IModule;
import com.melretec.router.annotation.provider.IRouter;
import com.melretec.router.annotation.provider.IService;
import com.melretec.router.annotation.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TRouter {

  private Context mContext;
  private static TRouter instance;
  private static Handler myHandler;

  /**
   * The instance is created lazily inside a class lock, so concurrent first calls share one
   * router.
   */
  protected static TRouter getInstance() {
    synchronized (TRouter.class) {
      if (instance == null) {
        instance = new TRouter();
      }
      return instance;
    }
  }

  /**
   * 注册modules，会调用ModuleAnnotation生成的Register类，将module注册到仓库DataWareHouseUtils
   *
   * @param moduleName : 注册module的名字，调用后Modules会生成实例并存入到DataWareHouseUtils
   */
  public void registerModules(String moduleName) {
    try {
      // For example, moduleName "home" gives com.melretec.router.AnnotationModule$home. Failures are
      // only logged, and getModuleByName then returns null.
      String modulePackage = "com.melretec.router" + ".AnnotationModule$" +
          moduleName;
      // trim can only strip whitespace at the end of moduleName, because the prefix has none; for
      // example "home " still loads AnnotationModule$home.
      modulePackage = modulePackage.trim();
      IModule module = (IModule) Class
          .forName(modulePackage)
          .getConstructor()
          .newInstance();
      module.loadData(DataWareHouseUtils.modules);
    } catch (Exception e) {
      //出现异常，打印错误日志
      LogUtil.e(getClass().getSimpleName(), "can not load the moduleName:" + "com.melretec.router" +
          ".AnnotationModule$" + moduleName + "  " + e.toString());
    }
  }

  /**
   * 注册routers，会调用RouterAnnotation生成的Register类，将router注册到仓库DataWareHouseUtils
   *
   * @param group : 注册group，是从Build(String path)中获得的，调用了Register生成类，即*(xxRoute$group)
   */
  public void registerRouters(String group) {
    try {
      String classname = "com.melretec.router" + ".AnnotationRoute$" + group;
      classname = classname.trim();
      IRouter router = (IRouter) Class
          .forName(classname)
          .getConstructor()
          .newInstance();
      router.loadData(DataWareHouseUtils.routers);
      // The group is recorded only after a successful load, so a group that fails is tried again
      // on each later build in it.
      DataWareHouseUtils.group.add(group);
    } catch (Exception e) {
      //出现异常，打印错误日志
      LogUtil.e(getClass().getSimpleName(), "can not load the router group:" + "com.melretec.router" +
          ".AnnotationRoute$" + group + "  " + e.toString());
    }
  }

  /**
   * 初始化intercepter，会调用InterceptorAnnotation生成的Register类，将intercepter注册到仓库DataWareHouseUtils
   *
   * @param intercepter : 添加的Intercepter的名字，调用Register生成类，即AnnotationInterceptor$intercepter
   */
  public void initInterceptor(String intercepter) {
    // Loading is skipped when the interceptors map already holds an entry under this name, so
    // repeated calls do not reload it.
    if (!DataWareHouseUtils.interceptors.containsKey(intercepter)) {
      try {
        String name =
            "com.melretec.router" + ".AnnotationInterceptor$" + intercepter;

        // The generated interceptor class is used through IRouter and fills the interceptors map
        // with the RouterModel entries that getInterceptorByName reads.
        IRouter mIRouter = (IRouter) Class.forName(name)
            .getConstructor()
            .newInstance();
        mIRouter.loadData(DataWareHouseUtils.interceptors);
      } catch (Exception e) {
        LogUtil.e(getClass().getSimpleName(), "can not load the interceptor :" + intercepter);
      }
    }
  }

  /**
   * 创建postcard实例，用于通过build调用
   *
   * @param path ：/xxx 类型的字符串，即@Router(path = "/business")
   */
  public RouterPostcard build(String path) {
    try {
      // uri.getPath drops the query, so "/home/main?id=3" is looked up as "/home/main".
      Uri uri = Uri.parse(path);
      String url = uri.getPath();
      String group = StringUtils.getGroup(url);
      RouterModel routerModel = loadRouterModelByGroup(group, url);
      Bundle bundle = getBundleByUri(uri);
      return RouterPostcard.build(routerModel, bundle);
    } catch (RouterNotFoundException exception) {
      LogUtil.e(exception.getMessage());
      return new RouterPostcard(path, "");
    }
  }

  public RouterPostcard build(Uri uri) {
    return build(uri.toString());
  }

  /**
   * 根据group从DataWareHouseUtils中取路由信息，没有的话调用通过Processor生成的注册类，存入到DataWareHouseUtils中
   *
   * @param group : 路由的分组，即/xxx
   * @param url   : 路由路径，即/xxx/xxx
   * @return
   */
  public RouterModel loadRouterModelByGroup(String group, String url) {
    // A null or empty group skips the lookup and returns null, which build still passes to
    // RouterPostcard.build.
    if (!TextUtils.isEmpty(group)) {
      if (!DataWareHouseUtils.group.contains(group)) {
        //如果仓库里没有这个group的记录，就去新建这么group的来源类
        registerRouters(group);
      }
      // The lookup uses the full path, not the group, so loading a group only helps if its
      // generated class registered this exact path.
      RouterModel routerModel = DataWareHouseUtils.routers.get(url);
      if (routerModel == null) {
        throw new RouterNotFoundException(mContext, "router:" + url + " not found");
      } else {
        return routerModel;
      }
    }
    return null;
  }

  /**
   * 获取module实例
   *
   * @param moduleName : IModule名字
   */
  public Object getModuleByName(String moduleName) {
    // Each call builds a new module through the target's no-argument constructor. An unregistered
    // name or a failed construction gives null.
    ModuleModel moduleModel = DataWareHouseUtils.modules.get(moduleName);
    if (moduleModel != null) {
      try {
        return moduleModel.getTarget()
            .getConstructor()
            .newInstance();
      } catch (Exception e) {
        LogUtil.e(getClass().getSimpleName(), "can not find the moduleName:" + moduleName);
      }
    }
    return null;
  }

  /**
   * 获取service实例
   *
   * @param serviceName : service名
   */
  public synchronized Object findServiceByName(String serviceName) {
    Object object = null;
    // The method is synchronized, so two threads cannot both load and instantiate the same
    // service. After a successful first load, the instance cached on the RouterModel is returned.
    RouterModel routerModel = DataWareHouseUtils.serviceRouters.get(serviceName);

    if (routerModel == null) {
      try {
        //如果仓库里没有这个serviceName的记录，就去新建这么service的来源类
        String name = "com.melretec.router" + ".AnnotationService$" + serviceName;
        IRouter mIRouter = (IRouter) Class.forName(name)
            .getConstructor()
            .newInstance();
        mIRouter.loadData(DataWareHouseUtils.serviceRouters);
        try {
          // If the generated class did not register serviceName, routerModel is null here; the
          // resulting exception is caught below and the result stays null.
          routerModel = DataWareHouseUtils.serviceRouters.get(serviceName);
          object = (IService) routerModel.getTarget().getConstructor().newInstance();
          try {
            // Caching the instance on the RouterModel makes later calls return it through the else
            // branch instead of building another.
            routerModel.setService((IService) object);
          } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName(), "can not load the service :" + serviceName);
          }
        } catch (Exception e) {
          LogUtil.e(getClass().getSimpleName(), "can not load the service :" + serviceName);
        }
      } catch (Exception e) {
        LogUtil.e(getClass().getSimpleName(), "can not load the service :" + serviceName);
      }
    } else {
      object = routerModel.getService();
    }
    return object;
  }

  public void init(Application application) {
    // The application becomes the context used when navigation is given a null context.
    this.mContext = application;
    // The handler is bound to the looper of the thread that calls init, and startActivity posts to
    // it whenever it runs off the main thread.
    myHandler = new Handler(Looper.myLooper());
  }

  private Bundle getBundleByUri(Uri uri) {
    Bundle bundle = new Bundle();
    HashMap<String, Object> hashMap = Utils.getParamsHashMap(uri);
    if (hashMap != null && hashMap.size() > 0) {
      Set<Map.Entry<String, Object>> set = hashMap.entrySet();
      for (Map.Entry<String, Object> entryStr : set) {
        // Each value is stored as a string through String.valueOf, so a null value becomes the
        // text "null". A null or empty map leaves the bundle empty.
        bundle.putString(entryStr.getKey(), String.valueOf(entryStr.getValue()));
      }
    }
    return bundle;
  }

  /**
   * 如果是一个路由请求，获取路由的RouterModel后，对route下的type进行检查，调用相应的函数从postcard中提取参数，
   * 如果没有拦截器，就直接启动界面，否则先运行拦截器。
   * 这里通过启动一个倒计时锁的线程，需要所有拦截器的onContinue
   * 如果class等不满足要求，返回null
   *
   * @param context
   * @param postcard : build(url)后创建的实例
   * @return : fragment类型返回fragment实例，其余返回null
   */
  public Object navigation(final Context context, final RouterPostcard postcard) {
    // A postcard without a target class does nothing and returns null.
    if (postcard.getTarget() == null) {
      return null;
    }
    final Context currentContext = context == null ? mContext : context;
    // Route types other than the fragment and activity cases fall through the switch and return
    // null.
    switch (postcard.getRouteType()) {
      case FRAGMENT:
      case FRAGMENT_V4: {
        Class fragmentMeta = postcard.getTarget();
        try {
          Object instance = fragmentMeta.getConstructor().newInstance();
          // Platform and androidx fragments both receive the postcard bundle as arguments; any
          // other object is returned without them.
          if (instance instanceof Fragment) {
            ((Fragment) instance).setArguments(postcard.getBundle());
          } else if (instance instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getBundle());
          }
          return instance;
        } catch (Exception e) {
          // A failed construction is only logged and ends in the null return after the switch.
          LogUtil.e(getClass().getSimpleName(), "can not load the fragment:" + postcard.getPath());
        }
      }
      break;
      case ACTIVITY: {
        // Without interceptors, the activity starts on the calling thread. With interceptors, a
        // new cached thread pool runs the chain so the caller is not blocked, and this method
        // returns null at once.
        if (Utils.isListEmpty(postcard.getInterceptorNames())) {
          //没有拦截器
          startActivity(currentContext, postcard);
        } else {
          //有拦截器
          ExecutorService threadPool = Executors.newCachedThreadPool();
          threadPool.execute(new Runnable() {
            @Override
            public void run() {
              // The latch starts at the number of interceptor names, and each interceptor that
              // continues or cannot be loaded counts it down once; for two names, two onContinue
              // calls bring it to zero.
              final InterceptorCountDownLatch latch = new InterceptorCountDownLatch(postcard.getInterceptorNames().size());
              try {
                excute(currentContext, 0, latch, postcard);
                // Once await returns, the exception stored by onInterrupt decides whether the
                // activity starts or the message is only logged.
                latch.await();
              } catch (InterruptedException e) {
                // On interruption the latch is cancelled and no activity starts.
                latch.cancel();
                return;
              }
              if (postcard.getException() == null) {
                startActivity(currentContext, postcard);
                return;
              }
              LogUtil.e("interceptor", postcard.getException().getMessage());
            }
          });
        }
      }
      break;
    }
    return null;
  }

  public Object navigation(RouterPostcard postcard) {
    return navigation(null, postcard);
  }

  private void excute(final Context context, final int index, final InterceptorCountDownLatch latch, final RouterPostcard postcard) {
    //每个拦截器依次运行，直到运行完所有拦截器，每个拦截器放行后countdown
    if (index < postcard.getInterceptorNames().size()) {
      String name = postcard.getInterceptorNames().get(index);
      // getInterceptorByName builds a new instance on each call, so no interceptor object is
      // reused between navigations.
      IInterceptor interceptor = getInterceptorByName(name);
      // Counts down and goes on with the next interceptor in the list.
      if (interceptor == null) {
        Log.e(getClass().getSimpleName(), "can not load the interceptor :" + name);
        latch.countDown();
        excute(context, index + 1, latch, postcard);
        return;
      }

      interceptor.init(context);
      interceptor.process(postcard, new InterceptorCallback() {
        @Override
        public void onContinue(RouterPostcard postcard) {
          latch.countDown();
          // The chain goes on with the postcard the interceptor passed to onContinue, so a
          // replaced postcard reaches later interceptors, while navigation still starts the
          // activity from its own postcard.
          excute(context, index + 1, latch, postcard);
        }

        @Override
        public void onInterrupt(MessageException exception) {
          // The exception is set on the postcard this step received, and no later interceptor runs
          // because excute is not called again.
          postcard.setException(exception);
          latch.cancel();
        }
      });
    }
  }

  private IInterceptor getInterceptorByName(String interceptorName) {
    // An unregistered name leaves routerModel null; the resulting exception is caught, and the
    // null result makes excute skip this interceptor.
    RouterModel routerModel = DataWareHouseUtils.interceptors.get(interceptorName);
    try {
      return (IInterceptor) routerModel.getTarget().getConstructor().newInstance();
    } catch (Exception e) {
      LogUtil.e(getClass().getSimpleName(), "can not find the interceptor:" + interceptorName);
      return null;
    }
  }

  private void startActivity(final Context currentContext, final RouterPostcard postcard) {
    final int requestCode = postcard.getRequestCode();
    final Intent intent = new Intent(currentContext, postcard.getTarget());
    intent.putExtras(postcard.getBundle());
    int flags = postcard.getFlags();
    // A flags value of -1 means none were set. Explicit flags are added as given, with no new-task
    // flag added, even for a non-Activity context.
    if (-1 != flags) {
      intent.addFlags(flags);
    } else if (!(currentContext instanceof Activity)) {    // Non activity, needs the new task flag.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // Off the main thread, for example when an interceptor chain finishes on the worker pool, the
    // start is posted to the handler created in init.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      executeStartActivity(currentContext, intent, requestCode);
    } else {
      myHandler.post(new Runnable() {
        @Override
        public void run() {
          executeStartActivity(currentContext, intent, requestCode);
        }
      });
    }
  }

  private void executeStartActivity(final Context context, final Intent intent, final int requestCode) {
    // A request code of -1 starts the activity normally. Any other value needs an Activity context
    // for startActivityForResult, and a failure such as a cast error only shows a toast.
    if (requestCode == -1) {
      ContextCompat.startActivity(context, intent, null);
    } else {
      try {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
      } catch (Exception e) {
        Toast.makeText(context, "context not cast to activity", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
