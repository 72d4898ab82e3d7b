/*
 * Answers the user-related queries of the interactor contract from a local object cache instead of
 * a remote call. Each method builds a cache key from the endpoint template in UserUrl, with the
 * call's ids filled in through String.format where the template takes them, and appends the
 * fastjson text of the parameter map. It passes that key and the expected payload class to the
 * shared ObjectCache and returns the cache's Observable unchanged, so callers subscribe to it as
 * they would to a network-backed source. The only state is the cache given at construction, and no
 * method depends on an earlier call.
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
import com.lanvovia.data.user.model.UserAttributeInfoBean;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.user.model.UserIsBindingBean;
import com.lanvovia.data.user.model.UserNamePyBean;
import com.lanvovia.data.user.model.UserNewsBean;
import com.lanvovia.data.user.model.UserUpHeadBean;
import com.lanvovia.data.user.model.UserUpHeadPyBean;
import com.lanvovia.data.user.model.VoiceNewBean;
import com.lanvovia.data.user.url.UserUrl;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * Every read passes JsonResponse.class as the outer type and a bean class as the inner type.
 * Generic type arguments are erased at run time, so the declared return type alone cannot tell the
 * cache what to rebuild.
 */
public class UserDiaskSource implements UserInteractor {

    /**
     * This is the only collaborator. It is final and set once, and every query method reads
     * through it.
     */
    private final ObjectCache objectCache;

