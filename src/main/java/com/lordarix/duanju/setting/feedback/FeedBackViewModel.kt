/*
 * Holds the feedback screen's state and uploads a chosen image file. The adapter is exposed as a
 * plain Java field. tagList, items and submitSuccess are LiveData; SubmitFeedbackRequest sets
 * submitSuccess after a submit that does not throw. uploadSignImg sends the file to the given URL
 * and parses the reply as SignUrlBean. On success it posts a ValueHolder event with code 1111
 * carrying the returned URL through AppHelper.postEvent, so listeners must match that code.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.ResParser
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.data.response.SignUrlBean
import rxhttp.wrapper.coroutines.AwaitImpl
import entity.ResponseWrapper
import holder.ValueHolder
import http.HttpClient
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.coroutines.cancellation.CancellationException
import model.FeedbackItem
import parser.ParserAdapter
import activity.AppHelper

class FeedBackViewModel : BaseViewModel() {
    val tagList= MutableLiveData<List<FeedbackItem>>()
    @JvmField
    val adapter= FeedBackAdapter()
    val items = MutableLiveData<List<FeedbackItem>>(mutableListOf())
    val submitSuccess = MutableLiveData<Boolean>()

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun uploadSignImg(url:String,realPath: String){
        Log.i("lordaRixLog","uploadSignImg url $url \n realPath $realPath")
        val file = File(realPath)
        // Missing or zero-length files are skipped with no request and no event, so callers get no
        // signal in this case.
        if(!file.exists() || file.length() == 0L) {
            Log.e("lordarixLog", "文件不存在或为空: $realPath")
            return  // 直接返回，避免上传空文件
        }
        var req = HttpClient.get(url).setHeader("Content-Type", "application/octet-stream");
        req=req.addFile("file", file)
        // Unwrap the body type when the result is requested as a wrapped response
        val type: Type = typeOf<SignUrlBean>().javaType
        val actualType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == ResponseWrapper::class.java }
            ?.actualTypeArguments?.get(0) ?: type
        val parser = ResParser<Any>(actualType)
        val await = AppHelper.toAwait(req, if (actualType != type) ParserAdapter(parser) else parser) as AwaitImpl<SignUrlBean>
        // Coroutine cancellation is rethrown; any other failure is only logged, and no event is posted.
        runCatching { await.await() }
            .onSuccess {
                // The event's data is filled from the parsed reply before posting, so listeners
                // receive the uploaded file's URL.
                val event = ValueHolder<String?>(1111)
                Log.i("lordaRixLog","result ${it.url}")
                event.data = it.url
                AppHelper.postEvent(event)
            }
            .onFailure {
                if (it is CancellationException) throw it
                Log.i("lordaRixLog","上传失败: ${it}")
            }
    }
}
