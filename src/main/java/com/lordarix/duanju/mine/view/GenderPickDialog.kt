/*
 * Bottom-sheet dialog offering gender choices. Views c, b and d each dismiss the sheet first and
 * then report a Gender to the optional listener, while view a only dismisses it. Nothing is
 * reported when no listener is set, and UNPICKED is never sent from this dialog.
 */
package com.lordarix.duanju.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.setThrottledClickListener
import com.lordarix.duanju.databinding.DialogGenderPickBinding
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment

class GenderPickDialog:BaseBottomSheetDialogFragment() {
    /**
     * Read inside each click handler, so it only has to be set before a choice is made.
     */
    var listener: GenderPickListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogGenderPickBinding.inflate(inflater, container, false)
        binding.c.setThrottledClickListener {
            dismiss()
            listener?.onGenderPicked(Gender.MALE)
        }
        binding.b.setThrottledClickListener {
            dismiss()
            listener?.onGenderPicked(Gender.FEMALE)
        }
        binding.d.setThrottledClickListener {
            dismiss()
            listener?.onGenderPicked(Gender.UNKNOWN)
        }
        binding.a.setThrottledClickListener {
            dismiss()
        }

        return binding.root
    }

    interface GenderPickListener{
        fun onGenderPicked(gender: Gender)
    }
}
