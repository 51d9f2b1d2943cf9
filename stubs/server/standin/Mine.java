// Stand-in for the app's unavailable backend: the 我的 tab. My works, the works I liked, the people I
// follow, and my favourites sorted into albums. (Its counts come with Taoqi/PersonalCenter, in Settings.)
// - Album 0 is every user's default album: it holds each favourite not put in an album of the user's,
//   and can't be edited or deleted. Deleting an album puts its favourites back in album 0.
// - A favourite is named by the id of what it favourites (cid): works and articles share one id space.
// - BatchMoveCollection and BatchDeleteCollection also name the album being edited (albumid); the
//   favourites they name are the user's wherever they are, so it is not needed.
package standin;

import standin.Backend.Req;
import standin.Store.Album;
import standin.Store.Article;
import standin.Store.Kind;
import standin.Store.Mark;
import standin.Store.Work;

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

final class Mine {
    private Mine() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/MyWorkslist", q -> myWorks(s, q));
        routes.put("Taoqi/MyLikelist", q -> myLikes(s, q));
        routes.put("Taoqi/Myfollowuserlist", q -> following(s, q));
        routes.put("Taoqi/CollectionAlbumlist", q -> albums(s, q));
        routes.put("Taoqi/addzhuanji", q -> saveAlbum(s, q, null));
        routes.put("Taoqi/EditCollectionAlbum", q -> saveAlbum(s, q, s.albums.get(q.i("albumid"))));
        routes.put("Taoqi/DeleteCollectionAlbum", q -> deleteAlbum(s, q));
        routes.put("Taoqi/MyCollectionWorkslist", q -> favourites(s, q));
        routes.put("Taoqi/BatchMoveCollection", q -> moveOrDelete(s, q, true));
        routes.put("Taoqi/BatchDeleteCollection", q -> moveOrDelete(s, q, false));
    }

    /** Absolute picture URLs of a work: a video's cover, or a post's pictures joined by ",". */
    private static String pictures(Work w) {
        return w.images.stream().map(Store::abs).collect(Collectors.joining(","));
    }

    private static List<Mark> newest(List<Mark> marks, int uid, String target) {
        return marks.stream().filter(m -> m.uid == uid && m.target.equals(target))
                .sorted(Comparator.comparingLong((Mark m) -> m.dateline).thenComparing(m -> m.id).reversed())
                .collect(Collectors.toList());
    }

    /** Taoqi/MyWorkslist?uid&p — uid's works, newest first (MyworksBean: type 1 video, 2 pictures; newaddnum its likes). */
    private static Object myWorks(Store s, Req q) {
        List<Work> list = s.works(Kind.values()).stream().filter(w -> w.uid == q.uid()).collect(Collectors.toList());
        return page(list, q.page(), w -> obj("worksid", w.id, "imageurl", pictures(w), "type", w.worksType(),
                "newaddnum", Store.count(s.likes, "work", w.id)));
    }

    /** Taoqi/MyLikelist?uid&p — the works uid liked, newest like first (MylikesBean). */
    private static Object myLikes(Store s, Req q) {
        List<Work> list = newest(s.likes, q.uid(), "work").stream().map(m -> s.works.get(m.tid)).collect(Collectors.toList());
        return page(list, q.page(), w -> obj("worksid", w.id, "imageurl", pictures(w), "type", w.worksType(),
                "title", w.title, "fabulousnum", Store.count(s.likes, "work", w.id)));
    }

    /** Taoqi/Myfollowuserlist?uid&p — the users uid follows, newest follow first (MyfollowBean2: follow 1, or 2 when they follow back). */
    private static Object following(Store s, Req q) {
        int uid = q.uid();
        return page(newest(s.follows, uid, "user"), q.page(), m -> obj("uid", m.tid, "uname", Works.name(s, m.tid),
                "uimage", Works.avatar(s, m.tid), "worksnumber", s.worksOf(m.tid), "id", m.id,
                "follow", s.followState(uid, m.tid)));
    }

    private static int favouritesIn(Store s, int uid, int album) {
        return (int) s.favourites.stream().filter(m -> m.uid == uid && m.album == album).count();
    }

    /** Taoqi/CollectionAlbumlist?uid&p — album 0, then uid's albums, oldest first (collectionalbumBean; aimageurl relative). */
    private static Object albums(Store s, Req q) {
        int uid = q.uid();
        List<Album> list = new ArrayList<>();
        list.add(new Album(0, uid, "默认专辑", "", ""));
        list.addAll(s.albums(uid));
        return page(list, q.page(), a -> obj("albumid", a.id, "aname", a.name, "atitle", a.title, "aimageurl", a.image,
                "worksnum", favouritesIn(s, uid, a.id)));
    }

    /**
     * Taoqi/addzhuanji?uid&aname&atitle&aimage (album null) and EditCollectionAlbum?uid&albumid&aname&atitle&aimage —
     * aimage is an address of an uploaded picture ("" or none: no cover); a name is needed.
     */
    private static Object saveAlbum(Store s, Req q, Album album) {
        String name = q.s("aname").trim(), image = q.s("aimage");
        if (!s.users.containsKey(q.uid())) return fail("请先登录");
        if (album != null ? album.uid != q.uid() : q.has("albumid")) return fail("专辑不存在或不能编辑");
        if (name.isEmpty()) return fail("请输入专辑名称");
        if (album == null) album = s.addAlbum(q.uid());
        album.name = name;
        album.title = q.s("atitle").trim();
        album.image = image.contains("/Uploads/") ? image.substring(image.indexOf("/Uploads/")) : "";
        return ok(q.has("albumid") ? "修改成功" : "创建成功", "albumid", album.id);
    }

    /** Taoqi/DeleteCollectionAlbum?uid&albumid — an album of uid's; its favourites go back to album 0. */
    private static Object deleteAlbum(Store s, Req q) {
        Album album = s.albums.get(q.i("albumid"));
        if (album == null || album.uid != q.uid()) return fail("专辑不存在或不能删除");
        s.albums.remove(album.id);
        s.favourites.stream().filter(m -> m.album == album.id).forEach(m -> m.album = 0);
        return ok("删除成功");
    }

    /** Taoqi/MyCollectionWorkslist?uid&p — everything uid favourited, newest first (MycollectionBean: type 1 video, 2 the rest). */
    private static Object favourites(Store s, Req q) {
        int uid = q.uid();
        List<Mark> list = s.favourites.stream().filter(m -> m.uid == uid && s.targetExists(m.target, m.tid))
                .sorted(Comparator.comparingLong((Mark m) -> m.dateline).thenComparing(m -> m.id).reversed())
                .collect(Collectors.toList());
        return page(list, q.page(), m -> {
            Work w = s.works.get(m.tid);
            if (w == null) {
                Article a = s.articles.get(m.tid);
                return obj("cid", a.id, "type", 2, "title", a.title, "imageurl", a.images.isEmpty() ? "" : abs(a.images.get(0)),
                        "uid", 0, "uname", "", "uimage", "", "fabulous", 0, "fabulousnum", 0);
            }
            return obj("cid", w.id, "type", w.worksType(), "title", w.title, "imageurl", abs(w.cover()), "uid", w.uid,
                    "uname", Works.name(s, w.uid), "uimage", Works.avatar(s, w.uid),
                    "fabulous", Works.flag(Store.find(s.likes, uid, "work", w.id) != null),
                    "fabulousnum", Store.count(s.likes, "work", w.id));
        });
    }

    /** Taoqi/BatchMoveCollection?uid&cid&albumid&malbumid and BatchDeleteCollection?uid&cid&albumid — cid: ids, comma separated. */
    private static Object moveOrDelete(Store s, Req q, boolean move) {
        int uid = q.uid(), to = q.i("malbumid");
        if (move && to != 0 && (!s.albums.containsKey(to) || s.albums.get(to).uid != uid)) return fail("专辑不存在");
        List<String> ids = List.of(q.s("cid").split(","));
        List<Mark> named = s.favourites.stream().filter(m -> m.uid == uid && ids.contains(String.valueOf(m.tid)))
                .collect(Collectors.toList());
        if (named.isEmpty()) return fail("请选择作品");
        if (move) named.forEach(m -> m.album = to);
        else s.favourites.removeAll(named);
        return ok(move ? "移动成功" : "删除成功");
    }
}
