/*
 * Builds and sends the feedback form. initView wires the inputs and clears the stored category,
 * initObserver hands the category list, the picture list and the submit result to the shared
 * observers, and initData loads the categories. A picked picture goes through upload, returns as
 * an event to onImageUploaded and is appended to images. submit then reads the stored category,
 * the trimmed texts and the picture addresses. handleBack and onSubmitResult are the companion's
 * entry points for closing the page.
 */
package com.lordarix.duanju.setting.feedback

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import com.lordarix.duanju.data.response.SignUrlBean
import com.lordarix.duanju.databinding.ActivityFeedBackBinding
import com.lordarix.duanju.databinding.FeedbackPicItemLayoutBinding
import holder.ValueHolder
import java.io.File
import kotlinx.coroutines.launch
import model.FeedbackItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** The view that adds a picture (hidden once three are there). */
val ActivityFeedBackBinding.imageAddLayout: View
    get() = root.findViewById<View>(R.id.add_pic)!!

/**
 * Submit feedback: the categories (USER_FEEDBACK_TAGS, FeedBackAdapter keeps the chosen ones
 * under "feedback_type"), the text, up to three pictures (each uploaded to an address from
 * GET_IMAGE_URL by FeedBackViewModel.uploadSignImg) and a contact; "提交" sends it
 * (SubmitFeedbackRequest). The lists and the result reach the page through the shared observers
 * (categories: DispatchingObserver 10, pictures: ObserverDispatcher 11, result: SwitchObserver 8).
 */
@Route(path = "/app/setting/feedback")
class FeedBackActivity : BaseActivity<FeedBackViewModel, ActivityFeedBackBinding>(R.layout.activity_feed_back) {

    @JvmField
    var feedBackAdapter: FeedBackAdapter? = null

    val imageAdapter = PicAdapter()

    /** The addresses of the uploaded pictures. */
    val images = MutableLiveData<List<String>>(emptyList())

    /**
     * Opens the system content picker; a cancelled pick gives a null Uri and uploads nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) upload(uri)
    }

    override fun statPageName(): String = "feedback_page"

    override fun showToolBar(): Boolean = false

    override fun registerEventBus(): Boolean = true

    override fun initView() {
        binding.setViewModel(viewModel)
        binding.toolBar.setCenterTitle("意见反馈")
        binding.toolBar.setBackClickListener(ClickDispatchListener(3, this))
        feedBackAdapter = viewModel.adapter
        binding.feedbackRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.typeRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.typeRecycler.adapter = imageAdapter
        binding.imageAddLayout.setOnClickListener {
            // Opens the picker only while fewer than MAX_IMAGES addresses are listed; pictures
            // still uploading are not counted here, so onImageUploaded checks the limit again.
            if (images.value.orEmpty().size < MAX_IMAGES) pickImage.launch("image/*")
        }
        // Shows the typed length over 200, for example 37/200; a null text counts as 0.
        binding.contentEdit.doAfterTextChanged { binding.counterText.text = "${it?.length ?: 0}/200" }
        binding.root.findViewById<View>(R.id.tv_submit)!!.setOnClickListener { submit() }
        // No category is chosen on a new form.
        ConfigPresenter.kv().encode("feedback_type", "")
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.tagList.observe(this, DispatchingObserver(10, this))
        images.observe(this, ObserverDispatcher<List<String>>(11, this))
        viewModel.submitSuccess.observe(this, SwitchObserver(8, this))
    }

    override fun initData() {
        // The tag request runs through rxHttpRequest with USER_FEEDBACK_TAGS as its request code,
        // and each returned name becomes a FeedbackItem in tagList.
        viewModel.rxHttpRequest {
            requestCode = NetUrl.USER_FEEDBACK_TAGS
            onRequest = {
                viewModel.tagList.value = RxHttp.get(NetUrl.USER_FEEDBACK_TAGS).toAwaitResponse<List<String>>().await()
                    .map { FeedbackItem(it) }
            }
        }
    }

    /** Copies the picture picked, asks for an upload address and uploads it there. */
    private fun upload(uri: Uri) {
        lifecycleScope.launch {
            try {
                // The picture is copied into the cache under a time-stamped name, so each pick
                // gets its own file path for uploadSignImg.
                val file = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                // A missing upload address ends the upload without a toast; only a thrown
                // exception shows the failure toast.
                val url = RxHttp.get(NetUrl.GET_IMAGE_URL).toAwaitResponse<SignUrlBean>().await().url ?: return@launch
                viewModel.uploadSignImg(url, file.absolutePath)
            } catch (e: Exception) {
                Toast.makeText(this@FeedBackActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** An uploaded picture's address (FeedBackViewModel posts it with code 1111). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUploaded(event: ValueHolder<*>) {
        // Any ValueHolder event reaches this subscriber, so non-String data and codes other than
        // 1111 are ignored.
        val url = event.data as? String ?: return
        if (event.code != 1111 || images.value.orEmpty().size >= MAX_IMAGES) return
        // A new list is assigned instead of changing the old one, so the LiveData emits. The size
        // check keeps the list at three addresses at most, even when several uploads finish late.
        images.value = images.value.orEmpty() + url
    }

    private fun submit() {
        // Reads the same key that initView clears, so with no category chosen an empty string is
        // sent.
        val category = ConfigPresenter.kv().decodeString("feedback_type", "").orEmpty()
        // Pictures go as one comma-joined string: two addresses a and b become a,b, and no
        // pictures give an empty string.
        viewModel.rxHttpRequest(
            SubmitFeedbackRequest(
                viewModel,
                category,
                binding.contentEdit.text.toString().trim(),
                binding.contactEdit.text.toString().trim(),
                images.value.orEmpty().joinToString(","),
            )
        )
    }

    /** The uploaded pictures; a picture's corner button takes it off. */
    inner class PicAdapter : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
        /**
         * Pictures are told apart by address alone, so an equal address counts as the same item
         * with the same content.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {
        inner class PicHolder(val binding: FeedbackPicItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PicHolder(FeedbackPicItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as PicHolder).binding
            val url = getItem(position)
            Glide.with(binding.picImage).load(url).placeholder(R.drawable.img_default).into(binding.picImage)
            /**
             * Removing by value drops only the first occurrence of this address from images.
             */
            binding.deleteButton.setOnClickListener { images.value = images.value.orEmpty() - url }
        }
    }

    companion object {
        const val defaultIndex = 0
        /**
         * Picture limit, checked before picking and again when an uploaded address arrives.
         */
        const val MAX_IMAGES = 3

        /** Back from the form: closes it without sending. */
        @JvmStatic
        fun handleBack(activity: FeedBackActivity) {
            activity.finish()
        }

        /** The submit request succeeded: thanks and close. */
        @JvmStatic
        fun onSubmitResult(activity: FeedBackActivity, success: Boolean) {
            // A failed result leaves the form open with its inputs kept.
            if (success) {
                Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                // RESULT_OK with an empty Intent tells the calling page that feedback was sent.
                activity.setResult(android.app.Activity.RESULT_OK, Intent())
                activity.finish()
            }
        }
    }
}
