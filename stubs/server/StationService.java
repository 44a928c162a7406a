/*
 * Stand-in for the station app's business server: the work behind the paths of ApiServices
 * (accounts and login, SMS-style codes, dictionaries and common data, work orders from
 * application to dispatch and repair, files, messages and notices, vehicle, parts and feedback
 * queries) and the partner fault service, done on its own data. It starts from the seed file
 * (stubs/server/station-seed.json) and the files it names (stubs/server/files: installation
 * packages, guide books, equipment media, photos) and keeps what the app changes in memory.
 * Answers have the JSON shapes the app's beans and callbacks parse; errors come as the server
 * sends them: a business error as HTTP 500 with {"errorMsg": ...}, a missing or expired session
 * as HTTP 401. StationServer is the HTTP side.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import server.StationServer.Part;
import server.StationServer.Req;
import server.StationServer.Res;

public class StationService {

    // work order states (dictionary 1215) and the yes/no codes (dictionary 1004)
    static final int SAVED = 12151001, ACCEPTED = 12151002, DISPATCHED = 12151006, DEPARTED = 12151007,
            ARRIVED = 12151008, REPAIRING = 12151009, FINISHED = 12151010, REJECTED = 12151012;
    static final int YES = 10041001, NO = 10041002;
    // feedback states (dictionary 9038): saved, submitted
    static final int ADVICE_SAVED = 90381001, ADVICE_SUBMITTED = 90381002;

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    private static class Route {
        String method;
        String[] segments;
        boolean partner;
        boolean open;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    private final JsonObject seed;
    private final JsonObject station;
    private final Path dir;
    private final List<JsonObject> accounts, orders, messages, notices, advices = new ArrayList<>();
    private final List<JsonObject> files = new ArrayList<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Set<String> privacyAgreed = new HashSet<>();
    private final Map<String, Map<Integer, JsonObject>> points = new HashMap<>();
    private final Map<String, JsonObject> conversations = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;

    public StationService(JsonObject seed, Path dir) throws IOException {
        this.seed = seed;
        this.dir = dir.toAbsolutePath().normalize();
        station = seed.getAsJsonObject("station");
        accounts = list(seed.getAsJsonArray("accounts"));
        orders = list(seed.getAsJsonArray("orders"));
        messages = list(seed.getAsJsonArray("messages"));
        notices = list(seed.getAsJsonArray("notices"));
        for (JsonObject f : list(seed.getAsJsonArray("files"))) {
            files.add(f);
            fileData.put(s(f, "file_upload_info_id"), Files.readAllBytes(dir.resolve(s(f, "path"))));
        }
        for (Map.Entry<String, JsonElement> track : seed.getAsJsonObject("points").entrySet()) {
            for (JsonObject p : list(track.getValue().getAsJsonArray())) {
                points.computeIfAbsent(track.getKey(), k -> new HashMap<>()).put(Integer.parseInt(s(p, "index")), p);
            }
        }
        registerRoutes();
    }

    // ---------------------------------------------------------------- routing and sessions

    private void on(String method, String path, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.partner = path.startsWith("/prod-api/");
        // the file service's reads come from other hosts (dms.host.example, files.example) that carry no session
        route.open = path.contains("/interAspect") || path.startsWith("/dmscloud.file/file/billFiles");
        route.segments = path.substring(1).split("/", -1);
        route.handler = handler;
        routes.add(route);
    }

    private void open(String method, String path, Handler handler) {
        on(method, path, handler);
        routes.get(routes.size() - 1).open = true;
    }

    public synchronized Res handle(Req r) {
        JsonObject hosts = seed.getAsJsonObject("hosts");
        boolean partnerHost = contains(hosts.getAsJsonArray("partner"), r.host);
        boolean apiHost = contains(hosts.getAsJsonArray("api"), r.host) || r.host.startsWith("127.0.0.1:")
                || r.host.startsWith("localhost:");
        if (!partnerHost && !apiHost) {
            return Res.json(502, error("the stand-in does not serve " + r.host));
        }
        String[] segments = r.path.substring(1).split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.partner != partnerHost || !bind(route.segments, segments, r)) {
                continue;
            }
            if (!route.open && !route.partner) {
                String[] session = sessions.get(r.cookies.getOrDefault("jwt", ""));
                if (session == null || Long.parseLong(session[1]) < System.currentTimeMillis()) {
                    return Res.json(401, error("用户登录超时，请重新登录"));
                }
                session[1] = String.valueOf(System.currentTimeMillis() + seed.get("sessionMinutes").getAsLong() * 60000);
                r.user = account(session[0]);
            }
            try {
                return route.handler.handle(r);
            } catch (Failure f) {
                return Res.json(500, error(f.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                return Res.json(500, error("服务器内部错误: " + e));
            }
        }
        return Res.json(404, error("no such path: " + r.path));
    }

    private static boolean bind(String[] pattern, String[] path, Req r) {
        if (pattern.length != path.length) return false;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                vars.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return false;
            }
        }
        r.vars.putAll(vars);
        return true;
    }

    /** Ends every session, as when the server's sessions time out. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** The last SMS code the stand-in sent to a phone (it also prints each one), or null. */
    public synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** The text of the last image code issued under a uuid, as a reader of the picture sees it. */
    public synchronized String captchaText(String uuid) {
        return captchas.get(uuid);
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** Makes a release of the seed's appReleases the one the version query names, as when the station publishes it. */
    public synchronized void releaseAppVersion(String version) {
        seed.addProperty("appVersion", version);
    }

    static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    static JsonObject error(String message) {
        return obj("success", false, "errorMsg", message, "errMsg", message);
    }

    private static Res json(Object value) {
        return Res.json(200, value);
    }

    // ---------------------------------------------------------------- the routes

    private void registerRoutes() {
        String basedata = "/dmscloud.basedata", svc = "/dmscloud.service", file = "/dmscloud.file/file";
        String order = svc + "/order/service", repair = svc + "/app-repair-order", individual = svc + "/individual";

        // login, account and codes
        open("POST", basedata + "/login/appLogin", this::login);
        open("POST", basedata + "/login/interface/privacyProtocolVerification", r ->
                Res.text(privacyAgreed.contains(privacyKey(r.param("username"), r.param("uuid"))) ? "" + YES : "" + NO));
        open("GET", basedata + "/login/code", r -> captcha());
        open("GET", basedata + "/login/findAppVersion", r -> json(first(seed.getAsJsonArray("appReleases"),
                v -> s(v, "VERSION").equals(seed.get("appVersion").getAsString()), "版本不存在")));
        on("GET", basedata + "/login/updateAppPushClientId", r -> {
            r.user.addProperty("clientId", r.param("clientId"));
            return Res.text("true");
        });
        on("GET", basedata + "/login/getKnowledgePlat", r -> Res.text(seed.get("knowledgeUrl").getAsString()));
        on("GET", basedata + "/dicts", r -> json(seed.get("dicts")));
        on("GET", basedata + "/dicts/{type}", r -> json(dict(r.vars.get("type"))));
        on("GET", "/dmscloud.interfacePlatform/interface/accountSync/getExternal", r -> {
            JsonObject a = account(r.param("USER_CODE"));
            if (a == null) throw new Failure("错误原因:账号不存在!");
            return json(obj("USER_CODE", s(a, "userCode"), "EMPLOYEE_NAME", s(a, "userName"), "MOBILE", s(a, "mobile"),
                    "DEALER_CODE", s(a, "dealerCode"), "DEALER_NAME", s(a, "dealerName")));
        });
        on("GET", basedata + "/commonDatas", r -> json(obj("userInfo", userInfo(r.user), "systemParam", "")));
        on("GET", basedata + "/basedata/authorization/checkOldPwd/aes", r ->
                Res.text(String.valueOf(r.user != null && s(r.user, "password").equals(aes(false, r.param("oldpwd"))))));
        on("GET", basedata + "/basedata/users/validateUserInfo/interAspect", r -> {
            accountWithMobile(r.param("userCode"), r.param("mobile"));
            return Res.text("true");
        });
        on("GET", svc + "/shortMessage/sendForgetPwdMessageByUserCode/interAspect", r -> {
            accountWithMobile(r.param("userCode"), r.param("phone"));
            return sendCode(r.param("phone"));
        });
        on("GET", svc + "/shortMessage/sendForgetPwdMessage/interAspect", r -> sendCode(r.param("phone")));
        on("GET", svc + "/shortMessage/CheckSmsVertifyCode/interAspect", r -> {
            checkCode(r.param("phone"), r.param("inputVcode"));
            return Res.text("true");
        });
        on("PUT", basedata + "/basedata/users/changePasswordForApp/interAspect", this::changePassword);
        on("GET", svc + "/mine/queryuserinfo", r -> json(mineUser(accountBy("employeeId", r.param("employeeId")))));
        on("PUT", svc + "/mine/updateuserinfo", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (!isVerified(s(body, "newPhone"))) throw new Failure("错误原因:请先验证新手机号!");
            accountBy("employeeId", s(body, "empId")).addProperty("mobile", s(body, "newPhone"));
            return Res.text("true");
        });
        String untie = svc + "/removeServiceBind";
        on("GET", untie + "/queryuserinfo/interAspect", r -> {
            JsonObject a = accountWithPassword(r.param("userCode"), r.param("password"));
            return json(obj("PASSWORD", "", "DEALER_NAME", s(a, "dealerName"), "DEALER_CODE", s(a, "dealerCode"),
                    "EMPLOYEE_NAME", s(a, "userName")));
        });
        on("GET", untie + "/validateUserInfo/interAspect", r -> {
            accountWithPassword(r.param("userCode"), r.param("passWord"));
            accountWithMobile(r.param("userCode"), r.param("mobile"));
            return Res.text("true");
        });
        on("GET", untie + "/SendSmsVCodeForQPRemove/interAspect", r -> {
            accountWithMobile(r.param("userCode"), r.param("phone"));
            return sendCode(r.param("phone"));
        });
        on("GET", untie + "/CheckVertifyCodeInfo/interAspect", r -> {
            JsonObject a = accountWithMobile(r.param("userCode"), r.param("phone"));
            if (!s(a, "certificateId").equalsIgnoreCase(r.param("certificateId"))) throw new Failure("错误原因:资质编号不正确!");
            checkCode(r.param("phone"), r.param("inputVcode"));
            verified.put("untie:" + s(a, "userCode"), System.currentTimeMillis() + minutes("codeMinutes"));
            return Res.text("true");
        });
        on("GET", untie + "/unBindServiceInfo/interAspect", r -> {
            JsonObject a = accountWithPassword(r.param("userCode"), r.param("password"));
            if (!isVerified("untie:" + s(a, "userCode"))) throw new Failure("错误原因:请先完成短信验证!");
            a.addProperty("dealerCode", "");
            a.addProperty("dealerName", "");
            return Res.text("true");
        });

        // home
        on("GET", svc + "/app-repair-order/getAppPackageName", r -> json(seed.get("illegalApps")));
        on("POST", repair + "/saveIllegalApps", r -> {
            reports.add(obj("userCode", s(r.user, "userCode"), "report", r.json(), "time", now()));
            return Res.text("保存成功");
        });
        on("GET", svc + "/VinMarry/queryMarryUnSureListForApp", r -> json(filter(seed.getAsJsonArray("marries"),
                m -> s(m, "STATION_DEALER_CODE").equals(dealer(r)) && m.get("STATION_STATUS").getAsInt() == NO
                        && (r.param("MARRY_ID").isEmpty() || s(m, "ID").equals(r.param("MARRY_ID"))))));
        on("GET", svc + "/VinMarry/vinMarrySureForApp", r -> {
            JsonObject marry = first(seed.getAsJsonArray("marries"), m -> s(m, "ID").equals(r.param("ID")), "结亲信息不存在");
            marry.addProperty("STATION_STATUS", YES);
            marry.addProperty("STATION_STATUS_NAME", "已确认");
            return Res.text("true");
        });

        // work orders: application
        on("GET", order + "/getVinInfo/{vin}", r -> json(warrantDay(vehicle(r.vars.get("vin")))));
        on("GET", order + "/getStationInfo", r -> json(obj("SELF_INSURANCE_STATION", s(station, "selfInsuranceStation"),
                "DEALER_CODE", dealer(r))));
        on("GET", order + "/checkVehicleIsCanCreateBySelfDealer", r -> Res.text(check(r.param("vin"), "selfDealer")));
        on("GET", order + "/checkVehicleIsCanCreateByDealer", r -> Res.text(check(r.param("vin"), "charge")));
        on("GET", order + "/checkVehicleIsSecondCar", r -> Res.text(check(r.param("vin"), "secondCar")));
        on("GET", order + "/queryVehicleFaultData/{vin}", r -> json(byVin("faults", vehicle(r.vars.get("vin")))));
        on("GET", order + "/getRepairGuidePicInfo", r -> json(filter(seed.getAsJsonArray("repairGuidePics"),
                p -> s(p, "SPN").equals(r.param("SPN")) && s(p, "FMI").equals(r.param("FMI")))));
        on("GET", "/dmscloud.dlr/order/service/searchActivityList", r -> page(activities(s(vehicle(r.param("vin")), "VIN"),
                r.param("bussinessType")), r, "rows"));
        on("GET", svc + "/order/maintenanceFund/queryMaintenanceFundApplyNoByVin", r -> json(byVin("funds", vehicle(r.param("VIN")))));
        on("POST", order + "/addServiceOrderSaveForApp", this::saveOrder);

        // work orders: lists, detail and dispatch
        on("GET", order + "/queryServiceWorkerOrderForApp", r -> page(orders(r, o -> in(o, SAVED, ACCEPTED, DISPATCHED)), r, "orderList"));
        on("GET", order + "/queryServiceAssignOrderForApp", r -> page(orders(r, o -> r.param("flag").isEmpty()
                ? r.param("status").isEmpty() || s(o, "STATUS").equals(r.param("status"))
                : in(o, DISPATCHED, DEPARTED, ARRIVED, REPAIRING) && mine(o, r.user)), r, "orderList"));
        on("GET", order + "/queryServiceWorkerOrderByIdForApp", r -> json(dispatchView(order(r.param("roId"), r))));
        on("GET", order + "/queryServiceAssignOrderForAppById", r -> json(warrantDay(order(r.param("roId"), r))));
        on("GET", order + "/{RO_ID}/receptServiceOrder", r -> {
            JsonObject o = order(r.vars.get("RO_ID"), r);
            if (!in(o, SAVED) || !(in(o, "FROM_TYPE", 80581001, 80581003))) throw new Failure("工单状态已变更，无法接单");
            set(o, "STATUS", ACCEPTED, "RECEPT_DATE", now());
            return Res.text("true");
        });
        on("GET", order + "/rejectServiceOrder", r -> {
            JsonObject o = order(r.param("roId"), r);
            if (!in(o, SAVED, ACCEPTED)) throw new Failure("工单状态已变更，无法拒绝");
            if (!dict("1225").toString().contains("\"code_id\":" + r.param("rejectType") + ",")) throw new Failure("拒绝类型错误");
            set(o, "STATUS", REJECTED, "REJECT_TYPE", num(r.param("rejectType")), "REMARK", r.param("remark"));
            return Res.text("true");
        });
        on("POST", order + "/addFollowOrderSave", this::dispatch);
        on("GET", order + "/searchSvrCarList", r -> json(filter(seed.getAsJsonArray("serviceCars"), c -> s(c, "DEALER_CODE").equals(dealer(r)))));
        on("GET", order + "/searchRepairUserList", r -> {
            List<String> notIn = List.of(r.param("notIn").split(","));
            JsonArray staff = new JsonArray();
            for (JsonObject a : accounts) {
                if (a.get("repair").getAsBoolean() && s(a, "dealerCode").equals(dealer(r)) && !notIn.contains(s(a, "userCode"))) {
                    staff.add(obj("DEALER_CODE", s(a, "dealerCode"), "EMP_ID", s(a, "employeeId"), "EMPLOYEE_NAME", s(a, "userName"),
                            "EMPLOYEE_REPAIR", "维修技师", "MOBILE", s(a, "mobile"), "USER_CODE", s(a, "userCode"), "USER_STATUS", 1));
                }
            }
            return json(staff);
        });
        on("GET", order + "/checkServiceActivityStatus", r -> {
            JsonObject o = order(r.param("roId"), r);
            return Res.text(activities(s(o, "VIN"), "").isEmpty() || !s(o, "activityId").isEmpty() ? "noActivity" : "doActivity");
        });
        on("POST", svc + "/activity/serviceActivity/activityTrack/rejectRecord", r -> {
            JsonObject body = r.json().getAsJsonObject();
            set(order(s(body, "RO_ID"), r), "ACTIVITY_REJECT_REASON", s(body, "REJECT_REASON"));
            return json(obj("msg", "不参加活动原因已保存"));
        });
        on("GET", order + "/stationIsCustomerCare", r -> json(obj("isCustomerCare", order(r.param("roId"), r).get("RO_TYPE").getAsInt() == 12121007)));
        on("GET", order + "/stationIsCustomerCare2", r -> json(obj("isCustomerCare", station.get("customerCare").getAsBoolean())));

        // repair steps
        on("POST", repair + "/start", r -> step(r, DEPARTED, "GO_DATE", "出发成功", DISPATCHED));
        on("POST", repair + "/arrive", r -> step(r, ARRIVED, "ARRIVE_DATE", "到达成功", DEPARTED));
        on("POST", repair + "/startRepair", r -> step(r, REPAIRING, "STARTED_DATE", "开始维修成功", ARRIVED, DISPATCHED));
        on("POST", repair + "/finish", r -> step(r, FINISHED, "FINISHED_DATE", "维修完成", REPAIRING));
        on("GET", individual + "/pauseRepair", r -> pause(r, "PAUSE_REPAIR", YES, "暂停维修"));
        on("GET", individual + "/resumeRepair", r -> pause(r, "PAUSE_REPAIR", NO, "恢复维修"));
        on("GET", individual + "/pauseVideo", r -> pause(r, "PAUSE_VIDEO", YES, "暂停录像"));
        on("GET", individual + "/resumeVideo", r -> pause(r, "PAUSE_VIDEO", NO, "恢复录像"));
        on("GET", individual + "/getValidEquipmentByDealerCode", r -> {
            JsonArray free = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("equipments")) {
                if (boundOrder(e.getAsString()) == null) free.add(e);
            }
            return json(free);
        });
        on("GET", individual + "/checkScanEquipment", r -> {
            String no = r.param("equipmentNo");
            boolean known = seed.getAsJsonArray("equipments").contains(new JsonPrimitive(no));
            return json(known && boundOrder(no) == null ? obj("code", "1", "msg", "设备可用")
                    : obj("code", "0", "msg", known ? "设备已绑定其他工单" : "设备不属于本服务站"));
        });
        on("GET", individual + "/needBind", r -> {
            JsonObject o = orderBy("RO_NO", r.param("roNo"), r);
            boolean need = in(o, "IS_OUT", YES) && s(o, "EQUIPMENT_NO").isEmpty() && !seed.getAsJsonArray("equipments").isEmpty();
            return json(need ? obj("code", "1", "msg", "外出救援请先绑定设备") : obj("code", "0", "msg", ""));
        });
        on("POST", individual + "/bindRepair", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject o = orderBy("RO_NO", s(body, "roNo"), r);
            String no = s(body, "equipmentNo");
            if (!seed.getAsJsonArray("equipments").contains(new JsonPrimitive(no)) || boundOrder(no) != null) {
                return json(obj("code", "0", "msg", "设备不可绑定"));
            }
            set(o, "EQUIPMENT_NO", no);
            return json(obj("code", "1", "msg", "绑定成功"));
        });
        on("GET", individual + "/getEquipments", r -> {
            JsonObject o = orderBy("RO_NO", r.param("roNo"), r);
            JsonArray bound = new JsonArray();
            if (!s(o, "EQUIPMENT_NO").isEmpty()) bound.add(s(o, "EQUIPMENT_NO"));
            return json(bound);
        });
        on("GET", individual + "/getUrlToken", r -> {
            String token = UUID.randomUUID().toString();
            verified.put("equipment:" + token, System.currentTimeMillis() + minutes("sessionMinutes"));
            return json(obj("auth", token, "timestamp", String.valueOf(now())));
        });
        on("GET", individual + "/getImages", r -> json(equipmentMedia(r, "images")));
        on("GET", individual + "/getVideos", r -> json(equipmentMedia(r, "videos")));
        on("GET", individual + "/getLocationForBMap", r -> {
            JsonObject track = track(orderBy("RO_NO", r.param("roNo"), r));
            JsonArray list = new JsonArray();
            for (JsonElement p : track.getAsJsonArray("list")) {
                JsonObject point = p.getAsJsonObject();
                list.add(obj("longitude", s(point, "longitude"), "latitude", s(point, "latitude"), "roNo", r.param("roNo"),
                        "actionTime", s(point, "time")));
            }
            return json(obj("code", "200", "msg", "", "distance", String.format(Locale.ROOT, "%.2f", Double.parseDouble(s(track, "mileage")) / 1000),
                    "time", String.format(Locale.ROOT, "%.2f", Double.parseDouble(s(track, "duration")) / 60), "points", list));
        });
        on("GET", individual + "/createConversation", r -> {
            JsonObject o = orderBy("RO_NO", r.param("roNo"), r);
            String id = "CV" + (++sequence);
            conversations.put(id, obj("roNo", s(o, "RO_NO"), "status", "1", "start", now()));
            return json(obj("code", "200", "conversationId", id, "msg", "已发起专家呼叫"));
        });
        on("GET", individual + "/getConversationStatus", r -> json(conversation(r.param("conversationId"))));
        on("GET", individual + "/stopConversation", r -> {
            conversation(r.param("conversationId"));
            conversations.get(r.param("conversationId")).addProperty("status", "3");
            return json(obj("code", "200", "conversationId", r.param("conversationId"), "msg", "通话已结束"));
        });
        String trans = svc + "/app-repairInfo/trans";
        on("GET", trans + "/check", r -> json(new JsonPrimitive(
                orderBy("ASSIGN_ID", r.param("assignId"), r).get("RO_TYPE").getAsInt() == 12121001 ? "1" : "0")));
        on("GET", trans + "/getRepairmans", r -> {
            JsonArray phones = new JsonArray();
            for (JsonObject man : list(seed.getAsJsonArray("weiCaiRepairmen"))) {
                if (!phones.contains(man.get("phoneNumber"))) phones.add(man.get("phoneNumber"));
            }
            return json(obj("deviceList", phones, "repairPeopleRespList", seed.get("weiCaiRepairmen")));
        });
        on("POST", trans + "/toWeichai", r -> {
            JsonObject body = r.json().getAsJsonObject();
            set(orderBy("ASSIGN_ID", s(body, "ASSIGN_ID"), r), "TRANS_PERSON", s(body, "repairPerson"),
                    "TRANS_PERSON_TEL", s(body, "repairPersonTel"), "TRANS_DATE", now());
            return Res.text("true");
        });

        // tracks
        on("POST", "/norrifenApp/uploadRescuePoint", this::uploadPoints);
        on("GET", "/servicestation/queryWoStatusByCode", r -> json(obj("woStatus", s(orderBy("RO_NO", r.param("woCode"), r), "STATUS"))));
        on("POST", "/norrifenApp/queryWorkOrderPoints", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String key = body.has("woCode") ? "woCode" : body.has("roNo") ? "roNo" : "roId";
            return json(obj("success", true, "resultCode", 200, "errMsg", "",
                    "data", track(key.equals("roId") ? order(s(body, key), r) : orderBy("RO_NO", s(body, key), r))));
        });

        // files
        for (String save : new String[] {file + "/appsave/{typeId}", file + "/save/{typeId}"}) {
            on("POST", save, this::saveFile);
        }
        on("GET", file + "/getAllFiles/{billId}", r -> json(filter(files, f -> s(f, "bill_id").equals(r.vars.get("billId")))));
        on("GET", file + "/billFiles/{billType}/{billId}", r -> json(preview(r.vars.get("billType"), r.vars.get("billId"))));
        on("GET", file + "/billFilesDownload/{billType}/{id}", r -> {
            byte[] data = fileData.get(r.vars.get("id"));
            if (data == null) return Res.json(404, error("文件不存在"));
            Res res = new Res();
            res.contentType = "image/jpeg";
            res.body = data;
            return res;
        });
        for (String delete : new String[] {file + "/deleteImages/{billType}/{billId}", file + "/delete/{billType}/{billId}"}) {
            on("POST", delete, r -> {
                String id = r.vars.get("billId");
                boolean removed = files.removeIf(f -> s(f, "bill_type").equals(r.vars.get("billType"))
                        && (s(f, "file_upload_info_id").equals(id) || s(f, "bill_id").equals(id)));
                if (!removed) throw new Failure("文件不存在");
                return json(obj("resultCode", 200));
            });
        }

        // the files the seed names: installation packages, guide books and the media of an order's equipment (with
        // byte ranges, as a download resumes); equipment media only with a token from getUrlToken
        for (String served : new String[] {"/app/{name}", "/guide/{name}"}) {
            open("GET", served, this::served);
        }
        open("GET", "/equipment/{no}/{name}", r -> isVerified("equipment:" + r.param("Authorization")) ? served(r)
                : Res.json(401, error("授权已失效")));

        // messages and notices
        on("GET", basedata + "/messages/queryAllMessagesForApp", r -> page(newest(filter(messages,
                m -> s(m, "userCode").equals(s(r.user, "userCode"))), "PUSH_DATE"), r, "rows", true));
        on("GET", basedata + "/messages/queryAllMessagesNums", r -> Res.text(String.valueOf(filter(messages,
                m -> s(m, "userCode").equals(s(r.user, "userCode")) && s(m, "IS_READ").equals(r.param("isRead"))).size())));
        String notice = svc + "/basedata/notice";
        on("GET", notice + "/queryNoticeForDashBord", r -> page(newest(filter(notices,
                n -> s(n, "TITLE").contains(r.param("title"))), "IS_TOP", "RELEASE_DATE"), r, "rows", true));
        on("GET", notice + "/queryNoticeDetail", r -> {
            JsonObject n = first(toArray(notices), x -> s(x, "ID").equals(r.param("id")), "通知不存在");
            n.addProperty("READ_TIMES", n.get("READ_TIMES").getAsInt() + 1);
            JsonArray detail = new JsonArray();
            detail.add(obj("id", s(n, "ID"), "title", s(n, "TITLE"), "content", s(n, "CONTENT"), "typeName", s(n, "TYPE_NAME"),
                    "noticeTypeId", s(n, "NOTICE_TYPE_ID"), "PUBLISHER", s(n, "PUBLISHER"), "orgId", s(n, "ORG_ID"),
                    "orgName", s(n, "ORG_NAME"), "dealerType", s(n, "DEALER_TYPE"), "releaseDate", n.get("RELEASE_DATE"),
                    "readTimes", n.get("READ_TIMES"), "isOem", 1));
            return json(detail);
        });

        // vehicle and parts queries
        String manager = svc + "/basedata/repairManager";
        on("GET", svc + "/activity/serviceActivity/searchServiceActivity", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : list(seed.getAsJsonArray("activities"))) {
                for (Map.Entry<String, JsonElement> v : a.getAsJsonObject("vins").entrySet()) {
                    if (v.getKey().contains(r.param("vin").toUpperCase())) {
                        rows.add(obj("ACTIVITY_CODE", s(a, "ACTIVITY_CODE"), "ACTIVITY_ID", s(a, "ACTIVITY_ID"),
                                "ACTIVITY_NAME", s(a, "ACTIVITY_NAME"), "ACTIVITY_VEHICLE_ID", s(a, "ACTIVITY_ID") + "-" + v.getKey(),
                                "BEGIN_DATE", a.get("BEGIN_DATE"), "END_DATE", a.get("END_DATE"), "VIN", v.getKey(),
                                "BEGIN_DATE_EXPORT", day(a.get("BEGIN_DATE").getAsLong()), "END_DATE_EXPORT", day(a.get("END_DATE").getAsLong()),
                                "FINISH_STATUS", v.getValue().getAsString()));
                    }
                }
            }
            return page(rows, r, "rows");
        });
        on("GET", manager + "/queryBaseVehicle", r -> page(list(filter(seed.getAsJsonArray("vehicles"),
                v -> s(v, "CHASSIS_NO").contains(r.param("chassisNo").toUpperCase())
                        && s(v, "ENGINE_NO").contains(r.param("engineNo").toUpperCase()))), r, "rows"));
        on("GET", manager + "/vehicle", r -> page(List.of(vehicle(r.param("vin"))), r, "rows"));
        on("GET", manager + "/queryVinInfoByPage", r -> page(list(parts(s(first(seed.getAsJsonArray("vehicles"),
                v -> s(v, "CHASSIS_NO").equalsIgnoreCase(r.param("chassisNo")), "错误原因:未查询到该车辆信息!"), "VIN"),
                r.param("engineNo"))), r, "rows", true));
        on("GET", manager + "/queryVinInfo", r -> json(parts(r.param("VIN"), r.param("PART_CODE"))));
        on("GET", "/dmscloud.dlr/baseData/serviceBaseData/getCyreRiaBooks/{barCode}", r -> json(filter(seed.getAsJsonArray("guideBooks"),
                b -> s(b, "barCode").equals(r.vars.get("barCode")))));
        on("GET", svc + "//ReturnOrderApp/queryReturnOrderListByFwzApp", r -> json(filter(seed.getAsJsonArray("returnBills"),
                b -> s(b, "DEALER_CODE").equals(dealer(r)) && !in(b, "IS_HAIR", YES)
                        && filter(b.getAsJsonArray("returnDtlList"), d -> s(d, "VIN").contains(r.param("VIN").toUpperCase())).size() > 0
                        && b.getAsJsonArray("returnDtlList").toString().contains(r.param("PART_CODE")))));
        on("POST", svc + "/ReturnOrderApp/updateStatusApp", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                if (s(sent, "LOGISTICS_NO").isEmpty()) throw new Failure("请填写物流单号");
                JsonObject bill = first(seed.getAsJsonArray("returnBills"), b -> s(b, "ID").equals(s(sent, "ID")), "回运单不存在");
                set(bill, "IS_HAIR", String.valueOf(YES), "HAIR_DATE", now(), "LOGISTICS_NO", s(sent, "LOGISTICS_NO"),
                        "LOGISTICS_NAME", s(sent, "LOGISTICS_NAME"), "FEE", s(sent, "FEE"), "REMARKS", s(sent, "REMARKS"),
                        "dmsFile", s(sent, "dmsFile"));
            }
            return Res.text("true");
        });

        // feedback
        String advice = svc + "/adviceRecord";
        on("GET", svc + "/adviceRelation/typelistAll", r -> json(seed.get("adviceTypes")));
        on("POST", advice + "/addAdviceRecord", r -> saveAdvice(r, false));
        on("POST", advice + "/AdviceRecordIsdown", r -> saveAdvice(r, true));
        on("GET", advice + "/adviceRecordSqList", r -> page(advices(r, a -> s(a, "USER_ID").equals(s(r.user, "userId"))
                && (r.param("STATE").isEmpty() || s(a, "STATE").equals(r.param("STATE")))), r, "rows"));
        on("GET", advice + "/adviceRecordSearchList", r -> page(advices(r, a -> in(a, "STATE", ADVICE_SUBMITTED)
                && (r.param("ADVICE_TYPE").isEmpty() || s(a, "ADVICE_TYPE").equals(r.param("ADVICE_TYPE")))), r, "rows"));
        // the app asks it with a type's relation id, for the type's remark
        on("GET", advice + "/getBzByAdvice/{recordId}", r -> json(first(seed.getAsJsonArray("adviceTypes"),
                t -> s(t, "RELATION_TYPE_ID").equals(r.vars.get("recordId")), "反馈类型不存在")));
        on("GET", advice + "/queryAdviceNoteListForApp", r -> json(advice(r.param("RECORD_ID")).get("notes")));
        on("GET", advice + "/deleteAdviceRecordForApp", r -> {
            JsonObject a = advice(r.param("RECORD_ID"));
            if (in(a, "STATE", ADVICE_SUBMITTED)) throw new Failure("已提交的反馈不能删除");
            advices.remove(a);
            return Res.text("true");
        });

        // partner fault service (the fixed address in ApiServices.getFaultCount)
        on("POST", "/prod-api/appKbProgrammeLibrary/selectAppFaultState", r -> {
            boolean guided = seed.getAsJsonArray("partnerGuides").contains(new JsonPrimitive(r.param("faultCode")));
            return json(obj("code", 200, "msg", "操作成功", "data", obj("faultState", guided ? 0 : 1, "orderFeedbackId", "")));
        });
    }

    // ---------------------------------------------------------------- accounts

    private Res login(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        String word = aes(false, s(body, "encryptWord"));
        int semicolon = word == null ? -1 : word.indexOf(';');
        if (semicolon < 0 || !word.substring(0, semicolon).equals(s(body, "loginTime"))) {
            return Res.json(500, error("登录信息无效，请重新登录"));
        }
        JsonObject a = account(s(body, "username"));
        if (a == null || !s(a, "password").equals(word.substring(semicolon + 1))) {
            return Res.json(500, error("用户名或密码错误"));
        }
        if (s(a, "dealerCode").isEmpty()) return Res.json(500, error("该账号未绑定服务站"));
        if (body.has("uuid")) privacyAgreed.add(privacyKey(s(body, "username"), s(body, "uuid")));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[] {s(a, "userCode"), String.valueOf(now() + minutes("sessionMinutes"))});
        a.addProperty("loginLastTime", now());
        JsonObject rData = obj("orgCode", s(a, "dealerCode"), "userId", s(a, "userId"), "userCode", s(a, "userCode"),
                "dealerCode", s(a, "dealerCode"), "userType", s(a, "userType"), "userStatus", "1",
                "employeeId", s(a, "employeeId"), "employeeNo", s(a, "employeeNo"), "groupCode", s(station, "groupCode"));
        Res res = json(obj("success", true, "resultCode", 200, "errMsg", "", "data", obj("jwt", token, "rData", rData),
                "elapsedMilliseconds", 1));
        res.headers.put("Set-Cookie", List.of("SESSION=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/", "jwt=" + token + "; Path=/"));
        return res;
    }

    private static String privacyKey(String user, String uuid) {
        return user.toUpperCase() + "/" + uuid;
    }

    private JsonObject userInfo(JsonObject a) {
        JsonObject menu = new JsonObject();
        for (JsonElement code : a.getAsJsonArray("menus")) {
            menu.add(code.getAsString(), seed.getAsJsonObject("menuNames").get(code.getAsString()));
        }
        String[] session = null;
        for (String[] s : sessions.values()) {
            if (s[0].equals(s(a, "userCode"))) session = s;
        }
        return obj("dealerId", s(station, "dealerId"), "dealerCode", s(a, "dealerCode"), "dealerName", s(a, "dealerName"),
                "dealerShortName", s(station, "dealerShortName"), "dataType", 10461003, "userId", s(a, "userId"),
                "userAccount", s(a, "userCode"), "userName", s(a, "userName"), "userType", a.get("userType"),
                "employeeId", s(a, "employeeId"), "employeeNo", s(a, "employeeNo"), "gender", a.get("gender"),
                "certificateId", s(a, "certificateId"), "mobile", s(a, "mobile"), "dataSourceChannel", 1,
                "leanCheck", false, "userStatus", 1, "officeId", s(station, "officeId"), "officeName", s(station, "officeName"),
                "officeBusiType", s(station, "officeBusiType"), "officeAreaType", s(station, "officeAreaType"),
                "companyId", s(station, "companyId"), "isSeat", 0, "isQualifiStaff", a.get("repair").getAsBoolean() ? 1 : 0,
                "isSyncBeidi", 0, "appMenu", menu, "loginLastTime", a.get("loginLastTime"),
                "outDateTime", session == null ? 0 : Long.parseLong(session[1]));
    }

    private JsonObject mineUser(JsonObject a) {
        return obj("ADDRESS", null, "BIRTHDAY", null, "CERTIFICATE_ID", s(a, "certificateId"), "EMPLOYEE_ID", s(a, "employeeId"),
                "EMPLOYEE_NAME", s(a, "userName"), "EMPLOYEE_NO", s(a, "employeeNo"), "MOBILE", s(a, "mobile"), "PHONE", s(a, "mobile"));
    }

    /** The account that a user code (any case) or mobile names, as the stand-in keeps it (with the push client id sent at login), or null. */
    public synchronized JsonObject account(String name) {
        for (JsonObject a : accounts) {
            if (s(a, "userCode").equalsIgnoreCase(name) || s(a, "mobile").equals(name)) return a;
        }
        return null;
    }

    private JsonObject accountBy(String key, String value) {
        return first(toArray(accounts), a -> s(a, key).equals(value), "用户不存在");
    }

    private JsonObject accountWithMobile(String userCode, String mobile) {
        JsonObject a = account(userCode);
        if (a == null || !s(a, "mobile").equals(mobile)) throw new Failure("错误原因:账号与手机号不匹配!");
        return a;
    }

    private JsonObject accountWithPassword(String userCode, String password) {
        JsonObject a = account(userCode);
        if (a == null || !s(a, "password").equals(password)) throw new Failure("错误原因:账号或密码错误!");
        return a;
    }

    private Res changePassword(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        String expected = captchas.remove(s(body, "uuid"));
        if (expected == null || !expected.equalsIgnoreCase(s(body, "verificationCode"))) {
            throw new Failure("错误原因:验证码错误!");
        }
        JsonObject a = accountWithMobile(s(body, "userCode"), s(body, "mobile"));
        if (!isVerified(s(body, "mobile"))) throw new Failure("错误原因:请先完成短信验证!");
        String password = new String(Base64.getDecoder().decode(s(body, "newPassword")), StandardCharsets.UTF_8);
        if (password.length() < 6) throw new Failure("错误原因:密码长度不能少于6位!");
        a.addProperty("password", password);
        return Res.text("");
    }

    /** AES/ECB/PKCS5Padding with the key agreed with the app, as Base64 text; null when it does not decrypt. */
    String aes(boolean encrypt, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(seed.get("aesKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
            return encrypt ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- SMS and image codes

    private Res sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Failure("错误原因:手机号格式不正确!");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[] {code, String.valueOf(now() + minutes("codeMinutes"))});
        System.out.println("[station stand-in] SMS to " + phone + ": 验证码 " + code);
        return Res.text("true");
    }

    private void checkCode(String phone, String input) {
        String[] code = codes.get(phone);
        if (code == null || Long.parseLong(code[1]) < now() || !code[0].equals(input)) {
            throw new Failure("错误原因:验证码错误!");
        }
        codes.remove(phone);
        verified.put(phone, now() + minutes("codeMinutes"));
    }

    private boolean isVerified(String key) {
        Long until = verified.get(key);
        return until != null && until >= now();
    }

    /** A four-digit image code drawn as a PNG data URL. */
    private Res captcha() throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        String uuid = UUID.randomUUID().toString();
        captchas.put(uuid, code);
        return json(obj("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(captchaPng(code)), "uuid", uuid));
    }

    /** The digits of an image code as a PNG (a 3x5 dot font, so no system fonts are needed). */
    static byte[] captchaPng(String code) throws IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) image.setRGB(x, y, 0xF0F0F0);
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = font[code.charAt(i) - '0'];
            for (int dot = 0; dot < 15; dot++) {
                if (glyph.charAt(dot) != '1') continue;
                for (int dx = 0; dx < 4; dx++) {
                    for (int dy = 0; dy < 4; dy++) image.setRGB(8 + i * 18 + dot % 3 * 4 + dx, 5 + dot / 3 * 4 + dy, 0x1A4A8A);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---------------------------------------------------------------- dictionaries and vehicles

    private JsonArray dict(String type) {
        JsonArray list = new JsonArray();
        JsonObject entries = seed.getAsJsonObject("dicts").getAsJsonObject(type);
        if (entries == null) return list;
        for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
            list.add(obj("code_id", Integer.parseInt(e.getKey()), "code_cn_desc", e.getValue().getAsString(),
                    "type", Integer.parseInt(type), "status", 1));
        }
        return list;
    }

    /** A vehicle by its VIN or by its chassis number (the VIN's last 8), which the app's forms send. */
    private JsonObject vehicle(String vin) {
        return first(seed.getAsJsonArray("vehicles"), v -> s(v, "VIN").equalsIgnoreCase(vin) || s(v, "CHASSIS_NO").equalsIgnoreCase(vin),
                "错误原因:未查询到该车辆信息!");
    }

    /** A copy of a vehicle or order with its warranty start as yyyy-MM-dd, the text the screens that read it show as sent. */
    private static JsonObject warrantDay(JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (!s(row, "WARRANT_START_DATE").isEmpty()) copy.addProperty("WARRANT_START_DATE", day(row.get("WARRANT_START_DATE").getAsLong()));
        return copy;
    }

    private JsonArray byVin(String table, JsonObject vehicle) {
        JsonArray rows = seed.getAsJsonObject(table).getAsJsonArray(s(vehicle, "VIN"));
        JsonArray copy = new JsonArray();
        if (rows != null) {
            for (JsonElement row : rows) {
                JsonObject o = row.getAsJsonObject().deepCopy();
                if (table.equals("faults")) set(o, "VIN", s(vehicle, "VIN"), "ENGINE_NO", s(vehicle, "ENGINE_NO"));
                copy.add(o);
            }
        }
        return copy;
    }

    /** "OK", or the reason the vehicle fails one of the checks before an order is saved. */
    private String check(String vin, String which) {
        JsonObject checks = vehicle(vin).getAsJsonObject("checks");
        return checks == null || !checks.has(which) ? "OK" : checks.get(which).getAsString();
    }

    /** The open service activities that a vehicle still has to do, for a business type (or any). */
    private List<JsonObject> activities(String vin, String businessType) {
        List<JsonObject> rows = new ArrayList<>();
        long now = now();
        for (JsonObject a : list(seed.getAsJsonArray("activities"))) {
            JsonElement state = a.getAsJsonObject("vins").get(vin.toUpperCase());
            if (state != null && state.getAsString().equals("未完成") && a.get("BEGIN_DATE").getAsLong() <= now
                    && now <= a.get("END_DATE").getAsLong() && (businessType.isEmpty() || s(a, "BUSSINESS_TYPE").equals(businessType))) {
                rows.add(obj("ACTIVITY_CODE", s(a, "ACTIVITY_CODE"), "ACTIVITY_ID", s(a, "ACTIVITY_ID"), "ACTIVITY_NAME", s(a, "ACTIVITY_NAME"),
                        "BEGIN_DATE", a.get("BEGIN_DATE"), "END_DATE", a.get("END_DATE"), "MAXIMUM_MILEAGE", s(a, "MAXIMUM_MILEAGE"),
                        "DEALERS", 1, "MODELS", 1, "VINS", a.getAsJsonObject("vins").size()));
            }
        }
        return rows;
    }

    private JsonArray parts(String vin, String partCode) {
        return filter(seed.getAsJsonObject("parts").getAsJsonArray(s(vehicle(vin), "VIN")) == null ? new JsonArray()
                : seed.getAsJsonObject("parts").getAsJsonArray(s(vehicle(vin), "VIN")),
                p -> s(p, "PART_CODE").contains(partCode.toUpperCase()) || s(p, "PART_NAME").contains(partCode));
    }

    // ---------------------------------------------------------------- work orders

    private Res saveOrder(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        JsonObject vehicle = vehicle(s(body, "vin"));
        if (in(vehicle, "mdService", YES)) throw new Failure("买断服务车辆，无法进行售前和售后报修");
        String roType = s(body, "roType");
        if (!dict("1212").toString().contains("\"code_id\":" + roType + ",")) throw new Failure("错误原因:工单类型不正确!");
        if (roType.equals("12121004") && activities(s(vehicle, "VIN"), "").stream().noneMatch(a -> s(a, "ACTIVITY_ID").equals(s(body, "activityId")))) {
            throw new Failure("错误原因:该车辆没有此服务活动!");
        }
        // the app sends no fund number: then any fund of the vehicle's will do
        String fund = s(body, "customMaintenanceFundApplyNo");
        if (roType.equals("12121007") && (fund.isEmpty() ? byVin("funds", vehicle).size() == 0
                : !byVin("funds", vehicle).toString().contains("\"code\":\"" + fund + "\""))) {
            throw new Failure("错误原因:该车辆没有此客户维护基金!");
        }
        if (s(body, "repairUser").isEmpty() || !s(body, "repairMobile").matches("1\\d{10}")) {
            throw new Failure("错误原因:请填写报修人和正确的联系电话!");
        }
        for (JsonObject o : orders) {
            if (s(o, "VIN").equals(s(vehicle, "VIN")) && in(o, SAVED, ACCEPTED, DISPATCHED, DEPARTED, ARRIVED, REPAIRING)) {
                throw new Failure("错误原因:该车辆存在未完成的工单" + s(o, "RO_NO") + "!");
            }
        }
        long now = now();
        long seq = ++sequence;
        JsonObject o = obj("RO_ID", String.valueOf(seq), "RO_NO", "RO" + dealer(r) + new SimpleDateFormat("yyMMdd").format(new Date(now)) + seq,
                "UNIQUE_ID", "BX" + seq, "RO_TYPE", num(roType), "STATUS", SAVED, "FROM_TYPE", 80581002, "SELF_BUILD_TYPE", num(s(body, "createType")),
                "VIN", s(vehicle, "VIN"), "ENGINE_NO", s(vehicle, "ENGINE_NO"), "DEALER_CODE", dealer(r),
                "MILEAGE", body.has("mileage") && !s(body, "mileage").isEmpty() ? Double.parseDouble(s(body, "mileage")) : vehicle.get("MILEAGE"),
                "REPAIR_USER", s(body, "repairUser"), "REPAIR_MOBILE", s(body, "repairMobile"), "MOBILE_PHONE", s(body, "repairMobile"),
                "FAULT_ADDRESS", s(body, "faultAddress"), "REPAIR_DOCUMENT", s(body, "repairDocument"), "REPORT_REPAIR_DATE", now,
                "RO_CREATE_DATE", now, "BUSSINESS_TYPE", num(s(body, "businessType")), "GUARANTEE_REMARK", s(body, "GUARANTEE_REMARK"),
                "WARRANT_START_DATE", vehicle.get("WARRANT_START_DATE"), "SALE_DATE", vehicle.get("SALE_DATE"),
                "faultLatitude", s(body, "faultLatitude"), "faultLongitude", s(body, "faultLongitude"),
                "serviceRequirement", s(body, "serviceRequirement"), "custType", num(s(body, "custType")), "bigCustName", s(body, "custName"),
                "CUST_NAME", s(body, "custName"), "IS_STOP", s(body, "isStop"), "activityId", s(body, "activityId"),
                "fundApplyNo", s(body, "customMaintenanceFundApplyNo"), "faultCode", s(body, "faultCode"), "faultData", s(body, "faultData"),
                "SIDE_OUT_IN", NO, "KEY_FAULT_CODE_MARK", s(body, "faultCode").isEmpty() ? 0 : 1, "CREATED_BY", s(r.user, "userCode"));
        orders.add(o);
        return json(obj("RO_ID", s(o, "RO_ID"), "RO_NO", s(o, "RO_NO")));
    }

    /** The station's orders that pass the test and the filters the list screens send, newest first. */
    private List<JsonObject> orders(Req r, Predicate<JsonObject> test) {
        String search = r.param("searchParam").toUpperCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            String text = (s(o, "RO_NO") + "|" + s(o, "VIN") + "|" + s(o, "REPAIR_USER") + "|" + s(o, "REPAIR_MOBILE")).toUpperCase();
            if (s(o, "DEALER_CODE").equals(dealer(r)) && test.test(o) && text.contains(search)
                    && (r.param("roType").isEmpty() || s(o, "RO_TYPE").equals(r.param("roType")))
                    && inDays(o.get("REPORT_REPAIR_DATE"), r.param("reportRepairDateBegin"), r.param("reportRepairDateEnd"))
                    && inDays(o.get("RESERVE_TIME"), r.param("reserveTimeBegin"), r.param("reserveTimeEnd"))) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("RO_CREATE_DATE").getAsLong(), a.get("RO_CREATE_DATE").getAsLong()));
        return rows;
    }

    private static boolean inDays(JsonElement time, String begin, String end) {
        if (begin.isEmpty() && end.isEmpty()) return true;
        if (time == null || time.isJsonNull()) return false;
        DateTimeFormatter format = DateTimeFormatter.ofPattern("y-M-d");
        ZoneId zone = ZoneId.systemDefault();
        long t = time.getAsLong();
        return (begin.isEmpty() || t >= LocalDate.parse(begin, format).atStartOfDay(zone).toInstant().toEpochMilli())
                && (end.isEmpty() || t < LocalDate.parse(end, format).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli());
    }

    private JsonObject order(String roId, Req r) {
        return orderBy("RO_ID", roId, r);
    }

    private JsonObject orderBy(String key, String value, Req r) {
        return first(toArray(orders), o -> s(o, key).equals(value) && s(o, "DEALER_CODE").equals(dealer(r)), "错误原因:工单不存在!");
    }

    private static boolean mine(JsonObject o, JsonObject user) {
        return s(o, "MAIN_REPAIR_USER").equals(s(user, "employeeId")) || s(o, "ADDITIONAL_USER").equals(s(user, "employeeId"));
    }

    private JsonObject dispatchView(JsonObject o) {
        JsonObject view = o.deepCopy();
        view.add("RESERVE_TIME", o.has("RESERVE_TIME") ? o.get("RESERVE_TIME") : JsonNull.INSTANCE);
        view.add("tsBuRoAssignPO", s(o, "ASSIGN_ID").isEmpty() ? JsonNull.INSTANCE : obj("ADDITIONAL_USER", s(o, "ADDITIONAL_USER"),
                "CAR_TYPE", o.get("CAR_TYPE"), "IS_OUT", o.get("IS_OUT"), "OUT_CAR", s(o, "OUT_CAR"), "REPAIR_USER", s(o, "MAIN_REPAIR_USER")));
        JsonArray additional = new JsonArray();
        if (!s(o, "ADDITIONAL_USER").isEmpty()) {
            JsonObject a = accountBy("employeeId", s(o, "ADDITIONAL_USER"));
            additional.add(obj("EMP_ID", s(a, "employeeId"), "EMPLOYEE_NAME", s(a, "userName"), "MOBILE", s(a, "mobile")));
        }
        view.add("additionalUserList", additional);
        return view;
    }

    private Res dispatch(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        JsonObject o = order(s(body, "roId"), r);
        if (!in(o, SAVED, ACCEPTED, DISPATCHED)) throw new Failure("错误原因:工单状态已变更，无法派工!");
        if (in(o, SAVED) && in(o, "FROM_TYPE", 80581001, 80581003)) throw new Failure("错误原因:请先接单再派工!");
        JsonObject main = staff(s(body, "repairUser"), r);
        JsonObject extra = s(body, "additionalUser").isEmpty() ? null : staff(s(body, "additionalUser"), r);
        if (extra == main) throw new Failure("错误原因:主修人和辅修人不能是同一人!");
        int isOut = body.has("isOut") ? body.get("isOut").getAsInt() : NO;
        String car = s(body, "outCar");
        if (isOut == YES && s(body, "carType").equals("45061001")
                && filter(seed.getAsJsonArray("serviceCars"), c -> s(c, "LINCE_NO").equals(car) && s(c, "DEALER_CODE").equals(dealer(r))).size() == 0) {
            throw new Failure("错误原因:请选择本站的服务车辆!");
        }
        long seq = ++sequence;
        if (s(o, "ASSIGN_ID").isEmpty()) set(o, "ASSIGN_ID", "AS" + seq, "ASSIGN_NO", "PG" + s(o, "RO_NO").substring(2));
        set(o, "STATUS", DISPATCHED, "ASSIGN_DATE", now(), "MAIN_REPAIR_USER", s(main, "employeeId"),
                "MAIN_REPAIR_USER_NAME", s(main, "userName"), "MAIN_REPAIR_USER_PHONE", s(main, "mobile"),
                "MAIN_REPAIR_MOBILE", s(main, "mobile"), "ADDITIONAL_USER", extra == null ? "" : s(extra, "employeeId"),
                "ADDITIONAL_USER_NAME", extra == null ? "" : s(extra, "userName"), "IS_OUT", isOut,
                "CAR_TYPE", isOut == YES ? num(s(body, "carType")) : null, "OUT_CAR", isOut == YES ? car : "", "OUT_CAR_NAME", isOut == YES ? car : "",
                "PAUSE_REPAIR", NO, "PAUSE_VIDEO", NO);
        for (JsonObject worker : extra == null ? List.of(main) : List.of(main, extra)) {
            messages.add(obj("PUSH_ID", "MS" + (++sequence), "userCode", s(worker, "userCode"), "TITLE", "您有新的维修工单",
                    "CONTENT", "工单" + s(o, "RO_NO") + "（" + s(o, "VIN") + "）已派工给您，请及时处理", "PUSH_DATE", now(),
                    "IS_READ", NO, "READ_TO_URL", s(o, "RO_ID")));
        }
        return Res.text("true");
    }

    private JsonObject staff(String employeeId, Req r) {
        JsonObject a = accountBy("employeeId", employeeId);
        if (!a.get("repair").getAsBoolean() || !s(a, "dealerCode").equals(dealer(r))) throw new Failure("错误原因:维修人员不属于本服务站!");
        return a;
    }

    /**
     * One repair step (depart, arrive, start or finish): the order must be the caller's and in one
     * of the states the step follows, and the photos the app says it took for the step must have
     * reached the stand-in. Finishing an out-of-station repair also needs every track point up to
     * the index the app names, unless it forces the end.
     */
    private Res step(Req r, int next, String dateKey, String done, int... from) {
        JsonObject body = r.json().getAsJsonObject();
        JsonObject o = order(s(body, "RO_ID"), r);
        if (!mine(o, r.user)) return json(obj("resultCode", 500, "resultStr", "该工单未派工给您", "message", "该工单未派工给您"));
        boolean allowed = in(o, from) && !(next == REPAIRING && in(o, DISPATCHED) && in(o, "IS_OUT", YES))
                && !(next == DEPARTED && !in(o, "IS_OUT", YES)) && !(next == FINISHED && in(o, "PAUSE_REPAIR", YES));
        if (!allowed) return json(obj("resultCode", 500, "resultStr", "工单状态已变更", "message", "工单状态已变更，请刷新后重试"));
        int picNum = body.has("picNum") ? body.get("picNum").getAsInt() : 0;
        int uploaded = filter(files, f -> s(f, "bill_id").equals(s(o, "RO_ID")) && s(f, "bill_type").equals(s(body, "picGroupId"))).size();
        if (uploaded < picNum) {
            return json(obj("resultCode", 506, "resultStr", "照片未上传完成", "message", "照片未上传完成，请稍后重试",
                    "finishUpload", false, "needPicNum", picNum, "uploadedPicNum", uploaded));
        }
        if (next == FINISHED && in(o, "IS_OUT", YES) && !s(body, "forceEnd").equals("1")) {
            JsonArray missing = new JsonArray();
            Map<Integer, JsonObject> received = points.getOrDefault(s(o, "RO_NO"), new HashMap<>());
            int max = body.has("rpMaxIndex") ? body.get("rpMaxIndex").getAsInt() : 0;
            for (int i = 2; i < max; i++) {
                if (!received.containsKey(i)) missing.add(String.valueOf(i));
            }
            if (missing.size() > 0) {
                return json(obj("resultCode", 703, "resultStr", "轨迹点未上传完整", "message", "轨迹点未上传完整",
                        "data", obj("requiredIndexesList", missing)));
            }
        }
        set(o, "STATUS", next, dateKey, now(), "REMARK", s(body, "REMARK"));
        for (String key : new String[] {"GO_LATITUDE", "GO_LONGITUDE", "ARRIVE_LATITUDE", "ARRIVE_LONGITUDE",
                "REPAIR_LATITUDE", "REPAIR_LONGITUDE", "REPAIR_MAN_ROLE", "FAULT_LIABILITY"}) {
            if (body.has(key)) o.add(key, body.get(key));
        }
        return json(obj("resultCode", next == FINISHED ? 1 : 200, "resultStr", done, "message", done, "finishUpload", true,
                "needPicNum", picNum, "uploadedPicNum", uploaded));
    }

    private Res pause(Req r, String key, int value, String what) {
        JsonObject o = orderBy("RO_NO", r.param("roNo"), r);
        if (!mine(o, r.user) || !in(o, REPAIRING) || in(o, key, value)) return json(obj("code", "0", "msg", what + "失败：工单状态不符"));
        set(o, key, value);
        return json(obj("code", "1", "msg", what + "成功"));
    }

    private JsonObject boundOrder(String equipment) {
        for (JsonObject o : orders) {
            if (s(o, "EQUIPMENT_NO").equals(equipment) && in(o, DISPATCHED, DEPARTED, ARRIVED, REPAIRING)) return o;
        }
        return null;
    }

    /** The images or videos the equipment bound to an order recorded, as full URLs. */
    private JsonObject equipmentMedia(Req r, String kind) {
        if (!isVerified("equipment:" + r.param("Authorization"))) return obj("code", "401", "msg", "授权已失效", kind, new JsonArray());
        JsonObject o = orderBy("RO_NO", r.param("roNo"), r);
        JsonObject recorded = seed.getAsJsonObject("equipmentMedia").getAsJsonObject(s(o, "EQUIPMENT_NO"));
        JsonArray media = new JsonArray();
        for (JsonObject m : list(recorded == null ? null : recorded.getAsJsonArray(kind))) {
            JsonObject item = m.deepCopy();
            item.addProperty("url", s(seed, "fileHost") + "/equipment/" + s(o, "EQUIPMENT_NO") + "/" + item.remove("file").getAsString());
            media.add(item);
        }
        return obj("code", "200", "msg", "", kind, media);
    }

    private Res served(Req r) throws IOException {
        Path file = dir.resolve(r.path.substring(1)).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) return Res.json(404, error("文件不存在"));
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        return Res.file(type == null ? "application/octet-stream" : type, Files.readAllBytes(file), r.headers.get("range"));
    }

    private JsonObject conversation(String id) {
        JsonObject c = conversations.get(id);
        if (c == null) throw new Failure("会话不存在");
        if (s(c, "status").equals("1") && now() - c.get("start").getAsLong() > 3 * 3600_000L) c.addProperty("status", "3");
        return obj("code", "200", "conversationId", id, "status", s(c, "status"), "msg", s(c, "status").equals("3") ? "通话已结束" : "等待专家接听");
    }

    /** Stores a batch of track points; the answer has one entry per order in the batch, with its state. */
    private Res uploadPoints(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        Map<String, JsonObject> answer = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray("pointList")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = null;
            for (JsonObject candidate : orders) {
                if (s(candidate, "RO_NO").equals(s(p, "woCode"))) o = candidate;
            }
            if (o != null && !s(p, "index").isEmpty()) {
                points.computeIfAbsent(s(o, "RO_NO"), k -> new HashMap<>()).put(Integer.parseInt(s(p, "index")), p);
            }
            answer.put(s(p, "woCode"), obj("woCode", s(p, "woCode"), "woStatus", o == null ? "-1" : s(o, "STATUS")));
        }
        return json(obj("success", true, "resultCode", 200, "errMsg", "", "data", toArray(new ArrayList<>(answer.values()))));
    }

    /**
     * The uploaded points of an order in index order, with the distance along them (m) and the time
     * taken (min), and the estimate from the station to the fault: its distance (m) and its time
     * (min) at the seed's estimateSpeed (km/h).
     */
    private JsonObject track(JsonObject o) {
        JsonArray list = new JsonArray();
        double km = 0;
        JsonObject last = null;
        for (JsonObject p : new java.util.TreeMap<>(points.getOrDefault(s(o, "RO_NO"), new HashMap<>())).values()) {
            list.add(obj("latitude", s(p, "latitude"), "longitude", s(p, "longitude"), "index", s(p, "index"), "time", s(p, "time")));
            if (last != null) km += distance(last, p);
            last = p;
        }
        long minutes = list.size() < 2 ? 0 : (Long.parseLong(s(last, "time")) - Long.parseLong(s(list.get(0).getAsJsonObject(), "time"))) / 60000;
        JsonArray estimate = new JsonArray();
        JsonObject from = obj("latitude", s(station, "latitude"), "longitude", s(station, "longitude"));
        JsonObject to = obj("latitude", s(o, "faultLatitude"), "longitude", s(o, "faultLongitude"));
        estimate.add(from);
        estimate.add(to);
        boolean located = !s(to, "latitude").isEmpty();
        double estimateKm = located ? distance(from, to) : 0;
        return obj("list", list, "mileage", String.format(Locale.ROOT, "%.0f", km * 1000), "duration", String.valueOf(minutes),
                "estimateList", located ? estimate : new JsonArray(), "estimateMileage", String.format(Locale.ROOT, "%.0f", estimateKm * 1000),
                "estimateDuration", String.format(Locale.ROOT, "%.0f", estimateKm / seed.get("estimateSpeed").getAsDouble() * 60));
    }

    private static double distance(JsonObject a, JsonObject b) {
        return distance(Double.parseDouble(s(a, "latitude")), Double.parseDouble(s(a, "longitude")),
                Double.parseDouble(s(b, "latitude")), Double.parseDouble(s(b, "longitude")));
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double la1 = Math.toRadians(lat1), la2 = Math.toRadians(lat2);
        double dLo = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- files

    private Res saveFile(Req r) {
        Part file = r.parts.get("dmsFile");
        if (file == null || file.data.length == 0) throw new Failure("错误原因:文件为空!");
        String billType = r.param("billType").isEmpty() ? r.vars.get("typeId") : r.param("billType");
        String id = "F" + (++sequence);
        files.add(obj("file_upload_info_id", id, "bill_id", r.param("billId"), "bill_type", num(billType),
                "dealer_code", dealer(r), "file_name", file.fileName == null ? id : file.fileName, "file_size", file.data.length,
                "is_valid", 1, "is_finish", 1, "is_error", 0, "is_check", 0, "phoneUniqueNumber", r.param("phoneUniqueNumber"),
                "groupNo", r.param("fileTypeDetail"), "url", "/file/billFilesDownload/" + billType + "/" + id,
                "latitude", r.param("latitude"), "longitude", r.param("longitude"), "timeStamp", r.param("timeStamp"), "createdAt", now()));
        fileData.put(id, file.data);
        return json(obj("fileUploadId", id, "resultCode", 200));
    }

    /** The file-input preview the file service answers for a bill: the pictures and one entry per file. */
    private JsonObject preview(String billType, String billId) {
        JsonArray urls = new JsonArray(), config = new JsonArray();
        for (JsonObject f : list(filter(files, f -> s(f, "bill_type").equals(billType) && s(f, "bill_id").equals(billId)))) {
            urls.add(s(f, "url"));
            config.add(obj("caption", s(f, "file_name"), "size", f.get("file_size"), "url", s(f, "url"), "key", s(f, "file_upload_info_id"),
                    "type", "image", "showZoom", true, "billType", billType, "createdAt", f.get("createdAt"),
                    "fileLatitude", s(f, "latitude"), "fileLongitude", s(f, "longitude")));
        }
        return obj("initialPreview", urls, "initialPreviewConfig", config);
    }

    // ---------------------------------------------------------------- feedback

    private Res saveAdvice(Req r, boolean submit) {
        JsonObject body = r.json().getAsJsonObject();
        if (s(body, "ADVICE_THEME").isEmpty() || s(body, "ADVICE_CONTENT").isEmpty()) throw new Failure("错误原因:请填写反馈主题和内容!");
        JsonObject a = null;
        for (JsonObject existing : advices) {
            if (s(existing, "RECORD_ID").equals(s(body, "RECORD_ID"))) a = existing;
        }
        if (a != null && in(a, "STATE", ADVICE_SUBMITTED)) throw new Failure("错误原因:该反馈已提交!");
        if (a == null) {
            long seq = ++sequence;
            a = obj("RECORD_ID", "AR" + seq, "ADVICE_ID", "FK" + seq, "CREATED_AT", now(), "CREATED_BY", s(r.user, "userName"),
                    "ORG_ID", dealer(r), "notes", new JsonArray());
            advices.add(a);
        }
        for (String key : new String[] {"USER_UNIT", "ADVICE_TYPE", "FDJH", "RELATION_TYPE_ID", "ADVICE_THEME", "VIN", "dmsFile",
                "ADVICE_CONTENT", "ADVICE_REMARKS", "USER_NAME", "USER_PHONE"}) {
            if (body.has(key)) a.add(key, body.get(key));
        }
        set(a, "USER_ID", s(r.user, "userId"), "STATE", submit ? ADVICE_SUBMITTED : ADVICE_SAVED, "UPDATED_AT", now(), "UPDATED_BY", s(r.user, "userName"),
                "REMARKS", s(a, "ADVICE_REMARKS"), "FILE_UPLOAD_INFO_ID", s(a, "RECORD_ID"));
        // the photos uploaded for the form (ids in dmsFile) become the record's
        for (String id : s(a, "dmsFile").split(",")) {
            for (JsonObject f : files) {
                if (s(f, "file_upload_info_id").equals(id)) f.addProperty("bill_id", s(a, "RECORD_ID"));
            }
        }
        a.getAsJsonArray("notes").add(obj("handleNote", submit ? "反馈已提交" : "反馈已保存", "dealName", s(r.user, "userName"), "createdAt", now()));
        return json(obj("RECORD_ID", s(a, "RECORD_ID"), "ADVICE_ID", s(a, "ADVICE_ID")));
    }

    /** The feedback records that pass the test, as list rows (camel-case keys), newest first. */
    private List<JsonObject> advices(Req r, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : newest(filter(advices, a -> test.test(a) && s(a, "ADVICE_ID").contains(r.param("ADVICE_ID"))), "CREATED_AT")) {
            rows.add(obj("recordId", s(a, "RECORD_ID"), "adviceId", s(a, "ADVICE_ID"), "vin", s(a, "VIN"), "fdjh", s(a, "FDJH"),
                    "adviceType", adviceTypeName(s(a, "ADVICE_TYPE")), "relationTypeId", s(a, "RELATION_TYPE_ID"), "adviceTheme", s(a, "ADVICE_THEME"),
                    "adviceContent", s(a, "ADVICE_CONTENT"), "adviceRemarks", s(a, "ADVICE_REMARKS"), "adviceDate", a.get("CREATED_AT"),
                    "state", s(a, "STATE"), "userId", s(a, "USER_ID"), "userName", s(a, "USER_NAME"), "userPhone", s(a, "USER_PHONE"),
                    "userUnit", s(a, "USER_UNIT")));
        }
        return rows;
    }

    /** The name of the feedback type the app sends by its relation id as ADVICE_TYPE. */
    private String adviceTypeName(String relationTypeId) {
        for (JsonObject t : list(seed.getAsJsonArray("adviceTypes"))) {
            if (s(t, "RELATION_TYPE_ID").equals(relationTypeId)) return s(t, "adviceType");
        }
        return relationTypeId;
    }

    private JsonObject advice(String recordId) {
        return first(toArray(advices), a -> s(a, "RECORD_ID").equals(recordId), "反馈不存在");
    }

    // ---------------------------------------------------------------- helpers

    private String dealer(Req r) {
        return s(r.user, "dealerCode");
    }

    private long minutes(String key) {
        return seed.get(key).getAsLong() * 60000;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** A page of rows by the limit and pageNum the app sends: {total, pageSize, pageNum, <key>: rows}. */
    private static Res page(List<JsonObject> rows, Req r, String key) {
        return page(rows, r, key, false);
    }

    /** A page as above; with inPages, total is the number of pages (what the message, notice and warranty lists read). */
    private static Res page(List<JsonObject> rows, Req r, String key, boolean inPages) {
        int size = r.param("limit").isEmpty() ? 10 : Integer.parseInt(r.param("limit"));
        int number = r.param("pageNum").isEmpty() ? 1 : Integer.parseInt(r.param("pageNum"));
        JsonArray pageRows = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            pageRows.add(rows.get(i));
        }
        return json(obj("total", inPages ? (rows.size() + size - 1) / size : rows.size(), "pageSize", size, "pageNum", number, key, pageRows));
    }

    /** The rows in descending order of the given keys, the first key first. */
    private static List<JsonObject> newest(JsonArray rows, String... keys) {
        List<JsonObject> sorted = list(rows);
        sorted.sort((a, b) -> {
            for (String key : keys) {
                int c = Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong());
                if (c != 0) return c;
            }
            return 0;
        });
        return sorted;
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long num(String text) {
        return text.matches("-?\\d+") ? Long.valueOf(text) : null;
    }

    private static boolean in(JsonObject o, int... states) {
        return in(o, "STATUS", states);
    }

    private static boolean in(JsonObject o, String key, int... values) {
        for (int v : values) {
            if (s(o, key).equals(String.valueOf(v))) return true;
        }
        return false;
    }

    static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        set(o, pairs);
        return o;
    }

    static void set(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String key = (String) pairs[i];
            if (v == null) o.add(key, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v.toString());
        }
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static JsonArray filter(Iterable<? extends JsonElement> rows, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (test.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    private static JsonObject first(JsonArray rows, Predicate<JsonObject> test, String missing) {
        JsonArray found = filter(rows, test);
        if (found.size() == 0) throw new Failure(missing);
        return found.get(0).getAsJsonObject();
    }
}
