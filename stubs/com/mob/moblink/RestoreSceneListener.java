/* Stand-in for MobLink (com.mob.moblink, Mob private maven, not served). */
package com.mob.moblink;

public interface RestoreSceneListener {
    Class<?> willRestoreScene(Scene scene);

    void completeRestore(Scene scene);

    void notFoundScene(Scene scene);
}
