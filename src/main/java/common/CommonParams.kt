package common

/** The application context that report parameters are built from (one class, see app.AppContext). */
typealias CommonParams = app.AppContext