    /**
     * The constructor does no null check, so a null cache shows up only on the first query, as a
     * NullPointerException.
     */
    public UserDiaskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    @Override
    public Observable<JsonResponse<UserInfoDataPyBean>> queryUserDetail(HashMap<String, String> params, String userId, String currentUserId) {
        // The template receives userId first and currentUserId second. For example, with userId
        // "u1", currentUserId "u2" and params {page=1}, the key is the template filled with u1 and
        // u2 followed by {"page":"1"}. Swapping the two ids gives a different key.
        return objectCache.get(String.format(UserUrl.QUERY_USER_DETAIL, userId, currentUserId) + JSON.toJSONString(params), JsonResponse.class, UserInfoDataPyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UserInfoDataPyBean>>> queryEnterpriceUserDetail(HashMap<String, String> params, String userId) {
        // This uses getList rather than get because the payload is a list of user details. The key
        // is built the same way, with only the user id in the template.
        return objectCache.getList(String.format(UserUrl.QUERY_ENTERPRICE_USER_DETAIL, userId) + JSON.toJSONString(params), JsonResponse.class, UserInfoDataPyBean.class);
    }

    @Override
    public Observable<JsonResponse<LoginInPyBean>> userLogIn(HashMap<String, String> params) {
        // The login template takes no arguments, so it is concatenated as is. Two logins that
        // differ only in their params map still get different keys because the params JSON is part
        // of the key.
        return objectCache.get(UserUrl.USER_LOGIN + JSON.toJSONString(params), JsonResponse.class, LoginInPyBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> modifyPwd(HashMap<String, String> params, String clientId) {
        // String.format ignores extra arguments but throws MissingFormatArgumentException if the
        // template expects more than the single clientId given here.
        return objectCache.get(String.format(UserUrl.MODIFY_PWD, clientId) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<LoginInPyBean>> getCode(HashMap<String, String> params) {
        // The key is built from the registration template, and the payload is read as a
        // LoginInPyBean.
        return objectCache.get(UserUrl.SYSTEM_REGISTER + JSON.toJSONString(params), JsonResponse.class, LoginInPyBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> resetPsd(HashMap<String, String> params) {
        return objectCache.get(UserUrl.FORGET_PWD + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> upUserInfo(HashMap<String, String> params, String id) {
        // The id fills the update template. The same params sent for another id produce a
        // different key and are read separately.
        return objectCache.get(String.format(UserUrl.UPDATE_USER_INFORMATION, id) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<Object>> IsRegist(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> upUserInfoMain(HashMap<String, String> params) {
        // The key has no id part, so it depends only on the params map.
        return objectCache.get(UserUrl.UPDATE_USER_INFORMATION_MAIN + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<UserIsBindingBean>>> isBindingThird(HashMap<String, String> params) {
        return objectCache.get(UserUrl.IS_BINDING_THIRD + JSON.toJSONString(params), JsonResponse.class, UserIsBindingBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> addFeedback(HashMap<String, String> params, String cId) {
        // The feedback key carries cId inside the URL part and the message fields in the params
        // JSON.
        return objectCache.get(String.format(UserUrl.USER_FEEDBACK,cId) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<IsBindingPhoneBean>> isBindingPhone(HashMap<String, String> params, String cId) {
        // The result is a single IsBindingPhoneBean, not a list, keyed by cId plus params.
        return objectCache.get(String.format(UserUrl.IS_BINDING_PHONE,cId) + JSON.toJSONString(params), JsonResponse.class, IsBindingPhoneBean.class);
    }

    @Override
    public Observable<JsonResponse<ChangerPhoneBean>> changerPhone(HashMap<String, String> params, String cId) {
        return objectCache.get(UserUrl.CHANGER_PHONE + JSON.toJSONString(params), JsonResponse.class, ChangerPhoneBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UserIsBindingBean>>> isBindingBySign(HashMap<String, String> params) {
        return objectCache.get(UserUrl.IS_BINDING_BY_SIGN + JSON.toJSONString(params), JsonResponse.class, UserIsBindingBean.class);
    }

    @Override
    public Observable<JsonResponse<UserNamePyBean>> isVerify(HashMap<String, String> params, String cId) {
        // Photo name verification and the win check below use different templates. With the same
        // cId and params, they still read separate cache entries.
        return objectCache.get(String.format(UserUrl.NAME_VERIFY_BY_PHOTO,cId) + JSON.toJSONString(params), JsonResponse.class, UserNamePyBean.class);
    }

    @Override
    public Observable<JsonResponse<UserNamePyBean>> isVerifyWin(HashMap<String, String> params, String cId) {
        return objectCache.get(String.format(UserUrl.GET_IS_VERIFY_WIN,cId) + JSON.toJSONString(params), JsonResponse.class, UserNamePyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<AuthBean>>> isFaceId(HashMap<String, String> params, String cId) {
        // The element class is AuthBean, so the cached JSON must hold a list of AuthBean objects
        // inside the response wrapper.
        return objectCache.get(String.format(UserUrl.FACEID_BY_PHOTO,cId) + JSON.toJSONString(params), JsonResponse.class, AuthBean.class);
    }

    @Override
    public Observable<JsonResponse<LoginOutBean>> logOut(HashMap<String, String> params) {
        // The logout key is the raw template plus params, and the payload is read as a
        // LoginOutBean.
        return objectCache.get(UserUrl.LOGOUT + JSON.toJSONString(params), JsonResponse.class, LoginOutBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UserUpHeadBean>>> upLoadHead(HashMap<String, String> params) {
        return objectCache.get(UserUrl.UPDATE_USER_HEAD + JSON.toJSONString(params), JsonResponse.class, UserUpHeadBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UserUpHeadPyBean>>> upEnterpriserLoadHead(HashMap<String, String> params, String cId, String csid) {
        // The template takes cId first and csid second, and their order is part of the key.
        return objectCache.get(String.format(UserUrl.UPDATE_ENTERPRISE_USER_HEAD,cId,csid) + JSON.toJSONString(params), JsonResponse.class,UserUpHeadPyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UpOkPyBean>>> upBusinessLicense(HashMap<String, String> params, String cId) {
        return objectCache.get(UserUrl.UPDATE_BUSINESS_LICENSE + JSON.toJSONString(params), JsonResponse.class, UpOkPyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> uploadBusinessLicense(HashMap<String, String> params, String cId, String path) {
        // Both cId and path are written into the URL part of the key. Uploads of different files
        // for the same cId are therefore cached apart even when params match.
        return objectCache.get(String.format(UserUrl.UPLOAD_BUSINESS_LICENSE,cId,path) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<IdCard>>> upIdCard(HashMap<String, String> params) {
        return objectCache.get(UserUrl.UPDATE_ID_CARD + JSON.toJSONString(params), JsonResponse.class, IdCard.class);
    }

    @Override
    public Observable<JsonResponse<List<UpEnterpriceUserPyBean>>> incUpUser(HashMap<String, String> params, String id) {
        // The id fills the enterprise-user update template, and each UpEnterpriceUserPyBean is
        // rebuilt from the list payload.
        return objectCache.get(String.format(UserUrl.UPDATE_INC_USER_INFO,id) + JSON.toJSONString(params), JsonResponse.class, UpEnterpriceUserPyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> incUpQiYe(HashMap<String, String> params, String id,String otherid) {
        // The template takes id first and otherid second. The result is a list of strings.
        return objectCache.get(String.format(UserUrl.RENZHENG_INC_USER_INFO,id,otherid) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<LicenceResultBean>> getLincenceResult(HashMap<String, String> maps, String cId, String oId) {
        return objectCache.get(String.format(UserUrl.RENZHENG_INC_USER_INFO,cId,oId) + JSON.toJSONString(maps), JsonResponse.class, LicenceResultBean.class);
    }

    @Override
    public Observable<JsonResponse<List<UserNewsBean>>> getUserNews(HashMap<String, String> parasm) {
        // There is no id in this template, so paging or filtering for news is told apart only by
        // what the params map holds.
        return objectCache.get(UserUrl.USER_NEWS + JSON.toJSONString(parasm), JsonResponse.class, UserNewsBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> getVerifyResult(HashMap<String, String> parasm, String cId) {
        // The cId fills the name-verification template, and the result is read as a list of
        // strings.
        return objectCache.get(String.format(UserUrl.NAME_VERIFY,cId) + JSON.toJSONString(parasm), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> addUserLogin(HashMap<String, String> params) {
        return objectCache.get(UserUrl.ADD_USER_LOGIN + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> updateUserLocation(HashMap<String, Object> params, String id) {
        // Params here map to Object, so fastjson writes each value as its own JSON type. For
        // example, a Double 1.5 appears as 1.5, not as "1.5", and that text becomes part of the
        // key.
        return objectCache.get(String.format(UserUrl.UPDATE_UESR_LOCATION,id) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<UserCountBean>>> queryUserCount(HashMap<String, String> params, String userId) {
        // This is the second getList reader. For example, userId "u1" with empty params gives the
        // filled template followed by {}.
        return objectCache.getList(String.format(UserUrl.QUERY_USER_COUNT, userId) + JSON.toJSONString(params), JsonResponse.class, UserCountBean.class);
    }

    @Override
    public Observable<JsonResponse<LoginInPyBean>> isFristLogIn(HashMap<String, String> params) {
        // The first-login check reads a LoginInPyBean under its own template, apart from the
        // regular login key.
        return objectCache.get(UserUrl.USER_ISFRISTLOGIN + JSON.toJSONString(params), JsonResponse.class, LoginInPyBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> uploadPyBusinessLicense(HashMap<String, String> params, String cId, String _id) {
        // The cId and _id fill the license template in that order.
        return objectCache.get(String.format(UserUrl.UPLOAD_LICENSE,cId,_id) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> addLoginPwd(HashMap<String, String> params) {
        // The key is built from the ADDLOGIN template and params, and the payload is read as a
        // String.
        return objectCache.get(UserUrl.ADDLOGIN + JSON.toJSONString(params), JsonResponse.class, String.class);
    }


    @Override
    public Observable<JsonResponse<String>> addColletion(HashMap<String, String> params) {
        // Adding and cancelling a collection use separate templates. A cached add result therefore
        // never answers a cancel request with the same params.
        return objectCache.get(UserUrl.USER_ADDCOLLETION + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> cancelColletion(HashMap<String, String> params) {
        return objectCache.get(UserUrl.USER_CANCELCOLLETION + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<BindAccountListBean>>> getBindList(HashMap<String, String> params, String cId) {
        // The bind-account list, add and cancel calls are all keyed by cId in their own templates,
        // and each has a separate cache entry.
        return objectCache.get(String.format(UserUrl.GET_BIND_ACCOUNT,cId) + JSON.toJSONString(params), JsonResponse.class, BindAccountListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> addBindOther(HashMap<String, String> params, String cId) {
        return objectCache.get(String.format(UserUrl.ADD_BIND_ACCOUNT,cId) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> cancelBindOther(HashMap<String, String> params, String cId) {
        return objectCache.get(String.format(UserUrl.CANCEL_BIND_ACCOUNT,cId) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<VoiceNewBean>> OpenCloseVoiceNew(HashMap<String, String> params, String cId) {
        // The cId fills the voice-setting template, and the result is a single VoiceNewBean rather
        // than a list.
        return objectCache.get(String.format(UserUrl.OPEN_ClOSE_VOICE_NEW,cId) + JSON.toJSONString(params), JsonResponse.class, VoiceNewBean.class);
    }
}
