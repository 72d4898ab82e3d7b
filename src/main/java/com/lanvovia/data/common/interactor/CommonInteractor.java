/*
 * Declares the requests a common data source answers. Each takes a parameter map and returns an
 * RxJava 1 Observable. The factory hands out CommonDiaskSource or CommonSource behind this type,
 * so callers subscribe without knowing which one they got. Most results come wrapped in a
 * JsonResponse, while a few emit a Bitmap or a bean directly.
 */
package com.lanvovia.data.common.interactor;

import android.graphics.Bitmap;

import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.common.model.GetUserInfoForIDBean;
import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.common.model.SysBannerBean;
import com.lanvovia.data.common.model.SysControllerBean;
import com.lanvovia.data.common.model.SysHomeLableBean;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.common.model.SysLoadingBean;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.wallet.model.invoice.RechargePriceBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

public interface CommonInteractor {
    Observable<JsonResponse<GetUserInfoForIDBean>> GetUserInfoforId(HashMap map);
    Observable<JsonResponse<Object>> getSendCode(final HashMap map);
    Observable<JsonResponse<String>> GetHXReply(final HashMap map);
    Observable<JsonResponse<Object>> getSendMsg(final HashMap map);
    Observable<JsonResponse<GetMessageListBean>> getGetMessageListView(final HashMap map, String string);
    Observable<JsonResponse<Object>> getBindBankSendCode(final HashMap map);
    Observable<JsonResponse<QrScanShareJobInfoBean>> getQrScanShareJobInfo(final HashMap map);
    Observable<JsonResponse<SysControllerBean>> getSystemController(final HashMap map);
    Observable<JsonResponse<SysBannerBean>> getSystemBanner(final HashMap map);
    Observable<JsonResponse<SysLoadingBean>> getSystemLoading(final HashMap map);
    Observable<JsonResponse<QrScanShareServiceBean>> getQrScanShareService(final HashMap map);
    /**
     * The only call that emits a decoded Bitmap, so the subscriber gets no JsonResponse envelope
     * or status.
     */
    Observable<Bitmap> getMsgPic(final HashMap map);
    Observable<JsonResponse<SysJobcatgoryBean>> getSysJobcatgoryList(final HashMap map);
    /**
     * These four take a second String named key next to the map; what it selects is left to the
     * implementation, not fixed by this contract.
     */
    Observable<JsonResponse<CreateShareBean>> getCreateShareLink(final HashMap map, String key);
    Observable<JsonResponse<GetPhoneByUserIdBean>> getPhoneByUserId(final HashMap map, String key);
    Observable<JsonResponse<Object>> getSendTiXianCode(final HashMap map, String key);
    Observable<JsonResponse<Object>> unBind(final HashMap map, String key);
    Observable<JsonResponse<SysHomeLableBean>> getSystemLable(final HashMap map);
    Observable<JsonResponse<String>> addUserActiveData(final HashMap map);
    /**
     * Emits the whole price list inside one JsonResponse; the url comes from the caller rather
     * than from the map.
     */
    Observable<JsonResponse<List<RechargePriceBean>>> recharge(final HashMap map,final String url);

    /**
     * From here on the maps are typed HashMap<String, String>, so values must be strings, whereas
     * the raw HashMap methods above accept any entry types unchecked; this call also emits its
     * bean without a JsonResponse wrapper.
     */
    Observable<ActionButtonsBean> getActionButtons(final HashMap<String, String> map);
    Observable<JsonResponse<Object>> updateOrderOperaStatus(final HashMap<String, String> map);

    /**
     * Both share calls emit ShareDataBean unwrapped, so there is no JsonResponse status to
     * inspect.
     */
    Observable<ShareDataBean> getShareData(final HashMap<String, String> map);
    Observable<ShareDataBean> getShareClientData(final HashMap<String, String> map);


}
