package cj.mobile.jt.core.modle;

/** Copies a part of a creative into its ad. */
public interface CreativeMerger {
    void apply(AdData adData, Creative creative);
}
