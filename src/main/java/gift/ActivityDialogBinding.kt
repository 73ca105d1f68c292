package gift

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lordarix.duanju.databinding.DialogGiftBinding

/**
 * The ad-unlock gift pop-up of the main page: the unlocked drama's cover, how many episodes were
 * unlocked, a close mark and "继续观看"; the main page fills and wires [binding] before showing.
 */
class ActivityDialogBinding(activity: Activity) : Dialog(activity) {

    val binding: DialogGiftBinding = DialogGiftBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun show() {
        super.show()
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
