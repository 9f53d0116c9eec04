// Stand-in for the app's JSP server (port 8080) and PHP picture upload server (port 8800), reached through the JVM's http.proxyHost/http.proxyPort.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {

    static class Song {
        String musicID, songName, songComposer, cover, songUrl, whenLong, category, iSFL;
    }

    static class Account {
        String uid, password, name, autograph = "", route = "";
        final Set<String> collected = new LinkedHashSet<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File mediaDir;
    private final String base;
    private final Map<String, Song> songs = new LinkedHashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextUid = 1001;

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        File dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        mediaDir = new File(dir, "media");
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        List<Song> list;
        try (Reader r = Files.newBufferedReader(new File(dir, "catalogue.json").toPath(), StandardCharsets.UTF_8)) {
            list = gson.fromJson(r, new TypeToken<List<Song>>() {
            }.getType());
        }
        for (Song s : list) {
            s.cover = base + s.cover;
            s.songUrl = base + s.songUrl;
            songs.put(s.musicID, s);
        }
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer(server);
        server.createContext("/", backend);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("BackendServer on 127.0.0.1:" + backend.port());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        Account a = byUid.get(p.get("userID"));
        String answer;
        switch (page) {
            case "ResMusicListAll.jsp":
                answer = gson.toJson(songs.values());
                break;
            case "ResMusicList.jsp": {
                List<Song> l = new ArrayList<>();
                for (Song s : songs.values()) {
                    if (s.category.equals(p.get("category"))) l.add(s);
                }
                answer = gson.toJson(l);
                break;
            }
            case "findMusic.jsp": {
                String q = p.getOrDefault("string", "");
                List<Song> l = new ArrayList<>();
                for (Song s : songs.values()) {
                    if (s.songName.contains(q) || s.songComposer.contains(q)) l.add(s);
                }
                answer = l.isEmpty() ? "" : gson.toJson(l);
                break;
            }
            case "login.jsp": {
                Account u = byPhone.get(p.get("userid"));
                answer = u != null && u.password.equals(p.get("password"))
                        ? "{\"status\":\"ok\",\"UID\":\"" + u.uid + "\"}" : "{\"status\":\"error\"}";
                break;
            }
            case "userinfo.jsp":
                if (byPhone.containsKey(p.get("userid"))) {
                    answer = "1";
                } else {
                    Account u = new Account();
                    u.uid = String.valueOf(nextUid++);
                    u.password = p.get("password");
                    u.name = p.get("name");
                    byPhone.put(p.get("userid"), u);
                    byUid.put(u.uid, u);
                    answer = "0";
                }
                break;
            case "user_info.jsp":
                if (a == null) {
                    answer = "";
                } else {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("name", a.name);
                    m.put("autograph", a.autograph);
                    m.put("route", a.route);
                    answer = gson.toJson(m);
                }
                break;
            case "updateuserinfo.jsp":
                if (a != null) {
                    a.name = p.get("name");
                    a.autograph = p.get("autograph");
                }
                answer = a != null ? "0" : "1";
                break;
            case "uploadImage.jsp":
                if (a != null) a.route = p.get("route");
                answer = a != null ? "0" : "1";
                break;
            case "UploadImagedy.php":
                if (file == null) {
                    answer = "";
                } else {
                    String fn = p.get("UpLoadFile");
                    String name = "up" + (pictures.size() + 1) + (fn.matches(".*\\.[A-Za-z0-9]+") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
                    pictures.put(name, file);
                    answer = base + name;
                }
                break;
            case "collectMusic.jsp": {
                String id = p.get("musicID");
                if (a == null || !songs.containsKey(id)) {
                    answer = "-1";
                } else if (a.collected.remove(id)) {
                    answer = "0";
                } else {
                    a.collected.add(id);
                    answer = "1";
                }
                break;
            }
            case "collectMusicList.jsp": {
                List<Song> l = new ArrayList<>();
                if (a != null) {
                    for (String id : a.collected) l.add(songs.get(id));
                }
                answer = gson.toJson(l);
                break;
            }
            default: {
                byte[] data = pictures.get(page);
                File f = new File(mediaDir, page);
                if (data == null && f.isFile()) data = Files.readAllBytes(f.toPath());
                if (data == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", page.endsWith(".mp3") ? "audio/mpeg" : page.endsWith(".png") ? "image/png" : "image/jpeg");
                send(ex, data);
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(ex, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] data) throws IOException {
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    // Text parts go into p; the file part's file name goes into p under its field name and its bytes are returned.
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        byte[] file = null;
        int i = s.indexOf(delim);
        while (i >= 0 && !s.startsWith("--", i + delim.length())) {
            int headEnd = s.indexOf("\r\n\r\n", i);
            int next = s.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(i, headEnd);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            if (fileName != null) {
                p.put(name, fileName);
                file = content;
            } else {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
