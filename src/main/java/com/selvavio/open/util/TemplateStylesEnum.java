/*
 * Maps template style constants to fixed integer codes 1 to 8 and back.
 */
package com.selvavio.open.util;

public enum TemplateStylesEnum {
    TTBI(1),
    TIBT(2),
    TFI(3),
    BIG(4),
    LIRT(5),
    RTLI(6),
    GROUP(7),
    TEXT(8)
    ;

    private final int value;

    TemplateStylesEnum(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
    /**
     * Scans all eight styles in order; a code with no match, such as 0 or 9, returns null, so
     * callers must handle null.
     */
    public static TemplateStylesEnum fromValue(int value) {
        for (TemplateStylesEnum style : TemplateStylesEnum.values()) {
            if (style.getValue() == value) {
                return style;
            }
        }
        return null;
    }

}
