/*
 * Gives callers per-user access to theater rows stored through a TheaterDao. Most methods pass
 * straight through to the DAO. The paging methods turn a page number into a row offset, and the
 * insert methods set status fields before writing. One shared instance is built lazily from a
 * TheaterDatabase by getInstance.
 */
package com.lordarix.duanju.search.db

class TheaterRepository(private val dao: TheaterDao) {

    suspend fun getAllByUserId(userId: String): List<TheaterEntity> {
        return dao.getAllByUserId(userId)
    }
    suspend fun getCollectedTheaters(userId: String): List<TheaterEntity> {
        return dao.getCollectedTheaters(userId)
    }

    suspend fun getTheaterByUserIdAndParentId(userId: String, parentId: Int): TheaterEntity? {
        return dao.getTheaterByUserIdAndParentId(userId, parentId)
    }

    suspend fun getAllTheatersPaged(userId: String, page: Int): List<TheaterEntity> {
        val pageSize = 10
        // The DAO receives only an offset, so page numbers count from zero: page 2 becomes offset
        // 20.
        return dao.getAllTheatersPaged(userId, page * pageSize)
    }

    suspend fun getCollectedTheatersPaged(userId: String, page: Int): List<TheaterEntity> {
        val pageSize = 20
        // The offset step here is 20, not the 10 used for all theaters: page 2 becomes offset 40.
        return dao.getCollectedTheatersPaged(userId, page * pageSize)
    }

    suspend fun markTheatersAsDeleted(userId: String, parentIds: List<Int>) {
        dao.markAsDeletedBatch(userId, parentIds)
    }

    suspend fun updateIsCollect(userId: String, parentId: Int, isCollect: Int) {
        dao.updateIsCollect(userId, status = isCollect, theaterParentId = parentId)
    }

    suspend fun hasCollectedItems(userId: String): Boolean {
        return dao.hasCollectedItems(userId) > 0
    }

    suspend fun updateOnCollect(userId: String, parentId: Int, onCollect: Int) {
        return  dao.updateOnCollect(userId, status = onCollect, theaterParentId = parentId)
    }

    suspend fun checkUserExists(userId: String): Boolean {
        return dao.doesUserExist(userId) > 0
    }

    suspend fun getCollectStatus(userId: String, parentId: Int): Int{
        return dao.getCollectStatus(userId, parentId)
    }

    suspend fun updateIsCollect(userId: String, parentIds: List<Int>) {
        dao.updateIsCollect(userId, parentIds)
    }

    suspend fun updateTheater(theaterEntity: TheaterEntity) {
        dao.updateTheater(theaterEntity)
    }

    suspend fun insertOrUpdate(theaterEntity: TheaterEntity, status: Int = 2) {
        // This changes the passed entity in place, so the caller's object also ends up with this
        // status and a show_status of 2.
        theaterEntity.status = status
        theaterEntity.show_status = 2
        dao.insertOrUpdate(theaterEntity)
    }

    suspend fun insertOrUpdateAll(theaterEntity: List<TheaterEntity>, status: Int = 2, showStatus: Int = 2,) {
        // copy leaves the input list's entities unchanged, and a null cover or created_at becomes
        // an empty string before the batch write.
        val updatedEntities = theaterEntity.map { theater ->

            theater.copy(status = status,
                show_status = showStatus,
                cover = theater.cover ?: "",
                created_at = theater.created_at ?: "")
        }
        dao.insertOrUpdateAll(updatedEntities)
    }

    suspend fun searchByUserAndParent(userId: String, parentId: Int): TheaterEntity? {
        // Each id is passed as its text followed by %, so user "u1" and parent 12 become "u1%" and
        // "12%".
        return dao.searchTheater("$userId%", "$parentId%")
    }

    suspend fun searchByUserAndParentNonull(userId: String, parentId: Int): TheaterEntity {
        // If no row is found, this returns a new, unsaved entity with status and show_status of 0
        // instead of null.
        return dao.searchTheater("$userId%", "$parentId%")
        ?: TheaterEntity(
            user_id = userId,
            theater_parent_id = parentId,
            show_status = 0,
            status = 0,
        )
    }

    companion object {
        @Volatile
        private var INSTANCE: TheaterRepository? = null

        fun getInstance(database: TheaterDatabase): TheaterRepository {
            // @Volatile lets other threads see INSTANCE once it is written. After that, the
            // database argument of later calls is ignored.
            return INSTANCE ?: synchronized(this) {
                TheaterRepository(database.theaterDao()).also { INSTANCE = it }
            }
        }
    }
}
