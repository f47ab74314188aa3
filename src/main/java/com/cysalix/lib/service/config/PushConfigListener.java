/*
 * Callback receiving the model produced when push registration succeeds.
 */
package com.cysalix.lib.service.config;

import com.cysalix.lib.model.PushRegisterSuccessModel;

public interface PushConfigListener {
    void onPushRegisterSuccess(PushRegisterSuccessModel pushRegisterSuccessModel);
}
