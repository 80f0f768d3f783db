/*
 * Holds fixed constants that identify this build: version name, numeric version code, time value
 * and vid.
 */
package gu.android;

public final class AppVersion {
    public static final String versionName = "1.0.23";
    public static final int versionCode = 10023;
    public static final long time = 1753864045428l;
    public static final String vid = "48ml";
}
