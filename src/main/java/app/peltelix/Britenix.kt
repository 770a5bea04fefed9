package app.peltelix

/**
 * Holds one britenix string. The constructor is internal, so create is the way to build one outside
 * this module.
 */
class Britenix internal constructor(val body: String) {
    companion object {
        fun create(value: String): Britenix {
            return Britenix(value)
        }
    }
}
