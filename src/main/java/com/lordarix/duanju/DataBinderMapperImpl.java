/*
 * Turns the root view of an inflated layout into the binding object for that layout. A layout
 * resource id is first mapped to a local number from 1 to 306, and that number selects the binding
 * class, which is built only after the view's tag string matches. InnerLayoutIdLookup holds
 * tag-to-resource-id entries in insertion order, and the outer static block numbers them in that
 * order, so the order of registration and the case numbers in the switches must stay in step.
 * Numbers 1 to 100 are handled inline, and higher ones go to five static helpers picked in blocks
 * of 50. getLayoutId does the reverse lookup from a tag, convertBrIdToString names binding
 * variable ids through InnerBrLookup, and collectDependencies lists five more mappers from other
 * packages.
 */
package com.lordarix.duanju;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import unnamed.JsonUtils;
import util.LayoutMapFiller;

import com.lordarix.duanju.databinding.ABindingImpl;
import com.lordarix.duanju.databinding.ActivityAboutUsBindingImpl;
import com.lordarix.duanju.databinding.ActivityAccountSafeBindingImpl;
import com.lordarix.duanju.databinding.ActivityAllRankListBindingImpl;
import com.lordarix.duanju.databinding.ActivityAutoBuyRecordBindingImpl;
import com.lordarix.duanju.databinding.ActivityBaseWebBindingImpl;
import com.lordarix.duanju.databinding.ActivityCollectCollectedBindingImpl;
import com.lordarix.duanju.databinding.ActivityCommonWebBindingImpl;
import com.lordarix.duanju.databinding.ActivityDebugBindingImpl;
import com.lordarix.duanju.databinding.ActivityEditProfileBindingImpl;
import com.lordarix.duanju.databinding.ActivityFeedBackBindingImpl;
import com.lordarix.duanju.databinding.ActivityFreeKbRecordBindingImpl;
import com.lordarix.duanju.databinding.ActivityHelpFeedBackBindingImpl;
import com.lordarix.duanju.databinding.ActivityKbConsumptionRecordActivityBindingImpl;
import com.lordarix.duanju.databinding.ActivityKbHistoryBindingImpl;
import com.lordarix.duanju.databinding.ActivityLikeitAppointmentBindingImpl;
import com.lordarix.duanju.databinding.ActivityLoginBindingImpl;
import com.lordarix.duanju.databinding.ActivityLoginVerificationCodeBindingImpl;
import com.lordarix.duanju.databinding.ActivityLogoffBindingImpl;
import com.lordarix.duanju.databinding.ActivityMainBindingImpl;
import com.lordarix.duanju.databinding.ActivityMealWebBindingImpl;
import com.lordarix.duanju.databinding.ActivityMessageBindingImpl;
import com.lordarix.duanju.databinding.ActivityMineCollectBindingImpl;
import com.lordarix.duanju.databinding.ActivityMineHistoryBindingImpl;
import com.lordarix.duanju.databinding.ActivityMineIncomeBindingImpl;
import com.lordarix.duanju.databinding.ActivityMineInterestSettingBindingImpl;
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBindingImpl;
import com.lordarix.duanju.databinding.ActivityNewVipPayContinueBindingImpl;
import com.lordarix.duanju.databinding.ActivityNewVipRechargeBindingImpl;
import com.lordarix.duanju.databinding.ActivityOneKeyLoginBindingImpl;
import com.lordarix.duanju.databinding.ActivityRankListBindingImpl;
import com.lordarix.duanju.databinding.ActivityRechargeConsumptionRecordBindingImpl;
import com.lordarix.duanju.databinding.ActivityRechargeKbRecordBindingImpl;
import com.lordarix.duanju.databinding.ActivityRedPacketRainBindingImpl;
import com.lordarix.duanju.databinding.ActivitySearchBindingImpl;
import com.lordarix.duanju.databinding.ActivitySettingBindingImpl;
import com.lordarix.duanju.databinding.ActivityShortVideoBindingImpl;
import com.lordarix.duanju.databinding.ActivitySimpleBindingImpl;
import com.lordarix.duanju.databinding.ActivitySimpleSearchBindingImpl;
import com.lordarix.duanju.databinding.ActivitySimpleVideoBindingImpl;
import com.lordarix.duanju.databinding.ActivitySpeedSettingBindingImpl;
import com.lordarix.duanju.databinding.ActivitySplashBindingImpl;
import com.lordarix.duanju.databinding.ActivityTheaterDetailBindingImpl;
import com.lordarix.duanju.databinding.ActivityTheaterHotBindingImpl;
import com.lordarix.duanju.databinding.ActivityVideoCollectionDetailsBindingImpl;
import com.lordarix.duanju.databinding.ActivityVipRechargeListBindingImpl;
import com.lordarix.duanju.databinding.ActivityVipRechargeResultBindingImpl;
import com.lordarix.duanju.databinding.ActivityWelfareDescribeBindingImpl;
import com.lordarix.duanju.databinding.ActivityWelfareWebBindingImpl;
import com.lordarix.duanju.databinding.ActivityWithDrawalBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungIntroduceBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungModeBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungOpenSuccessBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungPlayVideoBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungResetPwdTipBindingImpl;
import com.lordarix.duanju.databinding.ActivityYoungSetPasswordBindingImpl;
import com.lordarix.duanju.databinding.BarrageReportItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.BottomBarrageLayoutBindingImpl;
import com.lordarix.duanju.databinding.CustomTabIndicatorMaintabFindBindingImpl;
import com.lordarix.duanju.databinding.CustomTabIndicatorSearchResultBindingImpl;
import com.lordarix.duanju.databinding.DialogAdH5BindingImpl;
import com.lordarix.duanju.databinding.DialogAddFavBindingImpl;
import com.lordarix.duanju.databinding.DialogAppMarketBindingImpl;
import com.lordarix.duanju.databinding.DialogBarrageInputLayoutBindingImpl;
import com.lordarix.duanju.databinding.DialogBarrageReportBindingImpl;
import com.lordarix.duanju.databinding.DialogChangeBindTipBindingImpl;
import com.lordarix.duanju.databinding.DialogChooseImgPickTypeBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinBagBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinBoxBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinNewUserBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinNewUserSucceedBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinRedPacketRainBindingImpl;
import com.lordarix.duanju.databinding.DialogCoinWidgetBindingImpl;
import com.lordarix.duanju.databinding.DialogCommonBindingImpl;
import com.lordarix.duanju.databinding.DialogDailyGoldTipBindingImpl;
import com.lordarix.duanju.databinding.DialogDatePickBindingImpl;
import com.lordarix.duanju.databinding.DialogDebugPwdInputBindingImpl;
import com.lordarix.duanju.databinding.DialogDeleteBindingImpl;
import com.lordarix.duanju.databinding.DialogDeliverUserLoginSuccessedBindingImpl;
import com.lordarix.duanju.databinding.DialogDeliveryUserTipBindingImpl;
import com.lordarix.duanju.databinding.DialogFirstVipWelfareOpenBindingImpl;
import com.lordarix.duanju.databinding.DialogFullModeBindingImpl;
import com.lordarix.duanju.databinding.DialogGenderPickBindingImpl;
import com.lordarix.duanju.databinding.DialogGiftBindingImpl;
import com.lordarix.duanju.databinding.DialogHuaweiBarrageInputLayoutBindingImpl;
import com.lordarix.duanju.databinding.DialogLoginBindingImpl;
import com.lordarix.duanju.databinding.DialogLoginCheckPrivacyBindingImpl;
import com.lordarix.duanju.databinding.DialogLogoutBindingImpl;
import com.lordarix.duanju.databinding.DialogMemberExperienceBindingImpl;
import com.lordarix.duanju.databinding.DialogMemberExpireBindingImpl;
import com.lordarix.duanju.databinding.DialogNewCoinChargeBindingImpl;
import com.lordarix.duanju.databinding.DialogNewLoginGuideBindingImpl;
import com.lordarix.duanju.databinding.DialogNewRecommendVideoBindingImpl;
import com.lordarix.duanju.databinding.DialogNewTheaterDetailBindingImpl;
import com.lordarix.duanju.databinding.DialogNewUserRedPacketBindingImpl;
import com.lordarix.duanju.databinding.DialogNewVipBindingImpl;
import com.lordarix.duanju.databinding.DialogNewVipOrderBindingImpl;
import com.lordarix.duanju.databinding.DialogPermissionAlertBindingImpl;
import com.lordarix.duanju.databinding.DialogPermissionDenyBindingImpl;
import com.lordarix.duanju.databinding.DialogPrivacyBindingImpl;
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
import com.lordarix.duanju.databinding.FragmentMeBindingImpl;
import com.lordarix.duanju.databinding.FragmentMelneTiaBindingImpl;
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
import com.lordarix.duanju.databinding.ItemFindHotVideosV2BindingImpl;
import com.lordarix.duanju.databinding.ItemGethostoryBindingImpl;
import com.lordarix.duanju.databinding.ItemMainMenuInMainActBindingImpl;
import com.lordarix.duanju.databinding.ItemMeBannerBindingImpl;
import com.lordarix.duanju.databinding.ItemMelneTiaFindCollectionBindingImpl;
import com.lordarix.duanju.databinding.ItemMelneTiaSecondaryCateBindingImpl;
import com.lordarix.duanju.databinding.ItemMessageCenterBindingImpl;
import com.lordarix.duanju.databinding.ItemMineAppointmentBindingImpl;
import com.lordarix.duanju.databinding.ItemMineLikeitBindingImpl;
import com.lordarix.duanju.databinding.ItemOperationTablistStaggeredBindingImpl;
import com.lordarix.duanju.databinding.ItemRanklistSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.ItemReasonWithdrawFailDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemRuleAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchForecastWordBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchHotKeywordsMelneTiaBindingImpl;
import com.lordarix.duanju.databinding.ItemSearchResultBookBindingImpl;
import com.lordarix.duanju.databinding.ItemTagAllRanklistSubListTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterAllRanklistBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterNumChoseNumDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterRanklistSearchHomeBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterRecommendChoseNumDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterSubTabInFilterDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterSubTabTitleInFilterDialogBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistNormalTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistNormalWithVipBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistStaggeredTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistThemeBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistThemeTheaterBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistTitleBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterTablistTopBindingImpl;
import com.lordarix.duanju.databinding.ItemTheaterUnlockRemind2BindingImpl;
import com.lordarix.duanju.databinding.ItemVideoPlayBindingImpl;
import com.lordarix.duanju.databinding.ItemVideoSimplePlayBindingImpl;
import com.lordarix.duanju.databinding.LastPlayBottomLayoutBindingImpl;
import com.lordarix.duanju.databinding.LayoutAutoBuyItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogKanVerticalGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogSignInItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItem2BindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutDialogVipRightsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutEllatiaLikeItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentBookCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectBookMoreItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectEmptyItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectMoreItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentCollectionItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentRecommendItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFragmentRecommendTitleItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutFreeKbRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutHotTagsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutKbConsumptionRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMediaGrantDialogBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineBookCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineCollectCollectionItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineIncomeItemCashBindingImpl;
import com.lordarix.duanju.databinding.LayoutMineIncomeItemGoldBindingImpl;
import com.lordarix.duanju.databinding.LayoutNewMeCollectItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutNewRecommendItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutRechargeKbRecordItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchGridResultItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchResultItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSearchResultMatchItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemTopBindingImpl;
import com.lordarix.duanju.databinding.LayoutTasklistItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutVipGoodsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutVipTipsItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWithDrawalItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWithdrawStageItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWlfareSignInItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutWlfareTaskItemBindingImpl;
import com.lordarix.duanju.databinding.LayoutYoungModeItemBindingImpl;
import com.lordarix.duanju.databinding.PopupBarrageReportBindingImpl;
import com.lordarix.duanju.databinding.PopupBottomRecommandTheaterBindingImpl;
import com.lordarix.duanju.databinding.PopupTopMsgContainerBindingImpl;
import com.lordarix.duanju.databinding.PopupTopMsgContentPinWdigetSuccessBindingImpl;
import com.lordarix.duanju.databinding.RankListItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagBlackLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagGoldLayoutBindingImpl;
import com.lordarix.duanju.databinding.RankListItemTagLayoutBindingImpl;
import com.lordarix.duanju.databinding.RenewalDetailActivityBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestCateTitleBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestGenderItemBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestGenderTitleBindingImpl;
import com.lordarix.duanju.databinding.SettingInterestItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.ShareDialogBottomMenuItemBindingImpl;
import com.lordarix.duanju.databinding.SimpleBarrageLayoutBindingImpl;
import com.lordarix.duanju.databinding.SimpleBarrageLayoutV2BindingImpl;
import com.lordarix.duanju.databinding.SpeedMenuItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.SpeedMenuLayoutBindingImpl;
import com.lordarix.duanju.databinding.SpeedSettingItemLayoutBindingImpl;
import com.lordarix.duanju.databinding.StatusLayoutEmptyCommonItemBindingImpl;
import com.lordarix.duanju.databinding.StatusLayoutLoadingDefaultItemBindingImpl;
import com.lordarix.duanju.databinding.TagSearchHistoryBindingImpl;
import com.lordarix.duanju.databinding.TagSearchHotWordBindingImpl;
import com.lordarix.duanju.databinding.TheaterDetailUnlockViewBindingImpl;
import com.lordarix.duanju.databinding.TheaterTabbarTabItemBindingImpl;
import com.lordarix.duanju.databinding.ToastCollectCollectionSuccessBindingImpl;
import com.lordarix.duanju.databinding.ToastFollowTaskCompleteBindingImpl;
import com.lordarix.duanju.databinding.ToastTodayTaskAdCompleteBindingImpl;
import com.lordarix.duanju.databinding.ToastVipBindingImpl;
import com.lordarix.duanju.databinding.VideoDescSecondaryTagItemBindingImpl;
import com.lordarix.duanju.databinding.WelfareCircleBindingImpl;
import com.lordarix.duanju.databinding.WithdrawStageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a resource id
   * it does not hold. getDataBinder treats any result of 0 or less as an unknown layout, so no
   * real layout may use 0.
   */
  private static final int LAYOUT_A = 1;

  private static final int LAYOUT_ACTIVITYABOUTUS = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 3;

  private static final int LAYOUT_ACTIVITYALLRANKLIST = 4;

  /**
   * 5 is the first key of the second registration call in InnerLayoutIdLookup. Each call adds four
   * keys, so call c starts at 4c - 3; here 4*2 - 3 = 5.
   */
  private static final int LAYOUT_ACTIVITYAUTOBUYRECORD = 5;

  private static final int LAYOUT_ACTIVITYBASEWEB = 6;

  private static final int LAYOUT_ACTIVITYCOLLECTCOLLECTED = 7;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 8;

  /**
   * 9 opens the third group of four keys, and activity_debug is the first layout passed to that
   * call.
   */
  private static final int LAYOUT_ACTIVITYDEBUG = 9;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  private static final int LAYOUT_ACTIVITYFREEKBRECORD = 12;

  /**
   * 13 begins the fourth group. If any layout is inserted before it in registration, every
   * constant from here on has to move up by the same amount.
   */
  private static final int LAYOUT_ACTIVITYHELPFEEDBACK = 13;

  private static final int LAYOUT_ACTIVITYKBCONSUMPTIONRECORDACTIVITY = 14;

  private static final int LAYOUT_ACTIVITYKBHISTORY = 15;

  private static final int LAYOUT_ACTIVITYLIKEITAPPOINTMENT = 16;

  /**
   * 17 is the first key of the fifth call, which also holds activity_main as its fourth key
   * (number 20).
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYLOGINVERIFICATIONCODE = 18;

  private static final int LAYOUT_ACTIVITYLOGOFF = 19;

  private static final int LAYOUT_ACTIVITYMAIN = 20;

  /**
   * 21 starts the sixth group of four, with activity_meal_web registered first in it.
   */
  private static final int LAYOUT_ACTIVITYMEALWEB = 21;

  private static final int LAYOUT_ACTIVITYMESSAGE = 22;

  private static final int LAYOUT_ACTIVITYMINECOLLECT = 23;

  private static final int LAYOUT_ACTIVITYMINEHISTORY = 24;

  /**
   * 25 = 4*7 - 3, the first key of the seventh registration call.
   */
  private static final int LAYOUT_ACTIVITYMINEINCOME = 25;

  private static final int LAYOUT_ACTIVITYMINEINTERESTSETTING = 26;

  private static final int LAYOUT_ACTIVITYNEWKBRECHARGE = 27;

  private static final int LAYOUT_ACTIVITYNEWVIPPAYCONTINUE = 28;

  /**
   * 29 opens the eighth group; activity_new_vip_recharge is the first layout in that call.
   */
  private static final int LAYOUT_ACTIVITYNEWVIPRECHARGE = 29;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 30;

  private static final int LAYOUT_ACTIVITYRANKLIST = 31;

  private static final int LAYOUT_ACTIVITYRECHARGECONSUMPTIONRECORD = 32;

  /**
   * 33 starts the ninth call's four keys, beginning with activity_recharge_kb_record.
   */
  private static final int LAYOUT_ACTIVITYRECHARGEKBRECORD = 33;

  private static final int LAYOUT_ACTIVITYREDPACKETRAIN = 34;

  private static final int LAYOUT_ACTIVITYSEARCH = 35;

  private static final int LAYOUT_ACTIVITYSETTING = 36;

  /**
   * 37 is the first key of the tenth call, which also registers the three activity_simple* layouts
   * as 38 to 40.
   */
  private static final int LAYOUT_ACTIVITYSHORTVIDEO = 37;

  private static final int LAYOUT_ACTIVITYSIMPLE = 38;

  private static final int LAYOUT_ACTIVITYSIMPLESEARCH = 39;

  private static final int LAYOUT_ACTIVITYSIMPLEVIDEO = 40;

  /**
   * 41 opens the eleventh group, whose second key, activity_splash, becomes 42.
   */
  private static final int LAYOUT_ACTIVITYSPEEDSETTING = 41;

  private static final int LAYOUT_ACTIVITYSPLASH = 42;

  private static final int LAYOUT_ACTIVITYTHEATERDETAIL = 43;

  private static final int LAYOUT_ACTIVITYTHEATERHOT = 44;

  /**
   * 45 begins the twelfth call, led by activity_video_collection_details.
   */
  private static final int LAYOUT_ACTIVITYVIDEOCOLLECTIONDETAILS = 45;

  private static final int LAYOUT_ACTIVITYVIPRECHARGELIST = 46;

  private static final int LAYOUT_ACTIVITYVIPRECHARGERESULT = 47;

  private static final int LAYOUT_ACTIVITYWELFAREDESCRIBE = 48;

  /**
   * 49 is the first key of the thirteenth group of four.
   */
  private static final int LAYOUT_ACTIVITYWELFAREWEB = 49;

  private static final int LAYOUT_ACTIVITYWITHDRAWAL = 50;

  private static final int LAYOUT_ACTIVITYYOUNGINTRODUCE = 51;

  private static final int LAYOUT_ACTIVITYYOUNGMODE = 52;

  /**
   * 53 starts the fourteenth call, which ends with the last activity_ layout at 56.
   */
  private static final int LAYOUT_ACTIVITYYOUNGOPENSUCCESS = 53;

  private static final int LAYOUT_ACTIVITYYOUNGPLAYVIDEO = 54;

  private static final int LAYOUT_ACTIVITYYOUNGRESETPWDTIP = 55;

  private static final int LAYOUT_ACTIVITYYOUNGSETPASSWORD = 56;

  /**
   * 57 opens the fifteenth call, where the first layout whose name does not begin with activity_
   * is registered.
   */
  private static final int LAYOUT_BARRAGEREPORTITEMLAYOUT = 57;

  private static final int LAYOUT_BOTTOMBARRAGELAYOUT = 58;

  private static final int LAYOUT_CUSTOMTABINDICATORMAINTABFIND = 59;

  private static final int LAYOUT_CUSTOMTABINDICATORSEARCHRESULT = 60;

  /**
   * 61 is where the dialog_ layouts begin, as the first key of the sixteenth call.
   */
  private static final int LAYOUT_DIALOGADH5 = 61;

  private static final int LAYOUT_DIALOGADDFAV = 62;

  private static final int LAYOUT_DIALOGAPPMARKET = 63;

  private static final int LAYOUT_DIALOGBARRAGEINPUTLAYOUT = 64;

  /**
   * 65 starts the seventeenth group of four keys.
   */
  private static final int LAYOUT_DIALOGBARRAGEREPORT = 65;

  private static final int LAYOUT_DIALOGCHANGEBINDTIP = 66;

  private static final int LAYOUT_DIALOGCHOOSEIMGPICKTYPE = 67;

  private static final int LAYOUT_DIALOGCOINBAG = 68;

  /**
   * 69 is the first key of the eighteenth call, dialog_coin_box.
   */
  private static final int LAYOUT_DIALOGCOINBOX = 69;

  private static final int LAYOUT_DIALOGCOINNEWUSER = 70;

  private static final int LAYOUT_DIALOGCOINNEWUSERSUCCEED = 71;

  private static final int LAYOUT_DIALOGCOINREDPACKETRAIN = 72;

  /**
   * 73 opens the nineteenth group, starting with dialog_coin_widget.
   */
  private static final int LAYOUT_DIALOGCOINWIDGET = 73;

  private static final int LAYOUT_DIALOGCOMMON = 74;

  private static final int LAYOUT_DIALOGDAILYGOLDTIP = 75;

  private static final int LAYOUT_DIALOGDATEPICK = 76;

  /**
   * 77 begins the twentieth call, whose four keys run 77 to 80.
   */
  private static final int LAYOUT_DIALOGDEBUGPWDINPUT = 77;

  private static final int LAYOUT_DIALOGDELETE = 78;

  private static final int LAYOUT_DIALOGDELIVERUSERLOGINSUCCESSED = 79;

  private static final int LAYOUT_DIALOGDELIVERYUSERTIP = 80;

  /**
   * 81 = 4*21 - 3, the first key of the twenty-first registration call.
   */
  private static final int LAYOUT_DIALOGFIRSTVIPWELFAREOPEN = 81;

  private static final int LAYOUT_DIALOGFULLMODE = 82;

  private static final int LAYOUT_DIALOGGENDERPICK = 83;

  private static final int LAYOUT_DIALOGGIFT = 84;

  /**
   * 85 opens the twenty-second group, which also carries dialog_login (86) and dialog_logout (88).
   */
  private static final int LAYOUT_DIALOGHUAWEIBARRAGEINPUTLAYOUT = 85;

  private static final int LAYOUT_DIALOGLOGIN = 86;

  private static final int LAYOUT_DIALOGLOGINCHECKPRIVACY = 87;

  private static final int LAYOUT_DIALOGLOGOUT = 88;

  /**
   * 89 is the first key of the twenty-third call.
   */
  private static final int LAYOUT_DIALOGMEMBEREXPERIENCE = 89;

  private static final int LAYOUT_DIALOGMEMBEREXPIRE = 90;

  private static final int LAYOUT_DIALOGNEWCOINCHARGE = 91;

  private static final int LAYOUT_DIALOGNEWLOGINGUIDE = 92;

  /**
   * 93 starts the twenty-fourth group of four.
   */
  private static final int LAYOUT_DIALOGNEWRECOMMENDVIDEO = 93;

  private static final int LAYOUT_DIALOGNEWTHEATERDETAIL = 94;

  private static final int LAYOUT_DIALOGNEWUSERREDPACKET = 95;

  private static final int LAYOUT_DIALOGNEWVIP = 96;

  /**
   * 97 opens the twenty-fifth call, the last call whose keys are all handled inline.
   */
  private static final int LAYOUT_DIALOGNEWVIPORDER = 97;

  private static final int LAYOUT_DIALOGPERMISSIONALERT = 98;

  private static final int LAYOUT_DIALOGPERMISSIONDENY = 99;

  /**
   * 100 is the last number that has a named constant and the last one handled in the first switch.
   * Numbers from 101 up appear only as literals in the range helpers.
   */
  private static final int LAYOUT_DIALOGPRIVACY = 100;

  /**
   * Maps an R.layout resource id to its local number from 1 to 306. The static block below fills
   * it once. 306 is only the starting capacity, so adding layouts makes the array grow rather than
   * fail.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(306);

  /**
   * Resolves the binding for a single root view. The resource id is turned into a local number,
   * the view's tag is read once, and the number selects a case that checks the tag and builds the
   * binding. It returns null for a resource id that was never registered. It throws
   * RuntimeException when a known layout's view has no tag, and IllegalArgumentException when the
   * tag names anything other than the expected layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main is the twentieth key in InnerLayoutIdLookup, so this
    // lookup yields 20 and the LAYOUT_ACTIVITYMAIN case runs. An unregistered id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip every check and fall through to the final null. A view without a tag
    // therefore throws only when its layout is one this mapper owns.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down to the range helpers, so they never read it from the
      // view again.
      final Object tag = view.getTag();
      // A missing tag gets its own exception before any case runs. The cases compare with equals
      // on a literal, which would also reject null, but only with the less specific invalid-tag
      // message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case from 1 to 100 either returns or throws, so for those numbers control never
      // reaches the second switch below.
      switch(localizedLayoutId) {
        // Number 1 is the first key of the first registration call, R.layout.a.
        case  LAYOUT_A: {
          // The literal comes first in the equals call, so the check works for a tag of any type.
          // A non-String tag or a tag naming another layout simply fails the match.
          if ("layout/a_0".equals(tag)) {
            // Construction happens only after the tag matched. The binding gets the same component
            // and root view that the caller passed in.
            return new ABindingImpl(component, view);
          }
          // Nothing has been built when this is reached. The message passes the fixed text and the
          // received tag to JsonUtils.concat, so the log shows which root actually arrived.
          throw new IllegalArgumentException(JsonUtils.concat("The tag for a is invalid. Received: ", tag));
        }
        // Number 2 is the second key of the first call. All four keys of that call are handled by
        // the first four cases.
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_about_us is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYACCOUNTSAFE: {
          if ("layout/activity_account_safe_0".equals(tag)) {
            return new ActivityAccountSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_account_safe is invalid. Received: ", tag));
        }
        // Number 4 closes the first group of four; the next case starts the second registration
        // call.
        case  LAYOUT_ACTIVITYALLRANKLIST: {
          if ("layout/activity_all_rank_list_0".equals(tag)) {
            return new ActivityAllRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_all_rank_list is invalid. Received: ", tag));
        }
        // Number 5 is the first key of the second call. The case label is the constant, so
        // renumbering means changing both the constant and the registration order.
        case  LAYOUT_ACTIVITYAUTOBUYRECORD: {
          if ("layout/activity_auto_buy_record_0".equals(tag)) {
            return new ActivityAutoBuyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_auto_buy_record is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYBASEWEB: {
          if ("layout/activity_base_web_0".equals(tag)) {
            return new ActivityBaseWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_base_web is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCOLLECTCOLLECTED: {
          if ("layout/activity_collect_collected_0".equals(tag)) {
            return new ActivityCollectCollectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_collect_collected is invalid. Received: ", tag));
        }
        // Number 8 is the last key of the second call.
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_common_web is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_debug is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_edit_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_feed_back is invalid. Received: ", tag));
        }
        // Number 12 is the fourth key of the third call.
        case  LAYOUT_ACTIVITYFREEKBRECORD: {
          if ("layout/activity_free_kb_record_0".equals(tag)) {
            return new ActivityFreeKbRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_free_kb_record is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYHELPFEEDBACK: {
          if ("layout/activity_help_feed_back_0".equals(tag)) {
            return new ActivityHelpFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_help_feed_back is invalid. Received: ", tag));
        }
        // The expected tag contains the word activity twice. The comparison is character for
        // character, so the tag must carry the full layout name.
        case  LAYOUT_ACTIVITYKBCONSUMPTIONRECORDACTIVITY: {
          if ("layout/activity_kb_consumption_record_activity_0".equals(tag)) {
            return new ActivityKbConsumptionRecordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_kb_consumption_record_activity is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYKBHISTORY: {
          if ("layout/activity_kb_history_0".equals(tag)) {
            return new ActivityKbHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_kb_history is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYLIKEITAPPOINTMENT: {
          if ("layout/activity_likeit_appointment_0".equals(tag)) {
            return new ActivityLikeitAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_likeit_appointment is invalid. Received: ", tag));
        }
        // Number 17 is the first key of the fifth call.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_login is invalid. Received: ", tag));
        }
        // This tag only extends activity_login's. Because equals requires the whole string to
        // match, neither case accepts the other's tag.
        case  LAYOUT_ACTIVITYLOGINVERIFICATIONCODE: {
          if ("layout/activity_login_verification_code_0".equals(tag)) {
            return new ActivityLoginVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_login_verification_code is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYLOGOFF: {
          if ("layout/activity_logoff_0".equals(tag)) {
            return new ActivityLogoffBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_logoff is invalid. Received: ", tag));
        }
        // Number 20 is the fourth key of the fifth call, the worked example for the lookup at the
        // top of this method.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMEALWEB: {
          if ("layout/activity_meal_web_0".equals(tag)) {
            return new ActivityMealWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_meal_web is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_message is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINECOLLECT: {
          if ("layout/activity_mine_collect_0".equals(tag)) {
            return new ActivityMineCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_mine_collect is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINEHISTORY: {
          if ("layout/activity_mine_history_0".equals(tag)) {
            return new ActivityMineHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_mine_history is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINEINCOME: {
          if ("layout/activity_mine_income_0".equals(tag)) {
            return new ActivityMineIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_mine_income is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINEINTERESTSETTING: {
          if ("layout/activity_mine_interest_setting_0".equals(tag)) {
            return new ActivityMineInterestSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_mine_interest_setting is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNEWKBRECHARGE: {
          if ("layout/activity_new_kb_recharge_0".equals(tag)) {
            return new ActivityNewKbRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_new_kb_recharge is invalid. Received: ", tag));
        }
        // Number 28 is the fourth key of the seventh call.
        case  LAYOUT_ACTIVITYNEWVIPPAYCONTINUE: {
          if ("layout/activity_new_vip_pay_continue_0".equals(tag)) {
            return new ActivityNewVipPayContinueBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_new_vip_pay_continue is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNEWVIPRECHARGE: {
          if ("layout/activity_new_vip_recharge_0".equals(tag)) {
            return new ActivityNewVipRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_new_vip_recharge is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYONEKEYLOGIN: {
          if ("layout/activity_one_key_login_0".equals(tag)) {
            return new ActivityOneKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_one_key_login is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYRANKLIST: {
          if ("layout/activity_rank_list_0".equals(tag)) {
            return new ActivityRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_rank_list is invalid. Received: ", tag));
        }
        // Number 32 is the fourth key of the eighth call. Its tag differs from the
        // kb_consumption_record activity at 14, so each case accepts only its own layout.
        case  LAYOUT_ACTIVITYRECHARGECONSUMPTIONRECORD: {
          if ("layout/activity_recharge_consumption_record_0".equals(tag)) {
            return new ActivityRechargeConsumptionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_recharge_consumption_record is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYRECHARGEKBRECORD: {
          if ("layout/activity_recharge_kb_record_0".equals(tag)) {
            return new ActivityRechargeKbRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_recharge_kb_record is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYREDPACKETRAIN: {
          if ("layout/activity_red_packet_rain_0".equals(tag)) {
            return new ActivityRedPacketRainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_red_packet_rain is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_setting is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSHORTVIDEO: {
          if ("layout/activity_short_video_0".equals(tag)) {
            return new ActivityShortVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_short_video is invalid. Received: ", tag));
        }
        // Numbers 38 to 40 all start with activity_simple. Each case still accepts only its exact
        // tag, so a view inflated from one of the longer names fails here.
        case  LAYOUT_ACTIVITYSIMPLE: {
          if ("layout/activity_simple_0".equals(tag)) {
            return new ActivitySimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_simple is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSIMPLESEARCH: {
          if ("layout/activity_simple_search_0".equals(tag)) {
            return new ActivitySimpleSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_simple_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSIMPLEVIDEO: {
          if ("layout/activity_simple_video_0".equals(tag)) {
            return new ActivitySimpleVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_simple_video is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSPEEDSETTING: {
          if ("layout/activity_speed_setting_0".equals(tag)) {
            return new ActivitySpeedSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_speed_setting is invalid. Received: ", tag));
        }
        // Number 42 is the second key of the eleventh call. hot_splash_activity is a separate
        // layout handled at 191.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_splash is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTHEATERDETAIL: {
          if ("layout/activity_theater_detail_0".equals(tag)) {
            return new ActivityTheaterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_theater_detail is invalid. Received: ", tag));
        }
        // Number 44 is the fourth key of the eleventh call. The fragment_theater_hot layout at 171
        // is a separate entry with its own binding class.
        case  LAYOUT_ACTIVITYTHEATERHOT: {
          if ("layout/activity_theater_hot_0".equals(tag)) {
            return new ActivityTheaterHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_theater_hot is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYVIDEOCOLLECTIONDETAILS: {
          if ("layout/activity_video_collection_details_0".equals(tag)) {
            return new ActivityVideoCollectionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_video_collection_details is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYVIPRECHARGELIST: {
          if ("layout/activity_vip_recharge_list_0".equals(tag)) {
            return new ActivityVipRechargeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_vip_recharge_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYVIPRECHARGERESULT: {
          if ("layout/activity_vip_recharge_result_0".equals(tag)) {
            return new ActivityVipRechargeResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_vip_recharge_result is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWELFAREDESCRIBE: {
          if ("layout/activity_welfare_describe_0".equals(tag)) {
            return new ActivityWelfareDescribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_welfare_describe is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWELFAREWEB: {
          if ("layout/activity_welfare_web_0".equals(tag)) {
            return new ActivityWelfareWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_welfare_web is invalid. Received: ", tag));
        }
        // Number 50 is the second key of the thirteenth call.
        case  LAYOUT_ACTIVITYWITHDRAWAL: {
          if ("layout/activity_with_drawal_0".equals(tag)) {
            return new ActivityWithDrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_with_drawal is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYYOUNGINTRODUCE: {
          if ("layout/activity_young_introduce_0".equals(tag)) {
            return new ActivityYoungIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_introduce is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYYOUNGMODE: {
          if ("layout/activity_young_mode_0".equals(tag)) {
            return new ActivityYoungModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_mode is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYYOUNGOPENSUCCESS: {
          if ("layout/activity_young_open_success_0".equals(tag)) {
            return new ActivityYoungOpenSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_open_success is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYYOUNGPLAYVIDEO: {
          if ("layout/activity_young_play_video_0".equals(tag)) {
            return new ActivityYoungPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_play_video is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYYOUNGRESETPWDTIP: {
          if ("layout/activity_young_reset_pwd_tip_0".equals(tag)) {
            return new ActivityYoungResetPwdTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_reset_pwd_tip is invalid. Received: ", tag));
        }
        // Number 56 is the fourth key of the fourteenth call and the last activity_ layout in the
        // inline switch.
        case  LAYOUT_ACTIVITYYOUNGSETPASSWORD: {
          if ("layout/activity_young_set_password_0".equals(tag)) {
            return new ActivityYoungSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_set_password is invalid. Received: ", tag));
        }
        // Number 57 is the first key of the fifteenth call, where registration moves on from the
        // activity_ names.
        case  LAYOUT_BARRAGEREPORTITEMLAYOUT: {
          if ("layout/barrage_report_item_layout_0".equals(tag)) {
            return new BarrageReportItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for barrage_report_item_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_BOTTOMBARRAGELAYOUT: {
          if ("layout/bottom_barrage_layout_0".equals(tag)) {
            return new BottomBarrageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for bottom_barrage_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CUSTOMTABINDICATORMAINTABFIND: {
          if ("layout/custom_tab_indicator_maintab_find_0".equals(tag)) {
            return new CustomTabIndicatorMaintabFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for custom_tab_indicator_maintab_find is invalid. Received: ", tag));
        }
        // Number 60 is the fourth key of the fifteenth call.
        case  LAYOUT_CUSTOMTABINDICATORSEARCHRESULT: {
          if ("layout/custom_tab_indicator_search_result_0".equals(tag)) {
            return new CustomTabIndicatorSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for custom_tab_indicator_search_result is invalid. Received: ", tag));
        }
        // Number 61 is the first key of the sixteenth call and the first dialog_ case.
        case  LAYOUT_DIALOGADH5: {
          if ("layout/dialog_ad_h5_0".equals(tag)) {
            return new DialogAdH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_ad_h5 is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGADDFAV: {
          if ("layout/dialog_add_fav_0".equals(tag)) {
            return new DialogAddFavBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_add_fav is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGAPPMARKET: {
          if ("layout/dialog_app_market_0".equals(tag)) {
            return new DialogAppMarketBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_app_market is invalid. Received: ", tag));
        }
        // Number 64 is the fourth key of the sixteenth call. A second barrage input layout with a
        // longer name is registered separately as 85.
        case  LAYOUT_DIALOGBARRAGEINPUTLAYOUT: {
          if ("layout/dialog_barrage_input_layout_0".equals(tag)) {
            return new DialogBarrageInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_barrage_input_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGBARRAGEREPORT: {
          if ("layout/dialog_barrage_report_0".equals(tag)) {
            return new DialogBarrageReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_barrage_report is invalid. Received: ", tag));
        }
        // Number 66 is the second key of the seventeenth call. dialog_un_bind_tip is a separate
        // layout handled at 119.
        case  LAYOUT_DIALOGCHANGEBINDTIP: {
          if ("layout/dialog_change_bind_tip_0".equals(tag)) {
            return new DialogChangeBindTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_change_bind_tip is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCHOOSEIMGPICKTYPE: {
          if ("layout/dialog_choose_img_pick_type_0".equals(tag)) {
            return new DialogChooseImgPickTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_choose_img_pick_type is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCOINBAG: {
          if ("layout/dialog_coin_bag_0".equals(tag)) {
            return new DialogCoinBagBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_bag is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCOINBOX: {
          if ("layout/dialog_coin_box_0".equals(tag)) {
            return new DialogCoinBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_box is invalid. Received: ", tag));
        }
        // Number 70 is the second key of the eighteenth call. The case at 71 expects this tag plus
        // _succeed, so the two never match each other's views.
        case  LAYOUT_DIALOGCOINNEWUSER: {
          if ("layout/dialog_coin_new_user_0".equals(tag)) {
            return new DialogCoinNewUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_new_user is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCOINNEWUSERSUCCEED: {
          if ("layout/dialog_coin_new_user_succeed_0".equals(tag)) {
            return new DialogCoinNewUserSucceedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_new_user_succeed is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCOINREDPACKETRAIN: {
          if ("layout/dialog_coin_red_packet_rain_0".equals(tag)) {
            return new DialogCoinRedPacketRainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_red_packet_rain is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCOINWIDGET: {
          if ("layout/dialog_coin_widget_0".equals(tag)) {
            return new DialogCoinWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_coin_widget is invalid. Received: ", tag));
        }
        // Number 74 is the second key of the nineteenth call.
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_common is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGDAILYGOLDTIP: {
          if ("layout/dialog_daily_gold_tip_0".equals(tag)) {
            return new DialogDailyGoldTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_daily_gold_tip is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGDATEPICK: {
          if ("layout/dialog_date_pick_0".equals(tag)) {
            return new DialogDatePickBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_date_pick is invalid. Received: ", tag));
        }
        // Number 77 is the first key of the twentieth call.
        case  LAYOUT_DIALOGDEBUGPWDINPUT: {
          if ("layout/dialog_debug_pwd_input_0".equals(tag)) {
            return new DialogDebugPwdInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_debug_pwd_input is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_delete is invalid. Received: ", tag));
        }
        // Number 79 is the third key of the twentieth call. Its tag starts with deliver_, while
        // the next case's starts with delivery_, and both must match exactly.
        case  LAYOUT_DIALOGDELIVERUSERLOGINSUCCESSED: {
          if ("layout/dialog_deliver_user_login_successed_0".equals(tag)) {
            return new DialogDeliverUserLoginSuccessedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_deliver_user_login_successed is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGDELIVERYUSERTIP: {
          if ("layout/dialog_delivery_user_tip_0".equals(tag)) {
            return new DialogDeliveryUserTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_delivery_user_tip is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGFIRSTVIPWELFAREOPEN: {
          if ("layout/dialog_first_vip_welfare_open_0".equals(tag)) {
            return new DialogFirstVipWelfareOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_first_vip_welfare_open is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGFULLMODE: {
          if ("layout/dialog_full_mode_0".equals(tag)) {
            return new DialogFullModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_full_mode is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGGENDERPICK: {
          if ("layout/dialog_gender_pick_0".equals(tag)) {
            return new DialogGenderPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_gender_pick is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGGIFT: {
          if ("layout/dialog_gift_0".equals(tag)) {
            return new DialogGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_gift is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGHUAWEIBARRAGEINPUTLAYOUT: {
          if ("layout/dialog_huawei_barrage_input_layout_0".equals(tag)) {
            return new DialogHuaweiBarrageInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_huawei_barrage_input_layout is invalid. Received: ", tag));
        }
        // Number 86 is the second key of the twenty-second call.
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_login is invalid. Received: ", tag));
        }
        // Number 87 expects the dialog_login tag with _check_privacy inserted before the suffix,
        // so a dialog_login view cannot reach it.
        case  LAYOUT_DIALOGLOGINCHECKPRIVACY: {
          if ("layout/dialog_login_check_privacy_0".equals(tag)) {
            return new DialogLoginCheckPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_login_check_privacy is invalid. Received: ", tag));
        }
        // Number 88 is the fourth key of the twenty-second call. activity_logoff at 19 is a
        // separate layout.
        case  LAYOUT_DIALOGLOGOUT: {
          if ("layout/dialog_logout_0".equals(tag)) {
            return new DialogLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_logout is invalid. Received: ", tag));
        }
        // Numbers 89 and 90 both start with dialog_member_ and differ only in the last word.
        case  LAYOUT_DIALOGMEMBEREXPERIENCE: {
          if ("layout/dialog_member_experience_0".equals(tag)) {
            return new DialogMemberExperienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_member_experience is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGMEMBEREXPIRE: {
          if ("layout/dialog_member_expire_0".equals(tag)) {
            return new DialogMemberExpireBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_member_expire is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWCOINCHARGE: {
          if ("layout/dialog_new_coin_charge_0".equals(tag)) {
            return new DialogNewCoinChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_coin_charge is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWLOGINGUIDE: {
          if ("layout/dialog_new_login_guide_0".equals(tag)) {
            return new DialogNewLoginGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_login_guide is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWRECOMMENDVIDEO: {
          if ("layout/dialog_new_recommend_video_0".equals(tag)) {
            return new DialogNewRecommendVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_recommend_video is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWTHEATERDETAIL: {
          if ("layout/dialog_new_theater_detail_0".equals(tag)) {
            return new DialogNewTheaterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_theater_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWUSERREDPACKET: {
          if ("layout/dialog_new_user_red_packet_0".equals(tag)) {
            return new DialogNewUserRedPacketBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_user_red_packet is invalid. Received: ", tag));
        }
        // Number 96 is the fourth key of the twenty-fourth call. dialog_new_vip_order at 97 has a
        // longer tag.
        case  LAYOUT_DIALOGNEWVIP: {
          if ("layout/dialog_new_vip_0".equals(tag)) {
            return new DialogNewVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_vip is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNEWVIPORDER: {
          if ("layout/dialog_new_vip_order_0".equals(tag)) {
            return new DialogNewVipOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_new_vip_order is invalid. Received: ", tag));
        }
        // Numbers 98 and 99 share the dialog_permission_ prefix, and each case accepts only its
        // own full tag.
        case  LAYOUT_DIALOGPERMISSIONALERT: {
          if ("layout/dialog_permission_alert_0".equals(tag)) {
            return new DialogPermissionAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_permission_alert is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPERMISSIONDENY: {
          if ("layout/dialog_permission_deny_0".equals(tag)) {
            return new DialogPermissionDenyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_permission_deny is invalid. Received: ", tag));
        }
        // Number 100 is the fourth key of the twenty-fifth call and the last inline case.
        // dialog_privacy_cancle, the next key registered, is handled by the first range helper as
        // 101.
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_privacy is invalid. Received: ", tag));
        }
      }
      // Layouts above 100 are handled by helpers, one per group of 50 ids.
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 101 to 150 give (n - 1) / 50 = 2. For example, (101 - 1) / 50 = 2 and (150 - 1)
        // / 50 = 2.
        case 2:
          return getDataBinder101To150(component, view, localizedLayoutId, tag);
        // Numbers 151 to 200 give 3. For example, fragment_theater_tab is 174, and 173 / 50 = 3.
        case 3:
          return getDataBinder151To200(component, view, localizedLayoutId, tag);
        // Numbers 201 to 250 give 4. For example, (250 - 1) / 50 = 4, while 251 already gives 5.
        case 4:
          return getDataBinder201To250(component, view, localizedLayoutId, tag);
        // Numbers 251 to 300 give quotient 5.
        case 5:
          return getDataBinder251To300(component, view, localizedLayoutId, tag);
        // Numbers 301 to 306 give 6. The helper's name goes up to 350, but only 306 numbers are
        // registered.
        case 6:
          return getDataBinder301To350(component, view, localizedLayoutId, tag);
        // Quotients 0 and 1 cover 1 to 100, which the first switch already handled. This branch
        // could only be reached if more than 350 layouts were registered.
        default:
          break;
      }
    }
    // Reached for an unregistered resource id, or through the default branch above.
    return null;
  }

  static {
    // Local numbers 1..306 follow the order in which InnerLayoutIdLookup registers the layouts.
    int localizedLayoutId = 1;
    // Reading InnerLayoutIdLookup.sKeys starts that nested class's own static initialization
    // first, so the map is full before the loop begins. The values of a LinkedHashMap come back in
    // insertion order.
    for (Integer layoutId : InnerLayoutIdLookup.sKeys.values()) {
      // The first registered resource id gets 1, the 306th gets 306. If two tags carried the same
      // resource id, the later number would overwrite the earlier one in the SparseIntArray.
      INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localizedLayoutId++);
    }
  }


  // Creates the binding for layout indices 101..150 after checking the view's tag.
  public static ViewDataBinding getDataBinder101To150(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // localizedLayoutId is the local number, not a resource id. Called from getDataBinder, the tag
    // is already known to be non-null. A direct caller passing null gets IllegalArgumentException
    // from the matching case, not the missing-tag error.
    switch(localizedLayoutId) {
      // Number 101 is the first key of the twenty-sixth registration call, the first one whose
      // keys all go to a helper.
      case 101: {
        if ("layout/dialog_privacy_cancle_0".equals(tag)) {
          return new DialogPrivacyCancleBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_privacy_cancle is invalid. Received: ", tag));
      }
      case 102: {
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
      // Number 105 is the first key of the twenty-seventh call. dialog_score_simple at 106 has a
      // longer tag, so the two are told apart by full equality.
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
      // Number 108 is the fourth key of the twenty-seventh call. The sign_in_task layouts at 109
      // and 110 extend this name and have their own cases.
      case 108: {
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
      // Number 113 is the first key of the twenty-ninth call.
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
      // Number 117 is the first key of the thirtieth call.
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
      // Number 119 is the third key of the thirtieth call. dialog_change_bind_tip at 66 is a
      // separate layout.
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
      // Number 121 is the first key of the thirty-first call. Its tag adds launch_ compared with
      // the case at 122.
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
      // Number 124 is the fourth key of the thirty-first call.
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
      // Number 129 is the first key of the thirty-third call. The _item variant at 130 is
      // registered right after it.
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
      // Number 134 is the second key of the thirty-fourth call. The tag is matched letter for
      // letter, so it must be spelled exactly as in the layout's root tag.
      case 134: {
        if ("layout/dialog_wx_no_pay_0".equals(tag)) {
          return new DialogWxNoPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_wx_no_pay is invalid. Received: ", tag));
      }
      // Number 135 is the third key of the thirty-fourth call. Its tag spelling differs from the
      // feedback_ layouts at 136 and 137, and each must match its layout's root tag exactly.
      case 135: {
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
      // Number 138 is the second key of the thirty-fifth call and the first fragment_ case.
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
      // Number 140 is the fourth key of the thirty-fifth call. fragment_collect_book, _tab and
      // _theater follow it as 141 to 143.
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
      // Numbers 147 and 148 share the fragment_home_video_ prefix and are told apart by their last
      // word.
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
      // Number 150 is the second key of the thirty-eighth call. The same call's third and fourth
      // keys, 151 and 152, are handled by the next helper, so one call can feed two helpers.
      case 150: {
        if ("layout/fragment_kbgethistory_0".equals(tag)) {
          return new FragmentKbgethistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_kbgethistory is invalid. Received: ", tag));
      }
    }
    // There is no default branch, so any number outside 101 to 150 falls out of the switch and
    // gets null.
    return null;
  }

  /**
   * Maps numeric layout ids to the binding class for each layout. Every id is tied to two things at
   * once: the tag string it expects and the implementation class it builds. Changing one without the
   * other makes every inflation of that layout fail at runtime with the exception below.
   */
  // Creates the binding for layout ids 151 to 200 after checking the view's tag;
  // returns null for any other id.
  public static ViewDataBinding getDataBinder151To200(DataBindingComponent bindingComponent, View view,
      int layoutId, Object tag) {
    // Despite its name, layoutId is the local number from INTERNAL_LAYOUT_ID_LOOKUP. Passing an
    // R.layout id would compare that raw id against 151 to 200.
    switch(layoutId) {
      // Number 151 is the third key of the thirty-eighth registration call, after the two keys the
      // previous helper handles.
      case 151: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBindingImpl(bindingComponent, view);
        }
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
      // Number 155 is the third key of the thirty-ninth call. The _money layout at 156 is its
      // sibling.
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
      // Number 161 is the first key of the forty-first call. fragment_simple_search_result at 166
      // is a separate layout with its own binding class.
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
          return new FragmentSquareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for fragment_square is invalid. Received: ", tag));
      }
      // Number 169 is the first key of the forty-third call. The three cases after it extend this
      // tag.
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
      // Number 171 is the third key of the forty-third call. The _v1 layout at 172 appends to this
      // tag, so the two stay separate.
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
      // Number 174 is the second key of the forty-fourth call. The tag names fragment_theater_tab,
      // while the class built is FragmentMelneTiaBindingImpl. The link exists only in this case,
      // so changing one side alone breaks it.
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
      // Number 180 is the fourth key of the forty-fifth call.
      case 180: {
        if ("layout/holder_play_simple_video_detail_0".equals(tag)) {
          return new HolderPlaySimpleVideoDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_play_simple_video_detail is invalid. Received: ", tag));
      }
      // Number 181 is the first key of the forty-sixth call. Five more holder_play_video_ layouts
      // follow, each needing its exact tag.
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
      // Number 183 is the third key of the forty-sixth call, and its tag ends in _v2 before the _0
      // suffix.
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
      // Number 187 is the third key of the forty-seventh call.
      case 187: {
        if ("layout/holder_young_mode_play_0".equals(tag)) {
          return new HolderYoungModePlayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for holder_young_mode_play is invalid. Received: ", tag));
      }
      // Numbers 188 and 189 differ by the gold_ part of the tag.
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
      // Number 191 is the third key of the forty-eighth call. activity_splash at 42 is a separate
      // layout.
      case 191: {
        if ("layout/hot_splash_activity_0".equals(tag)) {
          return new HotSplashActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for hot_splash_activity is invalid. Received: ", tag));
      }
      // Number 192 is the fourth key of the forty-eighth call and the first item_ case.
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
      // Number 200 is the fourth key of the fiftieth call and the last number that gives quotient
      // 3 in getDataBinder.
      case 200: {
        if ("layout/item_find_hot_top_videos_0".equals(tag)) {
          return new ItemFindHotTopVideosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(JsonUtils.concat("The tag for item_find_hot_top_videos is invalid. Received: ", tag));
      }
    }
    // Any number outside 151 to 200 reaches this null, since the switch has no default branch.
    return null;
  }

  /**
   * Maps layout ids and view tags to their generated bindings.
   */
  /**
   * Creates the binding for layout ids 201 to 250; returns null for any other id.
   */
  public static ViewDataBinding getDataBinder201To250(DataBindingComponent component, View view, int layoutId, Object tag) {
    // As in the other helpers, layoutId is the local number, and a matched number whose tag
    // differs throws instead of returning null.
    switch (layoutId) {
        // Number 201 is the first key of the fifty-first registration call.
        case 201: {
          if ("layout/item_find_hot_videos_v2_0".equals(tag)) {
            return new ItemFindHotVideosV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_find_hot_videos_v2 is invalid. Received: ", tag));
        }
        // Number 202 is the second key of the fifty-first call. The tag text must match the
        // layout's root tag letter for letter.
        case 202: {
          if ("layout/item_gethostory_0".equals(tag)) {
            return new ItemGethostoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_gethostory is invalid. Received: ", tag));
        }
        case 203: {
          if ("layout/item_main_menu_in_main_act_0".equals(tag)) {
            return new ItemMainMenuInMainActBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_main_menu_in_main_act is invalid. Received: ", tag));
        }
        case 204: {
          if ("layout/item_me_banner_0".equals(tag)) {
            return new ItemMeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_me_banner is invalid. Received: ", tag));
        }
        case 205: {
          if ("layout/item_message_center_0".equals(tag)) {
            return new ItemMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_message_center is invalid. Received: ", tag));
        }
        case 206: {
          if ("layout/item_mine_appointment_0".equals(tag)) {
            return new ItemMineAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_mine_appointment is invalid. Received: ", tag));
        }
        case 207: {
          if ("layout/item_mine_likeit_0".equals(tag)) {
            return new ItemMineLikeitBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_mine_likeit is invalid. Received: ", tag));
        }
        case 208: {
          if ("layout/item_operation_tablist_staggered_0".equals(tag)) {
            return new ItemOperationTablistStaggeredBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_operation_tablist_staggered is invalid. Received: ", tag));
        }
        case 209: {
          if ("layout/item_ranklist_search_home_0".equals(tag)) {
            return new ItemRanklistSearchHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_ranklist_search_home is invalid. Received: ", tag));
        }
        case 210: {
          if ("layout/item_reason_withdraw_fail_dialog_0".equals(tag)) {
            return new ItemReasonWithdrawFailDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_reason_withdraw_fail_dialog is invalid. Received: ", tag));
        }
        case 211: {
          if ("layout/item_rule_all_ranklist_0".equals(tag)) {
            return new ItemRuleAllRanklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_rule_all_ranklist is invalid. Received: ", tag));
        }
        case 212: {
          if ("layout/item_search_forecast_word_0".equals(tag)) {
            return new ItemSearchForecastWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_forecast_word is invalid. Received: ", tag));
        }
        // Number 213 is the first key of the fifty-fourth call. The tag says theater_tab, but the
        // class built is ItemSearchHotKeywordsMelneTiaBindingImpl, a pairing kept only by this
        // case.
        case 213: {
          if ("layout/item_search_hot_keywords_theater_tab_0".equals(tag)) {
            return new ItemSearchHotKeywordsMelneTiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_hot_keywords_theater_tab is invalid. Received: ", tag));
        }
        case 214: {
          if ("layout/item_search_result_book_0".equals(tag)) {
            return new ItemSearchResultBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_search_result_book is invalid. Received: ", tag));
        }
        case 215: {
          if ("layout/item_tag_all_ranklist_sub_list_theater_0".equals(tag)) {
            return new ItemTagAllRanklistSubListTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_tag_all_ranklist_sub_list_theater is invalid. Received: ", tag));
        }
        case 216: {
          if ("layout/item_theater_all_ranklist_0".equals(tag)) {
            return new ItemTheaterAllRanklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_all_ranklist is invalid. Received: ", tag));
        }
        // Number 217 is the first key of the fifty-fifth call.
        case 217: {
          if ("layout/item_theater_num_chose_num_dialog_0".equals(tag)) {
            return new ItemTheaterNumChoseNumDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_num_chose_num_dialog is invalid. Received: ", tag));
        }
        case 218: {
          if ("layout/item_theater_ranklist_search_home_0".equals(tag)) {
            return new ItemTheaterRanklistSearchHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_ranklist_search_home is invalid. Received: ", tag));
        }
        case 219: {
          if ("layout/item_theater_recommend_chose_num_dialog_0".equals(tag)) {
            return new ItemTheaterRecommendChoseNumDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_recommend_chose_num_dialog is invalid. Received: ", tag));
        }
        // Numbers 220 and 221 differ only by title_ in the tag.
        case 220: {
          if ("layout/item_theater_sub_tab_in_filter_dialog_0".equals(tag)) {
            return new ItemTheaterSubTabInFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_sub_tab_in_filter_dialog is invalid. Received: ", tag));
        }
        case 221: {
          if ("layout/item_theater_sub_tab_title_in_filter_dialog_0".equals(tag)) {
            return new ItemTheaterSubTabTitleInFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_sub_tab_title_in_filter_dialog is invalid. Received: ", tag));
        }
        // Number 222 is the second key of the fifty-sixth call. The theater_tab tag builds
        // ItemMelneTiaFindCollectionBindingImpl.
        case 222: {
          if ("layout/item_theater_tab_find_collection_0".equals(tag)) {
            return new ItemMelneTiaFindCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tab_find_collection is invalid. Received: ", tag));
        }
        // Number 223 is the third key of the fifty-sixth call, another theater_tab tag paired with
        // a MelneTia class name.
        case 223: {
          if ("layout/item_theater_tab_secondary_cate_0".equals(tag)) {
            return new ItemMelneTiaSecondaryCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tab_secondary_cate is invalid. Received: ", tag));
        }
        // Numbers 224 and 225 share the item_theater_tablist_normal_ prefix.
        case 224: {
          if ("layout/item_theater_tablist_normal_theater_0".equals(tag)) {
            return new ItemTheaterTablistNormalTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_normal_theater is invalid. Received: ", tag));
        }
        case 225: {
          if ("layout/item_theater_tablist_normal_with_vip_0".equals(tag)) {
            return new ItemTheaterTablistNormalWithVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_normal_with_vip is invalid. Received: ", tag));
        }
        case 226: {
          if ("layout/item_theater_tablist_staggered_theater_0".equals(tag)) {
            return new ItemTheaterTablistStaggeredTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_staggered_theater is invalid. Received: ", tag));
        }
        // Number 227 is the third key of the fifty-seventh call. The _theater variant at 228 is a
        // separate layout.
        case 227: {
          if ("layout/item_theater_tablist_theme_0".equals(tag)) {
            return new ItemTheaterTablistThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_theme is invalid. Received: ", tag));
        }
        case 228: {
          if ("layout/item_theater_tablist_theme_theater_0".equals(tag)) {
            return new ItemTheaterTablistThemeTheaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_theme_theater is invalid. Received: ", tag));
        }
        case 229: {
          if ("layout/item_theater_tablist_title_0".equals(tag)) {
            return new ItemTheaterTablistTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_title is invalid. Received: ", tag));
        }
        case 230: {
          if ("layout/item_theater_tablist_top_0".equals(tag)) {
            return new ItemTheaterTablistTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_tablist_top is invalid. Received: ", tag));
        }
        // Number 231 is the third key of the fifty-eighth call, and its tag ends in remind2 before
        // the _0 suffix.
        case 231: {
          if ("layout/item_theater_unlock_remind2_0".equals(tag)) {
            return new ItemTheaterUnlockRemind2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_theater_unlock_remind2 is invalid. Received: ", tag));
        }
        // Numbers 232 and 233 differ by simple_ in the tag.
        case 232: {
          if ("layout/item_video_play_0".equals(tag)) {
            return new ItemVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_video_play is invalid. Received: ", tag));
        }
        case 233: {
          if ("layout/item_video_simple_play_0".equals(tag)) {
            return new ItemVideoSimplePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for item_video_simple_play is invalid. Received: ", tag));
        }
        case 234: {
          if ("layout/last_play_bottom_layout_0".equals(tag)) {
            return new LastPlayBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for last_play_bottom_layout is invalid. Received: ", tag));
        }
        case 235: {
          if ("layout/layout_auto_buy_item_0".equals(tag)) {
            return new LayoutAutoBuyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_auto_buy_item is invalid. Received: ", tag));
        }
        case 236: {
          if ("layout/layout_dialog_kan_vertical_goods_item_0".equals(tag)) {
            return new LayoutDialogKanVerticalGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_kan_vertical_goods_item is invalid. Received: ", tag));
        }
        case 237: {
          if ("layout/layout_dialog_sign_in_item_0".equals(tag)) {
            return new LayoutDialogSignInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_sign_in_item is invalid. Received: ", tag));
        }
        // Number 238 is the second key of the sixtieth call. The item2 variant is registered right
        // after it as 239.
        case 238: {
          if ("layout/layout_dialog_vip_goods_item_0".equals(tag)) {
            return new LayoutDialogVipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_goods_item is invalid. Received: ", tag));
        }
        // The 2 comes before the _0 suffix, so the tags for 238 and 239 differ only by that one
        // character.
        case 239: {
          if ("layout/layout_dialog_vip_goods_item2_0".equals(tag)) {
            return new LayoutDialogVipGoodsItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_goods_item2 is invalid. Received: ", tag));
        }
        case 240: {
          if ("layout/layout_dialog_vip_rights_item_0".equals(tag)) {
            return new LayoutDialogVipRightsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_dialog_vip_rights_item is invalid. Received: ", tag));
        }
        case 241: {
          if ("layout/layout_fragment_book_collect_item_0".equals(tag)) {
            return new LayoutFragmentBookCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_book_collect_item is invalid. Received: ", tag));
        }
        case 242: {
          if ("layout/layout_fragment_collect_book_more_item_0".equals(tag)) {
            return new LayoutFragmentCollectBookMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_book_more_item is invalid. Received: ", tag));
        }
        // Number 243 is the third key of the sixty-first call.
        case 243: {
          if ("layout/layout_fragment_collect_empty_item_0".equals(tag)) {
            return new LayoutFragmentCollectEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_empty_item is invalid. Received: ", tag));
        }
        case 244: {
          if ("layout/layout_fragment_collect_item_0".equals(tag)) {
            return new LayoutFragmentCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_item is invalid. Received: ", tag));
        }
        case 245: {
          if ("layout/layout_fragment_collect_more_item_0".equals(tag)) {
            return new LayoutFragmentCollectMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collect_more_item is invalid. Received: ", tag));
        }
        // Number 246 is the second key of the sixty-second call. Its tag says collection where 244
        // says collect, and each accepts only its own.
        case 246: {
          if ("layout/layout_fragment_collection_item_0".equals(tag)) {
            return new LayoutFragmentCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_collection_item is invalid. Received: ", tag));
        }
        case 247: {
          if ("layout/layout_fragment_recommend_item_0".equals(tag)) {
            return new LayoutFragmentRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_recommend_item is invalid. Received: ", tag));
        }
        case 248: {
          if ("layout/layout_fragment_recommend_title_item_0".equals(tag)) {
            return new LayoutFragmentRecommendTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_fragment_recommend_title_item is invalid. Received: ", tag));
        }
        case 249: {
          if ("layout/layout_free_kb_record_item_0".equals(tag)) {
            return new LayoutFreeKbRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_free_kb_record_item is invalid. Received: ", tag));
        }
        // Number 250 is the second key of the sixty-third call. Keys three and four of that call,
        // 251 and 252, are handled by the next helper.
        case 250: {
          if ("layout/layout_hot_tags_item_0".equals(tag)) {
            return new LayoutHotTagsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_hot_tags_item is invalid. Received: ", tag));
        }
    }
    // Any number outside 201 to 250 falls out of the switch to this null.
    return null;
  }

  /*
   * Creates the layout binding objects for list, popup, toast and welfare layouts,
   * and maps binding ids to their names.
   */

    // Layout ids 251..300; an unexpected root tag throws, an unknown id gives null.
    public static ViewDataBinding getDataBinder251To300(DataBindingComponent component, View root, int layoutId, Object tag) {
            // Here the root view parameter is named root. Behavior matches the other helpers, and
            // numbers outside 251 to 300 reach the explicit default.
            switch (layoutId)  {
                // Number 251 is the third key of the sixty-third registration call.
                case  251: {
                    if ("layout/layout_kb_consumption_record_item_0".equals(tag)) {
                        return new LayoutKbConsumptionRecordItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_kb_consumption_record_item is invalid. Received: ", tag));
                }
                // Number 252 is the fourth key of the sixty-third call.
                case  252: {
                    if ("layout/layout_media_grant_dialog_0".equals(tag)) {
                        return new LayoutMediaGrantDialogBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_media_grant_dialog is invalid. Received: ", tag));
                }
                case  253: {
                    if ("layout/layout_mine_book_collect_item_0".equals(tag)) {
                        return new LayoutMineBookCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_book_collect_item is invalid. Received: ", tag));
                }
                case  254: {
                    if ("layout/layout_mine_collect_collection_item_0".equals(tag)) {
                        return new LayoutMineCollectCollectionItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_collect_collection_item is invalid. Received: ", tag));
                }
                case  255: {
                    if ("layout/layout_mine_collect_item_0".equals(tag)) {
                        return new LayoutMineCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_collect_item is invalid. Received: ", tag));
                }
                // Numbers 256 and 257 share layout_mine_income_item_ and differ by cash or gold.
                case  256: {
                    if ("layout/layout_mine_income_item_cash_0".equals(tag)) {
                        return new LayoutMineIncomeItemCashBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_income_item_cash is invalid. Received: ", tag));
                }
                case  257: {
                    if ("layout/layout_mine_income_item_gold_0".equals(tag)) {
                        return new LayoutMineIncomeItemGoldBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_mine_income_item_gold is invalid. Received: ", tag));
                }
                case  258: {
                    if ("layout/layout_new_me_collect_item_0".equals(tag)) {
                        return new LayoutNewMeCollectItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_new_me_collect_item is invalid. Received: ", tag));
                }
                case  259: {
                    if ("layout/layout_new_recommend_item_0".equals(tag)) {
                        return new LayoutNewRecommendItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_new_recommend_item is invalid. Received: ", tag));
                }
                // Number 260 is the fourth key of the sixty-fifth call. The class name matches the
                // tag's own wording, which appears only here and in that registration.
                case  260: {
                    if ("layout/layout_ellatia_like_item_0".equals(tag)) {
                        return new LayoutEllatiaLikeItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_ellatia_like_item is invalid. Received: ", tag));
                }
                case  261: {
                    if ("layout/layout_recharge_kb_record_item_0".equals(tag)) {
                        return new LayoutRechargeKbRecordItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_recharge_kb_record_item is invalid. Received: ", tag));
                }
                // Numbers 262 to 264 are search result item layouts, told apart by grid_ and
                // match_ in the tag.
                case  262: {
                    if ("layout/layout_search_grid_result_item_0".equals(tag)) {
                        return new LayoutSearchGridResultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_grid_result_item is invalid. Received: ", tag));
                }
                case  263: {
                    if ("layout/layout_search_result_item_0".equals(tag)) {
                        return new LayoutSearchResultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_result_item is invalid. Received: ", tag));
                }
                case  264: {
                    if ("layout/layout_search_result_match_item_0".equals(tag)) {
                        return new LayoutSearchResultMatchItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_search_result_match_item is invalid. Received: ", tag));
                }
                // Number 265 is the first key of the sixty-seventh call. The _top variant follows
                // as 266.
                case  265: {
                    if ("layout/layout_simple_theater_item_0".equals(tag)) {
                        return new LayoutSimpleTheaterItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_simple_theater_item is invalid. Received: ", tag));
                }
                case  266: {
                    if ("layout/layout_simple_theater_item_top_0".equals(tag)) {
                        return new LayoutSimpleTheaterItemTopBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_simple_theater_item_top is invalid. Received: ", tag));
                }
                case  267: {
                    if ("layout/layout_tasklist_item_0".equals(tag)) {
                        return new LayoutTasklistItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_tasklist_item is invalid. Received: ", tag));
                }
                case  268: {
                    if ("layout/layout_vip_goods_item_0".equals(tag)) {
                        return new LayoutVipGoodsItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_vip_goods_item is invalid. Received: ", tag));
                }
                case  269: {
                    if ("layout/layout_vip_tips_item_0".equals(tag)) {
                        return new LayoutVipTipsItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_vip_tips_item is invalid. Received: ", tag));
                }
                case  270: {
                    if ("layout/layout_with_drawal_item_0".equals(tag)) {
                        return new LayoutWithDrawalItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_with_drawal_item is invalid. Received: ", tag));
                }
                case  271: {
                    if ("layout/layout_withdraw_stage_item_0".equals(tag)) {
                        return new LayoutWithdrawStageItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_withdraw_stage_item is invalid. Received: ", tag));
                }
                // Numbers 272 and 273 share the layout_wlfare_ spelling, and the tags must keep it
                // exactly to match.
                case  272: {
                    if ("layout/layout_wlfare_sign_in_item_0".equals(tag)) {
                        return new LayoutWlfareSignInItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_wlfare_sign_in_item is invalid. Received: ", tag));
                }
                case  273: {
                    if ("layout/layout_wlfare_task_item_0".equals(tag)) {
                        return new LayoutWlfareTaskItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_wlfare_task_item is invalid. Received: ", tag));
                }
                case  274: {
                    if ("layout/layout_young_mode_item_0".equals(tag)) {
                        return new LayoutYoungModeItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for layout_young_mode_item is invalid. Received: ", tag));
                }
                // Number 275 is the third key of the sixty-ninth call and the first popup_ case.
                case  275: {
                    if ("layout/popup_barrage_report_0".equals(tag)) {
                        return new PopupBarrageReportBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_barrage_report is invalid. Received: ", tag));
                }
                case  276: {
                    if ("layout/popup_bottom_recommand_theater_0".equals(tag)) {
                        return new PopupBottomRecommandTheaterBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_bottom_recommand_theater is invalid. Received: ", tag));
                }
                case  277: {
                    if ("layout/popup_top_msg_container_0".equals(tag)) {
                        return new PopupTopMsgContainerBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_top_msg_container is invalid. Received: ", tag));
                }
                // Number 278 is the second key of the seventieth call. The tag is compared
                // character for character, so its spelling must match the layout's root tag.
                case  278: {
                    if ("layout/popup_top_msg_content_pin_wdiget_success_0".equals(tag)) {
                        return new PopupTopMsgContentPinWdigetSuccessBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for popup_top_msg_content_pin_wdiget_success is invalid. Received: ", tag));
                }
                // Numbers 279 to 282 are the rank_list_item_ layouts. Cases 280 to 282 insert
                // tag_black_, tag_gold_ or tag_ before layout_0.
                case  279: {
                    if ("layout/rank_list_item_layout_0".equals(tag)) {
                        return new RankListItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_layout is invalid. Received: ", tag));
                }
                case  280: {
                    if ("layout/rank_list_item_tag_black_layout_0".equals(tag)) {
                        return new RankListItemTagBlackLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_black_layout is invalid. Received: ", tag));
                }
                case  281: {
                    if ("layout/rank_list_item_tag_gold_layout_0".equals(tag)) {
                        return new RankListItemTagGoldLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_gold_layout is invalid. Received: ", tag));
                }
                case  282: {
                    if ("layout/rank_list_item_tag_layout_0".equals(tag)) {
                        return new RankListItemTagLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for rank_list_item_tag_layout is invalid. Received: ", tag));
                }
                // Number 283 is the third key of the seventy-first call.
                case  283: {
                    if ("layout/renewal_detail_activity_0".equals(tag)) {
                        return new RenewalDetailActivityBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for renewal_detail_activity is invalid. Received: ", tag));
                }
                case  284: {
                    if ("layout/setting_interest_cate_title_0".equals(tag)) {
                        return new SettingInterestCateTitleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_cate_title is invalid. Received: ", tag));
                }
                case  285: {
                    if ("layout/setting_interest_gender_item_0".equals(tag)) {
                        return new SettingInterestGenderItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_gender_item is invalid. Received: ", tag));
                }
                case  286: {
                    if ("layout/setting_interest_gender_title_0".equals(tag)) {
                        return new SettingInterestGenderTitleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_gender_title is invalid. Received: ", tag));
                }
                case  287: {
                    if ("layout/setting_interest_item_layout_0".equals(tag)) {
                        return new SettingInterestItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for setting_interest_item_layout is invalid. Received: ", tag));
                }
                case  288: {
                    if ("layout/share_dialog_bottom_menu_item_0".equals(tag)) {
                        return new ShareDialogBottomMenuItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for share_dialog_bottom_menu_item is invalid. Received: ", tag));
                }
                // Number 289 is the first key of the seventy-third call. The _v2 variant at 290 is
                // a separate binding class.
                case  289: {
                    if ("layout/simple_barrage_layout_0".equals(tag)) {
                        return new SimpleBarrageLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for simple_barrage_layout is invalid. Received: ", tag));
                }
                case  290: {
                    if ("layout/simple_barrage_layout_v2_0".equals(tag)) {
                        return new SimpleBarrageLayoutV2BindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for simple_barrage_layout_v2 is invalid. Received: ", tag));
                }
                // Numbers 291 and 292 differ by item_ in the tag.
                case  291: {
                    if ("layout/speed_menu_item_layout_0".equals(tag)) {
                        return new SpeedMenuItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_menu_item_layout is invalid. Received: ", tag));
                }
                case  292: {
                    if ("layout/speed_menu_layout_0".equals(tag)) {
                        return new SpeedMenuLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_menu_layout is invalid. Received: ", tag));
                }
                case  293: {
                    if ("layout/speed_setting_item_layout_0".equals(tag)) {
                        return new SpeedSettingItemLayoutBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for speed_setting_item_layout is invalid. Received: ", tag));
                }
                // Numbers 294 and 295 share the status_layout_ prefix.
                case  294: {
                    if ("layout/status_layout_empty_common_item_0".equals(tag)) {
                        return new StatusLayoutEmptyCommonItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for status_layout_empty_common_item is invalid. Received: ", tag));
                }
                case  295: {
                    if ("layout/status_layout_loading_default_item_0".equals(tag)) {
                        return new StatusLayoutLoadingDefaultItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for status_layout_loading_default_item is invalid. Received: ", tag));
                }
                // Number 296 is the fourth key of the seventy-fourth call. tag_search_hot_word at
                // 297 is registered next.
                case  296: {
                    if ("layout/tag_search_history_0".equals(tag)) {
                        return new TagSearchHistoryBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for tag_search_history is invalid. Received: ", tag));
                }
                case  297: {
                    if ("layout/tag_search_hot_word_0".equals(tag)) {
                        return new TagSearchHotWordBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for tag_search_hot_word is invalid. Received: ", tag));
                }
                case  298: {
                    if ("layout/theater_detail_unlock_view_0".equals(tag)) {
                        return new TheaterDetailUnlockViewBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for theater_detail_unlock_view is invalid. Received: ", tag));
                }
                case  299: {
                    if ("layout/theater_tabbar_tab_item_0".equals(tag)) {
                        return new TheaterTabbarTabItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for theater_tabbar_tab_item is invalid. Received: ", tag));
                }
                // Number 300 is the fourth key of the seventy-fifth call and the last number that
                // gives quotient 5.
                case  300: {
                    if ("layout/toast_collect_collection_success_0".equals(tag)) {
                        return new ToastCollectCollectionSuccessBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_collect_collection_success is invalid. Received: ", tag));
                }
                // Any other number returns null here. From getDataBinder only 251 to 300 arrive,
                // so this serves direct callers.
                default:
                    return null;
            }
    }

    // Layout ids 301..306; an unexpected root tag throws, an unknown id gives null.
    public static ViewDataBinding getDataBinder301To350(DataBindingComponent component, View root, int layoutId, Object tag) {
            // Only six numbers exist in this block. Ids 307 to 350 and any others reach the
            // default.
            switch (layoutId)  {
                // Number 301 is the first key of the seventy-sixth and last putLayoutIds call.
                case  301: {
                    if ("layout/toast_follow_task_complete_0".equals(tag)) {
                        return new ToastFollowTaskCompleteBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_follow_task_complete is invalid. Received: ", tag));
                }
                case  302: {
                    if ("layout/toast_today_task_ad_complete_0".equals(tag)) {
                        return new ToastTodayTaskAdCompleteBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_today_task_ad_complete is invalid. Received: ", tag));
                }
                // Number 303 is the third key of the last call.
                case  303: {
                    if ("layout/toast_vip_0".equals(tag)) {
                        return new ToastVipBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for toast_vip is invalid. Received: ", tag));
                }
                // Number 304 is the fourth key of the last call.
                case  304: {
                    if ("layout/video_desc_secondary_tag_item_0".equals(tag)) {
                        return new VideoDescSecondaryTagItemBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for video_desc_secondary_tag_item is invalid. Received: ", tag));
                }
                // Number 305 comes from the first of the two direct puts, not from a putLayoutIds
                // call.
                case  305: {
                    if ("layout/welfare_circle_0".equals(tag)) {
                        return new WelfareCircleBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for welfare_circle is invalid. Received: ", tag));
                }
                // Number 306 is the last registered key. layout_withdraw_stage_item at 271 is a
                // separate layout with a longer tag.
                case  306: {
                    if ("layout/withdraw_stage_0".equals(tag)) {
                        return new WithdrawStageBindingImpl(component, root);
                    }
                    throw new IllegalArgumentException(JsonUtils.concat("The tag for withdraw_stage is invalid. Received: ", tag));
                }
                // Every number above 306 gives null, since nothing registers one.
                default:
                    return null;
            }
    }

    /**
     * Returns a new list on each call. It holds one mapper per package, so bindings of layouts
     * from those packages can also be resolved.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 5 matches the five mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // The mapper from the data binding library's baseAdapters package is listed first,
        // followed by four from other packages.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        result.add(new com.lib.base_module.DataBinderMapperImpl());
        result.add(new com.lib.common.DataBinderMapperImpl());
        result.add(new com.lib.dsbridge.DataBinderMapperImpl());
        return result;
    }

    /**
     * Only ids 0 to 16 are present in InnerBrLookup. For example, 14 gives viewModel and 16 gives
     * vm.
     */
    @Override
    public final String convertBrIdToString(int id) {
        // Maps a binding id to its name through InnerBrLookup.sKeys. What comes back for an
        // id with no entry depends on that table, not on this method.
        return InnerBrLookup.sKeys.get(id);
    }

  public static final SparseIntArray layoutIds = new SparseIntArray(306);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse of the layout lookup: a root tag such as layout/activity_main_0 gives
   * R.layout.activity_main. 0 means unknown, the same value SparseIntArray.get returns for a
   * missing key.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Only the exact registered string matches. The layout/ prefix and the _0 suffix are both part
    // of the key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps a missing tag from throwing NullPointerException; it
    // yields 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names of the binding variable ids, used by convertBrIdToString.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 17 equals the number of entries, keys 0 to 16.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Key 0 is _all.
      sKeys.put(0, "_all");
      sKeys.put(1, "confirmLabel");
      sKeys.put(2, "follow");
      sKeys.put(3, "followVM");
      sKeys.put(4, "item");
      sKeys.put(5, "itemLifecycleOwner");
      sKeys.put(6, "pageVm");
      sKeys.put(7, "parentVm");
      sKeys.put(8, "payInfo");
      sKeys.put(9, "praise");
      sKeys.put(10, "show");
      sKeys.put(11, "theater");
      sKeys.put(12, "todayTaskBeanVM");
      sKeys.put(13, "turnOn");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "vip");
      // 16 is the highest key. An id above it has no entry in this SparseArray.
      sKeys.put(16, "vm");
    }
  }

  /**
   * Source of truth for the layouts this mapper knows. Its insertion order defines the local
   * numbers used by every switch in the outer class.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Declared as HashMap but built as LinkedHashMap. The outer static block depends on that
     * class's insertion-order iteration to number layouts 1 to 306.
     */
    public static final HashMap<String, Integer> sKeys = new LinkedHashMap<String, Integer>(306);

    static {
      // Each call registers four layout keys with their layout ids.
      LayoutMapFiller.putLayoutIds(R.layout.a, sKeys, "layout/a_0", R.layout.activity_about_us, "layout/activity_about_us_0",
          R.layout.activity_account_safe, "layout/activity_account_safe_0", R.layout.activity_all_rank_list, "layout/activity_all_rank_list_0");
      // Takes the second group of four. The switches expect these as 5 to 8,
      // activity_auto_buy_record through activity_common_web. Each call passes its first resource
      // id before the map and that id's tag right after the map.
      LayoutMapFiller.putLayoutIds(R.layout.activity_auto_buy_record, sKeys, "layout/activity_auto_buy_record_0", R.layout.activity_base_web, "layout/activity_base_web_0",
          R.layout.activity_collect_collected, "layout/activity_collect_collected_0", R.layout.activity_common_web, "layout/activity_common_web_0");
      // The third group, expected as 9 to 12, from activity_debug to activity_free_kb_record.
      LayoutMapFiller.putLayoutIds(R.layout.activity_debug, sKeys, "layout/activity_debug_0", R.layout.activity_edit_profile, "layout/activity_edit_profile_0",
          R.layout.activity_feed_back, "layout/activity_feed_back_0", R.layout.activity_free_kb_record, "layout/activity_free_kb_record_0");
      // The fourth group, expected as 13 to 16.
      LayoutMapFiller.putLayoutIds(R.layout.activity_help_feed_back, sKeys, "layout/activity_help_feed_back_0", R.layout.activity_kb_consumption_record_activity, "layout/activity_kb_consumption_record_activity_0",
          R.layout.activity_kb_history, "layout/activity_kb_history_0", R.layout.activity_likeit_appointment, "layout/activity_likeit_appointment_0");
      // The fifth group, expected as 17 to 20. activity_main, fourth here, is the worked example
      // in getDataBinder.
      LayoutMapFiller.putLayoutIds(R.layout.activity_login, sKeys, "layout/activity_login_0", R.layout.activity_login_verification_code, "layout/activity_login_verification_code_0",
          R.layout.activity_logoff, "layout/activity_logoff_0", R.layout.activity_main, "layout/activity_main_0");
      // The sixth group, expected as 21 to 24.
      LayoutMapFiller.putLayoutIds(R.layout.activity_meal_web, sKeys, "layout/activity_meal_web_0", R.layout.activity_message, "layout/activity_message_0",
          R.layout.activity_mine_collect, "layout/activity_mine_collect_0", R.layout.activity_mine_history, "layout/activity_mine_history_0");
      // The seventh group, expected as 25 to 28.
      LayoutMapFiller.putLayoutIds(R.layout.activity_mine_income, sKeys, "layout/activity_mine_income_0", R.layout.activity_mine_interest_setting, "layout/activity_mine_interest_setting_0",
          R.layout.activity_new_kb_recharge, "layout/activity_new_kb_recharge_0", R.layout.activity_new_vip_pay_continue, "layout/activity_new_vip_pay_continue_0");
      // The eighth group, expected as 29 to 32.
      LayoutMapFiller.putLayoutIds(R.layout.activity_new_vip_recharge, sKeys, "layout/activity_new_vip_recharge_0", R.layout.activity_one_key_login, "layout/activity_one_key_login_0",
          R.layout.activity_rank_list, "layout/activity_rank_list_0", R.layout.activity_recharge_consumption_record, "layout/activity_recharge_consumption_record_0");
      // The ninth group, expected as 33 to 36.
      LayoutMapFiller.putLayoutIds(R.layout.activity_recharge_kb_record, sKeys, "layout/activity_recharge_kb_record_0", R.layout.activity_red_packet_rain, "layout/activity_red_packet_rain_0",
          R.layout.activity_search, "layout/activity_search_0", R.layout.activity_setting, "layout/activity_setting_0");
      // The tenth group, expected as 37 to 40, from activity_short_video to activity_simple_video.
      LayoutMapFiller.putLayoutIds(R.layout.activity_short_video, sKeys, "layout/activity_short_video_0", R.layout.activity_simple, "layout/activity_simple_0",
          R.layout.activity_simple_search, "layout/activity_simple_search_0", R.layout.activity_simple_video, "layout/activity_simple_video_0");
      // The eleventh group, expected as 41 to 44.
      LayoutMapFiller.putLayoutIds(R.layout.activity_speed_setting, sKeys, "layout/activity_speed_setting_0", R.layout.activity_splash, "layout/activity_splash_0",
          R.layout.activity_theater_detail, "layout/activity_theater_detail_0", R.layout.activity_theater_hot, "layout/activity_theater_hot_0");
      // The twelfth group, expected as 45 to 48.
      LayoutMapFiller.putLayoutIds(R.layout.activity_video_collection_details, sKeys, "layout/activity_video_collection_details_0", R.layout.activity_vip_recharge_list, "layout/activity_vip_recharge_list_0",
          R.layout.activity_vip_recharge_result, "layout/activity_vip_recharge_result_0", R.layout.activity_welfare_describe, "layout/activity_welfare_describe_0");
      // The thirteenth group, expected as 49 to 52.
      LayoutMapFiller.putLayoutIds(R.layout.activity_welfare_web, sKeys, "layout/activity_welfare_web_0", R.layout.activity_with_drawal, "layout/activity_with_drawal_0",
          R.layout.activity_young_introduce, "layout/activity_young_introduce_0", R.layout.activity_young_mode, "layout/activity_young_mode_0");
      // The fourteenth group, expected as 53 to 56, the last of the activity_ layouts.
      LayoutMapFiller.putLayoutIds(R.layout.activity_young_open_success, sKeys, "layout/activity_young_open_success_0", R.layout.activity_young_play_video, "layout/activity_young_play_video_0",
          R.layout.activity_young_reset_pwd_tip, "layout/activity_young_reset_pwd_tip_0", R.layout.activity_young_set_password, "layout/activity_young_set_password_0");
      // The fifteenth group, expected as 57 to 60.
      LayoutMapFiller.putLayoutIds(R.layout.barrage_report_item_layout, sKeys, "layout/barrage_report_item_layout_0", R.layout.bottom_barrage_layout, "layout/bottom_barrage_layout_0",
          R.layout.custom_tab_indicator_maintab_find, "layout/custom_tab_indicator_maintab_find_0", R.layout.custom_tab_indicator_search_result, "layout/custom_tab_indicator_search_result_0");
      // The sixteenth group, expected as 61 to 64, where the dialog_ layouts begin.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_ad_h5, sKeys, "layout/dialog_ad_h5_0", R.layout.dialog_add_fav, "layout/dialog_add_fav_0",
          R.layout.dialog_app_market, "layout/dialog_app_market_0", R.layout.dialog_barrage_input_layout, "layout/dialog_barrage_input_layout_0");
      // The seventeenth group, expected as 65 to 68.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_barrage_report, sKeys, "layout/dialog_barrage_report_0", R.layout.dialog_change_bind_tip, "layout/dialog_change_bind_tip_0",
          R.layout.dialog_choose_img_pick_type, "layout/dialog_choose_img_pick_type_0", R.layout.dialog_coin_bag, "layout/dialog_coin_bag_0");
      // The eighteenth group, expected as 69 to 72.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_coin_box, sKeys, "layout/dialog_coin_box_0", R.layout.dialog_coin_new_user, "layout/dialog_coin_new_user_0",
          R.layout.dialog_coin_new_user_succeed, "layout/dialog_coin_new_user_succeed_0", R.layout.dialog_coin_red_packet_rain, "layout/dialog_coin_red_packet_rain_0");
      // The nineteenth group, expected as 73 to 76.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_coin_widget, sKeys, "layout/dialog_coin_widget_0", R.layout.dialog_common, "layout/dialog_common_0",
          R.layout.dialog_daily_gold_tip, "layout/dialog_daily_gold_tip_0", R.layout.dialog_date_pick, "layout/dialog_date_pick_0");
      // The twentieth group, expected as 77 to 80.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_debug_pwd_input, sKeys, "layout/dialog_debug_pwd_input_0", R.layout.dialog_delete, "layout/dialog_delete_0",
          R.layout.dialog_deliver_user_login_successed, "layout/dialog_deliver_user_login_successed_0", R.layout.dialog_delivery_user_tip, "layout/dialog_delivery_user_tip_0");
      // The twenty-first group, expected as 81 to 84.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_first_vip_welfare_open, sKeys, "layout/dialog_first_vip_welfare_open_0", R.layout.dialog_full_mode, "layout/dialog_full_mode_0",
          R.layout.dialog_gender_pick, "layout/dialog_gender_pick_0", R.layout.dialog_gift, "layout/dialog_gift_0");
      // The twenty-second group, expected as 85 to 88.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_huawei_barrage_input_layout, sKeys, "layout/dialog_huawei_barrage_input_layout_0", R.layout.dialog_login, "layout/dialog_login_0",
          R.layout.dialog_login_check_privacy, "layout/dialog_login_check_privacy_0", R.layout.dialog_logout, "layout/dialog_logout_0");
      // The twenty-third group, expected as 89 to 92.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_member_experience, sKeys, "layout/dialog_member_experience_0", R.layout.dialog_member_expire, "layout/dialog_member_expire_0",
          R.layout.dialog_new_coin_charge, "layout/dialog_new_coin_charge_0", R.layout.dialog_new_login_guide, "layout/dialog_new_login_guide_0");
      // The twenty-fourth group, expected as 93 to 96.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_new_recommend_video, sKeys, "layout/dialog_new_recommend_video_0", R.layout.dialog_new_theater_detail, "layout/dialog_new_theater_detail_0",
          R.layout.dialog_new_user_red_packet, "layout/dialog_new_user_red_packet_0", R.layout.dialog_new_vip, "layout/dialog_new_vip_0");
      // The twenty-fifth group, expected as 97 to 100, the last numbers handled inline by
      // getDataBinder.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_new_vip_order, sKeys, "layout/dialog_new_vip_order_0", R.layout.dialog_permission_alert, "layout/dialog_permission_alert_0",
          R.layout.dialog_permission_deny, "layout/dialog_permission_deny_0", R.layout.dialog_privacy, "layout/dialog_privacy_0");
      // The twenty-sixth group, expected as 101 to 104, the first keys handled by
      // getDataBinder101To150.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_privacy_cancle, sKeys, "layout/dialog_privacy_cancle_0", R.layout.dialog_recommend_widget_guide, "layout/dialog_recommend_widget_guide_0",
          R.layout.dialog_renewal_back, "layout/dialog_renewal_back_0", R.layout.dialog_retention, "layout/dialog_retention_0");
      // Expected as 105 to 108.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_score, sKeys, "layout/dialog_score_0", R.layout.dialog_score_simple, "layout/dialog_score_simple_0",
          R.layout.dialog_share, "layout/dialog_share_0", R.layout.dialog_sign_in, "layout/dialog_sign_in_0");
      // Expected as 109 to 112.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_sign_in_task_daily, sKeys, "layout/dialog_sign_in_task_daily_0", R.layout.dialog_sign_in_task_newuser, "layout/dialog_sign_in_task_newuser_0",
          R.layout.dialog_simple_mode, "layout/dialog_simple_mode_0", R.layout.dialog_swipe_left, "layout/dialog_swipe_left_0");
      // Expected as 113 to 116.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_teenager_model, sKeys, "layout/dialog_teenager_model_0", R.layout.dialog_theater_ad_unlock, "layout/dialog_theater_ad_unlock_0",
          R.layout.dialog_theater_sub_tab_filter, "layout/dialog_theater_sub_tab_filter_0", R.layout.dialog_theater_vip_back, "layout/dialog_theater_vip_back_0");
      // Expected as 117 to 120.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_todaytask, sKeys, "layout/dialog_todaytask_0", R.layout.dialog_two_vip_retrieve_goods, "layout/dialog_two_vip_retrieve_goods_0",
          R.layout.dialog_un_bind_tip, "layout/dialog_un_bind_tip_0", R.layout.dialog_un_with_drawal, "layout/dialog_un_with_drawal_0");
      // Expected as 121 to 124.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_video_lock_with_launch_vip, sKeys, "layout/dialog_video_lock_with_launch_vip_0", R.layout.dialog_video_lock_with_vip, "layout/dialog_video_lock_with_vip_0",
          R.layout.dialog_vip_final_retrieve_goods, "layout/dialog_vip_final_retrieve_goods_0", R.layout.dialog_vip_merged, "layout/dialog_vip_merged_0");
      // Expected as 125 to 128.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_vip_original_price_retrieve_goods, sKeys, "layout/dialog_vip_original_price_retrieve_goods_0", R.layout.dialog_vip_retrieve_goods, "layout/dialog_vip_retrieve_goods_0",
          R.layout.dialog_vip_retrieve_normal, "layout/dialog_vip_retrieve_normal_0", R.layout.dialog_vip_rights, "layout/dialog_vip_rights_0");
      // Expected as 129 to 132.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_vip_theater, sKeys, "layout/dialog_vip_theater_0", R.layout.dialog_vip_theater_item, "layout/dialog_vip_theater_item_0",
          R.layout.dialog_widget_fail_guide, "layout/dialog_widget_fail_guide_0", R.layout.dialog_with_drawal_successed, "layout/dialog_with_drawal_successed_0");
      // Expected as 133 to 136.
      LayoutMapFiller.putLayoutIds(R.layout.dialog_withdraw_fail_reason, sKeys, "layout/dialog_withdraw_fail_reason_0", R.layout.dialog_wx_no_pay, "layout/dialog_wx_no_pay_0",
          R.layout.feeback_tip_layout, "layout/feeback_tip_layout_0", R.layout.feedback_list_item_tag_layout, "layout/feedback_list_item_tag_layout_0");
      // Expected as 137 to 140.
      LayoutMapFiller.putLayoutIds(R.layout.feedback_pic_item_layout, sKeys, "layout/feedback_pic_item_layout_0", R.layout.fragment_all_rank_list_common, "layout/fragment_all_rank_list_common_0",
          R.layout.fragment_app_upgrade_layout, "layout/fragment_app_upgrade_layout_0", R.layout.fragment_collect, "layout/fragment_collect_0");
      // Expected as 141 to 144.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_collect_book, sKeys, "layout/fragment_collect_book_0", R.layout.fragment_collect_tab, "layout/fragment_collect_tab_0",
          R.layout.fragment_collect_theater, "layout/fragment_collect_theater_0", R.layout.fragment_find, "layout/fragment_find_0");
      // Expected as 145 to 148.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_find_book, sKeys, "layout/fragment_find_book_0", R.layout.fragment_find_tab, "layout/fragment_find_tab_0",
          R.layout.fragment_home_video_history, "layout/fragment_home_video_history_0", R.layout.fragment_home_video_hot, "layout/fragment_home_video_hot_0");
      // Expected as 149 to 152, which spans two helpers: 149 and 150 go to the 101-150 helper, 151
      // and 152 to the 151-200 helper.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_kbconsumerhistory, sKeys, "layout/fragment_kbconsumerhistory_0", R.layout.fragment_kbgethistory, "layout/fragment_kbgethistory_0",
          R.layout.fragment_me, "layout/fragment_me_0", R.layout.fragment_mine_appointment, "layout/fragment_mine_appointment_0");
      // Expected as 153 to 156.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_mine_collect_book, sKeys, "layout/fragment_mine_collect_book_0", R.layout.fragment_mine_collect_theater, "layout/fragment_mine_collect_theater_0",
          R.layout.fragment_mine_income_gold, "layout/fragment_mine_income_gold_0", R.layout.fragment_mine_income_money, "layout/fragment_mine_income_money_0");
      // Expected as 157 to 160.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_mine_likeit, sKeys, "layout/fragment_mine_likeit_0", R.layout.fragment_rank_rule, "layout/fragment_rank_rule_0",
          R.layout.fragment_search_forecast, "layout/fragment_search_forecast_0", R.layout.fragment_search_home, "layout/fragment_search_home_0");
      // Expected as 161 to 164.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_search_result, sKeys, "layout/fragment_search_result_0", R.layout.fragment_search_result_book, "layout/fragment_search_result_book_0",
          R.layout.fragment_search_result_theater, "layout/fragment_search_result_theater_0", R.layout.fragment_simple_search_forecast, "layout/fragment_simple_search_forecast_0");
      // Expected as 165 to 168.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_simple_search_home, sKeys, "layout/fragment_simple_search_home_0", R.layout.fragment_simple_search_result, "layout/fragment_simple_search_result_0",
          R.layout.fragment_simple_search_result_theater, "layout/fragment_simple_search_result_theater_0", R.layout.fragment_square, "layout/fragment_square_0");
      // Expected as 169 to 172.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_theater, sKeys, "layout/fragment_theater_0", R.layout.fragment_theater_book, "layout/fragment_theater_book_0",
          R.layout.fragment_theater_hot, "layout/fragment_theater_hot_0", R.layout.fragment_theater_hot_v1, "layout/fragment_theater_hot_v1_0");
      // Expected as 173 to 176. fragment_theater_tab, second here, is 174 and builds
      // FragmentMelneTiaBindingImpl.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_theater_sublist, sKeys, "layout/fragment_theater_sublist_0", R.layout.fragment_theater_tab, "layout/fragment_theater_tab_0",
          R.layout.fragment_video, "layout/fragment_video_0", R.layout.fragment_vip_gifts_success, "layout/fragment_vip_gifts_success_0");
      // Expected as 177 to 180.
      LayoutMapFiller.putLayoutIds(R.layout.fragment_vip_gifts_tip, sKeys, "layout/fragment_vip_gifts_tip_0", R.layout.fragment_welfare_web, "layout/fragment_welfare_web_0",
          R.layout.help_feedback_list_layout, "layout/help_feedback_list_layout_0", R.layout.holder_play_simple_video_detail, "layout/holder_play_simple_video_detail_0");
      // Expected as 181 to 184.
      LayoutMapFiller.putLayoutIds(R.layout.holder_play_video, sKeys, "layout/holder_play_video_0", R.layout.holder_play_video_ad, "layout/holder_play_video_ad_0",
          R.layout.holder_play_video_detail_v2, "layout/holder_play_video_detail_v2_0", R.layout.holder_play_video_empty, "layout/holder_play_video_empty_0");
      // Expected as 185 to 188.
      LayoutMapFiller.putLayoutIds(R.layout.holder_play_video_recommend_ad, sKeys, "layout/holder_play_video_recommend_ad_0", R.layout.holder_play_video_recommend_v2, "layout/holder_play_video_recommend_v2_0",
          R.layout.holder_young_mode_play, "layout/holder_young_mode_play_0", R.layout.hot_list_item_gold_layout, "layout/hot_list_item_gold_layout_0");
      // Expected as 189 to 192.
      LayoutMapFiller.putLayoutIds(R.layout.hot_list_item_layout, sKeys, "layout/hot_list_item_layout_0", R.layout.hot_rank_list_item_layout, "layout/hot_rank_list_item_layout_0",
          R.layout.hot_splash_activity, "layout/hot_splash_activity_0", R.layout.item_all_rank_list_sub_tab, "layout/item_all_rank_list_sub_tab_0");
      // Expected as 193 to 196.
      LayoutMapFiller.putLayoutIds(R.layout.item_collection_all_ranklist, sKeys, "layout/item_collection_all_ranklist_0", R.layout.item_collection_collected, "layout/item_collection_collected_0",
          R.layout.item_collection_detail_videos_v2, "layout/item_collection_detail_videos_v2_0", R.layout.item_collection_find_tab, "layout/item_collection_find_tab_0");
      // Expected as 197 to 200, the last keys handled by getDataBinder151To200.
      LayoutMapFiller.putLayoutIds(R.layout.item_collection_top_videos, sKeys, "layout/item_collection_top_videos_0", R.layout.item_count_desc_all_ranklist, "layout/item_count_desc_all_ranklist_0",
          R.layout.item_dialog_sign_in_task_normal, "layout/item_dialog_sign_in_task_normal_0", R.layout.item_find_hot_top_videos, "layout/item_find_hot_top_videos_0");
      // Expected as 201 to 204.
      LayoutMapFiller.putLayoutIds(R.layout.item_find_hot_videos_v2, sKeys, "layout/item_find_hot_videos_v2_0", R.layout.item_gethostory, "layout/item_gethostory_0",
          R.layout.item_main_menu_in_main_act, "layout/item_main_menu_in_main_act_0", R.layout.item_me_banner, "layout/item_me_banner_0");
      // Expected as 205 to 208.
      LayoutMapFiller.putLayoutIds(R.layout.item_message_center, sKeys, "layout/item_message_center_0", R.layout.item_mine_appointment, "layout/item_mine_appointment_0",
          R.layout.item_mine_likeit, "layout/item_mine_likeit_0", R.layout.item_operation_tablist_staggered, "layout/item_operation_tablist_staggered_0");
      // Expected as 209 to 212.
      LayoutMapFiller.putLayoutIds(R.layout.item_ranklist_search_home, sKeys, "layout/item_ranklist_search_home_0", R.layout.item_reason_withdraw_fail_dialog, "layout/item_reason_withdraw_fail_dialog_0",
          R.layout.item_rule_all_ranklist, "layout/item_rule_all_ranklist_0", R.layout.item_search_forecast_word, "layout/item_search_forecast_word_0");
      // Expected as 213 to 216.
      LayoutMapFiller.putLayoutIds(R.layout.item_search_hot_keywords_theater_tab, sKeys, "layout/item_search_hot_keywords_theater_tab_0", R.layout.item_search_result_book, "layout/item_search_result_book_0",
          R.layout.item_tag_all_ranklist_sub_list_theater, "layout/item_tag_all_ranklist_sub_list_theater_0", R.layout.item_theater_all_ranklist, "layout/item_theater_all_ranklist_0");
      // Expected as 217 to 220.
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_num_chose_num_dialog, sKeys, "layout/item_theater_num_chose_num_dialog_0", R.layout.item_theater_ranklist_search_home, "layout/item_theater_ranklist_search_home_0",
          R.layout.item_theater_recommend_chose_num_dialog, "layout/item_theater_recommend_chose_num_dialog_0", R.layout.item_theater_sub_tab_in_filter_dialog, "layout/item_theater_sub_tab_in_filter_dialog_0");
      // Expected as 221 to 224.
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_sub_tab_title_in_filter_dialog, sKeys, "layout/item_theater_sub_tab_title_in_filter_dialog_0", R.layout.item_theater_tab_find_collection, "layout/item_theater_tab_find_collection_0",
          R.layout.item_theater_tab_secondary_cate, "layout/item_theater_tab_secondary_cate_0", R.layout.item_theater_tablist_normal_theater, "layout/item_theater_tablist_normal_theater_0");
      // Expected as 225 to 228.
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_tablist_normal_with_vip, sKeys, "layout/item_theater_tablist_normal_with_vip_0", R.layout.item_theater_tablist_staggered_theater, "layout/item_theater_tablist_staggered_theater_0",
          R.layout.item_theater_tablist_theme, "layout/item_theater_tablist_theme_0", R.layout.item_theater_tablist_theme_theater, "layout/item_theater_tablist_theme_theater_0");
      // Expected as 229 to 232.
      LayoutMapFiller.putLayoutIds(R.layout.item_theater_tablist_title, sKeys, "layout/item_theater_tablist_title_0", R.layout.item_theater_tablist_top, "layout/item_theater_tablist_top_0",
          R.layout.item_theater_unlock_remind2, "layout/item_theater_unlock_remind2_0", R.layout.item_video_play, "layout/item_video_play_0");
      // Expected as 233 to 236.
      LayoutMapFiller.putLayoutIds(R.layout.item_video_simple_play, sKeys, "layout/item_video_simple_play_0", R.layout.last_play_bottom_layout, "layout/last_play_bottom_layout_0",
          R.layout.layout_auto_buy_item, "layout/layout_auto_buy_item_0", R.layout.layout_dialog_kan_vertical_goods_item, "layout/layout_dialog_kan_vertical_goods_item_0");
      // Expected as 237 to 240.
      LayoutMapFiller.putLayoutIds(R.layout.layout_dialog_sign_in_item, sKeys, "layout/layout_dialog_sign_in_item_0", R.layout.layout_dialog_vip_goods_item, "layout/layout_dialog_vip_goods_item_0",
          R.layout.layout_dialog_vip_goods_item2, "layout/layout_dialog_vip_goods_item2_0", R.layout.layout_dialog_vip_rights_item, "layout/layout_dialog_vip_rights_item_0");
      // Expected as 241 to 244.
      LayoutMapFiller.putLayoutIds(R.layout.layout_fragment_book_collect_item, sKeys, "layout/layout_fragment_book_collect_item_0", R.layout.layout_fragment_collect_book_more_item, "layout/layout_fragment_collect_book_more_item_0",
          R.layout.layout_fragment_collect_empty_item, "layout/layout_fragment_collect_empty_item_0", R.layout.layout_fragment_collect_item, "layout/layout_fragment_collect_item_0");
      // Expected as 245 to 248.
      LayoutMapFiller.putLayoutIds(R.layout.layout_fragment_collect_more_item, sKeys, "layout/layout_fragment_collect_more_item_0", R.layout.layout_fragment_collection_item, "layout/layout_fragment_collection_item_0",
          R.layout.layout_fragment_recommend_item, "layout/layout_fragment_recommend_item_0", R.layout.layout_fragment_recommend_title_item, "layout/layout_fragment_recommend_title_item_0");
      // Expected as 249 to 252, which spans two helpers: 249 and 250 go to the 201-250 helper, 251
      // and 252 to the 251-300 helper.
      LayoutMapFiller.putLayoutIds(R.layout.layout_free_kb_record_item, sKeys, "layout/layout_free_kb_record_item_0", R.layout.layout_hot_tags_item, "layout/layout_hot_tags_item_0",
          R.layout.layout_kb_consumption_record_item, "layout/layout_kb_consumption_record_item_0", R.layout.layout_media_grant_dialog, "layout/layout_media_grant_dialog_0");
      // Expected as 253 to 256.
      LayoutMapFiller.putLayoutIds(R.layout.layout_mine_book_collect_item, sKeys, "layout/layout_mine_book_collect_item_0", R.layout.layout_mine_collect_collection_item, "layout/layout_mine_collect_collection_item_0",
          R.layout.layout_mine_collect_item, "layout/layout_mine_collect_item_0", R.layout.layout_mine_income_item_cash, "layout/layout_mine_income_item_cash_0");
      // Expected as 257 to 260.
      LayoutMapFiller.putLayoutIds(R.layout.layout_mine_income_item_gold, sKeys, "layout/layout_mine_income_item_gold_0", R.layout.layout_new_me_collect_item, "layout/layout_new_me_collect_item_0",
          R.layout.layout_new_recommend_item, "layout/layout_new_recommend_item_0", R.layout.layout_ellatia_like_item, "layout/layout_ellatia_like_item_0");
      // Expected as 261 to 264.
      LayoutMapFiller.putLayoutIds(R.layout.layout_recharge_kb_record_item, sKeys, "layout/layout_recharge_kb_record_item_0", R.layout.layout_search_grid_result_item, "layout/layout_search_grid_result_item_0",
          R.layout.layout_search_result_item, "layout/layout_search_result_item_0", R.layout.layout_search_result_match_item, "layout/layout_search_result_match_item_0");
      // Expected as 265 to 268.
      LayoutMapFiller.putLayoutIds(R.layout.layout_simple_theater_item, sKeys, "layout/layout_simple_theater_item_0", R.layout.layout_simple_theater_item_top, "layout/layout_simple_theater_item_top_0",
          R.layout.layout_tasklist_item, "layout/layout_tasklist_item_0", R.layout.layout_vip_goods_item, "layout/layout_vip_goods_item_0");
      // Expected as 269 to 272.
      LayoutMapFiller.putLayoutIds(R.layout.layout_vip_tips_item, sKeys, "layout/layout_vip_tips_item_0", R.layout.layout_with_drawal_item, "layout/layout_with_drawal_item_0",
          R.layout.layout_withdraw_stage_item, "layout/layout_withdraw_stage_item_0", R.layout.layout_wlfare_sign_in_item, "layout/layout_wlfare_sign_in_item_0");
      // Expected as 273 to 276.
      LayoutMapFiller.putLayoutIds(R.layout.layout_wlfare_task_item, sKeys, "layout/layout_wlfare_task_item_0", R.layout.layout_young_mode_item, "layout/layout_young_mode_item_0",
          R.layout.popup_barrage_report, "layout/popup_barrage_report_0", R.layout.popup_bottom_recommand_theater, "layout/popup_bottom_recommand_theater_0");
      // Expected as 277 to 280.
      LayoutMapFiller.putLayoutIds(R.layout.popup_top_msg_container, sKeys, "layout/popup_top_msg_container_0", R.layout.popup_top_msg_content_pin_wdiget_success, "layout/popup_top_msg_content_pin_wdiget_success_0",
          R.layout.rank_list_item_layout, "layout/rank_list_item_layout_0", R.layout.rank_list_item_tag_black_layout, "layout/rank_list_item_tag_black_layout_0");
      // Expected as 281 to 284.
      LayoutMapFiller.putLayoutIds(R.layout.rank_list_item_tag_gold_layout, sKeys, "layout/rank_list_item_tag_gold_layout_0", R.layout.rank_list_item_tag_layout, "layout/rank_list_item_tag_layout_0",
          R.layout.renewal_detail_activity, "layout/renewal_detail_activity_0", R.layout.setting_interest_cate_title, "layout/setting_interest_cate_title_0");
      // Expected as 285 to 288.
      LayoutMapFiller.putLayoutIds(R.layout.setting_interest_gender_item, sKeys, "layout/setting_interest_gender_item_0", R.layout.setting_interest_gender_title, "layout/setting_interest_gender_title_0",
          R.layout.setting_interest_item_layout, "layout/setting_interest_item_layout_0", R.layout.share_dialog_bottom_menu_item, "layout/share_dialog_bottom_menu_item_0");
      // Expected as 289 to 292.
      LayoutMapFiller.putLayoutIds(R.layout.simple_barrage_layout, sKeys, "layout/simple_barrage_layout_0", R.layout.simple_barrage_layout_v2, "layout/simple_barrage_layout_v2_0",
          R.layout.speed_menu_item_layout, "layout/speed_menu_item_layout_0", R.layout.speed_menu_layout, "layout/speed_menu_layout_0");
      // Expected as 293 to 296.
      LayoutMapFiller.putLayoutIds(R.layout.speed_setting_item_layout, sKeys, "layout/speed_setting_item_layout_0", R.layout.status_layout_empty_common_item, "layout/status_layout_empty_common_item_0",
          R.layout.status_layout_loading_default_item, "layout/status_layout_loading_default_item_0", R.layout.tag_search_history, "layout/tag_search_history_0");
      // Expected as 297 to 300, the last keys handled by getDataBinder251To300.
      LayoutMapFiller.putLayoutIds(R.layout.tag_search_hot_word, sKeys, "layout/tag_search_hot_word_0", R.layout.theater_detail_unlock_view, "layout/theater_detail_unlock_view_0",
          R.layout.theater_tabbar_tab_item, "layout/theater_tabbar_tab_item_0", R.layout.toast_collect_collection_success, "layout/toast_collect_collection_success_0");
      // The seventy-sixth and last group, expected as 301 to 304. Seventy-six calls of four give
      // 304 keys, and two more follow.
      LayoutMapFiller.putLayoutIds(R.layout.toast_follow_task_complete, sKeys, "layout/toast_follow_task_complete_0", R.layout.toast_today_task_ad_complete, "layout/toast_today_task_ad_complete_0",
          R.layout.toast_vip, "layout/toast_vip_0", R.layout.video_desc_secondary_tag_item, "layout/video_desc_secondary_tag_item_0");
      // The two remaining layouts do not fill a group of four, so each is put directly as tag to
      // resource id, the direction getLayoutId reads. This becomes 305. Putting a tag that is
      // already present would replace its value without adding a slot, and the later numbers would
      // no longer match the cases.
      sKeys.put("layout/welfare_circle_0", R.layout.welfare_circle);
      // This becomes 306, the last registered key, which getDataBinder301To350 expects for the
      // withdraw_stage tag.
      sKeys.put("layout/withdraw_stage_0", R.layout.withdraw_stage);
    }
  }
}
