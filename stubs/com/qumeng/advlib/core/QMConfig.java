/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    QMCustomControl customControl;

    public static class Builder {
        private final QMConfig config = new QMConfig();

        public Builder customControl(QMCustomControl control) {
            config.customControl = control;
            return this;
        }

        public QMConfig build(Context context) {
            return config;
        }
    }
}
