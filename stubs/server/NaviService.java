/*
 * Stand-in for the navigation module's servers, which cannot be had here: the online configuration
 * of com.welvivik.onlineservice (config.mapservice.example: domain list, time stamp, module
 * configurations), the navigation service under Configs.FD_BASE_IP (/v1/ client and user endpoints
 * of FDNaviInterface, and truck3limit of ZHNaviService), the passport under Configs.MAPBAR_BASE_IP
 * + /passport/, the road-event reports of Configs.FD_TRAFFIC_IP (trafficEye), the road events that
 * the map polls from GDConfig.FD_TRAFFIC_IP (event_traffic, event_unfallgeneigt, event_publicityinfo,
 * checked by their secretKey header) and the launch statistics of FDNaviStatisService. It serves only
 * the endpoints the navigation's Java code calls, on its own data: it starts from
 * stubs/server/navi-seed.json and keeps what the app sends in memory. The online configuration hands
 * out this server's own address for the navigation service and for every URL type; the weather,
 * which WeatherController fetches itself at URL type 20 (forecasts by position or admin code, and
 * warnings), is served from the seed, and the keyword suggestions of URL type 8 from the engine
 * stand-in's region tree (stubs/engine/regions.json, the places whose names hold the keywords); what
 * only the native engine fetches there (map tiles, routes, engine search) is not served. Requests are
 * checked as the client signs them: user endpoints by md5(path?userId=&timestamp=&token=credential),
 * api-key endpoints by md5(path?apikey=&timestamp=&apisecret=), with the lower-case path after /v1,
 * and the passport's account endpoints by the account's token (X-Auth-Token).
 * The project authorisation (client/getProjectAuth) is a licence check: its stand-in always refuses
 * (state 1). Cloud-synced records (settings, favourites, suggestions, electronic eyes, cars,
 * destinations) are kept per user, history type and hash; the identities bound to a user, the
 * profile, custom car icons, reports, ETC bills and uploaded images per user, track share codes per
 * track; historyAnchor lists a type's records as "1#<newest datetime>#hash:datetime,..."
 * for the engine's FDLogic.getVectorAnchor. StationServer dispatches to this class by host, and by
 * path for requests to its own address.
 */
package server;

import static server.StationService.contains;
import static server.StationService.distance;
import static server.StationService.list;
import static server.StationService.obj;
import static server.StationService.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StationServer.Part;
import server.StationServer.Req;
import server.StationServer.Res;

public class NaviService {

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    /** A refused request: the client reads code and errmsg (navigation service) or message (passport). */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject seed;
    /** The engine stand-in's region tree (stubs/engine/regions.json), whose places the search suggestions offer. */
    private final JsonObject regions;
    private final List<JsonObject> accounts;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> history = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, String> bindNames = new HashMap<>();
    private final List<JsonObject> accidents = new ArrayList<>();
    private final List<JsonObject> carIcons = new ArrayList<>();
    private final List<JsonObject> etcBills = new ArrayList<>();
    private final Map<String, JsonObject> shares = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> regionJudges = new LinkedHashMap<>();
    private final Map<String, JsonObject> poiJudges = new LinkedHashMap<>();
    private final List<JsonObject> trafficEvents = new ArrayList<>();
    private final List<JsonObject> launches = new ArrayList<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextAccidentId = 1, nextCarIconId = 1, nextEtcBillId = 1;

    public NaviService(JsonObject seed, JsonObject regions) {
        this.seed = seed;
        this.regions = regions.getAsJsonObject("region");
        accounts = list(seed.getAsJsonArray("passport"));
        for (int i = 0; i < accounts.size(); i++) accounts.get(i).addProperty("userId", String.valueOf(9000001 + i));
        nextUserId = seed.get("firstUserId").getAsInt();
        registerRoutes();
    }

    /** The hosts this stand-in stands in for, and the paths it serves on the server's own address. */
    public boolean serves(Req r) {
        boolean local = r.host.startsWith("127.0.0.1:") || r.host.startsWith("localhost:");
        return contains(seed.getAsJsonArray("hosts"), r.host) || local && routes.containsKey(r.method + " " + r.path);
    }

