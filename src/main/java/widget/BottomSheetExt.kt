package widget

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The behavior of this sheet's dialog; call once the dialog exists (from onStart on). */
fun BottomSheetDialogFragment.getBottomSheetBehavior(): BottomSheetBehavior<*> {
    val dialog = requireDialog() as BottomSheetDialog
    return dialog.behavior
}
