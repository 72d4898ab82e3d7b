// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The common
// area: SMS codes, the start path's system requests (controller, banner, loading page) and the
// user-activity reports.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.AndroidDes3Util;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonArea implements Area {

    @Override
    public void register(Router router) {
        // SEND_CODE and SEND_VERIFY_CODE share this path.
        router.add(WalletUrl.SEND_CODE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return sendCode(req);
            }
        });
        router.add(CommonUrl.GET_SYSTEM_CONTROLLER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return systemController(req);
            }
        });
        router.add(CommonUrl.GET_SYSTEM_BANNER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return systemBanner(req);
            }
        });
        router.add(CommonUrl.GET_SYSTEM_LOADING, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return systemLoading(req);
            }
        });
        router.add(CommonUrl.ADD_USER_ACTIVE_DATA, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return addUserActiveData(req);
            }
        });
    }

    /**
     * One report each time the app comes to the foreground (StatisticsViewModel): kept with its
     * parameters, and the number of reports so far answered.
     */
    private Reply addUserActiveData(Req req) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[]{"userid", "user_type", "phone", "version", "phon_type", "phon_model", "channel",
                "x_coordinate", "y_coordinate", "province_name", "city_name", "area_name"}) {
            report.put(key, req.param(key));
        }
        req.state.activeReports.add(report);
        return Reply.ok(String.valueOf(req.state.activeReports.size()));
    }

    /**
     * phone, ts and vcode: the token AndroidDes3Util.geSendCodeDES made of phone and ts, with one
     * random character on each side. sendvoice "0" asks for a voice call, "1" for an SMS.
     */
    private Reply sendCode(Req req) {
        String phone = req.need("phone");
        String ts = req.need("ts");
        String plain = req.des3("vcode", AndroidDes3Util.SEND_CODE_KEY);
        if (!("phone=" + phone + "&ts=" + ts).equals(plain)) {
            throw Reply.fail("VCODE_TOKEN_ERROR", "验证码请求校验失败");
        }
        req.state.sendSmsCode(phone, "0".equals(req.param("sendvoice")));
        return Reply.ok("验证码已发送", null);
    }

    /**
     * clienttype, channel, sversion and prodid; the switches are those kept for prodid.
     */
    private Reply systemController(Req req) {
        Map<String, String> switches = req.state.controllers.get(req.need("prodid"));
        if (switches == null) {
            throw Reply.fail("PARAM_ERROR", "未知产品 " + req.param("prodid"));
        }
        JSONObject data = new JSONObject(true);
        data.putAll(switches);
        return Reply.ok(data);
    }

    private Reply systemBanner(Req req) {
        List<Map<String, Object>> banners = new ArrayList<>(req.state.banners);
        Collections.sort(banners, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare((Integer) a.get("sort"), (Integer) b.get("sort"));
            }
        });
        List<Map<String, Object>> pagelist = new ArrayList<>();
        for (Map<String, Object> banner : banners) {
            Map<String, Object> item = new LinkedHashMap<>(banner);
            item.put("bannerurl", absolute(req, (String) banner.get("bannerurl")));
            pagelist.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", String.valueOf(pagelist.size()));
        data.put("pagelist", pagelist);
        return Reply.ok(data);
    }

    private Reply systemLoading(Req req) {
        JSONObject data = new JSONObject(true);
        data.putAll(req.state.loading);
        data.put("pageurl", absolute(req, req.state.loading.get("pageurl")));
        return Reply.ok(data);
    }

    /**
     * A path under this server as a full URL; other values as they are.
     */
    static String absolute(Req req, String url) {
        return url != null && url.startsWith("/") ? req.baseUrl() + url : url;
    }
}
