package net

/** api.AdApi, under the package some callers import it from. */
typealias AdApi = api.AdApi
