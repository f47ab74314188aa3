package com.huawei.hms.kit.awareness.barrier;

import android.os.Parcelable;

/**
 * Base of every barrier; each barrier can be passed on in a Parcel.
 */
public abstract class AwarenessBarrier implements Parcelable {
}
