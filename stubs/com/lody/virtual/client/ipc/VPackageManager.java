// Stand-in for the app-virtualization engine's package manager: answers from VirtualCore's clones.
package com.lody.virtual.client.ipc;

import android.content.pm.PackageInfo;

import com.lody.virtual.client.core.VirtualCore;

public class VPackageManager {

    private static final VPackageManager sInstance = new VPackageManager();

    public static VPackageManager get() {
        return sInstance;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return VirtualCore.get().getPackageInfo(packageName, userId);
    }
}
