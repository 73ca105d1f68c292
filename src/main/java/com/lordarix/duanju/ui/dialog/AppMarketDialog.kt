/*
 * A non-cancelable rating dialog that registers itself in MarketDialog.instance while showing and
 * clears it on dismiss. Each of its three buttons dismisses the dialog first and then notifies
 * listener.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lordarix.duanju.databinding.DialogAppMarketBinding
import market.MarketDialog

/**
 * App-store rating prompt: "rate us" opens the market, "feedback" the feedback chat, the cross
 * closes. Each choice closes the dialog and is passed to [listener].
 */
class AppMarketDialog(private val activity: Activity) : Dialog(activity) {

    interface Listener {
        fun onToMarketClick()
        fun onCloseClick()
        fun onFeedClick()
    }

    var listener: Listener? = null

    override fun show() {
        super.show()
        // Set after super.show(), so instance names the dialog that is actually on screen.
        MarketDialog.instance = this
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared only while instance still points here, so dismissing an older dialog does not
        // erase a newer one.
        if (MarketDialog.instance === this) MarketDialog.instance = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAppMarketBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.tvToMarket.setOnClickListener {
            // Dismissing first means MarketDialog.instance is already cleared by the time the
            // listener reacts.
            dismiss()
            listener?.onToMarketClick()
        }
        binding.tvFeedback.setOnClickListener {
            dismiss()
            listener?.onFeedClick()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            listener?.onCloseClick()
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The width is 80% of the screen, for example 864 px on a 1080 px wide display.
        window?.setLayout((activity.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
