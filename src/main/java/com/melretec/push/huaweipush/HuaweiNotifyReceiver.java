/*
 * Declares two key names and a model field in an HMS message service subclass that adds no
 * callbacks.
 */
package com.melretec.push.huaweipush;

import com.cysalix.lib.model.PushMessageModel;
import com.huawei.hms.push.HmsMessageService;

public class HuaweiNotifyReceiver extends HmsMessageService {
    public static final String PUSH_MSG_KEY = "pushMsg";
    public static final String PARAMS_KEY = "params";

    private PushMessageModel pushMessageModel;

}
