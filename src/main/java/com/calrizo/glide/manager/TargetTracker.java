package com.calrizo.glide.manager;

import androidx.annotation.NonNull;

import com.calrizo.imageloader.request.target.Target;
import com.calrizo.imageloader.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, managing, and cleaning up {@link Target} that might not ever
 * be cleared.
 */
public final class TargetTracker implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target that is no longer referenced elsewhere drops out of
     * tracking without removeTarget being called.
     */
    private final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onStart() {
        // Iterates a snapshot so a target may add or remove itself during the callback without
        // disturbing the loop.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    /**
     * Adds the given target to the list of targets that will have their {@link
     * Target#onDestroy()} method called.
     */
    public void addTarget(@NonNull Target<?> target) {
        targets.add(target);
    }

    /**
     * Removes the given target from the list of targets that will have their
     * {@link Target#onDestroy()} method called.
     */
    public void removeTarget(@NonNull Target<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        // Destroy does not empty the set; call clear afterwards if the targets should stop being
        // tracked.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    /**
     * Clears and removes all tracked targets.
     */
    public void clear() {
        targets.clear();
    }

    /**
     * Returns the list of currently tracked targets.
     */
    @NonNull
    public List<Target<?>> getTargets() {
        // A copy, so callers can iterate it while targets are added or removed.
        return Util.getSnapshot(targets);
    }
}
