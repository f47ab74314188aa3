/*
 * An immutable pair of a behavior type code and its confidence that can be written to and rebuilt
 * from an Android Parcel.
 */
package com.huawei.hms.kit.awareness.status;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DetectedBehavior implements Parcelable {
    private final int confidence;
    private final int type;

    /**
     * Arguments come type first, then confidence; both are stored unchanged.
     */
    public DetectedBehavior(int type, int confidence) {
        this.confidence = confidence;
        this.type = type;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads type, then confidence, the same order writeToParcel writes them. Changing the order on
     * one side only would swap the two values.
     */
    private DetectedBehavior(@NonNull Parcel parcel) {
        this.type = parcel.readInt();
        this.confidence = parcel.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DetectedBehavior> CREATOR = new Creator<DetectedBehavior>() {
        @Override
        public DetectedBehavior createFromParcel(Parcel in) {
            return new DetectedBehavior(in);
        }

        @Override
        public DetectedBehavior[] newArray(int size) {
            return new DetectedBehavior[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeInt(this.confidence);

    }
}
