// Stand-in for the app's own content servers (stubs/server): user info and its editing, follows
// and fans, private chat, messages and notices, the creator application and the user's own
// switches. Paths as in app/repository/user/UserApi, app/chat/model/ChatApi and app/api/ApiService;
// the message paths (get_private_chats, get_history, get_latest_history, get_offline_count,
// set_viewed) are the ones proposed for app.message.api.MessageApi.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserRoutes {
    /** Notice types of the message page: comments on my feeds, likes, new fans, system notices. */
    static final int NOTICE_COMMENT = 1, NOTICE_FOLLOW = 2, NOTICE_LIKE = 3, NOTICE_SYSTEM = 4;
    private static final String[] NOTICE_TITLES = {"", "评论", "新粉丝", "赞", "系统通知"};

    private static final String[] EDITABLE = {"nickname", "icon", "gender", "birthday", "province", "city", "self_intro"};

    private final ContentServer s;
    private final Store db;

    UserRoutes(ContentServer s) {
        this.s = s;
        this.db = s.store;
    }

    void register() {
        s.on("/v1/user/auth/login", r -> {
            JsonObject u = s.requireUser(r.uid);
            String nick = r.get("nickName");
            if (nick != null && Store.str(u, "nickname") == null) u.addProperty("nickname", nick);
            JsonObject o = userView(db, u, r.uid);
            o.addProperty("new_user", Store.num(u, "create_time") == 0);
            if (Store.num(u, "create_time") == 0) u.addProperty("create_time", System.currentTimeMillis());
            return o;
        });
        s.on("/v1/user/check", r -> db.find("users", "authcookie", r.get("authCookie")) != null);
        s.on("/v1/user/auth/logout", r -> true);
        s.on("/v1/user/auth/get_current_user", r -> userView(db, s.requireUser(r.uid), r.uid));
        s.on("/v1/user/get_other_user", r -> userView(db, s.requireUser(r.num("uid", 0)), r.uid));
        s.on("/v1/user/auth/update", r -> {
            JsonObject u = s.requireUser(r.uid);
            JsonObject body = r.bodyObject();
            String nick = body.has("nickname") ? Store.str(body, "nickname") : null;
            if (nick != null && nick.isBlank()) throw new ContentServer.Failure("E00003", "empty nickname");
            for (String key : EDITABLE) {
                if (body.has(key) && !body.get(key).isJsonNull()) u.add(key, body.get(key));
            }
            u.addProperty("update_time", System.currentTimeMillis());
            return null;
        });
        s.on("/v1/user/auth/upload_icon", r -> {
            JsonObject u = s.requireUser(r.uid);
            String url = stored(r, "icon");
            u.addProperty("icon", url);
            return url;
        });
        s.on("/v1/user/upload/image", r -> {
            JsonObject o = new JsonObject();
            String url = stored(r, "image");
            o.addProperty("id", url.substring(url.lastIndexOf('/') + 1));
            o.addProperty("url", url);
            o.addProperty("width", r.num("width", 0));
            o.addProperty("height", r.num("height", 0));
            return o;
        });
        s.on("/v1/user/get_watermark", r -> Store.num(s.requireUser(r.uid), "watermark"));
        s.on("/v1/user/auth/set_watermark", r -> {
            JsonObject u = s.requireUser(r.uid);
            u.addProperty("watermark", r.num("type", r.num("watermark", r.num("status", 0))));
            return Store.num(u, "watermark");
        });
        s.on("/v1/user/auth/get_data_center", r -> {
            Set<Long> mine = new LinkedHashSet<>();
            long views = 0;
            for (JsonObject f : db.where("feeds", f -> Store.num(f, "uid") == r.uid && Store.num(f, "deleted") == 0)) {
                mine.add(Store.num(f, "qipu_id"));
                views += Store.num(f, "view_count");
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("comment", db.where("comments", c -> mine.contains(Store.num(c, "qipu_id"))).size());
            stats.addProperty("like", db.where("feed_likes", l -> mine.contains(Store.num(l, "qipu_id"))).size());
            stats.addProperty("vv", views);
            stats.addProperty("playtime", 0);
            JsonObject o = new JsonObject();
            o.add("data", stats);
            o.addProperty("dt", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            return o;
        });
        s.on("/v1/user/get_province_city_list", r -> db.coll("province_city"));
        s.on("/v1/user/get_reject_message", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : db.where("chat_rejects", x -> Store.num(x, "uid") == r.uid)) out.add(Store.num(x, "reject_uid"));
            return out;
        });
        s.on("/v1/user/auth/user_block", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("uid", r.uid);
            b.addProperty("target_uid", r.num("target_uid", r.num("uid", 0)));
            db.add("blocks", b);
            return true;
        });
        s.on("/v1/incubator/wallet/auth/check_identity", r -> s.requireUser(r.uid).has("id_name"));
        s.on("/v1/incubator/wallet/auth/cert_identity", r -> {
            String name = r.get("id_name"), no = r.get("id_no");
            if (name == null || no == null || no.length() != 18) throw new ContentServer.Failure("E00003", "bad identity");
            JsonObject u = s.requireUser(r.uid);
            u.addProperty("id_name", name);
            u.addProperty("wallet", true);
            return true;
        });

        // configuration and switches (paths proposed for app.feed.action.ConfigApi)
        s.on("/v1/config/get_configs", r -> db.obj("config").get("app"));
        s.on("/v1/config/get_control", r -> {
            JsonObject c = Store.copy(db.obj("config").getAsJsonObject("control"));
            if (Store.num(s.requireUser(r.uid), "banned") != 0) {
                for (String k : c.keySet()) if (c.get(k).isJsonPrimitive() && c.get(k).getAsJsonPrimitive().isBoolean()) c.addProperty(k, false);
            }
            return c;
        });

        // follows and fans
        s.on("/v1/user/auth/follow", r -> follow(r, true));
        s.on("/v1/user/auth/unfollow", r -> follow(r, false));
        s.on("/v1/user/other_following_list", r -> userPage(r, following(db, r.num("uid", r.uid))));
        s.on("/v1/user/other_follower_list", r -> userPage(r, followers(db, r.num("uid", r.uid))));
        s.on("/v1/user/auth/current_following_list", r -> userPage(r, following(db, r.uid)));

        // creator application (ApiService)
        s.on("/v1/user/get_content_type", r -> db.obj("config").get("content_types"));
        s.on("/v1/user/get_creation_direction", r -> db.obj("config").get("creation_directions"));
        s.on("/v1/user/get_source", r -> db.obj("config").get("sources"));
        s.on("/v1/user/auth/apply_info", r -> db.find("applications", "uid", r.uid));
        s.on("/v1/user/auth/apply", r -> {
            JsonObject u = s.requireUser(r.uid);
            db.remove("applications", a -> Store.num(a, "uid") == r.uid);
            JsonObject a = Store.copy(r.bodyObject());
            a.addProperty("uid", r.uid);
            a.addProperty("nickname", Store.str(u, "nickname"));
            a.addProperty("icon", Store.str(u, "icon"));
            // 1: under review
            a.addProperty("status", 1);
            u.addProperty("apply_status", 1);
            db.add("applications", a);
            return a;
        });

        // private chat
        s.on("/v1/msg/auth/send_private_chat", r -> {
            long to = r.num("to_uid", 0);
            s.requireUser(to);
            if (rejects(to, r.uid)) throw new ContentServer.Failure("E00403", "the user does not take messages");
            JsonObject m = new JsonObject();
            m.addProperty("id", db.nextId("chats", "id"));
            m.addProperty("from_uid", r.uid);
            m.addProperty("to_uid", to);
            m.addProperty("sub_type", r.num("sub_type", 0));
            m.addProperty("text", r.get("text", r.get("info", "")));
            m.addProperty("date", System.currentTimeMillis());
            m.addProperty("read", false);
            db.add("chats", m);
            return String.valueOf(Store.num(m, "id"));
        });
        s.on("/v1/msg/set_private_viewed", r -> {
            long other = r.num("chat_user", 0);
            for (JsonObject m : db.where("chats", m -> Store.num(m, "from_uid") == other && Store.num(m, "to_uid") == r.uid)) {
                m.addProperty("read", true);
            }
            return null;
        });
        s.on("/v1/msg/auth/private_chat_reject", r -> {
            long other = r.num("reject_uid", 0);
            db.remove("chat_rejects", x -> Store.num(x, "uid") == r.uid && Store.num(x, "reject_uid") == other);
            if (Boolean.parseBoolean(r.get("is_reject", "false"))) {
                JsonObject x = new JsonObject();
                x.addProperty("uid", r.uid);
                x.addProperty("reject_uid", other);
                db.add("chat_rejects", x);
            }
            return true;
        });
        s.on("/v1/msg/auth/check_chat_reject", r -> rejects(r.num("to_uid", 0), r.uid));
        s.on("/v1/msg/auth/get_all_unread", r -> {
            long other = r.num("to_uid", 0);
            JsonArray out = new JsonArray();
            for (JsonObject m : db.where("chats", m -> Store.num(m, "to_uid") == r.uid && !m.get("read").getAsBoolean()
                    && (other == 0 || Store.num(m, "from_uid") == other))) {
                out.add(conversation(m, Store.num(m, "from_uid"), 1));
            }
            return out;
        });
        s.on("/v1/msg/auth/get_private_chats", r -> {
            Map<Long, JsonObject> last = new LinkedHashMap<>();
            Map<Long, Integer> unread = new LinkedHashMap<>();
            List<JsonObject> mine = db.where("chats", m -> Store.num(m, "to_uid") == r.uid || Store.num(m, "from_uid") == r.uid);
            mine.sort(Comparator.comparingLong((JsonObject m) -> Store.num(m, "date")).reversed());
            for (JsonObject m : mine) {
                long other = Store.num(m, "from_uid") == r.uid ? Store.num(m, "to_uid") : Store.num(m, "from_uid");
                last.putIfAbsent(other, m);
                if (Store.num(m, "to_uid") == r.uid && !m.get("read").getAsBoolean()) unread.merge(other, 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Long, JsonObject> e : last.entrySet()) out.add(conversation(e.getValue(), e.getKey(), unread.getOrDefault(e.getKey(), 0)));
            return out;
        });
        s.on("/v1/msg/auth/get_history", r -> {
            int type = (int) r.num("type", NOTICE_COMMENT);
            return Store.page(notices(r.uid, type), r.num("index", 0), (int) r.num("size", r.num("count", 20)));
        });
        s.on("/v1/msg/auth/get_latest_history", r -> {
            // the newest notice of each kind
            List<JsonElement> latest = new ArrayList<>();
            for (int type = NOTICE_COMMENT; type <= NOTICE_SYSTEM; type++) {
                List<JsonElement> n = notices(r.uid, type);
                if (n.isEmpty()) continue;
                // the line the tab shows under the kind's title: who did what
                JsonObject extra = n.get(0).getAsJsonObject().getAsJsonObject("extra"), line = new JsonObject();
                String name = Store.str(extra, "name"), text = Store.str(extra, "content");
                line.addProperty("time", Store.num(extra, "time"));
                line.addProperty("content", type == NOTICE_FOLLOW ? name + " 关注了你" : type == NOTICE_LIKE ? name + " 赞了你" : type == NOTICE_COMMENT ? name + "：" + text : text);
                JsonArray lines = new JsonArray();
                lines.add(line);
                n.get(0).getAsJsonObject().add("messages", lines);
                latest.add(n.get(0));
            }
            return Store.page(latest, 0, latest.size());
        });
        s.on("/v1/msg/auth/get_offline_count", r -> {
            JsonArray out = new JsonArray();
            for (int type = NOTICE_COMMENT; type <= NOTICE_SYSTEM; type++) {
                int unread = 0;
                for (JsonElement n : notices(r.uid, type)) if (!n.getAsJsonObject().get("read").getAsBoolean()) unread++;
                JsonObject c = new JsonObject();
                c.addProperty("type", type);
                c.addProperty("count", unread);
                out.add(c);
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("type", 0);
            chat.addProperty("count", db.where("chats", m -> Store.num(m, "to_uid") == r.uid && !m.get("read").getAsBoolean()).size());
            out.add(chat);
            return out;
        });
        s.on("/v1/msg/auth/set_viewed", r -> {
            // notices of this kind up to now count as read
            JsonObject u = s.requireUser(r.uid);
            u.addProperty("notices_read_" + r.num("type", NOTICE_COMMENT), System.currentTimeMillis());
            return "ok";
        });
    }

    /**
     * Notices for a user, newest first, as app/message/model/MessageDataInfo reads them, computed
     * from what others did: comments on the user's feeds or replies to the user's comments, likes
     * of the user's feeds, new fans; system notices come from the store.
     */
    private List<JsonElement> notices(long uid, int type) {
        List<JsonObject> items = new ArrayList<>();
        Set<Long> mine = new LinkedHashSet<>();
        for (JsonObject f : db.where("feeds", f -> Store.num(f, "uid") == uid)) mine.add(Store.num(f, "qipu_id"));
        if (type == NOTICE_COMMENT) {
            for (JsonObject c : db.all("comments")) {
                JsonObject target = db.find("comments", "id", Store.num(c, "reply_comment_id"));
                boolean toMe = target != null ? Store.num(target, "uid") == uid : mine.contains(Store.num(c, "qipu_id"));
                if (toMe && Store.num(c, "uid") != uid) {
                    JsonObject n = notice(uid, type, "c" + Store.num(c, "id"), Store.num(c, "uid"), Store.num(c, "add_time"), Store.num(c, "qipu_id"), Store.str(c, "content"));
                    // the comment page's line is what was done, then the words (value：content)
                    String what = target != null ? "回复了你的评论" : "评论了你的作品";
                    n.getAsJsonObject("extra").addProperty("value", what);
                    says(n, what, Store.str(c, "content"));
                    items.add(n);
                }
            }
        } else if (type == NOTICE_LIKE) {
            for (JsonObject l : db.all("feed_likes")) {
                if (mine.contains(Store.num(l, "qipu_id")) && Store.num(l, "uid") != uid) {
                    JsonObject n = notice(uid, type, "l" + Store.num(l, "uid") + "_" + Store.num(l, "qipu_id"), Store.num(l, "uid"), Store.num(l, "time"), Store.num(l, "qipu_id"), null);
                    says(n, "赞了你的作品", Store.str(db.find("feeds", "qipu_id", Store.num(l, "qipu_id")), "text"));
                    items.add(n);
                }
            }
            for (JsonObject l : db.all("comment_likes")) {
                JsonObject c = db.find("comments", "id", Store.num(l, "comment_id"));
                if (c != null && Store.num(c, "uid") == uid && Store.num(l, "uid") != uid) {
                    JsonObject n = notice(uid, type, "k" + Store.num(l, "uid") + "_" + Store.num(c, "id"), Store.num(l, "uid"), Store.num(l, "time"), Store.num(c, "qipu_id"), Store.str(c, "content"));
                    // 4: the like was on a comment
                    n.addProperty("trigger_type", 4);
                    says(n, "赞了你的评论", Store.str(c, "content"));
                    items.add(n);
                }
            }
        } else if (type == NOTICE_FOLLOW) {
            for (JsonObject f : db.where("follows", f -> Store.num(f, "target_uid") == uid)) {
                JsonObject n = notice(uid, type, "f" + Store.num(f, "uid"), Store.num(f, "uid"), Store.num(f, "time"), 0, null);
                says(n, "关注了你", Store.str(db.find("users", "uid", Store.num(f, "uid")), "self_intro"));
                items.add(n);
            }
        } else {
            for (JsonObject n : db.where("system_notices", n -> Store.num(n, "uid") == 0 || Store.num(n, "uid") == uid)) {
                JsonObject v = notice(uid, NOTICE_SYSTEM, "s" + Store.num(n, "time"), 0, Store.num(n, "time"), 0, Store.str(n, "content"));
                v.getAsJsonObject("extra").addProperty("sub_content", Store.str(n, "title"));
                v.getAsJsonObject("extra").addProperty("name", Store.str(n, "title"));
                // a page the notice leads to (its action button's text and the page's link)
                if (n.has("link")) v.add("link", n.get("link"));
                items.add(v);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject n) -> Store.num(n.getAsJsonObject("extra"), "time")).reversed());
        return new ArrayList<>(items);
    }

    /**
     * What a notice's page row shows (SystemMessageAdapter: content over sub_content): for a comment
     * its words over who did what, otherwise who did what over what it was done to.
     */
    private static void says(JsonObject n, String what, String about) {
        JsonObject extra = n.getAsJsonObject("extra");
        String who = Store.str(extra, "name") + " " + what;
        boolean comment = Store.num(n, "type") == NOTICE_COMMENT;
        extra.addProperty("content", comment ? about : who);
        extra.addProperty("sub_content", comment ? who : about);
    }

    private JsonObject notice(long uid, int type, String id, long from, long time, long qipu, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("message_id", id);
        n.addProperty("type", type);
        n.addProperty("trigger_type", 0);
        n.addProperty("read", time <= Store.num(db.find("users", "uid", uid), "notices_read_" + type));
        JsonArray users = new JsonArray();
        JsonObject who = db.find("users", "uid", from);
        if (who != null) {
            JsonObject u = brief(who);
            u.addProperty("status", 0);
            u.addProperty("relation", relation(db, uid, from));
            users.add(u);
        }
        n.add("users", users);
        if (qipu != 0) {
            JsonObject f = db.find("feeds", "qipu_id", qipu);
            JsonObject link = new JsonObject();
            link.addProperty("value", String.valueOf(qipu));
            link.addProperty("content", Store.str(f, "text"));
            if (f != null && f.has("feed_content")) link.addProperty("cover", Store.str(f.getAsJsonObject("feed_content"), "static_cover_url"));
            link.addProperty("display_status", f == null || Store.num(f, "deleted") != 0 ? 1 : 0);
            n.add("link", link);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("id", id);
        extra.addProperty("time", time);
        extra.addProperty("content", text);
        extra.addProperty("value", qipu == 0 ? String.valueOf(from) : String.valueOf(qipu));
        extra.addProperty("status", 0);
        // the kind's title and who the notice is from, as the message tab's rows show them
        extra.addProperty("title", NOTICE_TITLES[type]);
        extra.addProperty("name", who == null ? "" : Store.str(who, "nickname"));
        n.add("extra", extra);
        return n;
    }

    /** A conversation row as app/chat/item/JDChatConversationData reads it. */
    private JsonObject conversation(JsonObject m, long other, int unreadCount) {
        JsonObject u = db.find("users", "uid", other);
        JsonObject body = new JsonObject();
        body.addProperty("msg", Store.str(m, "text"));
        body.addProperty("sub_type", Store.num(m, "sub_type"));
        // the row shows the text of a text (1), a word for a picture (2) or a voice (3)
        body.addProperty("iformat", Store.num(m, "sub_type"));
        body.addProperty("itype", 0);
        body.addProperty("nickname", Store.str(u, "nickname"));
        body.addProperty("cid", Math.min(other, Store.num(m, "to_uid") + Store.num(m, "from_uid") - other) + "_" + Math.max(other, Store.num(m, "to_uid") + Store.num(m, "from_uid") - other));
        JsonObject c = new JsonObject();
        c.add("content", body);
        c.addProperty("date", Store.num(m, "date"));
        c.addProperty("icon", Store.str(u, "icon"));
        c.addProperty("msg_id", String.valueOf(Store.num(m, "id")));
        c.addProperty("nickname", Store.str(u, "nickname"));
        c.addProperty("store_id", Store.num(m, "id"));
        c.addProperty("unread_count", unreadCount);
        c.addProperty("uid", other);
        return c;
    }

    private boolean rejects(long uid, long from) {
        return !db.where("chat_rejects", x -> Store.num(x, "uid") == uid && Store.num(x, "reject_uid") == from).isEmpty();
    }

    private Object follow(Request r, boolean on) {
        long target = r.num("target_uid", 0);
        s.requireUser(target);
        if (target == r.uid) throw new ContentServer.Failure("E00003", "cannot follow yourself");
        db.remove("follows", f -> Store.num(f, "uid") == r.uid && Store.num(f, "target_uid") == target);
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", r.uid);
            f.addProperty("target_uid", target);
            f.addProperty("time", System.currentTimeMillis());
            db.add("follows", f);
        }
        return relation(db, r.uid, target);
    }

    private JsonObject userPage(Request r, List<Long> uids) {
        List<JsonElement> views = new ArrayList<>();
        for (long uid : uids) {
            JsonObject u = db.find("users", "uid", uid);
            if (u != null) views.add(userView(db, u, r.uid));
        }
        return Store.page(views, r.num("index", 0), (int) r.num("size", 20));
    }

    /** Keeps an uploaded file's name; the answer is the URL it is served under. */
    private String stored(Request r, String part) {
        String name = r.get(part, "upload");
        JsonObject file = new JsonObject();
        file.addProperty("id", db.nextId("files", "id"));
        file.addProperty("uid", r.uid);
        file.addProperty("name", name);
        file.addProperty("size", r.num(part + ".size", r.raw.length));
        db.add("files", file);
        return PublishRoutes.base(r) + "files/" + Store.num(file, "id") + "/" + name;
    }

    // ---- shared with the other routes

    /** Users that uid follows, newest follow first. */
    static List<Long> following(Store db, long uid) {
        List<JsonObject> f = db.where("follows", x -> Store.num(x, "uid") == uid);
        f.sort(Comparator.comparingLong((JsonObject x) -> Store.num(x, "time")).reversed());
        List<Long> out = new ArrayList<>();
        for (JsonObject x : f) out.add(Store.num(x, "target_uid"));
        return out;
    }

    static List<Long> followers(Store db, long uid) {
        List<JsonObject> f = db.where("follows", x -> Store.num(x, "target_uid") == uid);
        f.sort(Comparator.comparingLong((JsonObject x) -> Store.num(x, "time")).reversed());
        List<Long> out = new ArrayList<>();
        for (JsonObject x : f) out.add(Store.num(x, "uid"));
        return out;
    }

    /** 0: none, 1: the other follows the viewer, 2: the viewer follows the other, 3: both. */
    static int relation(Store db, long viewer, long other) {
        if (viewer == 0 || viewer == other) return 0;
        boolean out = following(db, viewer).contains(other);
        boolean in = following(db, other).contains(viewer);
        if (out && in) return 3;
        return out ? 2 : in ? 1 : 0;
    }

    /** uid, nickname, icon and medals: the user_info of comments, replies and authors. */
    static JsonObject brief(JsonObject u) {
        JsonObject b = new JsonObject();
        if (u == null) return b;
        b.addProperty("uid", Store.num(u, "uid"));
        b.addProperty("nickname", Store.str(u, "nickname"));
        b.addProperty("icon", Store.str(u, "icon"));
        b.add("user_medal_info_list", u.has("user_medal_info_list") ? u.get("user_medal_info_list") : new JsonArray());
        return b;
    }

    /** A user as app/user/model/UserInfo2 reads it, with counts computed from the store. */
    static JsonObject userView(Store db, JsonObject u, long viewer) {
        long uid = Store.num(u, "uid");
        JsonObject v = Store.copy(u);
        v.remove("authcookie");
        v.remove("password");
        v.remove("sms_code");
        v.remove("id_name");
        for (String k : new String[] {"birthday", "province", "city"}) {
            if (v.has(k) && !v.get(k).isJsonNull()) v.addProperty(k, Store.str(v, k));
        }
        Set<Long> feeds = new LinkedHashSet<>();
        for (JsonObject f : db.where("feeds", f -> Store.num(f, "uid") == uid && Store.num(f, "deleted") == 0
                && (Store.num(f, "privacy") == 0 || uid == viewer))) {
            feeds.add(Store.num(f, "qipu_id"));
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("followed_count", followers(db, uid).size());
        stat.addProperty("following_count", following(db, uid).size());
        stat.addProperty("like_count", db.where("feed_likes", l -> Store.num(l, "uid") == uid).size());
        stat.addProperty("liked_count", db.where("feed_likes", l -> feeds.contains(Store.num(l, "qipu_id"))).size());
        stat.addProperty("video_count", feeds.size());
        for (String k : stat.keySet()) v.add(k, stat.get(k));
        v.add("stat", stat);
        v.addProperty("comment_count", db.where("comments", c -> feeds.contains(Store.num(c, "qipu_id"))).size());
        v.addProperty("relation", relation(db, viewer, uid));
        return v;
    }
}
