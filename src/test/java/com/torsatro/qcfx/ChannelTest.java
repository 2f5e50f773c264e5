/*
 * Checks TencentYsImpl, the channel that passes the game's init, login, pay, logout and exit calls
 * to YSDKApi. Each test sets YSDKApi's static fields before a call and reads them after it. The
 * game listener records every callback as a string in received. Because those static fields
 * outlive a test, initChannel clears the login queue and the paid flag before it builds and
 * initialises a new channel.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.api.YSDKApi.LoginAnswer;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.torsatro.gamesdk.channel.TencentYsImpl;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ChannelTest extends SdkTestBase {
    /**
     * Lenient JSON with unquoted keys and single quotes, which org.json accepts. Price 6 and the
     * name Gems are read into the PayItem; removing "num:1," makes org.json throw its missing-key
     * error.
     */
    static final String ORDER = "{zoneId:'1',productId:'p1',productName:'Gems',productDesc:'60 gems',price:6,num:1,unit:'个',midasExt:'sig'}";
    /**
     * %s is the login method the channel reports: qq for ePlatform.QQ and wechat for WX in these
     * tests.
     */
    static final String LOGIN = "onLoginResult {\"open_id\":\"o1\",\"login_method\":\"%s\",\"open_key\":\"k1\"} {type=1, value=18}";
    TencentYsImpl channel;
    List<String> received;

    @Before
    public void initChannel() {
        YSDKApi.loginAnswers.clear();
        YSDKApi.paid = false;
        channel = new TencentYsImpl(activity);
        channel.init(activity, new HashMap<String, Object>(), game);
        received = game.received;
    }

    @Test
    public void initReportsSuccessAndPassesOnlyFlagZeroLoginNotifications() {
        // Flag 0 is passed on to the game and flag 1 is dropped, so received holds only the init
        // result and one login.
        YSDKApi.userListener.OnLoginNotify(new UserLoginRet(0, "o1", ePlatform.QQ.val(), "k1", null));
        YSDKApi.userListener.OnLoginNotify(new UserLoginRet(1, "o2", ePlatform.QQ.val(), "k2", "expired"));
        assertEquals(List.of("onInitResult true", String.format(LOGIN, "qq")), received);
    }

    @Test
    public void loginGivesTheGameYsdkResults() {
        YSDKApi.loginUser = new UserLoginRet(0, "o1", ePlatform.WX.val(), "k1", null);
        // One channel.login consumes both queued answers: the kick-out makes the channel log in
        // again, and only the success reaches the game. The queue is empty again before FAIL is
        // added.
        YSDKApi.loginAnswers.add(LoginAnswer.KICK_OUT);
        YSDKApi.loginAnswers.add(LoginAnswer.SUCCESS);
        channel.login(activity, null, game);
        assertNull("androidX is false in the shipped config", YSDKApi.loginConfig.privacyInfo);
        YSDKApi.loginUser = new UserLoginRet(2, "o1", ePlatform.Phone.val(), null, "cancelled");
        YSDKApi.loginAnswers.add(LoginAnswer.FAIL);
        channel.login(activity, null, game);
        // subList(1, 3) skips the init result at index 0.
        assertEquals(List.of(String.format(LOGIN, "wechat"), "onLoginResult failed: cancelled"), received.subList(1, 3));
    }

    @Test
    public void payGoesToBuyGoodsAndReportsItsState() {
        YSDKApi.paid = true;
        channel.pay(activity, ORDER, game);
        assertEquals("Gems", YSDKApi.payItem.name);
        assertEquals(6, YSDKApi.payItem.price);
        YSDKApi.paid = false;
        channel.pay(activity, ORDER, game);
        channel.pay(activity, ORDER.replace("num:1,", ""), game);
        // Trace: paid gives payState 0 and reports SUCCESS with a null message; unpaid gives
        // FAILED with "unpaid"; the order without num fails while it is parsed.
        assertEquals(List.of("onPayResult SUCCESS null", "onPayResult FAILED unpaid", "onPayResult FAILED No value for num"),
                received.subList(1, 4));
    }

    @Test
    public void logoutExitActivityResultAndPlatform() {
        channel.logout(activity, game);
        channel.exit(activity, KeyEvent.KEYCODE_BACK, null, game);
        // Only the request code is checked; YSDKApi records it when the channel passes the result
        // on.
        channel.onActivityResult(activity, 42, 0, null);
        assertEquals(List.of("onInitResult true", "onLogout", "onExit"), received);
        assertEquals(42, YSDKApi.activityRequestCode);
        assertEquals("yyb1default", channel.getSdkPlatform(activity));
    }
}
