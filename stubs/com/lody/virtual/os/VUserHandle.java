// Stand-in for the app-virtualization engine's user handle: this app runs as virtual user 0.
package com.lody.virtual.os;

public class VUserHandle {

    public static int myUserId() {
        return 0;
    }
}
