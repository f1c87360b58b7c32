/*
 * Reads form-configuration JSON from a streaming Gson JsonReader and turns it into stored database
 * rows plus files on disk. parseFormCategory and parseAssessmentCategory are the entry points.
 * Each walks a category object, then hands every element of its nested array to a per-item parser,
 * which in turn hands its "formType" object to parseFormTypeAndVersions. That method upserts the
 * form type and passes each version to createFormTypeVersion, which writes the decoded XForm and
 * its binary attachments under the forms path, upserts the version row, and schedules the form
 * definition to be built from a temporary copy. Every parser must be called with the reader
 * positioned at the start of its object, and it leaves the reader just past that object's end.
 */
package com.lanbedex.dm.framework.forms;

import android.util.Base64;

import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategoryDao;
import com.lanbedex.dm.framework.db.AssessmentTypeDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.forms.util.FormFileFactory;
import com.lanbedex.dm.framework.forms.util.FormTransformerFactory;
import com.lanbedex.dm.framework.json.FormLoader;
import com.lanbedex.dm.framework.json.JSONFormTypeBinary;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;

import org.raltalor.collect.android.logic.DocumentBuilderHelper;
import org.raltalor.collect.android.tasks.FormLoaderTask;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Keeps no fields, and each method fetches the DAO singletons it needs, so one instance can be
 * reused across calls.
 */
public class FormTypeConfigParser {

