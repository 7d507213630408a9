/*
 * Checks that the framework's request classes end each request in exactly one listener callback:
 * success, failure for an HTTP 4xx answer, or error when no server answers. Outcome records which
 * callback fired, and each step waits until kind becomes non-null. The server address comes from
 * the bu.pact.server system property, which the last step points at a closed port and then
 * restores.
 */
package org.bu.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.beltezo.android.risk.CheckUserPactMaster;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.UserLoginPactMaster;
import com.beltezo.android.risk.model.CheckUserInfo;
import com.beltezo.android.risk.model.UserInfo;

import java.net.ServerSocket;

import org.bu.android.misc.BuJSON;
import org.bu.android.pact.BuPackMaster;
import org.junit.Test;

/** The framework's HTTP code, as the app's pact classes use it. */
public class FrameworkTest extends RiskTestBase {

    /** Records the one outcome of a request, delivered on the main looper. */
    static class Outcome extends RiskPactMaster.MZJPactListener {
        /**
         * kind stays null until a callback runs, which is what waitFor polls.
         */
        String kind, msg;
        int status;
        BuJSON result;

        @Override
        public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
            // Only the success path asserts that it runs on the main looper.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            kind = "success";
            status = httpStatus;
            this.result = result;
        }

        @Override
        public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
            kind = "failure";
            status = httpStatus;
            this.msg = msg;
        }

        @Override
        public void onError(int httpStatus, BuJSON original) {
            kind = "error";
            status = httpStatus;
        }
    }

    @Test
    public void requestOutcomesComeBackOnTheLooper() throws Exception {
        // Registers the phone through the captcha flow, reading the captcha from the server store,
        // so the check below finds an existing user.
        post("/v1/validate/request/sms", "{\"phone\":\"13900000002\",\"type\":\"register\"}");
        post("/v1/register", "{\"phone\":\"13900000002\",\"password\":\"123456\",\"code\":\""
                + server.store.lastCaptcha("13900000002") + "\"}");

        Outcome known = new Outcome();
        new CheckUserPactMaster.CheckUserPactLogic(Looper.getMainLooper(), known)
                .check(new CheckUserInfo("13900000002", new UserInfo()));
        waitFor("the check", () -> known.kind != null);
        assertEquals("success", known.kind);
        assertTrue(known.result.getBoolean("exists"));

        Outcome wrong = new Outcome();
        // The wrong password must give a failure with a 4xx status and a non-empty message, not an
        // error.
        new UserLoginPactMaster.UserLoginPactLogic(Looper.getMainLooper(), wrong)
                .login(new UserInfo("13900000002", "654321"));
        waitFor("the login", () -> wrong.kind != null);
        assertEquals("failure", wrong.kind);
        assertTrue(wrong.status >= 400 && wrong.status < 500);
        assertFalse(wrong.msg.isEmpty());

        String serverUrl = System.getProperty("bu.pact.server");
        int closed;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so a
        // connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The login below is expected to reach this port, so the address must be read when the
        // request is made.
        System.setProperty("bu.pact.server", "http://127.0.0.1:" + closed);
        try {
            Outcome none = new Outcome();
            new UserLoginPactMaster.UserLoginPactLogic(Looper.getMainLooper(), none)
                    .login(new UserInfo("13900000002", "123456"));
            waitFor("the refused request", () -> none.kind != null);
            assertEquals("error", none.kind);
            // The status is compared only against NO_ANSWER, the framework's threshold for
            // requests that got no HTTP reply.
            assertTrue(none.status >= BuPackMaster.BuPackLogic.NO_ANSWER);
        } finally {
            // Restored in finally, so later tests reach the server even if an assert above fails.
            System.setProperty("bu.pact.server", serverUrl);
        }
    }
}
