/*
 * Supplies the TheaterRepository owned by the App instance each time the object is invoked.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.lordarix.duanju.app.App
import com.lordarix.duanju.search.db.TheaterRepository

// 简单的仓库提供者
object RepositoryProvider : () -> TheaterRepository {
    override operator fun invoke(): TheaterRepository = (AppContext.getApp() as App).repository
}
