/*
 * Observer with three behaviours chosen by kind. Kind 0 ignores the observed value: it shows
 * MainActivity's gift dialog filled from the captured UnlockEvent, reports a show event, and wires
 * the close and unlock buttons. Kind 1 pushes an observed VipJumpBean into ShortVideoActivity2's
 * detail adapter and refreshes the unlock view. Any other kind forwards the observed Boolean to
 * SignInPresenter.showNewUserDialog. The target and payload casts must match the kind.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import activity.AppHelper;
import com.lordarix.duanju.data.response.member.VipJumpBean;
import com.lordarix.duanju.ui.activity.MainActivity;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter;
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType;
import com.lordarix.duanju.ui.dialog.signIn.SignInPresenter;
import com.lordarix.duanju.ui.view.TagImageView;
import gift.ActivityDialogBinding;
import event.UnlockEvent;
import listener.ClickWrapper;

public final class MultiObserver2 implements Observer {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiObserver2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                UnlockEvent unlockEvent = (UnlockEvent) this.payload;
                // The dialog is shown first and then filled, and every emission refills the same
                // dialog.
                mainActivity.getGiftDialog().show();
                ActivityDialogBinding activityDialogBinding = mainActivity.getGiftDialog();
                String coverUrl = unlockEvent.coverUrl;
                String unlockNum = unlockEvent.unlockNum;
                AppHelper.loadImageDefault(activityDialogBinding.getBinding().ivCover, coverUrl, 0, 6);
                TagImageView ivCover = activityDialogBinding.getBinding().ivCover;
                TagImageView.showTag(ivCover, "", 18);
                activityDialogBinding.getBinding().tvUnlockNum.setText(unlockNum);
                // The show report carries the same theater and chapter ids that the close button
                // reports later.
                mainActivity.getViewModel().postPopup("show", "", String.valueOf(unlockEvent.theaterId), String.valueOf(unlockEvent.chapterId));
                ActivityDialogBinding closeDialog = mainActivity.getGiftDialog();
                // New listeners are made on each emission and replace the old ones, so close and
                // unlock always act on the latest UnlockEvent.
                MultiClickListener multiClickListener = new MultiClickListener(0, mainActivity, unlockEvent);
                closeDialog.getBinding().ivClose.setOnClickListener(multiClickListener);
                ActivityDialogBinding unlockDialog = mainActivity.getGiftDialog();
                ClickWrapper clickWrapper = new ClickWrapper(2, mainActivity, unlockEvent);
                unlockDialog.getBinding().btnUnlock.setOnClickListener(clickWrapper);
                return;
            }
            case 1: {
                Boolean flag = (Boolean) this.target;
                ShortVideoActivity2 shortVideoActivity2 = (ShortVideoActivity2) this.payload;
                VipJumpBean jumpBean = (VipJumpBean) object;
                // flag is the Boolean captured at construction, not the observed value. Only a
                // null flag blocks the update; true and false are treated the same.
                if (flag != null) {
                    VideoDetailAdapter detailAdapter = shortVideoActivity2.getDetailAdapter();
                    // The adapter may not exist yet; refreshUnlockView runs either way.
                    if (detailAdapter != null) {
                        detailAdapter.setVipJumpBean(jumpBean);
                    }
                    shortVideoActivity2.refreshUnlockView();
                }
                return;
            }
            default:
                // The observed value is passed through unchanged, including null.
                SignInPresenter.showNewUserDialog((SignInPresenter) this.target, (SignInFromType) this.payload, (Boolean) object);
                return;
        }
    }
}
