package com.quavevan.driver.ontaps.Globals;

public class Constants {

    public final static String ALERT_TITLE = "";
    // The system property ontaps.server (e.g. http://127.0.0.1:3300) points the app at another backend.
    public final static String SERVER = System.getProperty("ontaps.server");
    /**
     * Uses the fixed default host only when ontaps.server is unset; either way the URL ends in
     * /api/v1/.
     */
    public static String BASE_URL = SERVER != null ? SERVER + "/api/v1/" : "https://203.0.113.10:3300/api/v1/";
    public static String PRIVACY_POLICY = "";
    public static String TERMS_OF_USE = "";
    public static boolean NOTI = false;
}
