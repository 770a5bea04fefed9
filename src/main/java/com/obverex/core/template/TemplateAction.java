package com.obverex.core.template;

import android.os.Bundle;

/** One action of a rendered template: what was done ("click", "close"), on what, with its extras. */
public class TemplateAction {
    public final String action;
    public final String value;
    public final Bundle extras;

    public TemplateAction(String action, String value, Bundle extras) {
        this.action = action;
        this.value = value;
        this.extras = extras;
    }
}
