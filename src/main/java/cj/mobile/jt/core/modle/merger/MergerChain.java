/*
 * Fixed-size list of two merge steps, a list step followed by a field step.
 */
package cj.mobile.jt.core.modle.merger;

import java.util.Arrays;
import java.util.List;

public final class MergerChain {
    public final List mergers = Arrays.asList(new MergeStep[]{new ListMergeStep(), new FieldMergeStep()});
}
