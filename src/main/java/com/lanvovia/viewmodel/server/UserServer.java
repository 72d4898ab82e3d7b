/*
 * Turns user-related requests from the view layer into asynchronous RxJava 1 calls on a data
 * object obtained from UserFactory. Every public method follows the same path: it builds a string
 * from a UserUrl constant, sometimes formatted with group, record or user ids, then appends the
 * JSON form of the parameter map. It hands that string and true to createUserData, calls the
 * matching request method on the result with the same map and ids, and subscribes the caller's
 * Subscriber. Work is subscribed on the io scheduler and observed on the Android main thread, so
 * each method returns at once and the subscriber later gets onNext, onError or onCompleted where
 * it may touch views. The only state shared between methods is the factory set at construction.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.user.factory.UserFactory;
import com.lanvovia.data.user.url.UserUrl;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户服务类
 */
public class UserServer {
    /**
     * The single factory behind every request method; it is package-private and not final, so code
     * in the same package can replace it after construction.
     */
    UserFactory userFactory;

    /**
     * For callers that hold only a Context: it builds a new UserFactory from that context and
     * delegates to the factory constructor.
     */
    public UserServer(Context context){
        this(new UserFactory(context));
    }

    /**
     * Takes a ready-made factory so callers can supply or share an existing one; there is no null
     * check, so a null factory fails only at the first request, with a NullPointerException from
     * createUserData.
     */
    public UserServer(UserFactory factory){
        this.userFactory = factory;
    }

