package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The content servers' stand-in: each write is read back where the app looks for it. */
public class ContentServerTest {
    private ContentServer server;
    private String base;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = new ContentServer(Store.load(Path.of("stubs/server/seed.json"), null));
        base = "http://127.0.0.1:" + server.start("127.0.0.1", 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json");
        b.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        return JsonParser.parseString(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private JsonElement data(String method, String path, String json) throws Exception {
        JsonObject o = call(method, path, json);
        assertEquals(o.toString(), "A00000", o.get("code").getAsString());
        return o.get("data");
    }

    private JsonObject first(String path) throws Exception {
        return data("GET", path, null).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void uploadedAndPublishedVideoShowsInFeedWorksAndTopic() throws Exception {
        String fileId = data("POST", "/split_upload_request?file_type=mp4&file_size=5", null).getAsJsonObject().get("file_id").getAsString();
        HttpRequest part = HttpRequest.newBuilder(URI.create(base + "/split_upload_part?file_id=" + fileId + "&range=bytes%200-4/5"))
                .POST(HttpRequest.BodyPublishers.ofString("hello")).build();
        assertTrue(http.send(part, HttpResponse.BodyHandlers.ofString()).body().contains("\"file_range_accepted\":\"0-4\""));
        data("POST", "/split_upload_finish?file_id=" + fileId, null);
        String qipu = data("POST", "/ugc_video_publish/api/publish?authcookie=cookie-1002&title=Night%20market&hashtagId=301&fileId=" + fileId, null)
                .getAsJsonObject().get("qipuId").getAsString();

        assertEquals(qipu, first("/v1/feed/get_recommend_feeds?size=5").get("qipu_id").getAsString());
        JsonObject work = first("/v1/feed/get_published_feeds?target_uid=1002&size=5");
        assertEquals("Night market", work.get("text").getAsString());
        assertEquals("Mei", work.getAsJsonObject("author_info").get("nickname").getAsString());
        assertEquals(qipu, first("/v1/label/get_label_feeds?label_id=301&size=5").get("qipu_id").getAsString());
    }

    @Test
    public void commentIsListedUnderItsVideoAndReplyUnderTheComment() throws Exception {
        long id = data("POST", "/v1/ix/feed/comment_publish", "{\"qipu_id\":\"900005001\",\"content\":\"Lovely light\"}")
                .getAsJsonObject().get("id").getAsLong();
        data("POST", "/v1/ix/feed/comment_publish", "{\"qipu_id\":\"900005001\",\"content\":\"Thanks\",\"reply_id\":\"" + id + "\"}");

        JsonObject c = first("/v1/ix/feed/comment_list?qipu_id=900005001&size=10");
        assertEquals("Lovely light", c.get("content").getAsString());
        assertEquals(1, c.get("reply_count").getAsInt());
        assertEquals("Thanks", first("/v1/ix/feed/replies?comment_id=" + id + "&size=10").get("content").getAsString());
        assertEquals(2, data("GET", "/v1/feed/get_feed_info?feed_id=5001", null).getAsJsonObject()
                .getAsJsonObject("statistics").get("comment_count").getAsInt());
    }

    @Test
    public void likeAndFollowShowInCountsAndLists() throws Exception {
        assertTrue(data("POST", "/v1/ix/feed/like", "{\"qipu_id\":\"900005003\"}").getAsBoolean());
        JsonObject stat = data("GET", "/v1/feed/get_feed_info?feed_id=5003", null).getAsJsonObject().getAsJsonObject("statistics");
        assertEquals(1, stat.get("like_count").getAsInt());
        assertTrue(stat.get("liked_by_user").getAsBoolean());
        assertEquals(900005003, first("/v1/feed/get_liked_feeds?target_uid=1001&size=5").get("qipu_id").getAsLong());

        data("POST", "/v1/user/auth/unfollow", "{\"target_uid\":\"1003\"}");
        assertEquals(0, data("GET", "/v1/user/get_other_user?uid=1003", null).getAsJsonObject().get("followed_count").getAsInt());
        // 1003 follows back first, so following it makes the relation mutual (3)
        data("POST", "/v1/user/auth/follow?authcookie=cookie-1003", "{\"target_uid\":\"1001\"}");
        assertEquals(3, data("POST", "/v1/user/auth/follow", "{\"target_uid\":\"1003\"}").getAsInt());
        assertEquals(1001, first("/v1/user/other_follower_list?uid=1003&size=5").get("uid").getAsLong());
    }

    @Test
    public void editedNicknameShowsOnUserPageAndBlankOneIsRefused() throws Exception {
        data("POST", "/v1/user/auth/update", "{\"nickname\":\"Lin Cuts\",\"self_intro\":\"Trailers\"}");
        assertEquals("Lin Cuts", data("GET", "/v1/user/auth/get_current_user", null).getAsJsonObject().get("nickname").getAsString());
        assertEquals("Lin Cuts", data("GET", "/v1/user/get_other_user?uid=1001&authcookie=cookie-1002", null).getAsJsonObject().get("nickname").getAsString());
        assertEquals("E00003", call("POST", "/v1/user/auth/update", "{\"nickname\":\" \"}").get("code").getAsString());
    }

    @Test
    public void searchFindsStoredFeedsTopicsAndUsersAndFeedsHotSearch() throws Exception {
        data("POST", "/ugc_video_publish/api/publish?title=Lantern%20parade&feedUrl=di5tcDQ%3D", null);
        JsonObject found = data("POST", "/v1/search/search", "{\"search_hint\":{\"text\":\"lantern\"},\"index\":0,\"size\":10}").getAsJsonObject();
        assertEquals("Lantern parade", found.getAsJsonArray("feed_list").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Cats", firstOf(data("POST", "/v1/search/search_label", "{\"search_hint\":{\"text\":\"cat\"}}"), "title"));
        assertEquals("Mei", firstOf(data("POST", "/v1/search/search_user", "{\"search_hint\":{\"text\":\"mei\"}}"), "nickname"));
        JsonObject hot = data("GET", "/v1/search/example/hot_query", null).getAsJsonObject();
        assertEquals("lantern", hot.getAsJsonArray("hot_query").get(0).getAsJsonObject().getAsJsonArray("hot_query_info")
                .get(0).getAsJsonObject().get("query").getAsString());
    }

    private static String firstOf(JsonElement page, String key) {
        return page.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void refusalsCarryTheirCodes() throws Exception {
        assertEquals("E00404", call("GET", "/v1/no/such", null).get("code").getAsString());
        assertEquals("E00002", call("POST", "/v1/ix/feed/comment_publish", "{\"qipu_id\":\"1\",\"content\":\"x\"}").get("code").getAsString());
        // 1002 neither wrote comment 7003 nor owns its video
        assertEquals("E00403", call("POST", "/v1/ix/feed/comment_delete?authcookie=cookie-1002", "{\"comment_id\":\"7003\"}").get("code").getAsString());
        String fileId = data("POST", "/split_upload_request?file_size=10", null).getAsJsonObject().get("file_id").getAsString();
        assertEquals("E00004", call("POST", "/split_upload_finish?file_id=" + fileId, null).get("code").getAsString());
        assertEquals("E00005", call("POST", "/ugc_video_publish/api/publish?title=forbidden&feedUrl=di5tcDQ%3D", null).get("code").getAsString());
    }
}
