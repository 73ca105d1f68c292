// Stand-in for RxHttp (not served by the registry): the HTTP method enum of rxhttp.wrapper.param.
package rxhttp.wrapper.param

enum class Method {
    GET, HEAD, POST, PUT, PATCH, DELETE;

    fun isGet(): Boolean = this == GET
    fun isHead(): Boolean = this == HEAD
    fun isPost(): Boolean = this == POST
    fun isPut(): Boolean = this == PUT
    fun isPatch(): Boolean = this == PATCH
    fun isDelete(): Boolean = this == DELETE
}
