/*
 * Supplies a loader that fetches this collection's details for the current page.
 */
package com.lordarix.duanju.ui.activity.collection

val VideoCollectionDetailsActivity.initialLoader: () -> Unit
    get() = {
        viewModel.getVideoCollectionDeatils(collectionId, page)
    }
