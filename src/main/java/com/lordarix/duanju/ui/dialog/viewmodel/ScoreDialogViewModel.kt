package com.lordarix.duanju.ui.dialog.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.baseUI.BaseViewModel

/** The score dialog's state: [scoreResult] tells whether a submitted rating was accepted. */
class ScoreDialogViewModel : BaseViewModel() {
    val scoreResult = MutableLiveData<Boolean>()
}
