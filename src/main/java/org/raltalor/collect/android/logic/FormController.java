/*
 * Wraps a JavaRosa FormEntryController whose model holds the single current position: the step and
 * jump methods move it, and the query methods read the event, captions and prompts found there.
 * Their results therefore depend on where the last move left it. Screens are built by stepping
 * event by event, passing over repeat junctures, plain groups and empty field-list groups, while a
 * field-list group stands for one screen of all its relevant questions. A position can be turned
 * into text that survives a reload (getXPath and getIndexFromXPath) or into Base64 of the
 * Java-serialised index. Answers go back through the controller with or without constraint checks,
 * and the finished instance serialises to XML. The static initializeJavaRosa sets up the
 * prototypes and property manager that loading and preloads read.
 */
package org.raltalor.collect.android.logic;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.GroupDef;
import org.javarosa.core.model.IFormElement;
import org.javarosa.core.model.ValidateOutcome;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.instance.FormInstance;
import org.javarosa.core.model.instance.TreeElement;
import org.javarosa.core.model.instance.TreeReference;
import org.javarosa.core.services.IPropertyManager;
import org.javarosa.core.services.PrototypeManager;
import org.javarosa.core.services.transport.payload.ByteArrayPayload;
import org.javarosa.core.model.CoreModelModule;
import org.javarosa.core.util.JavaRosaCoreModule;
import org.javarosa.form.api.FormEntryCaption;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryModel;
import org.javarosa.form.api.FormEntryPrompt;
import org.javarosa.model.xform.XFormSerializingVisitor;
import org.javarosa.model.xform.XFormsModule;
import org.javarosa.xform.parse.XFormParser;
import org.raltalor.collect.android.exception.JavaRosaException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A form being filled in: the position within it, stepping screen by screen, answers and the
 * instance XML, over JavaRosa's form entry controller.
 */
public class FormController {

    /**
     * Appearance token that makes a group or repeat show all its questions on one screen.
     */
    private static final String FIELD_LIST = "field-list";
    /**
     * Passed to stepToNextEvent so that field-list groups are entered and each of their questions
     * is visited.
     */
    private static final boolean STEP_INTO_GROUP = true;
    /**
     * Passed to stepToNextEvent so that a field-list group is left as a whole, jumping past all of
     * its questions.
     */
    private static final boolean STEP_OVER_GROUP = false;

    /**
     * Read and written only inside the synchronized initializeJavaRosa, so prototype registration
     * happens once per process even when several threads load forms.
     */
    private static boolean isJavaRosaInitialized = false;

    /**
     * The question that refused an answer and the controller's status for it, e.g.
     * ANSWER_CONSTRAINT_VIOLATED.
     */
    public static class FailedConstraint {
        /**
         * Position of the refused question, so the screen holding it can be shown again.
         */
        public final FormIndex index;
        /**
         * Never ANSWER_OK, because saveAllScreenAnswers builds this object only for a status other
         * than OK.
         */
        public final int status;

        FailedConstraint(FormIndex index, int status) {
            this.index = index;
            this.status = status;
        }
    }

    /**
     * Folder beside the form file; FormLoaderTask builds it from the form's base name, e.g.
     * survey.xml gives survey-media.
     */
    private final File mediaFolder;
    /**
     * Holds all position and answer state; this class keeps no position of its own apart from
     * indexWaitingForData.
     */
    private final FormEntryController formEntryController;
    /**
     * Null when the loader was given no instance path; setInstancePath replaces it.
     */
    private File instancePath;
    /**
     * Question waiting for a result from another screen; the loader restores it from a waiting
     * XPath, and it is null when there is none or the XPath was not found.
     */
    private FormIndex indexWaitingForData = null;

    public FormController(File mediaFolder, FormEntryController formEntryController, File instancePath) {
        this.mediaFolder = mediaFolder;
        this.formEntryController = formEntryController;
        this.instancePath = instancePath;
    }

