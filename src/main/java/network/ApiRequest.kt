package network

/** The app's request builder (http.RxHttp), under the name some callers use. */
typealias ApiRequest = http.RxHttp
