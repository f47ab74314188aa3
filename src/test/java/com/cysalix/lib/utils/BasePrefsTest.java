/*
 * Checks that BasePrefs stores serializable objects under a key and reads them back. It also
 * checks that readObject gives null for a missing key, for an object that could not be stored, and
 * for a string that is not stored object data. setUp clears the shared preferences so no value
 * carries over between tests.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cysalix.lib.model.CustomerServicePhoneCallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePrefsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BasePrefs.getInstance(context).edit().clear().commit();
    }

    @Test
    public void savedObjectComesBack() {
        CustomerServicePhoneCallModel model = new CustomerServicePhoneCallModel();
        model.setMallServicePhone("0755-1234567");
        BasePrefs.saveObject(context, "servicePhone", model);

        CustomerServicePhoneCallModel read = (CustomerServicePhoneCallModel) BasePrefs.readObject(context, "servicePhone");
        assertEquals("0755-1234567", read.getMallServicePhone());
        assertNull(BasePrefs.readObject(context, "absent"));
    }

    @Test
    public void objectThatCannotBeSerializedIsNotStoredAndCorruptDataReadsAsNull() {
        // A bare Object is not Serializable, so nothing is saved and the later read finds no
        // object.
        BasePrefs.saveObject(context, "thread", new Object());
        assertNull(BasePrefs.readObject(context, "thread"));
        // saveString writes to the same preferences, so readObject meets text it cannot turn back
        // into an object.
        BasePrefs.saveString(context, "broken", "00FF");
        assertNull(BasePrefs.readObject(context, "broken"));
    }
}
