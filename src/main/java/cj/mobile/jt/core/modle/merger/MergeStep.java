package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.CreativeMerger;

/** A step of MergerChain. */
public interface MergeStep extends CreativeMerger {
}
