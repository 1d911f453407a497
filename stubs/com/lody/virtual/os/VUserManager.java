// Stand-in for the app-virtualization engine's user manager: keeps its virtual users in memory, user 0
// from the start and each new one under the next id.
package com.lody.virtual.os;

import java.util.HashMap;
import java.util.Map;

public class VUserManager {

    private static final VUserManager sInstance = new VUserManager();

    private final Map<Integer, VUserInfo> users = new HashMap<>();

    private VUserManager() {
        users.put(0, new VUserInfo(0, "0"));
    }

    public static VUserManager get() {
        return sInstance;
    }

    public VUserInfo getUserInfo(int userId) {
        return users.get(userId);
    }

    /**
     * Flags are ignored here; the engine keeps them on the new user.
     */
    public VUserInfo createUser(String name, int flags) {
        VUserInfo user = new VUserInfo(users.size(), name);
        users.put(user.id, user);
        return user;
    }
}
