/*
 * Wraps TimeCategories in the shared StatusResponse base. getTimeCategories reads it back through
 * getStatus, and getErrorMsg gives the fixed error text for this response type.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.TimeCategories;

public class TimeCategoriesResponse extends StatusResponse<TimeCategories> {

    public TimeCategoriesResponse(@NonNull TimeCategories timeCategories) {
        super(timeCategories);
    }

    @Override
    protected String getErrorMsg() {
        return "getTimeCategories failed: ";
    }

    public TimeCategories getTimeCategories() {
        return super.getStatus();
    }
}
