/*
 * Observes androidx lifecycle values for the KB recharge screen, with one class serving two roles
 * chosen by type. With type 0 it fills the goods list and, when ConfigPresenter allows payment,
 * decides which item to check. With any other type it reacts to an order pay-info result by
 * opening the payment dialog. The selection state it reads and writes lives on the activity as
 * selectedIndex and restoredIndex.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.Resource;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.data.response.member.VipGoodsListBean;
import com.lordarix.duanju.data.response.member.VipOrderPayInfoBean;
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding;
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity;
import com.lordarix.duanju.ui.dialog.NewVipOrderDialog;

import activity.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class KbRechargeGoodsObserver implements Observer {

    /** 区分回调分支的类型。 */
    public final int type;

    /** 所持有的充值Activity。 */
    public final NewKBRechargeActivity activity;

    public KbRechargeGoodsObserver(final NewKBRechargeActivity activity, final int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final NewKBRechargeActivity activity = this.activity;
        // type is fixed at construction: 0 expects a VipGoodsListBean, and any other value expects
        // a Resource. An emitted value of the wrong kind fails the cast.
        switch (this.type) {
            case 0: {
                final VipGoodsListBean bean = (VipGoodsListBean) obj;
                final RecyclerView goodsList = ((ActivityNewKbRechargeBinding) activity.getBinding()).rvKbGoods;
                final BindingAdapter adapter = AppHelper.getBindingAdapter(goodsList);
                adapter.setModels(bean.getItems());
                // Default selection runs only when not auditing and payment is enabled; otherwise
                // the list is shown without this observer checking any item.
                if (!ConfigPresenter.INSTANCE.isAuditing() && ConfigPresenter.INSTANCE.isPaymentEnabled()) {
                    final RecyclerView goodsListView = ((ActivityNewKbRechargeBinding) activity.getBinding()).rvKbGoods;
                    final Iterable models = AppHelper.getBindingAdapter(goodsListView).t;
                    if (models != null) {
                        int index = 0;
                        // defaultIndex holds the position of the first item flagged
                        // default_select, or -1 until one is seen.
                        int defaultIndex = -1;
                        for (Object item : models) {
                            final int nextIndex = index + 1;
                            if (item instanceof VipGoodsBean) {
                                // 优先选中指定的商品
                                if (activity.getTargetProductId().length() > 0
                                        && Intrinsics.areEqual(((VipGoodsBean) item).getProduct_id(), activity.getTargetProductId())) {
                                    activity.selectedIndex = index;
                                    break;
                                }
                                // 否则记录第一个默认选中的商品
                                if (!((VipGoodsBean) item).getDefault_select() || defaultIndex != -1) {
                                    index = defaultIndex;
                                }
                                if (index >= 0) {
                                    activity.selectedIndex = index;
                                }
                                defaultIndex = index;
                            }
                            // Restores the real position, because index may have been overwritten
                            // above; items that are not VipGoodsBean still count toward positions.
                            index = nextIndex;
                        }
                    }
                    // If the scan set nothing, selectedIndex keeps whatever value the activity
                    // already held.
                    final int selectedIndex = activity.selectedIndex;
                    if (selectedIndex >= 0) {
                        adapter.setChecked(selectedIndex, true);
                    } else {
                        // Fallback order: the scanned index, then restoredIndex if it lies inside
                        // the new item list, otherwise the first item.
                        final int restoredIndex = activity.restoredIndex;
                        if (restoredIndex >= 0 && restoredIndex < bean.getItems().size()) {
                            adapter.setChecked(activity.restoredIndex, true);
                        } else {
                            adapter.setChecked(0, true);
                        }
                    }
                }
                break;
            }
            default: {
                final Resource resource = (Resource) obj;
                // Failed results are ignored. On success the data must be non-null or checkNotNull
                // throws, and each success builds and shows a new order dialog with a
                // VipPayDialogCallback.
                if (resource.isSuccessful()) {
                    final Object data = resource.getData();
                    Intrinsics.checkNotNull(data);
                    final VipOrderPayInfoBean payInfo = (VipOrderPayInfoBean) data;
                    final NewVipOrderDialog dialog = new NewVipOrderDialog(activity);
                    dialog.setListener(new VipPayDialogCallback(activity, payInfo));
                    dialog.setVipOrderPayInfo(payInfo);
                    dialog.show();
                }
                break;
            }
        }
    }
}
