// Stand-in for the agency backend server, for tests and the README's start: content helpers
// (multipart bodies, generated PDF and JPEG files, form XML values, dates).
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Content {

    /** One part of a multipart/form-data body; filename is null for a plain field. */
    record Part(String name, String filename, String contentType, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Content() {
    }

    static List<Part> multipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            throw new IllegalArgumentException("multipart body without boundary");
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 2 > body.length || (body[headerStart] == '-' && body[headerStart + 1] == '-')) {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(new Part(header(headers, "name"), header(headers, "filename"),
                    headerLine(headers, "content-type"), bytes));
            start = next;
        }
        return parts;
    }

    private static String header(String headers, String attribute) {
        Matcher m = Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String headerLine(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A PDF of the given number of pages, each with a title, text lines (long lines wrapped) and its number, Helvetica. */
    static byte[] pdf(String title, List<String> lines, int pages) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 740 Td (" + pdfText(title) + ") Tj /F1 11 Tf 0 -28 Td");
        int count = 0;
        for (String line : lines) {
            for (String piece : wrap(line, 90)) {
                if (count++ < 44) {
                    text.append(" (").append(pdfText(piece)).append(") Tj 0 -15 Td");
                }
            }
        }
        text.append(" ET");
        List<String> objects = new ArrayList<>(List.of("<</Type/Catalog/Pages 2 0 R>>", "", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"));
        StringBuilder kids = new StringBuilder();
        for (int page = 1; page <= pages; page++) {
            String content = text + " BT /F1 9 Tf 280 30 Td (Page " + page + " of " + pages + ") Tj ET";
            kids.append(objects.size() + 1).append(" 0 R ");
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 3 0 R>>>>/Contents " + (objects.size() + 2) + " 0 R>>");
            objects.add("<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream");
        }
        objects.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + pages + ">>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else {
                b.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return b.toString();
    }

    private static List<String> wrap(String line, int width) {
        List<String> out = new ArrayList<>();
        String rest = line;
        while (rest.length() > width) {
            int cut = rest.lastIndexOf(' ', width);
            cut = cut > 0 ? cut : width;
            out.add(rest.substring(0, cut));
            rest = rest.substring(cut).trim();
        }
        out.add(rest);
        return out;
    }

    /** A small map-style JPEG with a marker and the caption (an address) drawn on it. */
    static byte[] jpeg(String caption) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8EEF2));
        g.fillRect(0, 0, 320, 160);
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(6));
        g.drawLine(0, 70, 320, 90);
        g.drawLine(140, 0, 170, 160);
        g.setColor(new Color(0xD32F2F));
        g.fillOval(150, 62, 16, 16);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        g.drawString(caption.length() > 52 ? caption.substring(0, 52) : caption, 8, 150);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static final Pattern LEAF = Pattern.compile("<([A-Za-z_][\\w.-]*)(?:\\s[^<>]*)?>([^<]*)</\\1>");

    /** Leaf element values of a form instance (XForm data), by element name. */
    static Map<String, String> xmlValues(String xml) {
        Map<String, String> values = new LinkedHashMap<>();
        if (xml != null) {
            Matcher m = LEAF.matcher(xml);
            while (m.find()) {
                values.put(m.group(1), unescape(m.group(2).trim()));
            }
        }
        return values;
    }

    /** Sets the named leaf elements (empty or filled) of an instance to the given values. */
    static String xmlFill(String xml, Map<String, String> values) {
        String out = xml;
        for (Map.Entry<String, String> e : values.entrySet()) {
            String name = Pattern.quote(e.getKey());
            String filled = Matcher.quoteReplacement("<" + e.getKey() + ">" + escape(e.getValue()) + "</" + e.getKey() + ">");
            out = out.replaceAll("<" + name + "\\s*/>", filled).replaceAll("<" + name + ">[^<]*</" + name + ">", filled);
        }
        return out;
    }

    /** The primary instance document of an XForm: the content of its first instance element. */
    static String instanceOf(String xform) {
        Matcher m = Pattern.compile("<instance>\\s*(.*?)\\s*</instance>", Pattern.DOTALL).matcher(xform);
        return m.find() ? m.group(1) : null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return Pattern.compile("&(#x?)?(\\w+);").matcher(s).replaceAll(m -> Matcher.quoteReplacement(m.group(1) != null
                ? Character.toString(Integer.parseInt(m.group(2), m.group(1).length() == 2 ? 16 : 10))
                : Map.of("lt", "<", "gt", ">", "quot", "\"", "apos", "'", "amp", "&").getOrDefault(m.group(2), m.group())));
    }

    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    private static final Pattern TOKEN = Pattern.compile("\\$\\{(date|dateTime):([+-]?\\d+)(?:T(\\d\\d:\\d\\d))?}");

    /**
     * Replaces date tokens of the data file with dates relative to today: ${date:+7} gives
     * "yyyy-MM-dd", ${dateTime:-3T14:30} gives "yyyy-MM-ddT14:30:00Z" (09:00 when no time).
     */
    static String resolveDates(String text) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(m.group(2)));
            String value = "date".equals(m.group(1)) ? day.toString()
                    : day + "T" + (m.group(3) == null ? "09:00" : m.group(3)) + ":00Z";
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString();
    }
}
