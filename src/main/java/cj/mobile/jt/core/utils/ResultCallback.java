package cj.mobile.jt.core.utils;

/** Leads a load's result back to its loader. */
public final class ResultCallback {
    public final AdLoader loader;

    public ResultCallback(AdLoader loader) {
        this.loader = loader;
    }
}
