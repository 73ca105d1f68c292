package vipgift

/** What the main page hands to VipGiftsReceiver when it loads. */
class VipGiftsCallback
