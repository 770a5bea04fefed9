package com.obverex.core.base.type;

/** The state of an ad's app download. */
public enum DownloadStatus {
    NONE, DOING, PAUSE, CANCEL, FINISH
}
