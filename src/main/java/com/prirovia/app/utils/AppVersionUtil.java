package com.prirovia.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.activity.BaseActivity;
import com.prirovia.app.ui.activity.MainActivity;

/**
 * Reads the installed version from the package manager and compares it with the version the server
 * reports.
 */
public class AppVersionUtil {

    /**
     * Sends the version check through the activity's own request(), so its doInBackground calls
     * SealAction.checkAppVersion(getVersionCode(...)) and its onSuccess receives the
     * CheckVersionResponse under MainActivity.CHECK_VERSION_UPDATE.
     *
     * @param silent true for the check at startup; false for a check the user asked for, which
     *               shows the loading dialog (the activity dismisses it with the reply)
     */
    public static void checkUpdate(BaseActivity activity, boolean silent) {
        if (!silent) {
            LoadDialog.show(activity);
        }
        activity.request(MainActivity.CHECK_VERSION_UPDATE);
    }

    /**
     * Gives "" rather than null when the package can't be read or has no version name, so
     * isNeedUpdate can split the result directly.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 0 when the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * True when serverVersion (dotted numbers such as "1.2.0") is higher than the installed
     * version name. Missing parts count as 0; a part that isn't a number compares as 0.
     */
    public static boolean isNeedUpdate(String serverVersion, Context context) {
        if (StringUtil.isEmpty(serverVersion)) {
            return false;
        }
        // Parts are compared as numbers, not text. "1.10" against a local "1.9" compares 10 with 9
        // and gives true. "1.2" against "1.2.0" ends equal and gives false.
        String[] server = serverVersion.trim().split("\\.");
        String[] local = getVersionName(context).trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? toInt(server[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A missing package gives null. Both getters turn that into "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