    public synchronized Res handle(Req r) {
        Handler handler = routes.get(r.method + " " + r.path);
        if (handler == null) return Res.json(404, refusal(404, "no such path: " + r.path));
        try {
            return handler.handle(r);
        } catch (Fail f) {
            return Res.json(200, refusal(f.code, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return Res.json(500, refusal(500, "服务器内部错误: " + e));
        }
    }

    private static JsonObject refusal(int code, String message) {
        return obj("code", code, "errmsg", message, "message", message);
    }

    private static Res ok(Object... pairs) {
        JsonObject body = obj("code", 0, "errmsg", "");
        JsonObject rest = obj(pairs);
        rest.entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        return Res.json(200, body);
    }

    // ---------------------------------------------------------------- the routes

    private void registerRoutes() {
        // online configuration (config.mapservice.example) and its use by the navigation service
        routes.put("GET /v1/client/getServerList", r -> {
            project(r.param("projectName"));
            JsonArray detailed = new JsonArray();
            JsonArray names = seed.getAsJsonObject("domains").getAsJsonArray("names");
            for (int i = 0; i < names.size(); i++) {
                detailed.add(obj("name", names.get(i).getAsString(), "url", r.self, "enable", true, "priority", i, "apiKey", ""));
            }
            return ok("projectName", r.param("projectName"), "version", s(seed.getAsJsonObject("domains"), "version"), "detailed", detailed);
        });
        routes.put("GET /v1/client/serveTimestamp", r -> Res.json(200, obj("timestamp", seconds())));
        routes.put("GET /v1/client/getOnlineConfig", this::onlineConfig);
        routes.put("GET /v1/client/getOnlineSwitchParam", r -> {
            JsonObject onlineSwitch = seed.getAsJsonObject("onlineSwitch").getAsJsonObject(r.param("projectName"));
            if (onlineSwitch == null) throw new Fail(1002, "项目不存在");
            return ok("data", obj("onlineSwitch", onlineSwitch));
        });
        // the project authorisation is a licence check: it always refuses
        routes.put("POST /v1/client/getProjectAuth", r -> ok("data", obj("emi", r.param("emi"),
                "projectName", r.param("projectName"), "state", 1, "version", r.param("version"))));
        routes.put("POST /launch", r -> {
            launches.add(r.json().getAsJsonObject());
            return ok();
        });

        // accounts of the navigation service
        routes.put("POST /v1/user/auth/thirdPartyLogin", this::thirdPartyLogin);
        routes.put("GET /v1/user/syncCheck", r -> {
            user(r);
            return ok();
        });
        // whether an identity has an account: 0 none, 1 bound, 7 its account was logged off
        routes.put("POST /v1/user/auth/checkThirdParty", r -> {
            checkApiSign(r);
            JsonObject user = users.get(identity(r));
            return ok("status", user == null ? 0 : user.has("logOff") ? 7 : 1);
        });
        routes.put("GET /v1/user/logofffake", r -> {
            user(r).addProperty("logOff", true);
            return ok();
        });
        // the identities bound to a user; binding one that another user holds moves it (the page asks first)
        routes.put("GET /v1/user/getUserBindInfo", r -> ok("authList", bindings(user(r))));
        routes.put("GET /v1/user/getAuthBindStatus", r -> {
            user(r);
            return ok("bind", users.containsKey(identity(r)));
        });
        routes.put("GET /v1/user/bindAuth", r -> {
            JsonObject user = user(r);
            String key = identity(r);
            if (r.param("identityType").equals("mapbar") && account(r.param("identifier")) == null) throw new Fail(1005, "账号不存在");
            users.put(key, user);
            bindNames.put(key, r.param("name"));
            return ok("bind", true);
        });
        routes.put("GET /v1/user/unBindAuth", r -> {
            JsonObject user = user(r);
            if (!users.entrySet().removeIf(e -> e.getValue() == user && e.getKey().startsWith(r.param("identityType") + ":"))) {
                throw new Fail(1013, "未绑定");
            }
            return ok("bind", false);
        });
        // the user's profile (baseInfo of the login): the fields the personal page edits, and the icon
        routes.put("POST /v1/user/updateUserInfo", r -> {
            JsonObject info = user(r).getAsJsonObject("baseInfo"), in = r.json().getAsJsonObject();
            for (String key : new String[] {"nickName", "sex", "birthday", "email"}) {
                if (in.has(key)) info.add(key, in.get(key));
            }
            info.addProperty("updateTime", seconds());
            return ok("userInfo", info);
        });
        routes.put("POST /v1/user/updateUserIcon", r -> {
            JsonObject user = user(r), info = user.getAsJsonObject("baseInfo");
            Part icon = r.parts.get("filename");
            if (icon == null) throw new Fail(1001, "参数错误");
            info.addProperty("iconUrl", store(r, "icon" + s(user, "userId") + "-" + seconds(), icon.data));
            info.addProperty("updateTime", seconds());
            return ok("userInfo", info);
        });

        // settings and cloud-synced records
        routes.put("GET /v1/user/navisetting/getNaviSetting", r -> {
            String type = r.param("naviType");
            return ok(type.equals("2") ? "trackSetting" : "naviSetting", settings.get(s(user(r), "userId") + "/" + type));
        });
        routes.put("POST /v1/user/navisetting/updateNaviSetting", r -> {
            JsonObject setting = r.json().getAsJsonObject();
            if (!setting.has("updateTime") || setting.get("updateTime").getAsLong() == 0) setting.addProperty("updateTime", seconds());
            settings.put(s(user(r), "userId") + "/" + r.param("naviType"), setting);
            return ok();
        });
        routes.put("GET /v1/user/navisetting/resetNaviSetting", r -> {
            settings.remove(s(user(r), "userId") + "/" + r.param("naviType"));
            return ok();
        });
        routes.put("POST /v1/user/history/addHistory", r -> saveHistory(r, true));
        routes.put("POST /v1/user/history/updateHistory", r -> saveHistory(r, false));
        routes.put("GET /v1/user/history/deleteHistory", r -> {
            Map<Integer, JsonObject> records = history(user(r), r.param("historyType"));
            JsonArray deleted = new JsonArray();
            for (String hash : r.param("hash").split(",")) {
                if (!hash.isEmpty() && records.remove(Integer.valueOf(hash)) != null) deleted.add(hash);
            }
            return ok("history_type", Integer.valueOf(r.param("historyType")), "data", deleted);
        });
        routes.put("GET /v1/user/history/getHistoryByIds", r -> {
            Map<Integer, JsonObject> records = history(user(r), r.param("historyType"));
            JsonArray found = new JsonArray();
            for (String hash : r.param("hash").split(",")) {
                if (!hash.isEmpty() && records.containsKey(Integer.valueOf(hash))) found.add(records.get(Integer.valueOf(hash)));
            }
            return ok("count", found.size(), "historyList", found);
        });
        routes.put("GET /v1/user/history/historyAnchor", r -> {
            long newest = 0;
            List<String> anchors = new ArrayList<>();
            for (JsonObject record : history(user(r), r.param("historyType")).values()) {
                newest = Math.max(newest, record.get("datetime").getAsLong());
                anchors.add(s(record, "hash") + ":" + s(record, "datetime"));
            }
            return ok("data", "1#" + newest + "#" + String.join(",", anchors));
        });
        routes.put("GET /v1/user/history/removeHistory", r -> {
            history(user(r), r.param("historyType")).clear();
            return ok();
        });

        // custom car icons: the uploaded image (part "caricon"); an update replaces the icon of the same file name
        routes.put("POST /v1/user/customcaricon/addCustomCarIcon", r -> saveCarIcon(r, true));
        routes.put("POST /v1/user/customcaricon/updateCustomCarIcon", r -> saveCarIcon(r, false));
        routes.put("GET /v1/user/customcaricon/deleteCustomCarIcon", r -> {
            String userId = s(user(r), "userId");
            List<String> ids = List.of(r.param("carIconIds").split(","));
            carIcons.removeIf(icon -> s(icon, "userId").equals(userId) && ids.contains(s(icon, "carIconId")));
            return ok();
        });
        routes.put("GET /v1/user/customcaricon/getCustomCarIcon", r -> {
            String userId = s(user(r), "userId");
            JsonArray mine = new JsonArray();
            for (JsonObject icon : carIcons) {
                if (s(icon, "userId").equals(userId)) mine.add(carIconView(icon));
            }
            return ok("customCarIcons", mine);
        });

        // files the app has uploaded (report pictures, car icons, user icons, ETC bill pictures)
        routes.put("GET /v1/file", r -> file(files.get(r.param("name"))));

        // reports
        routes.put("POST /v1/user/myreport/reportAccident", this::reportAccident);
        routes.put("POST /v1/user/myreport/getAccidentList", r -> {
            List<JsonObject> mine = accidents(user(r));
            Collections.reverse(mine);
            return ok("total", mine.size(), "accidentList", page(mine, r));
        });
        routes.put("POST /v1/user/myreport/getAccidentCount", r -> ok("total", accidents(user(r)).size()));
        routes.put("POST /v1/user/myreport/revokeAccident", r -> {
            JsonObject accident = null;
            for (JsonObject a : accidents(user(r))) {
                if (s(a, "Id").equals(r.param("accidentId"))) accident = a;
            }
            if (accident == null) throw new Fail(1013, "上报记录不存在");
            accidents.remove(accident);
            return ok("accident", accident);
        });
        routes.put("POST /trafficEye/add", r -> {
            JsonObject event = r.json().getAsJsonObject();
            event.addProperty("relieved", false);
            trafficEvents.add(event);
            return ok("message", "上报成功");
        });
        routes.put("POST /trafficEye/relieve", r -> {
            for (JsonObject event : trafficEvents) {
                if (s(event, "eventId").equals(s(r.json().getAsJsonObject(), "eventId"))) {
                    event.addProperty("relieved", true);
                    return ok("message", "已解除");
                }
            }
            throw new Fail(1013, "事件不存在");
        });

        // ETC bills, per user, newest first: the list and the cost sum take the same filter
        routes.put("GET /v1/user/etc/getEtcBillList", r -> {
            List<JsonObject> bills = etcBills(user(r), r);
            return ok("count", bills.size(), "etcBillList", page(bills, r));
        });
        routes.put("GET /v1/user/etc/getEstimatedCostSum", r -> {
            int sum = 0;
            for (JsonObject bill : etcBills(user(r), r)) sum += bill.get("EstimatedCost").getAsInt();
            return ok("cost_sum", sum);
        });
        routes.put("POST /v1/user/etc/addEtcBill", r -> saveEtcBill(r, true));
        routes.put("POST /v1/user/etc/updateEtcBill", r -> saveEtcBill(r, false));
        routes.put("GET /v1/user/etc/deleteEtcBill", r -> {
            String userId = s(user(r), "userId");
            List<String> eids = List.of(r.param("eid").split(","));
            if (!etcBills.removeIf(bill -> s(bill, "CreatedBy").equals(userId) && eids.contains(s(bill, "Eid")))) {
                throw new Fail(1013, "账单不存在");
            }
            return ok();
        });

        // drivers' tracks between two places (the seed's), for the route page's experience routes and their search
        routes.put("GET /v1/user/gpstrack/matchGpsTrackList", r -> {
            user(r);
            JsonArray tracks = new JsonArray();
            for (JsonObject track : list(seed.getAsJsonArray("gpsTracks"))) {
                JsonObject data = track.getAsJsonObject("TrackData");
                JsonObject start = data.getAsJsonObject("StartTrailName"), end = data.getAsJsonObject("EndTrailName0");
                if (near(start, r.param("startLonLat")) && near(end, r.param("endLonLat"))
                        && (s(start, "startName") + " " + s(end, "endName")).contains(r.param("queryString"))) {
                    JsonObject row = track.deepCopy();
                    row.addProperty("TrackData", data.toString());
                    tracks.add(row);
                }
            }
            return ok("count", tracks.size(), "gpsTrackList", tracks);
        });
        // share codes of a user's tracks; another user adds a shared track by its code
        routes.put("GET /v1/user/share/getShareLink", r -> {
            String userId = s(user(r), "userId"), code = null;
            for (Map.Entry<String, JsonObject> share : shares.entrySet()) {
                JsonObject v = share.getValue();
                if (s(v, "userId").equals(userId) && s(v, "shareFrom").equals(r.param("shareFrom")) && s(v, "hashId").equals(r.param("hashId"))) {
                    code = share.getKey();
                }
            }
            if (code == null) {
                do code = String.format("%06d", random.nextInt(1000000)); while (shares.containsKey(code));
                shares.put(code, obj("userId", userId, "shareType", r.param("shareType"), "shareFrom", r.param("shareFrom"),
                        "hashId", r.param("hashId"), "addedBy", new JsonArray()));
            }
            return ok("shareCode", code, "shareFrom", r.param("shareFrom"));
        });
        routes.put("GET /v1/user/share/addTrackShare", r -> {
            String userId = s(user(r), "userId");
            JsonObject share = shares.get(r.param("shareCode"));
            if (share == null) throw new Fail(1013, "分享码不存在");
            if (s(share, "userId").equals(userId)) throw new Fail(1063, "不能添加自己的轨迹数据到分享");
            if (contains(share.getAsJsonArray("addedBy"), userId)) throw new Fail(1063, "轨迹分享已存在");
            share.getAsJsonArray("addedBy").add(userId);
            return ok();
        });

        // the app's update check: the seed's latest version of the project
        routes.put("POST /v1/client/checkAppVersion", r -> {
            JsonObject latest = seed.getAsJsonObject("appVersions").getAsJsonObject(r.param("projectName"));
            if (latest == null) throw new Fail(1002, "项目不存在");
            return ok("data", obj("update", newer(s(latest, "lastVersion"), r.param("curVersion")), "versionInfo", latest));
        });

        // road events of the traffic-event service (the map's event layer polls them): those current at the client's time
        for (String feed : new String[] {"event_traffic", "event_unfallgeneigt", "event_publicityinfo"}) {
            routes.put("POST /" + feed + "/list", r -> {
                if (!s(seed, "trafficSecretKey").equals(r.headers.get("secretkey"))) return Res.json(200, obj("code", -1, "msg", "secretKey错误"));
                String time = r.param("time").replaceAll("\\D", "");
                JsonArray events = StationService.filter(seed.getAsJsonObject("trafficFeeds").getAsJsonArray(feed), e ->
                        s(e, "eventbegintime").compareTo(time) <= 0 && (s(e, "eventendtime").isEmpty() || s(e, "eventendtime").compareTo(time) >= 0));
                return Res.json(200, obj("code", 0, "msg", "success", "data", events));
            });
        }

        // the weather service at URL type 20: the seeded forecast of the city whose bounds hold the position,
        // or of the admin code, and the warnings of the city at the position
        routes.put("GET /weather/forecastByLocation", r -> ok("data", weatherAt(r)));
        routes.put("GET /weather/forecastByAdminCode", r -> ok("data", StationService.filter(seed.getAsJsonArray("weather"),
                w -> s(w.getAsJsonObject("location"), "admincode").equals(r.param("adminCode")))));
        routes.put("GET /weather/alarmByLocation", r -> {
            JsonArray cities = weatherAt(r);
            return ok("data", StationService.filter(seed.getAsJsonArray("weatherAlarms"), a -> StationService.filter(cities,
                    w -> s(w.getAsJsonObject("location"), "admincode").equals(s(a, "adminCode"))).size() > 0));
        });

        // keyword suggestions at URL type 8 (SuggestRequest puts "/suggest" after the type's address), over the whole
        // country as the app asks: the places of the region tree whose names hold the keywords; none matching, an empty list
        routes.put("GET /search/suggest//suggest", r -> {
            JsonArray pois = new JsonArray();
            regionsNamed(regions, r.param("keywords"), pois);
            return Res.json(200, obj("total", pois.size(), "pois", pois));
        });

        // truck restrictions and brands
        routes.put("GET /v1/client/getTruckBrandInfos", r -> ok("truckBrandList", seed.get("truckBrands")));
        routes.put("GET /truck3limit/getPartitiosListByWktAndDistance", this::limit3Partitions);
        routes.put("GET /v1/client/getLimitRegionJudgeList", r -> {
            user(r);
            return ok("limitRegionJudgeList", judgeCounts(seed.getAsJsonArray("regionJudges"), regionJudges.values(),
                    "RegionId", r.param("regionId"), "ItemId", "Judge", "Agreed", "Disagreed"));
        });
        routes.put("GET /v1/user/limitregion/getLimitRegionJudgeByUser", r -> {
            String userId = s(user(r), "userId");
            return ok("limitRegionJudgeList", StationService.filter(regionJudges.values(),
                    j -> s(j, "UserId").equals(userId) && s(j, "RegionId").equals(r.param("regionId"))));
        });
        routes.put("POST /v1/user/limitregion/judgeLimitRegion", r -> {
            String userId = s(user(r), "userId");
            JsonObject judge = r.json().getAsJsonObject();
            judge(regionJudges, userId + "/" + s(judge, "regionId") + "/" + s(judge, "itemId"), judge.get("judge").getAsInt(),
                    obj("RegionId", judge.get("regionId"), "UserId", Integer.valueOf(userId), "ItemId", judge.get("itemId")), "Judge");
            return ok();
        });
        routes.put("GET /v1/client/getPoiJudgeList", r -> {
            JsonArray counts = judgeCounts(seed.getAsJsonArray("poiJudges"), poiJudges.values(),
                    "poiId", r.param("poiId"), "poiId", "judge", "agreed", "disagreed");
            return ok("count", counts.size(), "poiJudgeList", counts);
        });
        routes.put("GET /v1/user/judge/getPoiJudgeByUser", r -> {
            String userId = s(user(r), "userId");
            JsonArray mine = StationService.filter(poiJudges.values(),
                    j -> s(j, "userId").equals(userId) && s(j, "poiId").equals(r.param("poiId")));
            return ok("count", mine.size(), "poiJudgeList", mine);
        });
        routes.put("POST /v1/user/judge/judgePoi", r -> {
            String userId = s(user(r), "userId");
            JsonObject judge = r.json().getAsJsonObject();
            judge(poiJudges, userId + "/" + s(judge, "poiId"), judge.get("judge").getAsInt(),
                    obj("poiId", s(judge, "poiId"), "userId", Integer.valueOf(userId)), "judge");
            return ok();
        });

        // passport
        String passport = "/passport/user/";
        routes.put("GET " + passport + "getCaptcha", r -> {
            String code = String.format("%04d", random.nextInt(10000));
            captchas.put(r.param("identifier"), code);
            Res res = new Res();
            res.contentType = "image/png";
            res.body = StationService.captchaPng(code);
            return res;
        });
        routes.put("POST " + passport + "checkCaptcha", r -> {
            JsonObject in = r.json().getAsJsonObject();
            checkCaptcha(s(in, "identifier"), s(in, "verifyCode"));
            return passportOk(null);
        });
        routes.put("GET " + passport + "checkMobile", r -> {
            if (account(r.param("mobile")) != null) throw new Fail(1006, "手机号已存在!");
            return passportOk(null);
        });
        routes.put("POST " + passport + "sendSms", r -> {
            JsonObject in = r.json().getAsJsonObject();
            String mobile = s(in, "mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(1001, "手机号格式不正确");
            boolean registering = s(in, "type").toLowerCase().contains("register");
            if (registering && account(mobile) != null) throw new Fail(1006, "手机号已存在!");
            if (!registering && account(mobile) == null) throw new Fail(1005, "手机号未注册");
            return sendSms(mobile, s(in, "captcha"));
        });
        // a password retrieved by SMS: the code is sent, checked, then taken with the new password
        routes.put("POST " + passport + "findPasswordBySms", r -> {
            String mobile = s(r.json().getAsJsonObject(), "mobile");
            if (account(mobile) == null) throw new Fail(1005, "手机号未注册");
            return sendSms(mobile, s(r.json().getAsJsonObject(), "captcha"));
        });
        routes.put("POST " + passport + "validateFindPasswordSms", r -> {
            JsonObject in = r.json().getAsJsonObject();
            validSms(s(in, "mobile"), s(in, "smsCode"));
            return passportOk(null);
        });
        routes.put("POST " + passport + "resetPassword", r -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject account = account(s(in, "identifier"));
            if (account == null) throw new Fail(1005, "手机号未注册");
            checkPassword(s(in, "newPassword"));
            checkSms(s(in, "identifier"), s(in, "verifyCode"));
            account.addProperty("password", s(in, "newPassword"));
            return passportOk(null);
        });
        // a password changed by the signed-in account (its token in X-Auth-Token); the answer issues a new token
        routes.put("POST " + passport + "updatePassword", r -> {
            JsonObject in = r.json().getAsJsonObject(), account = null;
            for (JsonObject a : accounts) {
                if (!s(a, "token").isEmpty() && s(a, "token").equals(r.headers.get("x-auth-token"))) account = a;
            }
            if (account == null) throw new Fail(1002, "登录已失效，请重新登录");
            if (!s(account, "password").equals(s(in, "oldPassword"))) throw new Fail(1002, "原密码错误");
            checkPassword(s(in, "newPassword"));
            account.addProperty("password", s(in, "newPassword"));
            return passportOk(account);
        });
        routes.put("POST " + passport + "mobileRegister", r -> {
            JsonObject in = r.json().getAsJsonObject();
            String mobile = s(in, "mobile");
            if (account(mobile) != null) throw new Fail(1006, "手机号已存在!");
            checkPassword(s(in, "password"));
            checkSms(mobile, s(in, "smsCode"));
            JsonObject account = obj("mobile", mobile, "password", s(in, "password"),
                    "nickname", mobile.substring(0, 3) + "****" + mobile.substring(7), "userId", String.valueOf(9000001 + accounts.size()));
            accounts.add(account);
            return passportOk(account);
        });
        routes.put("POST " + passport + "login", r -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject account = null;
            for (JsonObject a : accounts) {
                boolean byToken = !s(in, "token").isEmpty() && s(in, "token").equals(s(a, "token"));
                if (byToken || s(a, "mobile").equals(s(in, "loginName")) && s(a, "password").equals(s(in, "password"))) account = a;
            }
            if (account == null) throw new Fail(1002, s(in, "token").isEmpty() ? "用户名或密码错误" : "登录已失效，请重新登录");
            return passportOk(account);
        });
        routes.put("POST " + passport + "quickLogin", r -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject account = account(s(in, "mobile"));
            if (account == null) throw new Fail(1005, "手机号未注册");
            checkSms(s(in, "mobile"), s(in, "smsCode"));
            return passportOk(account);
        });
    }

