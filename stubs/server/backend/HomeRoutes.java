// Part of the stand-in backend: the requests of home tab, news, notices, favourites and the 我的 tab.
package backend;

import static backend.Backend.msg;
import static backend.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class HomeRoutes {
    private HomeRoutes() {
    }

    /** Favourite types as the app sends them: 1 news (party and relief channels), 2 专题教育 (the base area's edu), 3 整软 (soft). */
    private static final String NEWS = "1", EDU = "2", SOFT = "3";

    static void register(final Backend b) {
        b.userRoute("Index/index", (req, user) -> {
            JsonArray banners = new JsonArray();
            for (JsonObject o : rows(b, "banners", o -> true)) {
                banners.add(obj("bannerid", s(o, "id"), "imageurl", Backend.image(s(o, "image")),
                        "bannerurl", Backend.page("banners", s(o, "id"))));
            }
            List<JsonObject> news = rows(b, "party_news", o -> s(o, "channel").equals("party"));
            JsonObject data = new JsonObject();
            data.add("banners", banners);
            if (!news.isEmpty()) {
                JsonObject top = news.get(0);
                JsonObject n = obj("addtime", s(top, "addtime"), "smallPic", Backend.image(s(top, "pic")), "topTitle", s(top, "title"));
                JsonArray list = new JsonArray();
                for (JsonObject o : news.subList(1, news.size())) {
                    list.add(obj("list_image", Backend.image(s(o, "pic")), "list_title", s(o, "title"),
                            "list_url", Backend.page("party_news", s(o, "id"))));
                }
                n.add("list", list);
                data.add("news", n);
            }
            return b.ok(data);
        });
        b.userRoute("PartyNews/listContent", (req, user) -> articles(b, user, "party_news", NEWS, o -> s(o, "channel").equals("party")));
        b.userRoute("Relief/listContent", (req, user) -> articles(b, user, "party_news", NEWS, o -> s(o, "channel").equals("relief")));
        b.userRoute("Environment/listContent", (req, user) -> articles(b, user, "env_news", SOFT, o -> true));
        b.userRoute("PartyPublished/listContent", (req, user) -> {
            String type = req.get("id") == null ? "" : req.get("id");
            Map<String, Object> reply = articles(b, user, "notices", null, o -> type.isEmpty() || s(o, "type_id").equals(type));
            reply.put("type", b.table("notice_types"));
            return reply;
        });

        b.userRoute("Collection/collect_add", (req, user) -> {
            String type = String.valueOf(req.get("type")), id = String.valueOf(req.get("article_id"));
            if (article(b, type, id) == null) {
                return b.fail("文章不存在");
            }
            if (collect(b, user, c -> s(c, "type").equals(type) && s(c, "article_id").equals(id)) != null) {
                return b.fail("已经收藏过了");
            }
            b.table("collect").add(obj("collect_id", String.valueOf(b.nextId("collect", "collect_id")), "user_id", s(user, "user_id"),
                    "type", type, "article_id", id, "date_added", LocalDate.now().toString()));
            return msg(b.ok(null), "收藏成功");
        });
        b.userRoute("Collection/collect_delete", (req, user) -> {
            // the favourites list sends a collect_id; an article page sends its news id under the same name
            String id = String.valueOf(req.get("collect_id"));
            JsonObject c = collect(b, user, o -> s(o, "collect_id").equals(id));
            if (c == null) {
                c = collect(b, user, o -> s(o, "type").equals(NEWS) && s(o, "article_id").equals(id));
            }
            if (c == null) {
                return b.fail("没有这条收藏");
            }
            b.table("collect").remove(c);
            return msg(b.ok(null), "已取消收藏");
        });
        b.userRoute("Collection/collect_list", (req, user) -> {
            JsonArray data = new JsonArray();
            List<JsonObject> mine = rows(b, "collect", c -> s(c, "user_id").equals(s(user, "user_id")));
            for (JsonObject c : mine) {
                JsonObject a = article(b, s(c, "type"), s(c, "article_id"));
                if (a != null) {
                    data.add(obj("collect_id", s(c, "collect_id"), "article_title", s(a, "title"), "date_added", s(c, "date_added"),
                            "article_url", Backend.page(table(s(c, "type")), s(a, "id"))));
                }
            }
            return b.ok(data);
        });

        b.userRoute("User/update_password", (req, user) -> {
            if (!s(user, "password").equals(req.get("old_pwd"))) {
                return b.fail("原密码错误");
            }
            String pwd = req.get("new_pwd");
            if (pwd == null || pwd.isEmpty()) {
                return b.fail("新密码不能为空");
            }
            user.addProperty("password", pwd);
            return msg(b.ok(null), "密码修改成功");
        });
        b.userRoute("User/user_detail", (req, me) -> {
            String id = req.get("user_id");
            JsonObject u = id == null || id.isEmpty() ? me : b.find("users", "user_id", id);
            if (u == null) {
                return b.fail("用户不存在");
            }
            JsonObject d = new JsonObject();
            for (String k : new String[]{"user_id", "headimg", "username", "address", "sex", "age", "mobile", "household_census", "user_dept", "job_address"}) {
                d.add(k, u.get(k));
            }
            JsonArray data = new JsonArray();
            data.add(d);
            return b.ok(data);
        });
        b.userRoute("User/user_edit", (req, user) -> {
            String name = req.get("username");
            if (name != null) {
                JsonObject other = b.find("users", "username", name);
                if (name.isEmpty() || other != null && other != user) {
                    return b.fail("用户名不可用");
                }
            }
            // only the fields sent change: the avatar upload sends none of them
            for (String k : new String[]{"username", "mobile", "age", "address", "household_census", "job_address"}) {
                if (req.get(k) != null) {
                    user.addProperty(k, req.get(k));
                }
            }
            if (req.get("sex") != null) {
                user.addProperty("sex", "1".equals(req.get("sex")) ? 1 : 2);
            }
            if (req.files.containsKey("headimg0")) {
                user.addProperty("headimg", b.keepUpload(req.files.get("headimg0")));
            }
            return msg(b.ok(null), "保存成功");
        });
        b.userRoute("PartyIntegral/detail_integral", (req, user) -> {
            List<JsonObject> users = rows(b, "users", u -> true);
            users.sort(Comparator.comparing((JsonObject u) -> Integer.parseInt(s(u, "integral"))).reversed());
            JsonArray ranking = new JsonArray();
            int rank = 0;
            String mine = "";
            for (int i = 0; i < users.size(); i++) {
                JsonObject u = users.get(i);
                if (i == 0 || !s(u, "integral").equals(s(users.get(i - 1), "integral"))) {
                    rank = i + 1;  // equal points share a rank
                }
                JsonObject r = obj("dept_name", s(u, "user_dept"), "headimg", s(u, "headimg"), "username", s(u, "username"),
                        "id", s(u, "user_id"), "integral", s(u, "integral"));
                r.addProperty("pm", rank);
                ranking.add(r);
                if (u == user) {
                    mine = String.valueOf(rank);
                }
            }
            JsonObject data = obj("headimg", s(user, "headimg"), "username", s(user, "username"), "id", s(user, "user_id"),
                    "integral", s(user, "integral"), "integralpaih", mine);
            data.add("ranking", ranking);
            return b.ok(data);
        });

        b.userRoute("PartyStudy/listcontent", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject o : rows(b, "study", o -> true)) {
                data.add(obj("id", s(o, "id"), "title", s(o, "title"), "description", s(o, "description"),
                        "url", Backend.page("study", s(o, "id")), "addtime", s(o, "addtime")));
            }
            return b.ok(data);
        });
        b.userRoute("Video/video_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject o : rows(b, "videos", o -> true)) {
                data.add(obj("video_id", s(o, "id"), "video_title", s(o, "title"), "video_url", Backend.page("videos", s(o, "id")),
                        "list_image", Backend.image(s(o, "image")), "date_added", s(o, "date_added")));
            }
            return b.ok(data);
        });

        // the update file AppUpdateManager reads (on its own host)
        b.files.put("/dang/version.xml", () -> {
            JsonObject v = b.table("app_version").get(0).getAsJsonObject();
            return ("<update><version>" + s(v, "version") + "</version><name>" + s(v, "name") + "</name><url>"
                    + Backend.page("app_version", s(v, "id")) + "</url></update>").getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A list reply of a table's articles, newest first, with the user's is_collected flag when the type collects. */
    private static Map<String, Object> articles(Backend b, JsonObject user, String table, String type, Predicate<JsonObject> keep) {
        JsonArray data = new JsonArray();
        for (JsonObject o : rows(b, table, keep)) {
            JsonObject row = obj("id", s(o, "id"), "title", s(o, "title"), "pic", Backend.image(s(o, "pic")),
                    "url", Backend.page(table, s(o, "id")), "addtime", s(o, "addtime"));
            row.addProperty("is_collected", type != null && collected(b, s(user, "user_id"), type, s(o, "id")) ? 1 : 0);
            data.add(row);
        }
        return b.ok(data);
    }

    private static JsonObject article(Backend b, String type, String id) {
        String table = table(type);
        return table == null ? null : b.find(table, "id", id);
    }

    private static String table(String type) {
        return type.equals(NEWS) ? "party_news" : type.equals(EDU) ? "edu" : type.equals(SOFT) ? "env_news" : null;
    }

    /** Whether the user keeps the item of that type among the favourites (also read by BaseRoutes). */
    static boolean collected(Backend b, String userId, String type, String articleId) {
        return !b.rows("collect", c -> s(c, "user_id").equals(userId) && s(c, "type").equals(type)
                && s(c, "article_id").equals(articleId)).isEmpty();
    }

    private static JsonObject collect(Backend b, JsonObject user, Predicate<JsonObject> which) {
        List<JsonObject> found = rows(b, "collect", c -> s(c, "user_id").equals(s(user, "user_id")) && which.test(c));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records of a table that pass the filter, newest first when they carry an addtime or date_added. */
    private static List<JsonObject> rows(Backend b, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = b.rows(table, keep);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "addtime") + s(o, "date_added")).reversed());
        return out;
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
