// Stand-in for the app's own content servers (stubs/server): materials and their search, stars,
// templates, stickers, music, media libraries and favourites, solicitations and banners, and the
// AI clip mix backend (stars, productions, clips, music). Paths as in app/material/search/
// MaterialApi, api/MediaLibraryApi, app/creation/CreationApi, app/activity/api/ActivityApi,
// r/l/h/p0/audio/AudioApi, r/l/h/p0/dorvavik/DorvaVikApi, app/dorvavik/source/DorvaVikService and
// app/edit/subtitle/SubtitleRecognitionApi.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class MaterialRoutes {
    private static final String AI = "/v1/incubator/aiworks/";
    private static final String MIX = AI + "v2/clip/mix/backend/";

    private final ContentServer s;
    private final Store db;

    MaterialRoutes(ContentServer s) {
        this.s = s;
        this.db = s.store;
    }

    void register() {
        // materials
        s.on("v1/material/get_material_subarea_with_type", r -> db.coll("material_tabs"));
        s.on("/v1/search/material_search", r -> {
            String words = first(r, "words", "title", "hot_word", "play_name", "role_name", "star_name", "scenes");
            countMaterialSearch(words);
            return page(materials(m -> matches(m, words)), r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/search/material_fuzzy_search_by_title_or_label_index", r -> {
            // matches grouped by subarea, as RecMaterialPage holds them
            String keyword = r.get("keyword", "");
            countMaterialSearch(keyword);
            List<JsonElement> groups = new ArrayList<>();
            for (JsonObject area : db.all("subareas")) {
                String id = Store.str(area, "id");
                JsonObject g = subarea(area, materials(m -> id.equals(Store.str(m, "subarea_id")) && matches(m, keyword)), 20);
                if (g.get("count").getAsInt() > 0) groups.add(g);
            }
            return Store.page(groups, r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/search/material_hint", r -> {
            String keyword = r.get("keyword", "");
            JsonArray list = new JsonArray();
            materials(m -> matches(m, keyword)).stream().map(m -> Store.str(m, "title")).distinct().limit(10)
                    .forEach(list::add);
            JsonObject o = new JsonObject();
            o.addProperty("keyword", keyword);
            o.add("list", list);
            return o;
        });
        s.on("/v1/search/material_search_label", r -> {
            Map<String, JsonArray> byGroup = new LinkedHashMap<>();
            for (JsonObject m : db.all("materials")) {
                for (JsonElement l : m.has("labels") ? m.getAsJsonArray("labels") : new JsonArray()) {
                    JsonArray g = byGroup.computeIfAbsent(Store.str(m, "type"), k -> new JsonArray());
                    if (!g.contains(l)) g.add(l);
                }
            }
            JsonArray out = new JsonArray();
            byGroup.forEach((k, v) -> {
                JsonObject g = new JsonObject();
                // one row of tags per material type, as MaterialSearchLabelList reads it; a chosen
                // tag is searched as the keyword of the fuzzy search
                g.addProperty("tag_name", k);
                g.addProperty("tag_param", "keyword");
                g.add("tag_list", v);
                out.add(g);
            });
            return out;
        });
        s.on("/v1/material/get_hot_words", r -> {
            JsonObject counts = db.obj("material_search_counts");
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparingLong((String w) -> Store.num(counts, w)).reversed());
            for (JsonElement w : db.coll("material_hot_words")) if (!words.contains(w.getAsString())) words.add(w.getAsString());
            JsonArray out = new JsonArray();
            int id = 1;
            for (String w : words) {
                JsonObject h = new JsonObject();
                h.addProperty("id", id++);
                h.addProperty("hot_word", w);
                h.addProperty("type", 0);
                JsonObject q = new JsonObject();
                q.addProperty("words", w);
                h.add("query", q);
                out.add(h);
            }
            return out;
        });
        s.on("/v1/material/get_material_by_star", r -> {
            String star = r.get("starId");
            String keyword = r.get("keyword", "");
            return page(materials(m -> star != null && Arrays.asList(Store.str(m, "star_ids").split(",")).contains(star)
                    && (keyword.isEmpty() || matches(m, keyword))), r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/material/search_stars", r -> {
            String topic = r.get("special_topic_id");
            return page(db.where("stars", x -> topic == null || topic.equals(Store.str(x, "special_topic_id"))),
                    r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/material/get_rec_material_home_page", r -> {
            List<JsonElement> groups = new ArrayList<>();
            for (JsonObject area : db.all("subareas")) {
                String id = Store.str(area, "id");
                groups.add(subarea(area, materials(m -> id.equals(Store.str(m, "subarea_id"))), 6));
            }
            return Store.page(groups, r.num("index", 0), (int) r.num("size", 10));
        });
        s.on("/v1/material/get_rec_subarea_material_list", r -> {
            String area = r.get("subarea_id");
            return page(materials(m -> area != null && area.equals(Store.str(m, "subarea_id"))), r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/material/search_template", r -> {
            long min = r.num("min_upload", 0), max = r.num("max_upload", Long.MAX_VALUE);
            boolean intelligent = Boolean.parseBoolean(r.get("intelligent_template", "false"));
            List<JsonObject> list = db.where("templates", t -> Store.num(t, "album_user_min_upload_amount") <= max
                    && Store.num(t, "album_user_max_upload_amount") >= min
                    && (!intelligent || Store.num(t, "category") == 1));
            int size = (int) r.num("page_size", 20);
            return Store.page(list, (r.num("page_no", 1) - 1) * size, size).get("list");
        });
        s.on("/v1/incubator/sticker/get_stickers", r -> Store.page(db.all("stickers"), r.num("index", 0), (int) r.num("size", 20)));
        s.on(AI + "resource/material/label/has_been_marked", r -> db.find("material_labels", "qipu_id", r.get("qipu_id")) != null);
        s.on(AI + "resource/material/label/save", r -> {
            db.remove("material_labels", x -> java.util.Objects.equals(Store.str(x, "qipu_id"), r.get("qipu_id")));
            JsonObject x = Store.copy(r.bodyObject());
            x.addProperty("uid", r.uid);
            db.add("material_labels", x);
            return null;
        });
        s.on(AI + "resource/material/label/get/config", r -> db.coll("material_label_config"));
        s.on(MIX + "get_my_clip_library", r -> page(materials(m -> db.find("clip_library", "material_id", Store.str(m, "material_id")) != null),
                r.num("index", 0), (int) r.num("size", 20)));
        s.on(MIX + "add_to_user_clip_library", r -> {
            JsonObject x = new JsonObject();
            x.addProperty("uid", r.uid);
            x.addProperty("material_id", r.get("material_id", r.get("clip_id")));
            db.add("clip_library", x);
            return true;
        });

        // whether clips may be saved to the album (path proposed for app.publish.TopicMaterialApi)
        s.on("/v1/material/get_downloadable", r -> {
            for (String id : r.get("clip_ids", "").replaceAll("[\\[\\] ]", "").split(",")) {
                JsonObject c = db.find("ai_clips", "clip_id", id);
                if (c != null && c.has("downloadable") && !c.get("downloadable").getAsBoolean()) return false;
            }
            return true;
        });

        // media libraries
        s.on("/v1/material/netlib/list", r -> {
            long owner = r.num("target_uid", r.uid);
            long material = r.num("material_id", -1);
            JsonArray out = new JsonArray();
            for (JsonObject lib : db.where("libraries", l -> Store.num(l, "uid") == owner && (owner == r.uid || Store.num(l, "privacy") == 0))) {
                JsonObject v = libraryView(lib);
                v.addProperty("material_favorited", ids(lib, "material_ids").contains(material));
                out.add(v);
            }
            return out;
        });
        s.on("/v1/material/netlib/page_materials", r -> new ContentServer.Raw(libraryPage(r, "page_size")));
        s.on("/v1/material/netlib/page_materials2", r -> libraryPage(r, "page_size"));
        s.on("/v1/material/netlib/add", r -> {
            String name = r.get("name");
            if (name == null) throw new ContentServer.Failure("E00003", "a library needs a name");
            JsonObject lib = new JsonObject();
            lib.addProperty("id", db.nextId("libraries", "id"));
            lib.addProperty("uid", r.uid);
            lib.addProperty("name", name);
            lib.addProperty("desc", r.get("desc", ""));
            lib.addProperty("cover", r.get("cover", ""));
            lib.addProperty("privacy", r.num("privacy", 0));
            lib.addProperty("type", 0);
            lib.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
            lib.add("material_ids", new JsonArray());
            db.add("libraries", lib);
            return libraryView(lib);
        });
        s.on("/v1/material/netlib/edit", r -> {
            JsonObject lib = ownLibrary(r, r.num("id", 0));
            for (String k : new String[] {"name", "desc", "cover", "privacy"}) if (r.get(k) != null) lib.addProperty(k, r.get(k));
            return null;
        });
        s.on("/v1/material/netlib/del", r -> {
            long id = Store.num(ownLibrary(r, r.num("id", 0)), "id");
            db.remove("libraries", l -> Store.num(l, "id") == id);
            return null;
        });
        s.on("/v1/material/netlib/close_tip", r -> {
            ownLibrary(r, r.num("id", 0)).addProperty("tip_close", true);
            return null;
        });
        s.on("/v1/material/netlib/add_materials", r -> {
            for (long lib : ids(r.bodyObject(), "ids")) addTo(ownLibrary(r, lib), ids(r.bodyObject(), "material_ids"));
            return null;
        });
        s.on("/v1/material/netlib/del_materials", r -> {
            List<Long> gone = ids(r.bodyObject(), "material_ids");
            JsonObject lib = ownLibrary(r, r.num("id", 0));
            JsonArray keep = new JsonArray();
            for (long m : ids(lib, "material_ids")) if (!gone.contains(m)) keep.add(m);
            lib.add("material_ids", keep);
            return true;
        });
        s.on("/v1/material/netlib/mv_materials", r -> moveMaterials(r, true));
        s.on("/v1/material/netlib/cp_materials", r -> moveMaterials(r, false));
        s.on("/v1/material/netlib/favorite_material", r -> {
            // the advanced search's clips come as material_qid, with material_id "0"
            long id = r.num("material_id", 0);
            List<Long> material = List.of(id != 0 ? id : r.num("material_qid", 0));
            for (JsonElement to : r.bodyObject().has("to_libids") ? r.bodyObject().getAsJsonArray("to_libids") : new JsonArray()) {
                addTo(ownLibrary(r, to.getAsLong()), material);
            }
            return null;
        });
        s.on("/v1/material/netlib/material_favorited", r -> {
            long m = r.num("material_id", 0);
            return !db.where("libraries", l -> Store.num(l, "uid") == r.uid && ids(l, "material_ids").contains(m)).isEmpty();
        });
        s.on("/v1/material/netlib/fav/add", r -> favorite(r, true));
        s.on("/v1/material/netlib/fav/cancel", r -> favorite(r, false));
        s.on("/v1/material/netlib/fav/favorited", r -> {
            long lib = r.num("netlib_id", 0);
            return db.where("library_favorites", f -> Store.num(f, "uid") == r.uid && Store.num(f, "lib_id") == lib).size() > 0;
        });
        s.on("/v1/material/netlib/fav/page", r -> {
            List<JsonObject> libs = new ArrayList<>();
            for (JsonObject f : db.where("library_favorites", f -> Store.num(f, "uid") == r.uid)) {
                JsonObject lib = db.find("libraries", "id", Store.num(f, "lib_id"));
                if (lib != null) libs.add(libraryView(lib));
            }
            return Store.page(libs, r.num("index", 0), (int) r.num("size", 20));
        });
        s.on("/v1/material/netlib/rec/page", r -> {
            List<JsonObject> libs = db.where("libraries", l -> Store.num(l, "privacy") == 0);
            libs.sort(Comparator.comparingLong((JsonObject l) -> heat(l)).reversed());
            return Store.page(libs.stream().map(this::libraryView).collect(Collectors.toList()), r.num("index", 0), (int) r.num("size", 20));
        });

        // solicitations and banners
        s.on("/v1/activity/solicit/page", r -> Store.page(db.all("solicits").stream().map(this::solicitView)
                .collect(Collectors.toList()), r.num("index", 0), (int) r.num("size", 20)));
        s.on("/v1/activity/solicit/detail", r -> {
            JsonObject x = db.find("solicits", "id", r.get("id"));
            if (x == null) throw new ContentServer.Failure("E00002", "no such solicitation");
            return solicitView(x);
        });
        s.on("/v1/activity/solicit/new", r -> {
            long seen = Store.num(s.requireUser(r.uid), "solicit_read_time");
            JsonObject o = new JsonObject();
            o.addProperty("new_solicit_activity_count", db.where("solicits", x -> Store.num(x, "start_time") > seen).size());
            return o;
        });
        s.on("/v1/activity/solicit/new/read", r -> {
            s.requireUser(r.uid).addProperty("solicit_read_time", System.currentTimeMillis());
            return null;
        });
        s.on("/v1/activity/solicit/pop", r -> {
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            for (JsonObject x : db.all("solicits")) {
                long id = Store.num(x, "id");
                boolean popped = !db.where("solicit_pops", p -> Store.num(p, "uid") == r.uid && Store.num(p, "id") == id).isEmpty();
                if (!popped && Store.num(x, "end_time") > now) {
                    o.addProperty("pop", true);
                    o.addProperty("solicit_activity_id", id);
                    o.addProperty("banner", Store.str(x, "banner"));
                    o.addProperty("pop_tip", Store.str(x, "name"));
                    return o;
                }
            }
            o.addProperty("pop", false);
            return o;
        });
        s.on("/v1/activity/solicit/set_poped", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("uid", r.uid);
            p.addProperty("id", r.num("id", 0));
            db.add("solicit_pops", p);
            return null;
        });
        s.on("/v1/activity/get_activity_banner", r -> db.coll("banners"));
        s.on("/v1/activity/get_template_banner", r -> {
            List<JsonObject> list = db.where("template_banners", b -> Store.num(b, "state") == 0);
            list.sort(Comparator.comparingLong((JsonObject b) -> Store.num(b, "weight")).reversed());
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return out;
        });

        // music and audio
        s.on("/v1/audio/get_audio_time_points", r -> beats(db.find("music", "music_id", r.get("muses_audio_id"))));
        s.on(MIX + "get_music_point_list", r -> {
            JsonObject o = new JsonObject();
            o.add("time_point_list", beats(db.find("music", "music_id", r.get("music_id"))));
            return o;
        });
        s.on("/v1/audio/outer/parse", r -> {
            String share = r.get("share", "");
            JsonObject m = db.where("music", x -> Store.contains(share, Store.str(x, "music_name"))).stream().findFirst().orElse(null);
            if (m == null) throw new ContentServer.Failure("E00002", "no music found in the shared text");
            JsonObject o = new JsonObject();
            o.addProperty("audio_id", Store.num(m, "music_id"));
            o.addProperty("duration", Store.num(m, "length"));
            o.addProperty("audio_url", Store.str(m, "music_url"));
            o.addProperty("cover_url", Store.str(m, "cover_url"));
            o.addProperty("name", Store.str(m, "music_name"));
            o.addProperty("singer", Store.str(m, "singer"));
            return o;
        });
        s.on(MIX + "page_search_music", r -> {
            String k = r.get("keyword", "");
            return Store.page(db.where("music", m -> Store.contains(Store.str(m, "music_name"), k) || Store.contains(Store.str(m, "singer"), k)),
                    0, (int) r.num("size", 20));
        });
        s.on(MIX + "list_music_category", r -> db.coll("music_categories"));
        s.on(MIX + "get_music_category_list", r -> db.coll("music_categories"));
        s.on(MIX + "get_music_list_by_category", r -> {
            String cat = r.get("category_id");
            return Store.page(db.where("music", m -> cat == null || cat.equals(Store.str(m, "category_id"))), r.num("index", 0), (int) r.num("size", 20));
        });
        s.on(MIX + "list_recommend_music", r -> musicByUse());
        s.on(MIX + "refreshed_music_recommend_list", r -> musicByUse());
        s.on(MIX + "get_random_music", r -> {
            List<JsonObject> all = db.all("music");
            return all.isEmpty() ? null : all.get((int) (System.nanoTime() % all.size()));
        });
        s.on(MIX + "add_music_to_history", r -> {
            JsonObject m = db.find("music", "music_id", r.get("music_id"));
            if (m == null) throw new ContentServer.Failure("E00002", "no such music");
            m.addProperty("used_count", Store.num(m, "used_count") + 1);
            return r.bodyObject();
        });
        s.on(MIX + "upload_music", r -> {
            JsonObject m = new JsonObject();
            m.addProperty("music_id", db.nextId("music", "music_id"));
            m.addProperty("music_name", r.get("music_name", r.get("file", "music")));
            m.addProperty("singer", r.get("author", ""));
            m.addProperty("length", r.num("duration", 0));
            m.addProperty("music_url", PublishRoutes.base(r) + "files/music/" + Store.num(m, "music_id"));
            m.addProperty("uploader_uid", r.uid);
            // 1: beats being detected; answered as done at the next check
            m.addProperty("beats_detect_state", 1);
            m.add("beats", new JsonArray());
            db.add("music", m);
            return m;
        });
        s.on(MIX + "check_user_music_upload_and_get_result", r -> {
            JsonObject m = db.find("music", "music_id", r.get("music_id"));
            JsonObject o = new JsonObject();
            o.addProperty("upload_succeed", m != null);
            if (m != null) {
                m.addProperty("beats_detect_state", 2);
                o.add("music", m);
            }
            return o;
        });
        s.on(MIX + "retry_music_beats_detect", r -> db.find("music", "music_id", r.get("music_id")) != null);
        s.on(MIX + "del_upload_music_records", r -> db.remove("music", m -> Store.num(m, "uploader_uid") == r.uid
                && java.util.Objects.equals(Store.str(m, "music_id"), r.get("music_id"))));

        // AI clip mix: stars, productions, clips
        s.on(AI + "resource/v2/clip/mix/backend/get_stars_by_subject", r -> filter("ai_stars", "subject_id", r.get("subject_id")));
        s.on(MIX + "list_character_in_cartoon_ip", r -> filter("ai_stars", "cartoon_ip_id", r.get("cartoon_ip_id")));
        s.on(MIX + "list_recommend_star", r -> filter("ai_stars", "cartoon_ip_id", r.get("cartoon_ip_id")));
        s.on(AI + "resource/v2/clip/mix/backend/get_ranking_star_list", r -> byClipCount("ai_stars", "star_id"));
        s.on(AI + "v1/clip/mix/backend/get_star_list", r -> Store.page(db.all("ai_stars"), r.num("index", 0), (int) r.num("size", 20)));
        s.on(AI + "search/v2/clip/mix/backend/global_search", r -> {
            // productions (model type 1), stars (3) and music (4) whose name holds the keyword
            String k = r.get("keyword", "");
            List<JsonObject> hits = new ArrayList<>();
            db.where("ai_productions", x -> Store.contains(Store.str(x, "title"), k)).forEach(x -> hits.add(searchHit(1, "production_info", x)));
            db.where("ai_stars", x -> Store.contains(Store.str(x, "star_name"), k)).forEach(x -> hits.add(searchHit(3, "star_info", x)));
            db.where("music", x -> Store.contains(Store.str(x, "music_name"), k)).forEach(x -> hits.add(searchHit(4, "music_info", x)));
            return Store.page(hits, r.num("index", 0), (int) r.num("size", 30));
        });
        s.on(MIX + "list_recommend_production", r -> filter("ai_productions", "cartoon_ip_id", r.get("cartoon_ip_id")));
        s.on(MIX + "get_productions_by_cartoon_ip", r -> filter("ai_productions", "cartoon_ip_id", r.get("cartoon_ip_id")));
        s.on(MIX + "get_productions_by_subject", r -> filter("ai_productions", "subject_id", r.get("subject_id")));
        s.on(MIX + "list_storyline_match_production", r -> filter("ai_productions", null, null));
        s.on(AI + "resource/v2/clip/mix/backend/get_ranking_production_list", r -> byClipCount("ai_productions", "video_id"));
        s.on(MIX + "list_cartoon_ip", r -> db.coll("cartoon_ips"));
        s.on(AI + "v1/clip/mix/backend/subject/subject_list", r -> filter("ai_subjects", null, null));
        s.on(AI + "v1/clip/mix/backend/subject/subject_content_by_id", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : db.where("ai_subjects", x -> java.util.Objects.equals(Store.str(x, "subject_id"), r.get("subject_id")))) {
                JsonObject v = Store.copy(sub);
                v.add("star_list", filter("ai_stars", "subject_id", Store.str(sub, "subject_id")));
                out.add(v);
            }
            return out;
        });
        s.on(AI + "v1/clip/mix/backend/config/get_all_configs", r -> db.obj("config").get("ai_configs"));
        s.on(MIX + "search_all_clip", r -> Store.page(clips(r), r.num("page", 0), (int) r.num("size", 20)));
        s.on(MIX + "get_substitute_clips", r -> {
            String except = r.get("clip_id");
            return Store.page(clips(r).stream().filter(c -> !java.util.Objects.equals(Store.str(c, "clip_id"), except)).collect(Collectors.toList()),
                    r.num("index", 0), (int) r.num("size", 20));
        });
        s.on(MIX + "get_matched_clips_by_storyline", r -> {
            // video_ids names each production by the app's identifier (RelationProductions: collection id | video id)
            Set<String> ids = split(r.get("video_ids")), videos = new java.util.LinkedHashSet<>();
            for (JsonObject p : db.all("ai_productions")) {
                if (ids.contains(String.valueOf(Store.num(p, "collection_id") | Store.num(p, "video_id")))) videos.add(Store.str(p, "video_id"));
            }
            List<JsonObject> matched = db.where("ai_clips", c -> videos.contains(Store.str(c, "video_id")));
            // a film without clips can't be mixed: the failure the plot page shows with 重新选择
            if (matched.isEmpty()) throw new ContentServer.Failure("E00008", "这部剧暂时没有可用的片段，请重新选择");
            return toArray(matched);
        });
        s.on(MIX + "get_matched_clips_for_multi_star", r -> toArray(clips(r)));
        s.on(MIX + "batch_get_clip_info", r -> {
            JsonArray out = new JsonArray();
            if (r.body.isJsonArray()) for (JsonElement p : r.body.getAsJsonArray()) {
                JsonObject c = db.find("ai_clips", "clip_id", Store.str(p.getAsJsonObject(), "clip_id"));
                if (c != null) out.add(c);
            }
            return out;
        });
        s.on(MIX + "get_continuous_clip", r -> {
            JsonObject c = db.find("ai_clips", "clip_id", r.get("clip_id"));
            if (c == null) throw new ContentServer.Failure("E00002", "no such clip");
            List<JsonObject> same = db.where("ai_clips", x -> Store.num(x, "video_id") == Store.num(c, "video_id"));
            same.sort(Comparator.comparingLong(x -> Store.num(x, "start_time")));
            int i = same.indexOf(c) + (Boolean.parseBoolean(r.get("pre_order", "false")) ? -1 : 1);
            return i >= 0 && i < same.size() ? same.get(i) : null;
        });
        s.on(MIX + "get_matched_clips_random_param", r -> {
            // What the request names is kept; what it leaves out is filled from what goes with it:
            // the productions the asked stars have clips in (all, when none are asked), the stars
            // with clips in those productions, and the asked music or else the most used.
            Set<String> stars = keys(r, "star_id"), videos = keys(r, "video_id");
            if (videos.isEmpty()) db.where("ai_clips", c -> stars.contains(Store.str(c, "star_id"))).forEach(c -> videos.add(Store.str(c, "video_id")));
            List<JsonObject> productions = db.where("ai_productions", p -> videos.isEmpty() || videos.contains(Store.str(p, "video_id")));
            Set<String> shown = productions.stream().map(p -> Store.str(p, "video_id")).collect(Collectors.toSet());
            if (stars.isEmpty()) db.where("ai_clips", c -> shown.contains(Store.str(c, "video_id"))).forEach(c -> stars.add(Store.str(c, "star_id")));
            JsonObject o = new JsonObject();
            JsonObject asked = db.find("music", "music_id", r.get("music_id"));
            List<JsonObject> music = musicByUse();
            o.add("music", asked != null ? asked : music.isEmpty() ? null : music.get(0));
            o.add("production_ids", toArray(productions));
            o.add("star_list", toArray(db.where("ai_stars", x -> stars.contains(Store.str(x, "star_id")))));
            return o;
        });
        s.on(MIX + "list_contributor_in_productions", r -> keyed(r, "video_id", "star_id", "ai_stars"));
        s.on(MIX + "search_production_by_star", r -> keyed(r, "star_id", "video_id", "ai_productions"));
        s.on(MIX + "list_overall_production_for_stars", r -> {
            Set<String> stars = keys(r, "star_id");
            Set<String> videos = new java.util.LinkedHashSet<>();
            for (JsonObject c : db.where("ai_clips", c -> stars.contains(Store.str(c, "star_id")))) videos.add(Store.str(c, "video_id"));
            return toArray(db.where("ai_productions", p -> videos.contains(Store.str(p, "video_id"))));
        });
        s.on(MIX + "get_related_productions", r -> {
            JsonObject o = new JsonObject();
            for (String star : r.get("star_ids", "").split(",")) if (!star.isEmpty()) o.add(star, filter("ai_productions", "star_id", star));
            return o;
        });
        s.on(MIX + "get_substitute_tabs", r -> {
            JsonObject o = new JsonObject();
            JsonArray tabs = new JsonArray();
            for (JsonObject p : db.all("ai_productions")) {
                JsonObject t = new JsonObject();
                t.addProperty("video_id", Store.num(p, "video_id"));
                t.addProperty("title", Store.str(p, "title"));
                tabs.add(t);
            }
            o.add("tab_list", tabs);
            o.add("tab_two_list", new JsonArray());
            return o;
        });
        s.on(MIX + "list_face_tag", r -> db.coll("face_tags"));
        s.on(MIX + "list_stars_collections", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.all("ai_productions")) {
                if (!p.has("collection_id")) continue;
                JsonObject t = new JsonObject();
                t.addProperty("collection_id", Store.num(p, "collection_id"));
                t.addProperty("collection_title", Store.str(p, "title"));
                t.addProperty("cover_url", Store.str(p, "cover_image"));
                t.addProperty("publish_date", Store.str(p, "publish_date"));
                out.add(t);
            }
            return out;
        });
        s.on(MIX + "search_order_by_collection", r -> {
            JsonObject p = db.find("ai_productions", "collection_id", r.get("collection_id"));
            return p != null && p.has("episode_list") ? p.get("episode_list") : new JsonArray();
        });
        s.on(MIX + "identifying_subtitles", r -> {
            // The uploaded sound's lines: one segment a second of its length (the duration the app read
            // from the file), the stored subtitle lines in turn; nothing without an uploaded file.
            long duration = r.num("music_file_data.size", 0) > 0 ? r.num("duration", 0) : 0;
            JsonArray out = new JsonArray();
            List<JsonElement> lines = new ArrayList<>();
            db.coll("subtitle_lines").forEach(lines::add);
            for (int i = 0; !lines.isEmpty() && i * 1000L < duration; i++) {
                JsonObject seg = new JsonObject();
                seg.addProperty("begin_time", i * 1000);
                seg.addProperty("end_time", (int) Math.min(duration, (i + 1) * 1000L));
                seg.addProperty("content", lines.get(i % lines.size()).getAsString());
                out.add(seg);
            }
            return out;
        });
    }

    // ---- materials

    private static String first(Request r, String... keys) {
        for (String k : keys) if (r.get(k) != null) return r.get(k);
        return "";
    }

    private List<JsonObject> materials(Predicate<JsonObject> p) {
        List<JsonObject> out = db.where("materials", p);
        out.sort(Comparator.comparingLong((JsonObject m) -> Store.num(m, "used_count")).reversed());
        return out;
    }

    private static boolean matches(JsonObject m, String words) {
        if (words == null || words.isEmpty()) return true;
        for (String k : new String[] {"title", "words", "play_name", "role_name", "scenes", "name"}) {
            if (Store.contains(Store.str(m, k), words)) return true;
        }
        return m.has("labels") && Store.contains(m.get("labels").toString(), words);
    }

    private static JsonObject page(List<JsonObject> list, long index, int size) {
        return Store.page(list, index, size);
    }

    private void countMaterialSearch(String words) {
        if (words == null || words.isBlank()) return;
        JsonObject counts = db.obj("material_search_counts");
        counts.addProperty(words, Store.num(counts, words) + 1);
    }

    private static JsonObject subarea(JsonObject area, List<JsonObject> list, int limit) {
        JsonObject g = new JsonObject();
        g.addProperty("subarea_id", Store.str(area, "id"));
        g.addProperty("name", Store.str(area, "name"));
        g.addProperty("count", list.size());
        g.add("list", toArray(list.subList(0, Math.min(limit, list.size()))));
        return g;
    }

    // ---- libraries

    private static List<Long> ids(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsLong());
        return out;
    }

    private JsonObject ownLibrary(Request r, long id) {
        JsonObject lib = db.find("libraries", "id", id);
        if (lib == null) throw new ContentServer.Failure("E00002", "no such library: " + id);
        if (Store.num(lib, "uid") != r.uid) throw new ContentServer.Failure("E00403", "not your library");
        return lib;
    }

    private void addTo(JsonObject lib, List<Long> materials) {
        JsonArray list = lib.has("material_ids") ? lib.getAsJsonArray("material_ids") : new JsonArray();
        for (long m : materials) if (!ids(lib, "material_ids").contains(m)) list.add(m);
        lib.add("material_ids", list);
    }

    private Object moveMaterials(Request r, boolean move) {
        JsonObject body = r.bodyObject();
        List<Long> materials = ids(body, "material_ids");
        for (long to : ids(body, "to_libids")) addTo(ownLibrary(r, to), materials);
        if (move) {
            JsonObject from = ownLibrary(r, Store.num(body, "from_libid"));
            JsonArray keep = new JsonArray();
            for (long m : ids(from, "material_ids")) if (!materials.contains(m)) keep.add(m);
            from.add("material_ids", keep);
        }
        return null;
    }

    private long heat(JsonObject lib) {
        long id = Store.num(lib, "id");
        return db.where("library_favorites", f -> Store.num(f, "lib_id") == id).size();
    }

    private JsonObject libraryView(JsonObject lib) {
        JsonObject v = Store.copy(lib);
        v.remove("material_ids");
        v.addProperty("materials_count", ids(lib, "material_ids").size());
        v.addProperty("heat", heat(lib));
        if (!v.has("audit_state")) v.addProperty("audit_state", 0);
        if (!v.has("tip")) v.addProperty("tip", "");
        if (!v.has("tip_close")) v.addProperty("tip_close", false);
        return v;
    }

    private JsonObject libraryPage(Request r, String sizeKey) {
        JsonObject lib = db.find("libraries", "id", r.get("lib_id"));
        if (lib == null || (Store.num(lib, "uid") != r.uid && Store.num(lib, "privacy") != 0)) {
            throw new ContentServer.Failure("E00002", "no such library");
        }
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids(lib, "material_ids")) {
            JsonObject m = db.find("materials", "material_id", id);
            JsonObject v = m != null ? Store.copy(m) : clipAsMaterial(db.find("ai_clips", "clip_id", id));
            if (v == null) continue;
            v.addProperty("library_id", Store.num(lib, "id"));
            list.add(v);
        }
        int size = (int) r.num(sizeKey, 20);
        return Store.page(list, (Math.max(1, r.num("page", 1)) - 1) * size, size);
    }

    // a collected clip as a library item (MediaMaterial's fields)
    private static JsonObject clipAsMaterial(JsonObject clip) {
        if (clip == null) return null;
        JsonObject v = new JsonObject();
        v.addProperty("id", Store.num(clip, "clip_id"));
        v.addProperty("material_id", Store.num(clip, "clip_id"));
        v.addProperty("title", Store.str(clip, "title"));
        v.addProperty("url", Store.str(clip, "clip_url"));
        v.addProperty("cover_url", Store.str(clip, "static_cover_url"));
        v.addProperty("duration", Store.num(clip, "duration"));
        v.addProperty("type", "video");
        return v;
    }

    private Object favorite(Request r, boolean on) {
        long lib = r.num("netlib_id", r.num("id", 0));
        if (db.find("libraries", "id", lib) == null) throw new ContentServer.Failure("E00002", "no such library");
        db.remove("library_favorites", f -> Store.num(f, "uid") == r.uid && Store.num(f, "lib_id") == lib);
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", r.uid);
            f.addProperty("lib_id", lib);
            db.add("library_favorites", f);
        }
        return true;
    }

    // ---- solicitations

    private JsonObject solicitView(JsonObject x) {
        JsonObject v = Store.copy(x);
        long id = Store.num(x, "id");
        List<JsonObject> feeds = db.where("feeds", f -> Store.num(f, "solicit_id") == id && Store.num(f, "deleted") == 0);
        v.addProperty("include_feed_size", feeds.size());
        v.addProperty("feed_users", feeds.stream().map(f -> Store.num(f, "uid")).distinct().count());
        long now = System.currentTimeMillis();
        // 0: not started, 1: running, 2: over
        v.addProperty("status", now < Store.num(x, "start_time") ? 0 : now <= Store.num(x, "end_time") ? 1 : 2);
        return v;
    }

    // ---- music and clips

    private JsonArray beats(JsonObject music) {
        if (music == null) throw new ContentServer.Failure("E00002", "no such music");
        return music.has("beats") ? music.getAsJsonArray("beats") : new JsonArray();
    }

    private List<JsonObject> musicByUse() {
        List<JsonObject> all = db.all("music");
        all.sort(Comparator.comparingLong((JsonObject m) -> Store.num(m, "used_count")).reversed());
        return all;
    }

    private static JsonObject searchHit(int modelType, String key, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("model_type", modelType);
        o.add(key, item);
        return o;
    }

    private JsonArray filter(String coll, String key, String value) {
        return toArray(db.where(coll, x -> key == null || value == null || value.equals(Store.str(x, key))));
    }

    private JsonArray byClipCount(String coll, String key) {
        List<JsonObject> list = db.all(coll);
        list.sort(Comparator.comparingLong((JsonObject x) -> db.where("ai_clips",
                c -> String.valueOf(Store.str(x, key)).equals(Store.str(c, key))).size()).reversed());
        return toArray(list);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Clips filtered by the star, video and collection ids a request names, from its query or body; a video id is a clip's production (video_id), the episode it is cut from (origin_qipu_id) or, as the film search (StartSearchJob) sends it, its collection (collection_ids). */
    private List<JsonObject> clips(Request r) {
        Set<String> stars = split(r.get("star_ids")), videos = split(r.get("video_ids")), collections = split(r.get("collection_ids"));
        stars.addAll(keys(r, "star_id"));
        videos.addAll(keys(r, "video_id"));
        String subtitle = r.get("subtitle");
        return db.where("ai_clips", c -> (stars.isEmpty() || stars.contains(Store.str(c, "star_id")))
                && (videos.isEmpty() || videos.contains(Store.str(c, "video_id")) || videos.contains(Store.str(c, "origin_qipu_id")) || videos.contains(Store.str(c, "collection_ids")))
                && (collections.isEmpty() || collections.contains(Store.str(c, "collection_ids")))
                && (subtitle == null || Store.contains(Store.str(c, "title"), subtitle)));
    }

    private static Set<String> split(String s) {
        Set<String> out = new java.util.LinkedHashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    /** Values of key in the request body's list (or in its star_list / production_ids lists). */
    private static Set<String> keys(Request r, String key) {
        Set<String> out = new java.util.LinkedHashSet<>();
        List<JsonElement> items = new ArrayList<>();
        if (r.body.isJsonArray()) r.body.getAsJsonArray().forEach(items::add);
        for (String list : new String[] {"star_list", "production_ids"}) {
            if (r.bodyObject().has(list)) r.bodyObject().getAsJsonArray(list).forEach(items::add);
        }
        for (JsonElement e : items) if (e.isJsonObject() && Store.str(e.getAsJsonObject(), key) != null) out.add(Store.str(e.getAsJsonObject(), key));
        return out;
    }

    /**
     * For each key object in the body, the records of coll that share a clip with it: the stars
     * seen in a production's clips, or the productions a star has clips in.
     */
    private JsonArray keyed(Request r, String key, String other, String coll) {
        JsonArray out = new JsonArray();
        if (!r.body.isJsonArray()) return out;
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("key", k);
            Set<String> linked = new java.util.LinkedHashSet<>();
            for (JsonObject c : db.where("ai_clips", c -> String.valueOf(Store.str(k, key)).equals(Store.str(c, key)))) {
                linked.add(Store.str(c, other));
            }
            o.add("list", toArray(db.where(coll, x -> linked.contains(Store.str(x, other)))));
            out.add(o);
        }
        return out;
    }
}
