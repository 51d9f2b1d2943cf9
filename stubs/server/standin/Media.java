// Stand-in for the app's unavailable backend: the image and video files it serves under /Uploads/.
// Seeded files are plain placeholders made at runtime (a solid-colour PNG per image, the colour
// derived from the path so different things look different; a tiny stub file for each video);
// uploads are kept in memory and served back the same way. No binary file is committed.
package standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Media {
    static final String DEFAULT_AVATAR = "/Uploads/avatar/default.png";

    record File(byte[] bytes, String type) {}

    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    /** Registers a generated placeholder for path (a PNG, or a video stub for .mp4); "" is ignored. */
    void placeholder(String path) {
        if (path == null || path.isEmpty() || files.containsKey(path)) return;
        files.put(path, path.endsWith(".mp4") ? new File(videoStub(), "video/mp4") : new File(png(path), "image/png"));
    }

    /** Stores an uploaded file and returns its relative path under /Uploads/. */
    String upload(byte[] bytes, String extension, String type) {
        String path = "/Uploads/u/" + uploads.incrementAndGet() + "-" + Long.toString(System.nanoTime(), 36) + "." + extension;
        files.put(path, new File(bytes, type));
        return path;
    }

    File get(String path) { return files.get(path); }

    private static byte[] png(String path) {
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 file-type box followed by an empty media-data box: enough to be told a video, not playable. */
    private static byte[] videoStub() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0, 0, 0, 0x18});
        out.writeBytes("ftypisom".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[] {0, 0, 2, 0});
        out.writeBytes("isommp41".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[] {0, 0, 0, 8});
        out.writeBytes("mdat".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }
}
