package com.qualavan;

/**
 * Argument checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static final class Checks {
        private Checks() {
        }

        public static <T> T checkNotNull(T reference) {
            if (reference == null) {
                throw new NullPointerException();
            }
            return reference;
        }
    }
}
