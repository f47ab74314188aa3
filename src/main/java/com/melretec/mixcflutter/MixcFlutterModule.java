/*
 * Module registered under the name mixcFlutter. It sets the Flutter base API once at creation, and
 * its other lifecycle hooks only log at error level.
 */
package com.melretec.mixcflutter;

import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.cysalix.mixc.IModule;
import com.melretec.merchant.commonlib.BaseCommonLibApplication;
import com.melretec.mixcflutter.model.BaseUriApiModel;
import com.melretec.router.annotation.annotation.Module;

/**
 * flutter 模块：启动时把 Flutter 使用的 baseApi 指向配置的 H5 域名
 */
@Module(name = "mixcFlutter")
public class MixcFlutterModule implements IModule {

    @Override
    public void onCreate() {
        // Reads the H5 host from the NetTools config, using the common library application as
        // context, and stores it through the model returned by BaseUriApiModel.newInstance.
        BaseUriApiModel.newInstance().setBaseApi(NetTools.getConfigString(BaseCommonLibApplication.getCommonLibApplication(), NetTools.H5_HOST));
    }

    @Override
    public void onLowMemory() {
        LogUtil.e("mixcFlutter onLowMemory");
    }

    @Override
    public void onTerminate() {
        LogUtil.e("mixcFlutter onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        // Logs the raw trim level; no memory is released here.
        LogUtil.e("mixcFlutter onTrimMemory " + level);
    }
}
