package com.lordarix.duanju.ui.dialog.feedback

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.databinding.DialogBarrageReportBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import kotlinx.coroutines.launch
import observers.ChangeObserver
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Barrage complaint: the reasons to pick from (SwitchObserver 18 binds them to
 * binding.recycler), "提交" sends the complaint for the barrage with the chosen reason, and the
 * result closes the dialog (ChangeObserver 3).
 */
class BarrageReportDialog : BaseDialogFragment() {

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun newInstance(barrageId: Long, content: String?): BarrageReportDialog =
            BarrageReportDialog().apply {
                arguments = Bundle().apply {
                    putLong("barrage_id", barrageId)
                    putString("content", content)
                }
            }
    }

    private lateinit var binding: DialogBarrageReportBinding

    val reasons = MutableLiveData<List<String>>()
    val reportResult = MutableLiveData<Boolean>()
    private var selected = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBarrageReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.setup {
            addType<String>(android.R.layout.simple_list_item_1)
            onBind {
                val text = itemView.findViewById<TextView>(android.R.id.text1) ?: return@onBind
                text.text = getModel<String>()
                text.setTextColor(if (modelPosition == selected) Color.parseColor("#FFFF3B5C") else Color.parseColor("#FF333333"))
            }
            onClick(android.R.id.text1) {
                selected = modelPosition
                adapter.notifyDataSetChanged()
            }
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSubmit.setOnClickListener { submit() }
        reasons.observe(viewLifecycleOwner, SwitchObserver(18, binding))
        reportResult.observe(viewLifecycleOwner, ChangeObserver(3, this))
        reasons.value = listOf("色情低俗", "政治敏感", "违法犯罪", "谩骂攻击", "垃圾广告", "剧透", "其他")
    }

    private fun submit() {
        val reason = reasons.value?.getOrNull(selected) ?: return
        val barrageId = arguments?.getLong("barrage_id") ?: 0L
        val content = arguments?.getString("content").orEmpty()
        binding.tvSubmit.isEnabled = false
        lifecycleScope.launch {
            val ok = try {
                RxHttp.postJson(NetUrl.UPLOAD_FEEDBACK)
                    .add("category", "弹幕投诉")
                    .add("content", "$reason|$barrageId|$content")
                    .toAwaitResponse<Any?>().await()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            binding.tvSubmit.isEnabled = true
            reportResult.value = ok
        }
    }
}
