// Stand-in for the app's media uploads: the app's server hands out a Qiniu upload token (POST
// resources/qiniu_upload_token) and records an uploaded file as a resource (POST resources/qiniu_upload); Qiniu
// itself (its region query at uc.qbox.me and its form upload at upload.qiniup.com and the other upload hosts)
// takes the file. The token is signed as Qiniu's are (access key, HMAC-SHA1 of the encoded put policy, the policy
// with its scope "bucket:key" and deadline); the form upload checks it, stores the file under its key and answers
// the key and the file's Qiniu hash (etag). Stored files are served back from cdn.example/<key>.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hands out signed upload tokens and records uploaded files as resources for the app's two upload
 * calls, and answers requests to Qiniu hosts: a region query naming the upload hosts, and a
 * multipart form upload that checks the token's signature, deadline and scope before keeping the
 * bytes in memory by key. A token is the access key, the URL-safe Base64 HMAC-SHA1 of the encoded
 * policy and the encoded policy, so answerQiniu can recheck what uploadToken made. recordUpload
 * then accepts a key only once its file is stored and its etag matches the sent hash, and
 * storedFile reads the bytes back.
 */
public final class UploadCalls {

    static final String BUCKET = "neo-media";
    static final String CDN = "https://cdn.example/";
    private static final String ACCESS_KEY = "standin-access-key";
    private static final byte[] SECRET_KEY = "standin-secret-key".getBytes(StandardCharsets.UTF_8);
    private static final int BLOCK = 4 * 1024 * 1024;
    /** Qiniu's region query host and the upload hosts that the region answer and FixedZone.zone0 name. */
    private static final String UC_HOST = "uc.qbox.me";
    private static final Set<String> UPLOAD_HOSTS = new HashSet<>(Arrays.asList("upload.qiniup.com",
            "upload-jjh.qiniup.com", "upload-xs.qiniup.com", "up.qiniup.com", "up-jjh.qiniup.com", "up-xs.qiniup.com",
            "upload.qbox.me", "up.qbox.me"));

    /** The stored files by key (the bucket's contents). */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private UploadCalls() {
    }

    public static void register(Router r) {
        r.post("resources/qiniu_upload_token", UploadCalls::uploadToken);
        r.post("resources/qiniu_upload", UploadCalls::recordUpload);
    }

    // ---- the app's server ----

    /**
     * A token for one upload by the signed-in user: the key is new, under the user's folder, with the extension
     * of the local file named by "link"; the token allows that key for an hour.
     */
    static Answer uploadToken(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String link = call.param("link");
        String extension = "";
        if (link != null && link.lastIndexOf('.') > link.lastIndexOf('/')) {
            extension = link.substring(link.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        }
        String key = "media/" + call.viewerId() + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET + ":" + key);
        policy.addProperty("deadline", Instant.now().getEpochSecond() + 3600);
        String encodedPolicy = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("token", ACCESS_KEY + ":" + base64(hmacSha1(encodedPolicy)) + ":" + encodedPolicy);
        return Answer.ok(result);
    }

    /**
     * Records a file uploaded to Qiniu as a resource of the caller: the key must name a stored file of the
     * caller's folder whose hash is the one sent. Answers the resource's id and address.
     */
    static Answer recordUpload(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String key = call.param("file");
        if (key == null || !key.startsWith("media/" + call.viewerId() + "/") || !FILES.containsKey(key)) {
            return Answer.error(422, "文件不存在");
        }
        if (!etag(FILES.get(key)).equals(call.param("hash"))) {
            return Answer.error(422, "文件校验失败");
        }
        String category = "video".equals(call.param("fileCategory")) ? "video" : "image";
        JsonObject resource = new JsonObject();
        resource.addProperty("user", call.viewerId());
        resource.addProperty("key", key);
        resource.addProperty("file", CDN + key);
        resource.addProperty("fileCategory", category);
        resource.addProperty("fileType", call.param("fileType"));
        resource.addProperty("hash", call.param("hash"));
        resource.addProperty("width", call.intParam("width", 0));
        resource.addProperty("height", call.intParam("height", 0));
        resource.addProperty("size", FILES.get(key).length);
        resource.addProperty("name", call.param("name"));
        if ("video".equals(category)) {
            resource.addProperty("source", CDN + key);
            resource.addProperty("thumbnail", CDN + key + "?vframe/jpg/offset/1");
            resource.addProperty("duration", call.intParam("duration", 0));
        }
        s.insert("resources", resource);
        JsonObject result = new JsonObject();
        result.addProperty("id", Store.str(resource, "id"));
        result.addProperty("file", Store.str(resource, "file"));
        return Answer.ok(result);
    }

