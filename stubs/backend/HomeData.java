// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the home area (HomeArea): what the worker lists show of each worker beyond the profile that
// UserData keeps, the odd jobs the home screens list, the invitations and applications sent for
// jobs, the collections, the reviews, the share links and the calls placed through the privacy
// number. Records are kept as JSON objects whose keys are those of the app's beans
// (OddJobDetailBean, CommentInfoBean ...). Services, their bookings and the service orders are
// WorkerData's. Reached as req.state.data(HomeData.class); HomeArea seeds it on first use
// (seed(State)).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;
import com.common.utils.MD5Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeData {

    /**
     * userid -> what the worker lists show beyond the profile: character ("0".."4"), birthday,
     * description, trading_count, praise_count, negative_count, identityName.
     */
    public final Map<String, JSONObject> workers = new LinkedHashMap<>();
    /**
     * Published odd jobs (keys of OddJobDetailBean); active "1" and status "1" are open.
     */
    public final List<JSONObject> jobs = new ArrayList<>();
    /**
     * Invitations and applications sent through SELECT_ORDER: id, messagetype
     * (OPER_ORDER_INVITE_CODE / OPER_ORDER_APPLY_CODE), jobid, sender, sender_clienttype,
     * receiver, receiver_clienttype, address_index, worktimeindex, time.
     */
    public final List<JSONObject> messages = new ArrayList<>();
    /**
     * userid -> the things it collected: kind ("staff", "ent", "job", "service"), id, time.
     */
    public final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    /**
     * Reviews (keys of CommentInfoBean), cowner being the reviewed user.
     */
    public final List<JSONObject> comments = new ArrayList<>();
    /**
     * share key -> btype ("1" job, "2" service, "3" invitation), bid, userid, clienttype.
     */
    public final Map<String, JSONObject> shares = new LinkedHashMap<>();
    /**
     * Calls placed through the privacy number: callSid, userid, touserid, status.
     */
    public final List<JSONObject> calls = new ArrayList<>();

    private boolean seeded;
    private int nextId = 1;

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public JSONObject job(String id) {
        return Records.byId(jobs, id);
    }

    public List<JSONObject> collectionsOf(String userid) {
        return Records.listIn(collections, userid);
    }

    /**
     * Whether the job's owner invited the user to it (SELECT_ORDER with OPER_ORDER_INVITE_CODE).
     */
    public boolean invited(String jobid, String userid) {
        return sent("OPER_ORDER_INVITE_CODE", jobid, "receiver", userid);
    }

    /**
     * Whether the user applied to the job (SELECT_ORDER with OPER_ORDER_APPLY_CODE).
     */
    public boolean applied(String jobid, String userid) {
        return sent("OPER_ORDER_APPLY_CODE", jobid, "sender", userid);
    }

    private boolean sent(String messagetype, String jobid, String party, String userid) {
        for (JSONObject message : messages) {
            if (jobid.equals(message.getString("jobid")) && userid.equals(message.getString(party))
                    && messagetype.equals(message.getString("messagetype"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The workers, services and jobs the lists start with: eight personal accounts with a
     * reported location near places of the AMap stand-in's table (six in Beijing around the
     * default point, two in Shanghai), services of some of them (in WorkerData), and an
     * enterprise that has published three jobs. Runs once per State.
     */
    public void seed(State state) {
        if (seeded) {
            return;
        }
        seeded = true;
        UserData users = state.data(UserData.class);
        Object[][] people = {
                // phone, name, nickname, gender, near place, dlat, dlng, character, trading, praise, birthday, height
                {"13900000001", "张伟", "小张", "1", "王府井", 0.002, 0.001, "0", "12", "10", "1990-05-01", "175"},
                {"13900000002", "李娜", "娜娜", "2", "天安门", -0.001, 0.002, "1", "30", "28", "1995-08-12", "162"},
                {"13900000003", "王强", "", "1", "北京站", 0.001, -0.002, "2", "5", "4", "1988-02-20", "180"},
                {"13900000004", "刘芳", "芳芳", "2", "故宫博物院", 0.002, 0.002, "3", "18", "15", "1998-11-03", "165"},
                {"13900000005", "陈刚", "老陈", "1", "前门大街", 0.001, 0.001, "4", "40", "36", "1982-07-09", "172"},
                {"13900000006", "赵敏", "", "2", "南锣鼓巷", -0.002, 0.001, "0", "8", "8", "2000-01-15", "160"},
                {"13900000007", "孙浩", "浩子", "1", "人民广场", 0.001, 0.001, "1", "22", "20", "1993-04-18", "178"},
                {"13900000008", "周丽", "", "2", "东方明珠广播电视塔", -0.001, 0.001, "2", "3", "3", "1997-09-30", "163"},
        };
        List<String> ids = new ArrayList<>();
        for (Object[] p : people) {
            Account account = state.accountByPhone((String) p[0]);
            if (account == null) {
                account = state.newAccount((String) p[0], "0", "");
                account.pwdMd5 = MD5Utils.MD5Encode("a123456");
                account.paudit = "2";
            }
            ids.add(account.userid);
            UserData.Profile profile = users.profile(account);
            profile.name = (String) p[1];
            profile.nickname = (String) p[2];
            profile.gender = (String) p[3];
            profile.height = (String) p[11];
            StandInPlaces.Place place = StandInPlaces.matching((String) p[4], "").get(0);
            profile.city = place.city;
            JSONObject location = new JSONObject(true);
            location.put("y_coordinate", place.latitude + (Double) p[5]);
            location.put("x_coordinate", place.longitude + (Double) p[6]);
            location.put("clienttype", "0");
            location.put("client_type", "android");
            users.locations.put(account.userid, location);
            JSONObject info = new JSONObject(true);
            info.put("character", p[7]);
            info.put("trading_count", p[8]);
            info.put("praise_count", p[9]);
            info.put("negative_count", "0");
            info.put("birthday", p[10]);
            info.put("description", "踏实肯干，按时到岗");
            info.put("identityName", "自由职业者");
            workers.put(account.userid, info);
        }
        addService(state, ids.get(0), "家庭保洁", "1001", "保洁", "50", "2", "元/时", "王府井");
        addService(state, ids.get(1), "活动礼仪", "1002", "礼仪", "200", "1", "元/单", "天安门");
        addService(state, ids.get(4), "搬家搬运", "1003", "搬运", "80", "2", "元/时", "前门大街");
        addService(state, ids.get(6), "餐厅帮厨", "1004", "帮厨", "150", "1", "元/单", "人民广场");

        Account boss = state.accountByPhone("13800000001");
        if (boss == null) {
            boss = state.newAccount("13800000001", "1", "");
            boss.pwdMd5 = MD5Utils.MD5Encode("a123456");
            boss.eaudit = "2";
            boss.entid = "29001";
        }
        UserData.Profile bossProfile = users.profile(boss);
        bossProfile.name = "京味餐饮";
        bossProfile.entname = "北京京味餐饮有限公司";
        addJob(boss, bossProfile.name, "餐厅服务员", "2001", "服务员", "25", "元/小时", "王府井", 5);
        addJob(boss, bossProfile.name, "仓库分拣员", "2002", "分拣", "22", "元/小时", "北京站", 10);
        addJob(boss, bossProfile.name, "展会礼仪", "2003", "礼仪", "30", "元/小时", "人民广场", 3);
    }

    /**
     * An online service of the worker near the named place of the AMap stand-in's table, kept
     * with WorkerData's services (keys of MyServiceListBean.ListBean); chargeUnit "2" per hour,
     * "1" per day; it is offered every day of the week (the app's day codes 1-7).
     */
    public JSONObject addService(State state, String userid, String title, String postType, String postTypeName,
                                 String charge, String chargeUnit, String chargeUnitName, String placeName) {
        StandInPlaces.Place place = StandInPlaces.matching(placeName, "").get(0);
        JSONObject service = new JSONObject(true);
        String id = state.data(WorkerData.class).newId("sv");
        service.put("id", id);
        service.put("_id", id);
        service.put("userid", userid);
        service.put("clienttype", "0");
        service.put("service_title", title);
        service.put("service_description", title + "，经验丰富，准时守信，价格公道，欢迎预约");
        service.put("description", title + "，经验丰富，准时守信，价格公道，欢迎预约");
        service.put("self_strength", "准时、细心");
        service.put("post_type", postType);
        service.put("post_type_name", postTypeName);
        service.put("service_charge", charge);
        service.put("service_charge_meter_unit", chargeUnit);
        service.put("service_charge_meter_unit_name", chargeUnitName);
        JSONArray modes = new JSONArray();
        modes.add(mode(1, "到我这"));
        modes.add(mode(2, "去你那"));
        service.put("service_mode", modes);
        JSONArray periods = new JSONArray();
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < days.length; i++) {
            periods.add(mode(i + 1, days[i]));
        }
        service.put("service_period", periods);
        service.put("service_imgs", new JSONArray());
        service.put("job_time", new JSONArray());
        putPlace(service, place);
        service.put("service_area", "5");
        service.put("is_bear_service_charge", "0");
        service.put("unread_bat", "0");
        service.put("audit_status", "2");
        service.put("active", "1");
        service.put("create_time", Records.now());
        WorkerData.setServiceStatus(service, WorkerData.SERVICE_ONLINE);
        state.data(WorkerData.class).services.add(service);
        return service;
    }

    /**
     * An open odd job of the enterprise, paid by time (cost_accounting_type "1") by the day or the
     * hour as wageUnitName says, near the named place, running from today for seven days.
     */
    public JSONObject addJob(Account owner, String ownerName, String title, String postType, String postTypeName,
                             String wage, String wageUnitName, String placeName, int recruit) {
        StandInPlaces.Place place = StandInPlaces.matching(placeName, "").get(0);
        JSONObject job = new JSONObject(true);
        String id = newId("J");
        job.put("id", id);
        job.put("_id", id);
        job.put("userid", owner.userid);
        job.put("author_userid", owner.userid);
        job.put("clienttype", owner.ctype);
        job.put("creater_type", owner.ctype);
        job.put("name", ownerName);
        job.put("nickname", ownerName);
        job.put("company_name", ownerName);
        job.put("company_short_name", ownerName);
        job.put("logo", "");
        job.put("credit", "100");
        job.put("phone", owner.phone);
        job.put("task_title", title);
        job.put("task_description", title + "，包工作餐");
        job.put("job_requirement", "身体健康，守时");
        job.put("post_type", postType);
        job.put("post_type_name", postTypeName);
        job.put("first_post_type", postType.substring(0, 1) + "000");
        job.put("first_post_type_name", postTypeName);
        job.put("cost_accounting_type", "1");
        job.put("cost_accounting_type_name", "记时");
        job.put("price_wage", wage);
        job.put("job_meter_unit_wage", "元/天".equals(wageUnitName) ? "1" : "2");
        job.put("job_meter_unit_wage_name", wageUnitName);
        job.put("price_commission", "0");
        job.put("job_meter_unit_commission", "0");
        job.put("job_meter_unit_commission_name", "");
        job.put("recruit_number", String.valueOf(recruit));
        job.put("surplus_recruit_number", String.valueOf(recruit));
        job.put("order_taking_user_number", "0");
        job.put("sex", "0");
        job.put("start_date", Records.today(0));
        job.put("end_date", Records.today(7));
        JSONArray times = new JSONArray();
        JSONObject time = new JSONObject(true);
        time.put("start_time", "09:00");
        time.put("end_time", "18:00");
        time.put("work_shift", "白班");
        time.put("is_work", 1);
        times.add(time);
        job.put("job_time", times);
        job.put("job_imgs", new JSONArray());
        putPlace(job, place);
        JSONArray addresses = new JSONArray();
        JSONObject address = new JSONObject(true);
        address.put("address_index", "0");
        address.put("work_address", job.getString("work_address"));
        address.put("x_coordinate", place.longitude);
        address.put("y_coordinate", place.latitude);
        address.put("province_name", place.province);
        address.put("city_name", place.city);
        address.put("area_name", place.district);
        address.put("village_name", place.township);
        address.put("province_id", place.adCode.substring(0, 2) + "0000");
        address.put("city_id", cityId(place.adCode));
        address.put("area_id", place.adCode);
        address.put("village_id", place.townCode);
        address.put("deleteable", false);
        addresses.add(address);
        job.put("address_list", addresses);
        job.put("address_count", "1");
        job.put("status", "1");
        job.put("audit_status", "2");
        job.put("active", "1");
        job.put("is_allow_agent", "1");
        job.put("agent_type", "1");
        job.put("is_agent", "0");
        job.put("is_buy_insurance", "0");
        job.put("is_sign", "0");
        job.put("is_transfer_check", "0");
        job.put("is_strict", "0");
        job.put("is_bear_service_charge", "0");
        job.put("tip", "");
        job.put("create_time", Records.now());
        job.put("update_time", Records.now());
        jobs.add(job);
        return job;
    }

    private static JSONObject mode(int code, String value) {
        JSONObject mode = new JSONObject(true);
        mode.put("code", code);
        mode.put("value", value);
        mode.put("checked", false);
        return mode;
    }

    /**
     * The address keys of a place (work_address, coordinates as text, province/city/area/village
     * names and ids).
     */
    static void putPlace(JSONObject record, StandInPlaces.Place place) {
        record.put("work_address", place.name + place.getAddress());
        record.put("x_coordinate", String.valueOf(place.longitude));
        record.put("y_coordinate", String.valueOf(place.latitude));
        record.put("province_id", place.adCode.substring(0, 2) + "0000");
        record.put("province_name", place.province);
        record.put("city_id", cityId(place.adCode));
        record.put("city_name", place.city);
        record.put("area_id", place.adCode);
        record.put("area_name", place.district);
        record.put("village_id", place.townCode);
        record.put("village_name", place.township);
    }

    /**
     * The city id of an area code as the app derives it (EmployeeMap2Fragment): "110101" -> "110100".
     */
    static String cityId(String adCode) {
        return adCode.substring(0, 4) + "00";
    }
}
