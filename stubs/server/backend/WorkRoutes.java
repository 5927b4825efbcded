// Part of the stand-in backend: the requests of the 组织 tab: activities, policies, publicity, member records and votes.
package backend;

import static backend.Backend.msg;
import static backend.Backend.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkRoutes {
    private WorkRoutes() {
    }

    static void register(final Backend b) {
        // activities: type 1 待我报名, 2 我已报名, 3 所有活动; sign_status 1 signed up, 0 not
        b.userRoute("Activity/activity_list_new", (req, user) -> {
            String type = String.valueOf(req.get("type"));
            List<Object> list = new ArrayList<>();
            for (JsonObject a : b.rows("activity_list")) {
                boolean signed = match(b, "activity_signups", "activity_id", s(a, "id"), "user_id", s(user, "user_id")) != null;
                if (type.equals("1") && signed || type.equals("2") && !signed) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("activity_id", s(a, "id"));
                row.put("activity_name", s(a, "title"));
                row.put("end_date", s(a, "end_date"));
                row.put("detail_url", Backend.page("activity_list", s(a, "id")));
                row.put("sign_status", signed ? 1 : 0);
                row.put("registered_number", String.valueOf(count(b, "activity_signups", "activity_id", s(a, "id"))));
                list.add(row);
            }
            return b.ok(list);
        });
        b.userRoute("Activity/activity_detail_url", (req, user) -> {
            JsonObject a = b.find("activity_list", "id", String.valueOf(req.get("activity_id")));
            return a == null ? b.fail("活动不存在") : b.ok(Backend.page("activity_list", s(a, "id")));
        });
        b.userRoute("Activity/activity_add", (req, user) -> {
            String id = String.valueOf(req.get("activity_id"));
            if (b.find("activity_list", "id", id) == null) {
                return b.fail("活动不存在");
            }
            if (match(b, "activity_signups", "activity_id", id, "user_id", s(user, "user_id")) != null) {
                return b.fail("您已报名该活动");
            }
            JsonObject signup = new JsonObject();
            signup.addProperty("activity_id", id);
            signup.addProperty("user_id", s(user, "user_id"));
            b.table("activity_signups").add(signup);
            return msg(b.ok(null), "报名成功");
        });

        // policies: law_category_id 1..3, 0 for all
        b.userRoute("PartyLaw/listContent", (req, user) -> {
            String category = String.valueOf(req.get("law_category_id"));
            List<Object> list = new ArrayList<>();
            for (JsonObject law : b.rows("party_laws")) {
                if (category.equals("0") || category.equals(s(law, "law_category_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("law_id", law.get("id").getAsInt());
                    row.put("url", Backend.page("party_laws", s(law, "id")));
                    row.put("title", s(law, "title"));
                    row.put("addtime", s(law, "addtime"));
                    list.add(row);
                }
            }
            return b.ok(list);
        });

        // publicity: category 1 干部任免, 2 优秀党员, 3 预备党员
        b.userRoute("Publicity/publicity_list", (req, user) -> {
            String category = String.valueOf(req.get("category_id"));
            List<Object> list = new ArrayList<>();
            for (JsonObject p : b.rows("publicity")) {
                if (category.equals(s(p, "category_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("publicity_id", p.get("id").getAsInt());
                    row.put("publicity_title", s(p, "title"));
                    row.put("list_image", Backend.image(s(p, "image")));
                    row.put("detail_url", Backend.page("publicity", s(p, "id")));
                    row.put("date_added", s(p, "date_added"));
                    row.put("category_id", p.get("category_id").getAsInt());
                    list.add(row);
                }
            }
            return b.ok(list);
        });

        // member records: the crumbs from the root to the department, its sub-departments, its members
        b.userRoute("Profile/profile_list", (req, user) -> {
            String id = String.valueOf(req.get("dept_id"));
            List<Object> menu = new ArrayList<>();
            for (String at = id; !at.equals("0"); ) {
                JsonObject d = b.find("departments", "dept_id", at);
                if (d == null) {
                    return b.fail("部门不存在");
                }
                menu.add(0, dept(d.get("dept_id").getAsString(), s(d, "dept_name")));
                at = s(d, "parent_id");
            }
            menu.add(0, dept("0", "全部"));
            List<Object> depts = new ArrayList<>();
            for (JsonObject d : b.rows("departments")) {
                if (id.equals(s(d, "parent_id"))) {
                    Map<String, Object> row = dept(s(d, "dept_id"), s(d, "dept_name"));
                    row.put("dept_img", Backend.image("dept" + s(d, "dept_id") + ".png"));
                    row.put("parent_id", id);
                    row.put("sub_list", count(b, "departments", "parent_id", s(d, "dept_id")) > 0 ? "0" : "1");
                    depts.add(row);
                }
            }
            List<Object> users = new ArrayList<>();
            for (JsonObject u : b.rows("users")) {
                if (id.equals(s(u, "dept_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", s(u, "user_id"));
                    row.put("headimg", s(u, "headimg"));
                    row.put("username", s(u, "username"));
                    users.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("menu_list", menu);
            data.put("dept_list", depts);
            data.put("user_list", users);
            return b.ok(data);
        });

        // votes: is_acceding 1 voted (0 in the list, 2 in the detail otherwise); count and shares from vote_records
        b.userRoute("PartyVote/listContent", (req, user) -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject v : b.rows("votes")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("vote_id", v.get("vote_id").getAsInt());
                row.put("vote_name", s(v, "vote_name"));
                row.put("vote_end_date", s(v, "vote_end_date"));
                row.put("is_acceding", match(b, "vote_records", "vote_id", s(v, "vote_id"), "user_id", s(user, "user_id")) != null ? 1 : 0);
                row.put("count", count(b, "vote_records", "vote_id", s(v, "vote_id")));
                list.add(row);
            }
            return b.ok(list);
        });
        b.userRoute("PartyVote/detailContent", (req, user) -> {
            JsonObject v = b.find("votes", "vote_id", String.valueOf(req.get("vote_id")));
            if (v == null) {
                return b.fail("投票不存在");
            }
            String id = s(v, "vote_id");
            int count = count(b, "vote_records", "vote_id", id);
            List<Object> options = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                int votes = 0;
                for (JsonObject r : b.rows("vote_records")) {
                    if (id.equals(s(r, "vote_id")) && s(o, "name").equals(s(r, "option"))) {
                        votes++;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("option", s(o, "option"));
                row.put("name", s(o, "name"));
                row.put("pro", count == 0 ? 0.0 : (double) votes / count);
                options.add(row);
            }
            List<String> names = new ArrayList<>();
            for (JsonObject r : b.rows("vote_records")) {
                JsonObject voter = b.find("users", "user_id", s(r, "user_id"));
                if (id.equals(s(r, "vote_id")) && !"1".equals(s(r, "ishide")) && voter != null) {
                    names.add(s(voter, "username"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vote_id", id);
            data.put("vote_name", s(v, "vote_name"));
            data.put("vote_end_date", s(v, "vote_end_date"));
            data.put("is_acceding", match(b, "vote_records", "vote_id", id, "user_id", s(user, "user_id")) != null ? 1 : 2);
            data.put("count", count);
            data.put("voteNames", String.join(",", names));
            data.put("vote_option", options);
            return b.ok(data);
        });
        b.userRoute("PartyVote/doAddContent", (req, user) -> {
            JsonObject v = b.find("votes", "vote_id", String.valueOf(req.get("vote_id")));
            if (v == null) {
                return b.fail("投票不存在");
            }
            if (match(b, "vote_records", "vote_id", s(v, "vote_id"), "user_id", s(user, "user_id")) != null) {
                return b.fail("您已投过票");
            }
            String option = String.valueOf(req.get("option"));
            boolean known = false;
            for (JsonElement e : v.getAsJsonArray("options")) {
                known |= option.equals(s(e.getAsJsonObject(), "name"));
            }
            if (!known) {
                return b.fail("投票项不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("vote_id", s(v, "vote_id"));
            r.addProperty("user_id", s(user, "user_id"));
            r.addProperty("option", option);
            r.addProperty("ishide", "1".equals(req.get("ishide")) ? "1" : "0");
            b.table("vote_records").add(r);
            return msg(b.ok(null), "投票成功");
        });
    }

    private static int count(Backend b, String table, String field, String value) {
        int n = 0;
        for (JsonObject o : b.rows(table)) {
            n += value.equals(s(o, field)) ? 1 : 0;
        }
        return n;
    }

    /** The first record of a table matching both fields, or null. */
    private static JsonObject match(Backend b, String table, String f1, String v1, String f2, String v2) {
        for (JsonObject o : b.rows(table)) {
            if (v1.equals(s(o, f1)) && v2.equals(s(o, f2))) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> dept(String id, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dept_id", id);
        row.put("dept_name", name);
        return row;
    }
}
