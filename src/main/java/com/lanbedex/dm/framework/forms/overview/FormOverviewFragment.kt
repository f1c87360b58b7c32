/*
 * Builds a filtered overview of the current form's questions and lets the user jump to a chosen
 * question or to the form's start or end. When the view is created, the fragment saves the form
 * controller's position, reads the filter settings and calls refreshView. refreshView uses
 * FormEventParser to walk the form: each question becomes a HierarchyElement carrying formatted
 * answer text or a thumbnail, and each repeat becomes a divider, all collected in formList. When
 * the walk completes, redundant dividers are pruned, the list is handed to a FormOverviewAdapter
 * and the controller is moved back to the saved index. Row taps and the start/end buttons move the
 * controller, send KEY_PAGE_SELECTED and go back. A filter result from the navigator triggers a
 * rebuild only when a setting actually changed.
 */
package com.lanbedex.dm.framework.forms.overview

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.forms.overview.FormFilterPreferences.AnswerStateFilter
import com.lanbedex.dm.framework.forms.util.FormEventParser
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.utils.setNavigationIconClose

import java.io.File
import java.util.Date

import javax.inject.Inject

import org.javarosa.core.model.Constants
import org.javarosa.core.model.FormIndex
import org.javarosa.core.model.IFormElement
import org.javarosa.core.model.SelectChoice
import org.javarosa.core.model.data.DateData
import org.javarosa.core.model.data.SelectMultiData
import org.javarosa.core.model.data.helper.Selection
import org.javarosa.form.api.FormEntryCaption
import org.javarosa.form.api.FormEntryPrompt
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.exception.JavaRosaException
import org.raltalor.collect.android.external.ExternalDataUtil
import org.raltalor.collect.android.logic.FormController
import org.raltalor.collect.android.logic.FormHelpPreference
import org.raltalor.collect.android.logic.HierarchyElement
import org.raltalor.collect.android.preferences.CurrencyCodePreference
import org.raltalor.collect.android.utilities.DateFormatter
import org.raltalor.collect.android.utilities.FileUtils
import org.raltalor.collect.android.utilities.MoneyUtil
import org.raltalor.collect.android.views.ODKRepeatView

/**
 * The layout must provide the toolbar, the question list, its empty view, a progress bar and the
 * start/end buttons, because all of them are looked up by id.
 */
class FormOverviewFragment : Fragment(R.layout.form_questions_layout) {

    /**
     * Nullable injected collaborator; when it is missing, the filter fields below keep their
     * defaults.
     */
    @Inject
    @JvmField
    var formFilterPreferences: FormFilterPreferences? = null

    @Inject
    @JvmField
    var formHelpPreference: FormHelpPreference? = null

    @Inject
    @JvmField
    var formOverviewSession: FormOverviewSession? = null

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    /**
     * Injection runs at construction, so the injected fields are already filled when onViewCreated
     * reads them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Shared by addQuestion, addDivider, showNewDivider and the completion callback. It is cleared
     * at the start of each refresh and then handed to the adapter.
     */
    private val formList = ArrayList<HierarchyElement>()
    /**
     * Controller position saved before the form is walked. It is restored when parsing completes
     * and again when the error dialog is acknowledged.
     */
    private var currentIndex: FormIndex? = null
    /**
     * Position the controller had when the overview opened; closing through the toolbar icon
     * returns to it.
     */
    private var startIndex: FormIndex? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Cached copies of the filter preferences, used by addQuestion's visibility test and by
     * updateFilter's change check.
     */
    private var answerStateFilter: AnswerStateFilter? = null
    private var showRequiredOnly = false
    private var showNotes = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        // Closing puts the controller back where it was when the overview opened, so dismissing
        // the overview changes nothing.
        toolbar.setNavigationIconClose(requireActivity()) {
            Collect.getInstance().formController.jumpToIndex(startIndex)
        }
        toolbar.setTitle(R.string.activity_label_overview)
        toolbar.inflateMenu(R.menu.form_overview)
        toolbar.setOnMenuItemClickListener { it ->
            when (it.itemId) {
                R.id.form_overview_filter -> {
                    FragmentNavigator.getInstance().showOverlay(
                        NavigationEvent(FormOverviewFilterFragment()))
                    true
                }
                else -> false
            }
        }

