package entity

/** A section header row of the collect tab. */
class CollectSectionHeader
