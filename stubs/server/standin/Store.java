// Stand-in for the app's unavailable backend: the in-memory model. It is seeded at start from the
// plain data file stubs/server/seed.json (relative to the working directory, the project root) and
// changed only by the routes (Accounts, Works, Feeds). Nothing is written to disk.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

public final class Store {
    /** Host put in front of a stored relative path where a field must carry an absolute URL. */
    public static final String HOST = "http://api.example";
    public static final String SEED_FILE = "stubs/server/seed.json";
    /** An SMS code stays valid this long, or until a newer code is issued for the same phone. */
    static final long SMS_VALID_SECONDS = 10 * 60;

    /** Works share one id space. Lists call a PHOTO post type 1 and an ESSAY type 2. */
    public enum Kind { VIDEO, PHOTO, ESSAY }

    public static final class User {
        public final int uid;
        public final String auth;
        public final long created;
        public String phone, password, username, avatar, autograph;

        User(int uid, String phone, String password, String username, String auth, String avatar,
             String autograph, long created) {
            this.uid = uid; this.phone = phone; this.password = password; this.username = username;
            this.auth = auth; this.avatar = avatar; this.autograph = autograph; this.created = created;
        }
    }

    public static final class Work {
        public final int id, uid;
        public final Kind kind;
        public final String title, category, topic, position;
        /** PHOTO: the text; ESSAY: the paragraphs joined by "|"; VIDEO: "". */
        public final String contents;
        /** Relative paths: the pictures of a post, or [cover] of a video. */
        public final List<String> images;
        /** Relative path of the video file ("" for posts). */
        public final String video;
        public final long dateline;
        public int views, shares;

        Work(int id, int uid, Kind kind, String title, String contents, List<String> images, String video,
             String category, String topic, String position, long dateline) {
            this.id = id; this.uid = uid; this.kind = kind; this.title = title; this.contents = contents;
            this.images = images; this.video = video; this.category = category; this.topic = topic;
            this.position = position; this.dateline = dateline;
        }

        /** type of an informal post in the lists: 1 photo post, 2 essay (0 for a video). */
        public int postType() { return kind == Kind.PHOTO ? 1 : kind == Kind.ESSAY ? 2 : 0; }
        /** type of a work in the works lists: 1 video, 2 pictures. */
        public int worksType() { return kind == Kind.VIDEO ? 1 : 2; }
        public String cover() { return images.isEmpty() ? "" : images.get(0); }
    }

    public static final class Article {
        public final int id, tab, layout;
        public final String title, html, state;
        public final List<String> images;
        public final long dateline;
        public int views;

        Article(int id, int tab, int layout, String title, String html, String state, List<String> images, long dateline) {
            this.id = id; this.tab = tab; this.layout = layout; this.title = title; this.html = html;
            this.state = state; this.images = images; this.dateline = dateline;
        }
    }

    public static final class Comment {
        public final int cid, tid, uid;
        /** "work" or "article". */
        public final String target;
        public final String content;
        public final long dateline;
        public final List<Reply> replies = new ArrayList<>();

        Comment(int cid, String target, int tid, int uid, String content, long dateline) {
            this.cid = cid; this.target = target; this.tid = tid; this.uid = uid; this.content = content;
            this.dateline = dateline;
        }
    }

    public static final class Reply {
        /** uid wrote the reply to the user touid. */
        public final int rid, cid, uid, touid;
        public final String content;
        public final long dateline;

        Reply(int rid, int cid, int uid, int touid, String content, long dateline) {
            this.rid = rid; this.cid = cid; this.uid = uid; this.touid = touid; this.content = content;
            this.dateline = dateline;
        }
    }

    /** One like, favourite or follow: user uid marks target ("work", "comment", "article", "user") id. */
    static final class Mark {
        final int id, uid, tid;
        final String target;
        final long dateline;
        int album;

        Mark(int id, int uid, String target, int tid, long dateline) {
            this.id = id; this.uid = uid; this.target = target; this.tid = tid; this.dateline = dateline;
        }
    }

