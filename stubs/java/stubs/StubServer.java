// Stand-in for every server the Gulf Cup app (com.elravo) calls, none of which can be reached here:
// the league backend at api.example, matches.api.example, backend.example and gulf2.example
// (/index.php?r=ws/...), Facebook's Graph API (graph.facebook.com/sample_page/posts), Twitter's user
// timeline API (api.twitter.com/1/statuses/user_timeline.json), YouTube's data feed
// (gdata.youtube.com/feeds/api/users/ExampleChannel/uploads/) and the images those answers name.
// Every answer is computed on each request from the records of one JSON data file (stubs/data.json);
// a field that a record lacks is left out of the answer too.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    /** Event types as the app's EventAdapter spells them; event_type_id is the position + 1. */
    private static final List<String> EVENT_TYPES = Arrays.asList("Goal", "Yellow Card", "Substitution", "Red card");
    private static final String KEYSTORE = "stubs/server.jks";   // relative to the working directory (repo root)
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String JSON = "application/json; charset=utf-8";

    private static volatile JSONObject data;
    private static volatile File folder;
    private static boolean started;

    /** Loads the data file; on the first call also starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443. */
    public static synchronized void start(String dataPath) {
        try {
            File file = new File(dataPath).getAbsoluteFile();
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            folder = file.getParentFile().getCanonicalFile();
            if (started) return;
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(pool);
            }
            // A server's dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(() -> { http.start(); https.start(); });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start from " + dataPath + ": " + e, e);
        }
    }

    /** Inside Robolectric the JDK's own TLS server breaks, so Conscrypt's is used when it is installed. */
    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");   // keytool's default format, whatever the file is called
        try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, PASSWORD); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Routes by path, and by Host for the third-party APIs; anything else is a file under the data folder. */
    private static void handle(HttpExchange ex) {
        try {
            JSONObject d = data;
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Object body = null;
            // Only Host and path choose the answer for the three third-party APIs. Their query
            // strings are never read, so a count, limit or max-results argument that Twitter, the
            // Graph API or the YouTube feed would honour changes nothing here, and every record in
            // the data comes back.
            if (path.equals("/index.php")) body = backend(d, query(ex.getRequestURI().getRawQuery()));
            else if (host.equals("graph.facebook.com") && path.equals("/sample_page/posts")) body = facebook(d);
            else if (host.equals("api.twitter.com") && path.equals("/1/statuses/user_timeline.json")) body = twitter(d);
            else if (host.equals("gdata.youtube.com") && path.matches("/feeds/api/users/ExampleChannel/uploads/?")) body = youtube(d);
            else {
                File f = new File(folder, path).getCanonicalFile();
                if (f.isFile() && f.toPath().startsWith(folder.toPath())) {
                    send(ex, 200, f.getName().endsWith(".png") ? "image/png" : f.getName().endsWith(".json") ? JSON
                            : "application/octet-stream", Files.readAllBytes(f.toPath()));
                    return;
                }
            }
            send(ex, body == null ? 404 : 200, JSON, (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {   // a broken data file: say why, in the log and to the client
            e.printStackTrace();
            try { send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (IOException gone) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return q;
    }

    // ---- league backend: /index.php?r=... ----

    /** The answer for r, or null (404 with {}) for an r the backend does not know. */
    private static Object backend(JSONObject d, Map<String, String> q) throws Exception {
        JSONArray list = new JSONArray();
        switch (q.containsKey("r") ? q.get("r") : "") {
            case "ws/match/standing":
                return wrap(standings(d));
            case "ws/match/home":   // home rule: every match, in start_time order
                for (JSONObject m : matchesByTime(d)) list.put(match(d, m, false));
                return wrap(list);
            case "ws/match/list":
                JSONObject byId = new JSONObject();
                for (JSONObject m : matchesByTime(d)) byId.put(m.getString("id"), match(d, m, false));
                return wrap(byId);
            case "ws/match/view":   // the match with that id and its events; [] for an unknown id
                for (JSONObject m : matchesByTime(d)) if (m.getString("id").equals(q.get("id"))) list.put(match(d, m, true));
                return wrap(list);
            case "ws/team/list":
                JSONArray teams = d.getJSONArray("teams");
                for (int i = 0; i < teams.length(); i++) list.put(team(d, teams.getJSONObject(i)));
                return wrap(list);
            case "ws/news/index":
                return wrap(copy(d.getJSONArray("news"), "id", "title", "content", "created", "image", "author"));
            case "ws/gallery/index":
                return wrap(copy(d.getJSONArray("gallery"), "id", "title", "content", "created", "image"));
            default:
                return null;
        }
    }

    private static JSONObject wrap(Object o) throws Exception {
        return new JSONObject().put("data", o);
    }

    private static JSONArray copy(JSONArray from, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < from.length(); i++) {
            JSONObject o = new JSONObject();
            for (String k : keys) o.put(k, from.getJSONObject(i).opt(k));   // a field the record lacks stays out
            out.put(o);
        }
        return out;
    }

    private static JSONObject teamByCode(JSONObject d, String code) throws Exception {
        JSONArray teams = d.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) if (teams.getJSONObject(i).getString("code").equals(code)) return teams.getJSONObject(i);
        throw new IllegalArgumentException("no team " + code);
    }

    private static List<JSONObject> matchesByTime(JSONObject d) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ms = d.getJSONArray("matches");
        for (int i = 0; i < ms.length(); i++) out.add(ms.getJSONObject(i));
        out.sort((a, b) -> a.optString("start").compareTo(b.optString("start")));
        return out;
    }

    /** Element i of an optional pair such as "score": ["2", "1"]; "0" when the pair is absent. */
    private static String pairAt(JSONObject m, String key, int i) throws Exception {
        JSONArray a = m.optJSONArray(key);
        return a == null ? "0" : a.getString(i);
    }

    private static JSONObject match(JSONObject d, JSONObject m, boolean withEvents) throws Exception {
        JSONObject a = teamByCode(d, m.getString("first")), b = teamByCode(d, m.getString("second"));
        JSONObject o = new JSONObject().put("match_id", m.getString("id"))
                .put("first_team", a.getString("name")).put("first_fifa_code", a.getString("code"))
                .put("second_team", b.getString("name")).put("second_fifa_code", b.getString("code"))
                .put("stadium_name", m.opt("stadium")).put("start_time", m.getString("start")).put("status", m.getString("status"))
                .put("first_score", pairAt(m, "score", 0)).put("sec_score", pairAt(m, "score", 1))
                .put("first_penalty_score", pairAt(m, "penalties", 0)).put("second_penalty_score", pairAt(m, "penalties", 1));
        if (!withEvents) return o;
        JSONArray events = new JSONArray(), src = m.optJSONArray("events");
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject e = src.getJSONObject(i), t = teamByCode(d, e.getString("team")), p = null;
            JSONArray players = t.optJSONArray("players");
            for (int j = 0; players != null && j < players.length(); j++)
                if (players.getJSONObject(j).getString("id").equals(e.getString("player"))) p = players.getJSONObject(j);
            if (p == null) throw new IllegalArgumentException("no player " + e.getString("player") + " in " + t.getString("code"));
            events.put(new JSONObject().put("event_type_id", String.valueOf(EVENT_TYPES.indexOf(e.getString("type")) + 1))
                    .put("event_name", e.getString("type")).put("minute", e.getString("minute"))
                    .put("team_name", t.getString("name")).put("player", p.getString("name")).put("player_id", p.getString("id")));
        }
        return o.put("events", events);
    }

    /** One [{"group":..},{"array":[rows]}] pair per group, counting the played matches between its teams. */
    private static JSONArray standings(JSONObject d) throws Exception {
        JSONArray out = new JSONArray(), groups = d.getJSONArray("groups");
        for (int g = 0; g < groups.length(); g++) {
            JSONArray codes = groups.getJSONObject(g).getJSONArray("teams");
            Map<String, int[]> rows = new HashMap<>();   // played, win, equalize, lost, scored, received, points
            List<String> order = new ArrayList<>();
            for (int i = 0; i < codes.length(); i++) {
                order.add(codes.getString(i));
                rows.put(codes.getString(i), new int[7]);
            }
            for (JSONObject m : matchesByTime(d)) {
                int[] a = rows.get(m.getString("first")), b = rows.get(m.getString("second"));
                if (!m.getString("status").equals("played") || a == null || b == null) continue;
                int sa = Integer.parseInt(pairAt(m, "score", 0)), sb = Integer.parseInt(pairAt(m, "score", 1));
                tally(a, sa, sb);
                tally(b, sb, sa);
            }
            // points, then goal difference, then goals scored; ties keep the group's order
            order.sort(Comparator.comparingInt((String c) -> -rows.get(c)[6])
                    .thenComparingInt(c -> rows.get(c)[5] - rows.get(c)[4]).thenComparingInt(c -> -rows.get(c)[4]));
            JSONArray array = new JSONArray();
            for (String code : order) {
                JSONObject t = teamByCode(d, code);
                int[] r = rows.get(code);
                array.put(new JSONObject().put("team_id", t.getString("id")).put("team_name", t.getString("name"))
                        .put("played", "" + r[0]).put("win", "" + r[1]).put("equalize", "" + r[2]).put("lost", "" + r[3])
                        .put("scored_goals", "" + r[4]).put("recieved_goals", "" + r[5]).put("points", "" + r[6]));
            }
            out.put(new JSONArray().put(new JSONObject().put("group", groups.getJSONObject(g).getString("name")))
                    .put(new JSONObject().put("array", array)));
        }
        return out;
    }

    private static void tally(int[] row, int scored, int received) {
        row[0]++;
        row[scored > received ? 1 : scored == received ? 2 : 3]++;
        row[4] += scored;
        row[5] += received;
        row[6] += scored > received ? 3 : scored == received ? 1 : 0;
    }

    /** A team with its squad (only if it has players) and its upcomming matches (only if there are any). */
    private static JSONObject team(JSONObject d, JSONObject t) throws Exception {
        JSONObject o = new JSONObject().put("team_id", t.getString("id")).put("team_name", t.getString("name"))
                .put("fifa_code", t.getString("code")).put("fifa_ranking", t.getString("ranking"))
                .put("head_coach", t.opt("head_coach")).put("asisstant_coach", t.getString("assistant_coach"))
                .put("gk_coach", t.getString("gk_coach")).put("technical_director", t.getString("technical_director"))
                .put("team_jersey", t.getString("jersey"));
        JSONArray src = t.optJSONArray("players"), players = new JSONArray(), upcoming = new JSONArray();
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject p = src.getJSONObject(i);
            players.put(new JSONObject().put("player_id", p.getString("id"))
                    .put("player_name", p.getString("name")).put("player_number", p.getString("number")));
        }
        if (players.length() > 0) o.put("players", players);
        String code = t.getString("code");
        for (JSONObject m : matchesByTime(d)) {
            String first = m.getString("first"), second = m.getString("second");
            if (!m.getString("status").equals("upcomming") || !(first.equals(code) || second.equals(code))) continue;
            JSONObject opp = teamByCode(d, first.equals(code) ? second : first);
            upcoming.put(new JSONObject().put("match_time", m.getString("start")).put("sec_team", opp.getString("name"))
                    .put("sec_fifa_code", opp.getString("code")).put("stadium", m.getString("stadium")));
        }
        if (upcoming.length() > 0) o.put("upcomming_matches", upcoming);
        return o;
    }

    // ---- Facebook, Twitter, YouTube; "age_seconds" in the data is the age at the time of the request ----

    private static JSONObject facebook(JSONObject d) throws Exception {
        JSONArray posts = d.getJSONArray("posts"), out = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject p = posts.getJSONObject(i);
            // created_time is a string of Unix seconds whatever the request asks, whereas the
            // Graph API gives an ISO 8601 timestamp unless its date_format argument asks
            // otherwise.
            JSONObject o = new JSONObject().put("created_time", String.valueOf(now - p.getLong("age_seconds")));
            for (String k : new String[] {"story", "message", "picture", "link"}) if (p.has(k)) o.put(k, p.getString(k));
            if (p.has("likes")) o.put("likes", new JSONObject().put("count", p.getString("likes")));
            out.put(o);
        }
        // Unlike the Graph API, the list carries no paging object, so a client finds no next or
        // previous page.
        return wrap(out);
    }

    private static JSONArray twitter(JSONObject d) throws Exception {
        JSONArray tweets = d.getJSONArray("tweets"), out = new JSONArray();
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss +0000 yyyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < tweets.length(); i++) {
            JSONObject t = tweets.getJSONObject(i);
            // id goes out as a string and there is no id_str, while Twitter's timeline gives id as
            // a number beside an id_str string.
            out.put(new JSONObject().put("id", t.getString("id")).put("text", t.getString("text"))
                    .put("created_at", f.format(new Date(System.currentTimeMillis() - 1000 * t.getLong("age_seconds"))))
                    .put("source", t.getString("source")).put("user", new JSONObject().put("screen_name", t.getString("user"))));
        }
        return out;
    }

    private static JSONObject youtube(JSONObject d) throws Exception {
        JSONArray videos = d.getJSONArray("videos"), items = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            items.put(new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                    .put("description", v.opt("description")).put("duration", v.getInt("duration"))
                    .put("thumbnail", new JSONObject().put("hqDefault", v.getString("thumbnail")))
                    .put("player", new JSONObject().put("mobile", v.getString("player"))));
        }
        return wrap(new JSONObject().put("totalItems", items.length()).put("items", items));
    }
}
