package recharge

/**
 * Listener handed to helpers built for a recharge flow; it marks the receiver only.
 */
interface RechargeListener
