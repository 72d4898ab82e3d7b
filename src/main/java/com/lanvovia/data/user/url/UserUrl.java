package com.lanvovia.data.user.url;

import com.lanvovia.data.UrlNet;

/**
 * 描述:账户相关URL
 */
public class UserUrl {
    /**
     * 查询账户详情
     */
    public static final String QUERY_USER_DETAIL = UrlNet.getNewName() + "/user/%1$s/detail?access_token=%2$s";

    /**
     * 机构查询认证账户详情
     */
    public static final String QUERY_ENTERPRICE_USER_DETAIL = UrlNet.getNewName() + "/ent/%s/getinfo";

    /**
     * 登录
     */
    public static final String USER_LOGIN = UrlNet.getNewName() + "/auth/login";

    /**
     * 判断手机是否注册过
     */
    public static final String CHECK_IS_REGIST = UrlNet.getNewName() + "/auth/check";

    /**
     * 注册账号
     */
    public static final String SYSTEM_REGISTER = UrlNet.getNewName() + "/auth/register";

    /**
     * 忘记密码
     */
    public static final String FORGET_PWD = UrlNet.getNewName() + "/auth/findpass";

    /**
     * 修改密码
     */
    public static final String MODIFY_PWD = UrlNet.getNewName() + "/user/%s/mpssword";

    /**
     * 验证新微信账号绑定
     */
    public static final String IS_BINDING_BY_SIGN = UrlNet.getName() + "/api/userRest/isBindingBySign";

    /**
     * 用户反馈
     */
    public static final String USER_FEEDBACK = UrlNet.getNewName() + "/sys/%s/feedback/create";

    /**
     * 验证微信/QQ号绑定手机号
     */
    public static final String IS_BINDING_THIRD = UrlNet.getName() + "/api/userRest/isBindingByThirdPartyId";

    /**
     * 绑定手机号
     */
    public static final String IS_BINDING_PHONE = UrlNet.getNewName() + "/user/%s/bindphone";

    /**
     * 修改手机号
     */
    public static final String CHANGER_PHONE = UrlNet.getNewName() + "/user/%s/change/phone";

    /**
     * 退出登录
     */
    public static final String LOGOUT = UrlNet.getNewName() + "/auth/logout";

    /**
     * 输入验证---姓名验证
     */
    public static final String NAME_VERIFY = UrlNet.getNewName() + "/user/idcard/%s/manual_audit";

    /**
     * 认证姓名和照片
     */
    public static final String NAME_VERIFY_BY_PHOTO = UrlNet.getNewName() + "/user/idcard/%s/audit";

    /**
     * 获取是否有过实名认证
     */
    public static final String GET_IS_VERIFY_WIN = UrlNet.getNewName() + "/user/get/%s/cert/";

    /**
     * 人脸识别验证
     */
    public static final String FACEID_BY_PHOTO = UrlNet.getNewName() + "/user/%s/confirm/auth";

    /**
     * 上传个人头像
     */
    public static final String UPDATE_USER_HEAD = UrlNet.getName() + "/api/userRest/uploadPersonalUserLogo";

    /**
     * 上传机构用户头像
     */
    public static final String UPDATE_ENTERPRISE_USER_HEAD = UrlNet.getNewName() + "/ent/%1$s/%2$s/uplogo";

    /**
     * 上传营业执照图片
     */
    public static final String UPDATE_BUSINESS_LICENSE = UrlNet.getNewName() + "/sys/blince/%s/ocr";

    /**
     * 保存机构用户营业执照文本信息
     */
    public static final String UPLOAD_BUSINESS_LICENSE = UrlNet.getNewName() + "/ent/ent_idcard/%1$s/%2$s/save";

    /**
     * 上传机构用户法人和营业执照的认证图片
     */
    public static final String UPLOAD_LICENSE = UrlNet.getNewName() + "/ent/%1$s/%2$s/audit";
    /**
     * 身份证OCR
     */
    public static final String UPDATE_ID_CARD = UrlNet.getName() + "/api/payBindRest/bankCardOcr";

    /**
     * 完善个人用户信息
     */
    public static final String UPDATE_USER_INFORMATION = UrlNet.getNewName() + "/user/%s/upinfo";

    /**
     * 修改用户信息（新接口主站）
     */
    public static final String UPDATE_USER_INFORMATION_MAIN = UrlNet.getNewName() + "/api/userRest/updateUser";

    /**
     * 修改机构用户信息
     */
    public static final String UPDATE_INC_USER_INFO = UrlNet.getNewName() + "/ent/%s/upinfo";

    /**
     * 重新认证机构用户信息
     */
    public static final String RENZHENG_INC_USER_INFO = UrlNet.getNewName() + "/ent/%1$s/%2$s/audit";

    /**
     * 查询消息中心列表
     */
    public static final String USER_NEWS = UrlNet.getName() + "/api/userMessageRest/queryList";

    /**
     * 登录成功后用户记录
     */
    public static final String ADD_USER_LOGIN = UrlNet.getName() + "/api/userLoginRestApi/addUserLogin";

    /**
     * 更新用户经纬度
     */
    public static final String UPDATE_UESR_LOCATION = UrlNet.getNewName() + "/job/user/%s/updateUserLocation";

    /**
     * 查询统计
     */
    public static final String QUERY_USER_COUNT = UrlNet.getNewName() + "/user/%s/countdetail/query";

    /**
     * 根据手机号查询是否是首次登录
     */
    public static final String USER_ISFRISTLOGIN = UrlNet.getNewName() + "/auth/check";


    /**
     * 首次登录设置密码
     */
    public static final String ADDLOGIN = UrlNet.getNewName() + "/user/set/pwd";

    /**
     * 收藏
     */
    public static final String USER_ADDCOLLETION = UrlNet.getNewName() + "/collect/add_coll_info_api";

    /**
     * 取消收藏
     */
    public static final String USER_CANCELCOLLETION = UrlNet.getNewName() + "/collect/del_coll_info_api";

    /**
     * 查询帐号绑定信息
     */
    public static final String GET_BIND_ACCOUNT = UrlNet.getNewName() + "/user/%s/query/thirdparty";

    /**
     * 绑定第三方账号
     */
    public static final String ADD_BIND_ACCOUNT = UrlNet.getNewName() + "/user/%s/bind/thirdparty";


    /**
     * 取消绑定第三方账号
     */
    public static final String CANCEL_BIND_ACCOUNT = UrlNet.getNewName() + "/user/%s/unbind/thirdparty";


    /**
     * 开启语音播报
     */
    public static final String OPEN_ClOSE_VOICE_NEW = UrlNet.getNewName() + "/user/voice/news";

    /**
     * 识别银行卡的请求
     */
    public static final String CARD_ISFRISTLOGIN = "http://jisuyhksb.market.alicloudapi.com/bankcardcognition/recognize";
}
