package convert;

/**
 * Reads a number the server may send as a number or as text; anything else is 0.
 */
public final class NumberConverter {
    private NumberConverter() {
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
