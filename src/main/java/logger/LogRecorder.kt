package logger

import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

/** Keeps the latest debug log lines (at most [MAX_LINES]) so they can be shown or shared later. */
object LogRecorder {
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()
    private val format = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    fun record(message: String?, tag: String) {
        val line = "${synchronized(format) { format.format(Date()) }} $tag: ${message ?: ""}"
        synchronized(lines) {
            if (lines.size >= MAX_LINES) lines.removeFirst()
            lines.addLast(line)
        }
    }

    fun snapshot(): List<String> = synchronized(lines) { lines.toList() }
}
