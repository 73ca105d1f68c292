package request

/** The app's request builder (http.RxHttp), under the name some callers use. */
typealias RequestFactory = http.RxHttp
