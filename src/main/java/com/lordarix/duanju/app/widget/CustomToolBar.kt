/*
 * A FrameLayout that inflates a toolbar layout into itself and keeps references to the inner
 * Toolbar, a centre title text view and a back image. Callers configure it afterwards through the
 * setters. Every constructor calls initViews, so the lateinit view fields are set before any
 * setter can run. The back button forwards each tap to whichever listener is stored at that
 * moment, so the listener can be set or replaced at any time after construction.
 */
package com.lordarix.duanju.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.lordarix.duanju.R

/**
 * 基本的toolbar
 */
class CustomToolBar : FrameLayout {

    companion object {
        /**
         * Sentinel for setBackTintColor: a colour of 0 leaves the back icon untinted. Because 0 is
         * also the ARGB value of fully transparent, that colour is treated as unset there.
         */
        const val UNSET_VALUE = 0
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private lateinit var toolBar: Toolbar

    private lateinit var toolBarTitle: AppCompatTextView
    private lateinit var toolbarBack: AppCompatImageView
    private var backClickListener: OnClickListener? = null

    @SuppressLint("InflateParams")
    private fun initViews(context: Context) {
        // With a non-null root, inflate attaches the layout's children to this FrameLayout and
        // returns this view, so the lookups below search inside it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.widget_toolbar, this)
        // The !! throws NullPointerException if the layout has no view with this id.
        toolBar = inflate.findViewById<Toolbar>(R.id.toolBar)!!
        toolBar.title = "" // 解决默认的标题文字，布局中

        toolBarTitle = inflate.findViewById<AppCompatTextView>(R.id.toolbarTitle)!!

        // backClickListener is read on each click, so while it is still null a tap does nothing.
        toolbarBack = inflate.findViewById<AppCompatImageView>(R.id.toolbarBack)!!.apply {
            // 返回键点击交给外部设置的监听
            setOnClickListener { backClickListener?.onClick(it) }
        }

    }

    /**
     * Changes made directly on the returned Toolbar bypass the setters below.
     */
    fun getBaseToolBar(): Toolbar {
        return toolBar
    }

    fun setBackClickListener(backListener: OnClickListener) {
        this.backClickListener = backListener
    }

    fun setBackTintColor(color: Int) {
        if (color != UNSET_VALUE) {
            val drawable = toolbarBack.drawable
            // The drawable is tinted in place and then set again on the image view.
            DrawableCompat.setTint(drawable, color)
            toolbarBack.setImageDrawable(drawable)
        }
    }


    fun setCenterTitle(titleStr: String) {
        toolBarTitle.text = titleStr
    }

    /**
     * No UNSET_VALUE check here, so passing 0 makes the title transparent.
     */
    fun setCenterTitleColor(color: Int) {
        toolBarTitle.setTextColor(color)
    }

    fun setToolbarBackGround(color: Int) {
        toolBar.setBackgroundColor(color)
    }

    /**
     * Overload chosen when an Int is passed; an unknown resource id makes getString throw
     * Resources.NotFoundException.
     */
    fun setCenterTitle(titleStringId: Int) {
        toolBarTitle.text = context.getString(titleStringId)
    }
}
