// Stand-in for the app's own content servers (stubs/server): publishing and upload. The
// publish API of com/iqiyi/muses/publish (ugc_video_publish/api/*: switches, access token, risk
// check, hashtags, publish, edit), the creation API (/api/topic/details, activities), the editor's
// resource lists (/api/v1/material/<type>/category|list), the template list, global config,
// beauty values and library files, the upload auth API of
// app/upload/net/UploadApi, and the split upload of app/upload/Uploader (init, parts, complete,
// small files), whose bytes are kept and served back at the upload's /files/ address. A
// published video becomes a feed of its author.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class PublishRoutes {
    private static final String PUBLISH = "/ugc_video_publish/api/";

    private final ContentServer s;
    private final Store db;

    PublishRoutes(ContentServer s) {
        this.s = s;
        this.db = s.store;
    }

    void register() {
        // switches and the user's publishing config
        s.on(PUBLISH + "can_publish", r -> {
            JsonObject c = Store.copy(db.obj("config").getAsJsonObject("publish"));
            c.addProperty("can_publish", Store.num(s.requireUser(r.uid), "banned") == 0 ? 1 : 0);
            return c;
        });
        s.on(PUBLISH + "user_agreement_version", r -> Store.str(db.obj("config"), "agreement_version"));
        s.on(PUBLISH + "get_default_config", r -> {
            JsonObject u = s.requireUser(r.uid);
            JsonObject o = new JsonObject();
            o.addProperty("nickName", Store.str(u, "nickname"));
            o.addProperty("icon", Store.str(u, "icon"));
            o.addProperty("private_policy", Store.num(u, "default_privacy"));
            return o;
        });
        s.on(PUBLISH + "is_default_nickname_cover", r -> {
            JsonObject u = s.requireUser(r.uid);
            JsonObject o = new JsonObject();
            o.addProperty("is_default_nickname", Store.str(u, "nickname") == null || Store.str(u, "nickname").isEmpty());
            o.addProperty("is_default_cover", Store.str(u, "icon") == null || Store.str(u, "icon").isEmpty());
            return o;
        });
        s.on(PUBLISH + "access_token", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("access_token", token(r.uid));
            t.addProperty("expires_in", 3600);
            return t;
        });
        s.on(PUBLISH + "check_publish_risk", r -> risk(r.get("title", "") + " " + r.get("desc", "")));

        // hashtags: the feeds' labels
        s.on(PUBLISH + "create_hashtag", r -> {
            String title = r.get("title");
            if (title == null || title.isBlank()) throw new ContentServer.Failure("E00003", "empty hashtag");
            JsonObject check = risk(title);
            JsonObject l = db.find("labels", "title", title);
            if (l == null && "PASS".equals(Store.str(check, "checkResult"))) {
                l = new JsonObject();
                l.addProperty("id", db.nextId("labels", "id"));
                l.addProperty("title", title);
                l.addProperty("icon", "");
                l.addProperty("source", 1);
                l.addProperty("uid", r.uid);
                l.addProperty("state", 0);
                l.addProperty("create_time", System.currentTimeMillis());
                l.addProperty("update_time", System.currentTimeMillis());
                db.add("labels", l);
            }
            JsonObject o = new JsonObject();
            o.addProperty("qipuId", l == null ? "" : Store.str(l, "id"));
            o.add("checkResult", check);
            return o;
        });
        s.on(PUBLISH + "get_hashtag_by_id", r -> {
            JsonObject l = db.find("labels", "id", r.get("id"));
            if (l == null) throw new ContentServer.Failure("E00002", "no such hashtag");
            return hashtag(l);
        });
        s.on(PUBLISH + "get_hashtag_list", r -> hashtags(db.all("labels"), r));
        s.on(PUBLISH + "search_hashtag", r -> {
            String k = r.get("keyword", "");
            return hashtags(db.where("labels", l -> Store.contains(Store.str(l, "title"), k)), r);
        });
        s.on("/api/topic/details", r -> {
            JsonObject l = db.find("labels", "id", r.get("topic_id", r.get("id")));
            if (l == null) throw new ContentServer.Failure("E00002", "no such topic");
            return hashtag(l);
        });
        s.on("/api/activity/query_activity_list", r -> db.coll("solicits"));

        // publishing
        s.on(PUBLISH + "publish", this::publish);
        s.on(PUBLISH + "publish_data", this::publish);
        s.on(PUBLISH + "edit_video", r -> {
            JsonObject f = db.find("feeds", "qipu_id", r.get("qipuId"));
            if (f == null || Store.num(f, "uid") != r.uid) throw new ContentServer.Failure("E00403", "not your video");
            if (r.get("title") != null) f.addProperty("text", r.get("title"));
            if (r.get("private_policy") != null) f.addProperty("privacy", r.num("private_policy", 0));
            if (r.get("url") != null) f.getAsJsonObject("feed_content").addProperty("static_cover_url", r.get("url"));
            return publishAnswer(f);
        });

        // the editor's resources and config
        for (String type : db.obj("resources").keySet()) {
            s.on("/api/v1/material/" + type + "/category", r -> {
                JsonObject o = new JsonObject();
                o.add("classify", db.obj("resources").getAsJsonObject(type).get("categories"));
                return o;
            });
            s.on("/api/v1/material/" + type + "/list", r -> {
                String cat = r.get("category_id");
                String sub = r.get("material_subtype");
                List<JsonObject> items = resources(type, i -> (cat == null || cat.equals(Store.str(i, "category_id")))
                        && (sub == null || sub.equals(Store.str(i, "material_subtype"))));
                // "from" counts pages: the lists ask for the first as 0 (stickers, effects) or 1 (transitions)
                long from = r.num("from", 0), size = r.num("size", 20);
                return Store.page(items, from <= 1 ? 0 : (from - 1) * size, (int) size);
            });
            // the filters of one kind (material_subtype), of one category or of all (category 0)
            s.on("/api/v1/material/" + type + "/list_by_category", r -> {
                String cat = r.get("category_id", "0");
                String sub = r.get("material_subtype");
                List<JsonObject> items = resources(type, i -> ("0".equals(cat) || cat.equals(Store.str(i, "category_id")))
                        && (sub == null || sub.equals(Store.str(i, "material_subtype"))));
                return Store.page(items, r.num("from", 0), (int) r.num("size", 20));
            });
            s.on("/api/v1/material/" + type + "/search", r -> {
                String k = r.get("keyword", "");
                List<JsonObject> items = resources(type, i -> Store.contains(Store.str(i, "name"), k));
                return Store.page(items, r.num("from", 0), (int) r.num("size", 20));
            });
            s.on("/api/v1/material/" + type + "/list_in_ids", r -> {
                List<JsonObject> items = inIds(type, r);
                return Store.page(items, 0, items.size());
            });
            // one resource by id (the music list's audition), the newest one, and which ids still exist
            s.on("/api/v1/material/" + type + "/detail", r -> resources(type, i -> String.valueOf(r.get("id")).equals(Store.str(i, "id")))
                    .stream().findFirst().orElseThrow(() -> new ContentServer.Failure("E00002", "no such " + type)));
            s.on("/api/v1/material/" + type + "/get_latest_item", r -> resources(type, i -> true).stream()
                    .max(Comparator.comparingLong(i -> Store.num(i, "id")))
                    .orElseThrow(() -> new ContentServer.Failure("E00002", "no " + type)));
            s.on("/api/v1/material/" + type + "/check_available", r -> {
                JsonArray ids = new JsonArray();
                for (JsonObject i : inIds(type, r)) ids.add(Store.num(i, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("total", ids.size());
                o.add("list", ids);
                return o;
            });
        }
        // the templates of the 智能剪辑 tab (TemplateRequester.getList), page_no from 1; remaining 1 while more follow
        s.on("/api/v1/material/template/list", r -> {
            int size = (int) r.num("page_size", 20);
            long pageNo = Math.max(1, r.num("page_no", 1));
            JsonObject p = Store.page(db.all("templates"), (pageNo - 1) * size, size);
            JsonObject o = new JsonObject();
            o.add("list", p.get("list"));
            o.addProperty("size", p.getAsJsonArray("list").size());
            o.addProperty("remaining", p.get("has_more").getAsBoolean() ? 1 : 0);
            o.addProperty("next", pageNo + 1);
            return o;
        });
        // the templates named by id (TemplateRequester.getListByIds: a preview's related templates)
        s.on("/api/v1/material/template/list_in_ids", r -> {
            List<String> ids = Arrays.asList(r.get("id_list", "").split(","));
            List<JsonObject> items = db.where("templates", t -> ids.contains(Store.str(t, "id")));
            JsonObject o = new JsonObject();
            o.add("list", Store.page(items, 0, items.size()).get("list"));
            o.addProperty("size", items.size());
            o.addProperty("remaining", 0);
            return o;
        });
        s.on("/api/v1/sdk/config/global_config", r -> db.obj("config").get("editor"));
        // the camera's recommended beauty values, and the engine's library and model files by code
        s.on("/material/kits/backend/beauty/search", r -> db.coll("beauty_values"));
        s.on("/material/kits/backend/sdk/search", r -> {
            List<String> codes = Arrays.asList(r.get("resource_codes", "").split(","));
            return db.where("lib_files", f -> codes.contains(Store.str(f, "resource")));
        });

        // upload auth
        s.on("/v1/upload/auth/get_openapi_access_token", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("access_token", token(r.uid));
            return t;
        });
        s.on("/v1/upload/auth/get_upload_params", r -> {
            JsonObject up = newUpload(r, r.num("file_size", 0), r.get("file_type", "mp4"));
            JsonObject o = new JsonObject();
            o.addProperty("object_id", Store.str(up, "file_id"));
            o.addProperty("oss_type", 0);
            o.addProperty("access_token", token(r.uid));
            o.addProperty("upload_url", base(r) + "split_upload_part");
            return o;
        });
        s.on("/v1/upload/auth/upload_user_meta", r -> {
            JsonObject m = Store.copy(r.bodyObject());
            m.addProperty("uid", r.uid);
            db.add("upload_meta", m);
            return true;
        });

        // split upload: init, parts, complete; and one-piece upload of small files
        s.on("/split_upload_request", r -> {
            JsonObject up = newUpload(r, r.num("file_size", 0), r.get("file_type", "mp4"));
            JsonObject o = new JsonObject();
            o.addProperty("file_id", Store.str(up, "file_id"));
            o.addProperty("upload_url", base(r) + "split_upload_part");
            return o;
        });
        s.on("/split_upload_part", r -> {
            JsonObject up = upload(r.get("file_id"));
            String range = r.get("range", "");
            long[] span = range(range, r.raw.length);
            if (span[1] - span[0] + 1 != r.raw.length) throw new ContentServer.Failure("E00003", "range " + range + " does not match " + r.raw.length + " bytes");
            String md5 = md5(r.raw);
            if (r.get("range_md5") != null && !md5.equalsIgnoreCase(r.get("range_md5"))) throw new ContentServer.Failure("E00003", "range_md5 mismatch");
            db.write(Store.str(up, "file_id"), span[0], r.raw);
            up.addProperty("received", Store.num(up, "received") + r.raw.length);
            JsonArray ranges = up.has("ranges") ? up.getAsJsonArray("ranges") : new JsonArray();
            ranges.add(span[0] + "-" + span[1]);
            up.add("ranges", ranges);
            // the uploader keeps the whole body as the part's answer once its code says success
            JsonObject o = new JsonObject();
            o.addProperty("code", "A00000");
            o.addProperty("file_id", Store.str(up, "file_id"));
            o.addProperty("file_range_accepted", span[0] + "-" + span[1]);
            o.addProperty("range_md5", md5);
            return new ContentServer.Raw(o);
        });
        s.on("/split_upload_finish", r -> {
            JsonObject up = upload(r.get("file_id"));
            if (Store.num(up, "file_size") > 0 && Store.num(up, "received") < Store.num(up, "file_size")) {
                throw new ContentServer.Failure("E00004", "upload incomplete: " + Store.num(up, "received") + " of " + Store.num(up, "file_size"));
            }
            up.addProperty("complete", true);
            JsonObject o = new JsonObject();
            o.addProperty("file_id", Store.str(up, "file_id"));
            o.addProperty("yunpan_path", Store.str(up, "url"));
            return o;
        });
        s.on("/common_upload", r -> {
            JsonObject up = newUpload(r, r.raw.length, r.get("file_type", "jpg"));
            db.write(Store.str(up, "file_id"), 0, r.raw);
            up.addProperty("received", r.raw.length);
            up.addProperty("complete", true);
            JsonObject o = new JsonObject();
            o.addProperty("file_id", Store.str(up, "file_id"));
            o.addProperty("file_path", Store.str(up, "url"));
            o.addProperty("share_url", Store.str(up, "url"));
            o.addProperty("httpInnerUrl", Store.str(up, "url"));
            return o;
        });
    }

    /** The resources of a type whose ids the request lists, comma-joined, as id_list. */
    private List<JsonObject> inIds(String type, Request r) {
        List<String> ids = Arrays.asList(r.get("id_list", "").split(","));
        return resources(type, i -> ids.contains(Store.str(i, "id")));
    }

    /** The editor's resources of a type (their "kind") that also pass the test. */
    private List<JsonObject> resources(String type, Predicate<JsonObject> test) {
        return db.where("resource_items", i -> type.equals(Store.str(i, "kind")) && test.test(i));
    }

    /** Stores the video as a new feed of the publishing user; the answer names it. */
    private Object publish(Request r) {
        JsonObject author = s.requireUser(r.uid);
        if (Store.num(author, "banned") != 0) throw new ContentServer.Failure("E00403", "publishing is closed for this user");
        String fileId = r.get("fileId", r.get("objectId", r.get("qx_video_file_id")));
        JsonObject up = fileId == null ? null : db.find("uploads", "file_id", fileId);
        String url = decoded(r.get("feedUrl", r.get("qx_video_url")));
        if (url == null && up != null) url = Store.str(up, "url");
        if (url == null) throw new ContentServer.Failure("E00003", "no video: give fileId, objectId or feedUrl");
        String text = r.get("title", "");
        JsonObject check = risk(text + " " + r.get("description", ""));
        if (!"PASS".equals(Store.str(check, "checkResult"))) throw new ContentServer.Failure("E00005", Store.str(check, "reason"));
        JsonObject f = new JsonObject();
        f.addProperty("feed_id", db.nextId("feeds", "feed_id"));
        f.addProperty("qipu_id", Store.num(db.data, "qipu_base") + Store.num(f, "feed_id"));
        f.addProperty("uid", r.uid);
        f.addProperty("text", text.isEmpty() ? r.get("description", "") : text);
        f.addProperty("add_time", System.currentTimeMillis());
        f.addProperty("privacy", r.num("private_policy", 0));
        f.addProperty("view_count", 0);
        f.addProperty("share_count", 0);
        // 1: passed (the risk check above is the review)
        f.addProperty("audit_state", 1);
        f.addProperty("deleted", 0);
        JsonArray labels = new JsonArray();
        if (r.get("hashtagId") != null && db.find("labels", "id", r.get("hashtagId")) != null) labels.add(r.num("hashtagId", 0));
        for (String tag : r.get("tags", "").split(";")) {
            JsonObject l = db.find("labels", "title", tag.trim());
            if (l != null && !labels.contains(l.get("id"))) labels.add(l.get("id"));
        }
        f.add("label_ids", labels);
        String param = r.get("param");
        if (param != null && param.contains("solicit_activity_id")) {
            try {
                f.addProperty("solicit_id", com.google.gson.JsonParser.parseString(param).getAsJsonObject().get("solicit_activity_id").getAsLong());
            } catch (RuntimeException ignored) {
                // a param without a readable solicit_activity_id leaves the feed outside solicitations
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("url", url);
        content.addProperty("cdn_url_with_watermark", url);
        content.addProperty("oss_object_id", fileId);
        String cover = decoded(r.get("coverUrl", r.get("qx_cover_url")));
        if (cover == null) cover = r.get("url", r.get("httpOuterUrl", ""));
        content.addProperty("static_cover_url", cover);
        content.addProperty("first_frame_cover_url", cover);
        content.addProperty("width", r.num("width", 720));
        content.addProperty("height", r.num("height", 1280));
        f.add("feed_content", content);
        db.add("feeds", f);
        return publishAnswer(f);
    }

    /** The publish request's video and cover addresses come Base64-encoded (UTF-8, no line breaks). */
    private static String decoded(String value) {
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    private static JsonObject publishAnswer(JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("qipuId", Store.str(f, "qipu_id"));
        o.addProperty("tvid", Store.str(f, "qipu_id"));
        o.addProperty("feedId", Store.str(f, "feed_id"));
        o.addProperty("title", Store.str(f, "text"));
        return o;
    }

    /** PASS unless the text holds one of the config's blocked words. */
    private JsonObject risk(String text) {
        JsonObject o = new JsonObject();
        for (JsonElement w : db.obj("config").has("blocked_words") ? db.obj("config").getAsJsonArray("blocked_words") : new JsonArray()) {
            if (Store.contains(text, w.getAsString())) {
                o.addProperty("checkResult", "TRIGGER_ILLEGAL_WORD");
                o.addProperty("reason", "contains \"" + w.getAsString() + "\"");
                return o;
            }
        }
        o.addProperty("checkResult", "PASS");
        o.addProperty("reason", "");
        return o;
    }

    private JsonObject hashtag(JsonObject l) {
        long id = Store.num(l, "id");
        JsonObject h = Store.copy(l);
        h.addProperty("id", String.valueOf(id));
        h.addProperty("name", Store.str(l, "title"));
        h.addProperty("feed_count", db.where("feeds", f -> Store.num(f, "deleted") == 0 && FeedRoutes.labelIds(f).contains(id)).size());
        return h;
    }

    /** A page of hashtags, the most used first; next is where the following page starts. */
    private JsonObject hashtags(List<JsonObject> labels, Request r) {
        List<JsonObject> list = labels.stream().map(this::hashtag)
                .sorted(Comparator.comparingLong((JsonObject h) -> Store.num(h, "feed_count")).reversed())
                .collect(Collectors.toList());
        JsonObject p = Store.page(list, r.num("next", 0), (int) r.num("size", 20));
        JsonObject o = new JsonObject();
        o.add("list", p.get("list"));
        o.add("next", p.get("index"));
        o.add("hasMore", p.get("has_more"));
        return o;
    }

    private String token(long uid) {
        return "t" + Long.toHexString(uid * 2654435761L ^ Store.num(db.data, "qipu_base"));
    }

    private JsonObject newUpload(Request r, long size, String type) {
        JsonObject up = new JsonObject();
        long id = db.nextId("uploads", "id");
        up.addProperty("id", id);
        up.addProperty("file_id", "f" + id);
        up.addProperty("uid", r.uid);
        up.addProperty("file_size", size);
        up.addProperty("file_type", type);
        up.addProperty("received", 0);
        up.addProperty("url", base(r) + "files/f" + id + "." + type);
        db.add("uploads", up);
        return up;
    }

    /** This server's own address as the request reached it. */
    static String base(Request r) {
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/";
    }

    private JsonObject upload(String fileId) {
        JsonObject up = db.find("uploads", "file_id", fileId);
        if (up == null) throw new ContentServer.Failure("E00002", "no such upload: " + fileId);
        return up;
    }

    /** "bytes 0-99/1000", "0-99" or empty (the whole body). */
    static long[] range(String range, int length) {
        String r = range.replace("bytes", "").trim();
        int slash = r.indexOf('/');
        if (slash >= 0) r = r.substring(0, slash);
        int dash = r.indexOf('-');
        if (dash < 0) return new long[] {0, length - 1};
        return new long[] {Long.parseLong(r.substring(0, dash).trim()), Long.parseLong(r.substring(dash + 1).trim())};
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
