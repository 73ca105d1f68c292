package com.lordarix.duanju;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lordarix.duanju.databinding.DialogPrivacyCancleBindingImpl;
import com.lordarix.duanju.databinding.DialogRecommendWidgetGuideBindingImpl;
import com.lordarix.duanju.databinding.DialogRenewalBackBindingImpl;
import com.lordarix.duanju.databinding.DialogRetentionBindingImpl;
import com.lordarix.duanju.databinding.DialogScoreBindingImpl;
import com.lordarix.duanju.databinding.DialogScoreSimpleBindingImpl;
import com.lordarix.duanju.databinding.DialogShareBindingImpl;
import com.lordarix.duanju.databinding.DialogSignInBindingImpl;
import com.lordarix.duanju.databinding.DialogSignInTaskDailyBindingImpl;
import com.lordarix.duanju.databinding.DialogSignInTaskNewuserBindingImpl;
import com.lordarix.duanju.databinding.DialogSimpleModeBindingImpl;
import com.lordarix.duanju.databinding.DialogSwipeLeftBindingImpl;
import com.lordarix.duanju.databinding.DialogTeenagerModelBindingImpl;
import com.lordarix.duanju.databinding.DialogTheaterAdUnlockBindingImpl;
import com.lordarix.duanju.databinding.DialogTheaterSubTabFilterBindingImpl;
import com.lordarix.duanju.databinding.DialogTheaterVipBackBindingImpl;
import com.lordarix.duanju.databinding.DialogTodaytaskBindingImpl;
import com.lordarix.duanju.databinding.DialogTwoVipRetrieveGoodsBindingImpl;
import com.lordarix.duanju.databinding.DialogUnBindTipBindingImpl;
import com.lordarix.duanju.databinding.DialogUnWithDrawalBindingImpl;
import com.lordarix.duanju.databinding.DialogVideoLockWithLaunchVipBindingImpl;
import com.lordarix.duanju.databinding.DialogVideoLockWithVipBindingImpl;
import com.lordarix.duanju.databinding.DialogVipFinalRetrieveGoodsBindingImpl;
import com.lordarix.duanju.databinding.DialogVipMergedBindingImpl;
import com.lordarix.duanju.databinding.DialogVipOriginalPriceRetrieveGoodsBindingImpl;
import com.lordarix.duanju.databinding.DialogVipRetrieveGoodsBindingImpl;
import com.lordarix.duanju.databinding.DialogVipRetrieveNormalBindingImpl;
import com.lordarix.duanju.databinding.DialogVipRightsBindingImpl;
import com.lordarix.duanju.databinding.DialogVipTheaterBindingImpl;
import com.lordarix.duanju.databinding.DialogVipTheaterItemBindingImpl;
import com.lordarix.duanju.databinding.DialogWidgetFailGuideBindingImpl;
import com.lordarix.duanju.databinding.DialogWithDrawalSuccessedBindingImpl;
import com.lordarix.duanju.databinding.DialogWithdrawFailReasonBindingImpl;
import com.lordarix.duanju.databinding.DialogWxNoPayBindingImpl;
import com.lordarix.duanju.databinding.FeebackTipLayoutBindingImpl;
import com.lordarix.duanju.databinding.FeedbackListItemTagLayoutBindingImpl;
import com.lordarix.duanju.databinding.FeedbackPicItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.FragmentAllRankListCommonBindingImpl;
import com.lordarix.duanju.databinding.FragmentAppUpgradeLayoutBindingImpl;
import com.lordarix.duanju.databinding.FragmentCollectBindingImpl;
import com.lordarix.duanju.databinding.FragmentCollectBookBindingImpl;
import com.lordarix.duanju.databinding.FragmentCollectTabBindingImpl;
import com.lordarix.duanju.databinding.FragmentCollectTheaterBindingImpl;
import com.lordarix.duanju.databinding.FragmentFindBindingImpl;
import com.lordarix.duanju.databinding.FragmentFindBookBindingImpl;
import com.lordarix.duanju.databinding.FragmentFindTabBindingImpl;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBindingImpl;
import com.lordarix.duanju.databinding.FragmentHomeVideoHotBindingImpl;
import com.lordarix.duanju.databinding.FragmentKbconsumerhistoryBindingImpl;
import com.lordarix.duanju.databinding.FragmentKbgethistoryBindingImpl;

