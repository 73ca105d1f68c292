/*
 * Observer for the main screen's retention offer, chosen by kind. Kind 0 reports a close event for
 * the float window when the value is FALSE. Kind 1 clears the pending pay bean on any emission.
 * Any other kind takes a RetentionBean. With a non-zero created_at it wires the retention dialog's
 * callback, may show the dialog, binds the goods, stores the offer in ConfigPresenter's key-value
 * store and reports show or open events; with a zero created_at it hides the drag view and resets
 * the origin time. The ORINGIN_ID stored by the default kind is what kind 0 later reads back.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.lib.base_module.baseUI.BaseViewModelActivity;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.RetentionBean;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.ui.activity.MainActivity;
import com.lordarix.duanju.ui.activity.MainActivityRetentionCallback;
import com.lordarix.duanju.ui.view.RetentionDialog;
import com.lordarix.duanju.ui.viewmodel.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RetentionObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    public RetentionObserver(MainActivity mainActivity, int n3) {
        this.kind = n3;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                BaseViewModelActivity baseActivity = this.activity;
                // Only an exact FALSE reports; TRUE and null do nothing.
                if (Intrinsics.areEqual(value, Boolean.FALSE)) {
                    MainViewModel viewModel = (MainViewModel) baseActivity.getViewModel();
                    String originSource = ConfigPresenter.getOriginSource();
                    // decodeString may still return null despite the default, so the next line
                    // maps null to "".
                    String originId = ConfigPresenter.getKv().decodeString("ORINGIN_ID", "");
                    viewModel.postFloatWindow("close", originSource, originId == null ? "" : originId,
                            ConfigPresenter.getSkuId(), ConfigPresenter.getOriginPrice());
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                mainActivity.setPendingPayBean(null);
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                RetentionBean bean = (RetentionBean) value;
                // Zero goes to the else branch, which hides the drag view and stores 0 as the
                // origin time.
                if (bean.getCreated_at() != 0) {
                    RetentionDialog retentionDialog = mainActivity.getRetentionDialog();
                    if (retentionDialog != null) {
                        retentionDialog.setCallback(new MainActivityRetentionCallback(mainActivity, bean));
                    }
                    VipGoodsBean good = bean.getGood();
                    int createdAt = bean.getCreated_at();
                    int duration = bean.getDuration();
                    boolean isShow = bean.is_show();
                    // The dialog shows when the stored ORINGIN_ISHOW is false or the bean's
                    // is_show is true. If getKv() returns null, the left side compares null with
                    // FALSE and is false, so is_show alone decides.
                    if (Intrinsics.areEqual(ConfigPresenter.getKv() != null
                            ? Boolean.valueOf(ConfigPresenter.getKv().decodeBool("ORINGIN_ISHOW"))
                            : null, Boolean.FALSE) || isShow) {
                        mainActivity.hideDragView();
                        // The order id is reset to "" before the dialog is shown with the new
                        // goods.
                        ConfigPresenter.setOrderId("");
                        RetentionDialog dialog = mainActivity.getRetentionDialog();
                        if (dialog != null) {
                            dialog.showWithGoods(good, createdAt, duration);
                        }
                    }
                    // The goods are bound whether or not the dialog was shown.
                    mainActivity.bindVipGoods(bean.getGood(), bean.getCreated_at(), bean.getDuration());
                    ConfigPresenter.setOriginAtTime(bean.getCreated_at());
                    int durationTime = bean.getDuration();
                    // These key-value writes store the offer's duration, name, price and layer id,
                    // and kind 0 reads ORINGIN_ID back.
                    ConfigPresenter.getKv().encode("ORINGIN_DURATION_TIME", durationTime);
                    String productName = bean.getGood().getProduct_name();
                    // A null product name or price is stored as "".
                    String name = productName == null ? "" : productName;
                    ConfigPresenter.getKv().encode("ORINGIN_NAME", name);
                    String price = bean.getGood().getPrice();
                    String priceValue = price != null ? price : "";
                    ConfigPresenter.getKv().encode("ORINGIN_PRICE", priceValue);
                    String userLayerId = String.valueOf(bean.getUser_layer_id());
                    ConfigPresenter.getKv().encode("ORINGIN_ID", userLayerId);
                    ConfigPresenter.setSkuId(String.valueOf(bean.getGood().getProduct_id()));
                    // String.valueOf turns a null price into "null" here, unlike the "" stored
                    // above.
                    mainActivity.getViewModel()
                            .postPopupClick("show", "", ConfigPresenter.getOriginSource(),
                                    String.valueOf(bean.getUser_layer_id()),
                                    String.valueOf(bean.getGood().getProduct_id()),
                                    String.valueOf(bean.getGood().getPrice()),
                                    String.valueOf(bean.getGood().getMarket_price()));
                    // The open event is posted only when is_show is true, even if the stored flag
                    // caused the dialog to show.
                    if (bean.is_show()) {
                        mainActivity.getViewModel()
                                .postFloatWindow("open", ConfigPresenter.getOriginSource(),
                                        String.valueOf(bean.getUser_layer_id()),
                                        String.valueOf(bean.getGood().getProduct_id()),
                                        String.valueOf(bean.getGood().getPrice()));
                    }
                } else {
                    mainActivity.hideDragView();
                    ConfigPresenter.setOriginAtTime(0);
                }
                return;
            }
        }
    }
}
