/*
 * Carries no data; @Keep stops code shrinking from removing or renaming it.
 */
package com.lordarix.duanju.setting.event

import androidx.annotation.Keep

@Keep
class UserPreferencesEvent
