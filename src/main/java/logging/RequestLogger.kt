/*
 * Collects one request's log text between a start banner and an end banner, and stamps each banner
 * with formatted server time. Flush then passes the whole block to a LogListener under a tag built
 * from the type. Every step does nothing while LogSwitch is off. Callers construct the logger,
 * call append2 any number of times, then call flush once.
 */
package logging

import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.http.HttpLogInterceptor.LogListener

class RequestLogger constructor(private val log: LogListener, val type: String) {
    private val buffer = StringBuffer()
    private var enabled = true

    init {
        if (LogSwitch.isEnabled()) {
            buffer.append("\n|---------------------------------$type start---------------------------------|\n")
            buffer.append("${TimeDateUtils.formatTime(ServerTimePresent.currentServerTime())}:\n")
        }
    }

    fun append2(content: String?) {
        if (LogSwitch.isEnabled()) {
            if (enabled) {
                var text = content.orEmpty()
                // Content under 2024 characters goes in whole with one newline.
                if (text.length < 2024) {
                    buffer.append(text).append("\n")
                } else {
                    // 过长的内容先按行拆分，单行仍过长时再按"},"拆分换行
                    val lines = text.split("\n")
                    for ((i, line) in lines.withIndex()) {
                        if (line.length < 2024) {
                            buffer.append(line)
                            if (i != lines.size - 1) {
                                buffer.append("\n")
                            }
                        } else {
                            // The line is split on "}," and rebuilt, and the delimiter is put back
                            // after every piece but the last. A newline goes in before a piece
                            // that would push the running count past 2024. Example: pieces of 1500
                            // and 600 give 2100, so the 600 starts a new row with count 600. The
                            // re-added delimiters are not counted, and a single piece over 2024
                            // stays whole.
                            val parts = line.split("},")
                            var length = 0
                            for ((j, part) in parts.withIndex()) {
                                if (length + part.length > 2024) {
                                    buffer.append("\n")
                                    length = 0
                                }
                                length += part.length
                                buffer.append(part)
                                if (j != parts.size - 1) {
                                    buffer.append("},")
                                }
                            }
                            if (i != lines.size - 1) {
                                buffer.append("\n")
                            }
                        }
                    }
                    buffer.append("\n")
                }
            } else {
                buffer.append("${content.orEmpty()}\n")
            }
        }
    }

    fun flush() {
        if (LogSwitch.isEnabled()) {
            buffer.append("|---------------------------------$type end---------------------------------|\n")
            buffer.append("${TimeDateUtils.formatTime(ServerTimePresent.currentServerTime())}:\n")
            // The buffer is not cleared here, so a second flush would send everything again with
            // another end banner.
            log.log(buffer.toString(), "okhttp.log.${type}")
        }
    }
}
