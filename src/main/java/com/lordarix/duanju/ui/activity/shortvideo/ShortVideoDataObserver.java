/*
 * Routes LiveData changes from the short-video play screen to one handler, chosen by the type
 * number given at construction. Case 0 reports a closed float window. Case 1 applies an ad unlock
 * and moves to the first newly unlocked episode. Case 2 maintains the bottom placeholder row after
 * a page of results. Case 3 drives a member discount countdown, case 4 may start a draw ad, and
 * case 5 opens the VIP recharge dialog. Any other number treats the value as retention data and
 * shows the retention dialog. Every handler reads and changes state on the ShortVideoActivity2 it
 * was built with, and several share values through the ConfigPresenter key-value store.
 */
package com.lordarix.duanju.ui.activity.shortvideo;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.app.presenter.DeliveryUserPresent;
import com.lordarix.duanju.app.presenter.ServerTimePresent;
import com.lordarix.duanju.data.response.KbData;
import com.lordarix.duanju.data.response.RetentionBean;
import com.lordarix.duanju.data.response.TheaterAdUnlockBean;
import com.lordarix.duanju.data.response.TheaterDetailBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.data.response.TheaterUnlockInfo;
import com.lordarix.duanju.data.response.member.MemberActivitiesBean;
import com.lordarix.duanju.data.response.member.VipGoodsListBean;
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog;
import com.lordarix.duanju.ui.view.RetentionDialog;
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel;

import app.ads.PlayItem;

import app.util.CommonUtils;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.List;
import event.UnlockEvent;
import org.greenrobot.eventbus.EventBus;
import java.util.Objects;

public final class ShortVideoDataObserver implements Observer {
    // Selects which observer body below handles the change
    public final int type;

    /**
     * Activity whose view model, play list, dialogs and lifecycle scope every handler reads or
     * changes; the observer holds it for as long as the observer lives.
     */
    public final ShortVideoActivity2 activity;

