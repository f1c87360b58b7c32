package com.lanbedex.dm.framework.forms.util;

import android.annotation.SuppressLint;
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
 * A class that will run through the events in a {@link FormController} instance's event view and invoke a given
 * callback of {@link EventParserCallback} with details of where the cursor is in the form. This will allow the
 * implementing callback to decide which data it needs from the form and to manipulate the form as necessary.
 */
public class FormEventParser {

    /**
     * A callback method which will be called right after the form controller has been advanced to a new event. The
     * value returned by each is representative of stopping the parsing of the form. For example, if your code advances
     * the form contents (e.g. using {@link FormController#stepToNextEvent(boolean, boolean)} then return
     * <code>true</code>. Otherwise, return false to allow the iteration to continue. Any method that is not applicable
     * to your implementation may return <code>false</code>and be safely ignored.
     */
    public abstract static class EventParserCallback {
        /**
         * Called when the parser steps onto a question, allowing the current form instance to be queried about the
         * question/prompt for these details.
         *
         * @param fc the {@link FormController} instance currently being iterated over.
         * @return boolean indicating whether to exit the form parsing (<code>true</code>) or whether to continue
         *     stepping/parsing through the form (<code>false</code>).
         */
        public boolean onQuestion(final FormController fc) {
            return false;
        }

        /**
         * Called when the parser steps onto a group of questions, allowing the current form instance to be queried
         * about the group data for these details.
         *
         * @param fc the {@link FormController} instance currently being iterated over.
         * @return boolean indicating whether to exit the form parsing (<code>true</code>) or whether to continue
         *     stepping/parsing through the form (<code>false</code>).
         */
        public boolean onGroup(final FormController fc) {
            return false;
        }

        /**
         * Called when the parser steps onto a repeating group of question, allowing the current form instance to be
         * queried about the (repeating) data for these details.
         *
         * @param fc the {@link FormController} instance currently being iterated over.
         * @return boolean indicating whether to exit the form parsing (<code>true</code>) or whether to continue
         *     stepping/parsing through the form (<code>false</code>).
         */
        public boolean onEventRepeat(final FormController fc) {
            return false;
        }

        /**
         * Called when the parsing of the current form instance has completed.
         */
        protected void onComplete() {

        }

    }

    /**
     * Parse a form controller, looking through (sequentially) all questions/prompts in the form.
     *
     * @param fc the {@link FormController} instance where the values should be pulled/pushed to and from.
     * @param context the current (Activity or Fragment) {@link Context} that is doing the parsing and callback.
     * @param callback the {@link EventParserCallback} implementation that will deal with the form instance.
     * @param backwards the direction flag passed on to {@link FormController#stepToNextEvent(boolean, boolean)}.
     */
    @SuppressLint("ViewConstructor") // This is really just an instance that we want to force widget generation upon
    static public void parseEvents(final FormController fc,
                                   final Context context,
                                   final EventParserCallback callback,
                                   final boolean backwards) {
        // The caller's position is captured before any stepping so it can be restored once both
        // passes finish.
        final FormIndex formIndex = fc.getFormIndex();
        // The handler is bound to the main looper so that onComplete runs on the UI thread
        // although the parsing runs on an IO thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {
            // The first pass always starts from the beginning of the form, whatever the current
            // index is.
            fc.jumpToIndex(FormIndex.createBeginningOfFormIndex());

            // This is the beginning-of-form index, saved so the second pass can start from the
            // same place.
            FormIndex oldFI = fc.getFormIndex();

            while (fc.getEvent() != FormEntryController.EVENT_END_OF_FORM) {
                // Building widgets for every event makes each screen's answers and group data get
                // saved before the callback pass reads the form.
                if (fc.getEvent() != FormEntryController.EVENT_BEGINNING_OF_FORM
                        && fc.getEvent() != FormEntryController.EVENT_END_OF_FORM) {
                    // Trap and ignore any problems during the form parsing such as bad value constraints
                    try {
                        FormEntryPrompt[] questions = fc.getQuestionPrompts();
                        FormEntryCaption[] groups = fc.getGroupsForCurrentIndex();
                        // Force the widget generation
                        @SuppressLint("ViewConstructor") final ODKView odkView = new ODKView(
                                context, questions, groups, true, false, null);
                        // This forces the group data save
                        if (fc.currentPromptIsQuestion()) {
                            // Only question events are saved; group and repeat events only get
                            // their widgets built.
                            fc.saveAllScreenAnswers(odkView.getAnswers(), false);
                        }
                    } catch (final Exception e) {
                        // Ignore any exceptions raised here.
                    }
                }

                // The first pass always steps forward until the end of the form is reached.
                fc.stepToNextEvent(true, backwards);

            }

            // Returning to the beginning means the callback pass sees every event, including any
            // added during the first pass.
            fc.jumpToIndex(oldFI);

            if (fc.getEvent() == FormEntryController.EVENT_BEGINNING_OF_FORM) {
                // The beginning-of-form event carries no prompt, so the callback pass moves off it
                // before it starts.
                fc.stepToNextEvent(true, true);
            }

            performEventSearch(fc, fc.getEvent(), callback, backwards);
            // The caller's original position is restored before onComplete is posted, so the
            // callback sees the form where it was left.
            fc.jumpToIndex(formIndex);
            handler.post(callback::onComplete);
        });
    }

    /**
     * Iterate sequentially through all of the events of a form instance.
     *
     * @param fc the {@link FormController} instance that should be iterated over, stepping to each event in the form.
     * @param initialEvent the initial event type, represented as one of the {@link FormEntryController} event
     *     constants.
     * @param callback the callback implementation to determine how to handle each form event.
     * @param backwards the direction flag passed on to {@link FormController#stepToNextEvent(boolean, boolean)}.
     */
    private static void performEventSearch(final FormController fc,
                                           int initialEvent,
                                           final EventParserCallback callback,
                                           final boolean backwards) {
        // currentRef holds the reference of the last repeat passed to onEventRepeat, and it limits
        // which following indexes still belong to it.
        String currentRef = null;

        while (initialEvent != FormEntryController.EVENT_END_OF_FORM) {
            final FormIndex index = fc.getFormIndex();
            final String absoluteIndex = index.getReference().toString(true);

            // A null reference is treated as an empty prefix, so the first check always passes.
            if (!absoluteIndex.startsWith(currentRef == null ? "" : currentRef)) {
                // Current index is not a child of the curref
                if (currentRef == null) {
                    // Unconstrained... The only thing we can do is finish
                    return;
                }
                currentRef = null;
            }
            // The reference is cleared on every step, so only the event straight after a repeat is
            // compared against it.
            currentRef = null;

            if (initialEvent == FormEntryController.EVENT_QUESTION) {
                if (callback.onQuestion(fc)) {
                    break;
                }
            } else if (initialEvent == FormEntryController.EVENT_GROUP) {
                if (callback.onGroup(fc)) {
                    break;
                }
            } else if (initialEvent == FormEntryController.EVENT_REPEAT) {
                boolean stop = callback.onEventRepeat(fc);
                // The repeat's reference is recorded even when the callback asks to stop, so the
                // next step is compared against this repeat.
                currentRef = absoluteIndex;
                if (stop) {
                    break;
                }
            }

            // The event returned by the step drives the loop; iteration ends at end of form or
            // when a callback returns true.
            initialEvent = fc.stepToNextEvent(true, backwards);
        }
    }

}
