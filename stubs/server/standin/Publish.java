// Stand-in for the app's unavailable backend: publishing. Picture uploads (a base64 data URI in, the
// served relative path out), the essay, photo-post and video releases (a new work, listed at once by
// its category, 推荐 and its author's works), the video upload that stands in for Tencent's VOD service
// (a signature, then the file and its cover as the request body), topics, and the place suggestions
// that the app asks of Baidu's map service (api.map.baidu.com points here through the hosts file;
// places come from seed.json's "places").
//
// Releases come as a form (pictures already uploaded: imageurl holds their addresses joined by ",",
// an essay's content its paragraphs joined by "|"), or, from the draft screens, as a JSON body whose
// imageurl holds the pictures themselves as data URIs and content the paragraphs as an array. The
// answer is FabuBean's: data.message "发布成功", or what is wrong. Topic "0"/"话题" and position
// "0"/"添加位置" mean none.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Req;
import standin.Store.Kind;
import standin.Store.Tab;
import standin.Store.Work;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;
import static standin.Store.abs;

final class Publish {
    private Publish() {}

    record Place(String name, String city, String district) {}

    private static final class Seed { List<Place> places; }

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        List<Place> places = readPlaces();
        routes.put("Taoqi/Findvideolistname", q -> categories(s, q));
        routes.put("Taoqi/UploadPicture", q -> uploadPicture(s, q));
        routes.put("api/UploadPicture", q -> uploadPicture(s, q));
        routes.put("Taoqi/MultigraphRelease", q -> release(s, q, Kind.ESSAY));
        routes.put("Taoqi/PhotoRelease", q -> release(s, q, Kind.PHOTO));
        routes.put("api/PhotoRelease", q -> release(s, q, Kind.PHOTO));
        routes.put("App/VideoRelease", q -> release(s, q, Kind.VIDEO));
        routes.put("Taoqi/VodSignature", q -> vodSignature(s));
        routes.put("Taoqi/VodUpload", q -> vodUpload(s, q));
        routes.put("Taoqi/VodReport", q -> vodReport(s, q));
        routes.put("Taoqi/TopicConversationlist", q -> topics(s, q.i("type"), ""));
        routes.put("Taoqi/TopicConversationSearchlist", q -> topics(s, q.i("type"), q.s("title").trim()));
        routes.put("Taoqi/addTopic", q -> addTopic(s, q));
        routes.put("place/v2/suggestion", q -> places(places, q.s("query").trim()));
    }

    private static List<Place> readPlaces() {
        try (Reader in = Files.newBufferedReader(Paths.get(Store.SEED_FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Seed.class).places;
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read " + Store.SEED_FILE, e);
        }
    }

    /** Taoqi/Findvideolistname?type — the categories to publish in: [{id, name}]; type 1 videos, else posts (no 推荐). */
    private static Object categories(Store s, Req q) {
        List<Tab> tabs = q.i("type") == 1 ? s.videoTabs : s.informalTabs;
        return tabs.stream().filter(t -> !t.name().equals("推荐"))
                .map(t -> obj("id", t.id(), "name", t.name())).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ pictures

    /** Stores a "data:image/...;base64,..." picture; null if it is not one. */
    static String storePicture(Store s, String dataUri) {
        int comma = dataUri.indexOf(',');
        if (!dataUri.startsWith("data:image/") || comma < 0) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(dataUri.substring(comma + 1));
            String type = dataUri.substring(5, dataUri.indexOf(';') < 0 ? comma : dataUri.indexOf(';'));
            return bytes.length == 0 ? null : s.media.upload(bytes, type.substring(6).replace("jpeg", "jpg"), type.replace("jpg", "jpeg"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Taoqi/UploadPicture and api/UploadPicture, POST image (data URI), uid — {data:{image: relative path}}. */
    private static Object uploadPicture(Store s, Req q) {
        if (!s.users.containsKey(q.uid())) return obj("code", -1, "msg", "请先登录");
        String path = storePicture(s, q.s("image"));
        if (path == null) return obj("code", -1, "msg", "图片格式不对");
        return obj("code", 0, "msg", "ok", "data", obj("image", path));
    }

    /** The served relative path of an address of this server ("" if it names nothing served). */
    private static String served(Store s, String url) {
        int at = url.indexOf("/Uploads/");
        String path = at < 0 ? "" : url.substring(at);
        return s.media.get(path) == null ? "" : path;
    }

    // ------------------------------------------------------------------ releases

    private static Map<String, Object> fabu(String message, Object... extra) {
        Map<String, Object> data = obj("message", message);
        data.putAll(obj(extra));
        return obj("code", message.equals("发布成功") ? 0 : -1, "msg", message, "data", data);
    }

    private static String none(String value, String placeholder) {
        return value.equals("0") || value.equals(placeholder) ? "" : value;
    }

    /** Taoqi/MultigraphRelease (essay), Taoqi/ and api/PhotoRelease (photo post), App/VideoRelease (video). */
    private static Object release(Store s, Req q, Kind kind) {
        List<String> images = new ArrayList<>();
        List<String> paragraphs = new ArrayList<>();
        if (q.body.length > 0 && q.body[0] == '{') {
            JsonObject json = JsonParser.parseString(new String(q.body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : List.of("uid", "title", "category", "topic", "position")) {
                if (json.has(k)) q.params.put(k, json.get(k).getAsString());
            }
            for (JsonElement e : json.getAsJsonArray("imageurl")) {
                String path = storePicture(s, e.getAsString());
                if (path == null) return fabu("图片格式不对");
                images.add(path);
            }
            if (json.has("content")) json.getAsJsonArray("content").forEach(e -> paragraphs.add(e.getAsString()));
        } else {
            for (String url : q.s("imageurl").split(",")) {
                if (url.isBlank()) continue;
                String path = served(s, url);
                if (path.isEmpty()) return fabu("图片不存在");
                images.add(path);
            }
            if (!q.s("content").isEmpty()) paragraphs.addAll(List.of(q.s("content").split("[|]", -1)));
        }
        int uid = q.uid();
        String title = q.s("title").trim();
        String video = kind == Kind.VIDEO ? served(s, q.s("videourl")) : "";
        if (!s.users.containsKey(uid)) return fabu("请先登录");
        if (kind == Kind.VIDEO && video.isEmpty()) return fabu("视频不存在");
        if (kind != Kind.VIDEO && title.isEmpty()) return fabu("写个标题吧");
        if (kind != Kind.VIDEO && images.isEmpty()) return fabu("发个美照吧");
        String category = q.s("category").trim();
        Work w = new Work(s.newId(), uid, kind, title, kind == Kind.ESSAY ? String.join("|", paragraphs) : "", images, video,
                category.isEmpty() ? "健身" : category, none(q.s("topic"), "话题"),
                none(q.s("position"), "添加位置"), Store.now());
        s.works.put(w.id, w);
        return fabu("发布成功", "tid", w.id);
    }

    // ------------------------------------------------------------------ video upload (stands in for Tencent's VOD)

    /** Taoqi/VodSignature — a signature good for one video and its cover. */
    private static Object vodSignature(Store s) {
        String signature = UUID.randomUUID().toString();
        s.vodSignatures.put(signature, "");
        return ok("ok", "signature", signature);
    }

    /** Taoqi/VodUpload?signature&kind=video|cover[&videoId]&fileName, POST the file — {data:{videoId, url}}. */
    private static Object vodUpload(Store s, Req q) {
        String sent = s.vodSignatures.get(q.s("signature"));
        if (sent == null) return fail("签名无效");
        if (q.body.length == 0) return fail("文件是空的");
        if (q.s("kind").equals("video")) {
            if (!sent.isEmpty()) return fail("签名已用过");
            String id = "v" + (s.vodVideos.size() + 1);
            String path = s.media.upload(q.body, "mp4", "video/mp4");
            s.vodVideos.put(id, new String[] {path, "", q.s("fileName")});
            s.vodSignatures.put(q.s("signature"), id);
            return ok("ok", "videoId", id, "url", abs(path));
        }
        if (sent.isEmpty() || !sent.equals(q.s("videoId"))) return fail("视频还没有上传");
        boolean png = q.body[0] == (byte) 0x89;
        String path = s.media.upload(q.body, png ? "png" : "jpg", png ? "image/png" : "image/jpeg");
        s.vodVideos.get(sent)[1] = path;
        return ok("ok", "videoId", sent, "url", abs(path));
    }

    /** Taoqi/VodReport?videoId&name — records the name an uploaded video is reported under. */
    private static Object vodReport(Store s, Req q) {
        String[] video = s.vodVideos.get(q.s("videoId"));
        if (video == null) return fail("视频不存在");
        video[2] = q.s("name");
        return ok("ok");
    }

    // ------------------------------------------------------------------ topics and places

    /** Topics of type (1 video, 2 post) whose title holds keyword, the most picked first: [{id, title}]. */
    private static Object topics(Store s, int type, String keyword) {
        return s.topics.stream().filter(t -> t.type == type && (keyword.isEmpty() || Store.matches(t.title, keyword)))
                .sorted(Comparator.comparingInt((Store.Seed.Topic t) -> -s.topicUses.getOrDefault(t.id, 0)))
                .map(t -> obj("id", t.id, "title", t.title)).collect(Collectors.toList());
    }

    /** Taoqi/addTopic?uid&id — counts a pick of topic id. */
    private static Object addTopic(Store s, Req q) {
        int id = q.i("id");
        if (!s.users.containsKey(q.uid())) return fail("请先登录");
        if (s.topics.stream().noneMatch(t -> t.id == id)) return fail("话题不存在");
        s.topicUses.merge(id, 1, Integer::sum);
        return ok("ok", "uses", s.topicUses.get(id));
    }

    /** place/v2/suggestion?query — places whose name, city or district holds the query, as Baidu's suggestion answer. */
    private static Object places(List<Place> places, String query) {
        List<Object> result = places.stream()
                .filter(p -> !query.isEmpty() && (Store.matches(p.name(), query) || Store.matches(p.city(), query)
                        || Store.matches(p.district(), query)))
                .map(p -> obj("name", p.name(), "city", p.city(), "district", p.district())).collect(Collectors.toList());
        return obj("status", 0, "message", "ok", "result", result);
    }
}
