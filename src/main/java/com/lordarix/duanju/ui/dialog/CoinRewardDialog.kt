/*
 * Shows a non-cancelable, full-width, centered coin reward dialog built from a JSRewardDialogBean.
 * onCreate fills in the texts, with the coin amount highlighted inside the title, and routes the
 * close and double buttons to the onCancel and onDoubleClick callbacks. It then starts three
 * animations: a flash rotate-and-scale set, the Lottie animation and a pulse on the double button.
 * The flash set is stored in flashAnimatorSet and shared with the lifecycle. onStop cancels it,
 * and onStart restarts it only if it is not already running.
 */
package com.lordarix.duanju.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import animation.FlashAnimatorListener
import appcontext.AppContext
import app.util.CommonUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.JSRewardDialogBean
import com.lordarix.duanju.databinding.DialogCoinWidgetBinding
import unnamed.setThrottledClickListener

class CoinRewardDialog(
    context: Context,
    contentBean: JSRewardDialogBean,
    private val onDoubleClick: ((dialog: Dialog) -> Unit),
    private val onCancel: ((dialog: Dialog) -> Unit)
) : Dialog(context, R.style.dialog_default_style) {

    private val rewardBean = contentBean

    /**
     * Stays null until onCreate runs, so onStart and onStop do nothing before the dialog is
     * created.
     */
    private var flashAnimatorSet: AnimatorSet? = null

    override fun onStart() {
        super.onStart()
        // onCreate has already started the set before the first onStart, so this only restarts it
        // after onStop has cancelled it.
        flashAnimatorSet?.let { if (!it.isStarted) it.start() }
    }

    override fun onStop() {
        // The rotation repeats forever, so it has to be cancelled explicitly when the dialog
        // stops.
        flashAnimatorSet?.cancel()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.CENTER)
        // This throws if the dialog has no window.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val binding = DialogCoinWidgetBinding.inflate(layoutInflater)

        val description = rewardBean.title
        val showCoins = rewardBean.coin.toString()
        // Uses the first match. For a title "Get 500 coins" with coin 500, the span covers indices
        // 4 to 7. When the title lacks the amount, indexOf returns -1.
        val coinStartIndex = description.indexOf(showCoins)
        val coinEndIndex = coinStartIndex + showCoins.length

        val spannableString = SpannableStringBuilder()
        spannableString.append(description)

        // Highlight the coin amount only when the title actually contains it
        if (coinStartIndex >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFE040")),
                coinStartIndex,
                coinEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The second argument is true, so the size is 30dp rather than 30px.
            spannableString.setSpan(
                AbsoluteSizeSpan(30, true),
                coinStartIndex,
                coinEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val spanned = SpannedString(spannableString)

        binding.tvContent.text = spanned
        binding.tvCoins.text = AppContext.get().getString(R.string.coins_num, showCoins)
        binding.tvCoinsExtra.text =
            AppContext.get().getString(R.string.coins_num, rewardBean.remark)
        binding.btnDouble.text = rewardBean.buttonTitle

        binding.ivClose.setThrottledClickListener { onCancel(this) }
        binding.btnDouble.setThrottledClickListener { onDoubleClick(this) }

        // The listener is registered before playAnimation is called below, so the end of the first
        // run is observed.
        binding.simpleLottie.addAnimatorListener(AnimationEndListener(binding))

        setContentView(binding.root)

        // Spins a full turn every 2000ms, which is 180 degrees per second at a linear rate, with
        // no end.
        val rotationAnimator = ObjectAnimator.ofFloat(binding.ivFlash, View.ROTATION, 0f, 360f)
            .setDuration(2000)
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.repeatCount = ValueAnimator.INFINITE

        rotationAnimator.addListener(FlashAnimatorListener(binding))

        // Runs alongside the rotation, so the flash grows from nothing to full size during the
        // first 400ms while it is already spinning.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.ivFlash, View.SCALE_X, 0f, 1f)
            .setDuration(400)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.ivFlash, View.SCALE_Y, 0f, 1f)
            .setDuration(400)

        val initialAnimatorSet = AnimatorSet()
        // Because the rotation never finishes, the set never ends on its own. Only cancel() in
        // onStop stops it.
        initialAnimatorSet.playTogether(rotationAnimator, scaleXAnimator, scaleYAnimator)

        flashAnimatorSet = initialAnimatorSet
        initialAnimatorSet.start()
        binding.simpleLottie.playAnimation()
        CommonUtils.startPulseAnimation(binding.btnDouble)
    }
}
