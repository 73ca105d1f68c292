package v4

/**
 * A change of a today-task (welfare) that a page shows to the user: the task's [message], for
 * example that its coins were credited. status/finished: the state of the daily watch task
 * (TodayTaskDialog shows its content once status is 2 and the task is finished).
 */
class TodayTaskState(val message: String, val status: Int = 0, val finished: Boolean = false)