    // ---------------------------------------------------------------- online configuration

    private Res onlineConfig(Req r) {
        project(r.param("projectName"));
        JsonObject module = seed.getAsJsonObject("modules").getAsJsonObject(r.param("moduleName"));
        if (module == null) throw new Fail(1003, "模块不存在");
        if (!module.has("urls")) {
            return ok("projectName", r.param("projectName"), "version", s(module, "version"), "detailed", module.get("detailed"));
        }
        JsonArray infos = new JsonArray();
        for (Map.Entry<String, JsonElement> url : module.getAsJsonObject("urls").entrySet()) {
            infos.add(obj("type_name", url.getKey(), "url", r.self + url.getValue().getAsString(), "useState", "1", "apikey", "",
                    "password", "", "userName", "", "daylyMonthlyType", "", "extraParamString", "", "accountKey", "", "signKeyType", ""));
        }
        JsonArray detailed = new JsonArray();
        detailed.add(obj("signkeyInfos", new JsonArray(), "infos", infos));
        return ok("projectName", r.param("projectName"), "version", s(module, "version"), "detailed", detailed);
    }

    private JsonObject project(String projectName) {
        for (JsonObject p : list(seed.getAsJsonArray("projects"))) {
            if (s(p, "projectName").equals(projectName)) return p;
        }
        throw new Fail(1002, "项目不存在");
    }

