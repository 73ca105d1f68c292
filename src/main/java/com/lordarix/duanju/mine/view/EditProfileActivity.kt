package com.lordarix.duanju.mine.view

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.lib.base_module.User

/**
 * Profile page: the user's avatar, id and phone. [refreshProfile] shows the current User again
 * (after a change of the profile).
 */
class EditProfileActivity : AppCompatActivity() {

    private lateinit var avatarView: ImageView
    private lateinit var idView: TextView
    private lateinit var phoneView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(this).apply {
            text = "‹ 编辑资料"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setOnClickListener { finish() }
        })
        avatarView = ImageView(this)
        root.addView(avatarView, LinearLayout.LayoutParams(200, 200).apply { topMargin = 48 })
        idView = TextView(this).apply { setTextColor(Color.DKGRAY) }
        phoneView = TextView(this).apply { setTextColor(Color.DKGRAY) }
        root.addView(idView)
        root.addView(phoneView)
        setContentView(root)
        refreshProfile(this)
    }

    companion object {
        @JvmStatic
        fun refreshProfile(activity: EditProfileActivity) {
            val user = User.get()
            activity.idView.text = "ID：${user?.user_id ?: ""}"
            activity.phoneView.text = "手机号：${user?.mobile ?: "未绑定"}"
            val avatar = user?.avatar
            if (!avatar.isNullOrEmpty()) {
                Glide.with(activity).load(avatar).into(activity.avatarView)
            }
        }
    }
}
