/*
 * Routes further LiveData changes from the short-video play screen to a handler chosen by the
 * construction type. The handlers cover an API error, an operation config that prepares the
 * member-expiry dialog, the follow state, and app configs. The follow handler recomputes the VIP
 * tip and message and, depending on unlock state, moves or replays the current page. It then
 * refreshes unlock views and swaps the VIP jump observer for one carrying the new follow value.
 * Config flags are written to the ConfigPresenter store as SHOW_VIP and SHOW_KB.
 */
package com.lordarix.duanju.ui.activity.shortvideo;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lib.base_module.User;
import com.lordarix.duanju.ad.core.PlayPageFromType;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.ConfigsBean;
import com.lordarix.duanju.data.response.OperationConfigBean;
import com.lordarix.duanju.data.response.RecommendVipBean;
import com.lordarix.duanju.data.response.TheaterDetailBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.ui.dialog.member.expire.MemberExpireDialog;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import api.ApiError;

import app.listeners.MultiObserver2;

import app.ads.PlayItem;

public final class ShortVideoEventObserver implements Observer {
    // Selects which observer body below handles the change
    public final int type;

    /**
     * Activity whose view model, play list, dialogs and lifecycle scope the handlers read and
     * change.
     */
    public final ShortVideoActivity2 activity;

    // Observer currently attached to the VIP jump event, replaced on each follow state change
    private Observer vipJumpObserver;

