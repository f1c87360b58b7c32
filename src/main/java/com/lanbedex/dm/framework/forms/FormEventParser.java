package com.lanbedex.dm.framework.forms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanbedex.dm.framework.utils.DMExecutors;

import org.javarosa.core.model.FormIndex;
import org.javarosa.form.api.FormEntryCaption;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.views.ODKView;

/**
 * Class to parse a FormController and perform an action at each FormController event type.
 *
 * Provides support for getting intermediate results from a background thread using a EventParserCallback.
 * Note: EventParser uses and updates the instance state of the FormController. Use with caution.
 */
@SuppressWarnings("unused")
public class FormEventParser {
    /**
     * Parse the formController event by event running code in a callback.
     *
     * @param formController Form controller processes the form expressions
     * @param context Context used to build the question views
     * @param callback Callback to perform an action on each question / event type
     * @param showIrrelevant True to show irrelevant questions, otherwise false
     */
    public static void parseEvents(final FormController formController, final Context context, final EventParserCallback callback, final boolean showIrrelevant) {
        // The caller's position is saved so the controller can be put back once parsing ends.
        final FormIndex formIndex = formController.getFormIndex();
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {
            // First pass: every event from the start is visited and screen answers are saved, so
            // later passes see evaluated values.
            formController.jumpToIndex(FormIndex.createBeginningOfFormIndex());
            final FormIndex startIndex = formController.getFormIndex();

            int event = formController.getEvent();
            while (event != FormEntryController.EVENT_END_OF_FORM) {
                // The END check is always true inside the loop; only BEGINNING is really skipped.
                if (event != FormEntryController.EVENT_BEGINNING_OF_FORM && event != FormEntryController.EVENT_END_OF_FORM) {
                    try {
                        FormEntryPrompt[] prompts = formController.getQuestionPrompts();
                        FormEntryCaption[] groups = formController.getGroupsForCurrentIndex();

                        // Views are built off the main thread only to collect answers; any failure
                        // on one event is dropped and parsing goes on.
                        ODKView odkv = new ODKView(context, prompts, groups, true, false);
                        if (formController.currentPromptIsQuestion()) {
                            formController.saveAllScreenAnswers(odkv.getAnswers(), false);
                        }
                    } catch (Exception ignored) {}
                }
                event = formController.stepToNextEvent(true, showIrrelevant);
            }

            // Second pass starts back at where the first pass began, stepping past BEGINNING so
            // the search begins on a real event.
            formController.jumpToIndex(startIndex);
            event = formController.getEvent();
            if (event == FormEntryController.EVENT_BEGINNING_OF_FORM) {
                event = formController.stepToNextEvent(true, true);
            }

            performEventSearch(formController, event, callback, showIrrelevant);
            // Puts back the caller's index even if a callback stopped early.
            formController.jumpToIndex(formIndex);
            handler.post(callback::onComplete);
        });
    }

    private static void performEventSearch(final FormController formController, int event, final EventParserCallback callback, final boolean showIrrelevant) {
        // Holds the reference of the last repeat seen; the event right after a repeat may lie
        // outside it once.
        String groupRepeatRef = null;
        while (event != FormEntryController.EVENT_END_OF_FORM) {
            String ref = formController.getFormIndex().getReference().toString(true);
            // A null ref acts as the empty prefix, so every reference matches.
            if (ref.startsWith((groupRepeatRef == null) ? "" : groupRepeatRef)) {
                if (groupRepeatRef != null) {
                    groupRepeatRef = null;
                }
            } else {
                if (groupRepeatRef == null) {
                    // Leaving a scope with no repeat pending stops the search.
                    break;
                }
                groupRepeatRef = null;
            }

            boolean shouldQuit = false;
            switch (event) {
                case FormEntryController.EVENT_QUESTION:
                    shouldQuit = callback.onQuestion(formController);
                    break;
                case FormEntryController.EVENT_GROUP:
                    shouldQuit = callback.onGroup(formController);
                    break;
                case FormEntryController.EVENT_REPEAT:
                    shouldQuit = callback.onEventRepeat(formController);
                    // The next event may leave this repeat's reference without ending the search.
                    groupRepeatRef = ref;
                    break;
            }
            if (shouldQuit) {
                break;
            }

            event = formController.stepToNextEvent(true, showIrrelevant);
        }
    }

    /** A class to implement event-based callback methods allowing process intermediate results as the form is evaluated */
    public static abstract class EventParserCallback {
        /**
         * Callback to take action when a Question form element is reached.
         *
         * @param formController The executing FormController instance.
         * @return False to continue event parsing, otherwise true to request stopping.
         */
        @SuppressWarnings({"SameReturnValue", "EmptyMethod"})
        public boolean onQuestion(FormController formController) { return false; }

        /**
         * Callback to take action when a Group form element is reached.
         *
         * @param formController The executing FormController instance.
         * @return False to continue event parsing, otherwise true to request stopping.
         */
        @SuppressWarnings({"SameReturnValue", "EmptyMethod"})
        public boolean onGroup(FormController formController) { return false; }

        /**
         * Callback to take action when a EventRepeat form element is reached.
         *
         * @param formController The executing FormController instance.
         * @return False to continue event parsing, otherwise true to request stopping.
         */
        @SuppressWarnings({"SameReturnValue", "EmptyMethod"})
        public boolean onEventRepeat(FormController formController) { return false; }

        /**
         * Callback to take action when the method parseEvents has completed.
         *
         * Note: This method is invoked on the main thread after parseEvents has reached the end of the form.
         */
        protected void onComplete() { /* Override if needed */ }
    }
}
