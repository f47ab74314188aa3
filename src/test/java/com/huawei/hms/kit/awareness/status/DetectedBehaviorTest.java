/*
 * Writes a DetectedBehavior with type 7 and confidence 85 to a parcel and checks that both fields
 * come back unchanged through CREATOR.
 */
package com.huawei.hms.kit.awareness.status;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetectedBehaviorTest {
    @Test
    public void detectedBehaviorSurvivesParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new DetectedBehavior(7, 85).writeToParcel(parcel, 0);
        // Without rewinding, the read would start after the written data.
        parcel.setDataPosition(0);

        DetectedBehavior copy = DetectedBehavior.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getType());
        assertEquals(85, copy.getConfidence());
    }
}
