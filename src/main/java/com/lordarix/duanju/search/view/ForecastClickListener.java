/*
 * Routes a tap on a search forecast word to one of two fragments' static handlers, chosen by kind.
 * A kind of 0 calls SearchForecastFragment.onForecastWordClick and any other value calls
 * SimpleSearchForecastFragment.onWordClick. Each handler gets the view model, the fragment and the
 * tapped view.
 */
package com.lordarix.duanju.search.view;

import android.view.View;

import com.lib.base_module.baseUI.BaseViewModelFragment;
import com.lordarix.duanju.search.vm.SearchForecastVM;

public final class ForecastClickListener implements View.OnClickListener {
    public final SearchForecastVM vm;
    public final BaseViewModelFragment fragment;
    /**
     * kind must match the fragment's class, because onClick casts the fragment according to kind
     * and a mismatch throws ClassCastException.
     */
    public final int kind;

    public ForecastClickListener(SearchForecastVM searchForecastVM, BaseViewModelFragment baseViewModelFragment, int kind) {
        this.kind = kind;
        this.vm = searchForecastVM;
        this.fragment = baseViewModelFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseViewModelFragment baseViewModelFragment = this.fragment;
        SearchForecastVM searchForecastVM = this.vm;
        switch (kind) {
            case 0:
                SearchForecastFragment.onForecastWordClick(searchForecastVM, (SearchForecastFragment) baseViewModelFragment, view);
                return;
            default:
                SimpleSearchForecastFragment.onWordClick(searchForecastVM, (SimpleSearchForecastFragment) baseViewModelFragment, view);
                return;
        }
    }
}
