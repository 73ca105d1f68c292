package parser

/** Wraps a parser so its result comes with the raw response (RxHttp's OkResponseParser, rb.a_2). */
typealias ParserAdapter<T> = rb.a_2<T>
