/*
 * Posts a form request to save a theater purchase with the parent id, theater id and auto-consume
 * code, then awaits the parsed TheaterAdUnlockBean and stores it in theaterAdUnlock.
 */
package com.lordarix.duanju.ui.viewmodel

import await.toAwait
import com.lib.base_module.api.ResParser
import com.lordarix.duanju.data.response.TheaterAdUnlockBean
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import parser.WrappedResponseParser
import request.HttpRequests
import response.WrappedResponse

@OptIn(ExperimentalStdlibApi::class)
suspend fun buyTheaterByKbSave(viewModel: ShortVideoViewModel, theaterParentId: Int, theaterId: Int, code: Int) {
    val request = HttpRequests.form("lordarix-activity/kb/v1/theater/save")
            .add("theater_parent_id", theaterParentId, true)
            .add("theater_id", theaterId, true)
            .add("auto_consume", code, true)
    // TheaterAdUnlockBean is written with no type arguments, so this type is not a
    // ParameterizedType; actualType then equals type and the plain ResParser is chosen below.
    val type: Type = typeOf<TheaterAdUnlockBean>().javaType
    // A wrapped response type is parsed by its first type argument
    val actualType: Type = (type as? ParameterizedType)
            ?.takeIf { it.rawType == WrappedResponse::class.java }
            ?.actualTypeArguments?.get(0) ?: type
    val parser = ResParser<TheaterAdUnlockBean>(actualType)
    // WrappedResponseParser is used only when the type was unwrapped, and the result is cast to a
    // nullable bean before it is assigned.
    viewModel.theaterAdUnlock.value =
        toAwait(request, if (actualType != type) WrappedResponseParser(parser) else parser).await() as TheaterAdUnlockBean?
}
