/*
 * Renders a home-screen widget that lists up to four recommended dramas. updateWidget first picks
 * the widget ids, and when the config flag is off it shows the empty state. Otherwise it stamps
 * the update time, starts the recommend timer, and fetches the list on the network scope before
 * rendering. updateWidgetViews builds one RemoteViews, which is either an empty state that opens
 * the app or a content grid whose slots each open their drama. It loads covers with Glide into
 * AppWidgetTarget and pushes the views through BaseWidgetProvider.
 */
package com.lordarix.duanju.app.widgetprovider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import appcontext.AppContextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.lib.base_module.router.RouterJump
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.http.netRequestScope
import kotlinx.coroutines.launch
import widgetbase.BaseWidgetProvider
import widgetbean.RecommendTheater

/**
 * 短剧应用推荐列表。
 */
class RecommendWidgetProvider : BaseWidgetProvider() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        /**
         * A null list and an empty list both give the empty state; updateWithoutData relies on
         * this by passing null.
         */
        private fun updateWidgetViews(
            context: Context,
            recommendList: List<RecommendTheater>?,
            appWidgetManager: AppWidgetManager?,
            appWidgetIds: IntArray?
        ) {
            val views = RemoteViews(AppContextUtils.getContext().packageName, R.layout.widget_recommend)

            if (recommendList.isNullOrEmpty()) {
                views.setViewVisibility(R.id.ll_empty, View.VISIBLE)
                views.setViewVisibility(R.id.rl_content, View.GONE)
                views.setOnClickPendingIntent(
                    R.id.ll_empty,
                    BaseWidgetProvider.createClickIntent(
                        context,
                        "widget_action_click_recommend_default",
                        RouterJump.getRouteURL("/app/foreground")
                    )
                )
            } else {
                views.setViewVisibility(R.id.ll_empty, View.GONE)
                views.setViewVisibility(R.id.rl_content, View.VISIBLE)
                views.setOnClickPendingIntent(
                    R.id.rl_content,
                    BaseWidgetProvider.createClickIntent(
                        context,
                        "widget_action_click_recommend_root",
                        RouterJump.getRouteURL("/app/foreground")
                    )
                )

                // List positions map to the four fixed slots in order, so items past the fourth
                // are dropped, and a list of two, say, leaves slots 3 and 4 hidden.
                listOf(
                    Triple(R.id.layout_item_1, R.id.iv_item_1, R.id.tv_item_1),
                    Triple(R.id.layout_item_2, R.id.iv_item_2, R.id.tv_item_2),
                    Triple(R.id.layout_item_3, R.id.iv_item_3, R.id.tv_item_3),
                    Triple(R.id.layout_item_4, R.id.iv_item_4, R.id.tv_item_4)
                ).forEachIndexed { index, (itemLayoutId, imageViewId, textViewId) ->
                    val theater = recommendList.getOrNull(index)
                    if (theater == null) {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so the filled
                        // slots keep their places in the layout.
                        views.setViewVisibility(itemLayoutId, View.INVISIBLE)
                    } else {
                        views.setViewVisibility(itemLayoutId, View.VISIBLE)
                        views.setTextViewText(textViewId, theater.title)
                        // The slot's cover, loaded into the widget once it comes.
                        appWidgetIds?.let { Glide.with(context.applicationContext).asBitmap().load(theater.cover_url).into(AppWidgetTarget(context, imageViewId, views, *it)) }
                        // Each slot gets an action name ending in its index, from 0 to 3, and
                        // opens the detail route with that drama's parent id.
                        views.setOnClickPendingIntent(
                            itemLayoutId,
                            BaseWidgetProvider.createClickIntent(
                                context,
                                "widget_action_click_recommend_theater_$index",
                                RouterJump.getRouteURL(
                                    "/home/playDetail",
                                    mapOf(
                                        "theater_id" to theater.theater_parent_id.toString(),
                                        "from_type" to 52.toString()
                                    )
                                )
                            )
                        )
                    }
                }
            }

            BaseWidgetProvider.updateAppWidget(views, appWidgetManager, appWidgetIds)
        }
    }

    override val widgetType: WidgetType = WidgetType.RECOMMEND

    override val updateAction: String = "com.lordarix.duanju.UPDATE_RECOMMEND_THEATERS"

    override fun updateWithoutData(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        updateWidgetViews(context, null, appWidgetManager, appWidgetIds)
    }

    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?
    ) {
        // Explicit ids win over currentWidgetIds; if both give nothing or an empty array, the
        // method returns before touching the timestamp, the timer or the network.
        val widgetIds = (appWidgetIds ?: currentWidgetIds())
            ?.takeIf { it.isNotEmpty() } ?: return
        // With the recommend widget turned off in config, the empty state is drawn right away and
        // no request is made.
        if (!ConfigPresenter.isShowRecommendWidget()) {
            updateWidgetViews(context, null, appWidgetManager, widgetIds)
            return
        }

        // 设置更新时间戳和开启携程请求服务端数据
        SPUtils.put(
            System.currentTimeMillis(),
            "widget_update_recommend_timestamp"
        )
        // The timer starts before the fetch, whether or not the fetch later succeeds.
        WidgetManager.launchRecommendWidgetTimer()
        netRequestScope().launch {
            try {
                // Checked again inside the coroutine, because the config may change before the
                // coroutine runs.
                if (!ConfigPresenter.isShowRecommendWidget()) {
                    updateWidgetViews(context, null, appWidgetManager, widgetIds)
                    return@launch
                }
                // 获取服务端数据
                val recommendList = TheaterRepository.recommendWidgetTheaters().await()
                updateWidgetViews(context, recommendList, appWidgetManager, widgetIds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
