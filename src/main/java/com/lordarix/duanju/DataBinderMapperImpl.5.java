package com.lordarix.duanju;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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

import unnamed.JsonUtils;

/**
 * Turns an inflated root view into its generated binding class in two steps. First, the resource
 * id is mapped to a local number through INTERNAL_LAYOUT_ID_LOOKUP. Second, that number and the
 * view's tag pick the binding class. Local numbers 1..100 are built in the first switch below.
 * Higher numbers are passed to helper methods in blocks of 50.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers, dense from 1. The group switch in getDataBinder divides these numbers to
   * pick a helper, so renumbering one constant can move it to a different helper. Every value from
   * 1 to 100 has its own case in getDataBinder. A value of 100 or less without a case would
   * quietly return null.
   */
  private static final int LAYOUT_A = 1;

  private static final int LAYOUT_ACTIVITYABOUTUS = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 3;

  private static final int LAYOUT_ACTIVITYALLRANKLIST = 4;

  private static final int LAYOUT_ACTIVITYAUTOBUYRECORD = 5;

  private static final int LAYOUT_ACTIVITYBASEWEB = 6;

  private static final int LAYOUT_ACTIVITYCOLLECTCOLLECTED = 7;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 8;

  private static final int LAYOUT_ACTIVITYDEBUG = 9;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  private static final int LAYOUT_ACTIVITYFREEKBRECORD = 12;

  private static final int LAYOUT_ACTIVITYHELPFEEDBACK = 13;

  private static final int LAYOUT_ACTIVITYKBCONSUMPTIONRECORDACTIVITY = 14;

  private static final int LAYOUT_ACTIVITYKBHISTORY = 15;

  private static final int LAYOUT_ACTIVITYLIKEITAPPOINTMENT = 16;

  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYLOGINVERIFICATIONCODE = 18;

  private static final int LAYOUT_ACTIVITYLOGOFF = 19;

  private static final int LAYOUT_ACTIVITYMAIN = 20;

  private static final int LAYOUT_ACTIVITYMEALWEB = 21;

  private static final int LAYOUT_ACTIVITYMESSAGE = 22;

  private static final int LAYOUT_ACTIVITYMINECOLLECT = 23;

  private static final int LAYOUT_ACTIVITYMINEHISTORY = 24;

  private static final int LAYOUT_ACTIVITYMINEINCOME = 25;

  private static final int LAYOUT_ACTIVITYMINEINTERESTSETTING = 26;

  private static final int LAYOUT_ACTIVITYNEWKBRECHARGE = 27;

  private static final int LAYOUT_ACTIVITYNEWVIPPAYCONTINUE = 28;

  private static final int LAYOUT_ACTIVITYNEWVIPRECHARGE = 29;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 30;

  private static final int LAYOUT_ACTIVITYRANKLIST = 31;

  private static final int LAYOUT_ACTIVITYRECHARGECONSUMPTIONRECORD = 32;

  private static final int LAYOUT_ACTIVITYRECHARGEKBRECORD = 33;

  private static final int LAYOUT_ACTIVITYREDPACKETRAIN = 34;

  private static final int LAYOUT_ACTIVITYSEARCH = 35;

  private static final int LAYOUT_ACTIVITYSETTING = 36;

  private static final int LAYOUT_ACTIVITYSHORTVIDEO = 37;

  private static final int LAYOUT_ACTIVITYSIMPLE = 38;

  private static final int LAYOUT_ACTIVITYSIMPLESEARCH = 39;

  private static final int LAYOUT_ACTIVITYSIMPLEVIDEO = 40;

  private static final int LAYOUT_ACTIVITYSPEEDSETTING = 41;

  private static final int LAYOUT_ACTIVITYSPLASH = 42;

  private static final int LAYOUT_ACTIVITYTHEATERDETAIL = 43;

  private static final int LAYOUT_ACTIVITYTHEATERHOT = 44;

  private static final int LAYOUT_ACTIVITYVIDEOCOLLECTIONDETAILS = 45;

  private static final int LAYOUT_ACTIVITYVIPRECHARGELIST = 46;

  private static final int LAYOUT_ACTIVITYVIPRECHARGERESULT = 47;

  private static final int LAYOUT_ACTIVITYWELFAREDESCRIBE = 48;

  private static final int LAYOUT_ACTIVITYWELFAREWEB = 49;

  private static final int LAYOUT_ACTIVITYWITHDRAWAL = 50;

  private static final int LAYOUT_ACTIVITYYOUNGINTRODUCE = 51;

  private static final int LAYOUT_ACTIVITYYOUNGMODE = 52;

  private static final int LAYOUT_ACTIVITYYOUNGOPENSUCCESS = 53;

  private static final int LAYOUT_ACTIVITYYOUNGPLAYVIDEO = 54;

  private static final int LAYOUT_ACTIVITYYOUNGRESETPWDTIP = 55;

  private static final int LAYOUT_ACTIVITYYOUNGSETPASSWORD = 56;

  private static final int LAYOUT_BARRAGEREPORTITEMLAYOUT = 57;

  private static final int LAYOUT_BOTTOMBARRAGELAYOUT = 58;

  private static final int LAYOUT_CUSTOMTABINDICATORMAINTABFIND = 59;

  private static final int LAYOUT_CUSTOMTABINDICATORSEARCHRESULT = 60;

  private static final int LAYOUT_DIALOGADH5 = 61;

  private static final int LAYOUT_DIALOGADDFAV = 62;

  private static final int LAYOUT_DIALOGAPPMARKET = 63;

  private static final int LAYOUT_DIALOGBARRAGEINPUTLAYOUT = 64;

  private static final int LAYOUT_DIALOGBARRAGEREPORT = 65;

  private static final int LAYOUT_DIALOGCHANGEBINDTIP = 66;

  private static final int LAYOUT_DIALOGCHOOSEIMGPICKTYPE = 67;

  private static final int LAYOUT_DIALOGCOINBAG = 68;

  private static final int LAYOUT_DIALOGCOINBOX = 69;

  private static final int LAYOUT_DIALOGCOINNEWUSER = 70;

  private static final int LAYOUT_DIALOGCOINNEWUSERSUCCEED = 71;

  private static final int LAYOUT_DIALOGCOINREDPACKETRAIN = 72;

  private static final int LAYOUT_DIALOGCOINWIDGET = 73;

  private static final int LAYOUT_DIALOGCOMMON = 74;

  private static final int LAYOUT_DIALOGDAILYGOLDTIP = 75;

  private static final int LAYOUT_DIALOGDATEPICK = 76;

  private static final int LAYOUT_DIALOGDEBUGPWDINPUT = 77;

  private static final int LAYOUT_DIALOGDELETE = 78;

  private static final int LAYOUT_DIALOGDELIVERUSERLOGINSUCCESSED = 79;

  private static final int LAYOUT_DIALOGDELIVERYUSERTIP = 80;

  private static final int LAYOUT_DIALOGFIRSTVIPWELFAREOPEN = 81;

  private static final int LAYOUT_DIALOGFULLMODE = 82;

  private static final int LAYOUT_DIALOGGENDERPICK = 83;

  private static final int LAYOUT_DIALOGGIFT = 84;

  private static final int LAYOUT_DIALOGHUAWEIBARRAGEINPUTLAYOUT = 85;

  private static final int LAYOUT_DIALOGLOGIN = 86;

  private static final int LAYOUT_DIALOGLOGINCHECKPRIVACY = 87;

  private static final int LAYOUT_DIALOGLOGOUT = 88;

  private static final int LAYOUT_DIALOGMEMBEREXPERIENCE = 89;

  private static final int LAYOUT_DIALOGMEMBEREXPIRE = 90;

  private static final int LAYOUT_DIALOGNEWCOINCHARGE = 91;

  private static final int LAYOUT_DIALOGNEWLOGINGUIDE = 92;

  private static final int LAYOUT_DIALOGNEWRECOMMENDVIDEO = 93;

  private static final int LAYOUT_DIALOGNEWTHEATERDETAIL = 94;

  private static final int LAYOUT_DIALOGNEWUSERREDPACKET = 95;

  private static final int LAYOUT_DIALOGNEWVIP = 96;

  private static final int LAYOUT_DIALOGNEWVIPORDER = 97;

  private static final int LAYOUT_DIALOGPERMISSIONALERT = 98;

  private static final int LAYOUT_DIALOGPERMISSIONDENY = 99;

  /**
   * 100 is the last number handled inline. 101 opens the first helper group, so adding an inline
   * case means moving that boundary and the helper ranges with it.
   */
  private static final int LAYOUT_DIALOGPRIVACY = 100;

  /**
   * Keys are resource ids and values are the local numbers below. 306 is only the starting
   * capacity: SparseIntArray grows when more entries are put in, so it sets no limit on layouts.
   * This method only reads the table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(306);

  /**
   * Returns a new binding for view, or null if layoutId is unknown. For a known id, the view's tag
   * must be non-null and equal to that layout's exact tag string. Otherwise this throws
   * RuntimeException for a null tag or IllegalArgumentException for a wrong one. component is
   * handed to the binding constructor as is. Each call builds a fresh binding object, and nothing
   * is kept in this class.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId is the platform resource id, and its values are large and spread out. The table
    // turns it into the small local number the switches use. A constant below is reached only if
    // INTERNAL_LAYOUT_ID_LOOKUP holds it as a value.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a key it does not hold, so a layout id with no entry skips
    // the tag check and both switches and ends in the null return. Local numbers therefore start
    // at 1. A constant set to 0 could never be reached.
    if(localizedLayoutId > 0) {
      // The tag is read once, before either switch. A null tag throws for every known layout,
      // including the ones handled by helpers, and the tag is passed on to those helpers
      // unchanged.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case below has the same shape: match the exact tag, construct the binding, or
        // throw. Each branch ends in return or throw, so no case falls through into the next, and
        // a handled number never reaches the group switch.
        case  LAYOUT_A: {
          // The match is exact and case-sensitive against the literal. A tag from another layout,
          // or with any suffix other than _0, is rejected even though the layout id matched.
          // Calling equals on the literal also means a non-String tag just fails the match, with
          // no cast.
          if ("layout/a_0".equals(tag)) {
            return new ABindingImpl(component, view);
          }
          // The received tag goes into the message so a mismatch shows which layout the view
          // actually came from. Throwing here, rather than returning null, keeps a tag and id that
          // disagree from looking like an unknown layout.
          throw new IllegalArgumentException(JsonUtils.concat("The tag for a is invalid. Received: ", tag));
        }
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
        case  LAYOUT_ACTIVITYALLRANKLIST: {
          if ("layout/activity_all_rank_list_0".equals(tag)) {
            return new ActivityAllRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_all_rank_list is invalid. Received: ", tag));
        }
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
        // The tag must match the layout name exactly as spelled, including the repeated "activity"
        // at the end.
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
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_login is invalid. Received: ", tag));
        }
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
        case  LAYOUT_ACTIVITYWITHDRAWAL: {
          // The tag keeps the split "with_drawal" from the layout name, and the class name follows
          // it. Changing one without the other makes every view of this layout throw.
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
        case  LAYOUT_ACTIVITYYOUNGSETPASSWORD: {
          if ("layout/activity_young_set_password_0".equals(tag)) {
            return new ActivityYoungSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for activity_young_set_password is invalid. Received: ", tag));
        }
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
        case  LAYOUT_CUSTOMTABINDICATORSEARCHRESULT: {
          if ("layout/custom_tab_indicator_search_result_0".equals(tag)) {
            return new CustomTabIndicatorSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for custom_tab_indicator_search_result is invalid. Received: ", tag));
        }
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
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_login is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGLOGINCHECKPRIVACY: {
          if ("layout/dialog_login_check_privacy_0".equals(tag)) {
            return new DialogLoginCheckPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_login_check_privacy is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGLOGOUT: {
          if ("layout/dialog_logout_0".equals(tag)) {
            return new DialogLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_logout is invalid. Received: ", tag));
        }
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
        // This is the last inline case. Any local number that leaves the first switch without
        // returning or throwing goes on to the group switch.
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(JsonUtils.concat("The tag for dialog_privacy is invalid. Received: ", tag));
        }
      }
      // Layouts above 100 are handled by helpers, one per group of 50 ids.
      switch((localizedLayoutId - 1) / 50) {
        // The group is worked out from the local number, not looked up, so the numbers must stay
        // dense and ordered. (id - 1) / 50 sends 101..150 to group 2, 151..200 to group 3, and so
        // on up to 301..350 in group 6. For example, 101 gives 100 / 50 = 2 and 150 gives 149 / 50
        // = 2, while 151 gives 150 / 50 = 3. Groups 0 and 1 cover ids 1..100. Those ids only get
        // here if no case above handled them, and then they fall to default.
        case 2:
          return getDataBinder101To150(component, view, localizedLayoutId, tag);
        case 3:
          return getDataBinder151To200(component, view, localizedLayoutId, tag);
        case 4:
          return getDataBinder201To250(component, view, localizedLayoutId, tag);
        case 5:
          return getDataBinder251To300(component, view, localizedLayoutId, tag);
        case 6:
          return getDataBinder301To350(component, view, localizedLayoutId, tag);
        // An id above 350, such as 351 giving 350 / 50 = 7, matches no group and falls through to
        // the null return. A local number of 100 or less with no case above lands here too, in
        // group 0 or 1. Layouts numbered past 350 need another group case here before they can
        // bind.
        default:
          break;
      }
    }
    // Null is returned only for ids this mapper cannot place: ids missing from the lookup table,
    // or local numbers outside every case and group. Known layouts with a bad tag throw before
    // this point.
    return null;
  }

}
