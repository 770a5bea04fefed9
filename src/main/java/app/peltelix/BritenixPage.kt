/*
 * One page of a package's Britenix entries, with paging numbers.
 */
package app.peltelix

class BritenixPage internal constructor(
    val britenixPackage: BritenixPackage,
    val data: ArrayList<Britenix>,
    val page: Int,
    val count: Int,
    val total: Int
)
