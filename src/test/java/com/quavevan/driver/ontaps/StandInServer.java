/*
 * Starts a Node server once per test JVM and shares its address through the ontaps.server system
 * property, which url() both sets and checks to tell whether the server is up. call and lastCode
 * reach the server through url() over HttpURLConnection, so whichever runs first starts it.
 * storeDriver chains the sign-up requests into an account and saves it in the app's default shared
 * preferences under "USER". idleUntil runs the main looper for up to ten seconds so tests can wait
 * on the app's server round trips.
 */
package com.quavevan.driver.ontaps;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.quavevan.driver.ontaps.Models.DataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in (stubs/server) once per test JVM on a free port and points the app's
 * ontaps.server setting at it; helpers reach its REST and /stub routes and wait on the main looper.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /**
     * Synchronized so two callers cannot start two servers; the system property marks one as
     * already running.
     */
    public static synchronized String url() throws Exception {
        String url = System.getProperty("ontaps.server");
        if (url != null) {
            return url;
        }
        int port;
        // Binding port 0 lets the system pick a free port, which is released again so Node can
        // listen on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process server = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
        // Stops the Node process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Up to 100 connection tries, 100 ms apart, so about ten seconds. The property is set only
        // once a connection succeeds, so a failed start is tried afresh by the next call.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                url = "http://127.0.0.1:" + port;
                System.setProperty("ontaps.server", url);
                return url;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not start");
    }

    /** Sends a request to the stand-in and returns its JSON answer. */
    public static JSONObject call(String method, String path, JSONObject body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        // For an error status getInputStream throws, so a refused request fails the test here
        // rather than returning an answer.
        JSONObject answer = new JSONObject(read(c.getInputStream()));
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // storeDriver reads this "cookie" entry after stepOne/create to sign the next request.
            answer.put("cookie", setCookie);
        }
        return answer;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at end of stream, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /** The newest code the stand-in would have emailed or texted to the given address. */
    public static String lastCode(String to) throws Exception {
        // A plain GET, the connection's default method.
        HttpURLConnection c = (HttpURLConnection) new URL(url() + "/stub/outbox").openConnection();
        JSONArray outbox = new JSONArray(read(c.getInputStream()));
        String code = null;
        // Keeps the last matching entry in the outbox, so of several codes to one address the
        // later one wins; null when none matches.
        for (int i = 0; i < outbox.length(); i++) {
            if (to.equals(outbox.getJSONObject(i).getString("to"))) {
                // String.valueOf turns a numeric code into the text the tests type.
                code = String.valueOf(outbox.getJSONObject(i).get("code"));
            }
        }
        return code;
    }

    /**
     * Creates a driver account through the stand-in's API, with documents when signedUp is true,
     * and stores it as the app stores a signed-in user. Returns the stored user JSON.
     */
    public static JSONObject storeDriver(String mobile, String password, boolean signedUp) throws Exception {
        String email = mobile + "@example.com";
        call("POST", "/api/v1/driver/basic/signUp", new JSONObject().put("name", "Dana Driver")
                .put("email", email).put("mobileNumber", mobile), null);
        // Verifies the email with the code the signUp request just queued in the outbox.
        call("POST", "/api/v1/driver/verification", new JSONObject().put("email", email)
                .put("verificationCode", lastCode(email)), null);
        JSONObject created = call("POST", "/api/v1/driver/stepOne/create", new JSONObject()
                .put("firstName", "Dana").put("lastName", "Driver").put("email", email).put("mobileNumber", mobile)
                .put("gender", "FEMALE").put("dobDate", 4).put("dobMonth", 5).put("dobYear", 1990)
                .put("streetAddress", "1 King St").put("city", "Toronto").put("province", "ON")
                .put("postalCode", "M5H 1A1").put("password", password).put("deviceType", "ANDROID")
                .put("deviceToken", "").put("latLong", "43.6,-79.3"), null);
        // The session cookie set by stepOne/create, sent with stepTwo below.
        String cookie = created.getString("cookie");
        if (signedUp) {
            // Only a signed-up driver gets the second step, with a smart serve number and no
            // licence.
            call("POST", "/api/v1/driver/stepTwo/signUp", new JSONObject().put("validationType", "smart serve")
                    .put("smartServeNumber", "SS-1234").put("licenseNumber", "").put("licenseImageFront", "")
                    .put("licenseImageBack", "").put("insuranceCertificate", ""), cookie);
        }
        JSONObject user = created.getJSONObject("data").getJSONObject("account");
        // stepCompleted is 2 for a driver with documents and 1 otherwise, the values SignInTest
        // checks.
        user.put("cookie_value", cookie).put("isConnectedAccountExists", false).put("stepCompleted", signedUp ? 2 : 1);
        // commit writes synchronously, so the app sees the user at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("USER", user.toString()).commit();
        DataManager.instance = null;
        return user;
    }

    /** Runs the main looper until the condition holds, as the app waits for server answers. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline, after which the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The pause gives background threads time to receive server answers and post them to
            // the main looper.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
