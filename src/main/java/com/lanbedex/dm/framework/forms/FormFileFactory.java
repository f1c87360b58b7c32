package com.lanbedex.dm.framework.forms;

import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.sql.SQLException;

/** Static utilities for creating / managing form files. */
public class FormFileFactory {

    /**
     * Generate a File reference for a given FormInstance
     *
     * @param formInstance formInstance to generate file path
     * @param fileCacheUtil File cache used to write out the form data
     * @param formData Datastring of the form instance
     * @return File for the form data
     * @throws SQLException If an SQL exception occurs
     */
    public static File getInstanceFile(@NonNull final FormInstance formInstance, @NonNull BaseFileCacheUtil fileCacheUtil, final String formData) throws SQLException {
        // Empty or null form data saves a null payload instead of zero bytes.
        return fileCacheUtil.saveInternalFile(null, getInstanceFileName(formInstance), StringUtil.isNullOrEmpty(formData) ? null : formData.getBytes(), false);

    }

    public static String getInstanceFileName(@NonNull final FormInstance formInstance) throws SQLException {
        final String formDataDir = formInstance.getFormDataDir();
        // Name is <formType>_<version>_<internalID>.xml, e.g. "visit_3_42.xml" in the form data
        // directory.
        return new StringBuilder(formDataDir).append(File.separator).append(formInstance.getFormTypeVersion().getFormType().getName()).append("_")
                .append(formInstance.getFormTypeVersion().getFormTypeVersionNumber()).append("_").append(formInstance.getInternalID()).append(".xml")
                .toString();
    }

    public static File getFormsTmpDir(@NonNull final BaseFileCacheUtil fileCacheUtil) {
        return getFormsTmpDir(fileCacheUtil.getFormsPath());
    }

    public static File getFormsTmpDir(@NonNull final String formsPath) {
        // A dot folder under the forms path, e.g. "/forms/.tmp".
        return new File(formsPath + File.separator + ".tmp");
    }

    /**
     * @param formFile File to find the media folder
     * @return Find the directory for storing files for the FormType (i.e. 'form-name; string in 'form-name.xml')
     */
    public static File getFormMediaDir(@NonNull final File formFile) {
        // Takes the name up to the last dot: "intake.xml" gives "intake-media". A name with no dot
        // throws.
        final String mediaDirName = formFile.getName().substring(0, formFile.getName().lastIndexOf("."));
        return new File(formFile.getParent(), mediaDirName + "-media");
    }

    /**
     * @param formFile File to find the form defaults folder for
     * @return Find the directory for storing the defaults file of a provided FormFile (i.e. 'form-name; string in 'form-name.xml')
     */
    public static File getFormDefaultsDir(@NonNull final File formFile) {
        // Same rule as the media folder: "intake.xml" gives "intake-defaults"; a name with no dot
        // throws.
        final String mediaDirName = formFile.getName().substring(0, formFile.getName().lastIndexOf("."));
        return new File(formFile.getParent(), mediaDirName + "-defaults");
    }
}
