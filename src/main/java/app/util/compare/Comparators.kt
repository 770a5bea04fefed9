/*
 * Builds multi-key comparisons from selector functions. Each selector extracts a possibly null
 * Comparable, and values are compared key by key, with null ordered first. compareBy wraps this in
 * a Comparator.
 */
package app.util.compare

/**
 * Only adapts argument order so the Comparator lambda can call compareBySelectors.
 */
private fun <T> compareWithSelectors(
    functions: Array<out (T) -> Comparable<*>?>,
    a: T,
    b: T
): Int {
    return compareBySelectors(a, b, functions)
}

/**
 * 比较两个可空值：把 null 当小
 */
fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
    return when {
        // The identity check also makes two nulls equal before the null branches run.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> a.compareTo(b)
    }
}

/**
 * 按顺序使用多个 selector 比较
 */
fun <T> compareBySelectors(
    a: T,
    b: T,
    selectors: Array<out (T) -> Comparable<*>?>
): Int {
    // The first selector with a non-zero result decides. For selectors age then name, (30,"Bo") vs
    // (30,"Al") ties on age, then "Bo" > "Al" gives a positive result.
    for (selector in selectors) {
        @Suppress("UNCHECKED_CAST")
        val result = compareNullable(
            selector(a) as Comparable<Any>?,
            selector(b) as Comparable<Any>?
        )
        if (result != 0) return result
    }
    return 0
}

abstract class Comparators {
    companion object {

        /**
         * 构建一个支持多 selector 的 Comparator
         * 替代 compareBy<T>(*selectors)
         */
        fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            // An empty selector list throws IllegalArgumentException here, when the comparator is
            // built rather than when it is first used.
            require(selectors.isNotEmpty())

            return Comparator { t1, t2 ->
                compareWithSelectors(selectors, t1, t2)
            }
        }

        /**
         * 等价于 Kotlin 的 naturalOrder()
         */
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            // The unchecked cast lets the one NaturalOrder object serve every Comparable type.
            @Suppress("UNCHECKED_CAST")
            return NaturalOrder as Comparator<T>
        }
    }

}
