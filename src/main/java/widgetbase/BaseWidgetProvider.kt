package widgetbase

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.AppContext
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.widgetprovider.WidgetType
import com.lordarix.duanju.ui.activity.MiddleActivity

/**
 * A home-screen widget of the app: redrawn on the host's update and on its own broadcast
 * [updateAction]; before the user's consent it draws its state without data.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    abstract val widgetType: WidgetType

    abstract val updateAction: String

    /** Draws the widget without asking the server. */
    open fun updateWithoutData(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {}

    /** Draws the widget with its data; null [appWidgetIds] means every placed widget of this kind. */
    abstract fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?)

    /** The ids of the placed widgets of this kind. */
    fun currentWidgetIds(): IntArray? =
        AppWidgetManager.getInstance(AppContext.get()).getAppWidgetIds(ComponentName(AppContext.get(), javaClass))

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (ConfigPresenter.isUmengInitDone) {
            updateWidget(context, appWidgetManager, appWidgetIds)
        } else {
            updateWithoutData(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == updateAction && ConfigPresenter.isUmengInitDone) {
            updateWidget(context, AppWidgetManager.getInstance(context), null)
        }
    }

    companion object {
        /** A tap that opens [url] through the trampoline page; [action] names the tapped part. */
        @JvmStatic
        fun createClickIntent(context: Context, action: String, url: String): PendingIntent {
            val intent = Intent(context, MiddleActivity::class.java)
                .setAction(action)
                .putExtra(MiddleActivity.Key.MIDDLE_SCHEME.value, url)
                .putExtra(MiddleActivity.Key.FROM_SOURCE.value, MiddleActivity.Source.WIDGET.value)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return PendingIntent.getActivity(
                context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        @JvmStatic
        fun updateAppWidget(views: RemoteViews, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
            if (appWidgetIds == null || appWidgetIds.isEmpty()) return
            appWidgetManager?.updateAppWidget(appWidgetIds, views)
        }
    }
}
