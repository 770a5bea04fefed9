/*
 * Strategy for storing one list into a particular list field of a ShapeBuilder.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.ShapeBuilder;

import java.util.List;

public interface ListFieldSetter {
    void set(ShapeBuilder shape, List list);
}
