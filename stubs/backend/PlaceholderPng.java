// Stand-in for the app's image hosts (images.example, cdn.example): every image path answers a placeholder PNG
// made here, sized from the Qiniu-style parameters the app appends ("imageView2/2/w/46/h/46", or w= and h=)
// and coloured from the path, so different images look different.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PlaceholderPng {

    private static final Pattern QINIU_W = Pattern.compile("(?:^|/)w/(\\d+)");
    private static final Pattern QINIU_H = Pattern.compile("(?:^|/)h/(\\d+)");
    private static final Pattern PARAM_W = Pattern.compile("(?:^|&)w(?:idth)?=(\\d+)");
    private static final Pattern PARAM_H = Pattern.compile("(?:^|&)h(?:eight)?=(\\d+)");

    private PlaceholderPng() {
    }

    /**
     * The PNG for an image path and its raw query: default 400x300, at most 2000 a side.
     */
    public static byte[] forRequest(String path, String query) {
        String q = query == null ? "" : query;
        // The image made here is exactly width by height, and the mode number after imageView2 is
        // ignored. Qiniu's mode 2 instead scales the real image to fit within w by h, keeping its
        // aspect ratio. When only one side is given, Qiniu derives the other from that ratio,
        // where this stub falls back to 400 or 300.
        int width = first(q, 400, QINIU_W, PARAM_W);
        int height = first(q, 300, QINIU_H, PARAM_H);
        return make(width, height, path == null ? "" : path);
    }

    private static int first(String query, int fallback, Pattern... patterns) {
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(query);
            if (matcher.find()) {
                int value = Integer.parseInt(matcher.group(1));
                return Math.max(1, Math.min(2000, value));
            }
        }
        return fallback;
    }

    /**
     * An RGB PNG: a fill coloured from the seed's hash, a darker frame, and a lighter diagonal band.
     */
    public static byte[] make(int width, int height, String seed) {
        int hash = seed.hashCode();
        int r = 80 + (hash & 0x7f);
        int g = 80 + ((hash >> 8) & 0x7f);
        int b = 80 + ((hash >> 16) & 0x7f);
        int frame = Math.max(1, Math.min(width, height) / 40);
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                boolean edge = x < frame || y < frame || x >= width - frame || y >= height - frame;
                boolean band = Math.abs(x * height - y * width) < frame * 2 * Math.max(width, height);
                int shade = edge ? -50 : band ? 60 : 0;
                raw[i++] = (byte) clamp(r + shade);
                raw[i++] = (byte) clamp(g + shade);
                raw[i++] = (byte) clamp(b + shade);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type: RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", deflate(raw));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.writeBytes(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
