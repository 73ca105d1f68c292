/*
 * A suspending extension on the collection details activity whose body runs no statements.
 */
package com.lordarix.duanju.ui.activity.collection

internal suspend fun VideoCollectionDetailsActivity.showBottomAdTask() {

}
