package com.lib.common.json

import java.io.IOException

/** A response that could not be turned into the expected data (bad JSON, wrong shape, server error code). */
class JZCustomException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    IOException(message, cause)
