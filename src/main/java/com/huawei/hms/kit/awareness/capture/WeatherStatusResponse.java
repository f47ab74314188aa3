/*
 * Wraps a WeatherStatus in the shared StatusResponse base. getWeatherStatus reads it back through
 * getStatus, and getErrorMsg gives the fixed error text for this response.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.WeatherStatus;

public class WeatherStatusResponse extends StatusResponse<WeatherStatus> {

    public WeatherStatusResponse(@NonNull WeatherStatus weatherStatus) {
        super(weatherStatus);
    }

    @Override
    protected String getErrorMsg() {
        return "getWeatherStatus failed: ";
    }

    public WeatherStatus getWeatherStatus() {
        return super.getStatus();
    }

}
