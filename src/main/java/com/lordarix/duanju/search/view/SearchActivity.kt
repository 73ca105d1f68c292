/*
 * Hosts the search screen: an input field plus one of three fragments (home, forecast, result)
 * chosen by the page state held in SearchViewModel. User actions such as typing, the keyboard
 * search key or the toolbar button are turned into view-model updates, and the observers
 * registered in initObserver react by switching fragments, refilling the field or hiding the
 * keyboard. Text that the activity writes into the field itself is marked in customExTextFill so
 * the text watcher does not treat it as user typing. The search source of the last search is kept
 * in a companion field for fragments to read.
 */
package com.lordarix.duanju.search.view

import unnamed.setThrottledClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import tracker.EventTracker
import report.PageInfo

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivitySearchBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.viewmodel.SearchViewModel

@Route(path = "/app/search")
class SearchActivity : BaseActivity<SearchViewModel, ActivitySearchBinding>(R.layout.activity_search){

    /**
     * Placeholder hint; a hint equal to this value is never used as a search keyword.
     */
    private val defHint: String by lazy {
        getString(R.string.search_act_def_hint)
    }

    /**
     * Holds text that onCustomTextFilled just put into the field; afterTextChanged clears it on
     * the matching change and skips the forecast switch for that change.
     */
    private var customExTextFill: String? = null

    /**
     * Picks the keyword from the typed text, or failing that from a non-default hint, then reports
     * the click and moves to the result page; searchEventPendingSource is only stored when a
     * keyword was found.
     */
    private fun doSearch(searchEventPendingSource: String) {
        var keyWord: String? = binding.etSearch.text.toString().let {
            if (it.isBlank()) null else it
        }
        if (keyWord == null) {
            // Example: the field is empty and the hint is "abc" from the start intent, so "abc"
            // becomes the keyword, is copied into the field and the hint resets to defHint.
            keyWord = binding.etSearch.hint.toString().let {
                if (it == defHint) {
                    null
                } else {
                    it
                }
            }
            if (keyWord != null) {
                // Goes through updateEtText so the observer fills the field and sets
                // customExTextFill, which keeps the watcher from opening the forecast page for
                // this text.
                viewModel.updateEtText.value = keyWord
                binding.etSearch.hint = defHint
            }
        }
        // The hint fallback can still give null when the hint is the default, so the empty-keyword
        // toast covers that case too.
        if (null == keyWord || keyWord.isBlank()) {
            "搜索词不可为空".showToast()
        } else {
            EventTracker.report("pub_search_key_click", PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
                setArg("click", "action")
                setArg(PageInfo.pageName(""), "page")
                setArg(keyWord, "page_args_word")
                setArg(searchEventPendingSource, "search_source")
            }
            // Stored before searchKeyWord and the page state change so that anything reacting to
            // those updates can read the source of this search.
            SearchActivity.searchEventPendingSource = searchEventPendingSource
            // Its observer hides the soft keyboard.
            viewModel.searchKeyWord.value = keyWord
            viewModel.changePageState(PageState.PageStateResult)
        }
    }

    //PageState被动监听
    private val onPageStateChanged : (PageState)->Unit={
        onSearchPageStateChange(it)
    }
    //关键词被动监听
    private val onKeyWordHintChanged : (String?)->Unit={
        KeyboardUtils.hideSoftInput(binding.etSearch)
    }

    //自定义填充内容
    private val onCustomTextFilled : (String?)->Unit={
        if (it != binding.etSearch.text.toString()) {
            // Set before setText because setText triggers afterTextChanged synchronously, and the
            // watcher compares against this value.
            customExTextFill = it
            binding.etSearch.setText(it)
            // Moves the cursor to the end of the new text.
            binding.etSearch.setSelection(binding.etSearch.length())
        }
    }

