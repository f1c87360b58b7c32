/*
 * Shows an overlay where the user picks which form questions to list (all, answered or unanswered)
 * and sets switches for required-only and notes. Each control is first set from the injected
 * FormFilterPreferences. It then gets a listener that writes the new choice back and at once sends
 * a result through FragmentNavigator, so every single change produces its own signal.
 */
package com.lanbedex.dm.framework.forms.overview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment

import javax.inject.Inject

class FormOverviewFilterFragment : OverlayFragment() {
    @Inject
    lateinit var formFilterPreferences: FormFilterPreferences

    /**
     * Injection runs in the constructor, so formFilterPreferences is already set when loadUI reads
     * it.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        setTitle(R.string.form_overview_filter_title)
        setCloseIcon()
        val view =
            layoutInflater.inflate(R.layout.activity_form_questions_filter, container, true)

        // The saved radio button is checked before the group listener is attached, so showing the
        // stored state sends no update signal. A null filter returns here, before any listener or
        // switch below is set up.
        when (formFilterPreferences.answerStateFilter) {
            FormFilterPreferences.AnswerStateFilter.ALL -> setChecked(R.id.show_questions_all)
            FormFilterPreferences.AnswerStateFilter.ANSWERED -> setChecked(R.id.show_questions_answered)
            FormFilterPreferences.AnswerStateFilter.UNANSWERED -> setChecked(R.id.show_questions_unanswered)
            null -> return
        }
        val answerStateGroup: RadioGroup = view.findViewById(R.id.show_questions_group)
        // Maps the checked button back to a filter. An id outside the three buttons leaves the
        // preference untouched and sends nothing.
        answerStateGroup.setOnCheckedChangeListener { _, checkedId ->
            val filter = when (checkedId) {
                R.id.show_questions_all -> FormFilterPreferences.AnswerStateFilter.ALL
                R.id.show_questions_unanswered -> FormFilterPreferences.AnswerStateFilter.UNANSWERED
                R.id.show_questions_answered -> FormFilterPreferences.AnswerStateFilter.ANSWERED
                else -> return@setOnCheckedChangeListener
            }
            formFilterPreferences.answerStateFilter = filter
            sendUpdateSignal()
        }

        val optionsTextView: TextView = view.findViewById(R.id.show_questions_label)
        val optional: SwitchCompat = view.findViewById(R.id.show_required_switch)
        // The switches copy the label's current text colour so every option reads alike.
        optional.setTextColor(optionsTextView.currentTextColor)
        // Initial state is set before the listener is attached, so restoring it does not write the
        // preference or send a signal.
        optional.isChecked = formFilterPreferences.isShowRequiredOnly
        optional.setOnCheckedChangeListener { _, isChecked ->
            formFilterPreferences.setShowRequired(isChecked)
            sendUpdateSignal()
        }

        val notesShownAnywayTextView: SwitchCompat = view.findViewById(R.id.show_notes_switch)
        notesShownAnywayTextView.setTextColor(optionsTextView.currentTextColor)
        notesShownAnywayTextView.isChecked = formFilterPreferences.isShowNotes
        notesShownAnywayTextView.setOnCheckedChangeListener { _, isChecked ->
            formFilterPreferences.isShowNotes = isChecked
            sendUpdateSignal()
        }
    }

    /**
     * The result bundle is empty: only the RESULT_SUCCESS key tells the receiver that some filter
     * changed, and the values themselves stay in formFilterPreferences.
     */
    private fun sendUpdateSignal() {
        val resultBundle = Bundle()
        FragmentNavigator.getInstance()
            .sendResult(FragmentResult(RESULT_SUCCESS, resultBundle))
    }

    private fun setChecked(radioButtonResID: Int) {
        val radioButton: RadioButton = requireView().findViewById(radioButtonResID)
        radioButton.isChecked = true
    }

    companion object {
        const val RESULT_SUCCESS = "formOverviewFilterResultSuccess"
    }
}
