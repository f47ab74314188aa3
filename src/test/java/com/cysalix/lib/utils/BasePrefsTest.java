package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        BasePrefs.saveObject(context, "thread", new Object());
        assertNull(BasePrefs.readObject(context, "thread"));
        BasePrefs.saveString(context, "broken", "00FF");
        assertNull(BasePrefs.readObject(context, "broken"));
    }

    @Test
    public void negativeNumbersReadAsZeroAndGuidesDefaultToNeeded() {
        BasePrefs.saveInteger(context, "count", -5);
        assertEquals(0, BasePrefs.getInteger(context, "count", 1));
        BasePrefs.saveLong(context, "time", -1L);
        assertEquals(0L, BasePrefs.getLong(context, "time", 3));

        assertTrue(BasePrefs.isNeedGuide(context, "home"));
        BasePrefs.setNeedGuide(context, "home", false);
        assertFalse(BasePrefs.isNeedGuide(context, "home"));
        assertFalse(BasePrefs.isNeedGuide(null, "home"));
    }
}