import unnamed.JsonUtils;

/**
 * Holds the dispatch for layout indices 101 to 150 as a static method, so it can be called without
 * a mapper instance.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout indices 101..150 after checking the view's tag.
  public static ViewDataBinding createDataBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Each index is tied to one layout name and one binding class. Within a case, the index, the
    // tag literal, the message text and the constructor must change together. Otherwise a valid
    // view is rejected, or it is bound with the wrong class. Example: index 105 with tag
    // "layout/dialog_score_0" builds DialogScoreBindingImpl. Index 105 with
    // "layout/dialog_score_simple_0" throws, even though that tag is the right one for index 106.
    switch(localizedLayoutId) {
      // Lowest index this method accepts. Any value below 101 skips every case and returns null.
      case 101: {
        // The literal sits on the left of equals, so a null tag or a non-String tag compares false
        // and reaches the throw below instead of a NullPointerException. Only this exact string is
        // accepted; a tag naming any other layout is rejected, even a neighbouring one.
        if ("layout/dialog_privacy_cancle_0".equals(tag)) {
          return new DialogPrivacyCancleBindingImpl(component, view);
        }
        // A mismatched tag is a hard failure rather than a null return. A view whose layout
        // disagrees with the requested index stops here, before any binding is built over views it
        // does not match. The message names the expected layout and appends whatever tag was
        // received.
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_privacy_cancle is invalid. Received: ", tag));
      }
      case 102: {
        // Every tag in this switch has the form "layout/<name>_0". A view tagged with any other
        // suffix for the same name is rejected by the equals check.
        if ("layout/dialog_recommend_widget_guide_0".equals(tag)) {
          return new DialogRecommendWidgetGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_recommend_widget_guide is invalid. Received: ", tag));
      }
      case 103: {
        if ("layout/dialog_renewal_back_0".equals(tag)) {
          return new DialogRenewalBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_renewal_back is invalid. Received: ", tag));
      }
      case 104: {
        if ("layout/dialog_retention_0".equals(tag)) {
          return new DialogRetentionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_retention is invalid. Received: ", tag));
      }
      case 105: {
        if ("layout/dialog_score_0".equals(tag)) {
          return new DialogScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_score is invalid. Received: ", tag));
      }
      case 106: {
        if ("layout/dialog_score_simple_0".equals(tag)) {
          return new DialogScoreSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_score_simple is invalid. Received: ", tag));
      }
      case 107: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_share is invalid. Received: ", tag));
      }
      case 108: {
        // The comparison is on the whole string, not a prefix. So "layout/dialog_sign_in_0"
        // matches only index 108, and this longer tag matches only 109.
        if ("layout/dialog_sign_in_0".equals(tag)) {
          return new DialogSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_sign_in is invalid. Received: ", tag));
      }
      case 109: {
        if ("layout/dialog_sign_in_task_daily_0".equals(tag)) {
          return new DialogSignInTaskDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_sign_in_task_daily is invalid. Received: ", tag));
      }
      case 110: {
        if ("layout/dialog_sign_in_task_newuser_0".equals(tag)) {
          return new DialogSignInTaskNewuserBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_sign_in_task_newuser is invalid. Received: ", tag));
      }
      case 111: {
        if ("layout/dialog_simple_mode_0".equals(tag)) {
          return new DialogSimpleModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_simple_mode is invalid. Received: ", tag));
      }
      case 112: {
        if ("layout/dialog_swipe_left_0".equals(tag)) {
          return new DialogSwipeLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_swipe_left is invalid. Received: ", tag));
      }
      // From this index on, the cases bind fragment layouts instead of dialogs. The same rule
      // holds for each: exact tag or exception, with no fall-through between cases.
      case 113: {
        if ("layout/dialog_teenager_model_0".equals(tag)) {
          return new DialogTeenagerModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_teenager_model is invalid. Received: ", tag));
      }
      case 114: {
        if ("layout/dialog_theater_ad_unlock_0".equals(tag)) {
          return new DialogTheaterAdUnlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_theater_ad_unlock is invalid. Received: ", tag));
      }
      case 115: {
        if ("layout/dialog_theater_sub_tab_filter_0".equals(tag)) {
          return new DialogTheaterSubTabFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_theater_sub_tab_filter is invalid. Received: ", tag));
      }
      case 116: {
        if ("layout/dialog_theater_vip_back_0".equals(tag)) {
          return new DialogTheaterVipBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_theater_vip_back is invalid. Received: ", tag));
      }
      case 117: {
        if ("layout/dialog_todaytask_0".equals(tag)) {
          return new DialogTodaytaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_todaytask is invalid. Received: ", tag));
      }
      case 118: {
        if ("layout/dialog_two_vip_retrieve_goods_0".equals(tag)) {
          return new DialogTwoVipRetrieveGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_two_vip_retrieve_goods is invalid. Received: ", tag));
      }
      case 119: {
        if ("layout/dialog_un_bind_tip_0".equals(tag)) {
          return new DialogUnBindTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_un_bind_tip is invalid. Received: ", tag));
      }
      case 120: {
        if ("layout/dialog_un_with_drawal_0".equals(tag)) {
          return new DialogUnWithDrawalBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_un_with_drawal is invalid. Received: ", tag));
      }
      case 121: {
        if ("layout/dialog_video_lock_with_launch_vip_0".equals(tag)) {
          return new DialogVideoLockWithLaunchVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_video_lock_with_launch_vip is invalid. Received: ", tag));
      }
      case 122: {
        if ("layout/dialog_video_lock_with_vip_0".equals(tag)) {
          return new DialogVideoLockWithVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_video_lock_with_vip is invalid. Received: ", tag));
      }
      case 123: {
        if ("layout/dialog_vip_final_retrieve_goods_0".equals(tag)) {
          return new DialogVipFinalRetrieveGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_final_retrieve_goods is invalid. Received: ", tag));
      }
      case 124: {
        if ("layout/dialog_vip_merged_0".equals(tag)) {
          return new DialogVipMergedBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_merged is invalid. Received: ", tag));
      }
      case 125: {
        if ("layout/dialog_vip_original_price_retrieve_goods_0".equals(tag)) {
          return new DialogVipOriginalPriceRetrieveGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_original_price_retrieve_goods is invalid. Received: ", tag));
      }
      case 126: {
        if ("layout/dialog_vip_retrieve_goods_0".equals(tag)) {
          return new DialogVipRetrieveGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_retrieve_goods is invalid. Received: ", tag));
      }
      case 127: {
        if ("layout/dialog_vip_retrieve_normal_0".equals(tag)) {
          return new DialogVipRetrieveNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_retrieve_normal is invalid. Received: ", tag));
      }
      case 128: {
        if ("layout/dialog_vip_rights_0".equals(tag)) {
          return new DialogVipRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_rights is invalid. Received: ", tag));
      }
      case 129: {
        if ("layout/dialog_vip_theater_0".equals(tag)) {
          return new DialogVipTheaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_theater is invalid. Received: ", tag));
      }
      case 130: {
        if ("layout/dialog_vip_theater_item_0".equals(tag)) {
          return new DialogVipTheaterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_vip_theater_item is invalid. Received: ", tag));
      }
      case 131: {
        if ("layout/dialog_widget_fail_guide_0".equals(tag)) {
          return new DialogWidgetFailGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_widget_fail_guide is invalid. Received: ", tag));
      }
      case 132: {
        if ("layout/dialog_with_drawal_successed_0".equals(tag)) {
          return new DialogWithDrawalSuccessedBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_with_drawal_successed is invalid. Received: ", tag));
      }
      case 133: {
        if ("layout/dialog_withdraw_fail_reason_0".equals(tag)) {
          return new DialogWithdrawFailReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_withdraw_fail_reason is invalid. Received: ", tag));
      }
      case 134: {
        if ("layout/dialog_wx_no_pay_0".equals(tag)) {
          return new DialogWxNoPayBindingImpl(component, view);
        }
        // The layout name in the message matches the tag literal above it, so a thrown message
        // shows which index was requested.
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_wx_no_pay is invalid. Received: ", tag));
      }
      case 135: {
        // The tag check is a literal string match. The spelling feeback_tip_layout must stay
        // identical to the layout's own tag. It is a different name from the feedback_ layouts at
        // 136 and 137.
        if ("layout/feeback_tip_layout_0".equals(tag)) {
          return new FeebackTipLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for feeback_tip_layout is invalid. Received: ", tag));
      }
      case 136: {
        if ("layout/feedback_list_item_tag_layout_0".equals(tag)) {
          return new FeedbackListItemTagLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for feedback_list_item_tag_layout is invalid. Received: ", tag));
      }
      case 137: {
        if ("layout/feedback_pic_item_layout_0".equals(tag)) {
          return new FeedbackPicItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for feedback_pic_item_layout is invalid. Received: ", tag));
      }
      case 138: {
        if ("layout/fragment_all_rank_list_common_0".equals(tag)) {
          return new FragmentAllRankListCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_all_rank_list_common is invalid. Received: ", tag));
      }
      case 139: {
        if ("layout/fragment_app_upgrade_layout_0".equals(tag)) {
          return new FragmentAppUpgradeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_app_upgrade_layout is invalid. Received: ", tag));
      }
      case 140: {
        if ("layout/fragment_collect_0".equals(tag)) {
          return new FragmentCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_collect is invalid. Received: ", tag));
      }
      case 141: {
        if ("layout/fragment_collect_book_0".equals(tag)) {
          return new FragmentCollectBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_collect_book is invalid. Received: ", tag));
      }
      case 142: {
        if ("layout/fragment_collect_tab_0".equals(tag)) {
          return new FragmentCollectTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_collect_tab is invalid. Received: ", tag));
      }
      case 143: {
        if ("layout/fragment_collect_theater_0".equals(tag)) {
          return new FragmentCollectTheaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_collect_theater is invalid. Received: ", tag));
      }
      case 144: {
        if ("layout/fragment_find_0".equals(tag)) {
          return new FragmentFindBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_find is invalid. Received: ", tag));
      }
      case 145: {
        if ("layout/fragment_find_book_0".equals(tag)) {
          return new FragmentFindBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_find_book is invalid. Received: ", tag));
      }
      case 146: {
        if ("layout/fragment_find_tab_0".equals(tag)) {
          return new FragmentFindTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_find_tab is invalid. Received: ", tag));
      }
      case 147: {
        if ("layout/fragment_home_video_history_0".equals(tag)) {
          return new FragmentHomeVideoHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_home_video_history is invalid. Received: ", tag));
      }
      case 148: {
        if ("layout/fragment_home_video_hot_0".equals(tag)) {
          return new FragmentHomeVideoHotBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_home_video_hot is invalid. Received: ", tag));
      }
      case 149: {
        if ("layout/fragment_kbconsumerhistory_0".equals(tag)) {
          return new FragmentKbconsumerhistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_kbconsumerhistory is invalid. Received: ", tag));
      }
      // Highest index this method accepts. Any value from 151 up returns null. Adding a layout
      // means adding a case here and widening the range stated above the method.
      case 150: {
        if ("layout/fragment_kbgethistory_0".equals(tag)) {
          return new FragmentKbgethistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_kbgethistory is invalid. Received: ", tag));
      }
    }
    // Reached only when the index is outside 101..150, because every case above either returns or
    // throws. A null result therefore means the index is not handled here, not that the tag was
    // wrong. Callers must check for null rather than expect an exception.
    return null;
  }

}
