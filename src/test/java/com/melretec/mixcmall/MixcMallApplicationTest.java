/*
 * Checks application startup under Robolectric, which creates and starts the application before
 * each test. Without the stored privacy flag, startup installs AppResourceManager, registers the
 * mixcFlutter module and sets the base API to the configured H5 host, but logs nothing under
 * bugly_key. Once the flag is stored, another onCreate repeats that setup and logs under bugly_key
 * once.
 */
package com.melretec.mixcmall;

import com.cysalix.lib.utils.NetTools;
import com.cysalix.mixc.AppResourceManager;
import com.cysalix.mixc.PreferenceHelper;
import com.melretec.api.utils.DataWareHouseUtils;
import com.melretec.mixcflutter.model.BaseUriApiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MixcMallApplicationTest {

    @Test
    public void startWithoutPrivacyFlagStartsModuleButNotCrashReporting() {
        MixcMallApplication app = (MixcMallApplication) RuntimeEnvironment.getApplication();

        assertTrue(app.getUpperResourceManager() instanceof AppResourceManager);
        assertTrue(DataWareHouseUtils.modules.containsKey("mixcFlutter"));
        assertEquals(NetTools.getConfigString(app, NetTools.H5_HOST), BaseUriApiModel.newInstance().getBaseApi());
        assertTrue(ShadowLog.getLogsForTag("bugly_key").isEmpty());
    }

    @Test
    public void startWithPrivacyFlagRunsInitialize() {
        MixcMallApplication app = (MixcMallApplication) RuntimeEnvironment.getApplication();
        // Overwriting the base API first means the later equality can only hold if this second
        // onCreate set it again.
        BaseUriApiModel.newInstance().setBaseApi("unset/");
        PreferenceHelper.getPreferences(app).edit().putBoolean("flutter.hasShowedPrivacyShowTipDialog", true).commit();

        // the next start of the app, now that the Flutter side has stored the flag
        app.onCreate();

        assertEquals(NetTools.getConfigString(app, NetTools.H5_HOST), BaseUriApiModel.newInstance().getBaseApi());
        assertEquals(1, ShadowLog.getLogsForTag("bugly_key").size());
    }
}
