/*
 * Companion helpers fold a first value and any varargs into a maximum or minimum, or pick the
 * larger or smaller of two Comparables. The Float versions use java.lang.Math, so any NaN input
 * makes the result NaN.
 */
package app.util.compare

abstract class MaxMin : Comparators() {
    companion object {

        /**
         * @return 最大的 Float 值
         */
        fun maxOfFloats(first: Float, vararg other: Float): Float {
            var max = first
            for (element in other) {
                max = java.lang.Math.max(max, element)
            }
            return max
        }

        /**
         * @return 最大的 Int 值
         */
        fun maxOfInts(first: Int, vararg other: Int): Int {
            var max = first
            for (element in other) {
                max = java.lang.Math.max(max, element)
            }
            return max
        }

        /**
         * 替代 maxOf(a, b) for Comparable
         */
        fun <T> maxOfComparable(a: T, b: T): T where T : Comparable<T> {
            // On a tie, a is returned.
            return if (a >= b) a else b
        }

        /**
         * 最小值（多个 Float）
         */
        fun minOfFloats(first: Float, vararg other: Float): Float {
            var min = first
            for (element in other) {
                min = java.lang.Math.min(min, element)
            }
            return min
        }

        /**
         * 替代 minOf(a, b) for Comparable
         */
        fun <T> minOfComparable(a: T, b: T): T where T : Comparable<T> {
            // On a tie, a is returned, as with maxOfComparable.
            return if (a <= b) a else b
        }
    }
}
