package entity

/** A content row of the collect tab. */
class CollectContentItem