    /**
     * Collects every known key of one case form type object into locals first and only then
     * applies them. A key missing from the JSON therefore resets that property to false or null on
     * an existing record rather than keeping its stored value. The record is matched by name: an
     * existing row is updated, otherwise a new one is inserted and tied to the given category.
     * Unknown keys are skipped, so extra payload fields do not stop parsing.
     */
    private void parseCaseFormTypeConfiguration(JsonReader reader, CaseFormTypeCategory category, BaseFileCacheUtil baseFileCacheUtil) throws SQLException, IOException {
        reader.beginObject();
        CaseFormTypeDao caseFormTypeDao = CaseFormTypeDao.getInstance();

        String name = null;
        boolean active = false;
        boolean copyEnabled = false;
        boolean showUploadDocumentsButton = false;
        String submittedText = null;
        String completedText = null;
        String[] tags = null;
        String formDescription = null;
        FormType formType = null;
        boolean prePopulate = false;
        boolean getDataOnResume = false;
        String documentUploadScreenID = null;
        String localeName = null;
        String loadingText = null;
        String type = null;
        boolean onlineCompletion = false;
        boolean resumeFromLastSaved = false;
        String requiredDocumentsText = null;
        boolean showRequiredDocumentsButton = false;
        boolean emailActionEnabled = false;
        while (reader.hasNext()) {
            // If the next token opens an object instead of giving a name, the reader steps into it
            // and its keys are read into the same locals as the outer object's.
            if (reader.peek().name().equals("BEGIN_OBJECT")) {
                reader.beginObject();
            }
            String nextName = reader.nextName();
            switch (nextName) {
                case "name":
                    name = reader.nextString();
                    break;
                case "active":
                    active = reader.nextBoolean();
                    break;
                case "copyEnabled":
                    copyEnabled = reader.nextBoolean();
                    break;
                case "displayUploadButton":
                    showUploadDocumentsButton = reader.nextBoolean();
                    break;
                case "submittedText":
                    submittedText = reader.nextString();
                    break;
                case "completedText":
                    completedText = reader.nextString();
                    break;
                case "loadingText":
                    loadingText = reader.nextString();
                    break;
                case "tags":
                    // Gson reads the whole JSON array straight from the shared reader, leaving it
                    // positioned after the array, just as the nextString calls in the other
                    // branches do.
                    Gson gsonTags = new Gson();
                    Type stringArray = String[].class;
                    tags = gsonTags.fromJson(reader, stringArray);
                    break;
                case "helpText":
                    formDescription = reader.nextString();
                    break;
                case "formType":
                    // Parses and stores the nested form type and all its versions before this case
                    // form type is saved, so the reference set below points at a stored row.
                    formType = parseFormTypeAndVersions(reader, baseFileCacheUtil);
                    break;
                case "prePopulate":
                    prePopulate = reader.nextBoolean();
                    break;
                case "getDataOnResume":
                    getDataOnResume = reader.nextBoolean();
                    break;
                case "documentUploadScreen":
                    documentUploadScreenID = reader.nextString();
                    break;
                case "localeName":
                    localeName = reader.nextString();
                    break;
                case "type":
                    type = reader.nextString();
                    break;
                case "onlineCompletion":
                    onlineCompletion = reader.nextBoolean();
                    break;
                case "resumeFromLastSaved":
                    resumeFromLastSaved = reader.nextBoolean();
                    break;
                // The value is consumed to keep the reader in step but not used; the latest
                // version is decided by the latestVersionNumber inside the nested formType object.
                case "latestVersionNumber":
                    reader.nextInt();
                    break;
                case "completeScreenRequiredDocumentsText":
                    requiredDocumentsText = reader.nextString();
                    break;
                case "completeScreenRequiredDocumentsInd":
                    showRequiredDocumentsButton = reader.nextBoolean();
                    break;
                case "emailActionEnabled":
                    emailActionEnabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        CaseFormType caseFormType = null;
        // With a null or empty name no lookup happens, and a new record is always inserted.
        if (!StringUtil.isNullOrEmpty(name)) {
            caseFormType = caseFormTypeDao.readAtMostOneByName(name);
        }

        boolean isCaseFormTypeNew = false;
        if (caseFormType == null) {
            isCaseFormTypeNew = true;
        }

        if (isCaseFormTypeNew) {
            caseFormType = new CaseFormType();
        }

        caseFormType.setName(name);
        caseFormType.setLocaleName(localeName);
        caseFormType.setActive(active);
        caseFormType.setCopyEnabled(copyEnabled);
        caseFormType.setShowUploadDocumentsButton(showUploadDocumentsButton);
        caseFormType.setSubmittedText(submittedText);
        caseFormType.setCompletedText(completedText);
        caseFormType.setTags(tags);
        caseFormType.setFormDescription(formDescription);
        caseFormType.setFormType(formType);
        caseFormType.setPrePopulate(prePopulate);
        caseFormType.setGetDataOnResume(getDataOnResume);
        caseFormType.setCaseFormTypeCategory(category);
        // A payload without "type" stores "FORM".
        caseFormType.setType(type == null ? "FORM" : type);
        caseFormType.setDocumentUploadsScreenID(documentUploadScreenID);
        caseFormType.setLoadingMessage(loadingText);
        caseFormType.setOnlineCompletion(onlineCompletion);
        caseFormType.setResumeFromLastSaved(resumeFromLastSaved);
        caseFormType.setRequiredDocumentsText(requiredDocumentsText);
        caseFormType.setShowRequiredDocumentsButton(showRequiredDocumentsButton);
        caseFormType.setEmailPDFEnabled(emailActionEnabled);

        if (isCaseFormTypeNew) {
            caseFormTypeDao.insert(caseFormType);
        } else {
            caseFormTypeDao.update(caseFormType);
        }
    }

    /**
     * Returns the form type described by the object at the reader, either reusing the stored one
     * matched by name or creating a new one. The lookup and insert happen when the "versions" key
     * is reached. So "name", "localeName" and "latestVersionNumber" only take effect if they come
     * before "versions" in the JSON; later keys are read but play no part in that step. After the
     * array, the version whose number equals latestVersionNumber becomes the latest version, and
     * the type is updated once the whole object has been read.
     */
    public FormType parseFormTypeAndVersions(JsonReader reader, BaseFileCacheUtil baseFileCacheUtil) throws SQLException, IOException {
        reader.beginObject();
        FormTypeDao formTypeDao = FormTypeDao.getInstance();
        int latestVersionNumber = 0;
        String name = null;
        String localeName = null;
        FormType formType = null;

        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "name":
                    name = reader.nextString();
                    break;
                case "localeName":
                    localeName = reader.nextString();
                    break;
                case "latestVersionNumber":
                    latestVersionNumber = reader.nextInt();
                    break;
                case "versions":
                    // The form type is looked up by its name through readAtMostOneByType.
                    if (!StringUtil.isNullOrEmpty(name)) {
                        formType = formTypeDao.readAtMostOneByType(name);
                    }

                    boolean isFormTypeNew = false;
                    if (formType == null) {
                        isFormTypeNew = true;
                    }

                    if (isFormTypeNew) {
                        formType = new FormType();
                    }

                    formType.setName(name);
                    formType.setLocaleName(localeName);

                    // Only a new form type is inserted here, so it is stored before its versions
                    // reference it; an existing one is written by the update after the loop.
                    if (isFormTypeNew) {
                        formTypeDao.insert(formType);
                    }

                    // Carries the latest version found so far through the array; it stays null
                    // until an element's number equals latestVersionNumber.
                    FormTypeVersion formTypeVersion = null;
                    String absoluteFormsPath = baseFileCacheUtil.getFormsPath();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call returns either the version just parsed or the value passed in.
                        // For example, with latestVersionNumber 3 and versions numbered 1, 2, 3,
                        // 4, the result is null after 1 and 2, version 3 after the third element,
                        // and still version 3 after 4.
                        formTypeVersion = parseFormTypeVersion(latestVersionNumber, formType, formTypeVersion, absoluteFormsPath, reader, baseFileCacheUtil);
                    }
                    reader.endArray();
                    // If no element matched latestVersionNumber, the latest version is set to
                    // null.
                    formType.setLatestVersion(formTypeVersion);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        formTypeDao.update(formType);
        reader.endObject();
        return formType;
    }

    /**
     * Reads one version object, stores it through createFormTypeVersion, and returns it only when
     * its number equals latestVersionNumber; otherwise the incoming formTypeVersion is passed back
     * unchanged. Keys may appear in any order here, because nothing is stored until the object has
     * been fully read.
     */
    private FormTypeVersion parseFormTypeVersion(int latestVersionNumber, FormType formType, FormTypeVersion formTypeVersion, String absoluteFormsPath, JsonReader reader, BaseFileCacheUtil baseFileCacheUtil) throws SQLException, IOException {
        reader.beginObject();
        FormTypeVersionDao formTypeVersionDao = FormTypeVersionDao.getInstance();
        String formTypeData = null;
        boolean pdfFormAvailable = false;
        // Stays -1 if the object has no "formTypeVersionNumber" key, and the version is then
        // stored and looked up under -1.
        int formTypeVersionNumber = -1;
        String formDefinitionReference = null;
        List<JSONFormTypeBinary> formBinaries = null;
        boolean triggerSupportModeEnabled = false;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "formTypeVersionNumber":
                    formTypeVersionNumber = reader.nextInt();
                    break;
                case "pdfFormAvailable":
                    pdfFormAvailable = reader.nextBoolean();
                    break;
                case "formBinaries":
                    Type listOfFormBinaries = new TypeToken<List<JSONFormTypeBinary>>() {
                    }.getType();
                    formBinaries = new Gson().fromJson(reader, listOfFormBinaries);
                    break;
                case "formTypeData":
                    formTypeData = reader.nextString();
                    break;
                case "formDefinitionReference":
                    formDefinitionReference = reader.nextString();
                    break;
                case "triggerSupportModeEnabled":
                    triggerSupportModeEnabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // Always asks for the form definition to be built on the background form loader thread.
        FormTypeVersion nextFormTypeVersion = createFormTypeVersion(formType, formTypeVersionNumber, pdfFormAvailable,
                absoluteFormsPath, formTypeVersionDao, formTypeData, formBinaries, formDefinitionReference,
                triggerSupportModeEnabled, true, baseFileCacheUtil);
        if (nextFormTypeVersion.getFormTypeVersionNumber() == latestVersionNumber) {
            formTypeVersion = nextFormTypeVersion;
        }

        reader.endObject();
        return formTypeVersion;
    }


    /**
     * Upserts the version row for the pair of formType and formTypeVersionNumber, and writes its
     * files. The XForm lives at absoluteFormsPath/<formTypeName>_<versionNumber>.xml, for example
     * "Intake_2.xml" for version 2 of a type named Intake, and a copy with the same file name goes
     * to the forms temp directory for building the definition. File writes happen before the row
     * is inserted or updated. The stored path is set even when no form data was given, so it may
     * name a file written earlier or none at all. runInBackground picks the thread on which
     * saveFormDefinition runs.
     */
    public FormTypeVersion createFormTypeVersion(FormType formType,
                                                 int formTypeVersionNumber,
                                                 boolean pdfFormAvailable,
                                                 String absoluteFormsPath,
                                                 FormTypeVersionDao formTypeVersionDao,
                                                 String formTypeData,
                                                 List<JSONFormTypeBinary> formBinaries,
                                                 String formDefinitionReference,
                                                 boolean triggerSupportModeEnabled,
                                                 boolean runInBackground,
                                                 BaseFileCacheUtil baseFileCacheUtil) throws SQLException {
        FormTypeVersion formTypeVersion;
        formTypeVersion = formTypeVersionDao.readAtMostOneByFormTypeAndVersionNumber(formType, formTypeVersionNumber);

        boolean isFormTypeVersionNew = false;
        if (formTypeVersion == null) {
            isFormTypeVersionNew = true;
        }

        if (isFormTypeVersionNew) {
            formTypeVersion = new FormTypeVersion();
        }

        formTypeVersion.setFormTypeVersionNumber(formTypeVersionNumber);
        formTypeVersion.setPdfFormAvailable(pdfFormAvailable);
        formTypeVersion.setDefinitionReference(formDefinitionReference);
        formTypeVersion.setTriggerSupportEnabled(triggerSupportModeEnabled);

        formTypeVersion.setFormType(formType);
        // Uses the number just set, so the file name always matches the stored version number.
        String formFileName = formType.getName() + "_" + formTypeVersion.getFormTypeVersionNumber();
        String formXmlfilename = formFileName + ".xml";
        String xFormPath = absoluteFormsPath + File.separator + formXmlfilename;
        File formTypeFile = new File(xFormPath);
        byte[] formDataAsBytes = null;
        // The temp directory is created on every call, whether or not there is form data to write.
        File tmpFormFile = FormFileFactory.getFormsTmpDir(absoluteFormsPath);
        tmpFormFile.mkdirs();
        tmpFormFile = new File(tmpFormFile, formXmlfilename);

        // Null or empty formTypeData leaves any existing XML file untouched and skips the
        // definition step at the end.
        if ((formTypeData != null) && !formTypeData.isEmpty()) {
            // The payload is Base64 text, decoded into the raw XML bytes that go to disk.
            formDataAsBytes = Base64.decode(formTypeData.getBytes(), Base64.DEFAULT);

            // Any old file for this name and version is removed before the new bytes are written.
            if (formTypeFile.exists()) {
                formTypeFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(formTypeFile);
                fos.write(formDataAsBytes);
                fos.close();
            } catch (IOException e) {
                // Write failures are rethrown unchecked, so the version row below is neither
                // inserted nor updated.
                throw new RuntimeException(e);
            }

        }
        // Determine if we need to write any binary files to the default or media directory
        if (formBinaries != null && formBinaries.size() > 0) {
            // Sets up the files directory to hold the binary files
            String defaultPath = FormFileFactory.getFormDefaultsDir(formTypeFile).getPath();
            // Default images and media files go into two separate directories derived from the XML
            // file's location.
            String mediaPath = FormFileFactory.getFormMediaDir(formTypeFile).getPath();

            for (JSONFormTypeBinary currJSONFormTypeBinary : formBinaries) {
                byte[] currBinary = Base64.decode(currJSONFormTypeBinary.getData().getBytes(), Base64.DEFAULT);
                String currFilename = currJSONFormTypeBinary.getFileName();
                JSONFormTypeBinary.JSONFormTypeBinaryType currType = currJSONFormTypeBinary.getType();
                // Only DEFAULT_IMAGE and MEDIA entries are written; binaries of any other type are
                // skipped.
                if (currType.equals(JSONFormTypeBinary.JSONFormTypeBinaryType.DEFAULT_IMAGE)) {
                    saveFormBinary(defaultPath, currBinary, currFilename, baseFileCacheUtil);
                } else if (currType.equals(JSONFormTypeBinary.JSONFormTypeBinaryType.MEDIA)) {
                    saveFormBinary(mediaPath, currBinary, currFilename, baseFileCacheUtil);
                }
            }
            // Saves the default binary map for the form
            try {
                // Builds the default binary map from the form data; a failure is only logged, and
                // the version is still saved.
                FormLoader.saveDefaultBinaryMap(defaultPath, formTypeData);
            } catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException pce) {
                LogUtil.error(this.getClass().getSimpleName(), "Failed to load default form binary list.", pce);
            }
        }

        formTypeVersion.setFormTypePath(xFormPath);

        if (isFormTypeVersionNew) {
            formTypeVersionDao.insert(formTypeVersion);
        } else {
            formTypeVersionDao.update(formTypeVersion);
        }

        // finally read in the form and compute the form definition...
        if (formDataAsBytes != null) {
            // Turns the decoded bytes back into text with the platform default charset for
            // parsing.
            String xml = new String(formDataAsBytes);
            saveFormDefinition(xml, tmpFormFile, runInBackground);
        }

        return formTypeVersion;
    }