    // ---------------------------------------------------------------- accounts and signatures

    private Res thirdPartyLogin(Req r) {
        checkApiSign(r);
        String type = r.param("identityType"), identifier = r.param("identifier"), key = identity(r);
        if (type.equals("mapbar") && account(identifier) == null) throw new Fail(1005, "账号不存在");
        JsonObject user = users.get(key);
        if (user == null) {
            JsonObject given = r.param("user").isEmpty() ? new JsonObject() : JsonParser.parseString(r.param("user")).getAsJsonObject();
            String nickName = s(given, "nickName").isEmpty() ? identifier : s(given, "nickName");
            user = obj("userId", String.valueOf(nextUserId++), "identityType", type, "identifier", identifier, "baseInfo",
                    obj("nickName", nickName, "iconUrl", "", "sex", s(given, "sex"), "birthday", s(given, "birthday"),
                            "email", s(given, "email"), "updateTime", seconds()));
            users.put(key, user);
            bindNames.put(key, nickName);
            usersById.put(s(user, "userId"), user);
        }
        // each login issues a new credential; a session signed with the old one is refused from then on
        user.addProperty("credential", UUID.randomUUID().toString().replace("-", ""));
        JsonObject userInfo = obj("baseInfo", user.get("baseInfo"), "expandInfo", obj("bandInfo", bindings(user)));
        return ok("data", obj("credential", s(user, "credential"), "userId", Integer.valueOf(s(user, "userId")), "userInfo", userInfo));
    }

