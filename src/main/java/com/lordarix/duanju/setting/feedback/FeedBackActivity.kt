package com.lordarix.duanju.setting.feedback

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.SwitchObserver
import kotlinx.coroutines.launch
import model.FeedbackItem
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Feedback form: the feedback types (USER_FEEDBACK_TAGS, several can be chosen), the text, up to
 * three pictures and a contact; "提交" sends it (UPLOAD_FEEDBACK). The lists and the submit result
 * reach the page through the shared observers (types: DispatchingObserver 10, pictures:
 * ObserverDispatcher 11, result: SwitchObserver 8).
 */
class FeedBackActivity : AppCompatActivity() {

    /** The views of the form. */
    class Views(
        val root: View,
        val typeRecycler: RecyclerView,
        val contentEdit: EditText,
        val imageRecycler: RecyclerView,
        val imageAddLayout: View,
        val contactEdit: EditText,
        val submitText: TextView,
    )

    lateinit var binding: Views

    @JvmField
    var feedBackAdapter: TypeAdapter? = null

    val imageAdapter = ImageAdapter()

    val feedbackTypes = MutableLiveData<List<FeedbackItem>>()
    val images = MutableLiveData<List<String>>(emptyList())
    val submitResult = MutableLiveData<Boolean>()

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            images.value = (images.value ?: emptyList()) + uri.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = buildViews()
        setContentView(binding.root)
        val typeAdapter = TypeAdapter()
        feedBackAdapter = typeAdapter
        binding.typeRecycler.adapter = typeAdapter
        binding.imageRecycler.adapter = imageAdapter
        binding.imageAddLayout.setOnClickListener { pickImage.launch("image/*") }
        binding.submitText.setOnClickListener { submit() }

        feedbackTypes.observe(this, DispatchingObserver(10, this))
        images.observe(this, ObserverDispatcher<List<String>>(11, this))
        submitResult.observe(this, SwitchObserver(8, this))
        loadTypes()
    }

    private fun loadTypes() {
        lifecycleScope.launch {
            val tags = try {
                RxHttp.get(NetUrl.USER_FEEDBACK_TAGS).toAwaitResponse<List<String>?>().await()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return@launch
            feedbackTypes.value = tags.map { FeedbackItem(it) }
        }
    }

    private fun submit() {
        val content = binding.contentEdit.text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(this, "请描述您遇到的问题", Toast.LENGTH_SHORT).show()
            return
        }
        val category = feedbackTypes.value.orEmpty().filter { it.selected.value == true }.joinToString(",") { it.label }
        binding.submitText.isEnabled = false
        lifecycleScope.launch {
            val ok = try {
                RxHttp.postJson(NetUrl.UPLOAD_FEEDBACK)
                    .add("category", category)
                    .add("content", content)
                    .add("contact", binding.contactEdit.text.toString().trim())
                    .add("images", images.value.orEmpty().joinToString(","))
                    .toAwaitResponse<Any?>().await()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            submitResult.value = ok
        }
    }

    private fun buildViews(): Views {
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics).toInt() }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(dp(16f), dp(16f), dp(16f), dp(16f))
        }
        fun label(text: String) = TextView(this).apply {
            this.text = text
            setTextColor(Color.parseColor("#FF222222"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(0, dp(12f), 0, dp(8f))
        }
        val back = TextView(this).apply {
            text = "‹ 意见反馈"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setOnClickListener { handleBack(this@FeedBackActivity) }
        }
        root.addView(back)
        root.addView(label("问题类型"))
        val typeRecycler = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@FeedBackActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        root.addView(typeRecycler)
        root.addView(label("问题描述"))
        val contentEdit = EditText(this).apply {
            hint = "请描述您遇到的问题"
            minLines = 4
            gravity = Gravity.TOP
        }
        root.addView(contentEdit)
        root.addView(label("图片（最多3张）"))
        val imageRow = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        val imageRecycler = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@FeedBackActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        imageRow.addView(imageRecycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val imageAdd = TextView(this).apply {
            text = "+"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setTextColor(Color.GRAY)
            background = GradientDrawable().apply { setStroke(dp(1f), Color.LTGRAY) }
        }
        imageRow.addView(imageAdd, LinearLayout.LayoutParams(dp(64f), dp(64f)))
        root.addView(imageRow)
        root.addView(label("联系方式"))
        val contactEdit = EditText(this).apply { hint = "手机号或微信（选填）" }
        root.addView(contactEdit)
        val submit = TextView(this).apply {
            text = "提交"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(0, dp(12f), 0, dp(12f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FFFF3B5C"))
                cornerRadius = dp(22f).toFloat()
            }
        }
        root.addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(24f)
        })
        return Views(root, typeRecycler, contentEdit, imageRecycler, imageAdd, contactEdit, submit)
    }

    /** Feedback types; a tap selects or unselects one. */
    class TypeAdapter : ListAdapter<FeedbackItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedbackItem>() {
        override fun areItemsTheSame(oldItem: FeedbackItem, newItem: FeedbackItem) = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: FeedbackItem, newItem: FeedbackItem) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                setPadding(28, 14, 28, 14)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = 16
                }
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val text = holder.itemView as TextView
            fun paint() {
                val selected = item.selected.value == true
                text.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FF666666"))
                text.background = GradientDrawable().apply {
                    setColor(if (selected) Color.parseColor("#FFFF3B5C") else Color.parseColor("#FFF2F2F2"))
                    cornerRadius = 40f
                }
            }
            text.text = item.label
            paint()
            text.setOnClickListener {
                item.selected.value = item.selected.value != true
                paint()
            }
        }
    }

    /** The chosen pictures, shown by name (their URIs). */
    class ImageAdapter : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = android.widget.ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(160, 160).apply { marginEnd = 16 }
                scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as android.widget.ImageView).setImageURI(android.net.Uri.parse(getItem(position)))
        }
    }

    companion object {
        const val defaultIndex = 0

        /** Back from the form: closes it without sending. */
        @JvmStatic
        fun handleBack(activity: FeedBackActivity) {
            activity.finish()
        }

        /** The answer of the submit request: thanks and close, or a retry hint. */
        @JvmStatic
        fun onSubmitResult(activity: FeedBackActivity, success: Boolean) {
            activity.binding.submitText.isEnabled = true
            if (success) {
                Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                activity.setResult(RESULT_OK, Intent())
                activity.finish()
            } else {
                Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
