/*
 * Hosts the profile editor: row taps open dialogs, and every edit ends in EditProfileViewModel,
 * whose uiState LiveData fills the rows. An avatar from either the camera or the album goes
 * through onAvatarPicked, which shows the local Uri before uploading it. A nickname edit sets one
 * field of profileRequest and calls submit. The view model is looked up through ViewModelProvider
 * on each use, so every call reaches the same instance for this activity.
 */
package com.lordarix.duanju.mine.view

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.ActivityEditProfileBinding
import com.lordarix.duanju.mine.viewmodel.EditProfileViewModel
import java.io.File

/**
 * Edit profile: the avatar (taken with the camera or picked from the album, each after its
 * permission explainer), the nickname, the gender and the birthday; each change is saved at once.
 */
class EditProfileActivity : AppCompatActivity() {

    lateinit var binding: ActivityEditProfileBinding

    private val pickAlbum = registerForActivityResult(ActivityResultContracts.GetContent()) { onAvatarPicked(it) }

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            // The camera preview arrives only as a Bitmap. It is written as a JPEG at quality 90
            // to one fixed cache file, overwritten each time, so that it reaches onAvatarPicked as
            // a Uri just like an album pick.
            val file = File(cacheDir, "avatar_photo.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onAvatarPicked(Uri.fromFile(file))
        }
    }

    /**
     * The provider always returns EditProfileViewModel, whatever VM the caller names, so the
     * unchecked cast holds only when EditProfileViewModel is requested.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> getViewModel(): VM = ViewModelProvider(this)[EditProfileViewModel::class.java] as VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here, before any observer or showAvatar call uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        binding.lifecycleOwner = this
        val viewModel = getViewModel<EditProfileViewModel>()
        binding.titleBar.tvTitle.text = "编辑资料"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.itemAvatar.setOnClickListener { chooseAvatar() }
        binding.itemNickname.setOnClickListener { editNickname() }
        binding.itemGender.setOnClickListener {
            GenderPickDialog().apply { listener = EditProfileGenderListener(this@EditProfileActivity) }
                .show(supportFragmentManager, "gender_pick")
        }
        binding.itemBirthday.setOnClickListener {
            DatePickDialog().apply { listener = EditProfileBirthdayListener(this@EditProfileActivity) }
                .show(supportFragmentManager, "date_pick")
        }
        viewModel.uiState.nickname.observe(this) { binding.tvNickname.text = it }
        viewModel.uiState.genderText.observe(this) { binding.tvGender.text = it }
        viewModel.uiState.birthdayText.observe(this) { binding.tvBirthday.text = it }
        // Two sources feed the same image view: a picked local Uri and a saved address string. A
        // null Uri, or a null or empty address, draws nothing and keeps the current image.
        viewModel.uiState.avatarUri.observe(this) { uri -> uri?.let { showAvatar(it) } }
        viewModel.uiState.avatarPath.observe(this) { path -> if (!path.isNullOrEmpty()) showAvatar(path) }
        // Runs after the observers are attached, so the server answer fills the rows.
        refreshProfile(this)
    }

    private fun showAvatar(model: Any) {
        Glide.with(this).load(model).placeholder(R.drawable.img_default).circleCrop().into(binding.ivAvatar)
    }

    /** The avatar picked (or taken): shown at once, then uploaded and saved. */
    private fun onAvatarPicked(uri: Uri?) {
        if (uri == null) return
        val viewModel = getViewModel<EditProfileViewModel>()
        viewModel.uiState.avatarUri.value = uri
        // Clearing the saved address makes its observer skip, so the picked Uri stays on screen
        // until a later profile answer sets the address again.
        viewModel.uiState.avatarPath.value = null
        // updateAvatar reads the Uri from profile.avatar, so it must be set before the call below.
        viewModel.profile.avatar = uri
        viewModel.updateAvatar()
    }

    private fun chooseAvatar() {
        ChooseImgPickTypeDialog().apply {
            listener = object : ChooseImgPickTypeDialog.PickTypeListener {
                override fun onTakePhoto() {
                    // The camera opens only after the permission explainer reports the grant.
                    // TakePicturePreview needs no input, hence null.
                    CameraPermissionDialog().apply { onGranted = { takePhoto.launch(null) } }
                        .show(supportFragmentManager, "camera_permission_request")
                }

                override fun onPickAlbum() {
                    StoragePermissionDialog().apply { grantedCallback = { pickAlbum.launch("image/*") } }
                        .tryShow(supportFragmentManager)
                }

                override fun onDismissWithoutChoice() {}
            }
        }.show(supportFragmentManager, "pick_type")
    }

    private fun editNickname() {
        // The dialog starts with the nickname as it is currently shown.
        val input = EditText(this).apply { setText(binding.tvNickname.text) }
        AlertDialog.Builder(this)
            .setTitle("修改昵称")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                val viewModel = getViewModel<EditProfileViewModel>()
                // Only the nickname is set here, so submit sends no other field. A blank entry is
                // trimmed to an empty string, which is still sent.
                viewModel.profileRequest.nickname = input.text.toString().trim()
                viewModel.submit()
            }
            .show()
    }

    companion object {
        /** Loads the profile again and shows it. */
        @JvmStatic
        fun refreshProfile(activity: EditProfileActivity) {
            // load overwrites every uiState row with the server's answer, including the saved
            // avatar address.
            activity.getViewModel<EditProfileViewModel>().load()
        }
    }
}
