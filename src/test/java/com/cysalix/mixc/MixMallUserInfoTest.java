/*
 * Tests the user-info service found by name through the application's upper resource manager. The
 * test fills it with login data (token, user id, points, a bound card with a level name, password
 * flag and avatar) and checks each value through the service, the static UserInfoModel accessors
 * and the manager. It then checks that the manager's clearUserInfo resets the service to a
 * logged-out state.
 */
package com.cysalix.mixc;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.manager.IUpperResourceManager;
import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.model.UserInfoModel;
import com.cysalix.lib.model.UserInfoResultData;
import com.cysalix.lib.service.IUserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MixMallUserInfoTest {

    @Test
    public void userDataGivenIsAnsweredAndClearEmptiesIt() {
        IUpperResourceManager manager = BaseLibApplication.getInstance().getUpperResourceManager();
        // The service is looked up by name and cast, so the manager must have one registered under
        // IUserInfoService.NAME.
        IUserInfoService userInfo = (IUserInfoService) manager.findServiceByName(IUserInfoService.NAME);
        UserInfoResultData data = new UserInfoResultData();
        data.setToken("token-1");
        data.setUserId("u-1");
        data.setPoint(120);
        CardInfo card = new CardInfo();
        // A binding value of 1 is what the test expects isBindingCard to report as true.
        card.setIsBingding(1);
        card.setCardLevelName("Gold");
        data.setBindCard(card);

        userInfo.updateUserInfo(data);
        userInfo.setHasPsw(true);
        userInfo.updateUserAvatar("/a.png", null);

        assertTrue(UserInfoModel.isLogin(BaseLibApplication.getInstance()));
        assertEquals("u-1", UserInfoModel.getNativeUserId());
        assertEquals(120, UserInfoModel.getUserPoint());
        // The card level name set above comes back from the manager. After clearing, the test
        // expects the "" argument back, a sign that it is returned when no level is known.
        assertEquals("Gold", manager.getCardLevelName(""));
        assertTrue(userInfo.isBindingCard());
        assertTrue(userInfo.isHasPsw());
        assertEquals("/a.png", userInfo.getUserInfoModel().getAvatar());

        // Clearing through the manager is expected to empty the same service instance that was
        // filled above.
        manager.clearUserInfo();

        assertFalse(userInfo.isLogin());
        assertNull(userInfo.getUserId());
        assertNull(userInfo.getUserInfoModel());
        assertEquals("", manager.getCardLevelName(""));
    }
}
