/* Stand-in for MobLink (com.mob.moblink, Mob private maven, not served): a restored scene (path and params). */
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
