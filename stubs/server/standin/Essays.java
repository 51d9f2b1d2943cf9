// Stand-in for the app's unavailable backend: the article channels of the 随笔 tab (articles by
// channel, an article's content, the favourite list) and the in-feed ads with the files they download.
// - The channels are the 随笔 channels (Informallistname); channel 推荐 lists the articles of every channel.
// - An ad is chosen by the channel its request names (id; requests without one count as channel 0),
//   through the placements of the seed; a channel without a placement gets no ad.
// - An ad of urltype 1 downloads an app: its file (a placeholder package under /Uploads/) is served here.
// Its seed entries are the keys essayTabs, essayArticles, essayAds and adPlacements of seed.json, added
// to the Store at start (the articles take fresh ids of the Store's id space).
package standin;

import com.google.gson.Gson;
import standin.Backend.Req;
import standin.Store.Article;
import standin.Store.Mark;
import standin.Store.Tab;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.Backend.obj;
import static standin.Backend.page;

final class Essays {
    private Essays() {}

    /** The keys of seed.json read here. */
    static final class Seed {
        static final class Placement { int tab, planid; }
        List<Tab> essayTabs; List<Store.Seed.SArticle> essayArticles; List<Store.Seed.Ad> essayAds;
        List<Placement> adPlacements;
    }

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        Seed seed;
        try (Reader in = Files.newBufferedReader(Paths.get(Store.SEED_FILE), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read " + Store.SEED_FILE, e);
        }
        s.informalTabs.addAll(seed.essayTabs);
        for (Store.Seed.SArticle a : seed.essayArticles) {
            int id = s.newId();
            s.articles.put(id, new Article(id, a.tab, a.layout, a.title, a.html, Store.nz(a.state),
                    List.copyOf(a.images), Store.now() - 60L * a.minutesAgo));
            a.images.forEach(s.media::placeholder);
        }
        s.ads.addAll(seed.essayAds);
        for (Store.Seed.Ad ad : seed.essayAds) {
            ad.images.forEach(s.media::placeholder);
            if ("1".equals(ad.urltype)) s.media.placeholder(ad.url.replaceFirst("^https?://[^/]+", ""));
        }
        Map<Integer, Integer> placements = seed.adPlacements.stream().collect(Collectors.toMap(p -> p.tab, p -> p.planid));

        routes.put("Taoqi/Titlist", q -> articles(s, q));
        routes.put("Taoqi/Titcontent", q -> content(s, q));
        routes.put("Taoqi/MyCollectionlist", q -> favourites(s, q));
        routes.put("Taoqi/Baobei", q -> ad(s, placements.get(q.i("id"))));
    }

    /** A TitlistBean / CollectionlistBean row: type is the row layout (0 one image ... 3 text only), imageUrl relative paths. */
    private static Map<String, Object> row(Store s, Article a) {
        return obj("tid", a.id, "title", a.title, "type", a.layout, "imageUrl", a.images, "state", a.state,
                "watchnumber", a.views, "commentnumber", s.commentCount("article", a.id), "dateline", a.dateline);
    }

    /** Taoqi/Titlist?id&p — the articles of channel id (推荐: of every channel), newest first. */
    private static Object articles(Store s, Req q) {
        int id = q.i("id");
        boolean all = s.informalTabs.stream().anyMatch(t -> t.id() == id && t.name().equals("推荐"));
        List<Article> list = s.articles.values().stream().filter(a -> all || a.tab == id)
                .sorted(Comparator.comparingLong((Article a) -> a.dateline).reversed()).collect(Collectors.toList());
        return page(list, q.page(), a -> row(s, a));
    }

    /** Taoqi/Titcontent?tid — an article with its HTML, counted as read. */
    private static Object content(Store s, Req q) {
        Article a = s.articles.get(q.i("tid"));
        if (a == null) return obj("code", -1, "msg", "文章不存在");
        a.views++;
        return obj("code", 0, "msg", "ok", "data", obj("aid", a.id, "title", a.title, "dateline", a.dateline, "content", a.html));
    }

    /** Taoqi/MyCollectionlist?uid&p — the articles uid has favourited, newest favourite first. */
    private static Object favourites(Store s, Req q) {
        List<Article> list = s.favourites.stream().filter(m -> m.uid == q.uid() && m.target.equals("article"))
                .sorted(Comparator.comparingLong((Mark m) -> m.dateline).reversed().thenComparing(m -> -m.id))
                .map(m -> s.articles.get(m.tid)).collect(Collectors.toList());
        return page(list, q.page(), a -> row(s, a));
    }

    /** Taoqi/Baobei?act&adtype&num&remark&channel[&id] — the BaobeiBean of the plan placed in the channel. */
    private static Object ad(Store s, Integer planid) {
        Store.Seed.Ad ad = s.ads.stream().filter(a -> planid != null && a.planid == planid).findFirst().orElse(null);
        if (ad == null) return obj("code", -1, "msg", "暂无广告");
        return obj("piclist", obj("num", ad.images.size(), "http", Store.HOST, "list", ad.images),
                "adlist", obj("planid", ad.planid, "urltype", ad.urltype, "name", ad.name, "title", ad.title,
                        "type", ad.type, "url", ad.url));
    }
}
