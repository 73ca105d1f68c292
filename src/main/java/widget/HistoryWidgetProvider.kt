/*
 * Both update paths end in draw. Until ConfigPresenter.isUmengInitDone is set, the base class
 * calls updateWithoutData, which passes no record and so draws the empty prompt. Otherwise
 * updateWidget reads the last-play record. draw switches between the empty and content layouts,
 * attaches a tap PendingIntent that goes through the trampoline activity, and pushes the
 * RemoteViews to the given ids.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.app.widgetprovider.WidgetType
import widgetbase.BaseWidgetProvider

/**
 * The watch-history widget: the last watched drama (the local watch record), whose tap goes on
 * playing it; without one, a prompt that opens the app.
 */
class HistoryWidgetProvider : BaseWidgetProvider() {

    override val widgetType: WidgetType = WidgetType.HISTORY

    override val updateAction: String = "com.lordarix.duanju.UPDATE_LAST_DRAMA"

    override fun updateWithoutData(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        draw(context, null, appWidgetManager, appWidgetIds)
    }

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // A null ids array, which the base class passes for its own update broadcast, falls back
        // to every placed widget of this kind.
        draw(context, LastPlayHelper.obtainLastPlayInfo(), appWidgetManager, appWidgetIds ?: currentWidgetIds())
    }

    private fun draw(context: Context, info: LastPlayInfo?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        val views = RemoteViews(context.packageName, R.layout.widget_history)
        // Exactly one of ll_empty and rl_content is visible, chosen by whether a record exists.
        views.setViewVisibility(R.id.ll_empty, if (info == null) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.rl_content, if (info == null) View.GONE else View.VISIBLE)
        if (info == null) {
            views.setOnClickPendingIntent(
                R.id.ll_empty,
                createClickIntent(context, "widget_action_click_history_default", RouterJump.getRouteURL("/app/foreground"))
            )
        } else {
            views.setTextViewText(R.id.tv_title, info.dramaTitle)
            views.setTextViewText(R.id.tv_episode, context.getString(R.string.widget_history_episode, info.theaterNum, info.totalNum))
            val url = RouterJump.getRouteURL(
                "/home/playDetail",
                mapOf("theater_id" to info.theaterId.toString(), "from_type" to "52")
            )
            // This action differs from the empty prompt's, so the request code (the action's hash)
            // differs too, and the two PendingIntents do not replace each other under
            // FLAG_UPDATE_CURRENT.
            views.setOnClickPendingIntent(R.id.rl_content, createClickIntent(context, "widget_action_click_history_theater", url))
        }
        updateAppWidget(views, appWidgetManager, appWidgetIds)
    }
}
