package ad

import com.lordarix.duanju.app.presenter.MODEL

/**
 * Stand-in for the draw-ad controller of a feed (the ad SDKs are not rebuilt): it only keeps which
 * feed it serves; it loads no ad, so no ad slot is filled.
 */
class AdController(val model: MODEL)
