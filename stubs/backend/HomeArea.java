// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The home
// area: nearby workers and services (list, map, map card), the city list, search hints, service
// detail and booking, the bookings the hirer manages, odd-job lists, detail, invitations and
// applications, the job market's transfer list, collections, reviews, the worker's statistics,
// the dictionary and job categories, the privacy-number calls, the referral statistics, and the
// share links and QR texts. Its data is HomeData, seeded on first use; profiles and reported
// locations come from UserData; services, their bookings and the service orders are WorkerData's.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.url.HomeUrl;
import com.lanvovia.data.news.url.NewsUrl;
import com.lanvovia.data.oddjob.url.OddUrl;
import com.lanvovia.data.user.url.UserUrl;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeArea implements Area {

    /**
     * Workers and services farther than this from the point asked about are not "nearby".
     */
    private static final double NEAR_KM = 50;

    private interface Answer {
        Reply answer(Req req, HomeData data) throws Exception;
    }

    private static void route(Router router, String url, final Answer answer) {
        router.add(url, new Router.Handler() {
            @Override
            public Reply handle(Req req) throws Exception {
                HomeData data = req.state.data(HomeData.class);
                data.seed(req.state);
                return answer.answer(req, data);
            }
        });
    }

    @Override
    public void register(Router router) {
        route(router, HomeUrl.NEAR_EMPLOYEE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return nearEmployees(req, data);
            }
        });
        route(router, HomeUrl.EMPLOYEE_MAPLIST_URL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return employeeMapList(req, data);
            }
        });
        route(router, HomeUrl.EMPLOYEE_MAPTOWNLIST_URL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return employeeAreaList(req, data);
            }
        });
        route(router, HomeUrl.EMPLOYEE_MAP_CARD, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return employeeMapCard(req, data);
            }
        });
        route(router, HomeUrl.GET_CITY_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return cityList();
            }
        });
        route(router, HomeUrl.GET_JEMPLOYEE_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return employeeHints(req, data);
            }
        });
        route(router, HomeUrl.GET_NEARSERVICE_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return serviceHints(req, data);
            }
        });
        route(router, HomeUrl.GET_JOB_SEARCH_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return jobHints(req, data);
            }
        });
        route(router, HomeUrl.NEAR_SERVICE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return nearServices(req, data);
            }
        });
        route(router, HomeUrl.SERVICE_DETAIL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return serviceDetail(req, data);
            }
        });
        route(router, OddUrl.APPOINTMENT_SERVICE, new Answer() {
            public Reply answer(Req req, HomeData data) throws Exception {
                return appointment(req, data);
            }
        });
        route(router, OddUrl.MY_EMPLOY_SERVICE_MESSAGE_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingMessages(req, data);
            }
        });
        route(router, OddUrl.MY_EMPLOY_SERVICE_ORDER_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingOrders(req, data);
            }
        });
        route(router, OddUrl.SERVICE_ORDER_DETAILS, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingDetail(req, data);
            }
        });
        route(router, OddUrl.SERVICE_CANCEL_ORDER, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingCancel(req, data);
            }
        });
        route(router, OddUrl.SERVICE_CONFIRM_COMPLETE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingComplete(req, data);
            }
        });
        route(router, OddUrl.SERVICE_DELETE_ORDER, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return bookingDelete(req, data);
            }
        });
        route(router, NewsUrl.CANCLE_RESERVATION_SERVICE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return reservationCancel(req, data);
            }
        });
        route(router, NewsUrl.DELETE_RESERVATION_SERVICE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return reservationDelete(req, data);
            }
        });
        route(router, HomeUrl.ODD_JOB_LIST_URL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return jobList(req, data);
            }
        });
        route(router, HomeUrl.ODD_JOB_DETAIL_URL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return jobDetail(req, data);
            }
        });
        route(router, HomeUrl.SELECT_ORDER, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return selectOrder(req, data);
            }
        });
        route(router, OddUrl.INVITE_JOB_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return inviteJobList(req, data);
            }
        });
        route(router, HomeUrl.ODD_JOB_MARKET_SEND, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return marketForward(req, data);
            }
        });
        route(router, OddUrl.AGENT_ORDER_SHARE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return agentShare(req, data);
            }
        });
        route(router, HomeUrl.EMPLOYEE_CARD, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return workCard(req, data);
            }
        });
        route(router, OddUrl.RELEASE_JOIN_DATA, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return joinStatistics(req, data);
            }
        });
        route(router, OddUrl.GETCOMMENTLIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return comments(req, data);
            }
        });
        route(router, UserUrl.USER_ADDCOLLETION, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return addCollection(req, data);
            }
        });
        route(router, UserUrl.USER_CANCELCOLLETION, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return cancelCollection(req, data);
            }
        });
        route(router, OddUrl.STAFF_COLEECT_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return userCollections(req, data, "staff");
            }
        });
        route(router, OddUrl.ENTER_COLEECT_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return userCollections(req, data, "ent");
            }
        });
        route(router, OddUrl.ODDJOB_COLEECT_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return recordCollections(req, data, "job");
            }
        });
        route(router, OddUrl.SERVER_COLEECT_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return recordCollections(req, data, "service");
            }
        });
        route(router, HomeUrl.DICTIONARY, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return dictionary(req);
            }
        });
        route(router, HomeUrl.GET_ALL_JOBCATEGORY, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return categories();
            }
        });
        route(router, CommonUrl.SYS_HOT_FIND, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return hotCategories();
            }
        });
        route(router, CommonUrl.GET_SYSTEM_LABLE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return systemLabels();
            }
        });
        route(router, CommonUrl.GET_PHONE_BY_USERID, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return phoneOf(req);
            }
        });
        route(router, HomeUrl.CALLPHONE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return call(req, data);
            }
        });
        route(router, HomeUrl.CANCELPHONE, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return cancelCall(req, data);
            }
        });
        route(router, CommonUrl.CREATE_SHARE_LINK, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return createShare(req, data);
            }
        });
        route(router, CommonUrl.SHARE_DATA, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return shareData(req, data);
            }
        });
        route(router, CommonUrl.SHARE_JOB_INFO, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return sharedJob(req, data);
            }
        });
        route(router, CommonUrl.SHARE_SERVICE_INFO, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return sharedService(req, data);
            }
        });
        route(router, WalletUrl.CLIENT_DETAIL, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return clientCounts(req);
            }
        });
        route(router, WalletUrl.CLIENT_LIST, new Answer() {
            public Reply answer(Req req, HomeData data) {
                return clientList(req);
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static UserData users(Req req) {
        return req.state.data(UserData.class);
    }

    /**
     * The services, their bookings and service orders are the worker area's.
     */
    private static WorkerData worker(Req req) {
        return req.state.data(WorkerData.class);
    }

    private static boolean online(JSONObject service) {
        return WorkerData.SERVICE_ONLINE.equals(service.getString("status"));
    }

    /**
     * The logged-in account when a token is sent, else null.
     */
    private static Account viewer(Req req) {
        String token = req.token();
        if (token == null || token.isEmpty()) {
            return null;
        }
        String userid = req.state.sessions.get(token);
        return userid == null ? null : req.state.accounts.get(userid);
    }

    private static double number(String text, double fallback) {
        if (text == null || text.isEmpty() || "null".equals(text)) {
            return fallback;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int integer(String text, int fallback) {
        return (int) number(text, fallback);
    }

    private static boolean contains(String value, String key) {
        return value != null && key != null && !key.isEmpty() && value.contains(key);
    }

    /**
     * The index-th page (from 0) of the rows, of size rows (10 when size is not positive).
     */
    private static <T> List<T> page(List<T> all, int index, int size) {
        return Records.page(all, index, size <= 0 ? 10 : size);
    }

    /**
     * {"total", "list"} with the page of the rows that the parameters index and size ask for.
     */
    private static JSONObject paged(Req req, List<?> rows, String index, String size) {
        return Records.listBody(rows, page(rows, integer(req.param(index), 0), integer(req.param(size), 10)));
    }

    /**
     * An enterprise's company name (its short name until the licence gives one), a person's name.
     */
    private static String shownName(Account account, UserData.Profile profile) {
        return "1".equals(account.ctype) && !profile.entname.isEmpty() ? profile.entname : profile.name;
    }

    /**
     * Kilometres between two points given as latitude and longitude.
     */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        return StandInPlaces.distance(lat1, lng1, lat2, lng2) / 1000;
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static JSONObject list(List<?> items) {
        return Records.listBody(items, items);
    }

    // ------------------------------------------------------------------ workers

    /**
     * The workers: personal accounts (clienttype "0") that reported a location, with the place of
     * the AMap stand-in's table nearest to it.
     */
    private static List<Worker> workers(Req req, HomeData data) {
        List<Worker> list = new ArrayList<>();
        UserData users = users(req);
        for (Account account : req.state.accounts.values()) {
            JSONObject location = users.locations.get(account.userid);
            if (!"0".equals(account.ctype) || location == null) {
                continue;
            }
            Worker worker = new Worker();
            worker.account = account;
            worker.profile = users.profile(account);
            worker.info = data.workers.get(account.userid);
            if (worker.info == null) {
                worker.info = new JSONObject();
            }
            worker.lat = location.getDoubleValue("y_coordinate");
            worker.lng = location.getDoubleValue("x_coordinate");
            worker.place = StandInPlaces.nearest(worker.lat, worker.lng);
            list.add(worker);
        }
        return list;
    }

    private static Worker worker(Req req, HomeData data, String userid) {
        for (Worker worker : workers(req, data)) {
            if (worker.account.userid.equals(userid)) {
                return worker;
            }
        }
        return null;
    }

    private static class Worker {
        Account account;
        UserData.Profile profile;
        JSONObject info;
        double lat;
        double lng;
        StandInPlaces.Place place;

        String displayName() {
            return profile.nickname.isEmpty() ? profile.name : profile.nickname;
        }

        int age() {
            String birthday = info.getString("birthday");
            if (birthday == null || birthday.length() < 4) {
                return -1;
            }
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        }

        boolean matches(String key, List<JSONObject> services) {
            if (contains(profile.name, key) || contains(profile.nickname, key)) {
                return true;
            }
            for (JSONObject service : services) {
                if (account.userid.equals(service.getString("userid"))
                        && (contains(service.getString("service_title"), key)
                        || contains(service.getString("post_type_name"), key))) {
                    return true;
                }
            }
            return false;
        }
    }

    private static List<JSONObject> servicesOf(Req req, String userid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject service : worker(req).services) {
            if (userid.equals(service.getString("userid")) && online(service)) {
                list.add(service);
            }
        }
        return list;
    }

    /**
     * A worker as NearEmployeeBean.ListBean reads it.
     */
    private static JSONObject workerRow(Req req, Worker worker, double distance) {
        JSONObject row = new JSONObject(true);
        row.put("userid", worker.account.userid);
        row.put("name", worker.profile.name);
        row.put("nickname", worker.profile.nickname);
        row.put("user_name", worker.profile.name);
        row.put("gender", worker.profile.gender);
        row.put("logo", worker.profile.avatarpath);
        row.put("avatarpath", worker.profile.avatarpath);
        row.put("credit", worker.profile.credit);
        row.put("phone", worker.account.phone);
        row.put("clienttype", worker.account.ctype);
        row.put("character", worker.info.getString("character"));
        row.put("tradingCount", Records.text(worker.info.getString("trading_count")));
        row.put("praiseCount", Records.text(worker.info.getString("praise_count")));
        row.put("negativeCount", Records.text(worker.info.getString("negative_count")));
        row.put("distance", round2(distance));
        JSONObject location = new JSONObject(true);
        location.put("lat", worker.lat);
        location.put("lon", worker.lng);
        row.put("location", location);
        row.put("services", servicesOf(req, worker.account.userid));
        return row;
    }

    /**
     * x_coordinate/y_coordinate (longitude/latitude), query_text, sex, age_min/max, height_min/max,
     * characters, jobid with is_debar_invite_employees 1 (leaves out workers invited to that job),
     * sort_field (trading_count, credit_count) with sort_order, pagenum from 0 and pagesize.
     * Answers the workers within NEAR_KM, nearest first, except the one asking.
     */
    private Reply nearEmployees(Req req, HomeData data) {
        final double x = number(req.param("x_coordinate"), 116.41475);
        final double y = number(req.param("y_coordinate"), 39.911207);
        String query = req.param("query_text");
        int sex = integer(req.param("sex"), 0);
        int ageMin = integer(req.param("age_min"), -1);
        int ageMax = integer(req.param("age_max"), -1);
        int heightMin = integer(req.param("height_min"), -1);
        int heightMax = integer(req.param("height_max"), -1);
        List<String> characters = new ArrayList<>();
        if (req.param("characters") != null) {
            for (Object item : JSON.parseArray(req.param("characters"))) {
                characters.add(String.valueOf(item));
            }
        }
        String jobid = req.param("jobid");
        boolean debarInvited = integer(req.param("is_debar_invite_employees"), 0) == 1;
        Account viewer = viewer(req);
        List<JSONObject> rows = new ArrayList<>();
        for (Worker worker : workers(req, data)) {
            double distance = km(y, x, worker.lat, worker.lng);
            if (distance > NEAR_KM || viewer != null && viewer.userid.equals(worker.account.userid)) {
                continue;
            }
            if (query != null && !query.isEmpty() && !worker.matches(query, worker(req).services)) {
                continue;
            }
            if (sex != 0 && !String.valueOf(sex).equals(worker.profile.gender)) {
                continue;
            }
            int age = worker.age();
            if (ageMin >= 0 && (age < 0 || age < ageMin) || ageMax >= 0 && (age < 0 || age > ageMax)) {
                continue;
            }
            int height = integer(worker.profile.height, -1);
            if (heightMin >= 0 && (height < 0 || height < heightMin)
                    || heightMax >= 0 && (height < 0 || height > heightMax)) {
                continue;
            }
            if (!characters.isEmpty() && !characters.contains(worker.info.getString("character"))) {
                continue;
            }
            if (debarInvited && jobid != null && data.invited(jobid, worker.account.userid)) {
                continue;
            }
            rows.add(workerRow(req, worker, distance));
        }
        final String sortField = req.param("sort_field");
        final boolean desc = !"asc".equals(req.param("sort_order"));
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if ("trading_count".equals(sortField)) {
                    int c = Double.compare(number(a.getString("tradingCount"), 0), number(b.getString("tradingCount"), 0));
                    return desc ? -c : c;
                }
                if ("credit_count".equals(sortField)) {
                    int c = Double.compare(number(a.getString("credit"), 0), number(b.getString("credit"), 0));
                    return desc ? -c : c;
                }
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    /**
     * city_id (e.g. "110100"), x_coord/y_coord, village_id (a township code, optional): the
     * workers of that city, or of that township, as map points.
     */
    private Reply employeeMapList(Req req, HomeData data) {
        String cityId = req.param("city_id");
        String village = req.param("village_id");
        List<JSONObject> points = new ArrayList<>();
        for (Worker worker : workers(req, data)) {
            if (cityId != null && !cityId.isEmpty() && !HomeData.cityId(worker.place.adCode).equals(cityId)) {
                continue;
            }
            if (village != null && !village.isEmpty() && !village.equals(worker.place.townCode)) {
                continue;
            }
            JSONObject point = new JSONObject(true);
            point.put("userid", worker.account.userid);
            point.put("x_coord", worker.lng);
            point.put("y_coord", worker.lat);
            points.add(point);
        }
        return Reply.ok(list(points));
    }

    /**
     * city_id and aggs_grade: 2 counts the city's workers per township, 1 per city of the
     * province the city lies in. Each group is placed at the mean of its workers.
     */
    private Reply employeeAreaList(Req req, HomeData data) {
        String cityId = Records.text(req.param("city_id"));
        boolean byTown = integer(req.param("aggs_grade"), 2) == 2;
        Map<String, List<Worker>> groups = new LinkedHashMap<>();
        for (Worker worker : workers(req, data)) {
            String workerCity = HomeData.cityId(worker.place.adCode);
            String key;
            if (byTown) {
                if (!workerCity.equals(cityId)) {
                    continue;
                }
                key = worker.place.townCode.isEmpty() ? worker.place.adCode : worker.place.townCode;
            } else {
                if (cityId.length() >= 2 && !workerCity.startsWith(cityId.substring(0, 2))) {
                    continue;
                }
                key = workerCity;
            }
            List<Worker> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(worker);
        }
        List<JSONObject> points = new ArrayList<>();
        for (Map.Entry<String, List<Worker>> entry : groups.entrySet()) {
            double lat = 0;
            double lng = 0;
            for (Worker worker : entry.getValue()) {
                lat += worker.lat;
                lng += worker.lng;
            }
            JSONObject point = new JSONObject(true);
            point.put("x_coord", lng / entry.getValue().size());
            point.put("y_coord", lat / entry.getValue().size());
            point.put("count", String.valueOf(entry.getValue().size()));
            point.put("village_code", entry.getKey());
            points.add(point);
        }
        return Reply.ok(list(points));
    }

    /**
     * The worker the path names, as EmployeeMapInfoBean reads it.
     */
    private Reply employeeMapCard(Req req, HomeData data) {
        Worker worker = worker(req, data, req.pathArg(0));
        if (worker == null) {
            throw Reply.fail("NOT_FOUND", "该用户不存在");
        }
        JSONObject card = new JSONObject(true);
        card.put("userid", worker.account.userid);
        card.put("name", worker.profile.name);
        card.put("nickname", worker.profile.nickname);
        card.put("avatarpath", worker.profile.avatarpath);
        card.put("gender", worker.profile.gender);
        card.put("credit", worker.profile.credit);
        card.put("paudit", worker.account.paudit);
        card.put("description", Records.text(worker.info.getString("description")));
        card.put("trading_count", Records.text(worker.info.getString("trading_count")));
        return Reply.ok(card);
    }

    // ------------------------------------------------------------------ cities and search

    /**
     * The hot cities and the provinces with their cities, from the AMap stand-in's place table.
     */
    private Reply cityList() {
        Map<String, List<String>> provinces = new LinkedHashMap<>();
        List<String> hot = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.byDistance(39.911207, 116.41475)) {
            List<String> cities = provinces.get(place.province);
            if (cities == null) {
                cities = new ArrayList<>();
                provinces.put(place.province, cities);
            }
            if (!cities.contains(place.city)) {
                cities.add(place.city);
            }
            if (!hot.contains(place.city)) {
                hot.add(place.city);
            }
        }
        JSONObject body = new JSONObject(true);
        JSONArray hotCitys = new JSONArray();
        for (String city : hot) {
            JSONObject item = new JSONObject(true);
            item.put("name", city);
            hotCitys.add(item);
        }
        body.put("hot_citys", hotCitys);
        JSONArray provinceList = new JSONArray();
        for (Map.Entry<String, List<String>> entry : provinces.entrySet()) {
            JSONObject province = new JSONObject(true);
            province.put("name", entry.getKey());
            JSONArray children = new JSONArray();
            for (String city : entry.getValue()) {
                JSONObject child = new JSONObject(true);
                child.put("name", city);
                children.add(child);
            }
            province.put("child", children);
            provinceList.add(province);
        }
        body.put("province", provinceList);
        return Reply.ok(body);
    }

    private static JSONObject hint(String text, String key) {
        JSONObject hint = new JSONObject(true);
        hint.put("hint_text", text);
        hint.put("highlight", text.replace(key, "<font color='#FF9800'>" + key + "</font>"));
        return hint;
    }

    private static void addHint(List<JSONObject> hints, List<String> seen, String text, String key) {
        if (text != null && text.contains(key) && !seen.contains(text)) {
            seen.add(text);
            hints.add(hint(text, key));
        }
    }

    /**
     * The online services' titles and kinds that contain the key.
     */
    private static void addServiceHints(Req req, List<JSONObject> hints, List<String> seen, String key) {
        for (JSONObject service : worker(req).services) {
            if (online(service)) {
                addHint(hints, seen, service.getString("service_title"), key);
                addHint(hints, seen, service.getString("post_type_name"), key);
            }
        }
    }

    /**
     * query_text: the workers' names and nicknames and their services' titles and kinds that
     * contain it.
     */
    private Reply employeeHints(Req req, HomeData data) {
        String key = req.need("query_text");
        List<JSONObject> hints = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Worker worker : workers(req, data)) {
            addHint(hints, seen, worker.profile.name, key);
            addHint(hints, seen, worker.profile.nickname, key);
        }
        addServiceHints(req, hints, seen, key);
        return Reply.ok(list(page(hints, 0, integer(req.param("pagesize"), 10))));
    }

    /**
     * query_text: the online services' titles and kinds that contain it.
     */
    private Reply serviceHints(Req req, HomeData data) {
        String key = req.need("query_text");
        List<JSONObject> hints = new ArrayList<>();
        addServiceHints(req, hints, new ArrayList<String>(), key);
        return Reply.ok(list(page(hints, 0, integer(req.param("pagesize"), 10))));
    }

    /**
     * query_text: the open jobs' titles and kinds that contain it.
     */
    private Reply jobHints(Req req, HomeData data) {
        String key = req.need("query_text");
        List<JSONObject> hints = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject job : data.jobs) {
            if (open(job)) {
                addHint(hints, seen, job.getString("task_title"), key);
                addHint(hints, seen, job.getString("post_type_name"), key);
            }
        }
        return Reply.ok(list(page(hints, 0, integer(req.param("pagesize"), 10))));
    }

    // ------------------------------------------------------------------ services and bookings

    /**
     * x_coordinate/y_coordinate, query_text, post_type, price_min/price_max, service_mode,
     * sort_field "distance" or "service_charge", pagenum and pagesize: the online services within
     * NEAR_KM, nearest first.
     */
    private Reply nearServices(Req req, HomeData data) {
        double x = number(req.param("x_coordinate"), 116.41475);
        double y = number(req.param("y_coordinate"), 39.911207);
        String query = req.param("query_text");
        String postType = req.param("post_type");
        double priceMin = number(req.param("price_min"), -1);
        double priceMax = number(req.param("price_max"), -1);
        String mode = req.param("service_mode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject service : worker(req).services) {
            if (!online(service)) {
                continue;
            }
            double distance = km(y, x, number(service.getString("y_coordinate"), 0), number(service.getString("x_coordinate"), 0));
            if (distance > NEAR_KM) {
                continue;
            }
            if (query != null && !query.isEmpty() && !contains(service.getString("service_title"), query)
                    && !contains(service.getString("post_type_name"), query)) {
                continue;
            }
            if (postType != null && !postType.isEmpty() && !postType.equals(service.getString("post_type"))) {
                continue;
            }
            double charge = number(service.getString("service_charge"), 0);
            if (priceMin >= 0 && charge < priceMin || priceMax >= 0 && charge > priceMax) {
                continue;
            }
            if (mode != null && !mode.isEmpty() && !service.getString("service_mode").contains("\"code\":" + mode)) {
                continue;
            }
            JSONObject row = service.clone();
            row.put("distance", round2(distance));
            JSONArray modes = new JSONArray();
            for (Object item : service.getJSONArray("service_mode")) {
                JSONObject value = new JSONObject(true);
                value.put("value", ((JSONObject) item).getString("value"));
                modes.add(value);
            }
            row.put("service_mode", modes);
            putOwner(req, row, service.getString("userid"));
            rows.add(row);
        }
        final boolean byCharge = "service_charge".equals(req.param("sort_field"));
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return byCharge ? Double.compare(number(a.getString("service_charge"), 0), number(b.getString("service_charge"), 0))
                        : Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    /**
     * The name, avatar and statistics of the service's owner, as the service beans read them.
     */
    private static void putOwner(Req req, JSONObject record, String userid) {
        Account owner = req.state.accounts.get(userid);
        if (owner == null) {
            return;
        }
        UserData.Profile profile = users(req).profile(owner);
        JSONObject info = req.state.data(HomeData.class).workers.get(userid);
        record.put("clienttype", owner.ctype);
        record.put("name", profile.name);
        record.put("nickname", profile.nickname);
        record.put("avatarpath", profile.avatarpath);
        record.put("gender", profile.gender);
        record.put("credit", profile.credit);
        record.put("phone", owner.phone);
        record.put("paudit", owner.paudit);
        record.put("character", info == null ? "" : info.getString("character"));
        record.put("trading_count", info == null ? "0" : Records.text(info.getString("trading_count")));
        record.put("praise_count", info == null ? "0" : Records.text(info.getString("praise_count")));
        record.put("negative_count", info == null ? "0" : Records.text(info.getString("negative_count")));
    }

    /**
     * The service the path names with its owner, and is_collect for the logged-in viewer.
     */
    private Reply serviceDetail(Req req, HomeData data) {
        JSONObject service = worker(req).service(req.pathArg(0));
        if (service == null) {
            throw Reply.fail("NOT_FOUND", "该服务不存在");
        }
        JSONObject detail = service.clone();
        putOwner(req, detail, service.getString("userid"));
        Account viewer = viewer(req);
        detail.put("is_collect", viewer != null && collected(data, viewer.userid, "service", service.getString("id")));
        return Reply.ok(detail);
    }

    /**
     * The logged-in user books the service the path names: service_owner_id, service_mode (1 at
     * the worker's, 2 at the hirer's, 3 online), start_date, end_date, job_time
     * [{start_time, end_time}], service_address. The booking goes to the worker's list
     * (WorkerData.addBooking) to be agreed or refused, and its owner is told (NewsData.booked).
     * Answers the service as AppointmentServiceBean reads it.
     */
    private Reply appointment(Req req, HomeData data) throws Exception {
        Account account = req.session();
        JSONObject service = worker(req).service(req.pathArg(0));
        if (service == null || !online(service)) {
            throw Reply.fail("NOT_FOUND", "该服务已下架");
        }
        if (account.userid.equals(service.getString("userid"))) {
            throw Reply.fail("PARAM_ERROR", "不能预约自己的服务");
        }
        int mode = integer(req.need("service_mode"), 0);
        String start = req.need("start_date");
        String end = req.need("end_date");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (day.parse(end).before(day.parse(start))) {
            throw Reply.fail("PARAM_ERROR", "结束日期不能早于开始日期");
        }
        if (mode != 3 && Records.text(req.param("service_address")).isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "地址不能为空");
        }
        JSONArray times = req.json == null ? null : req.json.getJSONArray("job_time");
        JSONObject time = times == null || times.isEmpty() ? new JSONObject() : times.getJSONObject(0);
        UserData.Profile profile = users(req).profile(account);
        String name = shownName(account, profile);
        if (name.isEmpty()) {
            name = Records.text(req.param("username"));
        }
        JSONObject booking = worker(req).addBooking(service, account.userid, Records.text(req.param("clienttype")),
                name, profile.gender, start, end, Records.text(time.getString("start_time")),
                Records.text(time.getString("end_time")), Records.text(req.param("service_address")), mode);
        booking.put("logo", "1".equals(account.ctype) ? profile.logo : profile.avatarpath);
        booking.put("create_time", Records.now());
        NewsData.booked(req.state, service, name);
        JSONObject answer = service.clone();
        answer.put("user_id", service.getString("userid"));
        return Reply.ok("预约成功", answer);
    }

    /**
     * pagenum, pagesize: the bookings the logged-in user (the path names them) made that the
     * worker has not agreed to (waiting, refused or withdrawn), newest first, with the booking
     * user's buttons: "70" withdraw while waiting, "80" delete after.
     */
    private Reply bookingMessages(Req req, HomeData data) {
        Account account = req.session(req.pathArg(0));
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> bookings = worker(req).bookings;
        for (int i = bookings.size() - 1; i >= 0; i--) {
            JSONObject booking = bookings.get(i);
            String state = booking.getString("state");
            if (!account.userid.equals(booking.getString("employer_id")) || WorkerData.BOOKING_AGREED.equals(state)
                    || booking.getBooleanValue("deleted_by_booker")) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", booking.getString("id"));
            row.put("content", booking.getJSONObject("content"));
            JSONArray buttons = new JSONArray();
            if (WorkerData.BOOKING_WAITING.equals(state)) {
                row.put("statustext", "待对方同意");
                buttons.add(WorkerData.button("70", "取消预约"));
            } else {
                row.put("statustext", BOOKING_WITHDRAWN.equals(state) ? "已取消" : "对方已拒绝");
                buttons.add(WorkerData.button("80", "删除"));
            }
            row.put("buttons", buttons);
            rows.add(row);
        }
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    /**
     * The state of a booking its user withdrew before the worker answered.
     */
    private static final String BOOKING_WITHDRAWN = "3";

    private static JSONObject ownBooking(Req req, String id) {
        Account account = req.session();
        JSONObject booking = worker(req).booking(id);
        if (booking == null || !account.userid.equals(booking.getString("employer_id"))) {
            throw Reply.fail("NOT_FOUND", "预约不存在");
        }
        return booking;
    }

    /**
     * The booking user withdraws a booking the worker has not answered yet.
     */
    private Reply reservationCancel(Req req, HomeData data) {
        JSONObject booking = ownBooking(req, req.pathArg(0));
        if (!WorkerData.BOOKING_WAITING.equals(booking.getString("state"))) {
            throw Reply.fail("STATUS_ERROR", "对方已处理，不能取消");
        }
        booking.put("state", BOOKING_WITHDRAWN);
        booking.put("statustext", "已取消");
        booking.put("buttons", new JSONArray());
        return Reply.ok("取消成功", "");
    }

    /**
     * delete_role "reservations": the booking user drops a booking that was refused or withdrawn
     * from the list.
     */
    private Reply reservationDelete(Req req, HomeData data) {
        JSONObject booking = ownBooking(req, req.pathArg(0));
        if (WorkerData.BOOKING_WAITING.equals(booking.getString("state"))) {
            throw Reply.fail("STATUS_ERROR", "请先取消预约");
        }
        booking.put("deleted_by_booker", true);
        return Reply.ok("删除成功", "");
    }

    /**
     * A service order as the booking user's list reads it (MyEmployServiceOrderListBean): the
     * worker's profile, the service, and the booking user's buttons: "31" cancel and "30" confirm
     * complete while ongoing, "40" pay once completed and unpaid, "10" review and "20" delete
     * after.
     */
    private static JSONObject orderRow(Req req, JSONObject order) {
        JSONObject row = order.clone();
        putOwner(req, row, order.getString("service_owner_id"));
        row.put("userid", order.getString("service_owner_id"));
        JSONObject service = worker(req).service(order.getString("service_id"));
        row.put("service_info", service == null ? new JSONObject() : service);
        JSONArray buttons = new JSONArray();
        String status = order.getString("status");
        if (WorkerData.SERVICE_ORDER_ONGOING.equals(status)) {
            buttons.add(WorkerData.button("31", "取消订单"));
            buttons.add(WorkerData.button("30", "确认完成"));
        } else if (WorkerData.SERVICE_ORDER_COMPLETED.equals(status) && number(order.getString("amount_paid"), 0) <= 0
                && number(order.getString("total_price"), 0) > 0) {
            buttons.add(WorkerData.button("40", "去支付"));
        } else {
            if (WorkerData.SERVICE_ORDER_COMPLETED.equals(status)) {
                buttons.add(WorkerData.button("10", "评价"));
            }
            buttons.add(WorkerData.button("20", "删除订单"));
        }
        row.put("buttons", buttons);
        return row;
    }

    /**
     * group_code ("ongoing", "completed", "terminate" or empty for all), query_text, pagenum,
     * pagesize: the service orders of the
     * logged-in user's (the path names them) agreed bookings, newest first.
     */
    private Reply bookingOrders(Req req, HomeData data) {
        Account account = req.session(req.pathArg(0));
        String group = req.param("group_code");
        String query = req.param("query_text");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> orders = worker(req).serviceOrders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!account.userid.equals(order.getString("reservations_id")) || order.getBooleanValue("deleted_by_booker")) {
                continue;
            }
            if (group != null && !group.isEmpty() && !statusOfGroup(group).equals(order.getString("status"))) {
                continue;
            }
            if (query != null && !query.isEmpty() && !contains(order.getString("service_order_title"), query)) {
                continue;
            }
            rows.add(orderRow(req, order));
        }
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    /**
     * The service order state a tab of ServiceHireFragment asks for ("ongoing", "completed",
     * "terminate").
     */
    private static String statusOfGroup(String group) {
        if ("ongoing".equals(group)) {
            return WorkerData.SERVICE_ORDER_ONGOING;
        }
        if ("completed".equals(group)) {
            return WorkerData.SERVICE_ORDER_COMPLETED;
        }
        if ("terminate".equals(group)) {
            return WorkerData.SERVICE_ORDER_TERMINATED;
        }
        return group;
    }

    /**
     * A service order of the logged-in user, who booked it or serves it.
     */
    private static JSONObject ownOrder(Req req, String id) {
        Account account = req.session();
        JSONObject order = worker(req).serviceOrder(id);
        if (order == null || !account.userid.equals(order.getString("reservations_id"))
                && !account.userid.equals(order.getString("service_owner_id"))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        return order;
    }

    /**
     * userid, role_type: the service order the path names.
     */
    private Reply bookingDetail(Req req, HomeData data) {
        return Reply.ok(orderRow(req, ownOrder(req, req.pathArg(0))));
    }

    /**
     * cancel_price, cancel_reason: the booking user ends an ongoing service order.
     */
    private Reply bookingCancel(Req req, HomeData data) {
        JSONObject order = ownOrder(req, req.pathArg(0));
        if (!WorkerData.SERVICE_ORDER_ONGOING.equals(order.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "当前订单状态不能取消");
        }
        order.put("cancel_price", Records.text(req.param("cancel_price")));
        order.put("cancel_reason", Records.text(req.param("cancel_reason")));
        WorkerData.setServiceOrderStatus(order, WorkerData.SERVICE_ORDER_TERMINATED);
        return Reply.ok("取消成功", "");
    }

    /**
     * complete_num: the booking user confirms an ongoing service order done with that many units;
     * its price is the unit price times the units.
     */
    private Reply bookingComplete(Req req, HomeData data) {
        JSONObject order = ownOrder(req, req.pathArg(0));
        if (!WorkerData.SERVICE_ORDER_ONGOING.equals(order.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "当前订单状态不能确认完成");
        }
        int units = integer(req.need("complete_num"), 0);
        if (units <= 0) {
            throw Reply.fail("PARAM_ERROR", "请输入完成数量");
        }
        order.put("amount", String.valueOf(units));
        order.put("total_price", String.valueOf(integer(order.getString("unit_price"), 0) * units));
        WorkerData.setServiceOrderStatus(order, WorkerData.SERVICE_ORDER_COMPLETED);
        return Reply.ok("确认成功", "");
    }

    /**
     * The booking user drops an ended service order from the list.
     */
    private Reply bookingDelete(Req req, HomeData data) {
        JSONObject order = ownOrder(req, req.pathArg(0));
        if (WorkerData.SERVICE_ORDER_ONGOING.equals(order.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "进行中的订单不能删除");
        }
        order.put("deleted_by_booker", true);
        return Reply.ok("删除成功", "");
    }

    // ------------------------------------------------------------------ jobs

    private static boolean open(JSONObject job) {
        return "1".equals(job.getString("active")) && "1".equals(job.getString("status"));
    }

    /**
     * A JSON body: x_coordinate/y_coordinate, query_text, post_type (comma separated),
     * province_name, city_name, area_name, cost_accounting_type, agent_type, is_allow_agent,
     * sort_field "distance"/"price", pagenum (pageindex) and pagesize. Answers the open jobs,
     * nearest first, with their distance in km; with a point, only those within NEAR_KM unless a
     * city is named.
     */
    private Reply jobList(Req req, HomeData data) {
        double x = number(req.param("x_coordinate"), -1);
        double y = number(req.param("y_coordinate"), -1);
        if (x == 0 && y == 0) {
            // The market lists send no point (the params bean's 0, 0): no distance then.
            x = -1;
            y = -1;
        }
        String query = req.param("query_text");
        String postType = req.param("post_type");
        String city = req.param("city_name");
        String cost = req.param("cost_accounting_type");
        String allowAgent = req.param("is_allow_agent");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject job : data.jobs) {
            if (!open(job)) {
                continue;
            }
            if (query != null && !query.isEmpty() && !contains(job.getString("task_title"), query)
                    && !contains(job.getString("post_type_name"), query)) {
                continue;
            }
            if (postType != null && !postType.isEmpty() && !("," + postType + ",").contains("," + job.getString("post_type") + ",")) {
                continue;
            }
            if (city != null && !city.isEmpty() && !city.equals(job.getString("city_name"))) {
                continue;
            }
            if (cost != null && !cost.isEmpty() && !cost.equals(job.getString("cost_accounting_type"))) {
                continue;
            }
            if ("1".equals(allowAgent) && !"1".equals(job.getString("is_allow_agent"))) {
                continue;
            }
            JSONObject row = job.clone();
            double distance = x < 0 || y < 0 ? 0 : km(y, x, number(job.getString("y_coordinate"), 0), number(job.getString("x_coordinate"), 0));
            if (x >= 0 && y >= 0 && (city == null || city.isEmpty()) && distance > NEAR_KM) {
                continue;
            }
            row.put("distance", round2(distance));
            row.put("user_id", job.getString("userid"));
            row.remove("address_list");
            rows.add(row);
        }
        final boolean byPrice = "price".equals(req.param("sort_field"));
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return byPrice ? -Double.compare(number(a.getString("price_wage"), 0), number(b.getString("price_wage"), 0))
                        : Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return Reply.ok(paged(req, rows, req.param("pagenum") != null ? "pagenum" : "pageindex", "pagesize"));
    }

    /**
     * userid, clienttype, address_index: the job the path names, with is_collect and is_apply for
     * the viewer. A job that is gone answers active "0".
     */
    private Reply jobDetail(Req req, HomeData data) {
        JSONObject job = data.job(req.pathArg(0));
        if (job == null) {
            throw Reply.fail("NOT_FOUND", "该零工不存在");
        }
        JSONObject detail = viewedJob(req, data, job);
        detail.put("deleteable", false);
        return Reply.ok(detail);
    }

    /**
     * A copy of the job with is_collect and is_apply for the logged-in viewer.
     */
    private static JSONObject viewedJob(Req req, HomeData data, JSONObject job) {
        JSONObject detail = job.clone();
        Account viewer = viewer(req);
        detail.put("is_collect", viewer != null && collected(data, viewer.userid, "job", job.getString("id")));
        detail.put("is_apply", viewer != null && data.applied(job.getString("id"), viewer.userid));
        return detail;
    }

    /**
     * A JSON body from the logged-in user: messagetype OPER_ORDER_INVITE_CODE (the job's owner
     * invites each of receivers [{userid, clienttype}]) or OPER_ORDER_APPLY_CODE (a worker applies
     * to the job), jobid, address_index, worktimeindex. An invitation is refused for a job that is
     * not the sender's and an application for one's own job, a closed job or a repeated one.
     * Each becomes the worker's order for the job (OddData.newOrder): an invitation waits for the
     * worker's answer (agree or refuse in the received orders); an application takes the order
     * ("接单成功"), agreed and waiting for the work to start, as the hirer's screens list it.
     */
    private Reply selectOrder(Req req, HomeData data) {
        Account account = req.session();
        String type = req.need("messagetype");
        JSONObject job = data.job(req.need("jobid"));
        if (job == null || !open(job)) {
            throw Reply.fail("JOB_CLOSED", "该零工已下架");
        }
        JSONArray receivers = req.json == null ? null : req.json.getJSONArray("receivers");
        if ("OPER_ORDER_INVITE_CODE".equals(type)) {
            if (!account.userid.equals(job.getString("userid"))) {
                throw Reply.fail("PERMISSION_DENIED", "只能邀请到自己发布的零工");
            }
            if (receivers == null || receivers.isEmpty()) {
                throw Reply.fail("PARAM_ERROR", "请选择要邀请的人");
            }
            int sent = 0;
            for (Object item : receivers) {
                JSONObject receiver = (JSONObject) item;
                String userid = receiver.getString("userid");
                if (userid == null || !req.state.accounts.containsKey(userid) || data.invited(job.getString("id"), userid)) {
                    continue;
                }
                data.messages.add(message(data, req, account, job, type, userid, receiver.getString("clienttype")));
                JSONObject order = OddData.newOrder(req.state, job, req.state.accounts.get(userid));
                NewsData.toWorker(req.state, order, 203, "零工邀请", "邀请您参加", type, "take_order");
                NewsData.toHirer(req.state, order, 101, "邀请已发送", "收到了您的邀请", type, "oddJobs_manage");
                sent++;
            }
            if (sent == 0) {
                throw Reply.fail("REPEAT", "已邀请过TA");
            }
            return Reply.ok("邀请成功", "");
        }
        if ("OPER_ORDER_APPLY_CODE".equals(type)) {
            if (account.userid.equals(job.getString("userid"))) {
                throw Reply.fail("PARAM_ERROR", "不能接自己发布的零工");
            }
            if (data.applied(job.getString("id"), account.userid)) {
                throw Reply.fail("REPEAT", "您已接过该零工");
            }
            if (integer(job.getString("surplus_recruit_number"), 0) <= 0) {
                throw Reply.fail("FULL", "该零工已招满");
            }
            data.messages.add(message(data, req, account, job, type, job.getString("userid"), job.getString("clienttype")));
            JSONObject order = OddData.newOrder(req.state, job, account);
            WorkerData.setOrderStatus(order, WorkerData.ORDER_AGREED);
            NewsData.toWorker(req.state, order, 201, "任务成交提醒", "已为您确认接单", type, "order_agree");
            NewsData.toHirer(req.state, order, 101, "零工报名通知", "报名了", type, "oddJobs_manage");
            return Reply.ok("接单成功", "");
        }
        throw Reply.fail("PARAM_ERROR", "未知的消息类型");
    }

    private static JSONObject message(HomeData data, Req req, Account sender, JSONObject job, String type,
                                      String receiver, String receiverClienttype) {
        JSONObject message = new JSONObject(true);
        message.put("id", data.newId("M"));
        message.put("messagetype", type);
        message.put("jobid", job.getString("id"));
        message.put("sender", sender.userid);
        message.put("sender_clienttype", Records.text(req.param("clienttype")));
        message.put("receiver", receiver);
        message.put("receiver_clienttype", Records.text(receiverClienttype));
        message.put("address_index", Records.text(req.param("address_index")));
        message.put("worktimeindex", Records.text(req.param("worktimeindex")));
        message.put("shareuserid", Records.text(req.param("shareuserid")));
        message.put("time", Records.now());
        return message;
    }

    /**
     * employee_id, pagenum, pagesize: the logged-in hirer's open jobs, newest first, to invite
     * that worker to (InviteJobListBean).
     */
    private Reply inviteJobList(Req req, HomeData data) {
        Account account = req.session(req.pathArg(0));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = data.jobs.size() - 1; i >= 0; i--) {
            JSONObject job = data.jobs.get(i);
            if (!account.userid.equals(job.getString("userid")) || !open(job)) {
                continue;
            }
            JSONObject row = job.clone();
            row.remove("address_list");
            row.put("client_type", job.getString("clienttype"));
            rows.add(row);
        }
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    /**
     * userId, taskId, agentPriceSpread: the logged-in agent forwards the open job (one that allows
     * agents) to the transfer market with that price spread on top of the wage. Answers the
     * agent's forwarded jobs, newest first (OddJobMarketForwardBean).
     */
    private Reply marketForward(Req req, HomeData data) {
        Account account = req.session();
        JSONObject job = data.job(req.need("taskId"));
        if (job == null || !open(job)) {
            throw Reply.fail("JOB_CLOSED", "该零工已下架");
        }
        if (!"1".equals(job.getString("is_allow_agent"))) {
            throw Reply.fail("PERMISSION_DENIED", "该零工不允许转单");
        }
        int spread = integer(req.param("agentPriceSpread"), 0);
        if (spread < 0) {
            throw Reply.fail("PARAM_ERROR", "差价不能小于0");
        }
        JSONObject forward = new JSONObject(true);
        forward.put("btype", "forward");
        forward.put("bid", job.getString("id"));
        forward.put("userid", account.userid);
        forward.put("agentPriceSpread", spread);
        forward.put("time", System.currentTimeMillis());
        data.shares.put(data.newId("F"), forward);
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> shares = new ArrayList<>(data.shares.values());
        for (int i = shares.size() - 1; i >= 0; i--) {
            JSONObject share = shares.get(i);
            JSONObject forwarded = data.job(share.getString("bid"));
            if (!"forward".equals(share.getString("btype")) || !account.userid.equals(share.getString("userid"))
                    || forwarded == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("jobId", forwarded.getString("id"));
            row.put("parentJobId", forwarded.getString("id"));
            row.put("taskTitle", forwarded.getString("task_title"));
            row.put("taskDescription", forwarded.getString("task_description"));
            row.put("postTypeName", forwarded.getString("post_type_name"));
            row.put("price", integer(forwarded.getString("price_wage"), 0) + share.getIntValue("agentPriceSpread"));
            row.put("provinceName", forwarded.getString("province_name"));
            row.put("cityName", forwarded.getString("city_name"));
            row.put("villageName", forwarded.getString("village_name"));
            row.put("workAddress", forwarded.getString("work_address"));
            row.put("createUserId", account.userid);
            row.put("createTime", share.getLongValue("time"));
            row.put("userLogo", "");
            row.put("detailsUrl", req.baseUrl() + "/job/index.html?jobid=" + forwarded.getString("id"));
            row.put("auditPermissionFlag", "1");
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * The logged-in agent shares the job the path names on: wage_own_money,
     * wage_subordinate_money, commission_own_money, commission_subordinate_money.
     */
    private Reply agentShare(Req req, HomeData data) {
        Account account = req.session();
        JSONObject job = data.job(req.pathArg(0));
        if (job == null || !open(job)) {
            throw Reply.fail("JOB_CLOSED", "该零工已下架");
        }
        if (!"1".equals(job.getString("is_allow_agent"))) {
            throw Reply.fail("PERMISSION_DENIED", "该零工不允许转单");
        }
        JSONObject share = new JSONObject(true);
        share.put("btype", "agent");
        share.put("bid", job.getString("id"));
        share.put("userid", account.userid);
        share.put("wage_own_money", Records.text(req.param("wage_own_money")));
        share.put("wage_subordinate_money", Records.text(req.param("wage_subordinate_money")));
        share.put("commission_own_money", Records.text(req.param("commission_own_money")));
        share.put("commission_subordinate_money", Records.text(req.param("commission_subordinate_money")));
        data.shares.put(data.newId("A"), share);
        return Reply.ok("转单成功", "");
    }

    /**
     * taskId, userId: whether the job may be passed on by agents.
     */
    private Reply workCard(Req req, HomeData data) {
        JSONObject job = data.job(Records.text(req.param("taskId")));
        JSONObject card = new JSONObject(true);
        card.put("isAllowAgent", job == null ? "0" : job.getString("is_allow_agent"));
        return Reply.ok(Arrays.asList(card));
    }

    // ------------------------------------------------------------------ profiles, reviews, collections

    /**
     * uid, uclienttype: the user's profile (userbaseinfo), the jobs they published (sendlinggong),
     * the jobs they applied to (servicelist) and their online services (sendservice), with
     * is_collect for the logged-in viewer. Answered as a one-element list.
     */
    private Reply joinStatistics(Req req, HomeData data) {
        String uid = req.need("uid");
        Account user = req.state.accounts.get(uid);
        if (user == null) {
            throw Reply.fail("NOT_FOUND", "该用户不存在");
        }
        UserData.Profile profile = users(req).profile(user);
        JSONObject info = data.workers.get(uid);
        List<JSONObject> published = new ArrayList<>();
        for (JSONObject job : data.jobs) {
            if (uid.equals(job.getString("userid")) && open(job)) {
                JSONObject row = job.clone();
                row.remove("address_list");
                published.add(row);
            }
        }
        List<JSONObject> joined = new ArrayList<>();
        for (JSONObject message : data.messages) {
            if (uid.equals(message.getString("sender")) && "OPER_ORDER_APPLY_CODE".equals(message.getString("messagetype"))) {
                JSONObject job = data.job(message.getString("jobid"));
                JSONObject row = new JSONObject(true);
                row.put("job_id", message.getString("jobid"));
                row.put("employee_id", uid);
                row.put("employer_id", job == null ? "" : job.getString("userid"));
                row.put("work_address", job == null ? "" : job.getString("work_address"));
                row.put("start_date", job == null ? "" : job.getString("start_date"));
                row.put("end_date", job == null ? "" : job.getString("end_date"));
                row.put("status", "0");
                row.put("create_time", message.getString("time"));
                joined.add(row);
            }
        }
        List<JSONObject> services = new ArrayList<>();
        for (JSONObject service : servicesOf(req, uid)) {
            JSONObject row = new JSONObject(true);
            row.put("id", service.getString("id"));
            row.put("service_title", service.getString("service_title"));
            row.put("service_charge", service.getString("service_charge"));
            row.put("service_charge_meter_unit", service.getString("service_charge_meter_unit_name"));
            services.add(row);
        }
        JSONObject base = new JSONObject(true);
        base.put("userid", uid);
        base.put("name", shownName(user, profile));
        base.put("nickname", profile.nickname);
        base.put("avatarpath", profile.avatarpath);
        base.put("logo", profile.logo);
        base.put("gender", profile.gender);
        base.put("credit", profile.credit);
        base.put("email", profile.email);
        base.put("height", profile.height);
        base.put("weight", profile.weight);
        base.put("city", profile.city);
        base.put("signature", profile.signature);
        base.put("address", profile.address);
        base.put("desc", profile.desc);
        base.put("contact", profile.contact);
        base.put("contactTelephone", profile.contactTelephone);
        base.put("enterpriseNatureName", profile.enterpriseNatureName);
        base.put("eaudit", user.eaudit);
        base.put("character", info == null ? "" : info.getString("character"));
        base.put("identityName", info == null ? "" : Records.text(info.getString("identityName")));
        base.put("sendlinggongcount", String.valueOf(published.size()));
        base.put("servicelistcount", String.valueOf(joined.size()));
        base.put("sendservicecount", String.valueOf(services.size()));
        base.put("comment_average_star", averageStar(data, uid));
        Account viewer = viewer(req);
        base.put("is_collect", viewer != null && (collected(data, viewer.userid, "staff", uid) || collected(data, viewer.userid, "ent", uid)));
        JSONObject statistics = new JSONObject(true);
        statistics.put("userbaseinfo", base);
        statistics.put("sendlinggong", published);
        statistics.put("servicelist", joined);
        statistics.put("sendservice", services);
        return Reply.ok(Arrays.asList(statistics));
    }

    private static String averageStar(HomeData data, String uid) {
        double sum = 0;
        int count = 0;
        for (JSONObject comment : data.comments) {
            if (uid.equals(comment.getString("cowner"))) {
                sum += number(comment.getString("level"), 5);
                count++;
            }
        }
        return count == 0 ? null : String.format(Locale.US, "%.1f", sum / count);
    }

    /**
     * startindex, count: the reviews of the user the path names, newest first.
     */
    private Reply comments(Req req, HomeData data) {
        String uid = req.pathArg(0);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = data.comments.size() - 1; i >= 0; i--) {
            if (uid.equals(data.comments.get(i).getString("cowner"))) {
                rows.add(data.comments.get(i));
            }
        }
        return Reply.ok(Records.listBody(rows, Records.slice(rows, integer(req.param("startindex"), 0),
                integer(req.param("count"), 30))));
    }

    private static boolean collected(HomeData data, String userid, String kind, String id) {
        for (JSONObject item : data.collectionsOf(userid)) {
            if (kind.equals(item.getString("kind")) && id.equals(item.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The kind of thing a collection names: group "1" a personal user, "2" an enterprise (as
     * DetailedInfoActivity sends them), "3" a service (ServiceDetailActivity); without a group,
     * what the id names.
     */
    private static String kindOf(Req req, HomeData data, String id, String group) {
        if ("1".equals(group)) {
            return "staff";
        }
        if ("2".equals(group)) {
            return "ent";
        }
        if ("3".equals(group)) {
            return "service";
        }
        if (data.job(id) != null) {
            return "job";
        }
        if (worker(req).service(id) != null) {
            return "service";
        }
        Account account = req.state.accounts.get(id);
        return account != null && "1".equals(account.ctype) ? "ent" : "staff";
    }

    private static boolean exists(Req req, HomeData data, String kind, String id) {
        if ("job".equals(kind)) {
            return data.job(id) != null;
        }
        if ("service".equals(kind)) {
            return worker(req).service(id) != null;
        }
        return req.state.accounts.containsKey(id);
    }

    /**
     * becollectid (one id or several joined by commas), beclienttype, group: the logged-in user
     * collects it.
     */
    private Reply addCollection(Req req, HomeData data) {
        Account account = req.session();
        String group = req.param("group");
        int added = 0;
        for (String id : req.need("becollectid").split(",")) {
            id = id.trim();
            String kind = kindOf(req, data, id, group);
            if (id.isEmpty() || id.equals(account.userid) || !exists(req, data, kind, id) || collected(data, account.userid, kind, id)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("kind", kind);
            item.put("id", id);
            item.put("time", Records.now());
            data.collectionsOf(account.userid).add(item);
            added++;
        }
        if (added == 0) {
            throw Reply.fail("REPEAT", "收藏失败");
        }
        account.collect = data.collectionsOf(account.userid).size();
        return Reply.ok("收藏成功", "");
    }

    /**
     * becollectid (one id or several joined by commas): the logged-in user drops them from the
     * collections.
     */
    private Reply cancelCollection(Req req, HomeData data) {
        Account account = req.session();
        List<String> ids = new ArrayList<>();
        for (String id : req.need("becollectid").split(",")) {
            ids.add(id.trim());
        }
        int removed = 0;
        Iterator<JSONObject> it = data.collectionsOf(account.userid).iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().getString("id"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw Reply.fail("NOT_FOUND", "取消收藏失败");
        }
        account.collect = data.collectionsOf(account.userid).size();
        return Reply.ok("取消收藏成功", "");
    }

    /**
     * page_index, page_size, name: the users (staff: personal, ent: enterprises) the account the
     * path names collected, newest first (CollectStaffParentBean).
     */
    private Reply userCollections(Req req, HomeData data, String kind) {
        Account account = req.session(req.pathArg(0));
        String name = req.param("name");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> items = data.collectionsOf(account.userid);
        for (int i = items.size() - 1; i >= 0; i--) {
            JSONObject item = items.get(i);
            Account user = req.state.accounts.get(item.getString("id"));
            if (!kind.equals(item.getString("kind")) || user == null) {
                continue;
            }
            UserData.Profile profile = users(req).profile(user);
            String shown = "ent".equals(kind) && !profile.entname.isEmpty() ? profile.entname : profile.name;
            if (name != null && !name.isEmpty() && !contains(shown, name) && !contains(profile.nickname, name)) {
                continue;
            }
            JSONObject info = data.workers.get(user.userid);
            JSONObject row = new JSONObject(true);
            row.put("userid", user.userid);
            row.put("name", shown);
            row.put("nickname", profile.nickname);
            row.put("avatarpath", profile.avatarpath);
            row.put("logo", profile.logo);
            row.put("gender", profile.gender);
            row.put("credit", profile.credit);
            row.put("phone", user.phone);
            row.put("character", info == null ? "" : info.getString("character"));
            rows.add(row);
        }
        return Reply.ok(paged(req, rows, "page_index", "page_size"));
    }

    /**
     * userid, pagenum, pagesize: the jobs or services the user collected, newest first, with
     * is_valid false once they are closed (CollectOddjobParentBean).
     */
    private Reply recordCollections(Req req, HomeData data, String kind) {
        Account account = req.session();
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> items = data.collectionsOf(account.userid);
        for (int i = items.size() - 1; i >= 0; i--) {
            JSONObject item = items.get(i);
            if (!kind.equals(item.getString("kind"))) {
                continue;
            }
            JSONObject record = "job".equals(kind) ? data.job(item.getString("id")) : worker(req).service(item.getString("id"));
            if (record == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", record.getString("id"));
            if ("job".equals(kind)) {
                row.put("task_title", record.getString("task_title"));
                row.put("cost_accounting_type", record.getString("cost_accounting_type"));
                row.put("price_wage", record.getString("price_wage"));
                row.put("job_meter_unit_wage_name", record.getString("job_meter_unit_wage_name"));
                row.put("price_commission", record.getString("price_commission"));
                row.put("job_meter_unit_commission_name", record.getString("job_meter_unit_commission_name"));
                row.put("start_date", record.getString("start_date"));
                row.put("end_date", record.getString("end_date"));
                row.put("is_valid", open(record));
            } else {
                row.put("service_title", record.getString("service_title"));
                row.put("service_charge", record.getString("service_charge"));
                row.put("service_charge_meter_unit_name", record.getString("service_charge_meter_unit_name"));
                row.put("service_period", record.getJSONArray("service_period"));
                row.put("is_valid", online(record));
            }
            rows.add(row);
        }
        return Reply.ok(paged(req, rows, "pagenum", "pagesize"));
    }

    // ------------------------------------------------------------------ dictionary and categories

    private static final String[][] CATEGORIES = {
            {"1000", "保洁家政", "1001", "保洁", "1005", "月嫂"},
            {"2000", "餐饮服务", "2001", "服务员", "1004", "帮厨"},
            {"3000", "物流仓储", "2002", "分拣", "1003", "搬运"},
            {"4000", "会展礼仪", "2003", "礼仪", "1002", "模特"},
    };

    /**
     * type ("job_demand_type" is the hirer map's tabs, by pay type; other types list the job
     * kinds), isHot: DictionaryBean items, at the top level (HomeSource.getDictionaryList hands
     * on the reply's data).
     */
    private Reply dictionary(Req req) {
        String type = Records.text(req.param("type"));
        List<JSONObject> items = new ArrayList<>();
        if (type.contains("demand") || type.contains("cost")) {
            String[][] pay = {{"", "全部"}, {"1", "记时"}, {"2", "按件"}, {"3", "记时加按件"}};
            for (String[] p : pay) {
                items.add(dictionaryItem(p[0], p[1]));
            }
        } else if (type.contains("cancel") || type.contains("reason")) {
            for (String reason : new String[]{"时间冲突", "临时有事", "信息有误", "其他原因"}) {
                items.add(dictionaryItem(String.valueOf(items.size() + 1), reason));
            }
        } else {
            for (String[] c : CATEGORIES) {
                for (int i = 2; i < c.length; i += 2) {
                    items.add(dictionaryItem(c[i], c[i + 1]));
                }
            }
        }
        return Reply.flat(Reply.SUCCESS, "成功", items);
    }

    private static JSONObject dictionaryItem(String code, String name) {
        JSONObject item = new JSONObject(true);
        item.put("dataCode", code);
        item.put("dataName", name);
        item.put("dataValue", name);
        item.put("code", code);
        item.put("isChecked", "0");
        return item;
    }

    /**
     * The job kinds grouped by trade, as the text of {"list": [ClassifyBaseBean ...]}.
     */
    private Reply categories() {
        JSONArray list = new JSONArray();
        for (String[] c : CATEGORIES) {
            JSONObject base = new JSONObject(true);
            base.put("ccode", c[0]);
            base.put("cname", c[1]);
            base.put("selectCount", 0);
            JSONArray children = new JSONArray();
            for (int i = 2; i < c.length; i += 2) {
                JSONObject child = new JSONObject(true);
                child.put("ccode", c[i]);
                child.put("cid", c[i]);
                child.put("cname", c[i + 1]);
                child.put("firstCcode", c[0]);
                child.put("selected", 0);
                children.add(child);
            }
            base.put("children", children);
            list.add(base);
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return Reply.ok(body.toJSONString());
    }

    /**
     * The job kinds most searched for (SysJobcatgoryBean).
     */
    private Reply hotCategories() {
        JSONArray list = new JSONArray();
        for (String[] c : CATEGORIES) {
            JSONObject item = new JSONObject(true);
            item.put("ccode", c[2]);
            item.put("cname", c[3]);
            list.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return Reply.ok(body);
    }

    /**
     * The quick entries of the job market's header (SysHomeLableBean).
     */
    private Reply systemLabels() {
        JSONArray list = new JSONArray();
        String[][] labels = {{"hot", "热门零工"}, {"near", "附近零工"}, {"daily", "日结零工"}};
        for (String[] label : labels) {
            JSONObject item = new JSONObject(true);
            item.put("code", label[0]);
            item.put("name", label[1]);
            item.put("active_url", "");
            item.put("LOGO", "/files/label_" + label[0] + ".png");
            list.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("pagelist", list);
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ calls

    /**
     * touserid, toclienttype: the phone of that user, for a logged-in caller.
     */
    private Reply phoneOf(Req req) {
        req.session(req.pathArg(0));
        Account user = req.state.accounts.get(req.need("touserid"));
        if (user == null) {
            throw Reply.fail("NOT_FOUND", "该用户不存在");
        }
        JSONObject body = new JSONObject(true);
        body.put("phone", user.phone);
        return Reply.ok(body);
    }

    /**
     * touserid, toclienttype: a call through the privacy number from the logged-in user; answers
     * its callSid.
     */
    private Reply call(Req req, HomeData data) {
        Account caller = req.session();
        Account user = req.state.accounts.get(req.need("touserid"));
        if (user == null) {
            throw Reply.fail("NOT_FOUND", "该用户不存在");
        }
        // No call is placed here. The stub only keeps a record with status calling under a fresh
        // callSid. A privacy-number service instead connects the caller and the callee through a
        // middle number.
        JSONObject record = new JSONObject(true);
        String sid = data.newId("C");
        record.put("callSid", sid);
        record.put("recordId", req.pathArg(0));
        record.put("userid", caller.userid);
        record.put("touserid", user.userid);
        record.put("status", "calling");
        data.calls.add(record);
        return Reply.ok("呼叫中", record);
    }

    /**
     * callSid: that call of the logged-in user ends.
     */
    private Reply cancelCall(Req req, HomeData data) {
        Account caller = req.session();
        String sid = req.need("callSid");
        for (JSONObject record : data.calls) {
            if (sid.equals(record.getString("callSid")) && caller.userid.equals(record.getString("userid"))) {
                // Ending the call only marks the record cancelled, since no line was ever opened;
                // the record stays in data.calls, so a second cancel with the same callSid finds
                // it again and succeeds.
                record.put("status", "cancelled");
                return Reply.ok("已取消", record);
            }
        }
        throw Reply.fail("NOT_FOUND", "通话不存在");
    }

    // ------------------------------------------------------------------ shares and QR

    /**
     * bid, btype ("j" a job, "s" a service, "rp"/"re" an invitation to join as a person or an
     * enterprise, bid empty), clienttype, isagent: a share link of the logged-in user (the path
     * names them), one per thing shared. Its sharekey is what the link's QR code holds; the page
     * of the link tells jobs (/job/index.html) from services (/service/index.html), as
     * QrCodeScanningActivity reads it.
     */
    private Reply createShare(Req req, HomeData data) {
        Account account = req.session(req.pathArg(0));
        String btype = req.need("btype");
        String bid = Records.text(req.param("bid"));
        String page;
        if ("j".equals(btype)) {
            if (data.job(bid) == null) {
                throw Reply.fail("NOT_FOUND", "分享的零工不存在");
            }
            page = "/job/index.html";
        } else if ("s".equals(btype)) {
            if (worker(req).service(bid) == null) {
                throw Reply.fail("NOT_FOUND", "分享的服务不存在");
            }
            page = "/service/index.html";
        } else if ("rp".equals(btype) || "re".equals(btype)) {
            page = "/register/index.html";
        } else {
            throw Reply.fail("PARAM_ERROR", "不支持的分享类型");
        }
        String key = null;
        for (Map.Entry<String, JSONObject> entry : data.shares.entrySet()) {
            JSONObject share = entry.getValue();
            if (btype.equals(share.getString("btype")) && bid.equals(share.getString("bid"))
                    && account.userid.equals(share.getString("userid"))) {
                key = entry.getKey();
            }
        }
        if (key == null) {
            key = account.userid + data.newId("k");
            JSONObject share = new JSONObject(true);
            share.put("btype", btype);
            share.put("bid", bid);
            share.put("userid", account.userid);
            share.put("clienttype", Records.text(req.param("clienttype")));
            share.put("isagent", Records.text(req.param("isagent")));
            data.shares.put(key, share);
        }
        JSONObject body = new JSONObject(true);
        body.put("sharelink", req.baseUrl() + page + "?sharekey=" + key);
        body.put("wechat_xcx_share_bg", "/files/share_bg.png");
        return Reply.ok(body);
    }

    /**
     * taskId: the title, text and link a job is shared to WeChat with.
     */
    private Reply shareData(Req req, HomeData data) {
        JSONObject job = data.job(req.need("taskId"));
        if (job == null) {
            throw Reply.fail("NOT_FOUND", "该零工不存在");
        }
        JSONObject item = new JSONObject(true);
        item.put("taskTitle", job.getString("task_title"));
        item.put("taskDescription", job.getString("task_description"));
        item.put("detailsUrl", req.baseUrl() + "/share/job/" + job.getString("id"));
        item.put("userLogo", Records.text(job.getString("logo")));
        return Reply.ok(Arrays.asList(item));
    }

    private static JSONObject share(HomeData data, String key, String btype) {
        JSONObject share = key == null ? null : data.shares.get(key);
        if (share == null || !btype.equals(share.getString("btype"))) {
            throw Reply.fail("INVALID_SHARE", "无效的二维码");
        }
        return share;
    }

    private static JSONObject inviter(Req req, JSONObject share) {
        Account account = req.state.accounts.get(share.getString("userid"));
        JSONObject inviter = new JSONObject(true);
        inviter.put("inviter", share.getString("userid"));
        inviter.put("clienttype", share.getString("clienttype"));
        inviter.put("isagent", account == null ? "0" : account.isagent);
        inviter.put("ip", "");
        return inviter;
    }

    /**
     * sharekey (what a job's QR code holds): the job and who shared it.
     */
    private Reply sharedJob(Req req, HomeData data) {
        JSONObject share = share(data, req.param("sharekey"), "j");
        JSONObject job = data.job(share.getString("bid"));
        if (job == null) {
            throw Reply.fail("NOT_FOUND", "该零工不存在");
        }
        JSONObject body = new JSONObject(true);
        body.put("job_data", viewedJob(req, data, job));
        body.put("inviter_data", inviter(req, share));
        return Reply.ok(body);
    }

    /**
     * sharekey (what a service's QR code holds): the service and who shared it.
     */
    private Reply sharedService(Req req, HomeData data) {
        JSONObject share = share(data, req.param("sharekey"), "s");
        JSONObject service = worker(req).service(share.getString("bid"));
        if (service == null) {
            throw Reply.fail("NOT_FOUND", "该服务不存在");
        }
        JSONObject detail = service.clone();
        putOwner(req, detail, service.getString("userid"));
        JSONObject body = new JSONObject(true);
        body.put("service_data", detail);
        body.put("inviter_data", inviter(req, share));
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ referrals

    private static List<Account> invitees(Req req, Account account) {
        List<Account> list = new ArrayList<>();
        for (Account other : req.state.accounts.values()) {
            if (account.userid.equals(other.inviter)) {
                list.add(other);
            }
        }
        return list;
    }

    /**
     * The accounts the logged-in user (the path names them) invited, counted by kind.
     */
    private Reply clientCounts(Req req) {
        Account account = req.session(req.pathArg(0));
        int persons = 0;
        int enterprises = 0;
        for (Account other : invitees(req, account)) {
            if ("1".equals(other.ctype)) {
                enterprises++;
            } else {
                persons++;
            }
        }
        account.invite = persons + enterprises;
        JSONObject body = new JSONObject(true);
        body.put("person_count", String.valueOf(persons));
        body.put("ent_count", String.valueOf(enterprises));
        return Reply.ok(body);
    }

    /**
     * invite_type ("1" enterprises, "0" personal accounts, as IncAgentClientActivity's tabs send
     * it), page_index, page_size: those accounts, as one ClientListPyBean.
     */
    private Reply clientList(Req req) {
        Account account = req.session(req.pathArg(0));
        boolean clients = "1".equals(req.param("invite_type"));
        List<JSONObject> rows = new ArrayList<>();
        for (Account other : invitees(req, account)) {
            if (clients != "1".equals(other.ctype)) {
                continue;
            }
            UserData.Profile profile = users(req).profile(other);
            JSONObject row = new JSONObject(true);
            row.put("userid", other.userid);
            row.put("phone", other.phone);
            row.put("name", shownName(other, profile));
            row.put("nickname", profile.nickname);
            row.put("avatarpath", profile.avatarpath);
            row.put("logo", profile.logo);
            row.put("clienttype", other.ctype);
            row.put("audit", other.audit());
            rows.add(row);
        }
        JSONObject body = new JSONObject(true);
        body.put("datalist", page(rows, integer(req.param("page_index"), 0), integer(req.param("page_size"), 10)));
        return Reply.ok(Arrays.asList(body));
    }
}
