/*
 * An activity with no behaviour of its own; it only carries the static map of clone launch times.
 */
package com.polestar.domultiple.components.ui;

import android.app.Activity;

import java.util.HashMap;

public class AppLoadingActivity extends Activity {

    /**
     * Package name to the time in ms at which its clone was launched; CloneManager.launchApp writes it.
     */
    public static HashMap<String, Long> appStartTime = new HashMap<>();
}
