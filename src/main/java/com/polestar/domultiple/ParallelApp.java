/*
 * Keeps the running Application in a static field and starts the virtualization engine with it.
 */
package com.polestar.domultiple;

import android.app.Application;

import com.lody.virtual.client.core.VirtualCore;

public class ParallelApp extends Application {

    private static ParallelApp gApp;

    /**
     * Null until onCreate has run; DeviceInfo and the tests call it without a check.
     */
    public static ParallelApp getApp() {
        return gApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gApp = this;
        // The virtualization engine reaches the host's PackageManager and starts activities through this Context.
        VirtualCore.get().startup(this);
    }
}
