package tab

/** A tab of the episode chooser: a section of episodes or the recommendation tab. */
interface VideoTab {
    /** Text shown on the tab. */
    fun label(): String
}