    /**
     * Parses the XML into a DOM, writes it through the form transformer to tmpFormFile, then calls
     * FormLoaderTask.getFormDef on that file. With runInBackground true, the work is queued on the
     * form loader executor and this method returns at once; otherwise it runs on the calling
     * thread before returning.
     */
    public void saveFormDefinition(String xml, File tmpFormFile, boolean runInBackground) {
        Runnable task = () -> {
            tmpFormFile.getParentFile().mkdirs();
            String filePath = tmpFormFile.getPath();
            // Null XML is parsed as empty content, which fails parsing and is logged like any
            // other parse error.
            String xmlContent = xml == null ? "" : xml;
            try {
                DocumentBuilder builder = DocumentBuilderHelper.createDocumentsBuilderFactory().newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(xmlContent)));
                Transformer transformer = FormTransformerFactory.createTransformer();
                DOMSource domSource = new DOMSource(doc);
                StreamResult result = new StreamResult(new FileOutputStream(filePath));
                transformer.transform(domSource, result);
            } catch (IOException | TransformerException | org.xml.sax.SAXException | ParserConfigurationException e) {
                // Parse and transform errors are only logged; getFormDef below still runs on
                // whatever the temp file holds.
                LogUtil.error(this.getClass().getSimpleName(), e);
            }

