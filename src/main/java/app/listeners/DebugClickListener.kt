/*
 * Runs one of four debug actions on DebugActivity, chosen by buttonId at construction. Values 0, 1
 * and 2 are matched exactly, and any other value runs the A/B flag toggle. Settings are stored
 * through SPUtils.put(value, key).
 */
package app.listeners

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lib.common.util.SPUtils
import com.lordarix.duanju.ui.activity.DebugActivity
import ext.setViewVisibleOrGone

class DebugClickListener(val activity: DebugActivity, val buttonId : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (buttonId) {
            0 -> {
                activity.apply {
                    binding.cbNewRandomuuid.isSelected = !binding.cbNewRandomuuid.isSelected
                    SPUtils.put(binding.cbNewRandomuuid.isSelected, "sp_key_new_random_uuid")
                    binding.btnClearRandomUUID.setViewVisibleOrGone(binding.cbNewRandomuuid.isSelected)

                    // Turning the random UUID option off also deselects and stores its save
                    // option, and stores an empty saved UUID.
                    if (!binding.cbNewRandomuuid.isSelected) {
                        binding.cbNewRandomuuidSave.isSelected = false
                        SPUtils.put(binding.cbNewRandomuuidSave.isSelected, "sp_key_new_random_uuid_save")
                        SPUtils.put("", "sp_key_random_uuid_from_save")
                    }
                }
            }
            1 -> {
                activity.apply {
                    val temp = binding.routerUrlInput.text.toString()
                    val url =
                        if (temp.isBlank()) null
                        else temp

                    // Blank input and opaque URIs such as "mailto:x" are ignored. The branch only
                    // rewrites the input text and does not navigate.
                    url?.takeUnless { Uri.parse(it).isOpaque }?.let {
                        var uri = Uri.parse(it)
                        val queryParameterNames = uri.queryParameterNames

                        val name = "dHiddenNavi"
                        if (!queryParameterNames.contains(name)) {
                            val later = if (queryParameterNames.isEmpty()) {
                                "$it?$name=1"
                            } else {
                                "$it&$name=1"
                            }

                            // 设置上去
                            binding.routerUrlInput.setText(later)
                        }

                    }
                }
            }
            2 -> {
                activity.apply {
                    // The clicked view must be a TextView. Clicking the text that is already the
                    // log filter stores an empty string, and clicking any other text stores that
                    // text.
                    val targetText = (v as TextView).text.toString()
                    val every =
                        if (targetText == logFilterText.value) ""
                        else targetText

                    SPUtils.put(every, "http_file_log_state")
                    this.logFilterText.value = every
                }
            }
            else -> {
                activity.apply {
                    // Works the same way as the log filter toggle, but for the forced A/B test
                    // flag stored under "ab_test_force".
                    val flag = (v as TextView).text.toString()
                    val target = if (flag == abTestFlag.value) "" else flag
                    SPUtils.put(target, "ab_test_force")
                    abTestFlag.value = target
                }
            }
        }
    }
}
