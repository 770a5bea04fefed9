package result

/**
 * The empty result of a background task that only reports success or failure.
 */
class RxResult private constructor() {
    companion object {
        @JvmField
        val instance = RxResult()
    }
}
