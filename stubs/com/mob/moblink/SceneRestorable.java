/* Stand-in for MobLink (com.mob.moblink, Mob private maven, not served). */
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
