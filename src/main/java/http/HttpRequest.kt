package http

/** The app's request builder, under the name some callers use. */
typealias HttpRequest = RxHttp
