package com.lordarix.duanju.search.viewmodel

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.search.vm.ForecastWordBean
import com.lordarix.duanju.search.vm.SearchForecastVM
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** Suggestions for the typed text: [forecastByWord] asks the server, [forecastWords] shows them. */
open class SearchForecastViewModel : BaseViewModel() {
    val forecastWords = MutableLiveData<List<SearchForecastVM>>()

    fun forecastByWord(word: String) {
        if (word.isBlank()) {
            forecastWords.value = emptyList()
            return
        }
        rxHttpRequest {
            onRequest = {
                val words = RxHttp.get(NetUrl.THEATER_FORECAST)
                    .add("keyword", word)
                    .toAwaitResponse<List<ForecastWordBean>>()
                    .await()
                forecastWords.value = words.mapNotNull { it.word }.filter { it.isNotEmpty() }
                    .map { SearchForecastVM(highlight(it, word)) }
            }
            // A failed lookup leaves the list as it was.
            onError = {}
        }
    }

    /** [text] with each occurrence of [word] coloured. */
    private fun highlight(text: String, word: String): CharSequence {
        val span = SpannableString(text)
        var start = text.indexOf(word, ignoreCase = true)
        while (start >= 0) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4B5A")),
                start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(word, start + word.length, ignoreCase = true)
        }
        return span
    }
}

/** The simple-mode search page's suggestions, the same as the full page's. */
class SimpleSearchForecastViewModel : SearchForecastViewModel()
