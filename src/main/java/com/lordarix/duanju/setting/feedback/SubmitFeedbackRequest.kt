/*
 * Fills the HTTP request DSL that submits feedback. onRequest posts category, content, contact and
 * images as JSON to the feedback create endpoint. It awaits the parsed reply, then sets the view
 * model's submitSuccess to true. Failures go to SubmitFeedbackOnError. The DSL also gets a loading
 * type, a request code equal to the endpoint path, and a loading message.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import com.lib.base_module.api.ResParser
import com.lib.base_module.net.HttpRequestDsl
import entity.ResponseWrapper
import http.HttpClient
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import parser.ParserAdapter
import activity.AppHelper

internal class SubmitFeedbackRequest(
    private val viewModel: FeedBackViewModel,
    private val category: String,
    private val content: String,
    private val contact: String,
    private val images: String
) : (HttpRequestDsl) -> Unit {
    @OptIn(ExperimentalStdlibApi::class)
    override operator fun invoke(dsl: HttpRequestDsl) {
        dsl.onRequest = {
            val post = HttpClient.postJson("lordarix-activity/feedback/create");
            post.add("category",category,true)
            post.add("content",content,true)
            post.add("contact",contact,true)
            post.add("images",images,true)
            // Unwrap the body type when the result is requested as a wrapped response
            val type: Type = typeOf<Any>().javaType
            val actualType = (type as? ParameterizedType)
                ?.takeIf { it.rawType == ResponseWrapper::class.java }
                ?.actualTypeArguments?.get(0) ?: type
            val parser = ResParser<Any>(actualType)
            var data = AppHelper.toAwait(post, if (actualType != type) ParserAdapter(parser) else parser).await()
            Log.i("lordaRixLog","onRequest ${data}")
            viewModel.submitSuccess.value = true
        }
        dsl.loadingType = 1
        dsl.onError = SubmitFeedbackOnError
        dsl.requestCode = "lordarix-activity/feedback/create"
        dsl.loadingMessage = "加载中"
    }
}
