package network

/** The result a request without data hands to its callback (the same alias as callback.ApiResult). */
typealias ApiResult = Any?
