// Part of the stand-in backend: the requests of 党建考核: records, online tests, study, videos and tasks.
// Tables in seed.json: assess (records with their images), papers, questions (options and the
// right option), test_results (kept by checkTest), tasks (creator, executors with their own state and
// comment, cc users, is_delete -1 when cancelled).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AssessRoutes {
    private AssessRoutes() {
    }

    static void register(final Backend b) {
        // ---- records -----------------------------------------------------------------------
        b.userRoute("Assess/assess_list", (req, me) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject a : b.rows("assess")) {
                if (a.get("type").getAsString().equals(req.get("type"))) {
                    JsonObject author = b.find("users", "user_id", a.get("user_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("assess_id", a.get("assess_id").getAsString());
                    row.addProperty("assess_content", a.get("assess_content").getAsString());
                    row.addProperty("headimg", author.get("headimg").getAsString());
                    row.addProperty("username", author.get("username").getAsString());
                    row.addProperty("date_added", a.get("date_added").getAsString());
                    row.addProperty("is_me", id(a, "user_id").equals(id(me, "user_id")) ? 1 : 0);
                    row.add("images", a.get("images"));
                    rows.add(row);
                }
            }
            Map<String, Object> reply = b.ok(newestFirst(rows, "date_added"));
            reply.put("role_delete", mayDeleteAll(me) ? 1 : 0);
            return reply;
        });
        b.userRoute("Assess/assess_add", (req, me) -> {
            String content = req.get("assess_content");
            if (content == null || content.trim().isEmpty()) {
                return b.fail("请填写内容");
            }
            if (!"0".equals(req.get("type")) && !"1".equals(req.get("type"))) {
                return b.fail("类型错误");
            }
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                if (file.getKey().startsWith("list_images")) {
                    String url = b.keepUpload(file.getValue());
                    JsonObject image = new JsonObject();
                    image.addProperty("image_url", url);
                    image.addProperty("image_compress", url);
                    images.add(image);
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("assess_id", String.valueOf(b.nextId("assess", "assess_id")));
            a.addProperty("user_id", id(me, "user_id"));
            a.addProperty("type", req.get("type"));
            a.addProperty("assess_content", content.trim());
            a.addProperty("date_added", now());
            a.add("images", images);
            b.table("assess").add(a);
            return b.ok(null);
        });
        b.userRoute("Assess/assess_delete", (req, me) -> {
            JsonObject a = b.find("assess", "assess_id", String.valueOf(req.get("assess_id")));
            if (a == null) {
                return b.fail("记录不存在");
            }
            if (!id(a, "user_id").equals(id(me, "user_id")) && !mayDeleteAll(me)) {
                return b.fail("没有删除权限");
            }
            b.table("assess").remove(a);
            return b.ok(null);
        });

        // ---- online tests ------------------------------------------------------------------
        b.userRoute("PartyQuestionType/listContent", (req, me) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : b.rows("papers")) {
                JsonObject row = p.deepCopy();
                JsonObject result = result(b, id(me, "user_id"), id(p, "paper_id"));
                row.addProperty("cent", result == null ? "" : result.get("cent").getAsString());
                rows.add(row);
            }
            return b.ok(rows);
        });
        b.userRoute("PartyQuestion/listContent", (req, user) -> {
            if (b.find("papers", "paper_id", String.valueOf(req.get("paper_id"))) == null) {
                return b.fail("试卷不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject q : questions(b, req.get("paper_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("xuhao", q.get("xuhao").getAsString());
                row.addProperty("id", id(q, "id"));
                row.addProperty("question", q.get("question").getAsString());
                rows.add(row);
            }
            return b.ok(rows);
        });
        b.userRoute("PartyQuestion/detailContent", (req, user) -> {
            JsonObject q = b.find("questions", "id", String.valueOf(req.get("id")));
            if (q == null) {
                return b.fail("题目不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id(q, "id"));
            data.addProperty("question", q.get("question").getAsString());
            data.addProperty("addtime", q.get("addtime").getAsString());
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("option", o);
                options.add(option);
            }
            data.add("option", options);
            return b.ok(data);
        });
        b.userRoute("PartyQuestionType/checkTest", (req, me) -> {
            String paperId = String.valueOf(req.get("paper_id"));
            List<JsonObject> questions = questions(b, paperId);
            if (questions.isEmpty()) {
                return b.fail("试卷不存在");
            }
            JsonObject answers = req.json != null && req.json.has("paper") && req.json.get("paper").isJsonObject()
                    ? req.json.getAsJsonObject("paper") : new JsonObject();
            JsonObject tiku = new JsonObject();
            int right = 0;
            for (JsonObject q : questions) {
                String user = answers.has(id(q, "id")) ? answers.get(id(q, "id")).getAsString() : "";
                right += user.equals(q.get("answer").getAsString()) ? 1 : 0;
                JsonObject line = new JsonObject();
                line.addProperty("answer", q.get("answer").getAsString());
                line.addProperty("user", user);
                tiku.add(id(q, "id"), line);
            }
            String cent = String.valueOf(Math.round(100.0 * right / questions.size()));
            JsonObject result = result(b, id(me, "user_id"), paperId);
            if (result == null) {
                result = new JsonObject();
                result.addProperty("uid", id(me, "user_id"));
                result.addProperty("paper_id", paperId);
                b.table("test_results").add(result);
            }
            result.addProperty("cent", cent);
            JsonObject data = new JsonObject();
            data.addProperty("cent", cent);
            data.add("tiku", tiku);
            return b.ok(data);
        });

        // ---- tasks -------------------------------------------------------------------------
        b.userRoute("User/user_list", (req, user) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject u : b.rows("users")) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", id(u, "user_id"));
                row.addProperty("headimg", u.get("headimg").getAsString());
                row.addProperty("username", u.get("username").getAsString());
                rows.add(row);
            }
            return b.ok(rows);
        });
        b.userRoute("Task/task_list", (req, me) -> {
            String uid = id(me, "user_id");
            JsonArray rows = new JsonArray();
            for (JsonObject t : b.rows("tasks")) {
                JsonObject mine = executor(t, uid);
                boolean listed;
                int status;
                switch (String.valueOf(req.get("type"))) {
                    case "1": // tasks I execute, by my own state
                        listed = mine != null;
                        status = listed && mine.get("task_status").getAsInt() == 1 ? 1 : 0;
                        break;
                    case "2": // tasks I created, done once every executor is done
                        listed = id(t, "creater_id").equals(uid);
                        status = done(t) ? 1 : 0;
                        break;
                    case "3": // tasks I am cc'd on
                        listed = t.getAsJsonArray("cc").contains(new JsonPrimitive(uid));
                        status = done(t) ? 1 : 0;
                        break;
                    default:
                        return b.fail("类型错误");
                }
                if (listed && String.valueOf(status).equals(req.get("task_status"))) {
                    JsonObject creater = b.find("users", "user_id", id(t, "creater_id"));
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"task_id", "task_name", "end_date", "task_content"}) {
                        row.add(f, t.get(f));
                    }
                    row.addProperty("task_creater", creater.get("username").getAsString());
                    row.addProperty("creater_headimg", creater.get("headimg").getAsString());
                    row.addProperty("task_status", status);
                    row.addProperty("is_delete", t.get("is_delete").getAsInt());
                    JsonArray names = new JsonArray();
                    List<String> joined = new ArrayList<>();
                    for (JsonElement e : t.getAsJsonArray("executors")) {
                        String name = b.find("users", "user_id", id(e.getAsJsonObject(), "user_id")).get("username").getAsString();
                        JsonObject n = new JsonObject();
                        n.addProperty("username", name);
                        names.add(n);
                        joined.add(name);
                    }
                    row.addProperty("executor_str", String.join(",", joined));
                    row.add("task_executor", names);
                    rows.add(row);
                }
            }
            return b.ok(rows);
        });
        b.userRoute("Task/task_add", (req, me) -> {
            String name = req.get("task_name");
            if (name == null || name.trim().isEmpty()) {
                return b.fail("请填写任务名称");
            }
            JsonArray executors = new JsonArray();
            for (String uid : userIds(b, req, "task_executor")) {
                JsonObject e = new JsonObject();
                e.addProperty("user_id", uid);
                e.addProperty("task_status", 0);
                e.addProperty("comment", "");
                executors.add(e);
            }
            if (executors.size() == 0) {
                return b.fail("请填选择执行人");
            }
            JsonArray cc = new JsonArray();
            for (String uid : userIds(b, req, "task_cc")) {
                cc.add(uid);
            }
            JsonObject t = new JsonObject();
            t.addProperty("task_id", String.valueOf(b.nextId("tasks", "task_id")));
            t.addProperty("task_name", name);
            t.addProperty("start_date", req.get("start_date") == null ? "" : req.get("start_date"));
            t.addProperty("end_date", req.get("end_date") == null ? "" : req.get("end_date"));
            t.addProperty("task_content", req.get("task_content") == null ? "" : req.get("task_content"));
            t.addProperty("creater_id", id(me, "user_id"));
            t.addProperty("is_delete", 1);
            t.add("executors", executors);
            t.add("cc", cc);
            b.table("tasks").add(t);
            return b.ok(null);
        });
        b.userRoute("Task/task_edit", (req, user) -> {
            JsonObject t = b.find("tasks", "task_id", String.valueOf(req.get("task_id")));
            if (t == null) {
                return b.fail("任务不存在");
            }
            JsonObject data = new JsonObject();
            for (String f : new String[]{"task_id", "task_name", "start_date", "end_date", "task_content"}) {
                data.add(f, t.get(f));
            }
            data.addProperty("task_status", done(t) ? "1" : "0");
            JsonArray cc = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("cc")) {
                JsonObject u = b.find("users", "user_id", e.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("user_id", e.getAsString());
                row.addProperty("username", u.get("username").getAsString());
                cc.add(row);
            }
            JsonArray executors = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("executors")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject u = b.find("users", "user_id", id(row, "user_id"));
                row.addProperty("username", u.get("username").getAsString());
                row.addProperty("headimg", u.get("headimg").getAsString());
                executors.add(row);
            }
            data.add("task_cc", cc);
            data.add("task_executor", executors);
            return b.ok(data);
        });
        b.userRoute("Task/update_status", (req, me) -> executorWrite(b, req, me, "task_status"));
        b.userRoute("Task/comment_add", (req, me) -> executorWrite(b, req, me, "comment"));
        b.userRoute("Task/task_cancel", (req, me) -> {
            JsonObject t = b.find("tasks", "task_id", String.valueOf(req.get("task_id")));
            if (t == null) {
                return b.fail("任务不存在");
            }
            if (!id(t, "creater_id").equals(id(me, "user_id"))) {
                return b.fail("只有发起者可以取消任务");
            }
            if (!"-1".equals(req.get("is_delete")) && !"1".equals(req.get("is_delete"))) {
                return b.fail("参数错误");
            }
            t.addProperty("is_delete", Integer.parseInt(req.get("is_delete")));
            Map<String, Object> reply = b.ok(null);
            reply.put("msg", "-1".equals(req.get("is_delete")) ? "任务已取消" : "任务已恢复");
            return reply;
        });
    }

    /** An executor's pass (task_status) or comment on a task that is not cancelled. */
    private static Object executorWrite(Backend b, Backend.Req req, JsonObject me, String field) {
        JsonObject t = b.find("tasks", "task_id", String.valueOf(req.get("task_id")));
        if (t == null) {
            return b.fail("任务不存在");
        }
        JsonObject mine = executor(t, id(me, "user_id"));
        if (mine == null) {
            return b.fail("你不是该任务的执行人");
        }
        if (t.get("is_delete").getAsInt() == -1) {
            return b.fail("任务已取消");
        }
        if (field.equals("task_status")) {
            mine.addProperty("task_status", Integer.parseInt(req.get("task_status")));
        } else {
            mine.addProperty("comment", req.get("content") == null ? "" : req.get("content"));
        }
        return b.ok(null);
    }

    private static String id(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    private static boolean mayDeleteAll(JsonObject user) {
        return user.has("role") && "1".equals(user.get("role").getAsString());
    }

    private static JsonArray newestFirst(JsonArray rows, String field) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((x, y) -> y.getAsJsonObject().get(field).getAsString().compareTo(x.getAsJsonObject().get(field).getAsString()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static List<JsonObject> questions(Backend b, String paperId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : b.rows("questions")) {
            if (id(q, "paper_id").equals(paperId)) {
                list.add(q);
            }
        }
        return list;
    }

    private static JsonObject result(Backend b, String uid, String paperId) {
        for (JsonObject r : b.rows("test_results")) {
            if (id(r, "uid").equals(uid) && id(r, "paper_id").equals(paperId)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject executor(JsonObject task, String uid) {
        for (JsonElement e : task.getAsJsonArray("executors")) {
            if (id(e.getAsJsonObject(), "user_id").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Done once every executor has passed it. */
    private static boolean done(JsonObject task) {
        for (JsonElement e : task.getAsJsonArray("executors")) {
            if (e.getAsJsonObject().get("task_status").getAsInt() != 1) {
                return false;
            }
        }
        return true;
    }

    /** The known user ids among the keys of a JSON-body object (task_executor, task_cc). */
    private static List<String> userIds(Backend b, Backend.Req req, String field) {
        List<String> ids = new ArrayList<>();
        if (req.json != null && req.json.has(field) && req.json.get(field).isJsonObject()) {
            for (Iterator<String> it = req.json.getAsJsonObject(field).keySet().iterator(); it.hasNext(); ) {
                String uid = it.next();
                if (b.find("users", "user_id", uid) != null) {
                    ids.add(uid);
                }
            }
        }
        return ids;
    }
}
