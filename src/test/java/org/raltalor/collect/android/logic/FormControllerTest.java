/*
 * Runs a two-question XForm through FormController under Robolectric. The form text is written to
 * app storage, parsed into a FormDef, wrapped in a FormEntryController and initialized. The test
 * then steps one screen at a time, answering each through saveAllScreenAnswers. Each answer is
 * keyed by the controller's current FormIndex, so it lands on the question now shown. At the end
 * of the form the whole instance is validated, serialized, and the XML is checked for both
 * answers.
 */
package org.raltalor.collect.android.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import org.apache.commons.io.IOUtils;
import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.IntegerData;
import org.javarosa.core.model.data.StringData;
import org.javarosa.core.model.instance.InstanceInitializationFactory;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.tasks.FormLoaderTask;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormControllerTest {

    /**
     * Name is a required string; age is an int whose constraint ". > 17" (escaped as &gt; inside
     * the attribute) accepts only values above 17, so 12 fails and 30 passes.
     */
    private static final String FORM = "<h:html xmlns=\"http://www.w3.org/2002/xforms\" xmlns:h=\"http://www.w3.org/1999/xhtml\">"
            + "<h:head><h:title>T</h:title><model><instance><data id=\"t\"><name/><age/></data></instance>"
            + "<bind nodeset=\"/data/name\" type=\"string\" required=\"true()\"/>"
            + "<bind nodeset=\"/data/age\" type=\"int\" constraint=\". &gt; 17\"/></model></h:head>"
            + "<h:body><input ref=\"/data/name\"><label>Name</label></input>"
            + "<input ref=\"/data/age\"><label>Age</label></input></h:body></h:html>";

    @Test
    public void loadsAnswersChecksRulesAndSavesTheInstance() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Collect and JavaRosa are set up before the form is loaded or stepped.
        new Collect().init(context);
        FormController.initializeJavaRosa(new PropertyManager(context));
        File xml = new File(context.getFilesDir(), "form.xml");
        Files.write(xml.toPath(), FORM.getBytes(StandardCharsets.UTF_8));
        // The loader takes a file path, which is why the XML is first written to the files
        // directory.
        FormDef formDef = FormLoaderTask.getFormDef(xml.getPath(), xml);
        FormEntryController fec = new FormEntryController(new FormEntryModel(formDef));
        formDef.initialize(true, new InstanceInitializationFactory());
        FormController controller = new FormController(null, fec, null);

        assertEquals(FormEntryController.EVENT_QUESTION, controller.stepToNextScreenEvent());
        // A null answer to the required name question is refused with ANSWER_REQUIRED_BUT_EMPTY,
        // reported in the returned FailedConstraint's status.
        FormController.FailedConstraint empty = controller.saveAllScreenAnswers(answer(controller, null), true);
        assertEquals(FormEntryController.ANSWER_REQUIRED_BUT_EMPTY, empty.status);
        // A null return means every answer on the screen was accepted.
        assertNull(controller.saveAllScreenAnswers(answer(controller, new StringData("Ann")), true));

        assertEquals(FormEntryController.EVENT_QUESTION, controller.stepToNextScreenEvent());
        FormController.FailedConstraint young = controller.saveAllScreenAnswers(answer(controller, new IntegerData(12)), true);
        assertEquals(FormEntryController.ANSWER_CONSTRAINT_VIOLATED, young.status);
        assertNull(controller.saveAllScreenAnswers(answer(controller, new IntegerData(30)), true));

        // After the second question, the next event is the end of the form.
        assertEquals(FormEntryController.EVENT_END_OF_FORM, controller.stepToNextScreenEvent());
        assertEquals(FormEntryController.ANSWER_OK, controller.validateAnswers(true));
        // The filled-in instance is serialized to XML and read as UTF-8 text.
        String saved = IOUtils.toString(controller.getFilledInFormXml().getPayloadStream(), StandardCharsets.UTF_8);
        assertNotNull(saved);
        assertTrue(saved, saved.contains("<name>Ann</name>") && saved.contains("<age>30</age>"));
    }

    /**
     * Builds a one-entry map keyed by the current index, so each call answers only the question on
     * screen; the data may be null to stand for an empty answer.
     */
    private static LinkedHashMap<FormIndex, IAnswerData> answer(FormController controller, IAnswerData data) {
        LinkedHashMap<FormIndex, IAnswerData> answers = new LinkedHashMap<>();
        answers.put(controller.getFormIndex(), data);
        return answers;
    }
}