        // The filter overlay reports back under this key; updateFilter then rebuilds only if a
        // setting changed.
        FragmentNavigator.getInstance().listenForResult(
            "formOverviewFilterResultSuccess",
            this) { _, _ ->
            updateFilter()
        }

        // If no preferences were injected, answerStateFilter stays null, and no question passes
        // the answer-state test in addQuestion.
        formFilterPreferences?.let { filterPreferences: FormFilterPreferences ->
            answerStateFilter = filterPreferences.answerStateFilter
            showRequiredOnly = filterPreferences.isShowRequiredOnly
            showNotes = filterPreferences.isShowNotes
        }

        recyclerView = view.findViewById(R.id.form_question_list_id)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // Read before refreshView begins walking the form.
        startIndex = Collect.getInstance().formController.formIndex
        // Both buttons move the controller first and then call onSuccess, so the receiver of
        // KEY_PAGE_SELECTED sees the new position.
        view.findViewById<Button>(R.id.goToStartButton).setOnClickListener {
            Collect.getInstance().formController.jumpToIndex(FormIndex.createBeginningOfFormIndex())
            onSuccess()
        }

        view.findViewById<Button>(R.id.goToEndButton).setOnClickListener {
            Collect.getInstance().formController.jumpToIndex(FormIndex.createEndOfFormIndex())
            onSuccess()
        }

        refreshView()