    /** An api-key request (path?apikey=&timestamp=&apisecret=), signed with the secret of the project the key names. */
    private void checkApiSign(Req r) {
        JsonObject project = null;
        for (JsonObject p : list(seed.getAsJsonArray("projects"))) {
            if (s(p, "apiKey").equals(r.param("apikey"))) project = p;
        }
        String path = r.path.substring(3).toLowerCase();
        if (project == null || !md5(path + "?apikey=" + r.param("apikey") + "&timestamp=" + r.param("timestamp")
                + "&apisecret=" + s(project, "apiSecret")).equals(r.param("sign"))) {
            throw new Fail(1011, "签名不通过");
        }
        checkTime(r);
    }

    /** The identity a request names (identityType:identifier), by which users log in and are bound. */
    private static String identity(Req r) {
        if (r.param("identityType").isEmpty() || r.param("identifier").isEmpty()) throw new Fail(1001, "参数错误");
        return r.param("identityType") + ":" + r.param("identifier");
    }

    /** The identities bound to a user: bandInfo of the login, authList of getUserBindInfo. */
    private JsonArray bindings(JsonObject user) {
        JsonArray bound = new JsonArray();
        users.forEach((key, u) -> {
            String[] id = key.split(":", 2);
            if (u == user) bound.add(obj("identityType", id[0], "identifier", id[1], "name", bindNames.getOrDefault(key, "")));
        });
        return bound;
    }

