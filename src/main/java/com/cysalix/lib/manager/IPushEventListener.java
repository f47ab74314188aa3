/*
 * Callback contract for push events: supplies an alias account and handles a clicked
 * notification's message model.
 */
package com.cysalix.lib.manager;

import android.content.Context;

import com.cysalix.lib.model.PushMessageModel;

public interface IPushEventListener {

    String getJPushRegisterAliasAccount();

    void onNotificationMessageClicked(Context context, PushMessageModel pushMessageModel);
}
