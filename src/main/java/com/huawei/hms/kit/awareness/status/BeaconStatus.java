/*
 * Describes beacon status as a list of detected beacons, each with a namespace, type and raw
 * content bytes. The parcelable Filter class has static factories that build BeaconFilterData
 * objects.
 */
package com.huawei.hms.kit.awareness.status;

import android.os.Parcelable;

import com.huawei.hms.kit.awareness.data.BeaconFilterData;

import java.util.List;

public interface BeaconStatus {

    List<BeaconData> getBeaconData();

    interface BeaconData {
        String getNamespace();

        String getType();

        byte[] getContent();
    }

    abstract class Filter implements Parcelable {
        protected Filter() {
        }

        public static Filter match(String namespace, String type) {
            return new BeaconFilterData(namespace, type);
        }

        /**
         * This overload also passes the content bytes on to BeaconFilterData.
         */
        public static Filter match(String namespace, String type, byte[] content) {
            return new BeaconFilterData(namespace, type, content);
        }
    }
}
