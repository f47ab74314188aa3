/*
 * Shows a prompt dialog offering to dial a customer-service number chosen by a request type. The
 * numbers come from a CustomerServicePhoneCallModel read from preferences under "servicePhone".
 * Dialogs are built on the application's current activity and cached weakly per type, and a cached
 * dialog is thrown away when the current activity has changed. The sure button is rebound on each
 * show so it dials the latest number, and the cancel button only dismisses.
 */
package com.cysalix.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.model.CustomerServicePhoneCallModel;
import com.cysalix.lib.restful.constants.BaseRestfulConstant;
import com.cysalix.lib.view.dialog.PromptDialog;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 拨打电话框管理类
 */

public class PhoneCallDialogManager {
    /**
     * Keys are String.valueOf(type); a weak entry whose dialog was collected yields null, and a
     * new dialog is then built.
     */
    private HashMap<String, WeakReference<PromptDialog>> dialogMaps = new HashMap<>();

    /**
     * Returns null when there is no current activity; only the cancel button is set here, and the
     * sure button is added per show.
     */
    private PromptDialog createDialog() {
        Activity activity = BaseLibApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        final PromptDialog dialog = new PromptDialog(activity);
        dialog.setType(PromptDialog.STYLE_RADIUS);
        dialog.setContentTextColorRes(R.color.grey_black)
                .setSureBtnColor(ContextCompat.getColor(BaseLibApplication.getInstance(), R.color.white))
                .setCancelBtnColor(ContextCompat.getColor(BaseLibApplication.getInstance(), R.color.color_fe694b), R.drawable.dialog_radius_fe694b_style)
                .showCancelBtn(BaseLibApplication.getInstance().getString(R.string.cancel_withSpace), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Lazily creates the shared instance on first call, stored in the static field below.
     */
    public static PhoneCallDialogManager getInstance() {
        if (phoneCallDialogManager == null) {
            phoneCallDialogManager = new PhoneCallDialogManager();
        }
        return phoneCallDialogManager;
    }

    /**
     * Returns without showing anything when no model is stored; an unlisted type leaves phoneNum
     * null, so the dialog still shows and tapping call only shows a toast.
     */
    public void showPhoneCallDialog(int type, String content) {
        CustomerServicePhoneCallModel servicePhoneCallModel = (CustomerServicePhoneCallModel) BasePrefs.readObject(BaseLibApplication.getInstance(), "servicePhone");
        if (servicePhoneCallModel == null) {
            return;
        }
        String phoneNum = null;
        switch (type) {
            case BaseRestfulConstant.R_CODE_CALL_HUARUN_MEDIUM_SYSTEM_SERVICE:
                phoneNum = servicePhoneCallModel.getHrtServicePhone();
                break;
            case BaseRestfulConstant.R_CODE_CALL_PRESENT_MALL_SERVICE:
                phoneNum = servicePhoneCallModel.getMallServicePhone();
                break;
            case BaseRestfulConstant.R_CODE_CALL_MIXC_SERVICE:
                phoneNum = servicePhoneCallModel.getMixcServicePhone();
                break;
            default:
                break;
        }
        PromptDialog mDialog = null;
        if (dialogMaps.get(String.valueOf(type)) != null)
            mDialog = dialogMaps.get(String.valueOf(type)).get();
        if (mDialog != null) {
            // A dialog owned by a different activity than the current one is dismissed and dropped
            // so the new dialog attaches to the current activity.
            if (mDialog.getOwnerActivity() != BaseLibApplication.getInstance().getCurrentActivity()) {
                mDialog.dismiss();
                dialogMaps.remove(String.valueOf(type));
                mDialog = null;
            }
        }
        if (mDialog == null) {
            mDialog = createDialog();
            if (mDialog == null) {
                return;
            }
            dialogMaps.put(String.valueOf(type), new WeakReference<PromptDialog>(mDialog));
        }
        // A dialog already on screen is left as is, without updating its content or button.
        if (mDialog.isShowing()) {
            return;
        }
        // Copied into finals so the anonymous click listener can capture them.
        final String dialogPhoneNum = phoneNum;
        final PromptDialog showPromptDialog = mDialog;

        mDialog.setContent(content);
        mDialog.showSureBtn(BaseLibApplication.getInstance().getString(R.string.call_service), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialogPhoneNum)) {
                    ToastUtils.toast(BaseLibApplication.getInstance(), BaseLibApplication.getInstance().getString(R.string.call_service_null_num));
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + dialogPhoneNum);
                intent.setData(data);
                BaseLibApplication.getInstance().getCurrentActivity().startActivity(intent);
                showPromptDialog.dismiss();
            }
        });


        mDialog.show();
    }

    static PhoneCallDialogManager phoneCallDialogManager;
}
