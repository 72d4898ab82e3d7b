/*
 * Declares the user-account operations as RxJava 1 Observables, each emitting a JsonResponse that
 * wraps one model type, a List of them, a String or an Object. Parameters go in as a HashMap of
 * String keys and values, except updateUserLocation, which takes String keys and Object values.
 * Some methods also take extra String arguments beside the map, such as a user id, enterprise id,
 * type or url. Callers get results only by subscribing to the returned Observable. Every
 * implementation must match these signatures, so changing a parameter or generic type here breaks
 * each implementing class.
 */
package com.lanvovia.data.user.interactor;

import com.lanvovia.data.user.model.AuthBean;
import com.lanvovia.data.user.model.BindAccountListBean;
import com.lanvovia.data.user.model.ChangerPhoneBean;
import com.lanvovia.data.user.model.IdCard;
import com.lanvovia.data.user.model.IsBindingPhoneBean;
import com.lanvovia.data.user.model.LicenceResultBean;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.data.user.model.UpEnterpriceUserPyBean;
import com.lanvovia.data.user.model.UpOkPyBean;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.user.model.UserIsBindingBean;
import com.lanvovia.data.user.model.UserNamePyBean;
import com.lanvovia.data.user.model.UserNewsBean;
import com.lanvovia.data.user.model.UserUpHeadBean;
import com.lanvovia.data.user.model.UserUpHeadPyBean;
import com.lanvovia.data.user.model.VoiceNewBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * 用户接口
 */
public interface UserInteractor {

    //密码登录
    Observable<JsonResponse<LoginInPyBean>> userLogIn(HashMap<String,String> hashMap);
    //密码登录
    Observable<JsonResponse<String>> addUserLogin(HashMap<String,String> hashMap);

    //修改用户密码
    Observable<JsonResponse<String>> modifyPwd(HashMap<String,String> hashMap,String px);

    //重置密码
    Observable<JsonResponse<String>> resetPsd(HashMap<String,String> hashMap);

    //首次登陆用户  进行设置登陆密码
    Observable<JsonResponse<String>> addLoginPwd(HashMap<String,String> hashMap);

    /********************************注册以及优化start*******************************************/

    //获取验证码
    Observable<JsonResponse<LoginInPyBean>> getCode(HashMap<String,String> hashMap);

    //判断手机是否注册过
    Observable<JsonResponse<Object>> IsRegist(HashMap<String,String > hashMap);
    /********************************注册以及优化end*******************************************/

    /********************************第三方绑定start***************************************/

    //获取绑定和未绑定
    Observable<JsonResponse<List<UserIsBindingBean>>> isBindingThird(HashMap<String, String> hashMap);

    //获取绑定和未绑定by sign
    Observable<JsonResponse<List<UserIsBindingBean>>> isBindingBySign(HashMap<String, String> hashMap);

    //获取绑定列表
    Observable<JsonResponse<List<BindAccountListBean>>> getBindList(HashMap<String, String> hashMap, String userid);

    //绑定第三方
    Observable<JsonResponse<String>> addBindOther(HashMap<String, String> hashMap,String type);

    //取消绑定第三方
    Observable<JsonResponse<String>> cancelBindOther(HashMap<String, String> hashMap,String type);


    /********************************第三方绑定end***************************************/

    /********************************首次登陆start*******************************************/

    //判断是否为首次登陆
    Observable<JsonResponse<LoginInPyBean>> isFristLogIn(HashMap<String,String> hashMap);

    //退出登录
    Observable<JsonResponse<LoginOutBean>> logOut(HashMap<String,String> hashMap);
    /********************************首次登陆end*******************************************/

    /********************************新增start*******************************************/

    //是否已认证
    Observable<JsonResponse<List<AuthBean>>> isFaceId(HashMap<String,String> hashMap,String userid);

    //获取个人vip\实地认证财务\金额
    Observable<JsonResponse<UserNamePyBean>> isVerify(HashMap<String,String> hashMap,String userid);
    /**
     * Takes the same parameters and returns the same type as isVerify; the two differ only in
     * name. An implementation can route them differently, while callers read both results through
     * the same UserNamePyBean type.
     */
    Observable<JsonResponse<UserNamePyBean>> isVerifyWin(HashMap<String,String> hashMap,String userid);
    /**
     * Emits a List of UserCountBean rather than a single bean, so a caller that wants one set of
     * counts must pick an element and handle an empty list. queryKind is passed apart from the
     * map, and every count in UserCountBean is a String that needs parsing before any arithmetic.
     */
    Observable<JsonResponse<List<UserCountBean>>> queryUserCount(HashMap<String, String> hashMap,String queryKind);
    /********************************新增end*********************************************/



