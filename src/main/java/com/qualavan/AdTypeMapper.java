/*
 * Maps ad type codes passed as strings to readable names: 1 splash, 2 interstitial, 3 banner, 4
 * native, 5 reward.
 */
package com.qualavan;

public abstract class AdTypeMapper {

    /**
     * Null or any other string returns unknown, since equals is called on the constant string.
     */
    public static String typeName(String type) {
        if (String.valueOf(1).equals(type)) {
            return "splash";
        } else if (String.valueOf(2).equals(type)) {
            return "interstitial";
        } else if (String.valueOf(5).equals(type)) {
            return "reward";
        } else if (String.valueOf(4).equals(type)) {
            return "native";
        } else if (String.valueOf(3).equals(type)) {
            return "banner";
        } else {
            return "unknown";
        }
    }
}
