package loading

/** The request status pages receive in onRequestError; the same type as v4.LoadStatus. */
typealias LoadStatus = v4.LoadStatus
