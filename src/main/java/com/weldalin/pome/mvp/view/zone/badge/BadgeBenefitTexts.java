/*
 * Turns a badge benefit into display text.
 */
package com.weldalin.pome.mvp.view.zone.badge;

import androidx.annotation.NonNull;

import com.weldalin.pome.data.dto.badge.BadgeBenefitDto;

import kotlin.text.StringsKt;

public abstract class BadgeBenefitTexts {

    @NonNull
    public static final String describe(@NonNull BadgeBenefitDto benefit) {
        // Same result as getTrimmedDescription.
        return getTrimmedDescription(benefit);
    }

    @NonNull
    public static final String getTrimmedDescription(@NonNull BadgeBenefitDto benefit) {
        String description = benefit.getDescription();
        // A null description becomes "", and a text such as "  Free gift " becomes "Free gift".
        String trimmed = description != null ? StringsKt.trim((CharSequence) description).toString() : null;
        return trimmed != null ? trimmed : "";
    }
}
