package net

/**
 * Result of a request whose content the caller does not read.
 */
typealias ApiResult = Any?