    record Tab(int id, String name) {}
    record Search(int uid, String keyword, long time) {}
    record Event(int uid, String name, long time) {}
    record Sms(String code, long issued) {}

    final Media media = new Media();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Work> works = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Mark> likes = new ArrayList<>();
    final List<Mark> favourites = new ArrayList<>();
    final List<Mark> follows = new ArrayList<>();
    final List<Search> searches = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final List<Tab> videoTabs = new ArrayList<>();
    final List<Tab> informalTabs = new ArrayList<>();
    /** Kept for the topic, notice and ad routes: the seed entries as read. */
    final List<Seed.Topic> topics = new ArrayList<>();
    final List<Seed.Notice> notices = new ArrayList<>();
    final List<Seed.Ad> ads = new ArrayList<>();

    private final Random random = new SecureRandom();
    /** Works, articles and comments share one id space, so an id alone tells which it names. */
    private int nextId, nextUid, nextRid, nextMark = 1;

    // ------------------------------------------------------------------ seed

    /** The shape of seed.json. */
    static final class Seed {
        static final class SUser { int uid; String phone, password, username, auth, avatar, autograph; }
        static final class SWork {
            int id, uid, minutesAgo; String kind, title, category, topic, contents, cover, video;
            List<String> images, paragraphs;
        }
        static final class SArticle { int id, tab, layout, minutesAgo; String title, state, html; List<String> images; }
        static final class SReply { int uid, to, minutesAgo; String content; }
        static final class SComment { int cid, tid, uid, minutesAgo; String target, content; List<SReply> replies; }
        static final class SFollow { int uid, guid, minutesAgo; }
        static final class SMark { int uid, id, minutesAgo; String target; }
        static final class SSearch { String keyword; int count; }
        static final class Topic { int id, type; String title; }
        static final class Notice { int id, minutesAgo; String title, contents, image, h5; }
        static final class Ad { int planid; String name, title, type, urltype, url; List<String> images; }
        List<SUser> users; List<Tab> videoTabs, informalTabs; List<SWork> works; List<SArticle> articles;
        List<SComment> comments; List<SFollow> follows; List<SMark> likes, collections; List<SSearch> searches;
        List<Topic> topics; List<Notice> notices; List<Ad> ads; List<String> regions;
    }

