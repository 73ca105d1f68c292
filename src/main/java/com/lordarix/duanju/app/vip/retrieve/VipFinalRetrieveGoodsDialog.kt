package com.lordarix.duanju.app.vip.retrieve

/**
 * The last retrieve offer of the main page (after the retention dialog was left without paying):
 * the same offer view as VipRetrieveGoodsDialog.
 */
class VipFinalRetrieveGoodsDialog : VipRetrieveGoodsDialog()
