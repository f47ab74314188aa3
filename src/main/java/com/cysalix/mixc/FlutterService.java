/*
 * Router service contract for Flutter pages: canOpen tells whether a URL is a Flutter route, and
 * open starts it for a result under the given request code.
 */
package com.cysalix.mixc;

import android.content.Context;

import com.melretec.router.annotation.provider.IService;

import java.util.HashMap;

/**
 * Flutter 路由服务，以 "mxicFlutterService" 注册
 */
public interface FlutterService extends IService {
    boolean canOpen(String url);

    boolean open(Context context, String url, HashMap<String, Object> params, int requestCode);
}
