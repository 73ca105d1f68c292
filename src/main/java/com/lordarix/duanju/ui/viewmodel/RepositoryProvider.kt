package com.lordarix.duanju.ui.viewmodel

import com.lordarix.duanju.app.App
import com.lordarix.duanju.search.db.TheaterRepository

// 简单的仓库提供者
object RepositoryProvider : () -> TheaterRepository {
    /**
     * Nothing is cached here; each invocation reads repository again.
     */
    override operator fun invoke(): TheaterRepository = App().repository
}
