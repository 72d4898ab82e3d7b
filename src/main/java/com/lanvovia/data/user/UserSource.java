/*
 * Implements the user interactor as a set of network calls. Each method fills a UserUrl template
 * with String.format using the ids it receives. It attaches the caller's map as form parameters,
 * except updateUserLocation, which sends it as a JSON body. It returns an Observable of the parsed
 * JsonResponse, delivered on the Android main thread through observeOn. Four methods also store
 * each response in the shared ObjectCache: queryUserDetail, queryEnterpriceUserDetail, userLogIn
 * and queryUserCount. The key is the request URL plus the map's JSON. No method subscribes; the
 * caller does.
 */
package com.lanvovia.data.user;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.user.interactor.UserInteractor;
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
import com.lanvovia.data.user.url.UserUrl;
import com.http.okgo.OkGo;
import com.http.okgo.request.GetRequest;
import com.http.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Keeps no per-request state; the only field is the cache, and only the four caching methods touch
 * it.
 */
public class UserSource implements UserInteractor {

    /**
     * Only ever written, through saveToCacheAction; nothing in this class reads from it.
     */
    private final ObjectCache objectCache;

    /**
     * The cache is stored as given. A null cache goes unnoticed until a caching method emits a
     * non-null response and put is called on it.
     */
    public UserSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Builds the side effect used by the caching calls. The key is fixed when the pipeline is
     * built, and the response object arrives later with each onNext. The parameter is final so the
     * anonymous class can capture it.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Only non-null emissions are stored; a null item still passes downstream and
                // leaves the cache untouched.
                if (obj != null) {
                    // Argument order is value first, key second.
                    objectCache.put(obj,key);
                }
            }
        };
    }


    /**
     * 获取用户信息  个人&&企业
     */
    @Override
    public Observable<JsonResponse<UserInfoDataPyBean>> queryUserDetail(final HashMap<String, String> map, String userID, String token) {
        // A GET whose template is filled with userID and then token. The map is not attached to
        // this request but is still appended as JSON to the cache key; with an empty map the key
        // is the formatted URL followed by {}. doOnNext sits before observeOn, so the cache write
        // runs on the thread that emits the response, not on the main thread.
        return OkGo.<JsonResponse<UserInfoDataPyBean>>get(String
                .format(UserUrl.QUERY_USER_DETAIL, userID, token))
                .getCall(new JsonConvert<JsonResponse<UserInfoDataPyBean>>() {
                }, RxAdapter.<JsonResponse<UserInfoDataPyBean>>create())
                .doOnNext(saveToCacheAction(String
                        .format(UserUrl.QUERY_USER_DETAIL, userID, token)+JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取用户信息  个人&&企业
     */
    @Override
    public Observable<JsonResponse<List<UserInfoDataPyBean>>> queryEnterpriceUserDetail(final HashMap<String, String> map, String userID) {
        // The URL is formatted twice, once for the request and once for the key. They stay equal
        // only while both format calls use the same template and userID, so change them together.
        // The result is a list even when one user is returned.
        return OkGo.<JsonResponse<List<UserInfoDataPyBean>>>post(String
                .format(UserUrl.QUERY_ENTERPRICE_USER_DETAIL, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserInfoDataPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserInfoDataPyBean>>>create())
                .doOnNext(saveToCacheAction(String
                        .format(UserUrl.QUERY_ENTERPRICE_USER_DETAIL, userID)+JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     */
    @Override
    public Observable<JsonResponse<LoginInPyBean>> userLogIn(final HashMap<String, String> map) {
        // The empty braces after JsonConvert create an anonymous subclass, which keeps
        // JsonResponse<LoginInPyBean> in its generic superclass, where a converter can read it by
        // reflection; a plain instance would carry only the erased type. Each non-null login
        // response is cached under USER_LOGIN plus the map's JSON, so identical parameter maps
        // give identical keys.
        return OkGo.<JsonResponse<LoginInPyBean>>post(UserUrl.USER_LOGIN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<LoginInPyBean>>() {
                }, RxAdapter.<JsonResponse<LoginInPyBean>>create())
                .doOnNext(saveToCacheAction(UserUrl.USER_LOGIN+JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断是否 注册
     */
    @Override
    public Observable<JsonResponse<Object>> IsRegist(HashMap<String, String> map) {
        // Typed as JsonResponse<Object>, so the payload has no declared shape here and callers
        // must inspect or cast it. Nothing is cached.
        return OkGo.<JsonResponse<Object>>post(UserUrl.CHECK_IS_REGIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.<JsonResponse<Object>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改密码
     *
     */
    @Override
    public Observable<JsonResponse<String>> modifyPwd(HashMap<String, String> map, String userID) {
        // From here on most methods follow one pattern: format the template with the given ids,
        // send the map as form parameters, convert, then switch to the main thread, with no cache
        // write. String.format ignores extra arguments but throws MissingFormatArgumentException
        // when the template asks for more than are passed. So each template's placeholders must
        // not outnumber the arguments given here.
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.MODIFY_PWD, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取短信验证码
     */
    @Override
    public Observable<JsonResponse<LoginInPyBean>> getCode(HashMap<String, String> map) {
        // Posts to SYSTEM_REGISTER, used as is with no formatting, and parses the reply with the
        // same LoginInPyBean type as userLogIn.
        return OkGo.<JsonResponse<LoginInPyBean>>post(UserUrl.SYSTEM_REGISTER)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<LoginInPyBean>>() {
                }, RxAdapter.<JsonResponse<LoginInPyBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重置密码
     */
    @Override
    public Observable<JsonResponse<String>> resetPsd(HashMap<String, String> map) {
        // Takes no user id, so the constant URL goes straight to post and every input must be in
        // the map.
        return OkGo.<JsonResponse<String>>post(UserUrl.FORGET_PWD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完善个人信息
     */
    @Override
    public Observable<JsonResponse<String>> upUserInfo(HashMap<String, String> map, String userID) {
        // The user id fills only the path; all field values travel in the map.
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.UPDATE_USER_INFORMATION, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same shape as upUserInfo, but UPDATE_USER_INFORMATION_MAIN is used literally, so the map is
     * the only input.
     */
    @Override
    public Observable<JsonResponse<String>> upUserInfoMain(HashMap<String, String> map) {
        return OkGo.<JsonResponse<String>>post(UserUrl.UPDATE_USER_INFORMATION_MAIN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否绑定第三方账号
     */
    @Override
    public Observable<JsonResponse<List<UserIsBindingBean>>> isBindingThird(HashMap<String, String> map) {
        // Returns a list of UserIsBindingBean, the same type as isBindingBySign, from a URL with
        // no id in it.
        return OkGo.<JsonResponse<List<UserIsBindingBean>>>post(UserUrl.IS_BINDING_THIRD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserIsBindingBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserIsBindingBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 意见反馈
     */
    @Override
    public Observable<JsonResponse<String>> addFeedback(HashMap<String, String> map, String userID) {
        // Feedback content goes in the map; the user id only fills the URL template.
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.USER_FEEDBACK, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否绑定手机
     */
    @Override
    public Observable<JsonResponse<IsBindingPhoneBean>> isBindingPhone(HashMap<String, String> map, String userID) {
        // This call and changerPhone below both put the user id in the path and return a single
        // bean rather than a list.
        return OkGo.<JsonResponse<IsBindingPhoneBean>>post(String
                .format(UserUrl.IS_BINDING_PHONE, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<IsBindingPhoneBean>>() {
                }, RxAdapter.<JsonResponse<IsBindingPhoneBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更换手机号
     */
    @Override
    public Observable<JsonResponse<ChangerPhoneBean>> changerPhone(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<ChangerPhoneBean>>post(String
                .format(UserUrl.CHANGER_PHONE, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<ChangerPhoneBean>>() {
                }, RxAdapter.<JsonResponse<ChangerPhoneBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据第三方识别码，判断当前的第三方账号是否已绑定，若已绑定，返回用户信息及标记是否完善过信息
     */
    @Override
    public Observable<JsonResponse<List<UserIsBindingBean>>> isBindingBySign(HashMap<String, String> map) {
        // Shares its result type with isBindingThird, so code parsing one can parse the other;
        // only the target URL differs.
        return OkGo.<JsonResponse<List<UserIsBindingBean>>>post(UserUrl.IS_BINDING_BY_SIGN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserIsBindingBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserIsBindingBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 身份证识别结果验证
     *
     */
    @Override
    public Observable<JsonResponse<UserNamePyBean>> isVerify(HashMap<String, String> map, String userID) {
        // isVerify and isVerifyWin both expect UserNamePyBean but post to different templates,
        // NAME_VERIFY_BY_PHOTO here and GET_IS_VERIFY_WIN below. getVerifyResult uses a third,
        // NAME_VERIFY, with a List<String> result.
        return OkGo.<JsonResponse<UserNamePyBean>>post(String
                .format(UserUrl.NAME_VERIFY_BY_PHOTO, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<UserNamePyBean>>() {
                }, RxAdapter.<JsonResponse<UserNamePyBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 身份证验证
     *
     */
    @Override
    public Observable<JsonResponse<UserNamePyBean>>  isVerifyWin(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<UserNamePyBean>>post(String
                .format(UserUrl.GET_IS_VERIFY_WIN, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<UserNamePyBean>>() {
                }, RxAdapter.<JsonResponse<UserNamePyBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 人脸识别结果验证
     *
     */
    @Override
    public Observable<JsonResponse<List<AuthBean>>> isFaceId(HashMap<String, String> map, String userID) {
        // Returns a list of AuthBean from the FACEID_BY_PHOTO template. No file parts are added,
        // so everything sent must already be in the string map.
        return OkGo.<JsonResponse<List<AuthBean>>>post(String
                .format(UserUrl.FACEID_BY_PHOTO, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<AuthBean>>>() {
                }, RxAdapter.<JsonResponse<List<AuthBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 注销登录
     */
    @Override
    public Observable<JsonResponse<LoginOutBean>> logOut(HashMap<String, String> map) {
        // Only sends the request; nothing here removes the entries written to the cache by
        // userLogIn or the detail queries.
        return OkGo.<JsonResponse<LoginOutBean>>post(UserUrl.LOGOUT)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<LoginOutBean>>() {
                }, RxAdapter.<JsonResponse<LoginOutBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上传用户头像
     */
    @Override
    public Observable<JsonResponse<List<UserUpHeadBean>>> upLoadHead(HashMap<String, String> map) {
        // The request carries only the map's string parameters, so image content has to reach this
        // method already encoded as a string value.
        return OkGo.<JsonResponse<List<UserUpHeadBean>>>post(UserUrl.UPDATE_USER_HEAD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserUpHeadBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserUpHeadBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业账号上传头像
     *
     */
    @Override
    public Observable<JsonResponse<List<UserUpHeadPyBean>>> upEnterpriserLoadHead(HashMap<String, String> map, String userID, String incID) {
        // The template takes userID and then incID. Both are plain strings, so swapping them still
        // compiles but builds a different path.
        return OkGo.<JsonResponse<List<UserUpHeadPyBean>>>post(String
                .format(UserUrl.UPDATE_ENTERPRISE_USER_HEAD, userID, incID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserUpHeadPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserUpHeadPyBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传营业执照图片
     *
     */
    @Override
    public Observable<JsonResponse<List<UpOkPyBean>>> upBusinessLicense(HashMap<String, String> map, String userID) {
        // upBusinessLicense fills its template with userID alone and returns UpOkPyBean items.
        // uploadBusinessLicense below also needs incID and returns plain strings.
        return OkGo.<JsonResponse<List<UpOkPyBean>>>post(String
                .format(UserUrl.UPDATE_BUSINESS_LICENSE, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UpOkPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<UpOkPyBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传营业执照图片
     *
     */
    @Override
    public Observable<JsonResponse<List<String>>> uploadBusinessLicense(HashMap<String, String> map, String userID, String incID) {
        return OkGo.<JsonResponse<List<String>>>post(String
                .format(UserUrl.UPLOAD_BUSINESS_LICENSE, userID, incID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传身份证图片
     */
    @Override
    public Observable<JsonResponse<List<IdCard>>> upIdCard(HashMap<String, String> map) {
        // Fixed URL; the result is a list of IdCard beans.
        return OkGo.<JsonResponse<List<IdCard>>>post(UserUrl.UPDATE_ID_CARD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<IdCard>>>() {
                }, RxAdapter.<JsonResponse<List<IdCard>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交并上传法人信息
     *
     */
    @Override
    public Observable<JsonResponse<List<UpEnterpriceUserPyBean>>> incUpUser(HashMap<String, String> map, String userID) {
        // The user id fills the path, and the submitted fields travel in the map; the result is a
        // list of UpEnterpriceUserPyBean.
        return OkGo.<JsonResponse<List<UpEnterpriceUserPyBean>>>post(String
                .format(UserUrl.UPDATE_INC_USER_INFO, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UpEnterpriceUserPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<UpEnterpriceUserPyBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 执照识别结果验证
     */
    @Override
    public Observable<JsonResponse<List<String>>> incUpQiYe(HashMap<String, String> map, String userID, String incID) {
        // incUpQiYe and getLincenceResult post to the same RENZHENG_INC_USER_INFO template with
        // the same arguments. They differ only in how the reply is parsed: a list of strings here,
        // a LicenceResultBean below. Editing the template affects both.
        return OkGo.<JsonResponse<List<String>>>post(String
                .format(UserUrl.RENZHENG_INC_USER_INFO, userID, incID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 执照识别结果验证
     */
    @Override
    public Observable<JsonResponse<LicenceResultBean>> getLincenceResult(HashMap<String, String> map, String userID, String incID) {
        return OkGo.<JsonResponse<LicenceResultBean>>post(String
                .format(UserUrl.RENZHENG_INC_USER_INFO, userID, incID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<LicenceResultBean>>() {
                }, RxAdapter.<JsonResponse<LicenceResultBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户消息
     */
    @Override
    public Observable<JsonResponse<List<UserNewsBean>>> getUserNews(HashMap<String, String> map) {
        // The URL is fixed, so any filter or paging values must be in the map.
        return OkGo.<JsonResponse<List<UserNewsBean>>>post(UserUrl.USER_NEWS)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserNewsBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserNewsBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 身份证识别结果验证
     */
    @Override
    public Observable<JsonResponse<List<String>>> getVerifyResult(HashMap<String, String> map, String userID) {
        // Formats NAME_VERIFY with userID and parses the reply as a plain list of strings.
        return OkGo.<JsonResponse<List<String>>>post(String
                .format(UserUrl.NAME_VERIFY, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 用于保存用户登录信息
     */
    @Override
    public Observable<JsonResponse<String>> addUserLogin(HashMap<String, String> map) {
        // Fixed ADD_USER_LOGIN URL; the map is the whole payload and the reply is a string.
        return OkGo.<JsonResponse<String>>post(UserUrl.ADD_USER_LOGIN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用于更新用户位置信息
     */
    @Override
    public Observable<JsonResponse<String>> updateUserLocation(HashMap<String, Object> map, String user_id) {
        // The only call that sends a JSON body: the map is serialized with fastjson and passed to
        // upJson instead of params. That is why it is typed HashMap<String, Object> and may hold
        // numbers or nested values. A map holding lat as 30.5 goes out as {"lat":30.5}, a number
        // rather than a form string.
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.UPDATE_UESR_LOCATION, user_id))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both sends the map as parameters and caches by it. With userID "42" and a map holding page
     * "1", the key is the template formatted with 42 followed by {"page":"1"}. Each page therefore
     * gets its own key.
     */
    @Override
    public Observable<JsonResponse<List<UserCountBean>>> queryUserCount(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<List<UserCountBean>>>get(String
                .format(UserUrl.QUERY_USER_COUNT, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<UserCountBean>>>() {
                }, RxAdapter.<JsonResponse<List<UserCountBean>>>create())
                .doOnNext(saveToCacheAction(String
                        .format(UserUrl.QUERY_USER_COUNT, userID)+JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses like userLogIn but writes no cache entry. The final modifier on the map has no effect
     * here, since no inner class captures it.
     */
    @Override
    public Observable<JsonResponse<LoginInPyBean>> isFristLogIn(final HashMap<String, String> map) {
        return OkGo.<JsonResponse<LoginInPyBean>>post(UserUrl.USER_ISFRISTLOGIN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<LoginInPyBean>>() {
                }, RxAdapter.<JsonResponse<LoginInPyBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts to UPLOAD_LICENSE with userID then incID and returns a list of strings. That matches
     * uploadBusinessLicense in shape but not in target URL.
     */
    @Override
    public Observable<JsonResponse<List<String>>> uploadPyBusinessLicense(HashMap<String, String> map, String userID, String incID) {
        return OkGo.<JsonResponse<List<String>>>post(String
                .format(UserUrl.UPLOAD_LICENSE, userID, incID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixed ADDLOGIN URL; the map is the only input.
     */
    @Override
    public Observable<JsonResponse<String>> addLoginPwd(HashMap<String, String> map) {
        return OkGo.<JsonResponse<String>>post(UserUrl.ADDLOGIN)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * addColletion and cancelColletion differ only in target URL; the item acted on is identified
     * solely by the map.
     */
    @Override
    public Observable<JsonResponse<String>> addColletion(HashMap<String, String> map) {
        return OkGo.<JsonResponse<String>>post(UserUrl.USER_ADDCOLLETION)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> cancelColletion(HashMap<String, String> map) {
        return OkGo.<JsonResponse<String>>post(UserUrl.USER_CANCELCOLLETION)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A GET with parameters and a list result; unlike queryUserCount, it writes nothing to the
     * cache.
     */
    @Override
    public Observable<JsonResponse<List<BindAccountListBean>>> getBindList(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<List<BindAccountListBean>>>get(String
                .format(UserUrl.GET_BIND_ACCOUNT, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<BindAccountListBean>>>() {
                }, RxAdapter.<JsonResponse<List<BindAccountListBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * addBindOther and cancelBindOther share the same shape, user id in the path and map as
     * parameters, and differ only in template.
     */
    @Override
    public Observable<JsonResponse<String>> addBindOther(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.ADD_BIND_ACCOUNT, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> cancelBindOther(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<String>>post(String
                .format(UserUrl.CANCEL_BIND_ACCOUNT, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no flag argument of its own, so any on or off value has to be in the map. The reply is
     * a single VoiceNewBean.
     */
    @Override
    public Observable<JsonResponse<VoiceNewBean>> OpenCloseVoiceNew(HashMap<String, String> map, String userID) {
        return OkGo.<JsonResponse<VoiceNewBean>>post(String
                .format(UserUrl.OPEN_ClOSE_VOICE_NEW, userID))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<VoiceNewBean>>() {
                }, RxAdapter.<JsonResponse<VoiceNewBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
