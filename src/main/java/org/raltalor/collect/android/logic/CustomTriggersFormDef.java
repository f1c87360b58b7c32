/*
 * Extends the JavaRosa FormDef to change how form setup and answer changes fire actions and
 * triggerables. initialize sets up every form instance; only for a new instance does it preload
 * and fire the first-load and ready actions. It then evaluates triggerables from the root unless a
 * saved instance is loaded with that step turned off. setValue compares serialized old and new
 * answers to decide on value-changed actions and, optionally, to skip unchanged answers. Both
 * paths report the fired count to the event notifier, and the two flags only take effect if set
 * before these calls.
 */
package org.raltalor.collect.android.logic;

import com.lanbedex.dm.framework.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.IAnswerDataSerializer;
import org.javarosa.core.model.IFormElement;
import org.javarosa.core.model.QuestionDef;
import org.javarosa.core.model.QuickTriggerable;
import org.javarosa.core.model.actions.ActionController;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.instance.DataInstance;
import org.javarosa.core.model.instance.InstanceInitializationFactory;
import org.javarosa.core.model.instance.TreeElement;
import org.javarosa.core.model.instance.TreeReference;
import org.javarosa.debug.Event;
import org.javarosa.debug.EventNotifier;
import org.javarosa.xform.util.XFormAnswerDataSerializer;

public class CustomTriggersFormDef extends FormDef {

    /**
     * When true, setValue with evaluateConstraints returns early on an unchanged answer, so
     * nothing is stored, fired or re-evaluated.
     */
    private boolean shouldTrustPreviouslyCommittedAnswer = false;
    /**
     * Only consulted for saved instances: when false, initialize skips triggerable evaluation for
     * them, while new instances are always evaluated.
     */
    private boolean shouldEvaluateTriggerablesOnSavedInstanceLoad = true;


    public CustomTriggersFormDef() {
        super();
    }

    public CustomTriggersFormDef(EvalBehavior mode, EventNotifier notifier) {
        super(mode, notifier);
    }

