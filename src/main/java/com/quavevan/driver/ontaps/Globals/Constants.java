package com.quavevan.driver.ontaps.Globals;

public class Constants {

    public final static String ALERT_TITLE = "";
    public static String BASE_URL ="http://203.0.113.10:3300/api/v1/";
    public static String PRIVACY_POLICY = "";
    public static String TERMS_OF_USE = "";
    public static boolean NOTI = false;
}
