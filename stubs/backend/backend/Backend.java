// Stand-in for the app's backend (every host the code names), for tests and the start: one HTTP server on 127.0.0.1:80 and :8080 answering from stubs/data.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Backend implements HttpHandler {
    private static final String IMG = "http://portal.example/img/", TEXT = "text/plain; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static JsonObject db;
    /** Every request's URL since the last reset, as a server's access log keeps it. */
    public static final List<String> urls = Collections.synchronizedList(new ArrayList<>());

    /** Robolectric gives each sandbox its own copy of this class: the copy started last serves the ports. */
    public static synchronized void start() {
        Object owner = System.getProperties().get("backend.servers");
        if (owner == servers) return;
        if (owner != null) for (Object s : (List<?>) owner) ((HttpServer) s).stop(0);
        servers.clear();
        reset();
        try {
            for (int port : new int[]{80, 8080}) {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
                s.createContext("/", new Backend());
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                servers.add(s);
            }
            System.getProperties().put("backend.servers", servers);
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        System.getProperties().remove("backend.servers", servers);
    }

    public static synchronized void reset() {
        urls.clear();
        // All state is read from stubs/data.json and held only in memory, so every reset or
        // restart drops the registrations, comments, study records, exam attempts and password
        // changes made since, which a real backend would keep.
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/data.json"))) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            urls.add(u.toString());
            byte[] in = ex.getRequestBody().readAllBytes();
            if (!u.getPath().endsWith("/default.aspx")) {
                file(ex, u.getPath());
                return;
            }
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parse(u.getRawQuery(), p);
            parse(new String(in, StandardCharsets.ISO_8859_1), p);
            Object r;
            synchronized (Backend.class) {
                r = api(g(p, "method").toLowerCase(), p);
            }
            if (r == null) send(ex, 404, TEXT, utf8("unknown method"));
            else send(ex, 200, r instanceof String ? TEXT : "application/json; charset=utf-8", utf8(r instanceof String ? (String) r : GSON.toJson(r)));
        } catch (Exception e) {
            send(ex, 500, TEXT, utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Object api(String m, Map<String, String> p) {
        String user = g(p, "UserID");
        JsonObject u = user(user);
        List<JsonObject> out = new ArrayList<>();
        switch (m) {
            case "validateuser": return validateUser(user, p.get("password"), p.get("mac"));
            case "checkloginstatus": return u != null && (!u.has("Mac") || s(u, "Mac").equals(g(p, "Mac"))) ? "1" : "0";
            case "register": return register(user, u, p);
            case "postuserinfo":
                if (u != null) u.addProperty("SimInfo", g(p, "SimInfo"));
                return u == null ? "0" : "1";
            case "getgroupname": return o("groups", db.get("groups"));
            case "setuserpassword": {
                boolean ok = u != null && s(u, "Password").equals(p.get("oldpwd")) && !g(p, "newpwd").isEmpty();
                if (ok) u.addProperty("Password", p.get("newpwd"));
                return o("Result", ok ? "1" : "0");
            }
            case "getchannelinfolist":
            case "getarticlechannelinfolist":
                for (JsonObject c : each(m.contains("article") ? "articleChannels" : "channels")) out.add(with(c, "Parent_id", c.get("Parent_ID")));
                return list("ChannelInfoList", out, p, -1);
            case "getarticleinfolist": {
                String ch = g(p, "channel_id");
                for (JsonObject a : each("articles"))
                    if ((ch.isEmpty() || ch.equals("0") || ch.equals(s(a, "Articlechannel"))) && s(a, "Articletitle").contains(g(p, "Keyword"))) out.add(article(a));
                return list("articleInfoList", out, p, 1);
            }
            case "lunbo":
                for (JsonElement id : db.getAsJsonArray("carousel")) {
                    JsonObject a = article(find("articles", "Articleid", id.getAsString()));
                    out.add(o("ArticleName", a.get("Articletitle"), "ArticleContent", a.get("articleContent"), "ArticlePic", a.get("Articleimg")));
                }
                return o("articles", arr(out));
            case "getpic": return o("PicUrl", IMG + s(db, "headerPic"));
            case "getcourseinfolist": {
                String ch = g(p, "channelid");
                for (JsonObject c : each("courses"))
                    if ((ch.isEmpty() || under(s(c, "ChannelID"), ch)) && (s(c, "Course_Name") + s(c, "Teachername")).contains(g(p, "Keyword"))) out.add(course(c, user));
                return list("CourseInfoList", out, p, 1);
            }
            case "getusercourseinfo": {
                JsonObject mine = sub(db.getAsJsonObject("study"), user);
                for (String k : mine == null ? new ArrayList<String>() : mine.keySet()) {
                    JsonObject c = find("courses", "Course_Number", k);
                    boolean done = progress(c, mine.getAsJsonObject(k)) >= 100;
                    if ((g(p, "Coursenumber").isEmpty() || g(p, "Coursenumber").equals(k)) && !g(p, "Finish").equals(done ? "0" : "1")) out.add(course(c, user));
                }
                out.sort((a, b) -> s(b, "EndTime").compareTo(s(a, "EndTime")));
                return list("UserCourseInfoList", out, p, 1);
            }
            case "updateusercourse": {
                JsonObject r = record(user, g(p, "CourseNumber"));
                if (r != null && !g(p, "AddAndDel").matches("(?i)1|add")) sub(db.getAsJsonObject("study"), user).remove(g(p, "CourseNumber"));
                return o("Result", r == null ? 0 : 1);
            }
            case "syncuserstudydata":
                return g(p, "Data").isEmpty() ? studyInfo(user, g(p, "CourseNumber")) : saveStudy(record(user, g(p, "CourseNumber")), p.get("Data"));
            case "uploadtimenode": {
                JsonObject r = record(user, g(p, "coursenumber"));
                JsonPrimitive t = new JsonPrimitive(g(p, "timenode"));
                if (r == null || t.getAsString().isEmpty()) return "失败";
                if (!r.getAsJsonArray("Minutes").contains(t)) r.getAsJsonArray("Minutes").add(t);
                return "成功";
            }
            case "getcoursecommentlist":
                for (JsonObject c : each("courseComments"))
                    if (s(c, "Course_id").equals(g(p, "coursenumber")) && (user.isEmpty() || user.equals(s(c, "UserID"))) && s(c, "Content").contains(g(p, "Keyword"))) out.add(0, c);
                return list("CourseComentList", out, p, 0);
            case "coursecomment": {
                String text = g(p, "Content").trim();
                boolean ok = u != null && find("courses", "Course_Number", g(p, "coursenumber")) != null && !text.isEmpty();
                if (ok) db.getAsJsonArray("courseComments").add(o("Course_id", g(p, "coursenumber"), "UserID", user, "Content", text, "score", g(p, "Score"), "PostDate", now("yyyy/MM/dd HH:mm:ss")));
                return o("result", ok ? 1 : 0);
            }
            case "getnoticeinfolist":
            case "getnoticeinfocontent":
                for (JsonObject n : each("notices"))
                    if (m.endsWith("list") || s(n, "Noticeid").equals(g(p, "Noticeid"))) out.add(with(n, "Noticeimg", IMG + "notice/" + s(n, "Noticeid") + ".png"));
                return m.endsWith("list") ? list("NoticeInfoList", out, p, 1) : out.isEmpty() ? new JsonObject() : out.get(0);
            case "getexamlist":
                for (JsonObject e : each("exams")) {
                    JsonArray tries = attempts(user, s(e, "ExamID"));
                    int high = 0;
                    for (JsonElement t : tries) high = Math.max(high, t.getAsInt());
                    out.add(with(e, "Questions", null, "highscore", high, "lattemptnumber", tries.size()));
                }
                return list("ExamInfoList", out, p, 0);
            case "getexam": {
                JsonObject e = find("exams", "ExamID", g(p, "ExamID"));
                for (JsonElement q : e == null ? new JsonArray() : e.getAsJsonArray("Questions")) {
                    JsonObject qo = q.getAsJsonObject();
                    JsonArray items = new JsonArray();
                    for (JsonElement it : qo.getAsJsonArray("Items")) items.add(o("ThemeItemFlag", String.valueOf((char) ('A' + items.size())), "ThemeItemTitle", it));
                    out.add(o("RID", String.valueOf(out.size() + 1), "ThemeID", qo.get("ThemeID"), "ThemeTitle", qo.get("ThemeTitle"), "ThemeType", qo.get("ThemeType"), "ItemString", items));
                }
                return o("ThemeString", arr(out));
            }
            case "updateuserexam": return submitExam(user, g(p, "ExamID"), g(p, "Data"));
            case "getrankinfolist": return rank(g(p, "ranktype"), p);
            case "gettrainningclass":
                for (JsonObject c : each("classes")) out.add(with(c, "Students", null, "tc_isup", c.getAsJsonArray("Students").contains(new JsonPrimitive(user)) ? 1 : 0));
                return list("TrainClassInfoList", out, p, 1);
            case "updatetrainningstudentup":
            case "updatetrainningstudentdown": {
                JsonObject c = find("classes", "tc_ID", g(p, "tcid"));
                if (c == null || u == null) return o("Result", 2);
                JsonArray st = c.getAsJsonArray("Students");
                boolean up = m.endsWith("up"), in = st.remove(new JsonPrimitive(user));
                if (up) st.add(user);
                return o("Result", up != in ? 1 : 0);
            }
            case "getcomment":
                for (JsonObject c : each("posts")) {
                    if (!s(c, "ParentId").equals(p.getOrDefault("ParentId", "0"))) continue;
                    List<JsonObject> kids = new ArrayList<>();
                    for (JsonObject k : each("posts")) if (s(k, "ParentId").equals(s(c, "Id"))) kids.add(0, post(k));
                    out.add(0, with(post(c), "CommentLists", o("comments", arr(kids))));
                }
                return list("comments", out, p, 0);
            case "insertcomment": {
                String parent = p.getOrDefault("ParentId", "0"), text = g(p, "content").trim();
                if (u == null || text.isEmpty() || !parent.equals("0") && find("posts", "Id", parent) == null) return "0";
                int id = 0;
                for (JsonObject c : each("posts")) id = Math.max(id, c.get("Id").getAsInt());
                db.getAsJsonArray("posts").add(o("Id", id + 1, "UserId", user, "ParentId", Integer.parseInt(parent), "createDate", now("yyyy/MM/dd HH:mm:ss"), "content1", text));
                return "1";
            }
            case "getbooksort": return list("Data", each("bookSorts"), p, -1);
            case "getbookinfolist": {
                String t = g(p, "BookTypeID");
                for (JsonObject b : each("books"))
                    if ((t.isEmpty() || t.equals(s(b, "BookTypeID"))) && (s(b, "BookName") + s(b, "AutoName")).contains(g(p, "Keyword")))
                        out.add(with(b, "Chapters", null, "Bookimg", IMG + "book/" + s(b, "BookNameID") + ".png"));
                return list("bookInfoList", out, p, 1);
            }
            case "getbookchapterinfolist": {
                JsonObject b = find("books", "BookNameID", g(p, "BookNameID"));
                for (JsonElement t : b == null ? new JsonArray() : b.getAsJsonArray("Chapters")) {
                    int id = b.get("BookNameID").getAsInt() * 100 + out.size() + 1;
                    out.add(o("BookTitleID", id, "BookNameID", b.get("BookNameID"), "BookTitle", t, "DownloadUrl", "books/" + s(b, "BookNameID") + "/" + id + ".txt"));
                }
                return list("chapterInfoList", out, p, 1);
            }
            default: return null;
        }
    }

    private static JsonObject validateUser(String id, String password, String mac) {
        JsonObject u = user(id), mine = sub(db.getAsJsonObject("study"), id);
        int result = u == null ? 4 : !s(u, "Password").equals(password) ? 2 : u.has("Result") ? u.get("Result").getAsInt() : 1;
        if (result != 1) return o("Result", result);
        if (mac != null) u.addProperty("Mac", mac);
        double[] cr = credits(id);
        int rank = 1;
        for (String other : db.getAsJsonObject("users").keySet()) if (credits(other)[0] > cr[0]) rank++;
        JsonObject g = find("groups", "USER_GROUP_ID", s(u, "Usergroup"));
        return with(u, "Password", null, "Mac", null, "Result", 1, "TotalCredit", cr[0], "RequiredCredit", cr[1], "ElectiveCredit", cr[0] - cr[1],
                "Learncount", mine == null ? 0 : mine.size(), "ScoreRank", rank, "UserDepart", g != null ? s(g, "USER_GROUP_NAME") : s(u, "UserDepart"));
    }

    private static String register(String id, JsonObject u, Map<String, String> p) {
        boolean add = g(p, "Type").equalsIgnoreCase("add");
        if (id.isEmpty() || (add ? u != null || g(p, "UserPwd").isEmpty() || g(p, "UserName").isEmpty() : u == null)) return "0";
        if (add) db.getAsJsonObject("users").add(id, u = db.getAsJsonObject("newUser").deepCopy());
        Map<String, String> names = Map.of("username", "Username", "userpwd", "Password", "usergroupid", "Usergroup", "userzhiwu", "UserZW");
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getValue().isEmpty() && !e.getKey().matches("(?i)method|type|userid")) u.addProperty(names.getOrDefault(e.getKey().toLowerCase(), e.getKey()), e.getValue());
        return "1";
    }

    private static JsonObject studyInfo(String user, String number) {
        JsonObject c = find("courses", "Course_Number", number), r = rec(user, number);
        if (c == null || !c.has("Nodes")) return o("UserStudyInfoList", new JsonArray());
        List<JsonObject> nodes = nodes(c, r);
        JsonObject info = o("CourseNumber", number, "CurrentProgress", pct(progress(c, r)), "NodeList", arr(nodes),
                "LastNodeID", r != null && r.has("LastNodeID") ? r.get("LastNodeID") : nodes.get(0).get("NodeID"), "LastLocation", r != null && r.has("LastLocation") ? r.get("LastLocation") : "0");
        return o("UserStudyInfoList", arr(List.of(info)));
    }

    private static String saveStudy(JsonObject r, String data) {
        if (r == null) return "0";
        JsonObject info = JsonParser.parseString(data).getAsJsonObject();
        if (info.has("UserStudyInfoList")) info = info.getAsJsonArray("UserStudyInfoList").get(0).getAsJsonObject();
        put(r, "LastNodeID", info.get("LastNodeID"), "LastLocation", info.get("LastLocation"));
        for (JsonElement e : info.has("NodeList") ? info.getAsJsonArray("NodeList") : new JsonArray()) {
            JsonObject n = e.getAsJsonObject();
            r.getAsJsonObject("Nodes").add(s(n, "NodeID"), o("Status", n.get("Status"), "Date", n.get("Date"), "Time", n.get("Time")));
        }
        return "1";
    }

    private static String submitExam(String user, String examId, String data) {
        JsonObject e = find("exams", "ExamID", examId);
        if (e == null || user(user) == null) return "提交失败";
        JsonArray tries = attempts(user, examId);
        if (tries.size() >= e.get("ATTEMPT_LIMIT").getAsInt()) return "不能提交答题次数已满";
        Map<String, String> answers = new TreeMap<>();
        for (Matcher a = Pattern.compile("△([^△♂]*)△([^♂]*)").matcher(data); a.find(); ) answers.put(a.group(1), a.group(2).trim());
        int score = 0;
        for (JsonElement q : e.getAsJsonArray("Questions")) {
            JsonObject qo = q.getAsJsonObject();
            String given = answers.getOrDefault(s(qo, "ThemeID"), ""), right = s(qo, "Answer");
            if (qo.get("ThemeType").getAsInt() == 3 ? given.contains(right) : sorted(given).equals(sorted(right))) score += qo.get("Score").getAsInt();
        }
        tries.add(score);
        return "提交成功";
    }

    // ranktype 1: users by credit hours, 2: courses by learners, 3: work units by average credit hours
    private static JsonObject rank(String type, Map<String, String> p) {
        Map<String, double[]> rows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject(), mine = sub(db.getAsJsonObject("study"), e.getKey());
            List<String> names = new ArrayList<>();
            if (!type.equals("2")) names.add(type.equals("3") ? s(find("groups", "USER_GROUP_ID", s(u, "Usergroup")), "USER_GROUP_NAME") : s(u, "Username"));
            else if (mine != null) for (String c : mine.keySet()) names.add(s(find("courses", "Course_Number", c), "Course_Name"));
            for (String n : names) {
                double[] r = rows.computeIfAbsent(n, k -> new double[2]);
                r[0] += type.equals("2") ? 1 : credits(e.getKey())[0];
                r[1]++;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        rows.forEach((n, r) -> out.add(o("Name", n, "Value", type.equals("2") ? String.valueOf((int) r[0]) : String.format("%.1f", r[0] / (type.equals("3") ? r[1] : 1)))));
        out.sort((a, b) -> Double.compare(Double.parseDouble(s(b, "Value")), Double.parseDouble(s(a, "Value"))));
        return list("RankInfoList", out.subList(0, Math.min(Integer.parseInt(p.getOrDefault("totalCount", "1000")), out.size())), p, -1);
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        String type = TEXT;
        byte[] b;
        Matcher book = Pattern.compile("/books/(\\d+)/(\\d+)\\.txt").matcher(path), page = Pattern.compile("/(article|h5)/(\\w+)\\.html").matcher(path);
        synchronized (Backend.class) {
            JsonObject bk = book.matches() ? find("books", "BookNameID", book.group(1)) : null, o = null;
            int ch = bk == null ? -1 : Integer.parseInt(book.group(2)) - bk.get("BookNameID").getAsInt() * 100 - 1;
            if (page.matches()) o = page.group(1).equals("h5") ? find("courses", "Course_Number", page.group(2)) : find("articles", "Articleid", page.group(2));
            if (path.endsWith("androidupdate.ini")) {
                b = utf8(s(db.getAsJsonObject("update"), "version") + ";" + s(db.getAsJsonObject("update"), "apk"));
            } else if (path.endsWith(".apk") || path.endsWith(".mp4")) {
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4";
                // Package and video bodies are filler bytes, not a real installable package or
                // playable video. They are 40960 to 57343 bytes long and computed from the path's
                // hash, so a path gets the same bytes on every request, and ranged requests for
                // resuming line up.
                b = new byte[40960 + (path.hashCode() & 0x3fff)];
                for (int i = 0, x = path.hashCode(); i < b.length; i++) b[i] = (byte) ((x = x * 1103515245 + 12345) >>> 16);
            } else if (path.endsWith(".png")) {
                // Every image is a plain 160x100 PNG in one colour taken from the path's hash, in
                // place of a real picture.
                BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 16000; i++) img.setRGB(i % 160, i / 160, path.hashCode());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                type = "image/png";
                b = out.toByteArray();
            } else if (ch >= 0 && ch < bk.getAsJsonArray("Chapters").size()) {
                String title = bk.getAsJsonArray("Chapters").get(ch).getAsString();
                // A chapter's text is generated here: a heading with the book name, the author and
                // the chapter title, then the title repeated on 40 numbered lines. It is not the
                // book's real text.
                StringBuilder t = new StringBuilder("《" + s(bk, "BookName") + "》 " + s(bk, "AutoName") + "\n第" + (ch + 1) + "章 " + title + "\n\n");
                for (int k = 1; k <= 40; k++) t.append("　　").append(title).append(" ").append(k).append("\n");
                b = utf8(t.toString());
            } else if (o != null) {
                boolean h5 = page.group(1).equals("h5");
                String title = s(o, h5 ? "Course_Name" : "Articletitle"), body = h5
                        ? s(o, "Teachername") + "</p><p><video controls src=\"http://video.example/video/" + s(o, "Course_Number") + ".mp4\"></video>"
                        : s(o, "ArticleAuthor") + " " + s(o, "Articlecreatedate") + "</p><p>" + s(o, "Outline");
                type = "text/html; charset=utf-8";
                // Article and H5 course pages are short generated HTML. An article page holds its
                // title, author, date and outline. An H5 page holds its title, the teacher and a
                // video tag, not the real page content.
                b = utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
            } else {
                send(ex, 404, TEXT, utf8("not found"));
                return;
            }
        }
        if (path.endsWith("androidupdate.ini")) { // the update file comes in two reads, as over a slow network
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b, 0, b.length / 2);
            ex.getResponseBody().flush();
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            ex.getResponseBody().write(b, b.length / 2, b.length - b.length / 2);
            return;
        }
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range.matches() && Integer.parseInt(range.group(1)) < b.length) {
            int from = Integer.parseInt(range.group(1)), to = range.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(range.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
        } else {
            send(ex, 200, type, b);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        for (int i = 0; i < b.length; i += 8192) { // videos stream at a bounded rate, as from a real server
            ex.getResponseBody().write(b, i, Math.min(8192, b.length - i));
            if (type.startsWith("video")) try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    private static void parse(String raw, Map<String, String> p) {
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    // percent-decoding as UTF-8 that also keeps raw (unencoded) UTF-8 bytes
    private static String decode(String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            boolean hex = b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0;
            out.write(hex ? Character.digit(b[++i], 16) * 16 + Character.digit(b[++i], 16) : b[i] == '+' ? ' ' : b[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // first: number of the first page (1 or 0), or -1 for no paging
    private static JsonObject list(String key, List<JsonObject> items, Map<String, String> p, int first) {
        int size = first < 0 ? items.size() : Integer.parseInt(p.getOrDefault("PageCount", "10"));
        int from = first < 0 ? 0 : (Integer.parseInt(p.getOrDefault("Page", String.valueOf(first))) - first) * size;
        return o("totalCount", items.size(), key, arr(items.subList(Math.min(items.size(), Math.max(0, from)), Math.min(items.size(), Math.max(0, from + size)))));
    }

    private static boolean under(String channel, String target) {
        for (JsonObject c = find("channels", "Channel_id", channel); c != null; c = find("channels", "Channel_id", s(c, "Parent_ID")))
            if (s(c, "Channel_id").equals(target)) return true;
        return false;
    }

    private static JsonObject article(JsonObject a) {
        return with(a, "articleContent", "http://portal.example/article/" + s(a, "Articleid") + ".html", "Articleimg", IMG + "article/" + s(a, "Articleid") + ".png");
    }

    private static JsonObject post(JsonObject c) {
        JsonObject u = user(s(c, "UserId"));
        return o("Id", s(c, "Id"), "content1", c.get("content1"), "createDate", c.get("createDate"), "user_name", u == null ? c.get("UserId") : u.get("Username"),
                "UserId", c.get("UserId"), "ParentId", s(c, "ParentId"));
    }

    private static JsonObject course(JsonObject c, String user) {
        String n = s(c, "Course_Number");
        JsonObject r = rec(user, n), o = with(c, "Nodes", null, "CourseNumber", n, "CourseName", c.get("Course_Name"),
                "Course_img", IMG + "course/" + n + ".png", "DOWNLOAD_URL", "/video/" + n + ".mp4", "currentProgress", pct(progress(c, r)),
                "ONLINE_URL", s(c, "CourseType").equals("bytime") ? "http://courses.example/h5/" + n + ".html" : "/video/" + n + ".mp4");
        return r == null ? o : put(o, "BeginTime", r.get("Begin"), "EndTime", r.get("End"), "LastNodeID", r.get("LastNodeID"), "LastLocation", r.get("LastLocation"));
    }

    // a chapter course's nodes with this user's saved state (r may be null)
    private static List<JsonObject> nodes(JsonObject c, JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("Nodes")) {
            String id = s(c, "Course_Number") + "-" + (out.size() + 1);
            JsonObject n = o("NodeID", id, "Nodename", e.getAsJsonArray().get(0), "Status", "none", "Date", "", "Time", "", "Length", e.getAsJsonArray().get(1).getAsString(),
                    "Mp4", "/video/" + s(c, "Course_Number") + "/" + id + ".mp4"), saved = sub(sub(r, "Nodes"), id);
            for (String k : saved == null ? new ArrayList<String>() : saved.keySet()) n.add(k, saved.get(k));
            out.add(n);
        }
        return out;
    }

    private static double progress(JsonObject c, JsonObject r) {
        if (r == null) return 0;
        if (c.has("Nodes")) return 100.0 * nodes(c, r).stream().filter(n -> s(n, "Status").equals("C")).count() / c.getAsJsonArray("Nodes").size();
        if (!s(c, "CourseType").equals("nstdc")) return 0;
        return Math.min(100, 100.0 * r.getAsJsonArray("Minutes").size() / Integer.parseInt(s(c, "Duration").replaceAll("\\D.*", "")));
    }

    // {total, required} credit hours of the user's finished courses
    private static double[] credits(String user) {
        double[] cr = new double[2];
        JsonObject mine = sub(db.getAsJsonObject("study"), user);
        for (String k : mine == null ? new ArrayList<String>() : mine.keySet()) {
            JsonObject c = find("courses", "Course_Number", k);
            if (progress(c, mine.getAsJsonObject(k)) < 100) continue;
            cr[0] += Double.parseDouble(s(c, "Credit_hour"));
            if (c.get("Course_Type").getAsInt() == 1) cr[1] += Double.parseDouble(s(c, "Credit_hour"));
        }
        return cr;
    }

    // the user's study record of a course, made on first use; null for an unknown user or course
    private static JsonObject record(String user, String number) {
        if (user(user) == null || find("courses", "Course_Number", number) == null) return null;
        JsonObject study = db.getAsJsonObject("study");
        if (!study.has(user)) study.add(user, new JsonObject());
        if (!study.getAsJsonObject(user).has(number)) study.getAsJsonObject(user).add(number, o("Begin", now("yyyyMMddHHmmss")));
        JsonObject r = study.getAsJsonObject(user).getAsJsonObject(number);
        if (!r.has("Minutes")) r.add("Minutes", new JsonArray());
        if (!r.has("Nodes")) r.add("Nodes", new JsonObject());
        return put(r, "End", now("yyyyMMddHHmmss"));
    }

    private static JsonArray attempts(String user, String exam) {
        JsonObject all = db.getAsJsonObject("attempts");
        if (!all.has(user)) all.add(user, new JsonObject());
        if (!all.getAsJsonObject(user).has(exam)) all.getAsJsonObject(user).add(exam, new JsonArray());
        return all.getAsJsonObject(user).getAsJsonArray(exam);
    }

    private static List<JsonObject> each(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonObject o : each(key)) if (s(o, field).equals(value)) return o;
        return null;
    }

    private static JsonObject user(String id) {
        return sub(db.getAsJsonObject("users"), id);
    }

    private static JsonObject rec(String user, String number) {
        return sub(sub(db.getAsJsonObject("study"), user), number);
    }

    private static JsonObject sub(JsonObject o, String key) {
        return o == null || key == null ? null : o.getAsJsonObject(key);
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    private static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject with(JsonObject base, Object... kv) {
        return put(base.deepCopy(), kv);
    }

    // sets key/value pairs; a null value removes the key
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) o.remove((String) kv[i]);
            else o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String sorted(String s) {
        char[] c = s.toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static String pct(double v) {
        return String.format("%.2f", v);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
