package cj.mobile.jt.core.modle;

import cj.mobile.jt.core.modle.merger.MergerChain;

import java.util.ArrayList;

/** The mergers every creative of an answer goes through, those of MergerChain. */
public final class MergeRegistry {
    public static final ArrayList mergers = new ArrayList<>(new MergerChain().mergers);
}