    /**
     * The resource records of the caller among ids, in the order of ids; null when one is not the caller's.
     */
    static List<String> ownResources(Store s, String userId, List<String> ids) {
        for (String id : ids) {
            JsonObject resource = s.find("resources", id);
            if (resource == null || !userId.equals(Store.str(resource, "user"))) {
                return null;
            }
        }
        return ids;
    }

    // ---- Qiniu ----

    public static boolean isQiniuHost(String host) {
        return UC_HOST.equals(host) || UPLOAD_HOSTS.contains(host);
    }

    /**
     * The bytes of a stored file at this path of cdn.example ("/<key>"), or null; a video frame (query
     * "vframe/...") is not made here, so it is null too.
     */
    public static byte[] storedFile(String path, String query) {
        if (path == null || path.length() < 2 || (query != null && query.startsWith("vframe"))) {
            return null;
        }
        return FILES.get(path.substring(1));
    }

    /**
     * Answers a request to a Qiniu host: the region query (GET /v2/query?ak=..&bucket=..) names the upload hosts;
     * a form upload (POST / multipart: token, key, file) stores the file and answers {key, hash}.
     */
    public static void answerQiniu(HttpExchange exchange, String host) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (UC_HOST.equals(host) && "GET".equals(method) && path.equals("/v2/query")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (!query.contains("ak=" + ACCESS_KEY) || !query.contains("bucket=" + BUCKET)) {
                send(exchange, 612, error("no such bucket"));
                return;
            }
            // Only the up host groups and a ttl are answered, while Qiniu's region answer also
            // names other host groups, such as io, so a client asking for those finds them missing
            // here.
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                JsonObject hosts = new JsonObject();
                com.google.gson.JsonArray main = new com.google.gson.JsonArray();
                main.add(kind.startsWith("old") ? "upload.qbox.me" : "upload.qiniup.com");
                com.google.gson.JsonArray backup = new com.google.gson.JsonArray();
                backup.add(kind.startsWith("old") ? "up.qbox.me" : "up.qiniup.com");
                hosts.add("main", main);
                hosts.add("backup", backup);
                up.add(kind, hosts);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            send(exchange, 200, zone);
            return;
        }
        if (!UPLOAD_HOSTS.contains(host) || !"POST".equals(method) || !path.equals("/")) {
            send(exchange, 404, error("no such page"));
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = multipart(exchange.getRequestBody().readAllBytes(), contentType);
        if (parts == null || !parts.containsKey("token") || !parts.containsKey("file")) {
            send(exchange, 400, error("invalid multipart format"));
            return;
        }
        String token = new String(parts.get("token"), StandardCharsets.UTF_8);
        String[] pieces = token.split(":");
        if (pieces.length != 3 || !pieces[0].equals(ACCESS_KEY) || !pieces[1].equals(base64(hmacSha1(pieces[2])))) {
            send(exchange, 401, error("bad token"));
            return;
        }
        JsonObject policy = com.google.gson.JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(pieces[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < Instant.now().getEpochSecond()) {
            send(exchange, 401, error("expired token"));
            return;
        }
        String scope = policy.get("scope").getAsString();
        // Qiniu lets a scope of the bucket alone upload under any key, but here a scope without a
        // colon never equals bucket:key, so such a token is always refused with 403.
        String allowed = scope.substring(scope.indexOf(':') + 1);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : allowed;
        if (!scope.equals(BUCKET + ":" + key)) {
            send(exchange, 403, error("key doesn't match with scope"));
            return;
        }
        byte[] file = parts.get("file");
        FILES.put(key, file);
        // The answer is always key and hash, whereas Qiniu shapes it by the policy's returnBody.
        // Only deadline and scope are read from the policy here, so returnBody and other policy
        // fields such as fsizeLimit have no effect.
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("hash", etag(file));
        send(exchange, 200, result);
    }

    /**
     * Qiniu's etag of a file: the SHA-1 of a file of one 4 MB block at most, else the SHA-1 of its blocks'
     * SHA-1s, after a byte 0x16 (one block) or 0x96, in URL-safe Base64.
     */
    static String etag(byte[] data) {
        try {
            int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            byte[] digest;
            byte prefix;
            if (blocks == 1) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < blocks; i++) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, i * BLOCK, Math.min(BLOCK, data.length - i * BLOCK));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] tagged = new byte[digest.length + 1];
            tagged[0] = prefix;
            System.arraycopy(digest, 0, tagged, 1, digest.length);
            return base64(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The named parts of a multipart/form-data body, or null when it is not one.
     */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 <= body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2)); // less the CRLF before it
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