    /**
     * Registers the classes JavaRosa serialises, once; the property manager is replaced on every
     * call so each form load reads fresh properties.
     */
    public static synchronized void initializeJavaRosa(IPropertyManager propertyManager) {
        // Registration runs once only, because the flag is set afterwards and the method holds the
        // class lock.
        if (!isJavaRosaInitialized) {
            PrototypeManager.registerPrototypes(JavaRosaCoreModule.classNames);
            PrototypeManager.registerPrototypes(CoreModelModule.classNames);
            new XFormsModule().registerModule();
            isJavaRosaInitialized = true;
        }
        // Runs on every call, outside the guard, so the latest property manager wins.
        org.javarosa.core.services.PropertyManager.setPropertyManager(propertyManager);
    }

    /**
     * True when the space-separated appearance holds the token, e.g. "field-list" in
     * "field-list last-page".
     */
    public static boolean appearanceContainsElement(String appearance, String element) {
        if (appearance == null || element == null) {
            return false;
        }
        // Trimming first keeps leading spaces from giving an empty first token, e.g. "  field-list
        // minimal" splits into "field-list" and "minimal".
        return Arrays.asList(appearance.trim().split("\\s+")).contains(element);
    }

    /**
     * Hands every appearance token that starts with the prefix to the consumer, e.g. "progress-50".
     */
    public static void appearanceElementStartsWith(String appearance, String prefix, Consumer<String> consumer) {
        if (appearance == null) {
            return;
        }
        // Tokenised as in appearanceContainsElement; e.g. "minimal progress-50" with the prefix
        // "progress-" passes only "progress-50".
        for (String token : appearance.trim().split("\\s+")) {
            if (token.startsWith(prefix)) {
                consumer.accept(token);
            }
        }
    }

