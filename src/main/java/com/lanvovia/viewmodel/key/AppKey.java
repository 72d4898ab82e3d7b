/*
 * Groups the string keys and small integer codes that screens share into nested holder classes:
 * unread counter names, list refresh and page event names, cache entry names, camera mode codes
 * and two global values. None of these classes runs any logic; other code only reads the fields,
 * and the message view models, for example, look up ACCESS_TOKEN, USER_ROLE and MY_USER_ID in
 * ACache. Several keys under different names carry the same text, so they address one and the same
 * entry. Some fields are not final, so their values can be reassigned at runtime.
 */
package com.lanvovia.viewmodel.key;

/**
 * <p>
 * 项目中的key
 */

public class AppKey {
    /**
     * Names of unread counters. None of these fields is final, so code elsewhere can reassign
     * them.
     */
    public static class RedCount {
        public static String UNREADCOUNT = "unreadcount";
        public static String JOB = "job";
        public static String HOMEUNREAD = "homeunread";
        public static String MSGTABUNREAD = "MSGTABUNREAD";
        public static String UR_INVIENT_TOTLE = "unread_invite_total";
        public static String EMPLOYE_SERVICE_UNREAD ="employ_service_unread_total";
        public static String MY_SERVICE_UNREAD ="my_service_unread_total";

        /**
         * Holds the same text as UR_INVIENT_TOTLE above, so both names read and write one counter,
         * while APPLY_UNREAD below is a separate entry.
         */
        public static String INVITE_UNREAD = "unread_invite_total";
        public static String APPLY_UNREAD = "unread_apply_total";
    }

    /**
     * Event names that ask job lists to reload. Each value is the field's own name, so the three
     * never match each other.
     */
    public static class ListRefresh{
        public static String MYJOB_REFRESH = "MYJOB_REFRESH";
        //发布成功刷新我发布的单任务
        public static String RELEASE_SUC_MYJOB_REFRESH = "RELEASE_SUC_MYJOB_REFRESH";
        //双手发帖各刷新一次单任务列表
        public static String MYJOB_DOUBLE_REFRESH = "MYJOB_DOUBLE_REFRESH";
    }

    /**
     * A single non-final key for the status list cache.
     */
    public static class ListCache {
        //点击进入 选人页面 看到的状态列表
        public static String INVITED_STATES = "invited_states";

    }

    /**
     * Event names passed between pages, plus three int codes. The string keys are final, and the
     * codes 4001, 4002 and 4003 are distinct, so a receiver can tell the three cases apart by
     * plain comparison.
     */
    public static class PageRequestCodeKey {
        //服务端返回，是否是会员即展示工卡 APP_SHOW
        public static final String APP_SHOW = "APP_SHOW";
        // 邀请成功
        public static final String EMPLOYEE_INVITE_SUC = "INVIT_SUCC";
        //结账后请求意见单界面进行评论，这里用来接收请求
        public static final String CREDIT_RXBUS = "CREDIT_RXBUS";
        public static final String COLLECT_REFRESH = "COLLECT_REFRESH";
        //收藏选中零工列表刷新
        public static final String COLLECT_CHECKED_ODDJOB = "COLLECT_CHECKED_ODDJOB";
        //收藏选中员工列表刷新
        public static final String COLLECT_CHECKED_STAFF = "COLLECT_CHECKED_STAFF";
        //登录注册成功的广播
        public static final String LOGIN_RXBUS = "LOGIN_RXBUS";
        /**
         * Values such as "control_red_dot" and "logIn_Error" mix case and are matched exactly as
         * written, so a receiver should compare against the constant rather than retype the text.
         */
        public static final String CONTROL_RED_DOT = "control_red_dot";
        public static final String ISSHOW_HOME_TAB = "ISSHOW_HOME_TAB";
        //登录成功
        public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        //退出登录成功
        public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
        //刷新城市
        public static final String REFRESH_CITY = "REFRESH_CITY";
        //点击去接单
        public static final String CLICK_JIEDAN = "CLICK_JIEDAN";
        public static final String SWITCH_HOME_PAGE = "switch_home_page";
        //跳到操作台（广场页）
        public static final String CLICK_CAOZUOTAI = "CLICK_CAOZUOTAI";
        //未设置登录方式,设置登录方式成功广播
        public static final String LOGIN_ERROR = "logIn_Error";
        //未完成委托任务发帖
        public static final String TAKE_WORKSTATION_WAITCHECK = "TAKE_WORKSTATION_WAITCHECK";
        //未完成委托任务后支付
        public static final String TAKE_WORKSTATION_WAITPAY = "TAKE_WORKSTATION_WAITPAY";
        //待审核接单订单刷新
        public static final String TAKE_OEDERS_WAITCHECK = "TAKE_OEDERS_WAITCHECK";
        //待结账接单订单刷新
        public static final String TAKE_OEDERS_CHECKED = "TAKE_OEDERS_CHECKED";
        //待评价接单订单刷新
        public static final String TAKE_OEDERS_WAITPAY = "TAKE_OEDERS_WAITPAY";
        //新版本unimsg刷新
        public static final String CHATORDERREQUEST = "CHATORDERREQUEST";
        /**
         * This is a separate name from CHATORDERREQUEST above, so a listener for the request does
         * not also fire on the result.
         */
        public static final String CHATORDERRESULT = "CHATORDERRESULT";
        // 跟进详情示例快捷标签刷新
        public static final String REPLY_QUICK = "REPLY_QUICK";
        /**
         * This event value differs from CacheKey.NO_ADDLOGINPWD ("noADDPWD"), so the event name
         * and the cache flag never clash.
         */
        public static final String ADDPWD = "ADDPWD";