    @Override
    public void initialize(boolean newInstance, InstanceInitializationFactory factory) {
        // Each instance is initialized with its own map key as its id, before any preload or
        // action below reads instance data.
        HashMap<String, DataInstance> formInstances = getFormInstances();
        for (String instanceId : formInstances.keySet()) {
            formInstances.get(instanceId).initialize(factory, instanceId);
        }

        if (newInstance) {
            // Preloading runs only for a new instance, so a saved instance keeps its stored
            // values.
            preloadInstance(getMainInstance().getRoot());
        }

        // A localizer with no locale chosen falls back to its default; a locale already set is
        // kept.
        if (getLocalizer() != null && getLocalizer().getLocale() == null) {
            getLocalizer().setToDefault();
        }
        if (newInstance) {
            // Fire the first-load actions of the form and of the elements bound to top-level events,
            // then signal that the form is ready.
            ActionController actionController = getActionController();
            actionController.triggerActionsFromEvent("odk-instance-first-load", this);

            try {
                // The field name must match FormDef's declared field exactly; otherwise the
                // exception is logged, per-element first-load actions are skipped, and
                // xforms-ready still fires.
                Field field = FormDef.class.getDeclaredField("elementsWithActionTriggeredByToplevelEvent");
                field.setAccessible(true);
                Set<IFormElement> iFormElements = (Set<IFormElement>) field.get(this);
                if (iFormElements != null) {
                    for (IFormElement element : iFormElements) {
                        // Each element fires in the context of the parent of its bound reference;
                        // for example, an element bound to /data/group/q fires with context
                        // /data/group.
                        element.getActionController()
                                .triggerActionsFromEvent(
                                    "odk-instance-first-load",
                                    this,
                                    ((TreeReference) element.getBind().getReference())
                                            .getParentRef(),
                                    null);
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                LogUtil.error(this.getClass().getSimpleName(), "Failed to access elementsWithActionTriggeredByToplevelEvent field", e);
            }

            // Fires last, after both the form-level and the element first-load actions.
            actionController.triggerActionsFromEvent("xforms-ready", this);
        }

        // New instance: evaluate; saved instance with the flag true (the default): evaluate; saved
        // instance with the flag false: skip.
        if (newInstance || shouldEvaluateTriggerablesOnSavedInstanceLoad) {
            try {
                // initializeTriggerables is private in FormDef; a reflection failure is logged and
                // initialization continues without a summary, while an exception thrown inside it
                // is passed on to the caller.
                Method method = FormDef.class.getDeclaredMethod("initializeTriggerables", TreeReference.class, boolean.class);
                method.setAccessible(true);
                // Evaluation starts from the root reference; a summary is published only when a
                // non-null collection comes back.
                Collection<QuickTriggerable> initializedTriggerables = (Collection<QuickTriggerable>) method.invoke(this, TreeReference.rootRef(), false);
                if (initializedTriggerables != null) {
                    publishSummary("Form initialized", null, initializedTriggerables);
                }
            } catch (InvocationTargetException e) {
                // The cause is unwrapped so callers see the original exception; a checked cause is
                // wrapped in a RuntimeException instead.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                // Only logged: initialization finishes without triggerables being evaluated and
                // without a summary event.
                LogUtil.error(this.getClass().getSimpleName(), "Failed to access initializeTriggerables method", e);
            }
        }
    }

    /**
     * Stores the answer for the given node, fires value-changed actions when it differs
     * from the previous answer and re-evaluates the triggerables depending on it.
     * An unchanged answer is skipped when previously committed answers are trusted
     * and evaluateConstraints is set.
     */
    @Override
    public void setValue(IAnswerData data, TreeReference ref, TreeElement node, boolean evaluateConstraints) {
        IAnswerData original = node.getValue();
        // Answers are compared by their serialized forms, so two different answer objects
        // serializing to the same value count as unchanged.
        IAnswerDataSerializer serializer = new XFormAnswerDataSerializer();
        Object oldDataSerialized = serializer.serializeAnswerData(original);
        Object newDataSerialized = serializer.serializeAnswerData(data);
        boolean changed = !objectEquals(oldDataSerialized, newDataSerialized);

        if (evaluateConstraints && shouldTrustPreviouslyCommittedAnswer && !changed) {
            return;
        }

        // Reached whenever the early return is not taken, so an unchanged answer is still stored
        // when trust is off or constraints are not evaluated.
        setAnswer(data, node);

        // If no question matches the reference, value-changed actions are skipped, but
        // triggerables below are still re-evaluated.
        QuestionDef question = findQuestionByRef(ref, this);
        if (changed && question != null) {
            question.getActionController().triggerActionsFromEvent("xforms-value-changed", this, ref.getParentRef(), null);
        }

        // Triggerables depending on ref run whether or not the value changed.
        Collection<QuickTriggerable> tv = triggerTriggerables(ref, evaluateConstraints);
        publishSummary("New value", ref, tv);
    }

    /**
     * Builds, for example, "New value: <ref short form>: 3 triggerables were fired.", or "Form
     * initialized: 5 triggerables were fired." when ref is null; tv must be non-null because its
     * size is read.
     */
    private void publishSummary(String messagePrefix, TreeReference ref, Collection<QuickTriggerable> tv) {
        String refMessage = ref != null ? ref.toShortString() + ": " : "";
        String result = refMessage + tv.size();
        String message = messagePrefix + ": " + result + " triggerables were fired.";
        Event event = new Event(message);
        getEventNotifier().publishEvent(event);
    }

    public void setShouldTrustPreviouslyCommittedAnswer(boolean shouldTrustPreviouslyCommittedAnswer) {
        this.shouldTrustPreviouslyCommittedAnswer = shouldTrustPreviouslyCommittedAnswer;
    }

    public void setShouldEvaluateTriggerablesOnSavedInstanceLoad(boolean shouldEvaluateTriggerablesOnSavedInstanceLoad) {
        this.shouldEvaluateTriggerablesOnSavedInstanceLoad = shouldEvaluateTriggerablesOnSavedInstanceLoad;
    }
}
