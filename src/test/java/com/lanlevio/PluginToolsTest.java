/*
 * Runs Robolectric tests against the input checker, the preference store and the HTTP helper. The
 * HTTP test starts a local backend, sends requests, and waits for the answers that the listener
 * records under each request's type. It then checks the bodies and the request log the backend
 * keeps.
 */
package com.lanlevio;

import static org.junit.Assert.*;

import android.app.Application;

import com.lanlevio.tool.CheckuserInput;
import com.lanlevio.tool.PrefrenceUtils;
import com.lanlevio.utils.C2BHttpRequest;
import com.lidroid.xutils.http.RequestParams;
import com.nordevo.alive.Looping;
import com.nordevo.alive.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginToolsTest {

    /**
     * The shared application object is the Context handed to every helper under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkuserInputAcceptsEqualPasswordsInRange() {
        assertTrue(new CheckuserInput(app).checkuserInput("abc123", "abc123", 6, 16));
        // A successful check must show no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void checkuserInputRejectsWithAToast() {
        CheckuserInput check = new CheckuserInput(app);
        assertFalse(check.checkuserInput(null, "abc123", 6, 16));
        // The texts are captured one after another so that different failures can be shown to
        // produce different messages.
        String nullText = ShadowToast.getTextOfLatestToast();
        assertFalse(check.checkuserInput("abc123", "abc124", 6, 16));
        String unequalText = ShadowToast.getTextOfLatestToast();
        assertNotEquals(nullText, unequalText);
        assertFalse(check.checkuserInput("abc", "abc", 6, 16));
        // A length error is expected to end with the bound that was broken: the minimum here, the
        // maximum below.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("6"));
        assertFalse(check.checkuserInput("abcdefghijklmnopq", "abcdefghijklmnopq", 6, 16));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("16"));
        // Four rejected checks in this test produce four toasts, one each.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void prefrenceUtilsReadsZeroForAMissingKey() {
        // Per this test, reading a key that was never saved returns the text "0", not null.
        assertEquals("0", PrefrenceUtils.getStringUser("MOBILE", app));
        PrefrenceUtils.saveUser("MOBILE", "13800000001", app);
        assertEquals("13800000001", PrefrenceUtils.getStringUser("MOBILE", app));
    }

    @Test
    public void c2bHttpRequestTalksToTheBackend() throws Exception {
        // The backend must be running before the first request is sent.
        Backend.start();
        final Map<Integer, String> answers = new HashMap<>();
        // The listener stores each answer under the type given with its request, so answers can be
        // matched even when they arrive out of order.
        C2BHttpRequest http = new C2BHttpRequest((result, type) -> answers.put(type, result));
        String api = "http://www.doorcloud.example:9000/cloud-talk-lfy/";

        http.getHttpResponse(api + "appcity/getNotice.do?COMMUNITYID=1", 1);
        // Looping.until waits for the listener, since answers arrive asynchronously.
        Looping.until(() -> answers.containsKey(1));
        assertTrue(answers.get(1).contains("本周六停水通知"));

        RequestParams params = new RequestParams();
        params.addBodyParameter("MOBILE", "13800000001");
        params.addBodyParameter("MOBILETYPE", "0");
        // The URL contains a doubled slash before appcity, yet the log check below expects the
        // path with a single slash.
        http.postHttpResponse(api + "/appcity/inApp", params, 2);
        Looping.until(() -> answers.containsKey(2));
        assertTrue(answers.get(2).contains("\"101\""));

        http.request(api + "appcity/getUcpassPhoneName", "USERID=1001", 3);
        Looping.until(() -> answers.containsKey(3));
        assertTrue(answers.get(3).contains("阳光花园门口机"));

        // an unknown path answers 404: the listener gets null
        http.getHttpResponse(api + "appcity/none.do?A=1", 4);
        Looping.until(() -> answers.containsKey(4));
        // A 404 answer still reaches the listener, with a null result.
        assertNull(answers.get(4));

        // requests made before the earlier ones answer still come back under their own types
        answers.clear();
        params = new RequestParams();
        params.addBodyParameter("MOBILE", "13800000001");
        http.postHttpResponse(api + "/appcity/inApp", params, 5);
        http.getHttpResponse(api + "appcity/getNotice.do?COMMUNITYID=1", 6);
        http.postHttpResponse(api + "appcity/none.do", new RequestParams(), 7);
        // All three requests are sent before any has answered, and each must still arrive under
        // its own type.
        Looping.until(() -> answers.size() == 3);
        assertTrue(answers.get(5).contains("\"101\""));
        assertTrue(answers.get(6).contains("本周六停水通知"));
        assertNull(answers.get(7));

        List<String> requests = Backend.requests();
        // The test expects PLATFORM=0 added after the caller's parameters for both GET and
        // postHttpResponse calls.
        assertTrue(requests.contains("GET /cloud-talk-lfy/appcity/getNotice.do COMMUNITYID=1&PLATFORM=0"));
        assertTrue(requests.contains("POST /cloud-talk-lfy/appcity/inApp MOBILE=13800000001&MOBILETYPE=0&PLATFORM=0"));
        // For request(...), the logged body holds exactly the string the caller passed.
        assertTrue(requests.contains("POST /cloud-talk-lfy/appcity/getUcpassPhoneName USERID=1001"));
    }
}
