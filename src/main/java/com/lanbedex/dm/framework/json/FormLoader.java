package com.lanbedex.dm.framework.json;

import android.util.Base64;

import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.forms.FormTypeConfigParser;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.raltalor.collect.android.logic.DocumentBuilderHelper;
import org.raltalor.collect.android.utilities.DefaultBinaryManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FormLoader {

  private static final String IMAGE_TAG = "upload";

  /**
   * Inserts all JSON data relevant to assessmets into the application's database.
   *
   * @param fileCacheUtil     the instance of {@link BaseFileCacheUtil} to save the form binaries
   * @param assessments       the list of JSON-formatted assessment requirements
   * @param assessmentMatcher matches forms to an assessment (and diagnostics if desired)
   */
  public static void insertAssessments(BaseFileCacheUtil fileCacheUtil,
      List<JSONAssessment> assessments, AssessmentRelatable assessmentMatcher)
      throws SQLException {

    if (assessments != null) {
      AssessmentInstanceDao assessmentInstanceDao = AssessmentInstanceDao.getInstance();
      FormInstanceDao formInstanceDao = FormInstanceDao.getInstance();

      for (JSONAssessment assessment : assessments) {
        // Only assessments whose form type is already installed and whose SOR id is not yet stored
        // are inserted, so repeated loads add no duplicates; others are skipped silently.
        if (FormTypeDao.getInstance().readAtMostOneByType(assessment.getFormTypeName()) != null &&
            assessmentInstanceDao.readAtMostOneBySORID(assessment.getAssessmentID()) == null) {

          // Add the assessment form as a FormInstance. Pull it from the assessment.
          FormInstance assessmentFormInstance = new FormInstance();
          // The FormInstance must be inserted first so the assessment instance can reference it.
          formInstanceDao.insert(assessment.assignFormInstanceDetails(assessmentFormInstance));
          // The AssessmentInstance is an entirely new entry in the database.
          AssessmentInstance assessmentInstance = new AssessmentInstance();
          assessment.assignAssessmentInstanceDetails(assessmentInstance, assessmentMatcher,
              assessmentFormInstance);
          assessmentInstanceDao.insert(assessmentInstance);
          assessment.insertCustomData(assessmentInstance);
          // Binaries are written after the database rows; a failure here leaves the rows in place,
          // and a reload will skip this assessment as already present.
          saveFormBinaries(fileCacheUtil, assessment.getBinaries(), assessmentFormInstance);
        }
      }
    }
  }

  /**
   * Inserts all JSON data relevant to forms into the application's database.
   *
   * @param fileCacheUtil    Used to save any associated binaries to the corresponding directory
   * @param forms            the list of JSON-formatted form data
   * @param assessmentEntity the entity assigned to this entry in the database
   */
  static void insertForms(BaseFileCacheUtil fileCacheUtil, List<JSONFormInstance> forms,
      FormRelatable assessmentEntity) throws SQLException {

    if (forms != null) {
      CaseFormInstanceDao caseFormInstanceDao = CaseFormInstanceDao.getInstance();
      FormInstanceDao formInstanceDao = FormInstanceDao.getInstance();

      for (JSONFormInstance form : forms) {
        // Same duplicate and unknown-type filter as for assessments, keyed on the case form id.
        if (FormTypeDao.getInstance().readAtMostOneByType(form.getFormType()) != null &&
            caseFormInstanceDao.readAtMostOneBySORID(form.getCaseFormID()) == null) {

          FormInstance formInstance = new FormInstance();
          formInstanceDao.insert(form.assignFormInstanceDetails(formInstance));
          // Here binaries are saved before the CaseFormInstance row exists, unlike the assessment
          // order.
          saveFormBinaries(fileCacheUtil, form.getBinaries(), formInstance);

          // A new relatable instance to an assessment or diagnostic
          CaseFormInstance caseFormInstance = new CaseFormInstance();
          caseFormInstanceDao.insert(
              form.assignCaseFormInstanceDetails(caseFormInstance, assessmentEntity, formInstance));
          form.insertCustomData(caseFormInstance);
        }
      }
    }
  }

  /**
   * Saves the provided form binaries to the directory for the provided {@link FormInstance}.
   *
   * @param fileCacheUtil the instance of {@link BaseFileCacheUtil} to save the image(s) and load
   *                      the custom data
   */
  public static void saveFormBinaries(BaseFileCacheUtil fileCacheUtil,
      List<JSONFormBinary> binaryFileList,
      FormInstance formInstance) throws SQLException {

    if (binaryFileList != null && binaryFileList.size() > 0) {
      String containerPath = formInstance.getFormDataDir();
      for (JSONFormBinary binary : binaryFileList) {
        // Unsafe or null names are skipped, not rejected, so the remaining binaries are still
        // saved.
        if (!isInsideDirectory(containerPath, binary.getName())) {
          continue;
        }
        fileCacheUtil.saveInternalFile(containerPath, binary.getName(),
            Base64.decode(binary.getData(), Base64.DEFAULT), false);
      }
    }
  }

  /**
   * Saves the provided form binaries to the directory for the provided {@link FormInstance}.
   *
   * @param fileCacheUtil the instance of {@link BaseFileCacheUtil} to save the image(s) and load
   *                      the custom data
   */
  public static void saveFormBinaries(BaseFileCacheUtil fileCacheUtil,
      JSONArray binaryFileList,
      FormInstance formInstance) throws SQLException, JSONException {

    if (binaryFileList != null) {
      int size = binaryFileList.length();
      if(size > 0) {
        String containerPath = formInstance.getFormDataDir();
        for (int i=0; i < size; i++) {
          // Missing "name" or "data" keys throw JSONException, aborting the remaining binaries;
          // those already written stay on disk.
          String binaryName = binaryFileList.getJSONObject(i).getString("name");
          if (!isInsideDirectory(containerPath, binaryName)) {
            continue;
          }
          fileCacheUtil.saveInternalFile(containerPath, binaryName,
              Base64.decode(binaryFileList.getJSONObject(i).getString("data"), Base64.DEFAULT), false);
        }
      }
    }
  }

  /**
   * Guards binary names against path traversal: a name like "../x" or an absolute path resolves
   * outside the form directory and is skipped.
   */
  private static boolean isInsideDirectory(String containerPath, String fileName) {
    if (fileName == null) {
      return false;
    }
    try {
      // Canonical forms resolve ".." and symlinks before comparing; a null container resolves
      // against the working directory.
      File base = new File(containerPath == null ? "" : containerPath).getCanonicalFile();
      File target = new File(base, fileName).getCanonicalFile();
      // The trailing separator stops a sibling such as "/data/form1x" matching base "/data/form1",
      // and also rejects a name that resolves to the directory itself.
      return target.getPath().startsWith(base.getPath() + File.separator);
    } catch (IOException e) {
      // An unresolvable path counts as outside, so that binary is silently skipped.
      return false;
    }
  }
  /**
   * Builds the default binary map for a form and saves it to the given path.
   *
   * @param binaryMapPath the path where the binary map will be saved
   * @param xmlForm       the Base64-encoded XML form
   */
  public static void saveDefaultBinaryMap(String binaryMapPath, String xmlForm) throws
      ParserConfigurationException, IOException, SAXException, XPathExpressionException {
    // construct support form xml document description
    xmlForm = new String(Base64.decode(xmlForm.getBytes(), android.util.Base64.DEFAULT));
    DocumentBuilderFactory dbf = DocumentBuilderHelper.createDocumentsBuilderFactory();
    DocumentBuilder db = dbf.newDocumentBuilder();
    InputSource inputSource = new InputSource();
    inputSource.setCharacterStream(new StringReader(xmlForm));
    Document xmlDoc = db.parse(inputSource);

    //loop through document content to read upload nodes
    HashMap<String, String> binaryMap = createDefaultBinaryMap(xmlDoc);

    //save default binary map
    if (!StringUtil.isNullOrEmpty(binaryMapPath)) {
      File defaultBinaryMapFile = new File(binaryMapPath);
      DefaultBinaryManager.save(binaryMap, defaultBinaryMapFile);
    }
  }

  /**
   * Parses an XML form and builds a map of {@code <upload>} tag references to the values of the
   * nodes they point to.
   *
   * @param xmlFormDoc The document representing the upload tag destinations
   * @return Mapping of each upload reference to its node value
   */
  private static HashMap<String, String> createDefaultBinaryMap(Document xmlFormDoc) throws
      XPathExpressionException {

    HashMap<String, String> binaryCatalogue = new HashMap<>();

    //loop through document content to read upload nodes
    NodeList uploadNodesList = xmlFormDoc.getElementsByTagName(IMAGE_TAG);
    for (int idx = 0; idx < uploadNodesList.getLength(); idx++) {
      Node node = uploadNodesList.item(idx);
      //check node is a tag
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        //get node reference value
        Element tempElement = (Element) node;
        String xpathRef = tempElement.getAttribute("ref");
        //get ref from document
        XPathFactory xPathfactory = XPathFactory.newInstance();
        XPath xpath = xPathfactory.newXPath();
        // The ref attribute is taken as a path relative to the root; an empty or missing ref
        // yields "/" and selects the document node.
        XPathExpression expr = xpath.compile("/" + xpathRef);
        NodeList formUploadNodes = (NodeList) expr.evaluate(xmlFormDoc, XPathConstants.NODESET);
        //process the found nodes
        int numFormUploadNodes = formUploadNodes.getLength();

        if (numFormUploadNodes > 0) {
          for (int innerIdx = 0; innerIdx < numFormUploadNodes; innerIdx++) {
            // Assumes every node matched by the ref is an element; an attribute or text match
            // throws ClassCastException.
            tempElement = (Element) formUploadNodes.item(innerIdx);
            NodeList tempNodeList = tempElement.getChildNodes();
            int tempNodeListLength = tempNodeList.getLength();
            //skip nodes without children
            if (tempNodeListLength > 0) {
              for (int i = 0; i < tempNodeListLength; i++) {
                Node tempNode = tempNodeList.item(i);
                String nodeValue = tempNode.getNodeValue();
                // Keyed by ref only, so each child overwrites the previous one: with text children
                // "a" and "b" the map keeps "b". Element children put a null value.
                binaryCatalogue.put(xpathRef, nodeValue);
              }
            }
          }
        }
      }
    }
    return binaryCatalogue;
  }

  /**
   * Creates the form type if it does not exist yet and stores a new latest version of it built
   * from the install script and binaries.
   *
   * @param formTypeDao        the instance of {@link FormTypeDao} to read and store the form type
   * @param formTypeVersionDao the instance of {@link FormTypeVersionDao} used to create the version
   * @param fileCacheUtil      the instance of {@link BaseFileCacheUtil} to save the image(s)
   *                           and load the custom data
   */
  public static FormType saveFormScript(FormTypeDao formTypeDao, FormTypeVersionDao formTypeVersionDao,
      String formTypeName, BaseFileCacheUtil fileCacheUtil, String localeName, String installScript,
      List<JSONFormTypeBinary> binaryFileList) throws SQLException {

    // The form type is reused if present; only its latest version is replaced on each call.
    FormType formType = formTypeDao.readAtMostOneByType(formTypeName);
    if (formType == null) {
      formType = new FormType();
      formType.setLocaleName(localeName);
      formType.setName(formTypeName);
      formTypeDao.insert(formType);
    }

    FormTypeConfigParser formTypeConfigParser = new FormTypeConfigParser();
    String formsPath = fileCacheUtil.getFormsPath();
    // Always builds the version passed as 1 with an empty string argument, whatever versions
    // already exist.
    formType.setLatestVersion(
        formTypeConfigParser.createFormTypeVersion(formType, 1, false, formsPath,
            formTypeVersionDao, installScript, binaryFileList, "", false, false, fileCacheUtil));
    // Update persists the new latest-version reference; for a new type this follows the insert
    // above.
    formTypeDao.update(formType);

    return formType;
  }


}
