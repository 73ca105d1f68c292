package adpresenter

/**
 * Presenter of an episode unlock by reward ad, held by the play page while such an unlock runs.
 */
class UnlockAdPresenter
