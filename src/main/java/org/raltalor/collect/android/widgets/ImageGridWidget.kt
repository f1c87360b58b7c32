/*
 * Shows a select question's choices as a wrapping grid of options, each showing a thumbnail when
 * the choice has an image and otherwise its text. All option views are built and added in init, so
 * they exist from construction. Selection lives in answers, which starts from the prompt's
 * space-separated answer text. setOptionSelected keeps answers and each option's flag in step, and
 * getAnswer joins that list. In single-choice mode, selecting one option clears the others.
 */
package org.raltalor.collect.android.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File
import org.javarosa.core.model.data.StringData
import org.javarosa.form.api.FormEntryCaption
import org.javarosa.form.api.FormEntryPrompt
import org.raltalor.collect.android.R
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.utilities.FileUtils
import org.raltalor.collect.android.views.ChoiceOption
import org.raltalor.collect.android.views.FlowLayout

class ImageGridWidget(context: Context, formEntryPrompt: FormEntryPrompt, multiSelectEnabled: Boolean) : QuestionWidget(context, formEntryPrompt) {

    private val imageGrid = FlowLayout(context)
    private val formController = Collect.getInstance().formController
    /**
     * Directory of the current instance file; choice images are read from its defaults subfolder.
     */
    private val instanceFolder = formController.instancePath.parent ?: ""
    private val optionViews = mutableListOf<ChoiceOption>()
    private val answers = mutableListOf<String>()
    private val separator = " "
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // Restores the saved selection by splitting on the separator; with a null answer nothing
        // is preselected.
        answers.addAll(prompt.answerText?.split(separator) ?: listOf())

        val choices = prompt.selectChoices

        val margins = dpToPixels(context.resources, 5F)

        choices.forEach { choice ->
            val optionView = inflater.inflate(R.layout.grid_choice_option, imageGrid, false) as ChoiceOption
            optionView.key = choice.value
            // Gives each option a transparent shape with the same margin of about 5dp, converted
            // to pixels above.
            optionView.updateShape(Color.TRANSPARENT, margins)

            val imageFilename = prompt.getSpecialFormSelectChoiceText(choice, FormEntryCaption.TEXT_FORM_IMAGE)
            if (imageFilename == null) {
                optionView.setText(prompt.getSelectChoiceText(choice))
            } else {
                val imageFilenameCleaned = imageFilename.replace("jr://images/", "")
                val file = File(instanceFolder + File.separator + "defaults" + File.separator + imageFilenameCleaned)
                val bitmap = FileUtils.getBitmapThumbnail(context, file)
                // If no thumbnail loads, the option gets neither an image nor text.
                if (bitmap != null) {
                    optionView.setImage(bitmap)
                }
            }

            optionView.choiceSelected = answers.contains(choice.value)

            // Click listeners are attached without checking the prompt's read-only flag.
            optionView.setOnClickListener {
                setOptionSelected(optionView, !optionView.choiceSelected)

                if (!multiSelectEnabled) {
                    // Others are cleared only after a selecting click, so deselecting can leave no
                    // answer at all.
                    if (optionView.choiceSelected) optionViews.filter { it.key != optionView.key }.forEach { setOptionSelected(it, false) }
                }
            }

            optionViews.add(optionView)
            imageGrid.addView(optionView)
        }

        addView(imageGrid)
    }

    /**
     * Keeps answers in step with the view flag; the contains check stops a value being stored
     * twice.
     */
    private fun setOptionSelected(option: ChoiceOption, selected: Boolean) {
        option.choiceSelected = selected
        val key = option.key
        if (selected) {
            if (!answers.contains(key)) {
                answers.add(key)
            }
        } else {
            answers.remove(key)
        }
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        imageGrid.setOnLongClickListener(l)
    }

    override fun getAnswer(): StringData {
        // Joins in selection order, e.g. ["c", "a"] becomes "c a".
        return StringData(answers.joinToString(separator, transform = { it }))
    }

    override fun clearAnswer() {
        // Resets every option's flag along with the stored answers.
        optionViews.forEach { it.choiceSelected = false }
        answers.clear()
    }

    /**
     * Instead of moving focus, this hides the soft keyboard for this window; nothing happens when
     * context is null.
     */
    override fun setFocus(context: Context?) {
        val inputManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun dpToPixels(resources: Resources, dp: Float): Float {
        val metrics = resources.displayMetrics
        // Adds 0.5 but returns a Float without rounding, e.g. 5dp at density 2 gives 10.5.
        return dp * metrics.density + 0.5f
    }
}
