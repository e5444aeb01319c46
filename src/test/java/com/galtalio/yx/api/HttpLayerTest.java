/*
 * Drives HttpRequest.requestPXJYServer directly against a backend restarted from its seed data
 * before each test, and checks what comes back through the listener. post turns the asynchronous
 * call into a blocking one. into stores the first answer in an AtomicReference, and post keeps
 * running the main looper through AppHost.waitFor until that reference is set or five seconds
 * pass. The tests cover login with a right and a wrong password, form values kept out of the log,
 * and the registration rules around SMS codes.
 */
package com.galtalio.yx.api;

import com.alibaba.fastjson.JSONObject;
import com.galtalio.yx.AppHost;
import com.galtalio.yx.untils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's HTTP layer (HttpRequest, CallServer, the nohttp stand-in) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Before
    public void setUp() {
        // Each test starts from the seed data, so an account registered or a code issued in an
        // earlier test does not carry over into the next.
        AppHost.startBackend();
    }

    /** A listener that keeps the answer. */
    static IHttpListener<String> into(final AtomicReference<Result<String>> answer) {
        // onSucceed also receives refusals, with isSucceed false, as the wrong-password check
        // shows. onFailed and onFinish are empty, so a request that fails outright leaves the
        // reference null.
        return new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                answer.set(result);
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    /**
     * The five-second wait's own result is ignored on purpose. The assertNotNull below is what
     * fails, and it names the action that went unanswered. The caller gets the Result whether or
     * not the server accepted the request.
     */
    static Result<String> post(HttpConfig config, JSONObject body) throws Exception {
        final AtomicReference<Result<String>> answer = new AtomicReference<>();
        HttpRequest.requestPXJYServer(config, body, into(answer));
        AppHost.waitFor(() -> answer.get() != null, 5000);
        assertNotNull("no answer from " + config.getAction(), answer.get());
        return answer.get();
    }

    static JSONObject login(String password) {
        JSONObject body = new JSONObject();
        // The seeded account's number. The password is sent Base64-encoded through
        // UiUtils.getBase64 rather than as plain text.
        body.put("userName", "13000000000");
        body.put("userPassword", UiUtils.getBase64(password));
        return body;
    }

    @Test
    public void loginAnswersTheUserAndItsToken() throws Exception {
        // The right password succeeds, and the body parses as JSON carrying an accessToken.
        Result<String> result = post(HttpConfig.USER_LOGIN, login("PASSWORD_PLACEHOLDER"));
        assertTrue(result.getErrorMessage(), result.isSucceed());
        assertNotNull(JSONObject.parseObject(result.getResult()).getString("accessToken"));

        // The same number with any other password still gets an answer, but its isSucceed is
        // false.
        Result<String> wrong = post(HttpConfig.USER_LOGIN, login("wrongpass1"));
        assertFalse(wrong.isSucceed());
    }

    @Test
    public void formParametersGoToTheServerButTheirValuesNotToTheLog() throws Exception {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("phoneNumber", "13000000000");
        form.put("password", "Secret2024x");
        final AtomicReference<Result<String>> answer = new AtomicReference<>();
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_PHONE_NUMBER, form, into(answer));
        // Waiting for the answer first means the request and response have both gone through the
        // logging before the log is scanned.
        assertTrue(AppHost.waitFor(() -> answer.get() != null, 5000));
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Secret2024x"));
        }
    }

    @Test
    public void smsCodeRules() throws Exception {
        // A number the seed data already holds cannot be registered again, so this request is
        // refused.
        JSONObject taken = new JSONObject();
        taken.put("phoneNumber", "13000000000");
        taken.put("type", 1);
        assertFalse(post(HttpConfig.USER_REGIST_PHONE_NUMBER, taken).isSucceed());

        String phone = "13900001111";
        JSONObject send = new JSONObject();
        send.put("phoneNumber", phone);
        send.put("type", 1);
        // A free number is sent a code. Backend.lastCode reads back the code the backend issued
        // for that number, so the test can use it.
        assertTrue(post(HttpConfig.USER_REGIST_VERIFY_NO, send).isSucceed());
        String code = Backend.lastCode(phone);
        JSONObject check = new JSONObject();
        check.put("phoneNumber", phone);
        check.put("type", 1);
        check.put("password", UiUtils.getBase64("abc12345"));
        // Picks a wrong code that can never equal the real one. If the backend happened to issue
        // 000000, the test sends 111111; otherwise it sends 000000. Either way, registration is
        // refused.
        check.put("testCode", code.equals("000000") ? "111111" : "000000");
        assertFalse(post(HttpConfig.USER_REGIST, check).isSucceed());
        check.put("testCode", code);
        // The same body with the matching code now registers. assertEquals against true compares
        // the boxed result exactly.
        assertEquals(true, post(HttpConfig.USER_REGIST, check).isSucceed());
    }
}
