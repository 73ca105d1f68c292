package response

/** A parsed result with its raw response (RxHttp's OkResponse, pb.d), as WrappedResponseParser gives it. */
typealias WrappedResponse<T> = pb.d<T>
