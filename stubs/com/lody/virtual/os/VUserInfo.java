// Stand-in for the app-virtualization engine's user record, as VUserManager hands it out.
package com.lody.virtual.os;

public class VUserInfo {

    public final int id;
    public final String name;

    public VUserInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