        //双手和取消双手选项，3种类型
        //取消双手
        public static final int  CANCLE_KEY = 4001;
        //取消双手，没有审核不能双手
        public static final int LOGIN_KEY = 4002;
        //没有登录入参情况下的双手
        public static final int SINGLE_KEY = 4003;
    }

    /**
     * Names of entries kept in the ACache store. The message view models read ACCESS_TOKEN,
     * USER_ROLE and MY_USER_ID from here with getAsString, so those three entries hold text.
     */
    public static class CacheKey {
        // 用户id
        public static final String MY_USER_ID = "my_user_id";
        // 登录用户信息
        public static final String MY_USER_INFO = "my_user_info";
        //  动态授权
        public static final String ACCESS_TOKEN="access_token";
        /**
         * LAST_RECHARGE_TYPE and LAST_WITHDRAW_TYPE are distinct entries, so the last recharge
         * choice and the last withdraw choice are kept apart.
         */
        public static final String LAST_RECHARGE_TYPE="lastrechargetype";
        public static final String LAST_WITHDRAW_TYPE="lastwithdrawtype";
        //账户余额
        public static final String BALANCE_NUM = "balance_num";
        //收藏数量
        public static final String COLLECT_NUM = "collect_num";
        // 邀请次数
        public static final String INVITE_NUM = "invite_num";
        //预留手机号
        public static final String USER_PHONE = "user_phone";
        //昵称
        public static final String NICK_NAME = "nick_name";
        public static final String NAME = "name";
        public static final String MY_ODD_JOB_PREFERENCE = "my_odd_job_preference";
        public static final String MESSAGE_LIST = "message_list";
        public static final String USER_LOGO = "user_logo";
        public static final String USER_ZHIZHAO = "user_zhizhao";
        public static final String USER_PERCENT = "USER_PERCENT";

