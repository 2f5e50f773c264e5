/*
 * Exercises the SDK's account layer against the local AccountServer from SdkTestBase. The first
 * test maps SdkSettings to ServerConfig URLs. The second runs LoginRepository calls and checks
 * their headers, tokens and error messages. The third checks that HttpObserver shows and hides the
 * loading view and sorts each answer into success, server failure or network failure. Tests that
 * use the repository call init(true) first, so the SDK is set up against the server's URL.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;

import com.torsatro.example.ExampleGame;
import com.torsatro.qcfx.sdk.config.SdkSettings;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.login.LoginRepository;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.network2.HttpObserver;
import com.torsatro.qcfx.sdk.presenter.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AccountApiTest extends SdkTestBase {
    /**
     * An eleven-digit mobile; AccountServer keys its outbox of codes by this string.
     */
    static final String PHONE = "13800000000";
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own repository.
     */
    final LoginRepository repository = new LoginRepository();

    @Test
    public void settingsPointTheSdkAtItsServers() {
        HashMap<String, Object> params = ExampleGame.params(server.url());
        SdkSettings settings = (SdkSettings) params.get("settings");
        settings.suffix = "-qa";
        settings.sdkHost = "http://localhost/sdk/";
        SdkCore.getInstance().init(activity, params, game);
        ServerConfig config = ServerConfig.getInstance();
        assertEquals(List.of(server.url(), "http://localhost/sdk/", "https://sdk-user-qa", "https://h5sdk-qa"),
                List.of(config.issueUrl, config.sdkUrl, config.userUrl, config.h5PayUrl));
    }

    @Test
    public void repositoryCallsReachTheAccountServer() {
        init(true);
        // blockingFirst waits for the first emission, so each repository call finishes before the
        // next line runs.
        assertTrue(repository.sendCode(PHONE).blockingFirst().isSuccessFul());
        // lastHeaders belongs to the most recent request, here sendCode, which carried gameId 1001
        // and platform android.
        assertEquals(List.of("1001", "android"), List.of(server.lastHeaders.getFirst("gameId"), server.lastHeaders.getFirst("platform")));
        String code = server.outbox.get(PHONE);
        // Picks a code that cannot match: 111111 if the server sent 000000, otherwise 000000.
        // checkCode removes a code only on a match, so the real code still works on the next line.
        assertEquals("验证码错误", repository.loginByCode(PHONE, code.equals("000000") ? "111111" : "000000").blockingFirst().getMsg());
        LoginEntity entity = repository.loginByCode(PHONE, code).blockingFirst().getData();
        assertTrue(entity.uid != null && entity.token != null);

        // A fresh code is needed because the successful login consumed the last one.
        repository.sendCode(PHONE).blockingFirst();
        // With no session the request carries no known token, so the server refuses before
        // checkCode runs and the code stays in the outbox for the next call.
        assertEquals("请先登录", repository.bindAccount(PHONE, server.outbox.get(PHONE)).blockingFirst().getMsg());
        SdkCore.getInstance().session = entity;
        // Once a session is set, the request's token header must be one the server issued at
        // login.
        assertTrue(repository.bindAccount(PHONE, server.outbox.get(PHONE)).blockingFirst().isSuccessFul());
        assertEquals(entity.token, server.lastHeaders.getFirst("token"));

        // These two logins only need non-empty form fields on this server, so any values succeed.
        BaseHttpResult<LoginEntity> password = repository.loginByPassword("player", "secret").blockingFirst();
        BaseHttpResult<LoginEntity> thirdParty = repository.loginByThirdParty("at", "oid", "unionid").blockingFirst();
        assertTrue(password.getData().token != null && thirdParty.getData().token != null);
        // Checks that the SDK wrote a response line starting with "<-- 200" under the QCFX_LOG
        // tag.
        assertTrue(ShadowLog.getLogsForTag("QCFX_LOG").stream().anyMatch(log -> log.msg.startsWith("<-- 200")));
    }

    @Test
    public void httpObserverShowsLoadingAndSortsAnswers() {
        init(true);
        List<String> seen = new ArrayList<>();
        LoadingView loading = new LoadingView() {
            public void show() { seen.add("show"); }
            public void hide() { seen.add("hide"); }
            public void showError(String message) { }
        };
        // Records each callback as a string, so the whole order of show, hide and result calls can
        // be compared in one list.
        class Recorder extends HttpObserver<Object> {
            Recorder() { super(loading); }
            public void onSuccess(BaseHttpResult<Object> result) { seen.add("success"); }
            public void onFailure(String message, boolean isNetWorkError) { seen.add(message + " " + isNetWorkError); }
        }
        repository.sendCode(PHONE).subscribe(new Recorder());
        repository.bindAccount(PHONE, "1").subscribe(new Recorder());
        // With the server stopped, the next request fails at the connection, and onFailure reports
        // it with true.
        server.stop();
        repository.sendCode(PHONE).subscribe(new Recorder());
        // Trace of the expected list. sendCode gives show, hide, success, hide. bindAccount
        // without a session gives show, hide, the server's login-first message with false, then
        // hide. The call after the stop gives show, hide and the network message with true.
        assertEquals(List.of("show", "hide", "success", "hide", "show", "hide", "请先登录 false", "hide",
                "show", "hide", "网络连接失败，请检查网络 true"), seen);
    }
}
