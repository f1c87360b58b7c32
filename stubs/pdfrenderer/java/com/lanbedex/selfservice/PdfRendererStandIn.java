package com.lanbedex.selfservice;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer), whose native part does not run
 * under Robolectric on the JVM. It reads the document from the descriptor and counts its page objects; it
 * renders nothing. Installed for every run by src/test/resources/robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String document = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        pageCount = (int) PAGE.matcher(document).results().count();
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    /**
     * Does nothing here, while the platform's close also closes the file descriptor given to the
     * constructor.
     */
    @Implementation
    protected void close() {
    }
}