    Store() {
        Path file = Paths.get(SEED_FILE);
        if (!Files.isRegularFile(file)) {
            throw new IllegalStateException("standin: seed file " + file.toAbsolutePath()
                    + " not found; run from the project root");
        }
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            load(new Gson().fromJson(in, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read " + file, e);
        }
    }

    private void load(Seed s) {
        long now = now();
        for (Seed.SUser u : s.users) {
            users.put(u.uid, new User(u.uid, u.phone, u.password, u.username, u.auth, u.avatar,
                    nz(u.autograph), now - 86400L * 30));
            media.placeholder(u.avatar);
        }
        videoTabs.addAll(s.videoTabs);
        informalTabs.addAll(s.informalTabs);
        for (Seed.SWork w : s.works) {
            Kind kind = Kind.valueOf(w.kind.toUpperCase(Locale.ROOT));
            List<String> images = kind == Kind.VIDEO ? List.of(w.cover) : List.copyOf(w.images);
            String contents = kind == Kind.ESSAY ? String.join("|", w.paragraphs) : nz(w.contents);
            works.put(w.id, new Work(w.id, w.uid, kind, w.title, contents, images, nz(w.video),
                    w.category, nz(w.topic), "", now - 60L * w.minutesAgo));
            images.forEach(media::placeholder);
            if (kind == Kind.VIDEO) media.placeholder(w.video);
        }
        for (Seed.SArticle a : s.articles) {
            articles.put(a.id, new Article(a.id, a.tab, a.layout, a.title, a.html, nz(a.state),
                    List.copyOf(a.images), now - 60L * a.minutesAgo));
            a.images.forEach(media::placeholder);
        }
        for (Seed.SComment c : s.comments) {
            Comment comment = new Comment(c.cid, c.target, c.tid, c.uid, c.content, now - 60L * c.minutesAgo);
            comments.put(c.cid, comment);
            for (Seed.SReply r : c.replies) {
                comment.replies.add(new Reply(++nextRid, c.cid, r.uid, r.to, r.content, now - 60L * r.minutesAgo));
            }
        }
        for (Seed.SFollow f : s.follows) follows.add(new Mark(nextMark++, f.uid, "user", f.guid, now - 60L * f.minutesAgo));
        for (Seed.SMark m : s.likes) likes.add(new Mark(nextMark++, m.uid, m.target, m.id, now - 60L * m.minutesAgo));
        for (Seed.SMark m : s.collections) favourites.add(new Mark(nextMark++, m.uid, m.target, m.id, now - 60L * m.minutesAgo));
        for (Seed.SSearch q : s.searches) {
            for (int i = 0; i < q.count; i++) searches.add(new Search(0, q.keyword, now - 3600));
        }
        topics.addAll(s.topics);
        notices.addAll(s.notices);
        ads.addAll(s.ads);
        regions.addAll(s.regions);
        s.notices.forEach(n -> media.placeholder(n.image));
        s.ads.forEach(a -> a.images.forEach(media::placeholder));
        media.placeholder(Media.DEFAULT_AVATAR);
        nextUid = users.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        List<Integer> ids = new ArrayList<>(works.keySet());
        ids.addAll(articles.keySet());
        ids.addAll(comments.keySet());
        if (ids.stream().distinct().count() != ids.size()) {
            throw new IllegalStateException("standin: works, articles and comments in " + SEED_FILE + " must not share ids");
        }
        nextId = ids.stream().mapToInt(i -> i).max().orElse(0) + 1;
    }

    // ------------------------------------------------------------------ read access for tests

    /** The last SMS code issued to phone (null if none). */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code();
    }

    public synchronized User user(String phone) { return userByPhone(phone); }

    public synchronized User user(int uid) { return users.get(uid); }

    public synchronized Work work(int id) { return works.get(id); }

    /** Comments on work id, newest first. */
    public synchronized List<Comment> comments(int workId) { return commentsOn("work", workId); }

    public synchronized boolean isFollowing(int uid, int guid) { return follows(uid, guid); }

    public synchronized boolean hasLiked(int uid, int workId) { return find(likes, uid, "work", workId) != null; }

    public synchronized int likeCount(int workId) { return count(likes, "work", workId); }

    public synchronized boolean hasCollected(int uid, int workId) { return find(favourites, uid, "work", workId) != null; }

    // ------------------------------------------------------------------ users and codes

    static long now() { return System.currentTimeMillis() / 1000; }

    static String nz(String s) { return s == null ? "" : s; }

    /** An absolute URL for a stored relative path ("" stays ""). */
    static String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return nz(path);
        return HOST + path;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User register(String phone, String password) {
        int uid = nextUid++;
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        String avatar = "/Uploads/avatar/user-" + uid + ".png";
        media.placeholder(avatar);
        User u = new User(uid, phone, password, "淘气" + tail, String.format("TQ%06d", uid), avatar, "", now());
        users.put(uid, u);
        return u;
    }

    String issueSms(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        sms.put(phone, new Sms(code, now()));
        return code;
    }

    boolean smsValid(String phone, String code) {
        Sms s = sms.get(phone);
        return s != null && !code.isEmpty() && s.code().equals(code) && now() - s.issued() <= SMS_VALID_SECONDS;
    }

    void event(int uid, String name) { events.add(new Event(uid, name, now())); }

    // ------------------------------------------------------------------ works and comments

    /** Works of the given kinds, newest first. */
    List<Work> works(Kind... kinds) {
        List<Kind> wanted = List.of(kinds);
        return works.values().stream().filter(w -> wanted.contains(w.kind))
                .sorted(Comparator.comparingLong((Work w) -> w.dateline).reversed().thenComparing(w -> -w.id))
                .collect(Collectors.toList());
    }

