package model

/** The feedback page's item under the name some callers use (one class: feedback.FeedbackItem). */
typealias FeedbackItem = feedback.FeedbackItem
