/*
 * Implements FlutterService by passing each call straight to MixRouter; the @Service name is what
 * callers use to look the service up through the router.
 */
package com.cysalix.mixc;

import android.content.Context;

import com.melretec.mixcflutter.utils.MixRouter;
import com.melretec.router.annotation.annotation.Service;

import java.util.HashMap;

@Service(name = "mxicFlutterService")
public class FlutterServiceImpl implements FlutterService {

    @Override
    public boolean canOpen(String url) {
        return MixRouter.isFlutterRoute(url);
    }

    @Override
    public boolean open(Context context, String url, HashMap<String, Object> params, int requestCode) {
        // Returns MixRouter's boolean unchanged; requestCode goes along so the result comes back
        // under it.
        return MixRouter.openPageForResult(context, url, params, requestCode);
    }
}
