/*
 * Abstract click handler that creates a new form instance for the latest form type version,
 * optionally starting from an existing instance's data. onClick gathers the version and any
 * existing data and hands them to createForm. Inside one Transaction, createForm inserts the new
 * record and, when instanceExists() is true, strips do-not-copy answers through
 * removeDoNotCopyValues and copies media with copyMediaFiles. It then copies the form's defaults
 * directory and finally calls createFormInstance. Subclasses supply the form type, versions,
 * existing instance and the final step through the abstract hooks.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.util.FormFileFactory;
import com.lanbedex.dm.framework.forms.util.FormTransformerFactory;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.instance.TreeReference;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryModel;
import org.javarosa.form.api.FormEntryPrompt;
import org.javarosa.xform.util.XFormUtils;
import org.raltalor.collect.android.logic.DocumentBuilderHelper;
import org.raltalor.collect.android.logic.FormController;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class BaseNewFormInstanceClickListener implements View.OnClickListener {
    @Inject LanbedexSharedPreferences sharedPreferences;
    @Inject BaseServerRequestUtil serverRequestUtil;
    @Inject BaseFileCacheUtil fileCacheUtil;
    /**
     * Appearance element that marks a question whose answer must not be carried over into a copied
     * instance.
     */
    private final static String DO_NOT_COPY = "do-not-copy";
    private final Activity activity;
    private final ProgressBar progressBar;

    public BaseNewFormInstanceClickListener(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        InjectionWrapper
                .getInstance()
                .getLanbedexApplication()
                .lanbedexComponent
                .inject(this);
    }

    @Override
    public void onClick(View view) {
        FormTypeVersion formTypeVersion = getLatestFormTypeVersion();
        FormInstance formInstance = getExistingFormInstance();
        // With no existing instance, formData stays null and the new form starts empty; createForm
        // still runs.
        String formData = formInstance == null ? null : formInstance.getFormData();
        createForm(formTypeVersion, formData);
    }

    /**
     * Reads the form definition of the latest version, walks every question, and collects the
     * bound TreeReference and answer text of each question whose appearance contains do-not-copy.
     * It then rewrites the existing instance's XML so each matching element holds that answer
     * text, passed through StringUtil.textOrEmpty. The result is stored as the new instance's form
     * data and the record is updated. Returns the old text values of the image picker fields among
     * them, which copyMediaFiles uses to skip those files. Requires getExistingFormInstance() to
     * be non-null.
     */
    private List<String> removeDoNotCopyValues(FormInstance newFormInstance)
            throws IOException, SQLException {
        FormType formType = getFormType();
        FormTypeVersion formTypeVersion = formType.getLatestFormTypeVersion();
        String formTypePath = formTypeVersion.getFormTypePath();
        File formTypeFile = new File(formTypePath);
        FormInstance existingFormInstance = getExistingFormInstance();
        String formData = existingFormInstance.getFormData();
        File existingInstancePath = new File(FormFileFactory
                .getInstanceFileName(existingFormInstance));

        // Instantiate new form controller without view to find all possible form fields
        FormDef formDefinition = XFormUtils.getFormFromInputStream(new FileInputStream(formTypeFile));
        FormEntryModel formEntryModel = new FormEntryModel(formDefinition);
        FormEntryController formEntryController = new FormEntryController(formEntryModel);
        // Null is passed as the first argument; the controller is used here only to step through
        // events.
        FormController formController = new FormController(null, formEntryController, existingInstancePath);
        List<TreeReference> references = new ArrayList<>();
        List<TreeReference> selectMultipleRefs = new ArrayList<>();
        List<String> selectMultipleValues = new ArrayList<>();
        List<String> answerTexts = new ArrayList<>();

        // Iterate over all form questions to check for the do-not-copy attribute
        while (formController.stepToNextEvent(true) != FormEntryController.EVENT_END_OF_FORM) {
            if (formController.getEvent() == FormEntryController.EVENT_QUESTION) {
                FormEntryPrompt[] prompts = formController.getQuestionPrompts();
                for (FormEntryPrompt prompt : prompts) {
                    String appearance = prompt.getAppearanceHint();
                    boolean appearsToBeDoNotCopy = FormController
                            .appearanceContainsElement(appearance, DO_NOT_COPY);
                    if (appearsToBeDoNotCopy) {
                        Object reference = prompt.getQuestion().getBind().getReference();
                        // References and answer texts are added together, so index i in references
                        // matches index i in answerTexts. References that are not a TreeReference
                        // are skipped in both lists.
                        if (reference instanceof TreeReference) {
                            TreeReference treeReference = (TreeReference) reference;
                            references.add(treeReference);
                            // Control type 10: image picker
                            if (prompt.getControlType() == 10) {
                                selectMultipleRefs.add(treeReference);
                            }
                            String answerText = prompt.getAnswerText();
                            answerTexts.add(answerText);
                        }
                    }
                }
            }
        }

        // Replace the values of the do-not-copy fields
        try {
            DocumentBuilder builder = DocumentBuilderHelper.createDocumentsBuilderFactory()
                    .newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader(formData)));
            XPath xPath = XPathFactory.newInstance().newXPath();

            int size = references.size();
            // Each reference becomes a descendant XPath built from its step names; for example,
            // names data, group and photo give //data/group/photo. The leading // matches the
            // first name anywhere in the document, and no position predicates are added, so every
            // element on that path matches.
            for (int i = 0; i < size; i++) {
                TreeReference reference = references.get(i);
                StringBuilder stringBuilder = new StringBuilder();
                int length = reference.size();
                for (int j = 0; j < length; j++) {
                    if (j == 0) {
                        stringBuilder.append("//");
                    } else {
                        stringBuilder.append("/");
                    }
                    String name = reference.getName(j);
                    stringBuilder.append(name);
                }
                String expression = stringBuilder.toString();
                XPathExpression xPathExpression = xPath.compile(expression);
                NodeList nodeList = (NodeList)xPathExpression.evaluate(document,
                        XPathConstants.NODESET);
                int nodeListLength = nodeList.getLength();
                if (nodeListLength > 0) {
                    for (int j = 0; j < nodeListLength; j++) {
                        Element element = (Element)nodeList.item(j);
                        String answerText = answerTexts.get(i);
                        String fillWithText = StringUtil.textOrEmpty(answerText);
                        NodeList childNodes = element.getChildNodes();
                        int childCount = childNodes.getLength();
                        // Elements with children have all of them removed and one new text node
                        // appended. childCount is read before removal, so the loop removes exactly
                        // that many nodes.
                        if (childCount > 0) {
                            for (int k = 0; k < childCount; k++) {
                                // The child list is live, so the next child is always at index 0
                                Node node = childNodes.item(0);
                                // For image picker fields the old value is kept so copyMediaFiles
                                // can skip the file it names.
                                if (selectMultipleRefs.contains(reference)) {
                                    String textContent = node.getTextContent();
                                    selectMultipleValues.add(textContent);
                                }
                                element.removeChild(node);
                            }
                            Text textNode = document.createTextNode(fillWithText);
                            element.appendChild(textNode);
                        } else {
                            // With no children, the element's text content is empty, and that
                            // empty string is what gets recorded for image picker fields.
                            if (selectMultipleRefs.contains(reference)) {
                                String textContent = element.getTextContent();
                                selectMultipleValues.add(textContent);
                            }
                            element.setTextContent(fillWithText);
                        }
                    }
                }
            }

            // The edited DOM is serialized back to a string and saved on the new instance,
            // replacing the data set in createForm.
            Transformer transformer = FormTransformerFactory.createTransformer();
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            transformer.transform(new DOMSource(document), result);
            String newFormData = stringWriter.toString();
            newFormInstance.setFormData(newFormData);

            FormInstanceDao formInstanceDao = FormInstanceDao.getInstance();
            formInstanceDao.update(newFormInstance);

            return selectMultipleValues;
        } catch (ParserConfigurationException
                | SAXException
                | IOException
                | XPathExpressionException
                | TransformerException exception) {
            // Parsing, XPath and transform failures are rethrown unchecked; an IOException here is
            // wrapped too, rather than leaving through the throws clause.
            throw new RuntimeException(exception);
        }
    }

    /**
     * All steps run inside one Transaction.run. A RuntimeException thrown below leaves work()
     * partway through, after the insert, so createFormInstance is then not reached.
     */
    private void createForm(final FormTypeVersion formTypeVersion, final String formData) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                FormInstance newFormInstance = new FormInstance();
                // The new record starts as a copy of the existing form data, or null for a fresh
                // form.
                newFormInstance.setFormData(formData, true);
                newFormInstance.setFormTypeVersion(formTypeVersion);

                FormInstanceDao formInstanceDao = FormInstanceDao.getInstance();
                // Inserted before removeDoNotCopyValues, which updates this same record with the
                // stripped data.
                formInstanceDao.insert(newFormInstance);

                boolean instanceExists = instanceExists();
                if (instanceExists) {
                    // Remove previous values for fields that have the do-not-copy attribute
                    try {
                        // The returned image picker values tell copyMediaFiles which files to
                        // leave behind.
                        List<String> selectMultipleValues = removeDoNotCopyValues(newFormInstance);
                        // Copy media files over
                        copyMediaFiles(newFormInstance, selectMultipleValues);
                    } catch (IOException exception) {
                        // Only IOException is caught here; an SQLException from
                        // removeDoNotCopyValues or copyMediaFiles leaves work() through its throws
                        // clause.
                        LogUtil.error(getClass().getSimpleName(), "Failed to remove existing image picker values.", exception);
                        throw new RuntimeException(exception);
                    }
                }

                // Copy the form's defaults directory next to the instance file
                FormType formType = formTypeVersion.getFormType();
                FormTypeVersion latestFormTypeVersion = formType.getLatestFormTypeVersion();
                String defaultsPath = latestFormTypeVersion.getFormTypePath();
                File formTypeDir = new File(defaultsPath);
                // The defaults directory is derived from the latest version's path, not from the
                // formTypeVersion argument, and the copy is skipped when that directory does not
                // exist.
                File formDefaultsDir = FormFileFactory.getFormDefaultsDir(formTypeDir);
                String defaultDirPath = formDefaultsDir.getPath();
                File defaultsDir = new File(defaultDirPath);
                File instanceFile = FormFileFactory.getInstanceFile(newFormInstance,
                        fileCacheUtil, formData);
                if (defaultsDir.exists()) {
                    try {
                        File instanceDir = instanceFile.getParentFile();
                        // The target is a folder named defaults inside the directory that holds
                        // the new instance file.
                        File destinationDir = new File(instanceDir, "defaults");
                        destinationDir.mkdirs();
                        FileUtils.copyDirectory(defaultsDir, destinationDir);
                    } catch (IOException exception) {
                        LogUtil.error(getClass().getSimpleName(), "Failed to copy defaults directory.", exception);
                        throw new RuntimeException(exception);
                    }
                }


                // Called last, once data, media and defaults are in place, so subclasses receive
                // the finished instance.
                createFormInstance(newFormInstance);
            }
        });
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Copies each file in the existing instance's data directory into the new instance's
     * directory, creating the target if needed. The existing instance file itself is skipped, as
     * is any file whose name equals a removed image picker value. A failed copy is logged and the
     * remaining files are still copied. Nothing happens if the source directory is missing or the
     * target cannot be created.
     */
    private void copyMediaFiles(FormInstance newFormInstance, List<String> selectMultipleValues)
            throws SQLException {
        FormInstance existingFormInstance = getExistingFormInstance();
        String mediaFilePath = existingFormInstance.getFormDataDir();
        File sourceFilePath = fileCacheUtil.getInternalFile(mediaFilePath, false);
        File newMediaFile = fileCacheUtil.getInternalFile(newFormInstance.getFormDataDir(), false);
        File sourceInstancePath = new File(FormFileFactory.getInstanceFileName(existingFormInstance));

        if (sourceFilePath.exists() && (newMediaFile.exists() || newMediaFile.mkdirs())) {
            File[] mediaFiles = sourceFilePath.listFiles();
            if (mediaFiles != null) {
                for (File diskFile : mediaFiles) {
                    boolean isNotInstanceFile = !diskFile.getPath()
                            .equals(sourceInstancePath.getPath());
                    // Matching is by bare file name, so the recorded image picker values must be
                    // plain file names for a file to be skipped.
                    boolean isSelectMultipleValue = selectMultipleValues.contains(diskFile.getName());
                    if (isSelectMultipleValue || !isNotInstanceFile) {
                        continue;
                    }
                    try {
                        FileUtils.copyFileToDirectory(diskFile, newMediaFile);
                    } catch (IOException e) {
                        LogUtil.error(getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }

    /**
     * Subclass hooks: createForm, removeDoNotCopyValues and copyMediaFiles rely on getFormType,
     * getLatestFormTypeVersion, getExistingFormInstance, instanceExists and createFormInstance.
     */
    protected abstract FormType getFormType();

    protected abstract boolean isPrePopulate();

    protected abstract FormTypeVersion getLatestFormTypeVersion();

    protected abstract FormInstance getExistingFormInstance();

    protected abstract boolean instanceExists();

    protected abstract String getRelatedType();

    protected abstract String getRelatedID();

    protected abstract void createFormInstance(FormInstance formInstance) throws SQLException;
}