        public static final String ENTID = "entid";
        public static final String ENTNAME = "entname";
        //企业会员信息
        public static final String ENTERPRICE_USER_INFO = "enterprice_user_info";
        //已填的经营地址省
        public static final String AGENT_PROVINCE = "agent_province";
        // 已填的经营地址市
        public static final String AGENT_CITY = "agent_city";
        //已填的经营地址区
        public static final String AGENT_AREA = "agent_area";
        public static final String AGENT_VILIAGE = "agent_viliage";
        //密码状态
        public static final String NOPWD = "no_or_yes_pwd";
        public static final String VERIFY_STATE = "verify_state";
        public static final String CODE_TIME = "CODE_TIME";
        public static final String CODE_TIME_TAG = "CODE_TIME_TAG";
        public static final String SAVE_INDUSTRY_IDS="save_industry_ids";
        //指纹登录
        public static final String IS_OPEN_FINGERPRINT_LOGIN = "is_open_fingerprint_login";
        //ORC扫描结果
        public static final String ORC_KEY = "key";
        //是否保存过用户设置信息
        public static final String ISSETSAVEINFO = "is_setcompany_info";
        /**
         * Holds the same text as IS_OPEN_FINGERPRINT_LOGIN, so the two names share one cache
         * entry, and writing through either changes what the other reads.
         */
        public static final String ISSETFINGERPAY = "is_open_fingerprint_login";
        //是否从搜索页面跳转
        public static final String FROM_SEARCH = "FROM_SEARCH";
        public static final String HAS_PAY_PSD="has_pay_psd";
        /**
         * These are two distinct entries, so saving a selected city location leaves the stored map
         * position untouched.
         */
        public static final String MAP_LOCATION_LATLNG="map_location_latlng";
        public static final String SELECT_CITY_MAP_LOCATION="select_city_map_location";
        public static final String FINGER_PAY_SETTING="finger_pay_setting";
        /**
         * The FINGER_ entries differ from ACCESS_TOKEN, MY_USER_ID and USER_LOGO, so their data
         * sits beside the current session values rather than replacing them.
         */
        public static final String FINGER_ACCESS_TOKEN="finger_access_token";
        public static final String FINGER_MY_USER_ID="finger_user_id";
        public static final String FINGER_LOGO="finger_logo";
        //重新启动App，如果用户有勾选：用户隐私协议在线配置
        public static final String RESTART_APP="noFirstEnter";
        /**
         * RESTART_APP, NO_FIRST_LOGIN and NO_FIRST_ENTER all hold "noFirstEnter", so all three
         * names address one cache entry.
         */
        public static final String NO_FIRST_LOGIN="noFirstEnter";
        public static final String ISPRERFERENCE = "preference_user_setting";//是否默认偏好
        public static final String ISPRERFERENCEOK = "preference_user_ok";//是否弹框
        public static final String NO_FIRST_ENTER = "noFirstEnter";// 首次进入
        public static final String NO_RENZHENGTIXIAN = "norenzhengxian";// 师傅认证
        /**
         * Stored as numeric text. GetHaveOrderMessageListViewModel parses it with Integer.parseInt
         * and treats a missing or empty value as role 0.
         */
        public static final String USER_ROLE = "user_role";// 用户类型
        public static final String NO_MINELINGGONG = "nowodelinggong";// 我要零工
        public static final String NO_TIXIAN = "noTixian";// 提现
        public static final String VOLUNTEER_TYPE = "job.type_16";// 志愿者服务类型
        public static final String NO_KUOSAN = "kuosan";// 扩散
        public static final String NO_YAOQING = "yaoqing";//邀请有礼
        public static final String NO_SHOUYEJIEDAN = "noshouyejiedan";//首页接单
        public static final String EXTRA = "";
        public static final String HX_REFRESH = "HX_REFRESH";
        public static final String NO_FABU = "nofabu";//发布有礼
        /**
         * SIGN_STATES and NAME_NUMBER both hold "name_number", so they read and write the same
         * entry.
         */
        public static final String SIGN_STATES = "name_number";
        public static final String ISBINDBAK = "isbindbank";
        public static final String NAME_NUMBER = "name_number";
        public static final String IDCARE_WANZHENG = "idcardwanzheng";
        public static final String SHOUCHISTATES = "shouchi_sfz";
        public static final String SEX = "3";//人脸识别过来设置性别
        public static final String NO_DAILIGUREN="nodailiguren";//代理
        public static final String IS_SET_INDUSTRY="is_set_industry";//是否走灵工流程
        //是否开始微签本
        public static final String IS_LICENSE = "IS_LICENSE";

