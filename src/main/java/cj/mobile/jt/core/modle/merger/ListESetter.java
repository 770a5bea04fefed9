/*
 * Stores the supplied list reference into ShapeBuilder.listE; SetterRegistry maps event type 8
 * here.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.ShapeBuilder;

import java.util.List;

public final class ListESetter implements ListFieldSetter {
    @Override
    public final void set(ShapeBuilder shp, List src) {
        shp.listE = src;
    }
}
