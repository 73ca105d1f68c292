package com.lordarix.duanju;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lordarix.duanju.databinding.FragmentMeBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineAppointmentBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineCollectBookBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineCollectTheaterBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineIncomeGoldBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineIncomeMoneyBindingImpl;
import com.lordarix.duanju.databinding.FragmentMineLikeitBindingImpl;
import com.lordarix.duanju.databinding.FragmentRankRuleBindingImpl;
import com.lordarix.duanju.databinding.FragmentSearchForecastBindingImpl;
import com.lordarix.duanju.databinding.FragmentSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.FragmentSearchResultBindingImpl;
import com.lordarix.duanju.databinding.FragmentSearchResultBookBindingImpl;
import com.lordarix.duanju.databinding.FragmentSearchResultTheaterBindingImpl;
import com.lordarix.duanju.databinding.FragmentSimpleSearchForecastBindingImpl;
import com.lordarix.duanju.databinding.FragmentSimpleSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.FragmentSimpleSearchResultBindingImpl;
import com.lordarix.duanju.databinding.FragmentSimpleSearchResultTheaterBindingImpl;
import com.lordarix.duanju.databinding.FragmentSquareBindingImpl;
import com.lordarix.duanju.databinding.FragmentTheaterBindingImpl;
import com.lordarix.duanju.databinding.FragmentTheaterBookBindingImpl;
import com.lordarix.duanju.databinding.FragmentTheaterHotBindingImpl;
import com.lordarix.duanju.databinding.FragmentTheaterHotV1BindingImpl;
import com.lordarix.duanju.databinding.FragmentTheaterSublistBindingImpl;
import com.lordarix.duanju.databinding.FragmentMelneTiaBindingImpl;
import com.lordarix.duanju.databinding.FragmentVideoBindingImpl;
import com.lordarix.duanju.databinding.FragmentVipGiftsSuccessBindingImpl;
import com.lordarix.duanju.databinding.FragmentVipGiftsTipBindingImpl;
import com.lordarix.duanju.databinding.FragmentWelfareWebBindingImpl;
import com.lordarix.duanju.databinding.HelpFeedbackListLayoutBindingImpl;
import com.lordarix.duanju.databinding.HolderPlaySimpleVideoDetailBindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoAdBindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoBindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2BindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoEmptyBindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoRecommendAdBindingImpl;
import com.lordarix.duanju.databinding.HolderPlayVideoRecommendV2BindingImpl;
import com.lordarix.duanju.databinding.HolderYoungModePlayBindingImpl;
import com.lordarix.duanju.databinding.HotListItemGoldLayoutBindingImpl;
import com.lordarix.duanju.databinding.HotListItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.HotRankListItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.HotSplashActivityBindingImpl;
import com.lordarix.duanju.databinding.ItemAllRankListSubTabBindingImpl;
import com.lordarix.duanju.databinding.ItemCollectionAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemCollectionCollectedBindingImpl;
import com.lordarix.duanju.databinding.ItemCollectionDetailVideosV2BindingImpl;
import com.lordarix.duanju.databinding.ItemCollectionFindTabBindingImpl;
import com.lordarix.duanju.databinding.ItemCollectionTopVideosBindingImpl;
import com.lordarix.duanju.databinding.ItemCountDescAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemDialogSignInTaskNormalBindingImpl;
import com.lordarix.duanju.databinding.ItemFindHotTopVideosBindingImpl;

import unnamed.JsonUtils;

