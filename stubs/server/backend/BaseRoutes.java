// Part of the stand-in backend: the requests of 基层治理, 三资, 专题教育 and 驻村管理.
package backend;

import static backend.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

final class BaseRoutes {
    private BaseRoutes() {
    }

    /** The household list's filters: request name and the record's (lowercase) field. */
    private static final String[][] FILTERS = {{"poorType", "poortype"}, {"identification", "identification"},
            {"poorAttr", "poorattr"}, {"armyFamily", "armyfamily"}, {"onlyChild", "onlychild"},
            {"doubleDaughter", "doubledaughter"}, {"hasHouse", "hashouse"}};
    /** householdAdd's text fields: request name and the record's field. */
    private static final String[][] TEXTS = {{"holdName", "holdname"}, {"address", "address"}, {"IDCard", "idcard"},
            {"mobile", "mobile"}, {"bankName", "bankname"}, {"bankAccount", "bankaccount"}, {"dropOut", "dropout"},
            {"outOfPoverty", "outofpoverty"}, {"poorReason", "poorreason"}};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(final Backend b) {
        // 党务公开 (type 1) and 村务公开 (type 2)
        b.userRoute("Affairs/affairs_list_new", (req, user) ->
                b.ok(list(b, "affairs", o -> s(o, "affairs_type").equals(req.get("type")), o -> row(
                        "affairs_id", s(o, "id"), "affairs_title", s(o, "title"), "type", "1",
                        "affairs_desc1", s(o, "desc1"), "affairs_desc2", s(o, "desc2"),
                        "list_image", Backend.image(s(o, "image")), "detail_url", Backend.page("affairs", s(o, "id")),
                        "date_added", s(o, "date_added")))));
        // 三资: 资金 1, 资产 2, 资源 3
        b.userRoute("Three/three_list_new", (req, user) ->
                b.ok(list(b, "three", o -> s(o, "category_id").equals(req.get("category_id")), o -> row(
                        "three_id", s(o, "id"), "three_title", s(o, "title"), "three_desc", s(o, "desc"),
                        "list_image", Backend.image(s(o, "image")), "detail_url", Backend.page("three", s(o, "id")),
                        "date_added", s(o, "date_added"), "category_id", s(o, "category_id")))));
        b.userRoute("BaseLevel/base_area_list_new", (req, user) ->
                b.ok(list(b, "base_areas", o -> true, o -> row("area_id", s(o, "area_id"),
                        "area_name", s(o, "area_name"), "list_image", Backend.image(s(o, "image"))))));
        b.userRoute("BaseLevel/base_list_new", (req, user) -> {
            if (b.find("base_areas", "area_id", String.valueOf(req.get("area_id"))) == null) {
                return b.fail("区域不存在");
            }
            return b.ok(list(b, "base_items", o -> s(o, "area_id").equals(req.get("area_id"))
                    && s(o, "category_id").equals(req.get("category_id")), o -> row(
                    "base_id", s(o, "id"), "base_title", s(o, "title"), "list_image", Backend.image(s(o, "image")),
                    "detail_url", Backend.page("base_items", s(o, "id")), "date_added", s(o, "date_added"),
                    "area_id", s(o, "area_id"), "category_id", s(o, "category_id"))));
        });
        // 专题教育: category 0 is every category; is_collected is the user's favourite (type 2) of that item
        b.userRoute("Education/edu_list_new", (req, user) -> {
            String category = String.valueOf(req.get("category_id"));
            return b.ok(list(b, "edu", o -> category.equals("0") || s(o, "category_id").equals(category), o -> row(
                    "edu_id", s(o, "id"), "edu_title", s(o, "title"), "list_image", Backend.image(s(o, "image")),
                    "detail_url", Backend.page("edu", s(o, "id")), "date_added", s(o, "date_added"),
                    "is_collected", HomeRoutes.collected(b, s(user, "user_id"), "2", s(o, "id")) ? 1 : 0,
                    "category_id", s(o, "category_id"))));
        });

        // 走访记录: the user's visits grouped by day, newest first
        b.userRoute("PartyVisit/listcontent", (req, user) -> {
            Map<String, List<Object>> days = new TreeMap<>(Comparator.reverseOrder());
            List<JsonObject> visits = b.rows("visits", o -> s(o, "uid").equals(s(user, "user_id")));
            visits.sort(Comparator.comparing((JsonObject o) -> s(o, "mktime")).reversed());
            for (JsonObject o : visits) {
                days.computeIfAbsent(s(o, "date"), k -> new ArrayList<>()).add(row("id", s(o, "id"),
                        "object", s(o, "object"), "content", s(o, "content"), "mktime", s(o, "mktime"),
                        "address", s(o, "address"), "pic", o.get("pic")));
            }
            List<Object> groups = new ArrayList<>();
            days.forEach((date, list) -> groups.add(row("date", date, "list", list)));
            return b.ok(groups);
        });
        b.userRoute("PartyVisit/addcontent", (req, user) -> {
            LocalDateTime now = LocalDateTime.now();
            Map<String, Object> reply = b.ok(null);
            reply.put("date", row("riqi", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    "zhouji", WEEK[now.getDayOfWeek().getValue() - 1],
                    "time", now.format(DateTimeFormatter.ofPattern("HH:mm"))));
            return reply;
        });
        Backend.UserRoute addVisit = (req, user) -> {
            String id = String.valueOf(b.nextId("visits", "id"));
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                if (file.getKey().startsWith("pic")) {
                    String url = b.keepUpload(file.getValue());
                    JsonObject pic = new JsonObject();
                    pic.addProperty("img_id", id + "_" + pics.size());
                    pic.addProperty("img_url", url);
                    pic.addProperty("min_img_url", url);
                    pics.add(pic);
                }
            }
            LocalDateTime now = LocalDateTime.now();
            JsonObject visit = new JsonObject();
            visit.addProperty("id", id);
            visit.addProperty("uid", s(user, "user_id"));
            visit.addProperty("object", String.valueOf(req.get("object")));
            visit.addProperty("content", String.valueOf(req.get("content")));
            visit.addProperty("date", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            visit.addProperty("mktime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            visit.addProperty("address", req.get("address") == null ? "" : req.get("address"));
            visit.add("pic", pics);
            b.table("visits").add(visit);
            Map<String, Object> reply = b.ok(null);
            reply.put("msg", "添加成功");
            return reply;
        };
        b.userRoute("PartyVisit/doAddContent", addVisit);
        b.userRoute("PartyVisit/doAddContent_new", addVisit);

        // 贫困档案
        b.userRoute("Household/householdList", (req, user) ->
                b.ok(list(b, "households", o -> matches(o, req), o -> row("holdid", s(o, "holdid"),
                        "holdname", s(o, "holdname"), "identification", o.get("identification").getAsInt()))));
        b.userRoute("Household/householdDetail", (req, user) -> {
            JsonObject hold = b.find("households", "holdid", String.valueOf(req.get("holdId")));
            return hold == null ? b.fail("贫困户不存在") : b.ok(hold);
        });
        // an empty holdId adds a household, any other updates that household
        b.userRoute("Household/householdAdd", (req, user) -> {
            String holdId = String.valueOf(req.get("holdId"));
            JsonObject hold = holdId.isEmpty() ? new JsonObject() : b.find("households", "holdid", holdId);
            if (hold == null) {
                return b.fail("贫困户不存在");
            }
            for (String[] t : TEXTS) {
                hold.addProperty(t[1], req.get(t[0]) == null ? "" : req.get(t[0]));
            }
            for (String[] f : FILTERS) {
                hold.addProperty(f[1], code(req.get(f[0])));
            }
            Map<String, Object> reply = b.ok(null);
            if (holdId.isEmpty()) {
                hold.addProperty("holdid", String.valueOf(b.nextId("households", "holdid")));
                hold.addProperty("uid", s(user, "user_id"));
                hold.addProperty("date_added", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                b.table("households").add(hold);
                reply.put("msg", "添加成功");
            } else {
                reply.put("msg", "修改成功");
            }
            return reply;
        });
        b.userRoute("Household/householdDelete", (req, user) -> {
            JsonObject hold = b.find("households", "holdid", String.valueOf(req.get("holdId")));
            if (hold == null) {
                return b.fail("贫困户不存在");
            }
            b.table("households").remove(hold);
            Map<String, Object> reply = b.ok(null);
            reply.put("msg", "删除成功");
            return reply;
        });
    }

    /** Whether the household has every filter the request sets ("" or absent: any). */
    private static boolean matches(JsonObject hold, Backend.Req req) {
        for (String[] f : FILTERS) {
            String value = req.get(f[0]);
            if (value != null && !value.isEmpty() && hold.get(f[1]).getAsInt() != code(value)) {
                return false;
            }
        }
        return true;
    }

    /** A choice code as sent: a number, or -1 when unset or not a number. */
    private static int code(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<Object> list(Backend b, String table, Predicate<JsonObject> keep, Function<JsonObject, Object> shape) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : b.rows(table, keep)) {
            out.add(shape.apply(o));
        }
        return out;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
