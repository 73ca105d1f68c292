/*
 * Applies a picked gender to the edit-profile view model: it sets the displayed text, copies the
 * gender's type into the request, then submits.
 */
package com.lordarix.duanju.mine.view

import com.lordarix.duanju.mine.viewmodel.EditProfileViewModel

class EditProfileGenderListener(private val activity: EditProfileActivity) :GenderPickDialog.GenderPickListener{
    override fun onGenderPicked(gender: Gender) {
        activity.getViewModel<EditProfileViewModel>().uiState.genderText.value=
        when(gender){
            // UNPICKED clears the displayed text instead of showing a label.
            Gender.UNPICKED->null
            Gender.UNKNOWN->"未知"
            Gender.MALE->"男"
            Gender.FEMALE->"女"
        }
        activity.getViewModel<EditProfileViewModel>().profileRequest.gender=gender.type
        activity.getViewModel<EditProfileViewModel>().submit()
    }
}