    /** What id names: "work", "article" or "comment" ("" if nothing). */
    String targetOf(int id) {
        return works.containsKey(id) ? "work" : articles.containsKey(id) ? "article" : comments.containsKey(id) ? "comment" : "";
    }

    boolean targetExists(String target, int id) {
        switch (target) {
            case "work": return works.containsKey(id);
            case "article": return articles.containsKey(id);
            case "comment": return comments.containsKey(id);
            case "user": return users.containsKey(id);
            default: return false;
        }
    }

    /** A fresh id for a work, article or comment. */
    int newId() { return nextId++; }

    List<Comment> commentsOn(String target, int tid) {
        return comments.values().stream().filter(c -> c.target.equals(target) && c.tid == tid)
                .sorted(Comparator.comparingLong((Comment c) -> c.dateline).reversed().thenComparing(c -> -c.cid))
                .collect(Collectors.toList());
    }

    int commentCount(String target, int tid) { return commentsOn(target, tid).size(); }

    Comment addComment(String target, int tid, int uid, String content) {
        Comment c = new Comment(newId(), target, tid, uid, content, now());
        comments.put(c.cid, c);
        return c;
    }

    Reply addReply(Comment c, int uid, int touid, String content) {
        Reply r = new Reply(++nextRid, c.cid, uid, touid, content, now());
        c.replies.add(r);
        return r;
    }

    // ------------------------------------------------------------------ likes, favourites, follows

    static Mark find(List<Mark> marks, int uid, String target, int tid) {
        for (Mark m : marks) if (m.uid == uid && m.tid == tid && m.target.equals(target)) return m;
        return null;
    }

    static int count(List<Mark> marks, String target, int tid) {
        return (int) marks.stream().filter(m -> m.tid == tid && m.target.equals(target)).count();
    }

    /** Adds the mark unless it exists; returns the (new or existing) mark. */
    Mark mark(List<Mark> marks, int uid, String target, int tid) {
        Mark m = find(marks, uid, target, tid);
        if (m == null) {
            m = new Mark(nextMark++, uid, target, tid, now());
            marks.add(m);
        }
        return m;
    }

    boolean unmark(List<Mark> marks, int uid, String target, int tid) {
        return marks.removeIf(m -> m.uid == uid && m.tid == tid && m.target.equals(target));
    }

    boolean follows(int uid, int guid) { return find(follows, uid, "user", guid) != null; }

    /** 0 viewer does not follow target (or is not logged in), 1 follows, 2 both follow each other. */
    int followState(int viewer, int target) {
        if (viewer <= 0 || viewer == target || !follows(viewer, target)) return 0;
        return follows(target, viewer) ? 2 : 1;
    }

    int fansOf(int uid) { return count(follows, "user", uid); }

    int followingOf(int uid) { return (int) follows.stream().filter(m -> m.uid == uid).count(); }

    List<Integer> followedBy(int uid) {
        return follows.stream().filter(m -> m.uid == uid).map(m -> m.tid).collect(Collectors.toList());
    }

    /** Likes received on all works of uid. */
    int likesReceived(int uid) {
        return (int) likes.stream().filter(m -> m.target.equals("work"))
                .filter(m -> { Work w = works.get(m.tid); return w != null && w.uid == uid; }).count();
    }

    int favouritesMade(int uid) { return (int) favourites.stream().filter(m -> m.uid == uid).count(); }

    // ------------------------------------------------------------------ search

    void logSearch(int uid, String keyword) { searches.add(new Search(uid, keyword, now())); }

