/*
 * Returns from get the result of one of two static factories called with index. Mode 0 calls
 * SearchResultTheaterFragment.createForegroundSpanAlt, and any other mode calls
 * SimpleSearchResultTheaterFragment.newTitleColorSpan.
 */
package com.lordarix.duanju.search.view;

import provider.Providers;

public final class TheaterResultSupplier implements Providers.Provider {
    public final int index;
    public final int mode;

    /**
     * The constructor takes index first and mode second.
     */
    public TheaterResultSupplier(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        int index = this.index;
        switch (mode) {
            case 0:
                return SearchResultTheaterFragment.createForegroundSpanAlt(index);
            default:
                return SimpleSearchResultTheaterFragment.newTitleColorSpan(index);
        }
    }
}
