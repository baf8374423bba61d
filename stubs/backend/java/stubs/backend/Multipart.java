/*
 * Part of the replacement (stand-in) of the app's backend, used for runs and tests.
 * A small multipart/form-data parser: splits a request body on its boundary and keeps every
 * part's name, file name, content type and raw bytes (binary content is kept byte for byte).
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Multipart {

    /** One part of the form. */
    public static final class Part {
        public final String name;
        public final String filename;     // null for plain fields
        public final String contentType;  // null when the part sent none
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");

    private Multipart() {
    }

    /** The boundary named in a Content-Type header, or null if it is not multipart/form-data. */
    public static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return null;
        }
        return params(contentType).get("boundary");
    }

    /** Parts by name (the last one wins if a name repeats). Malformed input gives what could be read. */
    public static Map<String, Part> parse(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = {'\r', '\n', '\r', '\n'};

        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break; // closing delimiter
            }
            int headersStart = indexOf(body, new byte[]{'\r', '\n'}, pos);
            if (headersStart < 0) {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, headerEnd, headersStart - 2);
            if (headersEnd < 0) {
                break;
            }
            int contentStart = headersEnd + 4;
            int next = indexOf(body, crlfDelimiter, contentStart);
            if (next < 0) {
                break;
            }
            String headers = headersEnd > headersStart
                    ? new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8) : "";
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Map<String, String> p = params(value);
                    name = p.get("name");
                    filename = p.get("filename");
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, filename, type, Arrays.copyOfRange(body, contentStart, next)));
            }
            pos = next + 2; // points at the "--boundary" that follows the CRLF
        }
        return parts;
    }

    private static Map<String, String> params(String header) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            out.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return out;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
