package net

/** api.ApiError, under the package some callers import it from. */
typealias ApiError = api.ApiError
