/*
 * Stores the supplied list reference into ShapeBuilder.listF; SetterRegistry maps event type 6
 * here.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.ShapeBuilder;

import java.util.List;

public final class ListFSetter implements ListFieldSetter {
    @Override
    public final void set(ShapeBuilder shp, List src) {
        shp.listF = src;
    }
}
