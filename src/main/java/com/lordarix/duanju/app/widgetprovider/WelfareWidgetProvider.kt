/*
 * Redraws the welfare home-screen widget, showing either a sign-in button or a signed label beside
 * fixed coin, meal and more shortcuts. updateWidget resolves the widget ids and, when welfare is
 * enabled in config, fetches the sign state in a coroutine; a disabled config or a failed request
 * draws the sign-in variant. updateWithoutData draws that same variant without any request. All
 * drawing goes through the companion's bindWelfareViews, which builds a fresh RemoteViews and
 * hands it to BaseWidgetProvider.updateAppWidget.
 */
package com.lordarix.duanju.app.widgetprovider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews

import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.http.netRequestScope

import kotlinx.coroutines.launch

import appcontext.AppContextUtils

import ext.RequestExt

import welfaremodel.WelfareSignState

import widgetbase.BaseWidgetProvider

class WelfareWidgetProvider : BaseWidgetProvider() {
    override val widgetType: WidgetType = WidgetType.WELFARE
    override val updateAction: String = "com.lordarix.duanju.UPDATE_WELFARE_STATE"

    /**
     * Draws the sign-in variant without a network call, passing the possibly null manager and ids
     * straight through to bindWelfareViews.
     */
    override fun updateWithoutData(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        bindWelfareViews(context, true, appWidgetManager, appWidgetIds)
    }

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetIds: IntArray?) {
        // Explicit ids win; otherwise all ids from currentWidgetIds() are used. Null or empty means
        // there is nothing to redraw.
        val ids = (widgetIds ?: currentWidgetIds())?.takeIf { it.isNotEmpty() } ?: return
        // With welfare disabled the request is skipped and the widget shows the sign-in variant.
        if (!ConfigPresenter.isWelfareEnabled()) {
            bindWelfareViews(context, true, appWidgetManager, ids)
            return
        }
        // The redraw happens asynchronously after updateWidget has returned, using the captured
        // ids.
        netRequestScope().launch {
            try {
                // A result that is not a WelfareSignState throws ClassCastException, which the
                // catch below handles like a failed request; isSigned = true gives showSignIn =
                // false, so the signed label is shown.
                val sign = RequestExt.requestWelfareSignState().await() as WelfareSignState
                bindWelfareViews(context, !sign.isSigned, appWidgetManager, ids)
            } catch (e: Exception) {
                // Falls back to the sign-in state when the request fails
                e.printStackTrace()
                bindWelfareViews(context, true, appWidgetManager, ids)
            }
        }
    }

    companion object {
        /**
         * A new RemoteViews is built on every call, so every click intent is set again each time
         * rather than patched.
         */
        private fun bindWelfareViews(
            context: Context,
            showSignIn: Boolean,
            appWidgetManager: AppWidgetManager?,
            appWidgetIds: IntArray?
        ) {
            // moreUrl is shared by the coin, sign-in or signed, and more targets, so all four open
            // the same welfare route.
            val moreUrl = RouterJump.getRouteURL("/app/welfare", mapOf(kotlin.Pair("page_source", "7")))
            // The package name comes from AppContextUtils, not from the context parameter.
            RemoteViews(AppContextUtils.getContext().packageName, R.layout.appwidget_welfare).apply {
                setOnClickPendingIntent(
                    R.id.widgetWelfareRoot,
                    BaseWidgetProvider.createClickIntent(
                        context, "widget_action_click_welfare_root", RouterJump.getRouteURL("/app/foreground")
                    )
                )
                setOnClickPendingIntent(
                    R.id.tvWelfareCoins,
                    BaseWidgetProvider.createClickIntent(context, "widget_action_click_welfare_coin", moreUrl)
                )
                setOnClickPendingIntent(
                    R.id.tvWelfareMeal,
                    BaseWidgetProvider.createClickIntent(
                        context, "widget_action_click_welfare_meal",
                        RouterJump.getRouteURL("/app/meal", mapOf(
                            kotlin.Pair("auto_sign", "1"),
                            kotlin.Pair("source", "3")
                        ))
                    )
                )
                // Exactly one of the two sign views is visible, and only that one gets a click
                // intent in this branch; both use the same action and URL.
                if (showSignIn) {
                    setViewVisibility(R.id.tvWelfareSignIn, View.VISIBLE)
                    setViewVisibility(R.id.tvWelfareSigned, View.GONE)
                    setOnClickPendingIntent(
                        R.id.tvWelfareSignIn,
                        BaseWidgetProvider.createClickIntent(context, "widget_action_click_welfare_signin", moreUrl)
                    )
                } else {
                    setViewVisibility(R.id.tvWelfareSignIn, View.GONE)
                    setViewVisibility(R.id.tvWelfareSigned, View.VISIBLE)
                    setOnClickPendingIntent(
                        R.id.tvWelfareSigned,
                        BaseWidgetProvider.createClickIntent(context, "widget_action_click_welfare_signin", moreUrl)
                    )
                }
                setOnClickPendingIntent(
                    R.id.tvWelfareMore,
                    BaseWidgetProvider.createClickIntent(context, "widget_action_click_welfare_more", moreUrl)
                )
                // Manager and ids may be null here when reached from updateWithoutData.
                BaseWidgetProvider.updateAppWidget(this, appWidgetManager, appWidgetIds)
            }
        }
    }
}
