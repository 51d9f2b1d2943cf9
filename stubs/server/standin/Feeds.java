// Stand-in for the app's unavailable backend: home lists (recommended, by category, followed users),
// category tabs, and search (hot keywords, search log, video / post / user search).
// Lists are newest first, 10 a page; "推荐" or an empty category means every category.
package standin;

import standin.Backend.Req;
import standin.Store.Kind;
import standin.Store.Tab;
import standin.Store.User;
import standin.Store.Work;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;
import static standin.Backend.page;

final class Feeds {
    private Feeds() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/Titname", q -> tabs(s.videoTabs));
        routes.put("Taoqi/Informallistname", q -> tabs(s.informalTabs));
        routes.put("Taoqi/Recommendvideolist", q -> videos(s, q, w -> true));
        routes.put("Taoqi/Findvideolist", q -> videos(s, q, inCategory(q.s("id"))));
        routes.put("Taoqi/FollowVideolist", q -> videos(s, q, byFollowed(s, q.uid())));
        routes.put("Taoqi/Informallist", q -> posts(s, q, inCategory(q.s("id"))));
        routes.put("Taoqi/FollowInformallist", q -> posts(s, q, byFollowed(s, q.uid())));
        routes.put("Taoqi/Hotsearch", q -> obj("code", 200, "result",
                s.hotKeywords(10).stream().map(k -> obj("name", k)).collect(Collectors.toList())));
        routes.put("Taoqi/Searchcontent", q -> logSearch(s, q));
        routes.put("Taoqi/Searchvideolist", q -> videos(s, q, w -> matches(s, w, q.s("keywords").trim())));
        routes.put("Taoqi/Searchinforlist", q -> searchPosts(s, q));
        routes.put("Taoqi/Searchuserlist", q -> searchUsers(s, q));
    }

    /** Titname / Informallistname: a top-level array [{id, name}]; the ids pick the app's tab pages. */
    static Object tabs(List<Tab> tabs) {
        return tabs.stream().map(t -> obj("id", t.id(), "name", t.name())).collect(Collectors.toList());
    }

    private static Predicate<Work> inCategory(String category) {
        String c = category.trim();
        return w -> c.isEmpty() || c.equals("推荐") || w.category.equals(c);
    }

    private static Predicate<Work> byFollowed(Store s, int uid) {
        List<Integer> followed = s.followedBy(uid);
        return w -> followed.contains(w.uid);
    }

    private static boolean matches(Store s, Work w, String keyword) {
        return !keyword.isEmpty() && (Store.matches(w.title, keyword) || Store.matches(w.topic, keyword)
                || Store.matches(w.category, keyword) || Store.matches(Works.name(s, w.uid), keyword));
    }

    /** RecommendvideolistBean: videos passing the filter, page p, with the viewer's flags. */
    private static Object videos(Store s, Req q, Predicate<Work> filter) {
        List<Work> list = s.works(Kind.VIDEO).stream().filter(filter).collect(Collectors.toList());
        return page(list, q.page(), w -> Works.video(s, w, q.uid()));
    }

    /** InformalBean: photo posts (type 1) and essays (type 2) passing the filter, page p. */
    private static Object posts(Store s, Req q, Predicate<Work> filter) {
        List<Work> list = s.works(Kind.PHOTO, Kind.ESSAY).stream().filter(filter).collect(Collectors.toList());
        return page(list, q.page(), w -> Works.post(s, w, q.uid()));
    }

    /** Taoqi/Searchcontent?uid&keywords — logs a search; Hotsearch counts these. */
    private static Object logSearch(Store s, Req q) {
        String keyword = q.s("keywords").trim();
        if (keyword.isEmpty()) return fail("搜索内容不能为空");
        s.logSearch(q.uid(), keyword);
        return ok("ok");
    }

    /**
     * Taoqi/Searchinforlist?uid&type=2&p&keywords — posts whose title or text contains the keyword, as
     * TitlistBean rows: type is the post type (1 photo post, 2 essay; the row layout follows it),
     * imageUrl the post's pictures as relative paths.
     */
    private static Object searchPosts(Store s, Req q) {
        String keyword = q.s("keywords").trim();
        List<Work> list = s.works(Kind.PHOTO, Kind.ESSAY).stream()
                .filter(w -> !keyword.isEmpty() && (Store.matches(w.title, keyword) || Store.matches(w.contents, keyword)))
                .collect(Collectors.toList());
        return page(list, q.page(), w -> obj("tid", w.id, "title", w.title, "type", w.postType(),
                "imageUrl", w.images, "watchnumber", w.views, "commentnumber", s.commentCount("work", w.id),
                "state", 0, "uid", w.uid, "uname", Works.name(s, w.uid), "dateline", w.dateline));
    }

    /** Taoqi/Searchuserlist?uid&type=3&p&keywords — users whose name contains the keyword, with the viewer's follow state. */
    private static Object searchUsers(Store s, Req q) {
        String keyword = q.s("keywords").trim();
        int viewer = q.uid();
        List<User> list = s.users.values().stream()
                .filter(u -> !keyword.isEmpty() && Store.matches(u.username, keyword)).collect(Collectors.toList());
        return page(list, q.page(), u -> obj("id", u.uid, "uid", u.uid, "uname", u.username,
                "uimage", Works.avatar(s, u.uid), "autograph", u.autograph,
                "worksnumber", s.works.values().stream().filter(w -> w.uid == u.uid).count(),
                "follow", s.followState(viewer, u.uid)));
    }
}
