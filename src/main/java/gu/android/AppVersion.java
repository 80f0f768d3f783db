package gu.android;

/**
 * Fields are static but not final, so any caller can reassign them.
 */
public final class AppVersion {
    public static String versionName = "1.0.23";
    public static int versionCode = 10023;
    public static long time = 1753864045428l;
    public static String vid = "48ml";
}
