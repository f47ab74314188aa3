/*
 * Sends two push-related requests to the server through one shared singleton, which acts as the
 * callback for both. requestSetAlias posts an alias-auth request; only when that succeeds does
 * onSuccess trigger the push service's registerPush with the current config. uploadDeviceInfo
 * posts the push token, device type and name, plus the push registration ID when one is available.
 * Every outcome callback clears both stored call references.
 */
package com.cysalix.mixc;

import android.text.TextUtils;
import android.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.restful.callback.NoDataCallBack;
import com.cysalix.lib.restful.callback.RestfulResultCallback;
import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

import java.util.HashMap;

import retrofit2.Call;

public class PushRegistrar implements RestfulResultCallback {
    /**
     * Request codes let the shared callbacks tell the alias request (2) from the device-info
     * request (1).
     */
    private static final int aliasRequestCode = 2;
    private static PushRegistrar instance = null;
    private static final int deviceInfoRequestCode = 1;
    private static String KEY_DEVICE_NAME = "deviceName";
    private static String KEY_DEVICE_TYPE = "deviceType";
    private static String KEY_PUSH_TOKEN = "pushToken";
    private static String KEY_REGISTRATION_ID = "registrationId";
    /**
     * References to the calls in flight, kept until any callback clears them.
     */
    private Call<ResultData<BaseRestfulResultData>> aliasCall;
    private Call<ResultData<BaseRestfulResultData>> deviceInfoCall;

    /**
     * Clears both references at once, including that of the other request if it is still pending.
     */
    private void clearCalls() {
        this.deviceInfoCall = null;
        this.aliasCall = null;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized PushRegistrar getInstance() {
        if (instance == null) {
            instance = new PushRegistrar();
        }
        return instance;
    }

    private void registerPushAfterAlias(int requestCode) {
        // Device-info results also arrive here, and they must not start push registration.
        if (requestCode == aliasRequestCode) {
            ((PushService) BaseLibApplication.getInstance().getUpperResourceManager().findServiceByName("pushService")).registerPush(PushConfigProvider.getInstance(BaseLibApplication.getInstance()).getConfig());
        }
    }

    public void requestSetAlias() {
        this.aliasCall = RestApiInterfaceFactory.newInstance().createRetrofitInterface(PushApi.class).setAliasAuth(BaseLibApplication.getInstance().getUpperResourceManager().getBaseParams("v1/jpushSetAliasAuth", new ArrayMap()));
        this.aliasCall.enqueue(new NoDataCallBack<>(aliasRequestCode, this));
    }

    public void uploadDeviceInfo(String pushToken, String deviceType, String deviceName) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_PUSH_TOKEN, pushToken);
        params.put(KEY_DEVICE_TYPE, deviceType);
        params.put(KEY_DEVICE_NAME, deviceName);
        // The registration ID is sent only when non-empty; the lookup is made twice, once to test
        // and once to store.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(BaseLibApplication.getInstance()))) {
            params.put(KEY_REGISTRATION_ID, JPushInterface.getRegistrationID(BaseLibApplication.getInstance()));
        }
        this.deviceInfoCall = RestApiInterfaceFactory.newInstance().createRetrofitInterface(PushApi.class).uploadDeviceInfo(BaseLibApplication.getInstance().getUpperResourceManager().getBaseParams("v3/push/deviceInfo", params));
        this.deviceInfoCall.enqueue(new NoDataCallBack<>(deviceInfoRequestCode, this));
    }

    @Override
    public void onEmpty(int requestCode) {
        clearCalls();
    }

    @Override
    public void onFail(int requestCode, RestfulResultCallback.ErrorType errorType, int code, String msg) {
        clearCalls();
    }

    @Override
    public void onReLogin() {
        clearCalls();
    }

    @Override
    public void onSuccess(int requestCode, BaseRestfulResultData baseRestfulResultData) {
        // Registration runs before the references are cleared, and only for the alias request
        // code.
        registerPushAfterAlias(requestCode);
        clearCalls();
    }

    @Override
    public void getDataSuccess(int requestCode, BaseLibResultData baseLibResultData) {
        // Generic data results are handed to CallbackDispatcher, which decides which of the
        // handlers above runs.
        CallbackDispatcher.dispatchDataSuccess(this, requestCode, baseLibResultData);
    }
}
