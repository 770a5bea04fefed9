package com.obverex.core.template;

import android.os.Bundle;

/** Makes the action that a template reported. */
public final class TemplateEventFactory {
    public static TemplateAction create(String action, String value, Bundle extras) {
        return new TemplateAction(action, value, extras);
    }
}
