/*
 * Checks how PublicBaseMethod.getImie picks a device id. With no stored value and no file, it
 * makes a random 15-digit id from the digits 1 to 9 and returns the same id again. An id already
 * in IMEI_FILE is returned and also saved in preferences under "imei". Each test clears the
 * preferences first, so only the file and the generated value count.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysalix.lib.BaseLibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibApplication.class)
public class PublicBaseMethodTest {

    @Test
    public void deviceIdIsMadeOnceAndKept() throws Exception {
        BasePrefs.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // Deleting the file as well means the id has to be generated.
        new File(PublicBaseMethod.IMEI_FILE).delete();
        // Robolectric's telephony gives no device id, so a random one is made
        String id = PublicBaseMethod.getImie();
        assertTrue(id, id.matches("[1-9]{15}"));
        assertEquals(id, PublicBaseMethod.getImie());
    }

    @Test
    public void deviceIdSavedInTheFileWinsOverANewOne() throws Exception {
        BasePrefs.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
        File file = new File(PublicBaseMethod.IMEI_FILE);
        // The file's folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        FileBaseUtils.saveFileToSD(file.getPath(), "861234567890123");
        assertEquals("861234567890123", PublicBaseMethod.getImie());
        assertEquals("861234567890123", BasePrefs.getString(RuntimeEnvironment.getApplication(), "imei", ""));
    }
}