    /**
     * 查询用户详情
     */
    public void queryUserDetail(Subscriber subscriber, HashMap<String, String> map, String groupId, String uid) {

        // groupId fills the constant's first placeholder and uid the second, then the map's JSON
        // follows; for a map holding page=1 the string ends with {"page":"1"}.
        String url = String.format(UserUrl.QUERY_USER_DETAIL, groupId, uid) + JSON.toJSONString(map);

        // subscribeOn(Schedulers.io()) moves the subscription, and the work it starts, off the
        // calling thread; observeOn(AndroidSchedulers.mainThread()) then switches delivery of
        // results to the main thread. The Subscription returned by subscribe is discarded, so
        // cancelling goes through the caller's Subscriber, which in RxJava 1 is itself a
        // Subscription.
        userFactory.createUserData(url, true).queryUserDetail(map, groupId, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Counterpart of queryUserDetail for enterprise users: only uid is formatted into the constant
     * and no group id is involved.
     */
    public void getEnterpriceUserDetail(Subscriber subscriber, HashMap<String, String> map, String uid) {

        String url = String.format(UserUrl.QUERY_ENTERPRICE_USER_DETAIL, uid) + JSON.toJSONString(map);

        userFactory.createUserData(url, true).queryEnterpriceUserDetail(map, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 用户登录
     */
    public void userLogIn(Subscriber subscriber, HashMap<String, String> map) {
        // No ids here: the constant is used unformatted, so every parameter reaches both the built
        // string and userLogIn through the map alone.
        String url = UserUrl.USER_LOGIN + JSON.toJSONString(map);
        // The Observable returned by userLogIn is not kept, so repeating the request means calling
        // this method again.
        userFactory.createUserData(url, true).userLogIn(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 注册验证
     */
    public void getRegist(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.CHECK_IS_REGIST + JSON.toJSONString(map);
        // The public and data-side names differ here (getRegist calls IsRegist, getRegistResult
        // calls getCode), so trace a request by the data method it invokes.
        userFactory.createUserData(url, true).IsRegist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取注册结果
     */
    public void getRegistResult(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.SYSTEM_REGISTER + JSON.toJSONString(map);
        userFactory.createUserData(url, true).getCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 修改用户信息
     */
    public void upUserInfo(Subscriber subscriber, HashMap<String, String> map, String uid) {
        // Only uid is formatted into UPDATE_USER_INFORMATION; upUserInfoMain below uses a
        // different constant with no placeholder and passes no id.
        String url = String.format(UserUrl.UPDATE_USER_INFORMATION, uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).upUserInfo(map, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void upUserInfoMain(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.UPDATE_USER_INFORMATION_MAIN + JSON.toJSONString(map);
        userFactory.createUserData(url, true).upUserInfoMain(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 重置密码结果
     */
    public void getResetResult(Subscriber subscriber, HashMap<String, String> map) {

        // The reset path takes no user id, whereas modifyPwd below needs uid both in the formatted
        // string and as an argument.
        String url = UserUrl.FORGET_PWD + JSON.toJSONString(map);
        userFactory.createUserData(url, true).resetPsd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 修改密码结果
     */
    public void getModifyResult(Subscriber subscriber, HashMap<String, String> map, String uid) {

        String url = String.format(UserUrl.MODIFY_PWD, uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).modifyPwd(map, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 判断是否已经绑定第三方
     */
    public void isBindingThird(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.IS_BINDING_THIRD + JSON.toJSONString(map);
        // A Subscriber that has already finished or been unsubscribed does not receive the results
        // of a later call, so pass a new Subscriber for each request.
        userFactory.createUserData(url, true).isBindingThird(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * 判断是否已经绑定手机
     */
    public void isBindingPhone(Subscriber subscriber, HashMap<String, String> map, String uid) {
        String url = String.format(UserUrl.IS_BINDING_PHONE, uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).isBindingPhone(map, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void changerPhone(Subscriber subscriber, HashMap<String, String> map, String uid) {
        // Same uid-formatted pattern as isBindingPhone, but with the CHANGER_PHONE constant and
        // the changerPhone data method.
        String url = String.format(UserUrl.CHANGER_PHONE, uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).changerPhone(map, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 根据签名判断是否已经绑定
     */
    public void isBindingBySign(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.IS_BINDING_BY_SIGN + JSON.toJSONString(map);
        userFactory.createUserData(url, true).isBindingBySign(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void addFeedback(Subscriber subscriber, HashMap<String, String> map,String uid) {
        String url = String.format(UserUrl.USER_FEEDBACK,uid) + JSON.toJSONString(map);
        // uid is used twice: once formatted into USER_FEEDBACK for the string, and again as an
        // argument to addFeedback.
        userFactory.createUserData(url, true).addFeedback(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getVerify(Subscriber subscriber, HashMap<String, String> map,String uid) {
        // getVerify calls isVerify, and getFaceId below calls isFaceId; each formats uid into its
        // own constant.
        String url = String.format(UserUrl.NAME_VERIFY_BY_PHOTO,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).isVerify(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void isVerifyWin(Subscriber subscriber, HashMap<String, String> map,String uid) {
        String url = String.format(UserUrl.GET_IS_VERIFY_WIN,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).isVerifyWin(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getFaceId(Subscriber subscriber, HashMap<String, String> map,String uid) {
        String url = String.format(UserUrl.FACEID_BY_PHOTO,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).isFaceId(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void logOut(Subscriber subscriber, HashMap<String, String> map) {
        // No ids are formatted: the string is LOGOUT followed by the map's JSON.
        String url = UserUrl.LOGOUT + JSON.toJSONString(map);
        userFactory.createUserData(url, true).logOut(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getVerifyResult(Subscriber subscriber, HashMap<String, String> map,String uid) {
        // Formats uid into NAME_VERIFY, a different constant from the NAME_VERIFY_BY_PHOTO used by
        // getVerify.
        String url = String.format(UserUrl.NAME_VERIFY,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).getVerifyResult(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void incUpUser(Subscriber subscriber, HashMap<String, String> map,String id) {
        // Here the single id parameter is named id rather than uid, and it fills the only argument
        // given to UPDATE_INC_USER_INFO.
        String url = String.format(UserUrl.UPDATE_INC_USER_INFO,id) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).incUpUser(map,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void incUpQiYe(Subscriber subscriber, HashMap<String, String> map, String id, String uid) {
        // id fills the first placeholder and uid the second, so swapping them at the call site
        // builds a different string without any error. String.format ignores surplus arguments but
        // throws MissingFormatArgumentException if the constant has more placeholders than are
        // supplied.
        String url = String.format(UserUrl.RENZHENG_INC_USER_INFO,id,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).incUpQiYe(map,id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getLincenceResult(Subscriber subscriber, HashMap<String, String> map, String id,String uid) {
        String url = String.format(UserUrl.RENZHENG_INC_USER_INFO,id,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).getLincenceResult(map,id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 上传头像
     */
    public void upLoadHead(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.UPDATE_USER_HEAD + JSON.toJSONString(map);
        // The map is typed String to String, so every value sent to upLoadHead, and serialized
        // into the string, is text.
        userFactory.createUserData(url, true).upLoadHead(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void UpEnterpriseHead(Subscriber subscriber, HashMap<String, String> map,String id,String uid) {
        String url = String.format(UserUrl.UPDATE_ENTERPRISE_USER_HEAD,id,uid) + JSON.toJSONString(map);
        // id and uid reach upEnterpriserLoadHead in the same order in which they are formatted
        // into UPDATE_ENTERPRISE_USER_HEAD.
        userFactory.createUserData(url, true).upEnterpriserLoadHead(map,id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void UpBusinessLicense(Subscriber subscriber, HashMap<String, String> map,String uid) {
        String url = String.format(UserUrl.UPDATE_BUSINESS_LICENSE,uid) + JSON.toJSONString(map);
        // Formats only uid into UPDATE_BUSINESS_LICENSE, while UploadBusinessLicense below formats
        // id and uid into UPLOAD_BUSINESS_LICENSE.
        userFactory.createUserData(url, true).upBusinessLicense(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 上传企业营业执照
     */
    public void UploadBusinessLicense(Subscriber subscriber, HashMap<String, String> map,String id, String uid) {
        String url =String.format(UserUrl.UPLOAD_BUSINESS_LICENSE,id,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).uploadBusinessLicense(map,id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 上传身份证
     */
    public void UpIdCard(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.UPDATE_ID_CARD + JSON.toJSONString(map);
        // No ids: the id-card data reaches upIdCard only through the map.
        userFactory.createUserData(url, true).upIdCard(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取用户消息
     */
    public void getUserNews(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.USER_NEWS + JSON.toJSONString(map);
        // Same unformatted pattern as userLogIn, with the USER_NEWS constant and the getUserNews
        // data method.
        userFactory.createUserData(url, true).getUserNews(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 添加用户登录记录
     */
    public void addUserLogin(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.ADD_USER_LOGIN + JSON.toJSONString(map);
        // Same unformatted pattern, with the ADD_USER_LOGIN constant and the addUserLogin data
        // method.
        userFactory.createUserData(url, true).addUserLogin(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void updateUserLocation(Subscriber subscriber, HashMap<String, Object> map,String uid) {
        // The only method whose map takes Object values; fastjson writes each value by its own
        // type, so a Double 30.5 appears in the string as 30.5 rather than "30.5".
        String url = String.format(UserUrl.UPDATE_UESR_LOCATION,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).updateUserLocation(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryUserCount(Subscriber subscriber, HashMap<String, String> map,String uid) {
        String url = String.format(UserUrl.QUERY_USER_COUNT,uid) + JSON.toJSONString(map);
        // Formats uid into QUERY_USER_COUNT and passes it again to queryUserCount.
        userFactory.createUserData(url, true).queryUserCount(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 是否首次登录
     */
    public void isFristLogIn(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.USER_ISFRISTLOGIN + JSON.toJSONString(map);
        // No ids are formatted: the string is USER_ISFRISTLOGIN followed by the map's JSON.
        userFactory.createUserData(url, true).isFristLogIn(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void UploadPyBusinessLicense(Subscriber subscriber, HashMap<String, String> map, String id, String uid) {
        // Uses the UPLOAD_LICENSE constant and uploadPyBusinessLicense, separate from
        // UploadBusinessLicense, though both format id then uid.
        String url =String.format(UserUrl.UPLOAD_LICENSE,id,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).uploadPyBusinessLicense(map,id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void addLoginPwd(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.ADDLOGIN + JSON.toJSONString(map);
        // No ids are formatted: the string is ADDLOGIN followed by the map's JSON.
        userFactory.createUserData(url, true).addLoginPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void addColletion(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.USER_ADDCOLLETION + JSON.toJSONString(map);
        // addColletion and cancelColletion below form a pair with separate constants; neither
        // formats an id, so the item and user must be identified inside the map.
        userFactory.createUserData(url, true).addColletion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void cancelColletion(Subscriber subscriber, HashMap<String, String> map) {
        String url = UserUrl.USER_CANCELCOLLETION + JSON.toJSONString(map);
        userFactory.createUserData(url, true).cancelColletion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getBindList(Subscriber subscriber, HashMap<String, String> map, String uid) {
        String url = String.format(UserUrl.GET_BIND_ACCOUNT,uid) + JSON.toJSONString(map);
        // The three bound-account methods here each format uid into their own constant and pass it
        // on to the matching data method.
        userFactory.createUserData(url, true).getBindList(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void addBindOther(Subscriber subscriber, HashMap<String, String> map, String uid) {
        String url = String.format(UserUrl.ADD_BIND_ACCOUNT,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).addBindOther(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void cancelBindOther(Subscriber subscriber, HashMap<String, String> map, String uid) {
        String url = String.format(UserUrl.CANCEL_BIND_ACCOUNT,uid) + JSON.toJSONString(map);
        userFactory.createUserData(url, true).cancelBindOther(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void OpenCloseVoiceNew(Subscriber subscriber, HashMap<String, String> map,String uid) {
        // uid goes to the data method but is not formatted into OPEN_ClOSE_VOICE_NEW, so the
        // string is that constant plus the map's JSON only.
        String url = UserUrl.OPEN_ClOSE_VOICE_NEW + JSON.toJSONString(map);
        userFactory.createUserData(url, true).OpenCloseVoiceNew(map,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