    /**
     * The type is final, so each instance always runs the same handler.
     */
    public ShortVideoEventObserver(ShortVideoActivity2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ShortVideoActivity2 shortVideoActivity2 = this.activity;
        switch (this.type) {
            case 0: {
                ApiError apiError = (ApiError) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // Error handling is deferred with launchWhenResumed, so an error that arrives
                // while the activity is in the background is processed once the activity is
                // resumed.
                LifecycleOwnerKt.getLifecycleScope(shortVideoActivity2)
                        .launchWhenResumed(new ShortVideoActivity2$initObserver$15$1(apiError, shortVideoActivity2, null));
                return;
            }
            case 1: {
                OperationConfigBean operationConfigBean = (OperationConfigBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // A null config leaves any earlier dialog in place; otherwise a new dialog
                // replaces it. The dialog is only built and stored here, not shown.
                if (operationConfigBean != null) {
                    String title = operationConfigBean.getTitle();
                    String desc = operationConfigBean.getDesc();
                    String picture = operationConfigBean.getPicture();
                    String button_picture = operationConfigBean.getButton_picture();
                    Integer user_group = operationConfigBean.getUser_group();
                    // A missing user group becomes 0, and a missing theater detail gives a theater
                    // id of 0 in the arguments.
                    int userGroup = user_group != null ? user_group.intValue() : 0;
                    TheaterDetailBean theaterDetailBean = shortVideoActivity2.getTheaterDetail();
                    int theaterId = theaterDetailBean != null ? theaterDetailBean.getId() : 0;
                    MemberExpireDialog memberExpireDialog = new MemberExpireDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", title);
                    bundle.putString("key_tip", desc);
                    bundle.putString("key_icon_url", picture);
                    bundle.putString("key_btn_url", button_picture);
                    bundle.putInt("key_user_group", userGroup);
                    bundle.putInt("key_theater_id", theaterId);
                    memberExpireDialog.setArguments(bundle);
                    shortVideoActivity2.setMemberExpireDialog(memberExpireDialog);
                }
                return;
            }
            case 2: {
                Boolean bool = (Boolean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                MutableLiveData<Boolean> mutableLiveData = ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).isFollowed();
                TheaterDetailBean theaterDetailBean = shortVideoActivity2.getTheaterDetail();
                boolean showVipTip;
                // The tip flag is true only for a VIP theater that is not followed and not
                // auto-playing (a null auto-play counts as not auto-playing), and then only if
                // show_vip_tip is not 2. E.g. VIP, unfollowed, show_vip_tip 1 gives true. The
                // result is written into the isFollowed LiveData.
                if ((theaterDetailBean != null ? theaterDetailBean.is_vip_theater() : false) && !bool
                        && !Objects.equals(((ShortVideoViewModel) shortVideoActivity2.getViewModel()).isAutoPlay().getValue(), Boolean.TRUE)) {
                    TheaterDetailBean theaterDetailBean2 = shortVideoActivity2.getTheaterDetail();
                    TheaterDetailBean.TheaterAuth theaterAuth;
                    boolean tipHidden = theaterDetailBean2 != null && (theaterAuth = theaterDetailBean2.getTheater_auth()) != null
                            && theaterAuth.getShow_vip_tip() == 2;
                    showVipTip = !tipHidden;
                } else {
                    showVipTip = false;
                }
                mutableLiveData.setValue(showVipTip);
                ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getFollowMessage().setValue(shortVideoActivity2.getVipTip(shortVideoActivity2.getTheaterDetail()));
                // When not followed, the page changes with -1 only if a detail is loaded, play
                // items exist and a current position is set.
                if (!bool) {
                    Log.i("lordaRixLog", "isNeedDetailBottomFeedAd");
                    if (shortVideoActivity2.getTheaterDetail() != null && shortVideoActivity2.getPlayItems().size() > 0
                            && shortVideoActivity2.getCurrentPosition() != -1) {
                        shortVideoActivity2.changePageAndPlay(-1, true);
                    }
                } else if (shortVideoActivity2.getTheaterDetail() != null) {
                    TheaterDetailItemBean theaterDetailItemBean = shortVideoActivity2.getCurrentTheaterItem();
                    int num = theaterDetailItemBean != null ? theaterDetailItemBean.getNum() : -1;
                    Log.i("lordaRixLog", "draw广告1");
                    // Users with the detail draw ad privilege hand off to removeAdItemAndPlay with
                    // the current episode number (-1 when there is none), run once the activity is
                    // resumed.
                    if (User.INSTANCE.isPassDetailDrawAdPrivilege()) {
                        PlayPageFromType playPageFromType = PlayPageFromType.UNDEFINE;
                        LifecycleOwnerKt.getLifecycleScope(shortVideoActivity2)
                                .launchWhenResumed((scope, continuation) -> ShortVideoActivity2RemoveAdItemAndPlayKt.removeAdItemAndPlay(shortVideoActivity2, num, continuation));
                    } else {
                        Log.i("lordaRixLog", "draw广告2");
                        // Index of the last play item showing the current episode
                        int index = -1;
                        int position = 0;
                        for (PlayItem playItem : shortVideoActivity2.getPlayItems()) {
                            TheaterDetailItemBean detail = playItem.getDetail();
                            if (detail != null && num == detail.getNum()) {
                                index = position;
                            }
                            position++;
                        }
                        // foundNum stays -1 when no item matched (index -1, so getOrNull returns
                        // null) or when the matched item has no detail.
                        int foundNum = -1;
                        PlayItem found = (PlayItem) CollectionsKt.getOrNull(shortVideoActivity2.getPlayItems(), index);
                        if (found != null) {
                            TheaterDetailItemBean detail = found.getDetail();
                            if (detail != null) {
                                foundNum = detail.getNum();
                            }
                        }
                        boolean locked;
                        // An episode counts as locked when it was not found or when the user has
                        // not unlocked its number; e.g. an episode 4 that is not unlocked gives
                        // locked true.
                        if (foundNum > 0) {
                            TheaterDetailBean theaterDetailBean3 = shortVideoActivity2.getTheaterDetail();
                            locked = !(theaterDetailBean3 != null && theaterDetailBean3.isUserUnlockTheaterByNum(foundNum));
                        } else {
                            locked = true;
                        }
                        // An unlocked episode needs no page change. A locked one is replayed at
                        // its own index when it is the current page; otherwise changePageAndPlay
                        // gets -1.
                        if (locked) {
                            if (shortVideoActivity2.getCurrentPosition() == index) {
                                shortVideoActivity2.changePageAndPlay(index, true);
                            } else {
                                shortVideoActivity2.changePageAndPlay(-1, true);
                            }
                        }
                    }
                }
                // Unlock views are refreshed after either branch, so they reflect the follow
                // change.
                shortVideoActivity2.refreshUnlockView();
                // The previous VIP jump observer is removed before the new one is added, so only
                // one observer, carrying the latest follow value, listens at a time. Observing
                // with the activity ties it to the activity's lifecycle.
                if (this.vipJumpObserver != null) {
                    ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getVipJump().removeObserver(this.vipJumpObserver);
                }
                this.vipJumpObserver = new MultiObserver2(1, bool, shortVideoActivity2);
                ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getVipJump().observe(shortVideoActivity2, this.vipJumpObserver);
                return;
            }
            case 3: {
                RecommendVipBean recommendVipBean = (RecommendVipBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                VipGoodsBean item = recommendVipBean.getItem();
                if (item != null) {
                    item.getPrice();
                }
                return;
            }
            default: {
                ConfigsBean configsBean = (ConfigsBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // Both recharge flags are stored as booleans in the shared store under SHOW_VIP
                // and SHOW_KB for later reads; the coin flag is also logged.
                boolean vip_recharge = configsBean.getVip_recharge();
                ConfigPresenter.getKv().encode("SHOW_VIP", vip_recharge);
                boolean vip_coin_recharge = configsBean.getVip_coin_recharge();
                ConfigPresenter.getKv().encode("SHOW_KB", vip_coin_recharge);
                String str = String.valueOf(vip_coin_recharge);
                Log.d("sfqwfw", str);
                return;
            }
        }
    }
}