        // The tutorial dialog is marked as viewed right after it is shown, not when it is
        // dismissed.
        formOverviewSession?.let { formOverviewSession: FormOverviewSession ->
            if (formOverviewSession.shouldShowOverviewExplanation()) {
                val dialog: AlertDialogFragment =
                    AlertDialogFragment.newInstance(
                        requireActivity(), "ignore",
                        R.string.form_overview_tutorial, R.string.ok, 0, Bundle())
                dialog.show(childFragmentManager, "")
                this@FormOverviewFragment.formOverviewSession?.onOverviewExplanationViewed()
            }
        }
    }

    /**
     * Clears formList and hides the list behind the progress bar. It then walks every form event;
     * questions and repeats fill formList, and onComplete publishes the result.
     */
    private fun refreshView() {
        formList.clear()
        val progressBar: ProgressBar = requireView().findViewById(R.id.form_questions_progress)
        progressBar.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        // Created on the main looper so that a parse failure can show its dialog on the UI thread.
        val mHandler: Handler = Handler(Looper.getMainLooper())
        try {
            val formController: FormController = Collect.getInstance().formController
            currentIndex = formController.formIndex
            FormEventParser.parseEvents(formController, requireContext(),
                object : FormEventParser.EventParserCallback() {
                    override fun onQuestion(formController: FormController): Boolean {
                        addQuestion(formController)
                        return false
                    }

                    override fun onEventRepeat(formController: FormController): Boolean {
                        addDivider(formController.captionPrompt.longText)
                        return false
                    }

                    override fun onComplete() {
                        // The fragment may have lost its context by the time parsing finishes. If
                        // so, nothing is published and the progress bar stays visible.
                        if (!ViewUtil.isValidContext(context)) {
                            return
                        }
                        // Reuses the adapter already attached to the list, so a refresh only
                        // replaces its items; a new adapter is built only on the first run.
                        var hierarchyAdapter: FormOverviewAdapter? = null
                        if (recyclerView!!.adapter is FormOverviewAdapter) {
                            hierarchyAdapter = recyclerView!!.adapter as FormOverviewAdapter
                        }
                        hierarchyAdapter = if (hierarchyAdapter == null) {
                            FormOverviewAdapter(requireContext(), onRowClickListener)
                        } else {
                            hierarchyAdapter
                        }
                        val dividersToRemove: MutableList<HierarchyElement> = java.util.ArrayList()

                        // drop a divider that is directly followed by another divider
                        if (formList.size > 1) {
                            var previous: HierarchyElement? = null
                            for (element: HierarchyElement in formList) {
                                val isPreviousElementDivider: Boolean =
                                    previous is FormOverviewDivider
                                val isCurrentElementDivider: Boolean =
                                    element is FormOverviewDivider
                                // Example: [D1, D2, Q, D3]. D1 is removed because D2 follows it,
                                // and D3 is removed as the last element below, which leaves [D2,
                                // Q].
                                if (isPreviousElementDivider && isCurrentElementDivider) {
                                    dividersToRemove.add(previous!!)
                                }
                                previous = element
                            }
                        }
                        // remove last divider
                        if (formList.size > 0) {
                            val lastElement: HierarchyElement = formList.last()
                            if (lastElement is FormOverviewDivider) {
                                dividersToRemove.add(lastElement)
                            }
                        }
                        formList.removeAll(dividersToRemove)
                        hierarchyAdapter!!.setListItems(formList)
                        setListAdapter(hierarchyAdapter)
                        // Walking the form moved the controller, so it is put back on the index
                        // saved at the start of the refresh.
                        formController.jumpToIndex(currentIndex)
                        recyclerView!!.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                }, false)
        } catch (e: Exception) {
            // On failure the list stays hidden and the progress bar stays visible; the error
            // message is shown in a dialog posted to the main thread.
            LogUtil.error(TAG, e.message, e)
            mHandler.post {
                createErrorDialog(e.message)
            }
        }
    }

    /**
     * The divider is only appended when showNewDivider allows it.
     */
    private fun addDivider(label: String?) {
        if (showNewDivider()) {
            formList.add(FormOverviewDivider(label))
        }
    }

    /**
     * If there is not a question between two dividers, don't add another
     * one.
     *
     * @return true if we should draw a new divider.
     */
    private fun showNewDivider(): Boolean {
        if (formList.isEmpty()) {
            return true
        }
        val lastElement: HierarchyElement = formList[formList.size - 1]
        return if (lastElement is FormOverviewDivider) {
            // A trailing divider with no title is replaced: it is removed and true is returned. A
            // titled trailing divider blocks the new one. For example, [Q, D("")] plus "Repeat 2"
            // gives [Q, D("Repeat 2")], while [Q, D("A")] plus "B" stays unchanged.
            if (StringUtil.isNullOrEmpty(lastElement.groupTitle)) {
                formList.remove(lastElement)
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Events that are not questions are ignored. For a question, the prompt's values are gathered
     * and passed to the overload below.
     */
    private fun addQuestion(formController: FormController) {
        if (formController.currentPromptIsQuestion()) {
            val prompt: FormEntryPrompt = formController.questionPrompt
            val questionText: String? = prompt.longText
            val originalAnswerText: String? = prompt.answerText
            val answer: Any? = prompt.answerValue
            val dataType: Int = prompt.dataType
            val captions: Array<FormEntryCaption> = formController.groupsForCurrentIndex
            val reference: Any = prompt.formElement.bind.reference
            val isReadOnly: Boolean = prompt.isReadOnly
            val controlType: Int = prompt.controlType
            val required: Boolean = prompt.isRequired
            val appearance: String? = prompt.appearanceHint
            val formIndex: FormIndex = prompt.index
            addQuestion(
                questionText,
                originalAnswerText,
                answer,
                dataType,
                captions,
                reference,
                isReadOnly,
                controlType,
                required,
                appearance,
                formIndex,
                prompt)
        }
    }

    /**
     * Turns one question into a list row. It reformats the answer for dates, multi-selects, image
     * choices and money, decides whether the question passes the filters and whether a group
     * divider must precede it, and appends the result to formList.
     */
    private fun addQuestion(
        questionText: String?, originalAnswerText: String?,
        answer: Any?, dataType: Int, captions: Array<FormEntryCaption>,
        reference: Any, readOnly: Boolean, controlType: Int, required: Boolean,
        appearance: String?, formIndex: FormIndex, prompt: FormEntryPrompt) {
        // Taken from the raw answer text before any reformatting, so the answered/unanswered
        // filter depends only on whether that text is empty.
        val answered: Boolean = !StringUtil.isNullOrEmpty(originalAnswerText)
        // Read-only questions without a label are skipped entirely and never reach the filters.
        if (readOnly && (questionText == null || questionText.length <= 0)) {
            return
        }
        var answerText: String? = originalAnswerText
        // Dates are shown in the date picker's format; without a valid context the raw answer text
        // is kept.
        if (dataType == Constants.DATATYPE_DATE && !StringUtil.isNullOrEmpty(answerText) && answer is DateData) {
            val date: Date = answer.value as Date
            if (ViewUtil.isValidContext(context)) {
                answerText = DateFormatter.formatDatePickerOutput(context, date)
            }
        }
        // Multi-select answers are shown as choice labels joined with ", ". For example,
        // selections labelled Red and Blue become "Red, Blue".
        if (controlType == Constants.CONTROL_SELECT_MULTI && !StringUtil.isNullOrEmpty(answerText)
            && answer is SelectMultiData) {
            @Suppress("UNCHECKED_CAST")
            val selections: List<Selection>? =
                answer.value as List<Selection>?
            if (selections != null) {
                val answerBuilder: StringBuilder = StringBuilder()
                for (i in selections.indices) {
                    if (i != 0) {
                        answerBuilder.append(", ")
                    }
                    answerBuilder.append(
                        ODKRepeatView.getChoiceText(selections[i].choice))
                }
                answerText = answerBuilder.toString()
            }
        }
        // Image paths are resolved relative to the directory that holds the instance file.
        val formMediaPath: String? =
            Collect.getInstance().formController.instancePath.parent
        var imageDrawable: Drawable? = null
        if (FormController.appearanceContainsElement(appearance, "horizontal")
            && answered) {
            val list: MutableList<Bitmap> = ArrayList()
            val stringList: MutableList<Any?> = ArrayList()
            val selections: List<SelectChoice> =
                prompt.selectChoices
            val split: Array<String> = answerText!!.split(" ").toTypedArray()
            for (t: SelectChoice in selections) {
                if (split.contains(t.value)) {
                    val imageValue: String? =
                        prompt.getSpecialFormSelectChoiceText(t, "image")
                    if (imageValue != null) {
                        val imgURI: String = imageValue.replace("jr://images/", "")
                        val file: File = File(formMediaPath + File.separator + "defaults"
                                + File.separator + imgURI)
                        val bitmap: Bitmap? = FileUtils.getBitmapThumbnail(
                            requireContext(), file)
                        if (bitmap != null) {
                            list.add(bitmap)
                        }
                    } else {
                        stringList.add(prompt.getSelectChoiceText(t))
                    }
                }
            }
            // One label is used as is, and several labels are joined with ", ".
            if (stringList.size > 0) {
                answerText = if (stringList.size == 1) {
                    stringList[0] as String?
                } else {
                    TextUtils.join(", ", stringList).toString()
                }
            }
            // When any thumbnail was loaded, the image wins and the answer text is cleared.
            // Several thumbnails are combined into one bitmap.
            if (list.size > 0) {
                imageDrawable = if (list.size == 1) {
                    BitmapDrawable(resources, list[0])
                } else {
                    val image: Bitmap =
                        BaseImageUtil.combineImageIntoOneFlexWidth(list)
                    BitmapDrawable(resources, image)
                }
                answerText = null
            }
        }
        // For image-choose questions, the answer is a file name next to the instance. The row
        // shows that file's thumbnail, or no image if none could be loaded, and never the text.
        if (controlType == Constants.CONTROL_IMAGE_CHOOSE && answerText != null) {
            val file: File = File(formMediaPath + File.separator + answerText)
            val bitmap: Bitmap? = FileUtils.getBitmapThumbnail(
                requireContext(), file)
            imageDrawable = if (bitmap != null) {
                BitmapDrawable(resources, bitmap)
            } else {
                null
            }
            answerText = null
        }
        // A question counts as a callout if it, any enclosing group, or any group child checked
        // during the search below has a callout appearance.
        var isCallout: Boolean = isCallOut(appearance)
        val countGroups: Int = captions.size
        var show: Boolean
        var addDivider = false
        var groupLabel: String? = null
        var groupRef: String? = null
        // Searches the captions for the group whose children include this question's bind
        // reference. A divider is needed when that group differs from the groupReference of the
        // last row. For example, a second consecutive question in the same group gets no divider.
        xp@for (i in 0 until countGroups) {
            val cap: FormEntryCaption = captions[i]
            val groupAppearance: String? = cap.appearanceHint
            val children: List<IFormElement> = cap.formElement.children
            if (isCallOut(groupAppearance)) {
                isCallout = true
            }
            for (j in children.indices) {
                val element: IFormElement = children[j]
                if (isCallOut(element.appearanceAttr)) {
                    isCallout = true
                }
                if (element.bind.reference == reference) {
                    groupRef = cap.formElement.bind.reference.toString()
                    addDivider =
                        if (formList.isEmpty()) { // we haven't yet added a divider
                            true
                        } else {
                            groupRef != formList[formList.size - 1].groupReference
                        }
                    groupLabel = cap.longText
                    break@xp
                }
            }
        }
        // Questions not found directly inside any group always request a divider; showNewDivider
        // can still suppress it.
        if (groupRef == null) {
            addDivider = true
        }
        // Example: with UNANSWERED selected, an answered question gives false. The required-only,
        // hideable-note and note-scrollable checks can then only turn show off, never back on.
        show = answerStateFilter == AnswerStateFilter.ALL ||
                (answerStateFilter == AnswerStateFilter.ANSWERED && answered) ||
                (answerStateFilter == AnswerStateFilter.UNANSWERED && !answered)
        show = if (showRequiredOnly && !required) false else show
        show = if (FormController.appearanceContainsElement(appearance,
                OVERVIEW_HIDEABLE_NOTE) && !showNotes) false else show
        // Questions with the "note-scrollable" appearance never appear in the overview, whatever
        // the filters say.
        show = if (FormController.appearanceContainsElement(appearance,
                "note-scrollable")) false else show

        // Callout questions are never listed, even when they pass the filters.
        if (show && !isCallout) {
            // if we get here, it means that we will add the question
            if (addDivider) {
                addDivider(groupLabel)
            }
            // Every appearance token is checked for a help ID; if several match, the last one
            // wins, and its value is resolved through formHelpPreference.
            val textappearance = appearance?.split(" ")?.toTypedArray() ?: arrayOf()
            var helpID: String? = null
            for (entry: String? in textappearance) {
                if (FormHelpPreference.isHelpID(entry)) {
                    helpID = FormHelpPreference.getHelpID(entry)
                    helpID = formHelpPreference!![helpID]
                }
            }
            // For "money" appearances, the answer text is parsed as a Double and formatted with
            // the currency code from the preferences.
            if (FormController.appearanceContainsElement(appearance, "money") && !StringUtil.isNullOrEmpty(answerText)) {
                val currencyCode: String? = CurrencyCodePreference.loadPreference(requireContext()).get()
                val value: Double = answerText!!.toDouble()
                answerText = MoneyUtil.format(currencyCode, value)
            }
            formList.add(HierarchyElement(questionText, answerText, imageDrawable, formIndex, required,
                groupRef, helpID, FormController.appearanceContainsElement(appearance, "mask"), false))
        }
    }

    private fun isCallOut(appearance: String?): Boolean {
        return ExternalDataUtil.getCalloutXPathExpression(appearance) != null
    }

    /**
     * The empty view is shown when there is no adapter or the adapter has no items. The update is
     * done while holding the fragment's monitor.
     */
    private fun setListAdapter(ha: FormOverviewAdapter?) {
        synchronized(this) {
            val emptyView: View = requireView().findViewById(R.id.form_question_list_empty)
            if (ha == null || ha.getCount() == 0) {
                emptyView.visibility = View.VISIBLE
            } else {
                emptyView.visibility = View.GONE
            }
            recyclerView!!.adapter = ha
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press OK, which puts the controller back
     * on currentIndex.
     */
    private fun createErrorDialog(errorMsg: String?) {
        val alertDialog: AlertDialog?
        alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setTitle(getString(R.string.error_occured))
        alertDialog.setMessage(errorMsg)
        val errorListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, i: Int) {
                when (i) {
                    DialogInterface.BUTTON_POSITIVE -> Collect.getInstance().formController.jumpToIndex(
                        currentIndex)
                }
            }
        }
        alertDialog.setCancelable(false)
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), errorListener)
        alertDialog.show()
    }

    /**
     * The exception is always logged; a dialog appears only when it has a cause, and it shows the
     * cause's message.
     */
    private fun onJavaRosaError(e: JavaRosaException?) {
        LogUtil.error(TAG, e!!.message, e)
        if (e.cause != null) {
            createErrorDialog(e.cause!!.message)
        }
    }

    /**
     * Compares the stored preferences with the cached values and rebuilds the list only if at
     * least one of the three differs.
     */
    private fun updateFilter() {
        val prefs: FormFilterPreferences = formFilterPreferences!!
        val newAnswerStateFilter: AnswerStateFilter? = prefs.answerStateFilter
        val newShowRequiredOnly: Boolean = prefs.isShowRequiredOnly
        val newShowNotes: Boolean = prefs.isShowNotes
        val settingsChanged: Boolean =
            answerStateFilter != newAnswerStateFilter || showRequiredOnly != newShowRequiredOnly || showNotes != newShowNotes
        if (settingsChanged) {
            answerStateFilter = newAnswerStateFilter
            showRequiredOnly = newShowRequiredOnly
            showNotes = newShowNotes
            refreshView()
        }
    }

    /**
     * Sends the KEY_PAGE_SELECTED result before going back, so the listener learns that the
     * controller was moved to a selected position.
     */
    private fun onSuccess() {
        FragmentNavigator.getInstance().sendResult(FragmentResult(KEY_PAGE_SELECTED))
        FragmentNavigator.getInstance().goBack()
    }

    companion object {
        private const val TAG: String = "FormOverviewFragment"
        private const val OVERVIEW_HIDEABLE_NOTE: String = "overview-hideable-note"
        const val KEY_PAGE_SELECTED: String = "pageSelected"

        fun newInstance(): FormOverviewFragment {
            return FormOverviewFragment()
        }
    }

    /**
     * Moves the controller to the tapped question. Inside a field list it steps back one screen
     * event. If that step fails, the error is reported and the overlay stays open without sending
     * a result.
     */
    private val onRowClickListener: FormOverviewAdapter.OnRowClickListener =
        FormOverviewAdapter.OnRowClickListener { hierarchyElement: HierarchyElement ->
            val elementIndex: FormIndex = hierarchyElement.formIndex
            Collect.getInstance().formController.jumpToIndex(elementIndex)
            if (Collect.getInstance().formController
                    .indexIsInFieldList()) {
                try {
                    Collect.getInstance().formController.stepToPreviousScreenEvent()
                } catch (e: JavaRosaException) {
                    onJavaRosaError(e)
                    return@OnRowClickListener
                }
            }
            onSuccess()
        }
}