        public static final String MIN_TIME="min_time";//验证码配置时间
        public static final String COUNT_DOWN_SEC="count_down_sec";///验证码配置失效时间
        public static final String ACTIVITY_ADVIMG="activity_adv_img";//启动页广告配置
        public static final String ACTIVITY_ADVURL="activity_adv_url";//启动页广告配置
        public static final String NO_CAOZUOTAI="nocaozuotai";//操作台刷新上次点击
        public static final String NO_CLICKJIEDAN="nojiedan";//去接单刷新上次点击
        public static final String CREDIT="credit";//信用
        public static final String ACTIVITY_BIG_IMG = "app_big_img_ent";//外部活动广告大图
        public static final String ACTIVITY_AC = "app_ac_flag_ent_a";//外部活动广告
        public static final String ACTIVITY_MIN_IMG = "app_mini_img_ent";//外部活动广告小图
        public static final String ACTIVITY_ACURL = "app_ac_url_ent";//外部活动广告详情
        public static final String ACTIVITY_REST = "activity_rest";//外部活动请求倒计时
        public static final String ACTIVITY_CALL_PHONE = "app_call_phone";//放假联系电话
        public static final String NO_GUREN = "noguren";//底部固定咕仁
        public static final String NO_ADDLOGINPWD="noADDPWD";//未设置登录密码
        public static final String BASE_TEST_URL="base_test_url";//是否走测试环境
        //轻松赚钱发布次数判断
        public static final String IS_RELEASE="is_release";

        /**
         * Search hot-tag keys. KEY_HOT_KUOSAN and KEY_HOT_ZHUANDAN hold shortened text that
         * differs from their field names, so lookups must go through the constants.
         */
        public static final String KEY_HOT="KEY_HOT";
        public static final String KEY_HOT_NEAREMPLOYEE="KEY_HOT_NEAREMPLOYEE";
        public static final String KEY_HOT_NEARE_SERVICEMPLOYEE="KEY_HOT_NEARE_SERVICEMPLOYEE";
        public static final String KEY_HOT_SENDMANGER="KEY_HOT_SENDMANGER";
        public static final String KEY_HOT_KUOSAN="KEY_HOT_KUO";
        public static final String KEY_HOT_ZHUANDAN="KEY_HOT_ZHUAN";
        /**
         * 企业我的零工页面点击搜索栏的搜索传递标签
         */
        public static final String KEY_HOT_QIYEWODELINGGONGYEE="KEY_HOT_QIYEWODELINGGONGYEE";

        public static final String KEY_HOT_SERVICEORDER="KEY_HOT_SERVICEORDER";

        public static final String IS_PUSH_ODDJOB_SERVICE="push_oddjob_service";

        // 是否开启语音
        public static final String IS_OPEN_VOICE = "voice_status";
        // 是否开启推送
        public static final String IS_OPEN_PUSH = "news_status";
       //邀请有礼流程
        public static final String KEY_HOT_INVIING_EMPLOYEE="KEY_HOT_INVIING_EMPLOYEE";
        /**
         * 企业进行投递，进入搜索页面的hot传递
         */
        public static final String KEY_HOT_INVIING_EMPLOYEE_ALL="KEY_HOT_INVIING_EMPLOYEE_ALL";

        /**
         * 企业发布订单默认选中的工种
         */
        public static final String ODD_JOB_KEYS="odd_job_keys";
        /**
         * Kept apart from ODD_JOB_KEYS, so the default service selection and the default job
         * selection are stored separately.
         */
        public static final String ODD_SERVICE_KEYS="odd_service_keys";

        /**
         * 自己身份
         */
        public static final String USER_SWITCH_ROLE="user_switch_role";

    }

    /**
     * Camera launch settings. CAMERA_TYPE is the non-final key that carries the mode, and the
     * final ints 0, 1 and 2 are the modes it can take.
     */
    public static class CameraViewType {
        //调用相机标志key
        public static String CAMERA_TYPE = "camera_type";
        //拍人脸
        public static final int CAMERA_FACE = 0;
        //拍身份证正面
        public static final int CAMERA_IDENTITY_FRONT = 1;
        //拍身份证反面
        public static final int CAMERA_IDENTITY_VERSO = 2;
    }

    /**
     * Two non-final static fields that start as "NO" and "0". Any code can overwrite them, and
     * every later reader then sees the new value.
     */
    public static class OverallVariate {
        public static String IS_SET_PAY_PWD = "NO";//支付密码
        public static String USER_APPROVE_STATE = "0";// 账号是否被冻
    }


}
