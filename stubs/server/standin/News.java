// Stand-in for the app's unavailable backend: the 消息 tab. What a user received: fans (the follows of
// the user), likes of the user's works and comments on them (the user's own left out), newest first.
// The unread counts are what came after the newest one already read; newnumber marks one kind read
// (type 1 fans, 2 likes, 3 comments). Activity notices are new to a user until the user's notice
// list has shown them once; their H5 pages are pages this server serves.
package standin;

import standin.Backend.Req;
import standin.Store.Comment;
import standin.Store.Kind;
import standin.Store.Mark;
import standin.Store.Work;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Store.abs;

final class News {
    private News() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/addfans", q -> unread(s, q.uid(), 1));
        routes.put("Taoqi/addzan", q -> unread(s, q.uid(), 2));
        routes.put("Taoqi/addping", q -> unread(s, q.uid(), 3));
        routes.put("Taoqi/newnumber", q -> markRead(s, q));
        routes.put("Taoqi/MyFanslist", q -> fanList(s, q));
        routes.put("Taoqi/zanlist", q -> likeList(s, q));
        routes.put("Taoqi/pinglist", q -> commentList(s, q));
        routes.put("Taoqi/newslist", q -> notices(s, q));
    }

    /** Follows of uid, newest first. */
    private static List<Mark> fans(Store s, int uid) {
        return newest(s.follows.stream().filter(m -> m.tid == uid && m.target.equals("user")), m -> m.dateline, m -> m.id);
    }

    /** Likes of uid's works by other users, newest first. */
    private static List<Mark> likes(Store s, int uid) {
        return newest(s.likes.stream().filter(m -> m.target.equals("work") && m.uid != uid && ownedBy(s, m.tid, uid)),
                m -> m.dateline, m -> m.id);
    }

    /** Comments on uid's works by other users, newest first. */
    private static List<Comment> comments(Store s, int uid) {
        return newest(s.comments.values().stream()
                .filter(c -> c.target.equals("work") && c.uid != uid && ownedBy(s, c.tid, uid)), c -> c.dateline, c -> c.cid);
    }

    private static <T> List<T> newest(Stream<T> items, Function<T, Long> time, Function<T, Integer> id) {
        return items.sorted(Comparator.comparing(time).thenComparing(id).reversed()).collect(Collectors.toList());
    }

    private static boolean ownedBy(Store s, int workId, int uid) {
        Work w = s.works.get(workId);
        return w != null && w.uid == uid;
    }

    /** The ids of what uid received of type 1 fans, 2 likes (mark ids) or 3 comments (cids). */
    private static List<Integer> received(Store s, int uid, int type) {
        if (type == 3) return comments(s, uid).stream().map(c -> c.cid).collect(Collectors.toList());
        return (type == 1 ? fans(s, uid) : likes(s, uid)).stream().map(m -> m.id).collect(Collectors.toList());
    }

    /** Taoqi/addfans, addzan, addping?uid — {data:{fansnumber}}: how many of that kind uid has not read. */
    private static Object unread(Store s, int uid, int type) {
        int read = s.readUpTo.getOrDefault(uid, new int[4])[type];
        long n = received(s, uid, type).stream().filter(id -> id > read).count();
        return obj("code", 0, "msg", "ok", "data", obj("fansnumber", String.valueOf(n)));
    }

    /** Taoqi/newnumber?uid&type — marks all that uid received of type 1, 2 or 3 read. */
    private static Object markRead(Store s, Req q) {
        int uid = q.uid(), type = q.i("type");
        if (!s.users.containsKey(uid)) return fail("请先登录");
        if (type < 1 || type > 3) return fail("类型不存在");
        int newest = received(s, uid, type).stream().mapToInt(i -> i).max().orElse(0);
        int[] read = s.readUpTo.computeIfAbsent(uid, k -> new int[4]);
        read[type] = Math.max(read[type], newest);
        return ok("ok");
    }

    /** Taoqi/MyFanslist?uid&p — the fans of uid; follow 0 (not followed back) or 2 (each follows the other). */
    private static Object fanList(Store s, Req q) {
        return page(fans(s, q.uid()), q.page(), m -> obj("uid", m.uid, "uname", Works.name(s, m.uid),
                "uimage", Works.avatar(s, m.uid), "dateline", m.dateline, "follow", s.followState(q.uid(), m.uid)));
    }

    /** Taoqi/zanlist?uid&p — who liked which of uid's works. */
    private static Object likeList(Store s, Req q) {
        return page(likes(s, q.uid()), q.page(), m -> {
            Map<String, Object> like = work(s.works.get(m.tid));
            like.putAll(obj("uid", m.uid, "uname", Works.name(s, m.uid), "uimage", Works.avatar(s, m.uid),
                    "dateline", m.dateline));
            return like;
        });
    }

    /** Taoqi/pinglist?uid&p — the comments on uid's works with their replies; comment_image is a path (the list adds its host). */
    private static Object commentList(Store s, Req q) {
        return page(comments(s, q.uid()), q.page(), c -> {
            Map<String, Object> comment = Works.commentShape(s, c, q.uid());
            comment.putAll(work(s.works.get(c.tid)));
            String avatar = s.users.containsKey(c.uid) ? s.users.get(c.uid).avatar : "";
            comment.put("comment_image", avatar.isEmpty() ? Media.DEFAULT_AVATAR : avatar);
            return comment;
        });
    }

    /** A liked or commented work: type 1 video (absolute cover), 2 pictures (relative paths, comma-separated). */
    private static Map<String, Object> work(Work w) {
        return obj("worksid", w.id, "type", w.worksType(),
                "imageurl", w.kind == Kind.VIDEO ? abs(w.cover()) : String.join(",", w.images));
    }

    /** Taoqi/newslist?uid&p — the activity notices, newest first; newadd 0 the first time uid's list shows one. */
    private static Object notices(Store s, Req q) {
        List<Store.Seed.Notice> list = s.notices.stream().sorted(Comparator.comparingInt(n -> n.minutesAgo))
                .collect(Collectors.toList());
        return page(list, q.page(), n -> {
            String key = q.uid() + "/" + n.id;
            boolean seen = s.noticesShown.contains(key);
            if (!seen) s.noticesShown.add(key);
            return obj("id", n.id, "title", n.title, "contents", n.contents, "uimage", abs(n.image),
                    "h5", n.h5, "dateline", s.seeded - 60L * n.minutesAgo, "newadd", seen ? 1 : 0);
        });
    }
}
