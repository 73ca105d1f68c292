/*
 * Builds a themed dialog whose content view comes from DialogSignBinding and sets up its sign-in
 * RecyclerView with spacing, a grid layout configured with 4 and an adapter that receives this
 * dialog.
 */
package com.lordarix.duanju.ui.view

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.databinding.DialogSignBinding
import ext.bindAdapter
import ext.setGridLayout
import unnamed.SpaceItemDecoration
import util.dpToPx

class SignDialog(activity: FragmentActivity) : Dialog(activity, R.style.DramaDialogTheme) {
    lateinit var binding: DialogSignBinding
    var signList: SignListBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned only here, so reading it before the dialog is created throws for an
        // uninitialized lateinit.
        binding = DialogSignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvSignInList.addItemDecoration(SpaceItemDecoration(dpToPx(10f).toInt()))
        binding.rvSignInList.setGridLayout(4)
        binding.rvSignInList.bindAdapter(SignDialogInitAdapter(this))
    }
}
