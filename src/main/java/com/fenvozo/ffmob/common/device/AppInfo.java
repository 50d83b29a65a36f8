/*
 * Reads the host app's package name and version name from the Context it was given.
 */
package com.fenvozo.ffmob.common.device;

import android.content.Context;

import com.fenvozo.ffmob.ad.AdUtils;

/**
 * App应用信息
 */
public class AppInfo {
    private Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public final String getPackageName() {
        return context.getPackageName();
    }

    public final String getVersionName() {
        String packageName = context.getPackageName();
        if (!AdUtils.isBlank(packageName)) {
            try {
                // Flags 0 request only the basic PackageInfo. A failed lookup, such as the package
                // not being found, gives null, as does a blank package name.
                return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