    /********************************新增start*******************************************/

    Observable<JsonResponse<List<String>>> getVerifyResult(HashMap<String, String> hashMap,String enterid);
    /**
     * Takes the user id and a type as separate arguments next to the map and emits one
     * UserInfoDataPyBean. queryEnterpriceUserDetail, keyed by entid, emits a List of the same
     * type, so code that handles both must allow for that difference.
     */
    Observable<JsonResponse<UserInfoDataPyBean>> queryUserDetail(HashMap<String, String> hashMap, String userid, String type);
    /**
     * Status goes in as a String rather than a boolean. The result is a VoiceNewBean instead of
     * the bare String that most update calls here emit, so callers read the outcome from that
     * bean.
     */
    Observable<JsonResponse<VoiceNewBean>> OpenCloseVoiceNew(HashMap<String, String> hashMap, String status);
    /**
     * Takes only the map, while upUserInfo beside it needs an extra type argument. Both emit a
     * JsonResponse of String, so success or failure must be read from the wrapper rather than from
     * a model bean.
     */
    Observable<JsonResponse<String>> upUserInfoMain(HashMap<String, String> hashMap);//修改第一次登陆个人信息
    /**
     * The type argument is the only signature difference from upUserInfoMain, so a caller choosing
     * between the two supplies it here and omits it there.
     */
    Observable<JsonResponse<String>> upUserInfo(HashMap<String, String> hashMap,String type);//修改第一次登陆企业信息
    /********************************新增end*********************************************/



    /********************************用户位置信息上传start*******************************************/
    //用户位置信息上传
    Observable<JsonResponse<String>> updateUserLocation(HashMap<String, Object> hashMap, String userId);
    //换绑手机  2、再变更后的手机号上收验证码
    Observable<JsonResponse<ChangerPhoneBean>> changerPhone(HashMap<String, String> hashMap,String px);
    //换绑手机  3、判断变更后的手机号是否可以绑定
    Observable<JsonResponse<IsBindingPhoneBean>> isBindingPhone(HashMap<String, String> hashMap,String px);
    /********************************用户位置信息上传end*********************************************/

    //用户反馈
    Observable<JsonResponse<String>> addFeedback(HashMap<String,String> hashMap,String id);

    //上传头像
    Observable<JsonResponse<List<UserUpHeadBean>>> upLoadHead(HashMap<String, String> hashMap);
    //上传企业头像
    Observable<JsonResponse<List<UserUpHeadPyBean>>> upEnterpriserLoadHead(HashMap<String, String> hashMap,String type,String param);
    //收藏
    Observable<JsonResponse<String>> addColletion(HashMap<String,String> hashMap);
    //取消收藏
    Observable<JsonResponse<String>> cancelColletion(HashMap<String,String> hashMap);
    //上传管理员信息
    Observable<JsonResponse<List<UpEnterpriceUserPyBean>>> incUpUser(HashMap<String, String> hashMap,String entid);
    //上传企业
    Observable<JsonResponse<List<String>>> incUpQiYe(HashMap<String, String> hashMap,String url,String entid);

    //上传营业执照
    Observable<JsonResponse<List<String>>> uploadBusinessLicense(HashMap<String, String> hashMap,String url,String entid);

    //上传营业执照
    Observable<JsonResponse<List<String>>> uploadPyBusinessLicense(HashMap<String, String> hashMap,String url,String entid);

    //上传营业执照
    Observable<JsonResponse<List<UpOkPyBean>>> upBusinessLicense(HashMap<String, String> hashMap, String entid);
    //服务人员查询
    Observable<JsonResponse<List<UserInfoDataPyBean>>> queryEnterpriceUserDetail(HashMap<String, String> hashMap,String entid);

    //上传身份证
    Observable<JsonResponse<List<IdCard>>> upIdCard(HashMap<String, String> hashMap);

    //企业认证进度查询
    Observable<JsonResponse<LicenceResultBean>> getLincenceResult(HashMap<String,String> hashMap,String userId,String entid);
    //通知
    Observable<JsonResponse<List<UserNewsBean>>> getUserNews(HashMap<String,String> hashMap);

}
