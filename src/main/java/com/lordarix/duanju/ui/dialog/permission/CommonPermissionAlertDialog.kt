package com.lordarix.duanju.ui.dialog.permission

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * The note shown at the top of the screen while the system asks for a permission: what the
 * permission is used for. Closed by the asker once the answer is in.
 */
class CommonPermissionAlertDialog : BaseDialogFragment() {

    /** Runs each time the note shows. */
    var onShow: (() -> Unit)? = null

    var onShowListener: (() -> Unit)?
        get() = onShow
        set(value) {
            onShow = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = PermissonType.values().firstOrNull { it.type == arguments?.getString(KEY_TYPE) }
            ?: PermissonType.PERMISSON_CALENDAR
        val context = requireContext()
        val density = resources.displayMetrics.density
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val p = (16 * density).toInt()
            setPadding(p, p, p, p)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            addView(TextView(context).apply {
                text = type.title
                textSize = 15f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#FF222222"))
            })
            addView(TextView(context).apply {
                text = type.desc
                textSize = 13f
                setTextColor(Color.parseColor("#FF666666"))
                setPadding(0, (6 * density).toInt(), 0, 0)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setLayout((resources.displayMetrics.widthPixels * 0.92f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(0f)
        }
        onShow?.invoke()
    }

    companion object {
        private const val KEY_TYPE = "Permisson_Type"

        @JvmStatic
        fun newInstance(type: PermissonType) = CommonPermissionAlertDialog().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, type.type) }
        }
    }
}