/**
 * Maps numeric layout ids to the binding class for each layout. Every id is tied to two things at
 * once: the tag string it expects and the implementation class it builds. Changing one without the
 * other makes every inflation of that layout fail at runtime with the exception below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for layout ids 151 to 200 after checking the view's tag;
  // returns null for any other id.
  public static ViewDataBinding createBindingForLayout(DataBindingComponent bindingComponent, View view,
      int layoutId, Object tag) {
    // The ids here run without gaps from 151 to 200, one case each. A duplicate case label would
    // not compile, but nothing checks that an id matches the layout it names. That pairing rests
    // entirely on the literals inside each case.
    switch(layoutId) {
      // Every case has the same shape: accept only one exact tag, otherwise throw. The tag is
      // never used to choose a layout, only to confirm the id. For example, id 175 with tag
      // "layout/fragment_video_0" yields FragmentVideoBindingImpl. Id 175 with
      // "layout/fragment_theater_0" throws, even though that second tag is the one id 169 accepts.
      case 151: {
        // Calling equals on the literal means a null tag cannot raise NullPointerException here. A
        // null tag just fails the match and falls through to the IllegalArgumentException, so a
        // view with no tag is reported as an invalid tag for this layout.
        if ("layout/fragment_me_0".equals(tag)) {
          // bindingComponent and view go to the constructor unchanged; this method does no other
          // checking of them.
          return new FragmentMeBindingImpl(bindingComponent, view);
        }
        // Throwing instead of returning null separates a known id paired with the wrong view from
        // an id outside this range. A caller that treats null as "not handled" will therefore not
        // see a tag mismatch as null. The message gives the layout name without the "layout/"
        // prefix and "_0" suffix, followed by the received tag.
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_me is invalid. Received: ", tag));
      }
      case 152: {
        if ("layout/fragment_mine_appointment_0".equals(tag)) {
          return new FragmentMineAppointmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_appointment is invalid. Received: ", tag));
      }
      case 153: {
        if ("layout/fragment_mine_collect_book_0".equals(tag)) {
          return new FragmentMineCollectBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_collect_book is invalid. Received: ", tag));
      }
      case 154: {
        if ("layout/fragment_mine_collect_theater_0".equals(tag)) {
          return new FragmentMineCollectTheaterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_collect_theater is invalid. Received: ", tag));
      }
      case 155: {
        if ("layout/fragment_mine_income_gold_0".equals(tag)) {
          return new FragmentMineIncomeGoldBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_income_gold is invalid. Received: ", tag));
      }
      case 156: {
        if ("layout/fragment_mine_income_money_0".equals(tag)) {
          return new FragmentMineIncomeMoneyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_income_money is invalid. Received: ", tag));
      }
      case 157: {
        if ("layout/fragment_mine_likeit_0".equals(tag)) {
          return new FragmentMineLikeitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_mine_likeit is invalid. Received: ", tag));
      }
      case 158: {
        if ("layout/fragment_rank_rule_0".equals(tag)) {
          return new FragmentRankRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_rank_rule is invalid. Received: ", tag));
      }
      case 159: {
        if ("layout/fragment_search_forecast_0".equals(tag)) {
          return new FragmentSearchForecastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_search_forecast is invalid. Received: ", tag));
      }
      case 160: {
        if ("layout/fragment_search_home_0".equals(tag)) {
          return new FragmentSearchHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_search_home is invalid. Received: ", tag));
      }
      // Ids 161 to 163 are three separate result layouts. A view from fragment_search_result_book
      // must arrive with 162, not 161, or the tag check throws. Ids 166 and 167 split the simple
      // search results in the same way.
      case 161: {
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new FragmentSearchResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_search_result is invalid. Received: ", tag));
      }
      case 162: {
        if ("layout/fragment_search_result_book_0".equals(tag)) {
          return new FragmentSearchResultBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_search_result_book is invalid. Received: ", tag));
      }
      case 163: {
        if ("layout/fragment_search_result_theater_0".equals(tag)) {
          return new FragmentSearchResultTheaterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_search_result_theater is invalid. Received: ", tag));
      }
      case 164: {
        if ("layout/fragment_simple_search_forecast_0".equals(tag)) {
          return new FragmentSimpleSearchForecastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_simple_search_forecast is invalid. Received: ", tag));
      }
      case 165: {
        if ("layout/fragment_simple_search_home_0".equals(tag)) {
          return new FragmentSimpleSearchHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_simple_search_home is invalid. Received: ", tag));
      }
      case 166: {
        if ("layout/fragment_simple_search_result_0".equals(tag)) {
          return new FragmentSimpleSearchResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_simple_search_result is invalid. Received: ", tag));
      }
      case 167: {
        if ("layout/fragment_simple_search_result_theater_0".equals(tag)) {
          return new FragmentSimpleSearchResultTheaterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_simple_search_result_theater is invalid. Received: ", tag));
      }
      case 168: {
        if ("layout/fragment_square_0".equals(tag)) {
          // The match is exact, so tags that share a prefix stay distinct.
          // "layout/fragment_theater_hot_0" here and "layout/fragment_theater_hot_v1_0" at id 172
          // each accept only their own string.
          return new FragmentSquareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_square is invalid. Received: ", tag));
      }
      case 169: {
        if ("layout/fragment_theater_0".equals(tag)) {
          return new FragmentTheaterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater is invalid. Received: ", tag));
      }
      case 170: {
        if ("layout/fragment_theater_book_0".equals(tag)) {
          return new FragmentTheaterBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater_book is invalid. Received: ", tag));
      }
      case 171: {
        if ("layout/fragment_theater_hot_0".equals(tag)) {
          return new FragmentTheaterHotBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater_hot is invalid. Received: ", tag));
      }
      case 172: {
        if ("layout/fragment_theater_hot_v1_0".equals(tag)) {
          return new FragmentTheaterHotV1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater_hot_v1 is invalid. Received: ", tag));
      }
      case 173: {
        if ("layout/fragment_theater_sublist_0".equals(tag)) {
          return new FragmentTheaterSublistBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater_sublist is invalid. Received: ", tag));
      }
      case 174: {
        if ("layout/fragment_theater_tab_0".equals(tag)) {
          return new FragmentMelneTiaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_theater_tab is invalid. Received: ", tag));
      }
      case 175: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new FragmentVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_video is invalid. Received: ", tag));
      }
      case 176: {
        if ("layout/fragment_vip_gifts_success_0".equals(tag)) {
          return new FragmentVipGiftsSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_vip_gifts_success is invalid. Received: ", tag));
      }
      case 177: {
        if ("layout/fragment_vip_gifts_tip_0".equals(tag)) {
          return new FragmentVipGiftsTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_vip_gifts_tip is invalid. Received: ", tag));
      }
      case 178: {
        if ("layout/fragment_welfare_web_0".equals(tag)) {
          return new FragmentWelfareWebBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_welfare_web is invalid. Received: ", tag));
      }
      case 179: {
        if ("layout/help_feedback_list_layout_0".equals(tag)) {
          return new HelpFeedbackListLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for help_feedback_list_layout is invalid. Received: ", tag));
      }
      case 180: {
        if ("layout/holder_play_simple_video_detail_0".equals(tag)) {
          return new HolderPlaySimpleVideoDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_simple_video_detail is invalid. Received: ", tag));
      }
      // Ids 180 to 186 are separate play holder layouts whose tags share the "layout/holder_play_"
      // start. A holder that changes its layout must also change the id it passes, because each id
      // accepts only its own tag.
      case 181: {
        if ("layout/holder_play_video_0".equals(tag)) {
          return new HolderPlayVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video is invalid. Received: ", tag));
      }
      case 182: {
        if ("layout/holder_play_video_ad_0".equals(tag)) {
          return new HolderPlayVideoAdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video_ad is invalid. Received: ", tag));
      }
      case 183: {
        if ("layout/holder_play_video_detail_v2_0".equals(tag)) {
          return new HolderPlayVideoDetailV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video_detail_v2 is invalid. Received: ", tag));
      }
      case 184: {
        if ("layout/holder_play_video_empty_0".equals(tag)) {
          return new HolderPlayVideoEmptyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video_empty is invalid. Received: ", tag));
      }
      case 185: {
        if ("layout/holder_play_video_recommend_ad_0".equals(tag)) {
          return new HolderPlayVideoRecommendAdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video_recommend_ad is invalid. Received: ", tag));
      }
      case 186: {
        if ("layout/holder_play_video_recommend_v2_0".equals(tag)) {
          return new HolderPlayVideoRecommendV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_video_recommend_v2 is invalid. Received: ", tag));
      }
      case 187: {
        if ("layout/holder_young_mode_play_0".equals(tag)) {
          return new HolderYoungModePlayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_young_mode_play is invalid. Received: ", tag));
      }
      case 188: {
        if ("layout/hot_list_item_gold_layout_0".equals(tag)) {
          return new HotListItemGoldLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for hot_list_item_gold_layout is invalid. Received: ", tag));
      }
      case 189: {
        if ("layout/hot_list_item_layout_0".equals(tag)) {
          return new HotListItemLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for hot_list_item_layout is invalid. Received: ", tag));
      }
      case 190: {
        if ("layout/hot_rank_list_item_layout_0".equals(tag)) {
          return new HotRankListItemLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for hot_rank_list_item_layout is invalid. Received: ", tag));
      }
      case 191: {
        if ("layout/hot_splash_activity_0".equals(tag)) {
          return new HotSplashActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for hot_splash_activity is invalid. Received: ", tag));
      }
      case 192: {
        if ("layout/item_all_rank_list_sub_tab_0".equals(tag)) {
          return new ItemAllRankListSubTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_all_rank_list_sub_tab is invalid. Received: ", tag));
      }
      case 193: {
        if ("layout/item_collection_all_ranklist_0".equals(tag)) {
          return new ItemCollectionAllRanklistBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_collection_all_ranklist is invalid. Received: ", tag));
      }
      case 194: {
        if ("layout/item_collection_collected_0".equals(tag)) {
          return new ItemCollectionCollectedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_collection_collected is invalid. Received: ", tag));
      }
      case 195: {
        if ("layout/item_collection_detail_videos_v2_0".equals(tag)) {
          return new ItemCollectionDetailVideosV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_collection_detail_videos_v2 is invalid. Received: ", tag));
      }
      case 196: {
        if ("layout/item_collection_find_tab_0".equals(tag)) {
          return new ItemCollectionFindTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_collection_find_tab is invalid. Received: ", tag));
      }
      case 197: {
        if ("layout/item_collection_top_videos_0".equals(tag)) {
          return new ItemCollectionTopVideosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_collection_top_videos is invalid. Received: ", tag));
      }
      case 198: {
        if ("layout/item_count_desc_all_ranklist_0".equals(tag)) {
          return new ItemCountDescAllRanklistBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_count_desc_all_ranklist is invalid. Received: ", tag));
      }
      case 199: {
        if ("layout/item_dialog_sign_in_task_normal_0".equals(tag)) {
          return new ItemDialogSignInTaskNormalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_dialog_sign_in_task_normal is invalid. Received: ", tag));
      }
      case 200: {
        if ("layout/item_find_hot_top_videos_0".equals(tag)) {
          return new ItemFindHotTopVideosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_find_hot_top_videos is invalid. Received: ", tag));
      }
    }
    // Reached only for ids outside 151 to 200, including zero and negative values. The tag is not
    // read on this path, so a well-formed tag with an unlisted id gives null rather than an
    // exception.
    return null;
  }

}
