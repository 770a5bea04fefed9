package j3

/**
 * Result of a request whose content the caller does not read.
 */
typealias ApiResult = Any?