    /**
     * The type is final, so one instance always dispatches to the same handler for every change it
     * receives.
     */
    public ShortVideoDataObserver(ShortVideoActivity2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Casts obj to the class the selected handler expects, so a value of another class throws
     * ClassCastException. Cases 0, 2 and 3 check for a null value; the other cases use the value
     * as given.
     */
    @Override
    public final void onChanged(Object obj) {
        ShortVideoActivity2 shortVideoActivity2 = this.activity;
        switch (this.type) {
            case 0: {
                Boolean bool = (Boolean) obj;
                // Only an explicit FALSE triggers the close report; TRUE and null do nothing.
                if (Objects.equals(bool, Boolean.FALSE)) {
                    ShortVideoViewModel shortVideoViewModel = (ShortVideoViewModel) shortVideoActivity2.getViewModel();
                    String originSource = ConfigPresenter.INSTANCE.getOriginSource();
                    // The stored layer id falls back to empty text when the store returns null, so
                    // the report never carries a null for it.
                    String decodeString = ConfigPresenter.getKv().decodeString("ORINGIN_ID", "");
                    if (decodeString == null) {
                        decodeString = "";
                    }
                    String originPrice = ConfigPresenter.INSTANCE.getOriginPrice();
                    String skuId = ConfigPresenter.INSTANCE.getSkuId();
                    TheaterDetailItemBean theaterDetailItemBean = shortVideoActivity2.getCurrentTheaterItem();
                    // With no current item, String.valueOf of a null Integer yields the text
                    // "null", and that text is sent as the parent id and the episode id.
                    String parentId = String.valueOf(theaterDetailItemBean != null ? Integer.valueOf(theaterDetailItemBean.getParent_id()) : null);
                    TheaterDetailItemBean theaterDetailItemBean2 = shortVideoActivity2.getCurrentTheaterItem();
                    shortVideoViewModel.postFloatWindow("close", originSource, decodeString, originPrice, skuId, parentId,
                            String.valueOf(theaterDetailItemBean2 != null ? Integer.valueOf(theaterDetailItemBean2.getId()) : null),
                            String.valueOf(shortVideoActivity2.theaterNum));
                }
                return;
            }
            case 1: {
                TheaterAdUnlockBean theaterAdUnlockBean = (TheaterAdUnlockBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // Set before any check, so a market check is left pending even when the unlock
                // belongs to another theater or carries no episodes.
                shortVideoActivity2.setPendingMarketCheck(true);
                TheaterDetailBean theaterDetailBean = shortVideoActivity2.getTheaterDetail();
                if (theaterDetailBean != null) {
                    int id = theaterDetailBean.getId();
                    Integer theater_parent_id = theaterAdUnlockBean.getTheater_parent_id();
                    // The unlock applies only when its theater parent id equals the loaded
                    // theater's id; a null parent id, another theater, or no loaded detail ends
                    // the handler here.
                    if (theater_parent_id != null && id == theater_parent_id.intValue()) {
                        // The count of ad-given unlocks drops by one but is never decremented from
                        // 0; e.g. 2 becomes 1, while 0 stays 0.
                        if (theaterDetailBean.getAd_present_unlock_number() != 0) {
                            theaterDetailBean.setAd_present_unlock_number(theaterDetailBean.getAd_present_unlock_number() - 1);
                        }
                        // Any recharge dialog that is showing is dismissed once a matching unlock
                        // arrives, even when the unlock list turns out to be empty.
                        Dialog dialog = shortVideoActivity2.getVipRechargeDialog();
                        if (dialog != null && dialog.isShowing()) {
                            NewVipRechargeDialog newVipRechargeDialog = shortVideoActivity2.getVipRechargeDialog();
                            if (newVipRechargeDialog != null) {
                                newVipRechargeDialog.dismiss();
                            }
                        }
                        List<TheaterUnlockInfo> unlock_theaters = theaterAdUnlockBean.getUnlock_theaters();
                        // A null or empty unlock list still uses up one ad unlock count above, but
                        // adds nothing to the detail and posts no event, toast or scroll.
                        if (!(unlock_theaters == null || unlock_theaters.isEmpty())) {
                            theaterDetailBean.addUnlockTheater(unlock_theaters);
                            int size = unlock_theaters.size();
                            // The main page turns the ad unlock into its gift dialog (MainActivity.GiftChangeEvent).
                            EventBus.getDefault().post(new UnlockEvent(id, unlock_theaters.get(0).getNum() != null ? unlock_theaters.get(0).getNum() : 0,
                                    unlock_theaters.get(0).getTheater_id(), theaterDetailBean.getCover_url(), String.valueOf(size)));
                            // A null episode number counts as 0, both for the toast text and for
                            // the search below.
                            Integer firstNum = unlock_theaters.get(0).getNum();
                            int intValue = firstNum != null ? firstNum.intValue() : 0;
                            Integer lastNum = unlock_theaters.get(unlock_theaters.size() - 1).getNum();
                            int intValue2 = lastNum != null ? lastNum.intValue() : 0;
                            // A single unlocked episode shows only its number, while several show
                            // a range from the first list entry to the last; e.g. entries 3, 4, 5
                            // give 3 ~ 5. The range follows list order, not the minimum and
                            // maximum.
                            if (size == 1) {
                                CommExtKt.showToast("恭喜您可直接观看第" + intValue + "集", null, null, 7);
                            } else {
                                CommExtKt.showToast("恭喜您可直接观看第" + intValue + " ~ " + intValue2 + " 集", null, null, 7);
                            }
                            // Index of the first play item showing the first unlocked episode
                            int index = -1;
                            int position = 0;
                            // Linear scan in list order; play items without detail never match, so
                            // the first item whose episode number equals the first unlocked one
                            // wins.
                            for (PlayItem playItem : shortVideoActivity2.getPlayItems()) {
                                TheaterDetailItemBean detail = playItem.getDetail();
                                if (detail != null && detail.getNum() == intValue) {
                                    index = position;
                                    break;
                                }
                                position++;
                            }
                            CommonUtils.logXError("find index:" + index + " isUnlock" + shortVideoActivity2.isUnlocked(intValue), "okhttp.log.");
                            // When the episode is not in the play list, the index stays -1 and the
                            // target falls back to 0, the first item.
                            int target = index >= 0 ? index : 0;
                            // Unlock indicators are refreshed before the coroutine starts. The
                            // coroutine receives the target index and runs in the activity's
                            // lifecycle scope, so it is cancelled when the activity is destroyed.
                            shortVideoActivity2.refreshUnlockView();
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(shortVideoActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new ShortVideoActivity2$theaterAdSave$1$1$1$1(target, shortVideoActivity2, null));
                            return;
                        }
                    }
                }
                return;
            }
            case 2: {
                List list = (List) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // removeDrawAd runs first, so the last-item check below sees the list as it stands
                // after that call.
                ShortVideoActivity2RemoveDrawAdKt.removeDrawAd(shortVideoActivity2);
                // With an empty play list, no row is removed or appended.
                if (!shortVideoActivity2.getPlayItems().isEmpty()) {
                    PlayItem lastItem = CollectionsKt.lastOrNull(shortVideoActivity2.getPlayItems());
                    // Type 100 is the same type used for the bottom row appended below, so this
                    // detects a bottom row left from an earlier page.
                    boolean isBottomItem = lastItem != null && lastItem.type == 100;
                    // Only an empty or null result removes a trailing bottom row.
                    // notifyItemRemoved takes the old last index, which equals the new size after
                    // removal; e.g. 6 items become 5 and position 5 is reported.
                    if ((list == null || list.isEmpty()) && isBottomItem) {
                        CollectionsKt.removeLast(shortVideoActivity2.getPlayItems());
                        RecyclerView.Adapter adapter = shortVideoActivity2.getDetailAdapter();
                        if (adapter != null) {
                            adapter.notifyItemRemoved(shortVideoActivity2.getPlayItems().size());
                        }
                    }
                    // While a play position is set (not -1), a bottom row of type 100 is appended,
                    // and its index, size minus one, is reported as inserted.
                    if (shortVideoActivity2.getPlayPosition() != -1) {
                        shortVideoActivity2.getPlayItems().add(new PlayItem(null, "", 100));
                        Log.i("lordaRixLog", "插入mPlayItemList数据bottom " + shortVideoActivity2.getPlayItems().size() + " " + shortVideoActivity2.getPlayItems());
                        RecyclerView.Adapter adapter2 = shortVideoActivity2.getDetailAdapter();
                        if (adapter2 != null) {
                            adapter2.notifyItemInserted(shortVideoActivity2.getPlayItems().size() - 1);
                        }
                    }
                }
                return;
            }
            case 3: {
                MemberActivitiesBean memberActivitiesBean = (MemberActivitiesBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                ServerTimePresent serverTimePresent = ServerTimePresent.INSTANCE;
                // Any missing piece resets the countdown: a null bean, a non-positive offer value,
                // missing goods, an unknown server time, or no time left. The remaining seconds
                // are the offer value minus server time in seconds; e.g. 1700000600 minus
                // 1700000000000 ms / 1000 gives 600.
                if (memberActivitiesBean == null || memberActivitiesBean.getPrice_off_duration_seconds() <= 0 || memberActivitiesBean.getGoods_item() == null || serverTimePresent.getServerTimeMillis() <= 0 || memberActivitiesBean.getPrice_off_duration_seconds() - (serverTimePresent.getServerTimeMillis() / 1000) <= 0) {
                    ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getWatchDuration().setValue(0L);
                    ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getPriceText().setValue(new SpannableStringBuilder(""));
                    Job job = shortVideoActivity2.getCouponCountDownJob();
                    if (job != null) {
                        job.cancel(null);
                    }
                    return;
                }
                ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getWatchDuration().setValue(Long.valueOf(memberActivitiesBean.getPrice_off_duration_seconds() - (serverTimePresent.getServerTimeMillis() / 1000)));
                ((ShortVideoViewModel) shortVideoActivity2.getViewModel()).getPriceText().setValue(shortVideoActivity2.formatCountDown(memberActivitiesBean.getPrice_off_duration_seconds() - (serverTimePresent.getServerTimeMillis() / 1000)));
                shortVideoActivity2.countDownTimerStart();
                return;
            }
            case 4: {
                Boolean bool2 = (Boolean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // Runs only when the value is true and draw ads are enabled in
                // DeliveryUserPresent. launchWhenResumed holds the work until the activity is
                // resumed.
                if (bool2 && DeliveryUserPresent.drawAdEnabled) {
                    LifecycleOwnerKt.getLifecycleScope(shortVideoActivity2)
                            .launchWhenResumed(new ShortVideoActivity2$initObserver$4$1(shortVideoActivity2, null));
                }
                return;
            }
            case 5: {
                VipGoodsListBean vipGoodsListBean = (VipGoodsListBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // When goods arrive, any pending open-VIP click job is cancelled and VIP clicks
                // are allowed again.
                Job job2 = shortVideoActivity2.getOpenVipClickJob();
                if (job2 != null) {
                    job2.cancel(null);
                }
                shortVideoActivity2.setVipClickAllowed(true);
                Log.d("safaqwf", "结果");
                // The dialog is created only once and then reused, so its callback keeps the goods
                // from the first arrival; later arrivals reach the dialog only through
                // showWithGoods.
                if (shortVideoActivity2.getVipRechargeDialog() == null) {
                    NewVipRechargeDialog newVipRechargeDialog2 = new NewVipRechargeDialog(shortVideoActivity2);
                    newVipRechargeDialog2.setCallback(new ShowVipPayDialogListener(shortVideoActivity2, vipGoodsListBean, newVipRechargeDialog2));
                    shortVideoActivity2.setVipRechargeDialog(newVipRechargeDialog2);
                }
                // The theater id, the current episode id (the text "null" when there is none) and
                // theaterNum are stored as text under vid, eid and sort before the dialog is
                // shown.
                ConfigPresenter.getKv().encode("vid", String.valueOf(shortVideoActivity2.theaterId));
                TheaterDetailItemBean theaterDetailItemBean6 = shortVideoActivity2.getCurrentTheaterItem();
                String episodeId = String.valueOf(theaterDetailItemBean6 != null ? Integer.valueOf(theaterDetailItemBean6.getId()) : null);
                ConfigPresenter.getKv().encode("eid", episodeId);
                ConfigPresenter.getKv().encode("sort", String.valueOf(shortVideoActivity2.theaterNum));
                NewVipRechargeDialog newVipRechargeDialog3 = shortVideoActivity2.getVipRechargeDialog();
                if (newVipRechargeDialog3 != null) {
                    TheaterDetailBean theaterDetailBean2 = shortVideoActivity2.getTheaterDetail();
                    KbData kbData;
                    Integer kbUnlockCost;
                    int unlockCost;
                    // The unlock cost comes from the theater's kb data and falls back to 0 when
                    // the detail, the kb data or the cost is missing.
                    if (theaterDetailBean2 != null && (kbData = theaterDetailBean2.getKb_data()) != null
                            && (kbUnlockCost = kbData.getKb_unlock_cost()) != null) {
                        unlockCost = kbUnlockCost;
                    } else {
                        unlockCost = 0;
                    }
                    newVipRechargeDialog3.showWithGoods(vipGoodsListBean, false, unlockCost);
                }
                return;
            }
            default: {
                RetentionBean retentionBean = (RetentionBean) obj;
                int defaultIndex = ShortVideoActivity2.defaultIndex;
                // A created_at of 0 means there is no offer: the drag view is hidden, and nothing
                // is stored, shown or reported.
                if (retentionBean.getCreated_at() != 0) {
                    RetentionDialog retentionDialog = shortVideoActivity2.getRetentionDialog();
                    if (retentionDialog != null) {
                        // The callback is set only on an existing dialog; with a null dialog, both
                        // the callback and the display are skipped.
                        retentionDialog.setCallback(new ShortVideoActivity2$initData$6$1(shortVideoActivity2, retentionBean));
                    }
                    // The dialog shows when the bean asks for it, or when ORINGIN_ISWAN is false
                    // or unset. Only is_show false together with ORINGIN_ISWAN true refreshes the
                    // drag view instead.
                    if (retentionBean.is_show() || !ConfigPresenter.getKv().decodeBool("ORINGIN_ISWAN", false)) {
                        RetentionDialog retentionDialog2 = shortVideoActivity2.getRetentionDialog();
                        if (retentionDialog2 != null) {
                            retentionDialog2.showWithGoods(retentionBean.getGood(), retentionBean.getCreated_at(), retentionBean.getDuration());
                        }
                    } else {
                        shortVideoActivity2.refreshDragView();
                    }
                    // Binding and storing happen whether or not the dialog was shown.
                    shortVideoActivity2.bindVipGoods(retentionBean.getGood(), retentionBean.getCreated_at(), retentionBean.getDuration());
                    ConfigPresenter.INSTANCE.setOriginAtTime(retentionBean.getCreated_at());
                    ConfigPresenter.getKv().encode("ORINGIN_DURATION_TIME", retentionBean.getDuration());
                    // A null name or price is stored as empty text, while the report below uses
                    // String.valueOf, which sends the text "null" for a null price.
                    String product_name = retentionBean.getGood().getProduct_name();
                    if (product_name == null) {
                        product_name = "";
                    }
                    ConfigPresenter.getKv().encode("ORINGIN_NAME", product_name);
                    String price = retentionBean.getGood().getPrice();
                    if (price == null) {
                        price = "";
                    }
                    ConfigPresenter.getKv().encode("ORINGIN_PRICE", price);
                    // The sku id and ORINGIN_ID are written here; case 0 reads ORINGIN_ID back,
                    // together with the sku id, when it reports a closed float window.
                    ConfigPresenter.INSTANCE.setSkuId(String.valueOf(retentionBean.getGood().getProduct_id()));
                    String userLayerId = String.valueOf(retentionBean.getUser_layer_id());
                    ConfigPresenter.getKv().encode("ORINGIN_ID", userLayerId);
                    ShortVideoViewModel shortVideoViewModel2 = (ShortVideoViewModel) shortVideoActivity2.getViewModel();
                    String originSource2 = ConfigPresenter.INSTANCE.getOriginSource();
                    String layerId = String.valueOf(retentionBean.getUser_layer_id());
                    String productId = String.valueOf(retentionBean.getGood().getProduct_id());
                    String goodPrice = String.valueOf(retentionBean.getGood().getPrice());
                    String marketPrice = String.valueOf(retentionBean.getGood().getMarket_price());
                    TheaterDetailItemBean theaterDetailItemBean7 = shortVideoActivity2.getCurrentTheaterItem();
                    String parentId = String.valueOf(theaterDetailItemBean7 != null ? Integer.valueOf(theaterDetailItemBean7.getParent_id()) : null);
                    TheaterDetailItemBean theaterDetailItemBean8 = shortVideoActivity2.getCurrentTheaterItem();
                    // A show event is reported for every offer with a non-zero created_at; an open
                    // float window event follows only when is_show is true.
                    shortVideoViewModel2.postPopupClick("show", "", originSource2, layerId, productId, goodPrice, marketPrice, parentId,
                            String.valueOf(theaterDetailItemBean8 != null ? Integer.valueOf(theaterDetailItemBean8.getId()) : null),
                            String.valueOf(shortVideoActivity2.theaterNum));
                    if (retentionBean.is_show()) {
                        ShortVideoViewModel shortVideoViewModel3 = (ShortVideoViewModel) shortVideoActivity2.getViewModel();
                        String originSource3 = ConfigPresenter.INSTANCE.getOriginSource();
                        String layerId2 = String.valueOf(retentionBean.getUser_layer_id());
                        String productId2 = String.valueOf(retentionBean.getGood().getProduct_id());
                        String goodPrice2 = String.valueOf(retentionBean.getGood().getPrice());
                        TheaterDetailItemBean theaterDetailItemBean9 = shortVideoActivity2.getCurrentTheaterItem();
                        String parentId2 = String.valueOf(theaterDetailItemBean9 != null ? Integer.valueOf(theaterDetailItemBean9.getParent_id()) : null);
                        TheaterDetailItemBean theaterDetailItemBean10 = shortVideoActivity2.getCurrentTheaterItem();
                        shortVideoViewModel3.postFloatWindow("open", originSource3, layerId2, productId2, goodPrice2, parentId2,
                                String.valueOf(theaterDetailItemBean10 != null ? Integer.valueOf(theaterDetailItemBean10.getId()) : null),
                                String.valueOf(shortVideoActivity2.theaterNum));
                    }
                } else {
                    shortVideoActivity2.hideDragView();
                }
                return;
            }
        }
    }
}
