package global

/** The app-wide Application holder (one class, see app.AppContext). */
typealias AppContext = app.AppContext
