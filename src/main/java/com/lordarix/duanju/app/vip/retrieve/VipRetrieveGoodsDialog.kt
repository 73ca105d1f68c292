/*
 * Builds the retrieve offer card in code: a close mark, a title, an optional subtitle, one product
 * row and a buy button. All content comes from retrieveData, which is read once when the view is
 * created. The buy button passes the product and payType to onGoodsBuy, and the card does no
 * paying itself. Subclasses reuse this whole view unchanged.
 */
package com.lordarix.duanju.app.vip.retrieve

import activity.AppHelper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.data.response.member.VipGoodsBean
import retrieve.BaseRetrieveDialog
import retrieve.VipRetrieveData

/**
 * Retrieve offer of the play page: the discounted product of [retrieveData] and "立即开通", which
 * hands the product and the pay way to [onGoodsBuy] (the page pays and closes the dialog).
 */
open class VipRetrieveGoodsDialog : BaseRetrieveDialog() {

    /**
     * Holds the built root view and the product row so that callers can reach them after
     * onCreateView; binding is filled in at the end of view creation.
     */
    class Views(val root: View, val selectView: View)

    /**
     * Set this before the view is created. It is only read inside onCreateView, so a later change
     * does not redraw an open dialog.
     */
    var retrieveData: VipRetrieveData? = null
    var onGoodsBuy: ((VipGoodsBean, Int) -> Unit)? = null

    /** Pay way offered: 2 Alipay unless the product allows WeChat only. */
    var payType: Int = 2

    var binding: Views? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // If data is null, every row falls back to its default: the fixed title, no subtitle, an
        // empty name with the "- -" price, and a buy button that does nothing.
        val data = retrieveData
        val goods = data?.goods
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(20f), dp(12f), dp(20f), dp(20f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF2A1F1A"))
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "×"
            setTextColor(Color.LTGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            // Unlike the buy button, the close mark dismisses the dialog directly.
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        root.addView(TextView(context).apply {
            text = data?.title ?: "限时特惠"
            setTextColor(Color.parseColor("#FFFFD914"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        })
        // The subtitle row is added only when a subtitle exists and is not empty; otherwise the
        // product row follows the title directly.
        if (!data?.sub_title.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = data?.sub_title
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            })
        }
        val select = TextView(context).apply {
            text = "${goods?.product_name ?: ""}  ￥${goods?.price ?: "- -"}"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            setPadding(0, dp(16f), 0, dp(16f))
            // The single product row is marked as selected, since it is the only choice offered.
            isSelected = true
        }
        root.addView(select, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Any other pay_way, or no goods at all, leaves payType at the value it already had.
        if (goods?.pay_way == 1) payType = 1
        root.addView(TextView(context).apply {
            text = "立即开通"
            setTextColor(Color.parseColor("#FF222222"))
            gravity = Gravity.CENTER
            setPadding(0, dp(12f), 0, dp(12f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FFFFD914"))
                cornerRadius = dp(22f).toFloat()
            }
            // The click is ignored when there is no product or no onGoodsBuy; the dialog stays
            // open either way.
            setOnClickListener { if (goods != null) onGoodsBuy?.invoke(goods, payType) }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding = Views(root, select)
        return root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after super.onStart, and resizes the dialog to wrap its content
        // width.
        AppHelper.setWrapWidthDialog(this)
    }
}
