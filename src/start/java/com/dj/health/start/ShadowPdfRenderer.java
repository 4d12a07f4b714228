/*
 * Reads a PDF on the JVM host in place of the framework's native renderer, treating the file as
 * text. The constructor loads the whole descriptor, follows the first page tree's Kids references
 * and stores each page's MediaBox and raw content stream. openPage builds a real Page through
 * reflection and copies that page's box, content and the UCS2 flag into its ShadowPage. render
 * then paints white, maps page points onto the bitmap, and walks the content stream's tokens,
 * drawing the strings of Tj at the current text position.
 */
package com.dj.health.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's PDF renderer: the framework's PdfRenderer renders with native code (pdfium) that the
 * JVM host lacks, so this shadow reads the document itself. It handles plain PDFs (uncompressed
 * content streams): pages with their MediaBox, and their text (Tf, Tm, Td, Tj with literal or
 * hex strings, UCS-2 for the UCS2 CMaps) drawn scaled onto the bitmap.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Passed to the Page constructor in openPage, so each page is built for this renderer.
     */
    @RealObject private PdfRenderer real;
    private String doc;
    /**
     * Page order follows the order of references in the Kids array.
     */
    private final List<String[]> pages = new ArrayList<>(); // {media box, content stream}
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            byte[] b = new byte[8192];
            // Reading stops when read returns 0 or -1.
            for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
        }
        // ISO-8859-1 turns each byte into exactly one char, so binary bytes survive and string
        // offsets equal byte offsets.
        doc = new String(bo.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!doc.startsWith("%PDF-")) throw new IOException("not a PDF");
        // Only the first matching Pages dictionary is read, and every "N 0 R" reference in its
        // Kids array is taken as a page.
        Matcher kids = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Kids\\s*\\[([^\\]]*)\\]").matcher(doc);
        if (!kids.find()) throw new IOException("no page tree");
        Matcher ref = Pattern.compile("(\\d+)\\s+0\\s+R").matcher(kids.group(1));
        while (ref.find()) {
            String page = object(ref.group(1));
            Matcher box = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(page);
            Matcher contents = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R").matcher(page);
            String stream = "";
            if (contents.find()) {
                String c = object(contents.group(1));
                int s = c.indexOf("stream"), e = c.lastIndexOf("endstream");
                // s + 6 skips the word "stream"; the end-of-line after it stays in the content and
                // is skipped by the tokenizer.
                if (s >= 0 && e > s) stream = c.substring(s + 6, e);
            }
            // A page without a MediaBox gets the default box "0 0 612 792".
            pages.add(new String[]{box.find() ? box.group(1).trim() : "0 0 612 792", stream});
        }
    }

    private String object(String num) throws IOException {
        // The lookbehind stops object 2 from matching inside "12 0 obj"; only generation 0 is
        // matched.
        Matcher m = Pattern.compile("(?<!\\d)" + num + "\\s+0\\s+obj").matcher(doc);
        if (!m.find()) throw new IOException("no object " + num);
        int end = doc.indexOf("endobj", m.end());
        // Without a following endobj, the object runs to the end of the document.
        return doc.substring(m.end(), end < 0 ? doc.length() : end);
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (closed || index < 0 || index >= pages.size()) throw new IllegalStateException("no page " + index);
        PdfRenderer.Page p = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ShadowPage sp = Shadow.extract(p);
        // For example "0 0 595 842" gives x0 0, y0 0, w 595, h 842.
        String[] box = pages.get(index)[0].split("\\s+");
        sp.x0 = Float.parseFloat(box[0]);
        sp.y0 = Float.parseFloat(box[1]);
        sp.w = Float.parseFloat(box[2]) - sp.x0;
        sp.h = Float.parseFloat(box[3]) - sp.y0;
        sp.content = pages.get(index)[1];
        // The check covers the whole document, so one UCS2 CMap anywhere makes hex strings on
        // every page decode as UTF-16BE.
        sp.ucs2 = doc.contains("UCS2");
        return p;
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        float x0, y0, w, h;
        String content;
        boolean ucs2;
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer parent, int index) {
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return Math.round(w);
        }

        @Implementation
        protected int getHeight() {
            return Math.round(h);
        }

        /** Fills the bitmap (or the clip) with the page: white, then its text; the transform, if any, maps page points to pixels. */
        @Implementation
        protected void render(Bitmap dest, Rect destClip, Matrix transform, int renderMode) {
            Canvas c = new Canvas(dest);
            if (destClip != null) c.clipRect(destClip);
            c.drawColor(Color.WHITE);
            // The copy keeps the caller's matrix unchanged.
            Matrix m = transform != null ? new Matrix(transform) : new Matrix();
            if (transform == null) {
                Rect r = destClip != null ? destClip : new Rect(0, 0, dest.getWidth(), dest.getHeight());
                // With no transform the page fills the target: a 306x396 bitmap and a 612x792 page
                // give a scale of 0.5 on both axes.
                m.setScale(r.width() / w, r.height() / h);
                m.postTranslate(r.left, r.top);
            }
            c.concat(m);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            List<Object> args = new ArrayList<>();
            // lx, ly hold the start of the current text line; x, y hold the current drawing point.
            float size = 12, x = 0, y = 0, lx = 0, ly = 0;
            // The alternatives are a hex string (group 1), a literal string (group 2), a name, a
            // number, and an operator word.
            Matcher t = Pattern.compile("<([0-9A-Fa-f\\s]*)>|\\(((?:\\\\.|[^\\\\)])*)\\)|/[^\\s/<>\\[\\]()]+|[-+]?\\d*\\.?\\d+|[A-Za-z'\"*]+").matcher(content);
            while (t.find()) {
                String tok = t.group();
                if (t.group(1) != null) args.add(hex(t.group(1).replaceAll("\\s", "")));
                else if (t.group(2) != null) args.add(unescape(t.group(2)));
                else if (tok.startsWith("/")) args.add(tok);
                else if (tok.matches("[-+]?\\d*\\.?\\d+")) args.add(Float.parseFloat(tok));
                else {
                    // Operands pile up in args until an operator word arrives. args is cleared
                    // after every operator, so each operator sees only its own operands.
                    int n = args.size();
                    if (tok.equals("Tf") && n > 0) size = (Float) args.get(n - 1);
                    else if (tok.equals("Tm") && n > 5) { lx = x = (Float) args.get(n - 2); ly = y = (Float) args.get(n - 1); }
                    else if (tok.equals("Td") && n > 1) { lx = x = lx + (Float) args.get(n - 2); ly = y = ly + (Float) args.get(n - 1); }
                    else if (tok.equals("BT")) { lx = x = ly = y = 0; }
                    else if (tok.equals("Tj") && n > 0 && args.get(n - 1) instanceof String) {
                        String s = (String) args.get(n - 1);
                        paint.setTextSize(size);
                        // PDF y grows upward from the bottom and canvas y grows downward: with h
                        // 792, y0 0 and y 700, the text is drawn at 92.
                        c.drawText(s, x - x0, h - (y - y0), paint);
                        // Advancing by the measured width lets the next Tj continue on the same
                        // line.
                        x += paint.measureText(s);
                    }
                    args.clear();
                }
            }
        }

        private String hex(String h) {
            // With an odd digit count the last digit is dropped, because length / 2 truncates.
            byte[] b = new byte[h.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            return new String(b, ucs2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
        }

        private static String unescape(String s) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                // A backslash that ends the string is kept as it is.
                if (ch != '\\' || i + 1 >= s.length()) { b.append(ch); continue; }
                char e = s.charAt(++i);
                int k = "nrtbf".indexOf(e);
                // For example \n becomes a newline and \t a tab.
                if (k >= 0) b.append("\n\r\t\b\f".charAt(k));
                else if (e >= '0' && e <= '7') {
                    int v = 0, j = i;
                    while (j < s.length() && j < i + 3 && s.charAt(j) >= '0' && s.charAt(j) <= '7') v = v * 8 + (s.charAt(j++) - '0');
                    b.append((char) (v & 0xFF));
                    // Setting i to j - 1 lets the loop's increment land on the first char after
                    // the digits.
                    i = j - 1;
                } else if (e != '\n' && e != '\r') b.append(e);
            }
            return b.toString();
        }

        @Implementation
        protected void close() {
        }
    }
}