    /** The user whose credential signs this request (path?userId=&timestamp=&token=). */
    private JsonObject user(Req r) {
        JsonObject user = usersById.get(r.param("userId"));
        String path = r.path.substring(3).toLowerCase();
        if (user == null || !md5(path + "?userId=" + r.param("userId") + "&timestamp=" + r.param("timestamp")
                + "&token=" + s(user, "credential")).equals(r.param("sign"))) {
            throw new Fail(1011, "签名不通过");
        }
        checkTime(r);
        return user;
    }

    private void checkTime(Req r) {
        String timestamp = r.param("timestamp");
        if (!timestamp.matches("\\d+") || Math.abs(seconds() - Long.parseLong(timestamp)) > seed.get("signWindowSeconds").getAsLong()) {
            throw new Fail(1012, "非法时间");
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject account(String mobile) {
        for (JsonObject a : accounts) {
            if (s(a, "mobile").equals(mobile)) return a;
        }
        return null;
    }

    private void checkCaptcha(String identifier, String code) {
        if (code.isEmpty() || !code.equals(captchas.get(identifier))) throw new Fail(1003, "图形验证码错误");
    }

    /** Sends a new SMS code to a phone once the captcha shown for it is entered; the captcha is then used up. */
    private Res sendSms(String mobile, String captcha) {
        checkCaptcha(mobile, captcha);
        captchas.remove(mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis() + seed.get("codeMinutes").getAsLong() * 60000)});
        System.out.println("[navigation stand-in] SMS to " + mobile + ": 验证码 " + code);
        return passportOk(null);
    }

