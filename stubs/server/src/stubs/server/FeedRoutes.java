// Stand-in for the app's own content servers (stubs/server): feeds and feed detail, topics
// (labels, hashtags) and hot topics, comments and replies, likes, search and hot search, share,
// reports, complaints and related films. Paths as in app/feed/repo/FeedApi, app/feed/comment/
// CommentService, app/search/mixsearch/SearchApi, hotsearch/HotSearchApi, app/feed/share/api/
// ShareApi, app/feedback/ReportService and app/relate/RelatedFilmApi.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class FeedRoutes {
    private final ContentServer s;
    private final Store db;

    FeedRoutes(ContentServer s) {
        this.s = s;
        this.db = s.store;
    }

    void register() {
        s.on("/v1/feed/get_recommend_feeds", r -> feedPage(r, visibleFeeds(r.uid)));
        s.on("/v1/feed/get_following_feeds", r -> {
            List<Long> followed = UserRoutes.following(db, r.uid);
            return feedPage(r, filter(visibleFeeds(r.uid), f -> followed.contains(Store.num(f, "uid"))));
        });
        s.on("/v1/feed/get_published_feeds", r -> {
            // 0 (the app's own page) is the request's user
            long target = r.num("target_uid", 0) == 0 ? r.uid : r.num("target_uid", 0);
            return feedPage(r, filter(visibleFeeds(r.uid), f -> Store.num(f, "uid") == target));
        });
        s.on("/v1/feed/get_liked_feeds", r -> {
            long target = r.num("target_uid", 0) == 0 ? r.uid : r.num("target_uid", 0);
            Set<Long> liked = db.where("feed_likes", l -> Store.num(l, "uid") == target).stream()
                    .map(l -> Store.num(l, "qipu_id")).collect(Collectors.toSet());
            return feedPage(r, filter(visibleFeeds(r.uid), f -> liked.contains(Store.num(f, "qipu_id"))));
        });
        s.on("/v1/feed/get_solicit_feeds", r -> {
            long solicit = r.num("solicit_id", 0);
            return feedPage(r, filter(visibleFeeds(r.uid), f -> Store.num(f, "solicit_id") == solicit));
        });
        s.on("/v1/feed/get_feed_info", r -> feedView(requireFeed(r.get("feed_id")), r.uid));
        s.on("/v1/feed/auth/delete", r -> {
            JsonObject f = ownFeed(r);
            f.addProperty("deleted", 1);
            return null;
        });
        s.on("/v1/feed/auth/update_privacy", r -> {
            JsonObject f = ownFeed(r);
            f.addProperty("privacy", r.num("privacy", r.num("private_policy", 0)));
            return null;
        });
        s.on("/v1/ix/feed/like", r -> like(r, true));
        s.on("/v1/ix/feed/dislike", r -> like(r, false));
        s.on("/v1/ix/feed/increase_share_count", r -> {
            JsonObject f = requireFeed(r.get("qipu_id"));
            f.addProperty("share_count", Store.num(f, "share_count") + 1);
            return null;
        });

        // topics
        s.on("/v1/label/get_hot_labels", r -> Store.page(hotLabels(r.uid).stream().map(this::labelView)
                .collect(Collectors.toList()), r.num("index", 0), (int) r.num("size", 20)));
        s.on("/v1/label/get_hot_label_feeds", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject l : hotLabels(r.uid)) {
                JsonObject h = labelView(l);
                JsonArray feeds = new JsonArray();
                feedsOfLabel(l, r.uid).stream().limit(6).forEach(f -> feeds.add(feedView(f, r.uid)));
                h.add("feed_list", feeds);
                out.add(h);
            }
            return Store.page(out, r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/label/get_labels", r -> {
            String current = r.get("current_label_id");
            List<JsonObject> labels = hotLabels(r.uid);
            labels.sort(Comparator.comparing(l -> !String.valueOf(Store.num(l, "id")).equals(current)));
            return Store.page(labels.stream().map(this::labelView).collect(Collectors.toList()),
                    r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/label/get_label_feeds", r -> {
            JsonObject l = db.find("labels", "id", r.get("label_id"));
            if (l == null) throw new ContentServer.Failure("E00002", "no such label");
            return feedPage(r, feedsOfLabel(l, r.uid));
        });

        // the publish page's topic search (paths proposed for app.publish.LabelApi and
        // app.publish.TopicMaterialApi)
        s.on("/v1/label/search_label", r -> Store.page(matchingLabels(r.get("keyword", "")), r.num("index", 0), (int) r.num("size", 20)));
        s.on("/v1/label/suggest_labels", r -> {
            // topics whose title holds the keyword, the most used first
            String k = r.get("keyword", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject l : hotLabels(r.uid)) if (Store.contains(Store.str(l, "title"), k)) out.add(labelView(l));
            return Store.page(out, 0, (int) r.num("size", 10));
        });
        s.on("/v1/label/hit_sensitive_word", r -> {
            String k = r.get("keyword", "");
            for (JsonElement w : db.coll("sensitive_words")) if (Store.contains(k, w.getAsString())) return true;
            return false;
        });
        s.on("/v1/label/recommend_labels", r -> hotLabels(r.uid).stream().limit(10).map(this::labelView).collect(Collectors.toList()));
        s.on("/v1/label/mutex_labels", r -> db.where("labels", l -> l.has("mutex") && l.get("mutex").getAsBoolean())
                .stream().map(l -> Store.str(l, "title")).collect(Collectors.toList()));
        s.on("/v1/activity/get_topic_by_activity", r -> {
            JsonObject solicit = db.find("solicits", "id", r.get("activity_id"));
            JsonArray out = new JsonArray();
            if (solicit != null) for (String t : Store.str(solicit, "feed_labels").split(",")) {
                JsonObject l = db.find("labels", "title", t.trim());
                if (l != null) out.add(labelView(l));
            }
            return out;
        });

        // comments
        s.on("/v1/ix/feed/comment_list", this::commentList);
        s.on("/v1/ix/feed/replies", this::replies);
        s.on("/v1/ix/feed/get_comments_by_ids", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.get("comment_ids", "").split(",")) {
                JsonObject c = db.find("comments", "id", id.trim());
                if (c == null) continue;
                JsonObject u = user(Store.num(c, "uid"));
                JsonObject e = new JsonObject();
                e.addProperty("id", Store.num(c, "id"));
                e.addProperty("add_time", Store.num(c, "add_time"));
                e.addProperty("content", Store.str(c, "content"));
                e.addProperty("content_id", Store.str(c, "qipu_id"));
                e.addProperty("reply_id", Store.num(c, "reply_comment_id"));
                e.addProperty("root_comment_id", Store.num(c, "root_comment_id"));
                e.addProperty("status", 0);
                e.addProperty("uid", Store.num(c, "uid"));
                e.addProperty("nick_name", Store.str(u, "nickname"));
                e.addProperty("user_pic", Store.str(u, "icon"));
                out.add(e);
            }
            return out;
        });
        s.on("/v1/ix/feed/comment_publish", this::publishComment);
        s.on("/v1/ix/feed/comment_delete", r -> {
            JsonObject c = requireComment(r.get("comment_id"));
            JsonObject f = db.find("feeds", "qipu_id", Store.str(c, "qipu_id"));
            if (Store.num(c, "uid") != r.uid && (f == null || Store.num(f, "uid") != r.uid)) {
                throw new ContentServer.Failure("E00403", "not your comment");
            }
            long id = Store.num(c, "id");
            db.remove("comments", x -> Store.num(x, "id") == id || Store.num(x, "root_comment_id") == id);
            db.remove("comment_likes", x -> Store.num(x, "comment_id") == id);
            return true;
        });
        s.on("/v1/ix/feed/comment_like", r -> likeComment(r, true));
        s.on("/v1/ix/feed/comment_dislike", r -> likeComment(r, false));

        // pingback reports (app.analytics.PingbackReporter: /b and /act): each one's parameters are
        // kept; every answer lists the reports kept so far
        for (String kind : new String[] {"b", "act"}) {
            s.on("/pingback/" + kind, r -> {
                if (!r.params.isEmpty()) db.add("pingbacks", Store.json(r.params).getAsJsonObject());
                return db.coll("pingbacks");
            });
        }
        // search
        s.on("/v1/search/search", r -> {
            String keyword = keyword(r);
            logSearch(keyword);
            long index = r.num("index", 0);
            int size = (int) r.num("size", 20);
            JsonObject feeds = feedPage(r, filter(visibleFeeds(r.uid), f -> feedMatches(f, keyword)));
            JsonObject labels = Store.page(matchingLabels(keyword), 0, 10);
            JsonObject users = Store.page(matchingUsers(keyword, r.uid), 0, 10);
            JsonObject o = new JsonObject();
            o.add("feed_list", feeds.get("list"));
            o.add("feed_has_more", feeds.get("has_more"));
            o.add("feed_index", feeds.get("index"));
            o.add("label_list", index == 0 ? labels.get("list") : new JsonArray());
            o.add("label_has_more", labels.get("has_more"));
            o.add("user_list", index == 0 ? users.get("list") : new JsonArray());
            o.add("user_has_more", users.get("has_more"));
            return o;
        });
        s.on("/v1/search/search_label", r -> Store.page(matchingLabels(keyword(r)), r.num("index", 0), (int) r.num("size", 20)));
        s.on("/v1/search/search_user", r -> Store.page(matchingUsers(keyword(r), r.uid), r.num("index", 0), (int) r.num("size", 20)));
        s.on("/v1/search/search_hint", r -> {
            String keyword = r.get("keyword", "");
            Set<String> texts = new java.util.LinkedHashSet<>();
            for (JsonObject l : db.all("labels")) if (Store.contains(Store.str(l, "title"), keyword)) texts.add(Store.str(l, "title"));
            for (JsonObject u : db.all("users")) if (Store.contains(Store.str(u, "nickname"), keyword)) texts.add(Store.str(u, "nickname"));
            for (JsonObject f : visibleFeeds(r.uid)) if (Store.contains(Store.str(f, "text"), keyword)) texts.add(Store.str(f, "text"));
            JsonArray list = new JsonArray();
            long id = 1;
            for (String t : texts) {
                JsonObject h = new JsonObject();
                h.addProperty("id", id++);
                h.addProperty("text", t);
                list.add(h);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", list.size());
            return o;
        });
        s.on("/v1/search/example/hot_query", r -> hotQueries());
        s.on("/v1/search/ppc/keywords", r -> {
            String keyword = r.get("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject film : db.all("films")) {
                if (!Store.contains(Store.str(film, "title"), keyword)) continue;
                JsonObject v = Store.copy(film);
                v.remove("episodes");
                v.addProperty("has_episodes", film.has("episodes") && film.getAsJsonArray("episodes").size() > 0);
                out.add(v);
            }
            return out;
        });
        s.on("/v1/feed/ppc/episodes", r -> {
            JsonObject film = db.find("films", "id", r.get("qipu_id"));
            List<JsonElement> eps = new ArrayList<>();
            if (film != null && film.has("episodes")) film.getAsJsonArray("episodes").forEach(eps::add);
            return Store.page(eps, r.num("index", 0), (int) r.num("size", 20));
        });

        // share
        s.on("/v1/user/share/get_short_url", r -> {
            String url = r.get("url");
            if (url == null) throw new ContentServer.Failure("E00003", "url is empty");
            JsonObject link = db.find("short_urls", "long_url", url);
            if (link == null) {
                long id = db.nextId("short_urls", "id");
                link = new JsonObject();
                link.addProperty("id", id);
                link.addProperty("code", Long.toString(id + 1000, 36));
                link.addProperty("long_url", url);
                db.add("short_urls", link);
            }
            JsonObject o = new JsonObject();
            o.addProperty("tinyurl", shareBase() + Store.str(link, "code"));
            return o;
        });
        s.on("/v1/user/share/get_long_url", r -> {
            JsonObject link = db.find("short_urls", "code", r.get("code"));
            if (link == null) throw new ContentServer.Failure("E00002", "no such code");
            JsonObject o = new JsonObject();
            o.addProperty("longUrl", Store.str(link, "long_url"));
            return o;
        });
        s.on("/v1/share/text/get", r -> {
            JsonObject f = db.find("feeds", "qipu_id", r.get("target_id"));
            if (f == null) f = db.find("feeds", "feed_id", r.get("target_id"));
            JsonObject author = f == null ? user(r.num("uid", r.uid)) : user(Store.num(f, "uid"));
            JsonArray out = new JsonArray();
            for (JsonElement p : db.coll("share_platforms")) {
                JsonObject t = new JsonObject();
                t.addProperty("title", f != null ? Store.str(f, "text") : Store.str(author, "nickname"));
                t.addProperty("description", Store.str(author, "nickname") + ": " + (f != null ? Store.str(f, "text") : Store.str(author, "self_intro")));
                t.addProperty("image_url", f != null ? Store.str(f.getAsJsonObject("feed_content"), "static_cover_url") : Store.str(author, "icon"));
                t.addProperty("share_direction", r.get("share_direction", ""));
                t.addProperty("sharePlatform", p.getAsInt());
                t.addProperty("shortUrl", shareBase() + "feed/" + (f != null ? Store.str(f, "qipu_id") : Store.str(author, "uid")));
                out.add(t);
            }
            return out;
        });

        // reports and complaints
        s.on("/v1/user/get_report_reason", r -> db.coll("report_reasons"));
        s.on("/v1/feed/auth/report_illegal", r -> record("reports", r, "feed"));
        s.on("/v1/user/auth/user_report", r -> record("reports", r, "user"));
        s.on("/v1/material/feedback", r -> record("feedback", r, "material"));
        s.on("/v1/user/auth/user_feedback", r -> record("feedback", r, "user"));
        s.on("/v1/feed/auth/complain_feed", r -> {
            JsonObject f = requireFeed(r.get("feed_id"));
            if (Store.num(f, "uid") != r.uid) throw new ContentServer.Failure("E00403", "not your feed");
            JsonObject c = new JsonObject();
            c.addProperty("feed_id", Store.num(f, "feed_id"));
            c.addProperty("uid", r.uid);
            c.addProperty("complain_content", r.get("desc", ""));
            c.addProperty("operate_timestamp", System.currentTimeMillis());
            db.add("complaints", c);
            return true;
        });
        s.on("/v1/feed/auth/list_complain", r -> {
            long feed = r.num("feed_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("complaints", c -> Store.num(c, "feed_id") == feed)) {
                JsonObject rec = new JsonObject();
                rec.addProperty("complain_content", Store.str(c, "complain_content"));
                rec.addProperty("operate_timestamp", Store.num(c, "operate_timestamp"));
                rec.add("user", UserRoutes.brief(user(Store.num(c, "uid"))));
                list.add(rec);
            }
            JsonObject o = new JsonObject();
            o.add("complain_list", list);
            // as AppealRecordFragment reads it: 4 none yet (may appeal), 0 under review
            o.addProperty("complain_state", list.size() == 0 ? 4 : 0);
            return o;
        });
    }

    // ---- feeds

    private String shareBase() {
        return db.obj("config").has("share_base") ? Store.str(db.obj("config"), "share_base") : "/s/";
    }

    /** Feeds the viewer may see, newest first: not deleted, and public or the viewer's own. */
    List<JsonObject> visibleFeeds(long viewer) {
        List<JsonObject> out = db.where("feeds", f -> Store.num(f, "deleted") == 0
                && (Store.num(f, "privacy") == 0 || Store.num(f, "uid") == viewer));
        out.sort(Comparator.comparingLong((JsonObject f) -> Store.num(f, "add_time")).reversed());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, java.util.function.Predicate<JsonObject> p) {
        return in.stream().filter(p).collect(Collectors.toList());
    }

    JsonObject feedPage(Request r, List<JsonObject> feeds) {
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject f : feeds) views.add(feedView(f, r.uid));
        return Store.page(views, r.num("index", 0), (int) r.num("size", 20));
    }

    /** A feed as the app's FeedInfo reads it. */
    JsonObject feedView(JsonObject f, long viewer) {
        long qipu = Store.num(f, "qipu_id");
        long author = Store.num(f, "uid");
        JsonObject v = new JsonObject();
        v.addProperty("feed_id", Store.num(f, "feed_id"));
        v.addProperty("qipu_id", qipu);
        v.addProperty("text", Store.str(f, "text"));
        v.addProperty("create_timestamp", Store.num(f, "add_time"));
        v.addProperty("privacy", Store.num(f, "privacy"));
        // 0 available, 1 deleted, 3 set private by its author
        v.addProperty("display_status", Store.num(f, "deleted") != 0 ? 1 : Store.num(f, "privacy") != 0 ? 3 : 0);
        v.addProperty("rec_info", Store.num(f, "rec_info"));
        // 1: the user's own upload
        v.addProperty("ugc_type", 1);
        v.addProperty("shareable", Store.num(f, "privacy") == 0);
        long feedId = Store.num(f, "feed_id");
        v.addProperty("appeal_record", db.where("complaints", c -> Store.num(c, "feed_id") == feedId).size());
        JsonObject content = f.has("feed_content") ? Store.copy(f.getAsJsonObject("feed_content")) : new JsonObject();
        content.addProperty("feed_id", Store.num(f, "feed_id"));
        content.addProperty("qipu_id", qipu);
        content.addProperty("audit_state", Store.num(f, "audit_state"));
        content.addProperty("deleted", Store.num(f, "deleted"));
        v.add("feed_content", content);
        JsonObject u = user(author);
        JsonObject a = UserRoutes.brief(u);
        a.addProperty("gender", Store.num(u, "gender"));
        a.addProperty("self_intro", Store.str(u, "self_intro"));
        a.addProperty("follower_count", UserRoutes.followers(db, author).size());
        v.add("author_info", a);
        JsonObject stat = new JsonObject();
        stat.addProperty("comment_count", db.where("comments", c -> Store.num(c, "qipu_id") == qipu).size());
        stat.addProperty("like_count", db.where("feed_likes", l -> Store.num(l, "qipu_id") == qipu).size());
        stat.addProperty("liked_by_user", liked(viewer, qipu));
        stat.addProperty("view_count", Store.num(f, "view_count"));
        stat.addProperty("share_count", Store.num(f, "share_count"));
        v.add("statistics", stat);
        JsonArray labels = new JsonArray();
        for (long id : labelIds(f)) {
            JsonObject l = db.find("labels", "id", id);
            if (l != null) labels.add(labelView(l));
        }
        v.add("label_list", labels);
        if (f.has("entity_info")) v.add("entity_info", f.get("entity_info"));
        v.addProperty("relation", UserRoutes.relation(db, viewer, author));
        return v;
    }

    private boolean liked(long uid, long qipu) {
        return !db.where("feed_likes", l -> Store.num(l, "uid") == uid && Store.num(l, "qipu_id") == qipu).isEmpty();
    }

    private JsonObject requireFeed(String id) {
        JsonObject f = db.find("feeds", "qipu_id", id);
        if (f == null) f = db.find("feeds", "feed_id", id);
        if (f == null || Store.num(f, "deleted") != 0) throw new ContentServer.Failure("E00002", "no such feed: " + id);
        return f;
    }

    private JsonObject ownFeed(Request r) {
        JsonObject f = requireFeed(r.get("feed_id", r.get("qipu_id")));
        if (Store.num(f, "uid") != r.uid) throw new ContentServer.Failure("E00403", "not your feed");
        return f;
    }

    private Object like(Request r, boolean on) {
        JsonObject f = requireFeed(r.get("qipu_id"));
        long qipu = Store.num(f, "qipu_id");
        long uid = r.uid;
        db.remove("feed_likes", l -> Store.num(l, "uid") == uid && Store.num(l, "qipu_id") == qipu);
        if (on) {
            JsonObject l = new JsonObject();
            l.addProperty("uid", uid);
            l.addProperty("qipu_id", qipu);
            l.addProperty("time", System.currentTimeMillis());
            db.add("feed_likes", l);
        }
        return true;
    }

    // ---- topics

    static List<Long> labelIds(JsonObject f) {
        List<Long> ids = new ArrayList<>();
        if (f.has("label_ids")) for (JsonElement e : f.getAsJsonArray("label_ids")) ids.add(e.getAsLong());
        return ids;
    }

    private List<JsonObject> feedsOfLabel(JsonObject label, long viewer) {
        long id = Store.num(label, "id");
        return filter(visibleFeeds(viewer), f -> labelIds(f).contains(id));
    }

    /** Labels by how many visible feeds carry them, most first. */
    private List<JsonObject> hotLabels(long viewer) {
        Map<Long, Integer> uses = new LinkedHashMap<>();
        for (JsonObject f : visibleFeeds(viewer)) for (long id : labelIds(f)) uses.merge(id, 1, Integer::sum);
        List<JsonObject> labels = db.where("labels", l -> Store.num(l, "state") == 0);
        labels.sort(Comparator.comparingInt((JsonObject l) -> uses.getOrDefault(Store.num(l, "id"), 0)).reversed());
        return labels;
    }

    JsonObject labelView(JsonObject l) {
        JsonObject v = Store.copy(l);
        long id = Store.num(l, "id");
        v.addProperty("feed_count", db.where("feeds", f -> Store.num(f, "deleted") == 0 && labelIds(f).contains(id)).size());
        return v;
    }

    private List<JsonElement> matchingLabels(String keyword) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject l : db.all("labels")) if (Store.contains(Store.str(l, "title"), keyword)) out.add(labelView(l));
        return out;
    }

    // ---- comments

    private JsonObject requireComment(String id) {
        JsonObject c = db.find("comments", "id", id);
        if (c == null) throw new ContentServer.Failure("E00002", "no such comment: " + id);
        return c;
    }

    private Object publishComment(Request r) {
        String content = r.get("content");
        if (content == null || content.isBlank()) throw new ContentServer.Failure("E00003", "empty comment");
        JsonObject f = requireFeed(r.get("qipu_id"));
        JsonObject c = new JsonObject();
        c.addProperty("id", db.nextId("comments", "id"));
        c.addProperty("qipu_id", Store.num(f, "qipu_id"));
        c.addProperty("feed_id", Store.num(f, "feed_id"));
        c.addProperty("uid", r.uid);
        c.addProperty("content", content);
        c.addProperty("add_time", System.currentTimeMillis());
        String replyTo = r.get("reply_id");
        if (replyTo != null && !"0".equals(replyTo)) {
            JsonObject target = requireComment(replyTo);
            long root = Store.num(target, "root_comment_id");
            c.addProperty("root_comment_id", root != 0 ? root : Store.num(target, "id"));
            c.addProperty("reply_comment_id", Store.num(target, "id"));
        } else {
            c.addProperty("root_comment_id", 0);
            c.addProperty("reply_comment_id", 0);
        }
        db.add("comments", c);
        return commentView(c, r.uid, false);
    }

    private Object commentList(Request r) {
        long qipu = Store.num(requireFeed(r.get("qipu_id")), "qipu_id");
        long selected = r.num("comment_id", 0);
        List<JsonObject> top = db.where("comments", c -> Store.num(c, "qipu_id") == qipu && Store.num(c, "root_comment_id") == 0);
        // newest first, the selected comment at the top
        top.sort(Comparator.comparing((JsonObject c) -> Store.num(c, "id") != selected)
                .thenComparing(Comparator.comparingLong((JsonObject c) -> Store.num(c, "add_time")).reversed()));
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject c : top) views.add(commentView(c, r.uid, Store.num(c, "id") == selected));
        JsonObject page = Store.page(views, r.num("index", 0), (int) r.num("size", 20));
        // the total counts the replies too, as the feed's comment count does
        page.addProperty("total", (long) db.where("comments", c -> Store.num(c, "qipu_id") == qipu).size());
        return page;
    }

    private Object replies(Request r) {
        long root = r.num("comment_id", 0);
        long selected = r.num("selected_reply_id", 0);
        List<JsonObject> list = db.where("comments", c -> Store.num(c, "root_comment_id") == root);
        list.sort(Comparator.comparing((JsonObject c) -> Store.num(c, "id") != selected)
                .thenComparingLong(c -> Store.num(c, "add_time")));
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject c : list) views.add(replyView(c, r.uid, Store.num(c, "id") == selected));
        return Store.page(views, r.num("index", 0), (int) r.num("size", 20));
    }

    private JsonObject commentView(JsonObject c, long viewer, boolean selected) {
        long id = Store.num(c, "id");
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("content", Store.str(c, "content"));
        v.addProperty("add_time", Store.num(c, "add_time"));
        addLikes(v, id, viewer);
        v.addProperty("selected", selected);
        v.add("user_info", UserRoutes.brief(user(Store.num(c, "uid"))));
        List<JsonObject> replies = db.where("comments", x -> Store.num(x, "root_comment_id") == id);
        replies.sort(Comparator.comparingLong(x -> Store.num(x, "add_time")));
        v.addProperty("reply_count", replies.size());
        JsonArray first = new JsonArray();
        replies.stream().limit(2).forEach(x -> first.add(replyView(x, viewer, false)));
        v.add("replies", first);
        return v;
    }

    private JsonObject replyView(JsonObject c, long viewer, boolean selected) {
        long id = Store.num(c, "id");
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("content", Store.str(c, "content"));
        v.addProperty("add_time", Store.num(c, "add_time"));
        v.addProperty("feed_id", Store.num(c, "feed_id"));
        JsonObject f = db.find("feeds", "qipu_id", Store.str(c, "qipu_id"));
        v.addProperty("feed_owner", f == null ? 0 : Store.num(f, "uid"));
        v.addProperty("root_comment_id", Store.num(c, "root_comment_id"));
        long to = Store.num(c, "reply_comment_id");
        v.addProperty("reply_comment_id", to);
        JsonObject target = db.find("comments", "id", to);
        if (target != null && to != Store.num(c, "root_comment_id")) {
            v.add("reply_user_info", UserRoutes.brief(user(Store.num(target, "uid"))));
        }
        v.add("user_info", UserRoutes.brief(user(Store.num(c, "uid"))));
        addLikes(v, id, viewer);
        v.addProperty("selected", selected);
        return v;
    }

    private void addLikes(JsonObject v, long commentId, long viewer) {
        List<JsonObject> likes = db.where("comment_likes", l -> Store.num(l, "comment_id") == commentId);
        v.addProperty("like_count", likes.size());
        v.addProperty("liked", likes.stream().anyMatch(l -> Store.num(l, "uid") == viewer));
    }

    private Object likeComment(Request r, boolean on) {
        long id = Store.num(requireComment(r.get("comment_id")), "id");
        long uid = r.uid;
        db.remove("comment_likes", l -> Store.num(l, "uid") == uid && Store.num(l, "comment_id") == id);
        if (on) {
            JsonObject l = new JsonObject();
            l.addProperty("uid", uid);
            l.addProperty("comment_id", id);
            l.addProperty("time", System.currentTimeMillis());
            db.add("comment_likes", l);
        }
        return true;
    }

    // ---- search

    private static String keyword(Request r) {
        JsonObject hint = r.bodyObject().has("search_hint") && r.bodyObject().get("search_hint").isJsonObject()
                ? r.bodyObject().getAsJsonObject("search_hint") : null;
        String k = hint != null ? Store.str(hint, "text") : null;
        return k != null ? k : r.get("keyword", "");
    }

    private boolean feedMatches(JsonObject f, String keyword) {
        if (Store.contains(Store.str(f, "text"), keyword)) return true;
        if (Store.contains(Store.str(user(Store.num(f, "uid")), "nickname"), keyword)) return true;
        for (long id : labelIds(f)) if (Store.contains(Store.str(db.find("labels", "id", id), "title"), keyword)) return true;
        return false;
    }

    private List<JsonElement> matchingUsers(String keyword, long viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : db.all("users")) {
            if (Store.contains(Store.str(u, "nickname"), keyword)) out.add(UserRoutes.userView(db, u, viewer));
        }
        return out;
    }

    private void logSearch(String keyword) {
        if (keyword == null || keyword.isBlank()) return;
        JsonObject counts = db.obj("search_counts");
        counts.addProperty(keyword, Store.num(counts, keyword) + 1);
    }

    /** Hot search: the most searched words first, then the hottest topics' titles. */
    private JsonObject hotQueries() {
        JsonObject counts = db.obj("search_counts");
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort(Comparator.comparingLong((String w) -> Store.num(counts, w)).reversed());
        Set<String> seen = new HashSet<>(words);
        for (JsonObject l : hotLabels(0)) if (seen.add(Store.str(l, "title"))) words.add(Store.str(l, "title"));
        JsonArray infos = new JsonArray();
        int order = 1;
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            JsonObject i = new JsonObject();
            i.addProperty("order", order++);
            i.addProperty("query", w);
            // 1: rising (searched at all), 0: steady
            i.addProperty("search_trend", Store.num(counts, w) > 0 ? 1 : 0);
            infos.add(i);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "hot");
        group.addProperty("hot_query_type", 1);
        group.add("hot_query_info", infos);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject o = new JsonObject();
        o.add("hot_query", groups);
        return o;
    }

    // ---- reports

    private Object record(String coll, Request r, String kind) {
        JsonObject rec = Store.copy(r.bodyObject());
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!rec.has(e.getKey())) rec.addProperty(e.getKey(), e.getValue());
        rec.addProperty("kind", kind);
        rec.addProperty("from_uid", r.uid);
        rec.addProperty("time", System.currentTimeMillis());
        db.add(coll, rec);
        return true;
    }

    private JsonObject user(long uid) {
        JsonObject u = db.find("users", "uid", uid);
        return u != null ? u : new JsonObject();
    }
}
