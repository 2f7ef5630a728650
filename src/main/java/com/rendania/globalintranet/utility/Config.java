package com.rendania.globalintranet.utility;

import android.os.Build;

import java.io.File;

/**
 * App-wide constants and small helpers shared by the screens.
 */
public class Config {

    // Break times as "HH:mm", the format TimeBookingCalendar parses them with
    public static final String FROM_LUNCH = "13:00";
    public static final String TO_LUNCH = "14:00";
    public static final String FROM_SNACKS = "16:30";
    public static final String TO_SNACKS = "17:00";

    /**
     * "YES" inside a break, "NO" outside; written by TimeBookingCalendar.getUpdatedTime.
     */
    public static String IS_API_CALL = "NO";

    // Approval flags sent with the iPMS approve / send-back calls
    public static final boolean IPMS_TRUE = true;
    public static final boolean IPMS_FALSE = false;

    /**
     * Title of the eProc row in My Actions; must equal R.string.MyEproc2Approval.
     */
    public static final String MyeProcApproval = "eProc Approval";

    /**
     * True when the build is signed with test keys or an su binary is present.
     */
    public static boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "000123" becomes "123"; a value of only zeros keeps one "0".
     */
    public static String removeLeadingZeros(String str) {
        return str.replaceFirst("^0+(?!$)", "");
    }
}