    private void validSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new Fail(1004, "短信验证码错误");
        }
    }

    /** A valid SMS code, used up by the request it authorises. */
    private void checkSms(String mobile, String code) {
        validSms(mobile, code);
        smsCodes.remove(mobile);
    }

    /** 6-10 letters and digits, not all of one kind. */
    private static void checkPassword(String password) {
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$")) throw new Fail(1001, "密码格式不正确");
    }

    /** A passport answer (code 200); an account answer issues a new token. */
    private Res passportOk(JsonObject account) {
        JsonObject body = obj("code", 200, "message", "成功");
        if (account != null) {
            account.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            body.add("data", obj("token", s(account, "token"), "userId", s(account, "userId"), "mobile", s(account, "mobile"),
                    "nickname", s(account, "nickname"), "product", "", "photo", "", "gender", 0));
        }
        return Res.json(200, body);
    }

    // ---------------------------------------------------------------- synced records and reports

    private Map<Integer, JsonObject> history(JsonObject user, String type) {
        return history.computeIfAbsent(s(user, "userId") + "/" + type, key -> new LinkedHashMap<>());
    }

    /** addHistory and updateHistory: the record as the client sends it (historyType, hash, datetime, data). */
    private Res saveHistory(Req r, boolean add) {
        JsonObject user = user(r);
        JsonObject in = r.json().getAsJsonObject();
        Map<Integer, JsonObject> records = history(user, s(in, "historyType"));
        int hash = in.get("hash").getAsInt();
        if (!add && !records.containsKey(hash)) throw new Fail(1013, "历史记录不存在");
        records.put(hash, obj("hash", hash, "datetime", in.has("datetime") ? in.get("datetime").getAsLong() : seconds(), "data", in.get("data")));
        return ok("hash", hash, "historyType", in.get("historyType").getAsInt(), "timestamp", seconds(), "history", in);
    }

    private Res reportAccident(Req r) throws Exception {
        JsonObject user = user(r);
        JsonObject accident = JsonParser.parseString(r.param("accident")).getAsJsonObject();
        int id = nextAccidentId++;
        long now = seconds();
        Part picture = r.parts.get("filename");
        if (picture != null) accident.addProperty("Picture", store(r, "accident" + id, picture.data));
        StationService.set(accident, "Id", id, "UserId", Integer.valueOf(s(user, "userId")), "Status", 0, "CreatedAt", now, "UpdatedAt", now);
        accidents.add(accident);
        return ok("accident", accident);
    }

    private Res saveCarIcon(Req r, boolean add) {
        String userId = s(user(r), "userId");
        Part image = r.parts.get("caricon");
        if (image == null) throw new Fail(1001, "参数错误");
        JsonObject icon = null;
        for (JsonObject i : carIcons) {
            if (s(i, "userId").equals(userId) && s(i, "fileName").equals(image.fileName)) icon = i;
        }
        if (!add && icon == null) throw new Fail(1013, "车标不存在");
        if (add) {
            icon = obj("carIconId", nextCarIconId++, "userId", userId, "fileName", image.fileName);
            carIcons.add(icon);
        }
        icon.addProperty("updateTime", seconds());
        icon.addProperty("carIconURL", store(r, "caricon" + s(icon, "carIconId"), image.data));
        return ok("customCarIcon", carIconView(icon));
    }

    private static JsonObject carIconView(JsonObject icon) {
        return obj("carIconId", icon.get("carIconId"), "carIconURL", s(icon, "carIconURL"), "updateTime", icon.get("updateTime"));
    }

    /** Keeps an uploaded file under a name; returns the URL it is served at. */
    private String store(Req r, String name, byte[] data) {
        files.put(name, data);
        return r.self + "/v1/file?name=" + name;
    }

    private static Res file(byte[] data) {
        if (data == null) return Res.json(404, refusal(404, "文件不存在"));
        Res res = new Res();
        res.contentType = "image/jpeg";
        res.body = data;
        return res;
    }

    /**
     * A user's ETC bills, newest first, created within startTime..endTime (seconds; 0 for all) and of
     * the car that plate names: its plate number, or the hash of the user's synced car (history type 500).
     */
    private List<JsonObject> etcBills(JsonObject user, Req r) {
        long from = Long.parseLong(r.param("startTime")), to = Long.parseLong(r.param("endTime"));
        String plate = r.param("plate");
        JsonObject car = plate.matches("-?\\d+") ? history(user, "500").get(Integer.valueOf(plate)) : null;
        if (car != null) plate = s(car.getAsJsonObject("data"), "plateCity") + s(car.getAsJsonObject("data"), "plateNumber");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bill : etcBills) {
            long at = bill.get("CreatedAt").getAsLong();
            if (s(bill, "CreatedBy").equals(s(user, "userId")) && (plate.isEmpty() || s(bill, "Plate").equals(plate))
                    && (to == 0 || at >= from && at <= to)) {
                mine.add(0, bill);
            }
        }
        return mine;
    }

    /** addEtcBill (the bill at a navigation's end) and updateEtcBill (its actual cost and contact), with an optional part "picture". */
    private Res saveEtcBill(Req r, boolean add) {
        String userId = s(user(r), "userId");
        JsonObject in = JsonParser.parseString(r.param("bill")).getAsJsonObject(), bill = in;
        long now = seconds();
        if (add) {
            int id = nextEtcBillId++;
            StationService.set(bill, "ID", id, "Eid", "ETC" + id, "CreatedBy", Integer.valueOf(userId), "CreatedAt", now);
            etcBills.add(bill);
        } else {
            bill = null;
            for (JsonObject b : etcBills) {
                if (s(b, "CreatedBy").equals(userId) && s(b, "Eid").equals(s(in, "Eid"))) bill = b;
            }
            if (bill == null) throw new Fail(1013, "账单不存在");
            StationService.set(bill, "ActualCost", in.get("ActualCost"), "Contact", in.get("Contact"));
        }
        Part picture = r.parts.get("picture");
        if (picture != null) bill.addProperty("Picture", store(r, "etc" + s(bill, "ID"), picture.data));
        bill.addProperty("UpdatedAt", now);
        return ok("etcBill", bill);
    }

    /** A page of rows by the pagenum and pagesize the app sends. */
    private static JsonArray page(List<JsonObject> rows, Req r) {
        int size = Math.max(1, Integer.parseInt(r.param("pagesize"))), page = Math.max(1, Integer.parseInt(r.param("pagenum")));
        JsonArray out = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)).forEach(out::add);
        return out;
    }

    /** Whether a track's point (x, y in 1e-5 degrees) lies within the seed's match radius of "lon,lat" (same unit); no place matches all. */
    private boolean near(JsonObject point, String lonLat) {
        String[] at = lonLat.split(",");
        if (at.length != 2) return true;
        return distance(point.get("y").getAsInt() / 1e5, point.get("x").getAsInt() / 1e5, Double.parseDouble(at[1]) / 1e5,
                Double.parseDouble(at[0]) / 1e5) <= seed.get("trackMatchKm").getAsDouble();
    }

    /** Whether version a (dotted numbers) is newer than b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c > 0;
        }
        return false;
    }

    private List<JsonObject> accidents(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : accidents) {
            if (s(a, "UserId").equals(s(user, "userId"))) mine.add(a);
        }
        return mine;
    }

    // ---------------------------------------------------------------- truck restrictions

    /** The 3-limit partitions with a restriction within `distance` km of the WKT point. */
    private Res limit3Partitions(Req r) {
        Matcher point = Pattern.compile("POINT\\s*\\(\\s*([-\\d.]+)\\s+([-\\d.]+)\\s*\\)").matcher(r.param("wkt"));
        if (!point.find()) return Res.json(400, obj("code", "1001", "message", "参数错误"));
        double lon = Double.parseDouble(point.group(1)), lat = Double.parseDouble(point.group(2));
        double km = Double.parseDouble(r.param("distance"));
        JsonArray partitions = StationService.filter(seed.getAsJsonArray("limit3Partitions"), p -> {
            for (JsonElement location : p.getAsJsonArray("location")) {
                JsonArray at = location.getAsJsonObject().getAsJsonObject("geometry").getAsJsonArray("coordinates");
                if (distance(lat, lon, at.get(1).getAsDouble(), at.get(0).getAsDouble()) <= km) return true;
            }
            return false;
        });
        return Res.json(200, obj("code", "0", "message", "success", "data", obj("partitionData", partitions)));
    }

    /** The seeded weather cities whose bounds [west, south, east, north] hold the request's lng and lat. */
    private JsonArray weatherAt(Req r) {
        double lng = Double.parseDouble(r.param("lng")), lat = Double.parseDouble(r.param("lat"));
        return StationService.filter(seed.getAsJsonArray("weather"), city -> {
            JsonArray b = city.getAsJsonArray("bounds");
            return lng >= b.get(0).getAsDouble() && lat >= b.get(1).getAsDouble() && lng <= b.get(2).getAsDouble() && lat <= b.get(3).getAsDouble();
        });
    }

    /** The regions under and including region whose names hold the keywords, as suggestions (SuggestQueryResponse's pois). */
    private static void regionsNamed(JsonObject region, String keywords, JsonArray into) {
        if (s(region, "name").contains(keywords)) {
            JsonArray centre = region.getAsJsonArray("centre");
            into.add(obj("name", s(region, "name"), "type", "行政区划",
                    "location", centre.get(0).getAsString() + "," + centre.get(1).getAsString()));
        }
        if (region.has("children")) {
            for (JsonObject child : list(region.getAsJsonArray("children"))) regionsNamed(child, keywords, into);
        }
    }

    /** A user's judge (1 agree, -1 disagree, 0 withdraws it) of a restriction entry or POI. */
    private static void judge(Map<String, JsonObject> judges, String key, int judge, JsonObject row, String judgeKey) {
        if (judge == 0) {
            judges.remove(key);
        } else {
            row.addProperty(judgeKey, judge);
            judges.put(key, row);
        }
    }

    /** The seed's agree/disagree counts of the entries under one id, plus the users' judges. */
    private static JsonArray judgeCounts(JsonArray base, Iterable<JsonObject> judges, String idKey, String id, String itemKey,
                                         String judgeKey, String agreedKey, String disagreedKey) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject row : list(base)) {
            if (s(row, idKey).equals(id)) counts.put(s(row, itemKey), row.deepCopy());
        }
        for (JsonObject j : judges) {
            if (!s(j, idKey).equals(id)) continue;
            JsonObject row = counts.computeIfAbsent(s(j, itemKey), item -> {
                JsonObject fresh = obj(agreedKey, 0, disagreedKey, 0);
                fresh.add(idKey, j.get(idKey));
                fresh.add(itemKey, j.get(itemKey));
                return fresh;
            });
            String key = j.get(judgeKey).getAsInt() > 0 ? agreedKey : disagreedKey;
            row.addProperty(key, row.get(key).getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        counts.values().forEach(out::add);
        return out;
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** What the phone of a passport account is shown, for a reader of the stand-in: the captcha image's code, and the last SMS code. */
    public synchronized String captcha(String identifier) {
        return captchas.get(identifier);
    }

    public synchronized String sms(String mobile) {
        return smsCodes.containsKey(mobile) ? smsCodes.get(mobile)[0] : null;
    }

    /** What the app has uploaded, for a reader of the stand-in: one user's record of a history type, or null. */
    public synchronized JsonObject record(String userId, int historyType, int hash) {
        return history.getOrDefault(userId + "/" + historyType, new HashMap<>()).get(hash);
    }
}
