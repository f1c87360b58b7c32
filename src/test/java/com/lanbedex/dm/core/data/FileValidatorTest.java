/*
 * Checks that validateInternalFilePath returns a File only for paths inside the app's files
 * directory. A path inside it comes back as an equal File. A path that climbs out through "..", an
 * absolute path elsewhere and a blank string each return null.
 */
package com.lanbedex.dm.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileValidatorTest {

    @Test
    public void acceptsFilesUnderTheAppsFilesAndRejectsEscapes() {
        Context context = RuntimeEnvironment.getApplication();
        File inside = new File(context.getFilesDir(), "uploads/a.pdf");
        // File equality compares paths, so the returned File must keep the same path as inside.
        assertEquals(inside, FileValidator.INSTANCE.validateInternalFilePath(inside.getPath(), context));
        assertNull(FileValidator.INSTANCE.validateInternalFilePath(
                context.getFilesDir() + "/../../etc/passwd", context));
        assertNull(FileValidator.INSTANCE.validateInternalFilePath("/tmp/a.pdf", context));
        assertNull(FileValidator.INSTANCE.validateInternalFilePath("  ", context));
    }
}
