package com.lanbedex.dm.framework.forms.util;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.sql.SQLException;

/**
 * A class that contains methods for generating objects (e.g. {@link File} instances) that are closely related to
 * {@link FormInstance} instances. This factory should only contain methods that contain the common logic for
 * generating such information.
 */
public class FormFileFactory {

    /**
     * Create a reference to a {@link FormInstance} that has <b>just</b> been saved the on the file system. The
     * supplied <code>XML</code> data is written through the file cache utility. This will <b>not</b> save the instance
     * to the database but simply generate the correct file reference.
     *
     * @param formInstance the {@link FormInstance} for which the file should be generated.
     * @param fileCacheUtil a reference to the file cache utility implementation for the current project, used to
     *     write the file.
     * @param completedFormData the form data to write to disk, presented as a <code>String</code>.
     * @return the {@link File} representation of the form instance.
     * @throws SQLException if there is an issue getting necessary values (e.g. internal IDs) which need this
     *     <code>Exception</code>.
     */
    @NonNull
    public static File getInstanceFile(final FormInstance formInstance,
                                        final BaseFileCacheUtil fileCacheUtil,
                                        final String completedFormData) throws SQLException {
        // An empty or null string is passed as null data instead of as zero bytes.
        return fileCacheUtil.saveInternalFile(null,
                getInstanceFileName(formInstance),
                StringUtil.isNullOrEmpty(completedFormData) ? null : completedFormData.getBytes(),
                false);
    }

    /**
     * Get the name (i.e. not the full path) for the specific {@link FormInstance} that gives the actual name of the XML
     * form instance. The name of this file starts with the type and version of the form type, followed by the internal
     * ID of the instance, then stored as an XML-extension file.
     *
     * @param formInstance the {@link FormInstance} for which the file name should be generated.
     * @return the {@link String} representing the name of the XML file.
     * @throws SQLException if there is an issue getting necessary values (e.g. internal IDs) which need this
     *     <code>Exception</code>.
     */
    @NonNull
    public static String getInstanceFileName(FormInstance formInstance) throws SQLException {
        String formDataDir = formInstance.getFormDataDir();
        // For example, type "Visit", version 3 and internal ID 42 give
        // "<formDataDir>/Visit_3_42.xml".
        StringBuilder sb = new StringBuilder(formDataDir).append(File.separator)
                .append(formInstance.getFormTypeVersion().getFormType().getName())
                .append("_")
                .append(formInstance.getFormTypeVersion().getFormTypeVersionNumber())
                .append("_")
                .append(formInstance.getInternalID())
                .append(".xml");

        return sb.toString();
    }

    /**
     * Get the temporary directory in which we can put temporary forms data.
     *
     * @param fileCacheUtil the current instance of the {@link BaseFileCacheUtil} implementation being used.
     * @return the temporary directory that can be used for copies of external data.
     */
    @CheckResult
    public static File getFormsTmpDir(final BaseFileCacheUtil fileCacheUtil) {
        return getFormsTmpDir(fileCacheUtil.getFormsPath());
    }

    /**
     * Get the temporary directory in which we can put temporary forms data.
     *
     * @param formsDir the parent directory for the form's data. The temporary directory is a sub-directory of it,
     * not the <i>actual</i> temporary directory of the device.
     * @return the temporary directory that can be used for copies of external data.
     */
    @CheckResult
    public static File getFormsTmpDir(final String formsDir) {
        // The leading dot gives a hidden sub-directory of the forms path, for example
        // "<formsDir>/.tmp".
        return new File(formsDir + File.separator + ".tmp");
    }

    /**
     * Retrieve the file path for the form-specific media directory. The directory sits beside the form file and is
     * named after the file's name without its extension, followed by <code>-media</code>.
     *
     * @param xformsFile the {@link File} instance who has a media directory.
     * @return a {@link File} referencing the media directory for the form instance.
     */
    @NonNull
    public static File getFormMediaDir(final File xformsFile) {
        String formFileName = xformsFile.getName();
        int lastDot = formFileName.lastIndexOf(".");
        // The name must contain a dot; without one, lastIndexOf returns -1 and substring throws.
        // For example, "Visit_3_42.xml" gives "Visit_3_42-media".
        String formBaseName = formFileName.substring(0, lastDot);
        return new File(xformsFile.getParent(), formBaseName + "-media");
    }

    /**
     * Retrieve the file path for the form-specific directory to contain XML default values. The directory sits beside
     * the form file and is named after the file's name without its extension, followed by <code>-defaults</code>.
     *
     * @param xformsFile the {@link File} instance that may contain a defaults directory.
     * @return a {@link File} referencing the directory containing the form instances XML default values.
     */
    @NonNull
    public static File getFormDefaultsDir(final File xformsFile) {
        String formFileName = xformsFile.getName();
        int lastDot = formFileName.lastIndexOf(".");
        // The same extension rule applies here; "Visit_3_42.xml" gives "Visit_3_42-defaults", and
        // a name without a dot throws.
        String formBaseName = formFileName.substring(0, lastDot);
        return new File(xformsFile.getParent(), formBaseName + "-defaults");
    }

}