    /**
     * Page切换
     */
    private fun onSearchPageStateChange(ps: PageState) {
        // Each branch builds one transaction. The home fragment is only shown or hidden, so it is
        // reused, while forecast and result are removed when leaving them and created again the
        // next time they are entered.
        when (ps) {
            PageState.PageStateHome -> {
                supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.findFragmentByTag(PageState.PageStateHome.tag)
                        ?.let {
                            show(it)
                        } ?: add(R.id.nav_host_fragment, SearchHomeFragment.newInstance(), PageState.PageStateHome.tag)
                    supportFragmentManager.findFragmentByTag(PageState.PageStateForecast.tag)
                        ?.let {
                            remove(it)
                        }
                    supportFragmentManager.findFragmentByTag(PageState.PageStateResult.tag)
                        ?.let {
                            remove(it)
                        }
                    commit()
                }
            }
            PageState.PageStateForecast -> {
                supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.findFragmentByTag(PageState.PageStateHome.tag)?.let {
                        hide(it)
                    }
                    // A forecast fragment that already exists is kept, so repeated typing does not
                    // stack instances.
                    if (supportFragmentManager.findFragmentByTag(PageState.PageStateForecast.tag) == null){
                        add(R.id.nav_host_fragment, SearchForecastFragment.newInstance(), PageState.PageStateForecast.tag)
                    }
                    supportFragmentManager.findFragmentByTag(PageState.PageStateResult.tag)?.let {
                        remove(it)
                    }
                    commit()
                }
            }
            PageState.PageStateResult -> {
                supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.findFragmentByTag(PageState.PageStateHome.tag)?.let {
                        hide(it)
                    }
                    supportFragmentManager.findFragmentByTag(PageState.PageStateForecast.tag)?.let {
                        remove(it)
                    }
                    // Like forecast, a result fragment is added only if none is present; the home
                    // fragment stays hidden underneath.
                    if (supportFragmentManager.findFragmentByTag(PageState.PageStateResult.tag)==null){
                        add(R.id.nav_host_fragment, SearchResultFragment.newInstance(), PageState.PageStateResult.tag)
                    }
                    commit()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Binds the three LiveData fields to the handlers; later writes to these fields are what drive
     * the screen.
     */
    override fun initObserver() {
        viewModel.updateEtText.observe(this) { onCustomTextFilled(it) }
        viewModel.searchKeyWord.observe(this) { onKeyWordHintChanged(it) }
        viewModel.pageState.observe(this) { onPageStateChanged(it) }
    }

    override fun initView() {
        mToolbar.visibility = View.GONE
        // The extra becomes the hint rather than the text, so doSearch can fall back to it when
        // the field is empty.
        val keywords = intent.getStringExtra(KEY_KEYWORDS)
        binding.etSearch.hint = keywords ?: defHint

        // Auto-search only when a non-blank keyword is given and KEY_DO_SEARCH is true; otherwise
        // the home page opens with the keyboard up.
        if (!keywords.isNullOrBlank() && intent.getBooleanExtra(KEY_DO_SEARCH, false)) {
            doSearch(SEARCH_SOURCE_MARQUEE_SEARCH)
        } else {
            viewModel.changePageState(PageState.PageStateHome)
            binding.etSearch.requestFocus()
            // The keyboard request is posted 100 ms later so that it runs after the field has
            // taken focus.
            binding.etSearch.postDelayed({ //激活输入框并显示键盘
                val imm = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }, 100L)
        }

        binding.toolbarBack.setThrottledClickListener {
            onBackPressed()
        }

        binding.toolbarSearch.setThrottledClickListener {
            // Submits the raw field text before doSearch, so it may be blank even when doSearch
            // later uses the hint.
            viewModel.postSearchSubmit("keyboard", binding.etSearch.text.toString())
            doSearch(SEARCH_SOURCE_TOP_SEARCH)
        }
        // Only the IME search action is consumed; other actions return false and keep their
        // default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {//键盘上点击搜索
                    doSearch(SEARCH_SOURCE_KEYBOARD_SEARCH)
                    true
                }
                else -> false
            }
        }
        binding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field returns to the home page before the customExTextFill check is
                // made.
                if (s.isNullOrBlank()) {
                    viewModel.changePageState(PageState.PageStateHome)
                } else {
                    //跳过由代码填充的文本
                    if (customExTextFill == s.toString()){
                        customExTextFill = null
                    }else{
                        // Typed text feeds the forecast fragment through forecastKeyWord.
                        viewModel.forecastKeyWord.value = s.toString()
                        viewModel.changePageState(PageState.PageStateForecast)
                    }
                }
            }

        })
        binding.ivSearchClear.setThrottledClickListener {
            // Clearing goes through updateEtText so that a blank value reaches the watcher and the
            // home page is shown.
            viewModel.updateEtText.value=""
            KeyboardUtils.showSoftInput(binding.etSearch)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Without a call to super, the saved view state, including the field text, is not put back
     * after recreation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {//不恢复保存的状态
    }


    override fun registerEventBus(): Boolean {
        return false
    }

    override fun statusToNavLightMode(): Pair<Boolean?, Int?> {
        return true to null
    }

    companion object {

        /** SwitchObserver: the page (home, forecast, result) changed. */
        @JvmStatic
        fun onPageStateChanged(activity: SearchActivity, state: PageState) = activity.onPageStateChanged(state)

        /** ObserverDispatcher 6: the search field is filled with [text]. */
        fun onCustomTextFilled(activity: SearchActivity, text: String) = activity.onCustomTextFilled(text)

        /** ObserverDispatcher2 4: a search keyword was chosen, so the keyboard goes away. */
        fun onKeyWordHintChanged(activity: SearchActivity, keyWord: String) = activity.onKeyWordHintChanged(keyWord)

        var searchEventEventSource: String? = null

        /**
         * Intent extra for the keyword that start() passes in, which initView shows as the hint.
         */
        private const val KEY_KEYWORDS = "key_keywords"

        /**
         * 在初始化的时候是否直接进入结果页面
         */
        private const val KEY_DO_SEARCH = "key_do_search"


        /**
         * Values reported as search_source and stored in searchEventPendingSource; doSearch in
         * this activity passes the marquee, top and keyboard values.
         */
        const val SEARCH_SOURCE_HOT_WORD_SEARCH = "hot_word_search"
        const val SEARCH_SOURCE_FORECAST_SEARCH = "forecast_search"
        const val SEARCH_SOURCE_HISTORY_SEARCH = "history_search"
        const val SEARCH_SOURCE_MARQUEE_SEARCH = "marquee_search"
        const val SEARCH_SOURCE_TOP_SEARCH = "top_search"//Toolbar
        const val SEARCH_SOURCE_KEYBOARD_SEARCH = "keyboard_search"//键盘搜索按钮

        /**
         * 查询结果发起请求的Source
         */
        var searchEventPendingSource: String? = null


        /**
         * autoSearch defaults to false, so the screen only opens with the keyword as a hint unless
         * the caller asks for an immediate search.
         */
        fun start(context: Context, keywords: String, autoSearch: Boolean = false) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(KEY_KEYWORDS, keywords)
            intent.putExtra(KEY_DO_SEARCH, autoSearch)
            context.startActivity(intent)
        }
    }
}
