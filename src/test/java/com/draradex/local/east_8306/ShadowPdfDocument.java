/*
 * Replaces PdfDocument's native calls under Robolectric so a real PDF file can be written.
 * startPage lets the framework build the page, then gives its canvas a bitmap of the page's size.
 * finishPage turns the canvas's text history into one PDF text line per drawn string and stores it
 * in pageContents before the framework's finishPage runs. nativeWriteTo then lays out catalog,
 * page tree, page and content objects and one font, adds a cross-reference table of byte offsets,
 * and copies the bytes to the output stream.
 */
package com.draradex.local.east_8306;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android's native PDF writer (Skia's PDF back end), which Robolectric's legacy
 * graphics lack: each finished page keeps the text drawn on its canvas, and writeTo writes a plain
 * PDF with that text, one line per drawn string in the order drawn.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * The PdfDocument this shadow is attached to, through which the framework's startPage,
     * finishPage and getPages are reached.
     */
    @RealObject
    private PdfDocument realDocument;

    /**
     * One content stream per finished page, kept in finishing order and paired by index with
     * realDocument.getPages() in nativeWriteTo.
     */
    private final List<String> pageContents = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // No method here reads the document or page handle, so a constant serves for both.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    /**
     * The page's canvas clips to the page, as a bitmap of the page's size would.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // @Direct runs PdfDocument's own startPage rather than this shadow method, which would
        // otherwise call itself.
        PdfDocument.Page page = reflector(PdfDocumentReflector.class, realDocument).startPage(info);
        ReflectionHelpers.callInstanceMethod(Shadow.extract(page.getCanvas()), "setBitmap", ReflectionHelpers.ClassParameter.from(
                Bitmap.class, Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888)));
        return page;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        ShadowLegacyCanvas canvas = Shadow.extract(page.getCanvas());
        int height = page.getInfo().getPageHeight();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
            // Each string sits at x 12 and 14 points below the one before: on a page 842 high the
            // first is at 828, the second at 814. Backslashes are escaped before parentheses,
            // since the other order would double the backslashes just added.
            content.append(String.format(Locale.ROOT, "BT /F1 12 Tf 12 %d Td (%s) Tj ET\n", height - 14 * (i + 1),
                    text.text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")));
        }
        // Stored before the framework's finishPage, so the i-th stored content belongs to the i-th
        // finished page.
        pageContents.add(content.toString());
        reflector(PdfDocumentReflector.class, realDocument).finishPage(page);
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    /**
     * Catalog, page tree, then per page its page object and content stream, one font, the
     * cross-reference table and the trailer.
     */
    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<PdfDocument.PageInfo> pages = realDocument.getPages();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Objects are numbered from 1: catalog 1, page tree 2, page i at 3 + 2i with its content
        // at 4 + 2i, and the font last; with two pages that gives pages 3 and 5, contents 4 and 6,
        // font 7.
        int font = 3 + 2 * pages.size();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int i = 0; i < pages.size(); i++) {
            PdfDocument.PageInfo info = pages.get(i);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " " + info.getPageHeight()
                    + "] /Contents " + (4 + 2 * i) + " 0 R /Resources << /Font << /F1 " + font + " 0 R >> >> >>");
            String content = pageContents.get(i);
            // /Length counts ISO-8859-1 bytes, the charset every part of the file is written in.
            objects.add("<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        // Entry 0 heads the free list, so the count here and /Size are one more than the number of
        // objects.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each entry holds the object's byte offset, read before the object is written and
            // padded to ten digits, so every entry is 20 bytes long.
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        // startxref points at the byte where the xref section begins.
        int start = pdf.size();
        pdf.write((xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        pdf.writeTo(out);
    }

    /**
     * Reaches PdfDocument's framework methods past the shadow for startPage and finishPage.
     */
    @ForType(PdfDocument.class)
    interface PdfDocumentReflector {

        @Direct
        PdfDocument.Page startPage(PdfDocument.PageInfo info);

        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
