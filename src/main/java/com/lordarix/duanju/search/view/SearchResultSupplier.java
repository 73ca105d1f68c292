/*
 * Returns from get the result of one of three static factories called with index. Mode 1 calls
 * SearchResultTheaterFragment.createForegroundSpan, mode 0 calls
 * SimpleSearchResultTheaterFragment.newTitleSpan, and any other mode calls newMatchColorSpan.
 */
package com.lordarix.duanju.search.view;

import provider.Providers;

public final class SearchResultSupplier implements Providers.Provider {
    public final int mode;
    public final int index;

    /**
     * The constructor takes index first and mode second.
     */
    public SearchResultSupplier(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        int index = this.index;
        switch (mode) {
            case 0:
                return SimpleSearchResultTheaterFragment.newTitleSpan(index);
            case 1:
                return SearchResultTheaterFragment.createForegroundSpan(index);
            default:
                return SimpleSearchResultTheaterFragment.newMatchColorSpan(index);
        }
    }
}
