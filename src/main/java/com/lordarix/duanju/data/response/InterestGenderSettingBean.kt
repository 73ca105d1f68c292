/*
 * Holds a nullable gender-channel title and its list of options.
 */
package com.lordarix.duanju.data.response

data class InterestGenderSettingBean(
    val channel_title: String? = null,
    val sex_channel_list: List<InterestGenderBean>? = null
)
