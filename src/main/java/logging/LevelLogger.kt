package logging

import java.util.logging.Level

/**
 * Log sink taking a java.util.logging level, with or without the exception that caused the line.
 */
interface LevelLogger {
    fun log(level: Level?, msg: String)
    fun log(level: Level?, msg: String?, e: Exception?)
}
