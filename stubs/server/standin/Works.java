// Stand-in for the app's unavailable backend: detail screens of works (videos, photo posts, essays),
// comments and replies, likes, favourites, shares, views, follows and a user's profile header.
//
// Works (videos, photo posts, essays), articles ("资讯") and comments share one id space (Store), so
// the id alone names the target where the app's calls overlap:
// - Commentlist / Comment on an article id is about that article (the app's article variants send
//   no type and no token), on a work id about that work.
// - addcollection / deletecollection: an article id favourites the article (the 3-argument article
//   call sends type 1 like a video), a work id the work.
// - addczan / deleteczan: a comment id likes the comment (type 3; the "my comments" list sends type 1
//   for a comment), a work id the work (type 1 video, 2 post). The type parameter is not needed.
package standin;

import standin.Backend.Req;
import standin.Store.Comment;
import standin.Store.Kind;
import standin.Store.Mark;
import standin.Store.Reply;
import standin.Store.User;
import standin.Store.Work;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Store.abs;

final class Works {
    private Works() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/Findvideodetailspage", q -> videoDetails(s, q));
        routes.put("Taoqi/Infoamaldetailspage", q -> postDetails(s, q));
        routes.put("Taoqi/Informalmorerecommendlist", q -> relatedPosts(s, q));
        routes.put("Taoqi/Commentlist", q -> commentList(s, q));
        routes.put("Taoqi/Comment", q -> comment(s, q));
        routes.put("Taoqi/Reply", q -> reply(s, q));
        routes.put("Taoqi/CommentFabulous", q -> commentLikeState(s, q));
        routes.put("Taoqi/addczan", q -> like(s, q, true));
        routes.put("Taoqi/deleteczan", q -> like(s, q, false));
        routes.put("Taoqi/addcollection", q -> collect(s, q, true));
        routes.put("Taoqi/deletecollection", q -> collect(s, q, false));
        routes.put("Taoqi/addfenxiang", q -> share(s, q));
        routes.put("Taoqi/worksnumber", q -> view(s, q));
        routes.put("Taoqi/addguanzhu", q -> follow(s, q, true));
        routes.put("Taoqi/deleteguanzhu", q -> follow(s, q, false));
        routes.put("Taoqi/getmyfollowuser", q -> profile(s, q));
        routes.put("Taoqi/Followuserworkslist", q -> userWorks(s, q));
        routes.put("Taoqi/gettoutiaocontentBYios", q -> sharePage(s, q));
    }

    // ------------------------------------------------------------------ shapes

    static String name(Store s, int uid) {
        User u = s.users.get(uid);
        return u == null ? "" : u.username;
    }

    /** Absolute avatar URL of uid (the default avatar if none). */
    static String avatar(Store s, int uid) {
        User u = s.users.get(uid);
        return abs(u == null || u.avatar.isEmpty() ? Media.DEFAULT_AVATAR : u.avatar);
    }

    static int flag(boolean b) { return b ? 1 : 0; }

    /** A video as the video lists and the video detail feed show it, for viewer. */
    static Map<String, Object> video(Store s, Work w, int viewer) {
        return obj("vid", w.id, "uid", w.uid, "uname", name(s, w.uid), "uimage", avatar(s, w.uid),
                "title", w.title, "topic", w.topic, "category", w.category,
                "videourl", abs(w.video), "imageurl", abs(w.cover()),
                "fabulous", flag(Store.find(s.likes, viewer, "work", w.id) != null),
                "fabulousnumber", Store.count(s.likes, "work", w.id),
                "collection", flag(Store.find(s.favourites, viewer, "work", w.id) != null),
                "collectionnumber", Store.count(s.favourites, "work", w.id),
                "commentnumber", s.commentCount("work", w.id), "sharenumber", w.shares,
                "watchnumber", w.views, "follow", s.followState(viewer, w.uid), "dateline", w.dateline);
    }

    /** A photo post or essay as the informal lists show it: imageurl is the first picture, relative. */
    static Map<String, Object> post(Store s, Work w, int viewer) {
        return obj("tid", w.id, "uid", w.uid, "uname", name(s, w.uid), "uimage", avatar(s, w.uid),
                "title", w.title, "contents", w.contents, "topic", w.topic, "category", w.category,
                "type", w.postType(), "imageurl", w.cover(),
                "fabulous", flag(Store.find(s.likes, viewer, "work", w.id) != null),
                "fabulousnumber", Store.count(s.likes, "work", w.id),
                "commentnumber", s.commentCount("work", w.id), "watchnumber", w.views, "dateline", w.dateline);
    }

    static Map<String, Object> replyShape(Store s, Reply r) {
        return obj("rid", r.rid, "cid", r.cid, "buid", r.uid, "b_username", name(s, r.uid),
                "busername", name(s, r.uid), "buimage", avatar(s, r.uid), "touid", r.touid,
                "to_username", name(s, r.touid), "content", r.content, "dateline", r.dateline);
    }

    static Map<String, Object> commentShape(Store s, Comment c, int viewer) {
        User author = s.users.get(c.uid);
        String image = author == null || author.avatar.isEmpty() ? "0" : abs(author.avatar);
        List<Object> replies = new ArrayList<>();
        for (Reply r : c.replies) replies.add(replyShape(s, r));
        return obj("cid", c.cid, "tid", c.tid, "comment_uid", c.uid, "comment_username", name(s, c.uid),
                "comment_image", image, "content", c.content, "dateline", c.dateline,
                "fabulous", flag(Store.find(s.likes, viewer, "comment", c.cid) != null),
                "fabulousnumber", Store.count(s.likes, "comment", c.cid),
                "replyTotal", replies.size(), "replylist", replies);
    }

    // ------------------------------------------------------------------ detail screens

    /** Taoqi/Findvideodetailspage?uid&vid&p — the video vid first, then the other videos, newest first. */
    private static Object videoDetails(Store s, Req q) {
        int vid = q.i("vid");
        List<Work> feed = new ArrayList<>();
        Work first = s.works.get(vid);
        if (first != null && first.kind == Kind.VIDEO) feed.add(first);
        for (Work w : s.works(Kind.VIDEO)) if (w.id != vid) feed.add(w);
        return page(feed, q.page(), w -> video(s, w, q.uid()));
    }

    /**
     * Taoqi/Infoamaldetailspage?uid&tid&type — a photo post or an essay for viewer uid; counts a view.
     * type (1 from the essay screen, 2 from the photo screen) is not needed: tid names the post.
     */
    private static Object postDetails(Store s, Req q) {
        Work w = s.works.get(q.i("tid"));
        if (w == null || w.kind == Kind.VIDEO) return obj("code", -1, "msg", "内容不存在");
        w.views++;
        int viewer = q.uid();
        Map<String, Object> data = post(s, w, viewer);
        data.put("imageurl", String.join(",", w.images));
        data.put("collection", flag(Store.find(s.favourites, viewer, "work", w.id) != null));
        data.put("collectionnumber", Store.count(s.favourites, "work", w.id));
        data.put("sharenumber", w.shares);
        data.put("follow", s.followState(viewer, w.uid));
        data.put("watchnumber", w.views);
        return obj("code", 0, "msg", "ok", "data", data);
    }

    /** Taoqi/Informalmorerecommendlist?id&tid&uid — other posts: same category first, then same kind, newest first; at most 10. */
    private static Object relatedPosts(Store s, Req q) {
        Work self = s.works.get(q.i("tid"));
        List<Work> others = s.works(Kind.PHOTO, Kind.ESSAY).stream().filter(w -> self == null || w.id != self.id)
                .sorted(Comparator.comparingInt((Work w) -> self != null && w.category.equals(self.category) ? 0 : 1)
                        .thenComparingInt(w -> self != null && w.kind == self.kind ? 0 : 1))
                .limit(Backend.PAGE_SIZE).collect(Collectors.toList());
        return page(others, 1, w -> post(s, w, q.uid()));
    }

    // ------------------------------------------------------------------ comments

    /** Taoqi/Commentlist?uid&tid[&p] (article: ?tid) — comments (newest first) with replies; all of them unless p is given. */
    private static Object commentList(Store s, Req q) {
        String target = s.articles.containsKey(q.i("tid")) ? "article" : "work";
        List<Comment> list = s.commentsOn(target, q.i("tid"));
        Function<Comment, Object> shape = c -> commentShape(s, c, q.uid());
        if (q.has("p")) return page(list, q.page(), shape);
        Map<String, Object> all = page(list, 1, shape);
        all.put("result", list.stream().map(shape).collect(Collectors.toList()));
        return all;
    }

    /** The CommentBean / ReplyBean answer: Message.messageval 1 on success, 0 on failure. */
    private static Map<String, Object> commentAnswer(Store s, int code, String msg, int uid, int tid, Object... extra) {
        User u = s.users.get(uid);
        Map<String, Object> data = obj("comment_username", u == null ? "" : u.username, "comment_uid", uid,
                "comment_image", u == null ? "0" : abs(u.avatar), "tid", tid);
        data.putAll(obj(extra));
        return obj("code", code, "msg", msg, "Message", obj("messageval", code == 0 ? 1 : 0, "messagestr", msg),
                "data", data);
    }

    /** Taoqi/Comment?uid&tid&type&content (type 1 video, 2 post; article: ?uid&tid&content). */
    private static Object comment(Store s, Req q) {
        int uid = q.uid(), tid = q.i("tid");
        String target = s.articles.containsKey(tid) ? "article" : "work";
        String content = q.s("content").trim();
        if (!s.users.containsKey(uid)) return commentAnswer(s, -1, "请先登录", uid, tid);
        if (!s.targetExists(target, tid)) return commentAnswer(s, -1, "内容不存在", uid, tid);
        if (content.isEmpty()) return commentAnswer(s, -1, "评论内容不能为空", uid, tid);
        Comment c = s.addComment(target, tid, uid, content);
        return commentAnswer(s, 0, "评论成功", uid, tid, "cid", c.cid, "dateline", c.dateline);
    }

    /** Taoqi/Reply?uid&buid&cid&tid&content — uid replies to user buid (default: the comment's author) under comment cid. */
    private static Object reply(Store s, Req q) {
        int uid = q.uid();
        Comment c = s.comments.get(q.i("cid"));
        String content = q.s("content").trim();
        if (!s.users.containsKey(uid)) return commentAnswer(s, -1, "请先登录", uid, q.i("tid"));
        if (c == null) return commentAnswer(s, -1, "评论不存在", uid, q.i("tid"));
        if (content.isEmpty()) return commentAnswer(s, -1, "回复内容不能为空", uid, c.tid);
        int to = s.users.containsKey(q.i("buid")) ? q.i("buid") : c.uid;
        Reply r = s.addReply(c, uid, to, content);
        return commentAnswer(s, 0, "回复成功", uid, c.tid, "cid", c.cid, "rid", r.rid, "dateline", r.dateline);
    }

    /** Taoqi/CommentFabulous?uid&cid — {data:{fabulousnumber, state}} of comment cid for uid. */
    private static Object commentLikeState(Store s, Req q) {
        int cid = q.i("cid");
        if (!s.comments.containsKey(cid)) {
            return obj("code", -1, "msg", "评论不存在", "data", obj("fabulousnumber", 0, "state", 0));
        }
        return obj("code", 0, "msg", "ok", "data", obj("fabulousnumber", Store.count(s.likes, "comment", cid),
                "state", flag(Store.find(s.likes, q.uid(), "comment", cid) != null)));
    }

    // ------------------------------------------------------------------ likes, favourites, shares, views

    /** Taoqi/addczan and deleteczan?uid&tid&type — see the target rules at the top. */
    private static Object like(Store s, Req q, boolean add) {
        int uid = q.uid(), id = q.i("tid");
        String target = s.comments.containsKey(id) ? "comment" : "work";
        if (!s.users.containsKey(uid)) return fail("请先登录");
        if (!s.targetExists(target, id)) return fail("内容不存在");
        if (!add) {
            s.unmark(s.likes, uid, target, id);
            return ok("取消点赞", "fabulous", 0, "fabulousnumber", Store.count(s.likes, target, id));
        }
        Mark m = s.mark(s.likes, uid, target, id);
        return ok("点赞成功", "cid", id, "uid", uid, "dateline", m.dateline, "fabulous", 1,
                "fabulousnumber", Store.count(s.likes, target, id));
    }

    /** Taoqi/addcollection and deletecollection?uid&tid&type — see the target rules at the top. */
    private static Object collect(Store s, Req q, boolean add) {
        int uid = q.uid(), id = q.i("tid");
        String target = s.articles.containsKey(id) ? "article" : "work";
        if (!s.users.containsKey(uid)) return fail("请先登录");
        if (!s.targetExists(target, id)) return fail("内容不存在");
        if (!add) {
            s.unmark(s.favourites, uid, target, id);
            return ok("取消收藏", "collection", 0, "collectionnumber", Store.count(s.favourites, target, id));
        }
        Mark m = s.mark(s.favourites, uid, target, id);
        return ok("收藏成功", "aid", m.id, "uid", uid, "dateline", m.dateline, "collection", 1,
                "collectionnumber", Store.count(s.favourites, target, id));
    }

    /** Taoqi/addfenxiang?uid&tid&type — counts a share of work tid. */
    private static Object share(Store s, Req q) {
        Work w = s.works.get(q.i("tid"));
        if (w == null) return fail("内容不存在");
        w.shares++;
        return ok("分享成功", "sharenumber", w.shares);
    }

    /** Taoqi/worksnumber?uid&tid — counts a view of work tid. */
    private static Object view(Store s, Req q) {
        Work w = s.works.get(q.i("tid"));
        if (w == null) return fail("内容不存在");
        w.views++;
        return ok("ok", "watchnumber", w.views);
    }

    // ------------------------------------------------------------------ follows and profiles

    /** Taoqi/addguanzhu and deleteguanzhu?uid&guid — uid follows / stops following guid (idempotent). */
    private static Object follow(Store s, Req q, boolean add) {
        int uid = q.uid(), guid = q.i("guid");
        if (!s.users.containsKey(uid)) return fail("请先登录");
        if (!s.users.containsKey(guid)) return fail("用户不存在");
        if (uid == guid) return fail("不能关注自己");
        if (add) s.mark(s.follows, uid, "user", guid);
        else s.unmark(s.follows, uid, "user", guid);
        return ok(add ? "关注成功" : "取消关注", "follow", s.followState(uid, guid), "fansnumber", s.fansOf(guid));
    }

    /**
     * Taoqi/getmyfollowuser?uid=viewer&uuid=profile — the profile header of uuid as uid sees it:
     * follow 0 / 1 (viewer follows) / 2 (both follow each other); fabulousnum = likes received on
     * the user's works; collectionnum = favourites the user made.
     */
    private static Object profile(Store s, Req q) {
        User u = s.users.get(q.i("uuid"));
        if (u == null) return obj("code", -1, "msg", "用户不存在");
        List<Work> mine = s.works.values().stream().filter(w -> w.uid == u.uid).collect(Collectors.toList());
        return obj("code", 0, "msg", "ok", "data", obj(
                "uid", u.uid, "uname", u.username, "uimage", avatar(s, u.uid), "_auth", u.auth,
                "autograph", u.autograph, "follow", s.followState(q.uid(), u.uid),
                "fabulousnum", s.likesReceived(u.uid), "fansnum", s.fansOf(u.uid),
                "follownum", s.followingOf(u.uid), "collectionnum", s.favouritesMade(u.uid),
                "videonum", mine.stream().filter(w -> w.kind == Kind.VIDEO).count(),
                "informalnum", mine.stream().filter(w -> w.kind != Kind.VIDEO).count()));
    }

    /** Taoqi/Followuserworkslist?uid=profile&type&p — type 1 videos, 2 photo posts and essays (else all), newest first. */
    private static Object userWorks(Store s, Req q) {
        int uid = q.uid(), type = q.i("type");
        Kind[] kinds = type == 1 ? new Kind[] {Kind.VIDEO} : type == 2 ? new Kind[] {Kind.PHOTO, Kind.ESSAY} : Kind.values();
        List<Work> list = s.works(kinds).stream().filter(w -> w.uid == uid).collect(Collectors.toList());
        return page(list, q.page(), w -> obj("vid", w.id, "title", w.title, "type", w.worksType(),
                "imageurl", w.kind == Kind.VIDEO ? abs(w.cover()) : String.join(",", w.images),
                "fabulousnum", Store.count(s.likes, "work", w.id), "commentnumber", s.commentCount("work", w.id),
                "dateline", w.dateline));
    }

    // ------------------------------------------------------------------ share page

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Taoqi/gettoutiaocontentBYios?tid — a small HTML page of post tid for sharing. */
    private static Object sharePage(Store s, Req q) {
        Work w = s.works.get(q.i("tid"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        if (w == null) {
            b.append("<title>内容不存在</title></head><body><p>内容不存在</p></body></html>");
        } else {
            b.append("<title>").append(html(w.title)).append("</title></head><body><h1>").append(html(w.title))
                    .append("</h1><p>").append(html(name(s, w.uid))).append("</p>");
            String[] paragraphs = w.contents.isEmpty() ? new String[0] : w.contents.split("[|]");
            for (int i = 0; i < Math.max(paragraphs.length, w.images.size()); i++) {
                if (i < w.images.size()) b.append("<p><img src=\"").append(html(abs(w.images.get(i)))).append("\"/></p>");
                if (i < paragraphs.length) b.append("<p>").append(html(paragraphs[i])).append("</p>");
            }
            if (w.kind == Kind.VIDEO) b.append("<video controls src=\"").append(html(abs(w.video))).append("\"></video>");
            b.append("</body></html>");
        }
        return new Backend.Raw("text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }
}
