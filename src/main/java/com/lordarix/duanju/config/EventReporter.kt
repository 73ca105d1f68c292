package com.lordarix.duanju.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.member.ReportBean
import java.security.MessageDigest

/**
 * Builds the app's log events. An event is its own fields (event_id, event_name and what the
 * caller adds) plus the common ones (user, app version, time), as one JSON content; the bean
 * carries the content, its timestamp (seconds) and an MD5 digest of both. Callers serialise the
 * bean with Gson and hand the JSON to DefaultLogSender, which reads it back with [toReportBean]
 * and sends it to the log server.
 * The build functions are one function under the names the callers use.
 */
object EventReporter {
    private val gson = Gson()

    @JvmStatic
    fun buildContent(context: Context, fields: Map<String, Any?>): ReportBean {
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val content = LinkedHashMap<String, Any?>()
        content.putAll(fields)
        content["user_id"] = ConfigPresenter.kv.decodeString("user_id", "") ?: ""
        content["package"] = context.packageName
        content["app_version"] = appVersion(context)
        content["os"] = "android"
        content["timestamp"] = timestamp
        val json = gson.toJson(content)
        return ReportBean(json, md5(json + timestamp), timestamp)
    }

    @JvmStatic
    fun buildContentBean(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun buildReport(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun createContent(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun createContentBean(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun createReport(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun report(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    @JvmStatic
    fun reportEvent(context: Context, fields: Map<String, Any?>): ReportBean = buildContent(context, fields)

    /** The bean in [json] (as the build functions' result serialised by Gson); null if none. */
    @JvmStatic
    fun toReportBean(json: String?): ReportBean? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, ReportBean::class.java)?.takeIf { it.content.isNotEmpty() }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun appVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Builds a log event from the common parameters' context and the event's fields (see EventReporter). */
object ReportContentBuilder {
    @JvmStatic
    fun build(context: Context, fields: Map<String, Any?>): ReportBean = EventReporter.buildContent(context, fields)
}
