/*
 * Checks the beacon filter built by BeaconStatus.Filter.match: its length limits, how it copies
 * its payload, its empty default payload and its parcel round trip. The filters are cast to
 * BeaconFilterData to reach isValid and the payload accessors.
 */
package com.huawei.hms.kit.awareness.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.huawei.hms.kit.awareness.status.BeaconStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeaconFilterDataTest {
    /**
     * Builds a string of exactly length 'a' characters, so each limit can be hit exactly and then
     * passed by one.
     */
    private static String text(int length) {
        char[] chars = new char[length];
        Arrays.fill(chars, 'a');
        return new String(chars);
    }

    @Test
    public void filterChecksItsLimits() {
        // The limits are inclusive: 64 characters of primary text, 32 of secondary text and 1024
        // payload bytes are valid. One more of any of them fails, as does empty or null primary
        // text.
        assertTrue(((BeaconFilterData) BeaconStatus.Filter.match(text(64), text(32), new byte[1024])).isValid());
        assertFalse(((BeaconFilterData) BeaconStatus.Filter.match(text(65), "type")).isValid());
        assertFalse(((BeaconFilterData) BeaconStatus.Filter.match("ns", text(33))).isValid());
        assertFalse(((BeaconFilterData) BeaconStatus.Filter.match("ns", "type", new byte[1025])).isValid());
        assertFalse(((BeaconFilterData) BeaconStatus.Filter.match("", "type")).isValid());
        assertFalse(((BeaconFilterData) BeaconStatus.Filter.match(null, "type")).isValid());
    }

    @Test
    public void filterCopiesItsPayload() {
        byte[] content = {1, 2, 3};
        BeaconFilterData filter = (BeaconFilterData) BeaconStatus.Filter.match("ns", "type", content);
        // Changing the caller's array after match, or the array that getPayload returned, leaves
        // the stored payload as {1, 2, 3}, so the filter copies in both directions.
        content[0] = 9;
        filter.getPayload()[1] = 9;

        assertTrue(filter.transformPayload());
        assertArrayEquals(new byte[] {1, 2, 3}, filter.getPayload());
    }

    @Test
    public void filterWithoutPayloadHasAnEmptyOne() {
        // A null payload reads back as an empty array, not as null.
        BeaconFilterData filter = (BeaconFilterData) BeaconStatus.Filter.match("ns", "type", null);
        assertArrayEquals(new byte[0], filter.getPayload());
    }

    @Test
    public void filterSurvivesParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        // Two filters go into one parcel and are read back in the same order; the second has null
        // primary text.
        BeaconStatus.Filter.match("ns", "type", new byte[] {4, 5}).writeToParcel(parcel, 0);
        new BeaconFilterData(null, "type").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        BeaconFilterData copy = BeaconFilterData.CREATOR.createFromParcel(parcel);
        BeaconFilterData nullText = BeaconFilterData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("ns", copy.getPrimaryText());
        assertEquals("type", copy.getSecondaryText());
        assertArrayEquals(new byte[] {4, 5}, copy.getPayload());
        // Null primary text comes back from the parcel as an empty string.
        assertEquals("", nullText.getPrimaryText());
    }
}
