package com.huawei.hms.kit.awareness.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.barrier.internal.util.PayloadTransformer;
import com.huawei.hms.kit.awareness.barrier.internal.util.StringUtil;
import com.huawei.hms.kit.awareness.status.BeaconStatus;

import java.util.Arrays;

public class BeaconFilterData extends BeaconStatus.Filter implements Parcelable {
    private static final int MAX_PAYLOAD_LENGTH = 1024;

    private static final int MAX_PRIMARY_LENGTH = 64;

    private static final int MAX_SECONDARY_LENGTH = 32;

    private static final String EMPTY = "";

    /**
     * Primary ID.
     */
    @NonNull
    private final String primaryText;

    /**
     * Secondary ID.
     */
    @NonNull
    private final String secondaryText;

    /**
     * Payload of the beacon.
     */
    @NonNull
    private byte[] payload;

    private BeaconFilterData(Parcel parcel) {
        // Fields are read in the same order writeToParcel writes them. Changing either order
        // shifts values into the wrong fields.
        String str = parcel.readString();
        // A null string from the parcel becomes empty, so an unparcelled filter never holds null
        // text. isValid still rejects it.
        primaryText = str == null ? EMPTY : str;

        str = parcel.readString();
        secondaryText = str == null ? EMPTY : str;

        byte[] bt = parcel.createByteArray();
        // A missing payload likewise becomes a zero-length array, so getPayload and isValid never
        // see null.
        payload = bt == null ? new byte[0] : bt;
    }

    /**
     * Creates an instance of BeaconFilterData.
     *
     * @param primaryText Actual content of the primary ID.
     * @param secondaryText Actual content of the secondary ID.
     */
    public BeaconFilterData(@NonNull String primaryText,
        @NonNull String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.payload = new byte[0];
    }

    /**
     * Creates an instance of BeaconFilterData.
     *
     * @param primaryText Actual content of the primary ID.
     * @param secondaryText Actual content of the secondary ID.
     * @param payload Payload of the beacon.
     */
    public BeaconFilterData(@NonNull String primaryText,
        @NonNull String secondaryText, @NonNull byte[] payload) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // The array is copied, so later changes by the caller do not alter this filter.
        this.payload = payload == null ? new byte[0] : Arrays.copyOf(payload, payload.length);
    }

    @NonNull
    public String getPrimaryText() {
        return this.primaryText;
    }

    @NonNull
    public String getSecondaryText() {
        return this.secondaryText;
    }

    @NonNull
    public byte[] getPayload() {
        // Returns a copy, so mutating it leaves the stored payload untouched.
        return this.payload.clone();
    }

    public boolean isValid() {
        // Limits are primary 1 to 64 chars, secondary 1 to 32, and payload 0 to 1024 bytes. For
        // example, a 65-char primary fails.
        return !StringUtil.isEmpty(getPrimaryText()) && !StringUtil.isEmpty(getSecondaryText())
                && getPrimaryText().length() <= MAX_PRIMARY_LENGTH
                && getSecondaryText().length() <= MAX_SECONDARY_LENGTH
                && getPayload().length <= MAX_PAYLOAD_LENGTH;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Transforms the payload in place.
     *
     * @return boolean Returns true if {@link BeaconFilterData#payload} is transformed successfully.
     */
    public boolean transformPayload() {
        byte[] bt = PayloadTransformer.transform(this.payload);
        boolean result = bt != null;
        // When the transformer returns null, the previous payload is kept and false is returned,
        // leaving the filter unchanged.
        this.payload = result ? bt : this.payload;
        return result;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.primaryText);
        parcel.writeString(this.secondaryText);
        parcel.writeByteArray(this.payload);
    }

    public static final Creator<BeaconFilterData> CREATOR = new Creator<BeaconFilterData>() {
        @Override
        public BeaconFilterData createFromParcel(Parcel parcel) {
            return new BeaconFilterData(parcel);
        }

        @Override
        public BeaconFilterData[] newArray(int size) {
            return new BeaconFilterData[size];
        }
    };

}
