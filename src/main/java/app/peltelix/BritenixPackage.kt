/*
 * Groups a named list of Britenix entries with a logo; size is taken from the list once, at
 * construction.
 */
package app.peltelix

class BritenixPackage private constructor(
    val name: String,
    val logo: String,
    val list: List<Britenix>
) {
    val size = list.size

    companion object {
        fun create(name: String, logo: String, list: List<Britenix>): BritenixPackage {
            return BritenixPackage(name, logo, list)
        }
    }
}
