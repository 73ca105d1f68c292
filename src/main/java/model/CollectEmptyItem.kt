package model

/** The empty-state row of the follow list. */
class CollectEmptyItem
