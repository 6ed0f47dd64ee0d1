/*
 * Fetches text, JSON and files over HTTP, resolving relative paths against a base URL. url is the
 * one place where paths become URLs. getText, getJson and download all stream through fetch, which
 * opens the connection, rejects any status but 200 and copies the body into the given stream.
 * imageUrl only rewrites a path and opens nothing.
 */
package data;

import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.sports.racing.car.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import text.StringUtils;

/**
 * The app's content API client. Paths are read against the base URL of the string resource
 * content_base_url, unless setBaseUrl gave another; an absolute URL is read as it is. The calls
 * block: callers run them off the main thread.
 */
public final class ContentApi {
    private static String baseUrl;

    private ContentApi() {
    }

    /** Points the client at another server (tests); null goes back to the resource. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return App.getContext().getString(R.string.content_base_url);
    }

    public static URL url(String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new URL(path);
        }
        // The leading slash is dropped so that the path extends the base's path instead of
        // replacing it: with a base path of /api/ and path /img/a.png the result path is
        // /api/img/a.png, not /img/a.png. The base must end in a slash, or its last segment is
        // replaced.
        return new URL(new URL(getBaseUrl()), path.startsWith("/") ? path.substring(1) : path);
    }

    /** An image path of the content as a full URL; a blank one, or one that is no URL, stays as it is. */
    public static String imageUrl(String path) {
        try {
            return StringUtils.isBlank(path) ? path : url(path).toString();
        } catch (IOException e) {
            return path;
        }
    }

    public static String getText(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fetch(path, out);
        // The whole body is held in memory and decoded as UTF-8.
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public static JSONObject getJson(String path) throws IOException, JSONException {
        return new JSONObject(getText(path));
    }

    /** Downloads path into file; a failed download leaves no file. */
    public static File download(String path, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream before the catch runs, so the partly written
            // file is already closed when it is deleted.
            fetch(path, out);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private static void fetch(String path, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url(path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // Any status but 200, including other 2xx codes, fails with the code and path in the
            // message.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
