package model

/** The header row shown above the follow list. */
class PendingHeaderItem
