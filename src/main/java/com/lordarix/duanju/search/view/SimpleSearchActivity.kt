/*
 * Runs the search screen: the EditText drives SimpleSearchViewModel, and its pageState swaps the
 * home, forecast and result fragments inside R.id.fragment_container. Typing moves to forecast and
 * emptying the box returns home. doSearch, started by the toolbar button, the IME search key or an
 * intent auto-search, stores the keyword and its source and then moves to result. Text set from
 * code goes through updateEtText, whose observer marks it in customExTextFill so the TextWatcher
 * does not fall back to forecast. Back returns to home from the other two states before it leaves
 * the activity.
 */
package com.lordarix.duanju.search.view

import unnamed.setThrottledClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseBasicActivity
import com.lordarix.duanju.databinding.ActivitySimpleSearchBinding
import com.lordarix.duanju.search.viewmodel.SimpleSearchViewModel

/**
 * 搜索页面
 */
@Route(path = "/app/simple/search")
class SimpleSearchActivity :
    BaseBasicActivity<SimpleSearchViewModel, ActivitySimpleSearchBinding>(R.layout.activity_simple_search) {

    /**
     * Placeholder hint. doSearch compares the current hint with it to tell a keyword passed in
     * from the default prompt.
     */
    private val defHint by lazy { getString(R.string.search_act_def_hint) }

    /**
     * Takes the keyword from the text, or else from a hint that isn't the default. For example,
     * empty text under hint "abc" searches "abc", fills the box with it and resets the hint, while
     * empty text under the default hint only shows a toast.
     */
    private fun doSearch(source: String) {
        var keyWord: String? = binding.etSearch.text.toString().ifBlank { null }
        if (keyWord == null) {
            // 输入框为空，使用hint的内容作为搜索词
            keyWord = binding.etSearch.hint.toString().takeIf { it != defHint }
            if (keyWord != null) {
                // 需要设置一下输入框内容
                viewModel.updateEtText.value = keyWord
                // The suggestion is used once; after this the box holds it and the hint is the
                // default again.
                binding.etSearch.hint = defHint
            }
        }
        if (keyWord.isNullOrBlank()) {
            // 提示输入框内不可已为空
            showToast("搜索词不可为空")
            return
        }
        // Set before searchKeyWord changes, so code that reacts to the new keyword can read which
        // entry point started it.
        searchEventPendingSource = source
        viewModel.searchKeyWord.value = keyWord
        // 切换到搜索结果页面
        viewModel.changePageState(SimplePageState.PageStateResult)
    }

    override fun initObserver() {
        viewModel.updateEtText.observe(this) {
            // Equal text is skipped, which avoids a setText that would move the cursor and run the
            // TextWatcher again.
            if (it != binding.etSearch.text.toString()) {
                // Marked before setText so afterTextChanged sees this fill came from code and does
                // not switch to the forecast page.
                customExTextFill = it
                binding.etSearch.setText(it)
                binding.etSearch.setSelection(binding.etSearch.length())
            }
        }
        viewModel.searchKeyWord.observe(this) {
            // Every new search keyword hides the keyboard.
            KeyboardUtils.hideSoftInput(binding.etSearch)
        }
        viewModel.pageState.observe(this) {
            onSearchPageStateChange(it)
        }
    }

    override fun initView() {

        mToolbar.isVisible = false

        val keywords = intent.getStringExtra(KEY_KEYWORDS)
        // A null extra falls back to the default hint, but a blank non-null extra is kept as the
        // hint.
        binding.etSearch.hint = keywords ?: defHint


        // Searches at once only when the caller passed a non-blank keyword and set the search flag
        // to true; doSearch then finds the box empty and uses the hint.
        if (!keywords.isNullOrBlank() && intent.getBooleanExtra(
                KEY_DO_SEARCH, false
            )
        ) {
            // 如果tips内容不为空，直接使用hint搜索
            doSearch(SEARCH_SOURCE_MARQUEE_SEARCH)
        } else {
            viewModel.changePageState(SimplePageState.PageStateHome)
            binding.etSearch.requestFocus()
            binding.etSearch.postDelayed({
                val imm = (Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                // Uses the app-level InputMethodManager and toggles forced input, so no window
                // token is needed.
                imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
            }, 100) // 延迟一会弹出软键盘
        }

        binding.toolbarBack.setThrottledClickListener {
            onBackPressed()
        }

        binding.toolbarSearch.setThrottledClickListener {
            doSearch(SEARCH_SOURCE_TOP_SEARCH)
        }
        // Only the IME search action is consumed; returning false leaves other actions to their
        // default handling.
        binding.etSearch.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(SEARCH_SOURCE_KEYBOARD_SEARCH)
                true
            } else {
                false
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {


            }

            override fun afterTextChanged(et: Editable?) {
                // Blank text goes home and leaves customExTextFill unchanged. After the clear
                // button sets it to an empty string, that value can never equal non-blank text, so
                // it does not block a later forecast.
                if (et.isNullOrBlank()) {
                    // 切换到默认推荐搜索页
                    viewModel.changePageState(SimplePageState.PageStateHome)

                } else {
                    // 处理完成以后，清空
                    if (this@SimpleSearchActivity.customExTextFill == et.toString()) {
                        // A match means the text came from updateEtText. Clearing the mark lets
                        // the user's next edit go to forecast as usual.
                        this@SimpleSearchActivity.customExTextFill = null
                        return
                    }
                    // 切换到搜索预测页面
                    viewModel.forecastKeyWord.value = et.toString()
                    viewModel.changePageState(SimplePageState.PageStateForecast)
                }
            }
        })
        binding.ivSearchClear.setThrottledClickListener {
            // Clearing goes through updateEtText, and the empty text then makes the TextWatcher
            // switch back to home.
            viewModel.updateEtText.value = ""
            KeyboardUtils.showSoftInput(binding.etSearch)
        }
    }

    /**
     * 更新输入框内容 避免触发跳转到预测页面
     * 因为有时候预期跳转到结果页面，但是输入框内容改变，又跳转到预测页面
     */
    private var customExTextFill: String? = null

    /**
     * An empty override that skips super, so the framework's saved view-hierarchy state, such as
     * the EditText content, is not restored here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun registerEventBus(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // From forecast or result, back goes home and empties the box; the cleared text also makes
        // the TextWatcher ask for home again. Back leaves the activity only from home.
        if (viewModel.pageState.value != SimplePageState.PageStateHome) {
            viewModel.changePageState(SimplePageState.PageStateHome)
            viewModel.updateEtText.value = ""
        } else {
            super.onBackPressed()
        }
    }


    override fun statusToNavLightMode(): Pair<Boolean, Any?> {
        return Pair(true, null)
    }

    /**
     * Each state builds one transaction. The home fragment is hidden, not removed, while the
     * forecast and result fragments are removed when left and created anew when entered. All of
     * them are found by their state's tag.
     */
    private fun onSearchPageStateChange(statusChange: SimplePageState) {
        when (statusChange) {
            SimplePageState.PageStateHome -> {
                val fm = supportFragmentManager.beginTransaction()
                // 默认推荐搜索页
                SimplePageState.PageStateHome.let { tab ->
                    val fragment = supportFragmentManager.findFragmentByTag(tab.tag)
                    // show returns the transaction itself, so add runs only when no fragment has
                    // the home tag yet.
                    if (fragment == null || fm.show(fragment) == null) {
                        fm.add(
                            R.id.fragment_container,
                            SimpleSearchHomeFragment.newInstance(),
                            tab.tag
                        )
                    }
                }
                // 搜索预测页，移除
                SimplePageState.PageStateForecast.let { tab ->
                    supportFragmentManager.findFragmentByTag(tab.tag)?.also {
                        fm.remove(it)
                    }
                }
                // 搜索结果页，移除
                SimplePageState.PageStateResult.let { tab ->
                    supportFragmentManager.findFragmentByTag(tab.tag)?.also {
                        fm.remove(it)
                    }
                }
                fm.commit()
            }

            SimplePageState.PageStateForecast -> {
                val fm = supportFragmentManager.beginTransaction()
                // 默认推荐搜索页
                SimplePageState.PageStateHome.let { tab ->
                    val fragment = supportFragmentManager.findFragmentByTag(tab.tag)
                    fragment?.also { fm.hide(it) }
                }
                // 搜索预测页
                SimplePageState.PageStateForecast.also { tab ->
                    if (supportFragmentManager.findFragmentByTag(tab.tag) == null) {
                        // Created only if absent, so typing more characters keeps the forecast
                        // fragment that already exists.
                        fm.add(
                            R.id.fragment_container,
                            SimpleSearchForecastFragment.newInstance(),
                            tab.tag
                        )
                    }
                }
                // 搜索结果页，移除
                SimplePageState.PageStateResult.let { tab ->
                    supportFragmentManager.findFragmentByTag(tab.tag)?.also {
                        fm.remove(it)
                    }
                }
                fm.commit()
            }

            SimplePageState.PageStateResult -> {
                val fm = supportFragmentManager.beginTransaction()
                // 默认推荐搜索页
                SimplePageState.PageStateHome.let { tab ->
                    val fragment = supportFragmentManager.findFragmentByTag(tab.tag)
                    fragment?.also { fm.hide(it) }
                }
                // 搜索预测页
                SimplePageState.PageStateForecast.also { tab ->
                    supportFragmentManager.findFragmentByTag(tab.tag)?.also {
                        fm.remove(it)
                    }
                }
                // 搜索结果页
                SimplePageState.PageStateResult.also { tab ->
                    if (supportFragmentManager.findFragmentByTag(tab.tag) == null) {
                        // A new search made while already on results keeps the result fragment
                        // that exists instead of adding a second one.
                        fm.add(
                            R.id.fragment_container,
                            SimpleSearchResultFragment.newInstance(),
                            tab.tag
                        )
                    }
                }
                fm.commit()
            }

            else -> Unit
        }
    }

    companion object {

        /** DispatchingObserver 7 / SwitchObserver: a keyword was searched, so the keyboard goes away. */
        @JvmStatic
        fun onKeywordChanged(activity: SimpleSearchActivity, keyWord: String) {
            KeyboardUtils.hideSoftInput(activity.binding.etSearch)
        }

        /** ObserverDispatcher 9: the page (home, forecast, result) changed. */
        fun onPageStateChanged(activity: SimpleSearchActivity, state: SimplePageState) =
            activity.onSearchPageStateChange(state)

        /**
         * Intent extra keys, written by start and read in initView.
         */
        private const val KEY_KEYWORDS = "key_keywords"
        private const val KEY_DO_SEARCH = "key_do_search"

        /**
         * Passes the keyword as the hint; with doSearch true, initView searches it immediately.
         */
        fun start(context: Context, keywords: String, doSearch: Boolean = false) {
            val intent = Intent(context, SimpleSearchActivity::class.java)
            intent.putExtra(KEY_KEYWORDS, keywords)
            intent.putExtra(KEY_DO_SEARCH, doSearch)
            context.startActivity(intent)
        }

        /**
         * Source tags passed to doSearch; this activity itself uses the marquee, top and keyboard
         * tags.
         */
        const val SEARCH_SOURCE_MARQUEE_SEARCH = "marquee_search"

        const val SEARCH_SOURCE_TOP_SEARCH = "top_search"


        const val SEARCH_SOURCE_KEYBOARD_SEARCH = "keyboard_search"


        const val SEARCH_SOURCE_HOT_WORD_SEARCH = "hot_word_search"


        const val SEARCH_SOURCE_FORECAST_SEARCH = "forecast_search"


        const val SEARCH_SOURCE_HISTORY_SEARCH = "history_search"

        var searchEventEventSource: String? = null

        /**
         * doSearch writes the source here before each search it starts.
         */
        var searchEventPendingSource: String? = null
    }
}
