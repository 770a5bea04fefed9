package app.mirelix

/**
 * boundaryIndex is nullable, so a list with no boundary is allowed.
 */
data class MireLixData(val list: List<Any>, val boundaryIndex: Int?)