    /** The keywords searched most often (ties: most recent first). */
    List<String> hotKeywords(int limit) {
        Map<String, long[]> stats = new LinkedHashMap<>();
        for (Search s : searches) {
            long[] st = stats.computeIfAbsent(s.keyword(), k -> new long[2]);
            st[0]++;
            st[1] = Math.max(st[1], s.time());
        }
        return stats.entrySet().stream()
                .sorted((a, b) -> a.getValue()[0] != b.getValue()[0]
                        ? Long.compare(b.getValue()[0], a.getValue()[0])
                        : Long.compare(b.getValue()[1], a.getValue()[1]))
                .limit(limit).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ messages (News)

    /** When the store was seeded: the notices are dated from it. */
    final long seeded = now();
    /** Per user, the newest fan, like and comment already read (newnumber type 1, 2, 3): a mark id or a cid. */
    final Map<Integer, int[]> readUpTo = new LinkedHashMap<>();
    /** "uid/notice id" of each notice that a user's notice list has shown. */
    final List<String> noticesShown = new ArrayList<>();

    // ------------------------------------------------------------------ publishing (Publish)

    /** How often each topic was picked (Taoqi/addTopic). */
    final Map<Integer, Integer> topicUses = new LinkedHashMap<>();
    /** Upload signatures given out (Taoqi/VodSignature), each with the id of the video sent with it ("" until then). */
    final Map<String, String> vodSignatures = new LinkedHashMap<>();
    /** Uploaded videos by id: {video path, cover path, reported name}. */
    final Map<String, String[]> vodVideos = new LinkedHashMap<>();

    public synchronized int topicUses(int id) { return topicUses.getOrDefault(id, 0); }

    /** The work published last (the highest id). */
    public synchronized Work lastWork() { return works.get(works.keySet().stream().mapToInt(i -> i).max().orElse(0)); }

    // ------------------------------------------------------------------ settings and profile (Settings)

    /** What a user sets in the settings screens beyond the login data. */
    public static final class Profile {
        public String birthday = "", region = "", hometown = "";
        /** Bound accounts of other apps (weixin, qq, weibo) and the value the app sent when binding. */
        public final Map<String, String> accounts = new LinkedHashMap<>();
        /** Notice switches push, like, comment, follow and privacy switches comment, recommend: 1 on, 0 off. */
        public final Map<String, Integer> notices = new LinkedHashMap<>(Map.of("push", 1, "like", 1, "comment", 1, "follow", 1));
        public final Map<String, Integer> privacy = new LinkedHashMap<>(Map.of("comment", 1, "recommend", 1));
    }

    public record Feedback(String title, String contents, String phone, long time) {}

    final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    /** Interests (category ids) picked in 私人定制, by the device token: the app sends no uid with them. */
    final Map<String, List<Integer>> interests = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    /** The places offered for a user's region and hometown. */
    final List<String> regions = new ArrayList<>();

    public synchronized Profile profile(int uid) { return profiles.computeIfAbsent(uid, k -> new Profile()); }

    public synchronized List<Integer> interests(String token) { return interests.getOrDefault(token, List.of()); }

    public synchronized List<Feedback> feedback() { return List.copyOf(feedback); }

    // ------------------------------------------------------------------ my tab and albums (Mine)

    /** A favourite album of uid's; a favourite (Mark) names its album by id, 0 being the default album. */
    public static final class Album {
        public final int id, uid;
        public String name, title, image;

        Album(int id, int uid, String name, String title, String image) {
            this.id = id; this.uid = uid; this.name = name; this.title = title; this.image = image;
        }
    }

    final Map<Integer, Album> albums = new LinkedHashMap<>();
    private int nextAlbum = 1;

    Album addAlbum(int uid) {
        Album a = new Album(nextAlbum++, uid, "", "", "");
        albums.put(a.id, a);
        return a;
    }

    int worksOf(int uid) { return (int) works.values().stream().filter(w -> w.uid == uid).count(); }

    int likesMade(int uid) { return (int) likes.stream().filter(m -> m.uid == uid && m.target.equals("work")).count(); }

    /** The albums of uid, oldest first. */
    public synchronized List<Album> albums(int uid) {
        return albums.values().stream().filter(a -> a.uid == uid).collect(Collectors.toList());
    }

    /** The album of uid's favourite of id, -1 if uid has not favourited it. */
    public synchronized int albumOf(int uid, int id) {
        return favourites.stream().filter(m -> m.uid == uid && m.tid == id).mapToInt(m -> m.album).findFirst().orElse(-1);
    }
}