    /**
     * The first element of that name in the XML, or null when there is none or the XML does not
     * parse.
     */
    public static Element getElementFromData(String xml, String elementName) {
        try {
            // Any exception, including malformed XML, lands in the catch and gives null instead of
            // an error.
            Document document = DocumentBuilderHelper.createDocumentsBuilderFactory().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            NodeList nodes = document.getElementsByTagName(elementName);
            // With several matches, the first in document order is returned.
            return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when the element exists and holds "true".
     */
    public static boolean getElementBooleanContent(String xml, String elementName) {
        Element element = getElementFromData(xml, elementName);
        // Case and surrounding whitespace are ignored, so " TRUE " counts but "1" or "yes" do not.
        return element != null && "true".equalsIgnoreCase(element.getTextContent().trim());
    }

    /**
     * Writes the index with Java serialisation and encodes it as Base64 without line breaks,
     * giving one line of text; deserializeFormIndex reverses it. An IOException is rethrown
     * unchecked.
     */
    public static String serializeFormIndex(FormIndex formIndex) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(formIndex);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null for a null or unreadable value.
     */
    public static FormIndex deserializeFormIndex(String serialized) {
        if (serialized == null) {
            return null;
        }
        // A string that is not valid Base64 makes decode throw IllegalArgumentException, which the
        // catch turns into null like a stream error.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized, Base64.NO_WRAP)))) {
            return (FormIndex) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    public FormDef getFormDef() {
        return formEntryController.getModel().getForm();
    }

    public File getInstancePath() {
        return instancePath;
    }

    public void setInstancePath(File instancePath) {
        this.instancePath = instancePath;
    }

    public FormIndex getIndexWaitingForData() {
        return indexWaitingForData;
    }

    public void setIndexWaitingForData(FormIndex index) {
        indexWaitingForData = index;
    }

    public String[] getLanguages() {
        return formEntryController.getModel().getLanguages();
    }

    public String getLanguage() {
        return formEntryController.getModel().getLanguage();
    }

    public void setLanguage(String language) {
        formEntryController.setLanguage(language);
    }

    /**
     * The model's current position, as last set by jumpToIndex or a step method.
     */
    public FormIndex getFormIndex() {
        return formEntryController.getModel().getFormIndex();
    }

    public int getEvent() {
        return formEntryController.getModel().getEvent();
    }

    /**
     * Reads the event at an index without moving the current position.
     */
    private int getEvent(FormIndex index) {
        return formEntryController.getModel().getEvent(index);
    }

    /**
     * A position as text that survives the form being reloaded, e.g. "question./data/name[1]".
     */
    public String getXPath(FormIndex index) {
        // The reference text carries multiplicities, so the second repeat instance differs from
        // the first, e.g. "repeat./data/person[2]". Repeat junctures and any other event give
        // "unexpected".
        switch (getEvent(index)) {
            case FormEntryController.EVENT_BEGINNING_OF_FORM:
                return "beginningOfForm";
            case FormEntryController.EVENT_END_OF_FORM:
                return "endOfForm";
            case FormEntryController.EVENT_GROUP:
                return "group." + index.getReference().toString();
            case FormEntryController.EVENT_QUESTION:
                return "question." + index.getReference().toString();
            case FormEntryController.EVENT_PROMPT_NEW_REPEAT:
                return "promptNewRepeat." + index.getReference().toString();
            case FormEntryController.EVENT_REPEAT:
                return "repeat." + index.getReference().toString();
            case FormEntryController.EVENT_REPEAT_JUNCTURE:
                return "repeatJuncture." + index.getReference().toString();
            default:
                return "unexpected";
        }
    }

    /**
     * The index whose getXPath matches, found by walking the form; null when none does. The
     * current position is kept.
     */
    public FormIndex getIndexFromXPath(String xpath) {
        // The two form ends are answered directly because the walk below starts one step after the
        // beginning and stops on reaching the end, so it never compares them.
        if ("beginningOfForm".equals(xpath)) {
            return FormIndex.createBeginningOfFormIndex();
        } else if ("endOfForm".equals(xpath)) {
            return FormIndex.createEndOfFormIndex();
        }
        // The caller's position is restored in finally, so it stays unchanged whether a match is
        // found, none is found or a step throws.
        FormIndex saved = getFormIndex();
        try {
            jumpToIndex(FormIndex.createBeginningOfFormIndex());
            // Steps into groups so that questions inside field-list groups are each compared, not
            // only their group.
            int event = stepToNextEvent(STEP_INTO_GROUP);
            while (event != FormEntryController.EVENT_END_OF_FORM) {
                if (getXPath(getFormIndex()).equals(xpath)) {
                    // The index is taken before the finally block jumps back to the saved
                    // position.
                    return getFormIndex();
                }
                event = stepToNextEvent(STEP_INTO_GROUP);
            }
            return null;
        } finally {
            jumpToIndex(saved);
        }
    }

    /**
     * Returns the event at the new position, e.g. EVENT_QUESTION.
     */
    public int jumpToIndex(FormIndex index) {
        return formEntryController.jumpToIndex(index);
    }

    public FormEntryCaption getCaptionPrompt() {
        return formEntryController.getModel().getCaptionPrompt();
    }

    public FormEntryPrompt getQuestionPrompt() {
        return formEntryController.getModel().getQuestionPrompt();
    }

    public FormEntryPrompt getQuestionPrompt(FormIndex index) {
        return formEntryController.getModel().getQuestionPrompt(index);
    }

    public String getQuestionPromptConstraintText(FormIndex index) {
        return getQuestionPrompt(index).getConstraintText();
    }

    /**
     * The jr:requiredMsg of the question's bind, or null.
     */
    public String getQuestionPromptRequiredText(FormIndex index) {
        // Resolves the question's reference in the main instance; a reference that resolves to
        // nothing gives null.
        TreeElement element = getFormDef().getMainInstance().resolveReference(index.getReference());
        return element == null ? null : element.getBindAttributeValue(XFormParser.NAMESPACE_JAVAROSA, "requiredMsg");
    }

    private FormEntryCaption[] getCaptionHierarchy() {
        return formEntryController.getModel().getCaptionHierarchy();
    }

    /**
     * The groups enclosing the current position, outermost first; on a question the question's
     * own caption is left out. Empty at the beginning and end of the form.
     */
    public FormEntryCaption[] getGroupsForCurrentIndex() {
        // Only questions, new-repeat prompts, groups and repeats have enclosing groups to report;
        // every other event gives an empty array.
        int event = getEvent();
        if (event != FormEntryController.EVENT_QUESTION && event != FormEntryController.EVENT_PROMPT_NEW_REPEAT
                && event != FormEntryController.EVENT_GROUP && event != FormEntryController.EVENT_REPEAT) {
            return new FormEntryCaption[0];
        }
        FormEntryCaption[] captions = getCaptionHierarchy();
        // On a question the last caption is the question itself, so it is dropped, e.g. household,
        // person, age gives household, person; groups and repeats keep their own caption.
        int length = event == FormEntryController.EVENT_QUESTION ? captions.length - 1 : captions.length;
        return Arrays.copyOf(captions, length);
    }

    /**
     * Innermost caption of the current position, or null when the hierarchy is empty.
     */
    private FormEntryCaption getLastGroup() {
        FormEntryCaption[] groups = getCaptionHierarchy();
        return groups == null || groups.length == 0 ? null : groups[groups.length - 1];
    }

    /**
     * At a new-repeat prompt, the number of instances the repeat already has; -1 outside groups.
     */
    public int getLastRepeatCount() {
        FormEntryCaption group = getLastGroup();
        return group == null ? -1 : group.getMultiplicity();
    }

    public String getLastGroupText() {
        FormEntryCaption group = getLastGroup();
        return group == null ? null : group.getLongText();
    }

    /**
     * Only a GroupDef can be a field list; a question whose appearance holds "field-list" does not
     * count.
     */
    private boolean isFieldList(FormIndex index) {
        IFormElement element = getFormDef().getChild(index);
        return element instanceof GroupDef && appearanceContainsElement(element.getAppearanceAttr(), FIELD_LIST);
    }

    /**
     * True for a field-list group or repeat, and for a question inside one, at any depth.
     */
    public boolean indexIsInFieldList() {
        FormIndex index = getFormIndex();
        int event = getEvent(index);
        if (event == FormEntryController.EVENT_QUESTION) {
            FormEntryCaption[] captions = formEntryController.getModel().getCaptionHierarchy(index);
            // Stops before the last caption, which is the question itself, and checks every
            // ancestor. With a field-list group, then a plain group, then a question, this returns
            // true at i = 0.
            for (int i = 0; i < captions.length - 1; i++) {
                if (isFieldList(captions[i].getIndex())) {
                    return true;
                }
            }
            return false;
        }
        // For a group or repeat only its own appearance is checked, not its ancestors, so a plain
        // group inside a field list gives false.
        return (event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT) && isFieldList(index);
    }

    /**
     * True when the current position is on a screen of answers: a question, or a field-list group.
     */
    public boolean currentPromptIsQuestion() {
        int event = getEvent();
        // A group or repeat counts only when it is itself a field list, through
        // indexIsInFieldList.
        return event == FormEntryController.EVENT_QUESTION
                || ((event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT) && indexIsInFieldList());
    }

    /**
     * True when the innermost repeat around the current position is read-only.
     */
    public boolean isCurrentRepeatGroupReadOnly() {
        FormEntryCaption[] captions = getCaptionHierarchy();
        // Walks from the innermost caption outwards and decides on the first repeating one,
        // ignoring any outer repeats.
        for (int i = captions.length - 1; i >= 0; i--) {
            if (captions[i].repeats()) {
                FormIndex index = captions[i].getIndex();
                TreeReference ref = getFormDef().getChildInstanceRef(index);
                FormInstance instance = getFormDef().getMainInstance();
                // At a new-repeat prompt no instance exists yet, so the enabled flag is read from
                // the repeat's template; elsewhere it comes from the instance node.
                TreeElement element = getEvent(index) == FormEntryController.EVENT_PROMPT_NEW_REPEAT
                        ? instance.getTemplate(ref) : instance.resolveReference(ref);
                // A node that cannot be found counts as not read-only.
                return element != null && !element.isEnabled();
            }
        }
        return false;
    }

    /**
     * The prompts of the current screen: the question, or the relevant questions of the group
     * with those of its nested plain groups. Repeats inside a group are not opened.
     */
    public FormEntryPrompt[] getQuestionPrompts() {
        // Any group at the position, field list or not, is collected as a screen; anything else
        // gives the single current question.
        IFormElement element = getFormDef().getChild(getFormIndex());
        if (element instanceof GroupDef) {
            List<FormEntryPrompt> prompts = new ArrayList<>();
            // Incrementing with descent gives the group's first child, where the collection
            // starts.
            addGroupPrompts((GroupDef) element, formEntryController.getModel().incrementIndex(getFormIndex(), true), prompts);
            return prompts.toArray(new FormEntryPrompt[0]);
        }
        return new FormEntryPrompt[]{getQuestionPrompt()};
    }

    private void addGroupPrompts(GroupDef group, FormIndex firstChild, List<FormEntryPrompt> prompts) {
        FormEntryModel model = formEntryController.getModel();
        FormIndex index = firstChild;
        // Makes one pass per direct child of the group and stops early if the index leaves the
        // form.
        for (int i = 0; i < group.getChildren().size() && index.isInForm(); i++) {
            IFormElement child = getFormDef().getChild(index);
            if (child instanceof GroupDef) {
                // Repeats are skipped whole; plain groups are opened from their first child, so
                // their questions join the same screen.
                if (!((GroupDef) child).getRepeat()) {
                    addGroupPrompts((GroupDef) child, model.incrementIndex(index, true), prompts);
                }
            } else if (getEvent(index) == FormEntryController.EVENT_QUESTION && model.isIndexRelevant(index)) {
                prompts.add(model.getQuestionPrompt(index));
            }
            // Incrementing without descent moves past the child. The inner loop then skips further
            // indexes that still map to the same element, such as more instances of one repeat, so
            // the next pass starts on the next sibling.
            index = model.incrementIndex(index, false);
            while (index.isInForm() && getFormDef().getChild(index) == child) {
                index = model.incrementIndex(index, false);
            }
        }
    }

    /**
     * Steps to the next event; with stepIntoGroup false a field-list group is passed over as a
     * whole.
     */
    public int stepToNextEvent(boolean stepIntoGroup) {
        // Only a field-list group is stepped over when not stepping in; every other case uses the
        // controller's own next event.
        int event = getEvent();
        if ((event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT)
                && indexIsInFieldList() && !stepIntoGroup) {
            return stepOverGroup(false);
        }
        return formEntryController.stepToNextEvent();
    }

    /**
     * As stepToNextEvent(boolean), but with includeIrrelevant also stops on questions and groups
     * that are not relevant.
     */
    public int stepToNextEvent(boolean stepIntoGroup, boolean includeIrrelevant) {
        if (!includeIrrelevant) {
            return stepToNextEvent(stepIntoGroup);
        }
        int event = getEvent();
        if ((event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT)
                && indexIsInFieldList() && !stepIntoGroup) {
            return stepOverGroup(true);
        }
        // incrementIndex with descent moves to the very next index whatever its relevance, and
        // jumpToIndex returns the event found there.
        return jumpToIndex(formEntryController.getModel().incrementIndex(getFormIndex(), true));
    }

    private int stepOverGroup(boolean includeIrrelevant) {
        FormEntryModel model = formEntryController.getModel();
        // Incrementing without descent lands just past the group. Unless irrelevant indexes are
        // wanted, the loop then moves forward, descending, until it reaches a relevant index or
        // leaves the form.
        FormIndex index = model.incrementIndex(getFormIndex(), false);
        while (!includeIrrelevant && index.isInForm() && !model.isIndexRelevant(index)) {
            index = model.incrementIndex(index, true);
        }
        return jumpToIndex(index);
    }

    /**
     * Steps to the next screen: a question, a field-list group with visible questions, a
     * new-repeat prompt or the end of the form.
     */
    public int stepToNextScreenEvent() throws JavaRosaException {
        try {
            // At the end of the form nothing moves, and END_OF_FORM is returned.
            if (getEvent() != FormEntryController.EVENT_END_OF_FORM) {
                int event;
                groupSkip:
                do {
                    // Stepping over groups makes a field-list group one stop, whose questions are
                    // jumped past on the following step.
                    event = stepToNextEvent(STEP_OVER_GROUP);
                    switch (event) {
                        case FormEntryController.EVENT_QUESTION:
                        case FormEntryController.EVENT_END_OF_FORM:
                        case FormEntryController.EVENT_PROMPT_NEW_REPEAT:
                            break groupSkip;
                        case FormEntryController.EVENT_GROUP:
                        case FormEntryController.EVENT_REPEAT:
                            // A field-list group with at least one relevant question is a screen.
                            // A plain group or an empty field list keeps the loop going, and the
                            // next step enters the plain group or passes the field list.
                            if (indexIsInFieldList() && getQuestionPrompts().length != 0) {
                                break groupSkip;
                            }
                            break;
                        default:
                            // repeat junctures are passed over
                            break;
                    }
                } while (event != FormEntryController.EVENT_END_OF_FORM);
            }
            // Reports the event where stepping stopped.
            return getEvent();
        } catch (RuntimeException e) {
            // Runtime failures inside JavaRosa reach callers as the checked JavaRosaException.
            throw new JavaRosaException(e);
        }
    }

    /**
     * Steps back to the previous screen, or stays at the beginning of the form.
     */
    public int stepToPreviousScreenEvent() throws JavaRosaException {
        try {
            if (getEvent() != FormEntryController.EVENT_BEGINNING_OF_FORM) {
                // Steps back past repeat junctures, new-repeat prompts, plain groups and questions
                // inside a field list. It stops on a standalone question, a field-list group or
                // the beginning of the form. E.g. from the screen after a field-list group with q1
                // and q2, it steps back to q2, then q1, then stops on the group.
                int event = formEntryController.stepToPreviousEvent();
                while (event == FormEntryController.EVENT_REPEAT_JUNCTURE
                        || event == FormEntryController.EVENT_PROMPT_NEW_REPEAT
                        || (event == FormEntryController.EVENT_QUESTION && indexIsInFieldList())
                        || ((event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT) && !indexIsInFieldList())) {
                    event = formEntryController.stepToPreviousEvent();
                }
            }
            return getEvent();
        } catch (RuntimeException e) {
            throw new JavaRosaException(e);
        }
    }

    /**
     * Stores the screen's answers in order. With evaluateConstraints each answer is checked and
     * the first refused one is returned (later answers are not stored); otherwise all are stored
     * unchecked and null is returned.
     */
    public FailedConstraint saveAllScreenAnswers(LinkedHashMap<FormIndex, IAnswerData> answers, boolean evaluateConstraints) throws JavaRosaException {
        // Only a question or field-list screen has answers to save; anything else returns null at
        // once.
        if (!currentPromptIsQuestion()) {
            return null;
        }
        try {
            // The LinkedHashMap's insertion order sets the order of saving, so the refusal
            // reported is the first failing entry in that order.
            for (Map.Entry<FormIndex, IAnswerData> entry : answers.entrySet()) {
                FormIndex index = entry.getKey();
                // Entries whose index is not at a question, such as groups, are skipped.
                if (getEvent(index) != FormEntryController.EVENT_QUESTION) {
                    continue;
                }
                if (evaluateConstraints) {
                    int status = formEntryController.answerQuestion(index, entry.getValue(), true);
                    if (status != FormEntryController.ANSWER_OK) {
                        // Answers saved before the refused one stay stored.
                        return new FailedConstraint(index, status);
                    }
                } else {
                    formEntryController.saveAnswer(index, entry.getValue(), true);
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw new JavaRosaException(e);
        }
    }

    /**
     * Checks every answer of the form; on the first failure the position moves to that question
     * and its status is returned, otherwise ANSWER_OK.
     */
    public int validateAnswers(boolean markCompleted) {
        // A null outcome means every answer passed; markCompleted is handed to JavaRosa's
        // validation unchanged.
        ValidateOutcome outcome = getFormDef().validate(markCompleted);
        if (outcome != null) {
            // The position moves only on a failure, to the failed question.
            jumpToIndex(outcome.failedPrompt);
            return outcome.outcome;
        }
        return FormEntryController.ANSWER_OK;
    }

    /**
     * Runs the form's on-completion preloads, e.g. the end time.
     */
    public boolean postProcessInstance() {
        return getFormDef().postProcessInstance();
    }

    /**
     * Adds an instance to the repeat at the current new-repeat prompt.
     */
    public void newRepeat() {
        formEntryController.newRepeat();
    }

    /**
     * Deletes the current repeat instance and moves to where it was.
     */
    public void deleteRepeat() {
        // The controller returns the index to move to after the deletion, and jumping there leaves
        // the current position valid.
        FormIndex index = formEntryController.deleteRepeat();
        formEntryController.jumpToIndex(index);
    }

    /**
     * The instance as XML, e.g. {@code <data id="..."><name>Ann</name></data>}.
     */
    public ByteArrayPayload getFilledInFormXml() throws IOException {
        FormInstance instance = getFormDef().getInstance();
        // The instance is serialised as it is now; the cast is needed because
        // createSerializedPayload is declared with a more general payload type.
        return (ByteArrayPayload) new XFormSerializingVisitor().createSerializedPayload(instance);
    }
}
