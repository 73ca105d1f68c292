/*
 * Groups an interest list with optional gender-channel settings, both nullable.
 */
package com.lordarix.duanju.data.response

data class InterestPopContainerBean(
    val list: List<InterestBean>? = null,
    val sex_channel_setting: InterestGenderSettingBean? = null,
)
