package com.lordarix.duanju.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Digit-only input for a fixed-length code (SMS code, teenager-mode password). Every change of
 * the text goes to the text-change listener; the code-input listener also learns whether
 * the code is complete (maxLength digits).
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Receives the code after each change, and whether all of its digits are entered. */
    interface OnCodeInputListener {
        fun onCodeInputChanged(code: String, isFull: Boolean)
    }

    var maxLength: Int = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var textChangeListener: ((String) -> Unit)? = null
    var codeInputListener: OnCodeInputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()
                textChangeListener?.invoke(content ?: "")
                codeInputListener?.onCodeInputChanged(content ?: "", (content?.length ?: 0) == maxLength)
            }
        })
    }

    fun setOnTextChangeListener(listener: ((String) -> Unit)?) {
        textChangeListener = listener
    }

    fun isEditTextEmpty(): Boolean = text.isNullOrEmpty()
}
