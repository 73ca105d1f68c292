/*
 * Handles a date chosen in the birthday picker. A future date is rejected with a toast; otherwise
 * the view model's birthday text and request field are updated and the profile is submitted.
 */
package com.lordarix.duanju.mine.view

import com.lib.common.ext.showToast
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.mine.viewmodel.EditProfileViewModel
import java.sql.Date

class EditProfileBirthdayListener(private val activity: EditProfileActivity) :DatePickDialog.DateSelectListener {
    override fun onDateSelected(timeMillis: Long) {
        if(timeMillis > TimeDateUtils.currentTimeMillis()){
            "不可选择今天之后的日期".showToast()
        }else{
            activity.getViewModel<EditProfileViewModel>().uiState.birthdayText.value=
            activity.getViewModel<EditProfileViewModel>().dateFormatter.format(Date(timeMillis))
            // The request stores seconds, so 946684800000 ms becomes 946684800.
            activity.getViewModel<EditProfileViewModel>().profileRequest.birthday=timeMillis/1000
            activity.getViewModel<EditProfileViewModel>().submit()
        }
    }
}