            FormLoaderTask.getFormDef(filePath, tmpFormFile);
        };

        if (runInBackground) {
            DMExecutors.formLoaderThread(task);
        } else {
            task.run();
        }
    }

    /**
     * Writes one decoded binary as filePath/filename, replacing any file already there. A missing
     * directory is created together with a .nomedia marker, and the marker is only attempted when
     * the directory is new. The name must resolve inside the directory: "a.png" passes, while
     * "../a.png" resolves to the parent and is rejected with a RuntimeException before anything is
     * written.
     */
    private void saveFormBinary(String filePath, byte[] binaryFormFile, String filename, BaseFileCacheUtil baseFileCacheUtil) {
        File filePathDir = new File(filePath);
        if (!filePathDir.exists()) {
            filePathDir.mkdirs();
            try {
                baseFileCacheUtil.createNoMediaFile(filePathDir);
            } catch (IOException e) {
                throw new RuntimeException("Failed to create .nomedia file", e);
            }
        }
        String localBinaryPath = filePath + File.separator + filename;
        File localFile = new File(localBinaryPath);
        try {
            String dirCanonicalPath = filePathDir.getCanonicalPath();
            String fileCanonicalPath = localFile.getCanonicalPath();
            // The separator is appended so that a sibling directory sharing the prefix, such as
            // ".../media2/a.png" checked against ".../media", does not pass.
            if (!fileCanonicalPath.startsWith(dirCanonicalPath + File.separator)) {
                throw new RuntimeException("Form binary file name resolves outside of its directory: " + filename);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (localFile.exists()) {
            localFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(localFile);
            fos.write(binaryFormFile);
            fos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Always creates a new assessment category rather than matching an existing one by name. The
     * row is first inserted with an empty name and locale and marked inactive, so the assessment
     * types parsed from the nested array are linked to a category that is already stored. Name,
     * locale and active are filled in as their keys are read and written by the final update, so
     * key order does not matter here.
     */
    public void parseAssessmentCategory(JsonReader reader, BaseFileCacheUtil baseFileCacheUtil) throws SQLException, IOException {
        reader.beginObject();
        AssessmentTypeCategory assessmentTypeCategory = new AssessmentTypeCategory();
        assessmentTypeCategory.setLocaleName("");
        assessmentTypeCategory.setName("");
        assessmentTypeCategory.setActive(false);
        AssessmentTypeCategoryDao assessmentTypeCategoryDao = AssessmentTypeCategoryDao.getInstance();
        assessmentTypeCategoryDao.insert(assessmentTypeCategory);

        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "name":
                    assessmentTypeCategory.setName(reader.nextString());
                    break;
                case "localeName":
                    assessmentTypeCategory.setLocaleName(reader.nextString());
                    break;
                case "active":
                    assessmentTypeCategory.setActive(reader.nextBoolean());
                    break;
                case "assessmentTypes":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        parseAssessmentTypeConfiguration(reader, assessmentTypeCategory, baseFileCacheUtil);
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        assessmentTypeCategoryDao.update(assessmentTypeCategory);
        reader.endObject();
    }

    /**
     * Builds one assessment type, with active defaulting to false, and inserts it as a new row
     * once its object is read; no lookup by name takes place. Setters are applied as keys are
     * read. Its form type and versions are stored by parseFormTypeAndVersions while the "formType"
     * key is handled, before this row is inserted.
     */
    protected void parseAssessmentTypeConfiguration(JsonReader reader, AssessmentTypeCategory category, BaseFileCacheUtil baseFileCacheUtil) throws SQLException, IOException {
        reader.beginObject();
        AssessmentType assessmentType = new AssessmentType();
        assessmentType.setActive(false);
        assessmentType.setAssessmentTypeCategory(category);

        AssessmentTypeDao assessmentTypeDao = AssessmentTypeDao.getInstance();
        while (reader.hasNext()) {
            if (reader.peek().name().equals("BEGIN_OBJECT")) {
                reader.beginObject();
            }
            String nextName = reader.nextName();
            switch (nextName) {
                case "name":
                    assessmentType.setName(reader.nextString());
                    break;
                case "active":
                    assessmentType.setActive(reader.nextBoolean());
                    break;
                case "formType":
                    assessmentType.setFormType(parseFormTypeAndVersions(reader, baseFileCacheUtil));
                    break;
                case "copyEnabled":
                    assessmentType.setCopyEnabled(reader.nextBoolean());
                    break;
                case "prePopulate":
                    assessmentType.setPrePopulate(reader.nextBoolean());
                    break;
                case "getDataOnResume":
                    assessmentType.setGetDataOnResume(reader.nextBoolean());
                    break;
                case "localeName":
                    assessmentType.setLocaleName(reader.nextString());
                    break;
                case "onlineCompletion":
                    assessmentType.setOnlineCompletion(reader.nextBoolean());
                    break;
                // Consumed and discarded, as in the case form type parser.
                case "latestVersionNumber":
                    reader.nextInt();
                    break;
                case "emailActionEnabled":
                    assessmentType.setEmailPDFEnabled(reader.nextBoolean());
                    break;
                case "tags":
                    Gson gsonTags = new Gson();
                    Type stringArray = String[].class;
                    String[] tags = gsonTags.fromJson(reader, stringArray);
                    assessmentType.setTags(tags);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        assessmentTypeDao.insert(assessmentType);
    }

    /**
     * Reads a case form type category and every case form type in its "caseFormTypes" array. The
     * category is looked up by name, and inserted if new, when that array key is reached. So
     * "name", "localeName" and "active" must come before "caseFormTypes" to be applied to it; the
     * final update then stores them. Each array element is parsed by
     * parseCaseFormTypeConfiguration with this category.
     */
    public void parseFormCategory(JsonReader reader, BaseFileCacheUtil baseFileCacheUtil) throws IOException, SQLException {
        reader.beginObject();

        CaseFormTypeCategoryDao caseFormTypeCategoryDao = CaseFormTypeCategoryDao.getInstance();
        String name = null;
        String localeName = null;
        boolean active = false;
        CaseFormTypeCategory caseFormTypeCategory = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "name":
                    name = reader.nextString();
                    break;

                case "localeName":
                    localeName = reader.nextString();
                    break;

                case "active":
                    active = reader.nextBoolean();
                    break;

                case "caseFormTypes":
                    reader.beginArray();
                    boolean isNewCategory = false;
                    caseFormTypeCategory = caseFormTypeCategoryDao.readAtMostOneByName(name);
                    if (caseFormTypeCategory == null) {
                        isNewCategory = true;
                    }
                    if (isNewCategory) {
                        caseFormTypeCategory = new CaseFormTypeCategory();
                    }

                    caseFormTypeCategory.setName(name);
                    caseFormTypeCategory.setLocaleName(localeName);
                    caseFormTypeCategory.setActive(active);

                    // Only a new category is inserted here, so its case form types can refer to
                    // it; an existing one is saved by the update after the loop.
                    if (isNewCategory) {
                        caseFormTypeCategoryDao.insert(caseFormTypeCategory);
                    }
                    while (reader.hasNext()) {
                        parseCaseFormTypeConfiguration(reader, caseFormTypeCategory, baseFileCacheUtil);
                    }

                    reader.endArray();
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }

        caseFormTypeCategoryDao.update(caseFormTypeCategory);
        reader.endObject();
    }
}
