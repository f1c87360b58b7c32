/*
 * Shows a select question's choices as one row of equal-width options, and builds the option views
 * only after the widget has been laid out with a positive width. The answers list starts from the
 * prompt's space-separated answer text. setOptionSelected keeps that list in step with each
 * option's choiceSelected flag, and getAnswer reads only the list. When multiSelectEnabled is
 * false, choosing an option clears the others. Until that first layout optionViews is empty, so
 * clearAnswer then only empties answers. suppressFlingGesture reports whether a swipe's start, end
 * or midpoint falls on the choices row.
 */
package org.raltalor.collect.android.widgets

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import java.io.File
import org.javarosa.core.model.data.StringData
import org.javarosa.form.api.FormEntryCaption
import org.javarosa.form.api.FormEntryPrompt
import org.raltalor.collect.android.R
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.utilities.FileUtils
import org.raltalor.collect.android.views.ChoiceOption

/**
 * multiSelectEnabled decides whether several options may stay selected or whether selecting one
 * clears the rest.
 */
class HorizontalChoiceWidget(context: Context, prompt: FormEntryPrompt, private val multiSelectEnabled: Boolean) : BaseSelectWidget(context, prompt) {

    private val formController = Collect.getInstance().formController
    /**
     * Directory of the current instance file; choice images are looked up in its defaults
     * subfolder.
     */
    private val instanceFolder = formController.instancePath.parent ?: ""
    private val optionViews = mutableListOf<ChoiceOption>()
    /**
     * Selected choice values in the order they were selected; each value appears at most once
     * because setOptionSelected checks before adding.
     */
    private val answers = mutableListOf<String>()
    private val separator = " "
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The layout is inflated with attachToRoot false and then added explicitly, so view holds the
     * inflated root rather than this widget.
     */
    private val view =
        inflater.inflate(R.layout.horizontal_select, this, false).also {
            addView(it)
        }
    private val choicesContainer = view.findViewById<LinearLayout>(R.id.choices_container)!!

    init {
        // Restores the saved selection by splitting on the separator; with a null answer the list
        // stays empty.
        answers.addAll(prompt.answerText?.split(separator) ?: listOf())

        val choices = prompt.selectChoices
        val readOnly = prompt.isReadOnly

        // The size of the widget as a whole could change after initial layout.
        // We want our first layout to use the final size before creating elements.
        // Using addOnLayoutChangeListener is a convenient way to listen when layout has stabilised.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val width = measuredWidth
                // A zero width means the widget has not been measured yet, so the listener stays
                // registered for a later pass.
                if (width <= 0) return

                // Only handle the first layout, where the widget layout sizes stabilises.
                removeOnLayoutChangeListener(this)

                val resources = context.resources

                val paddings = resources.getDimensionPixelSize(R.dimen.horizontal_choice_option_padding)
                val minimum = resources.getDimensionPixelSize(R.dimen.horizontal_choice_option_min_width) + paddings
                // For example, a width of 1000 with 4 choices gives 250 each, but if minimum is
                // 300 then each column is 300 and the row is wider than the widget; Math.max(1, …)
                // avoids dividing by zero when there are no choices.
                val columnWidth = Math.max(minimum, width / Math.max(1, choices.size))

                choices.forEach { choice ->
                    val optionView = inflater.inflate(R.layout.horizontal_choice_option, choicesContainer, false) as ChoiceOption
                    optionView.key = choice.value

                    val imageFilename = prompt.getSpecialFormSelectChoiceText(choice, FormEntryCaption.TEXT_FORM_IMAGE)
                    if (imageFilename == null) {
                        optionView.setText(prompt.getSelectChoiceText(choice))
                    } else {
                        // The prefix is removed so that the rest is a file name relative to the
                        // defaults folder.
                        val imageFilenameCleaned = imageFilename.replace("jr://images/", "")
                        val file = File(instanceFolder + File.separator + "defaults" + File.separator + imageFilenameCleaned)
                        val bitmap = FileUtils.getBitmapThumbnail(context, file)
                        // If no thumbnail loads, the option gets neither an image nor text.
                        if (bitmap != null) {
                            optionView.setImage(bitmap)
                        }
                    }

                    // Set directly instead of through setOptionSelected, because answers already
                    // holds the restored values.
                    optionView.choiceSelected = answers.contains(choice.value)

                    // Rather than using weights, set the width of each child.
                    // Spreads view out without confusing the layout when new elements are added.
                    val layoutParams = optionView.layoutParams.also {
                        it.width = columnWidth
                    }
                    optionView.layoutParams = layoutParams

                    optionViews.add(optionView)
                    choicesContainer.addView(optionView)
                }

                // Read-only prompts get no click listeners, so their selection can't change.
                if (!readOnly) {
                    optionViews.forEach { option ->
                        option.setOnClickListener {
                            setOptionSelected(option, !option.choiceSelected)

                            if (!multiSelectEnabled) {
                                // The others are cleared only when this click selected; a
                                // deselecting click leaves every option off, so the answer can
                                // become empty.
                                if (option.choiceSelected) {
                                    // Deselect other options in single-choice mode
                                    optionViews.filter { it.key != option.key }.forEach { setOptionSelected(it, false) }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Keeps the view flag and answers in step; remove drops the single matching entry, and a
     * duplicate add is ignored.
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

    /**
     * Long clicks are routed to the inflated root instead of this widget.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        view.setOnLongClickListener(l)
    }

    override fun getAnswer(): StringData {
        // For example, answers ["b", "a"] produce "b a"; the order follows selection, not the
        // order of the choices.
        return StringData(answers.joinToString(separator, transform = { it }))
    }

    override fun clearAnswer() {
        optionViews.forEach { it.choiceSelected = false }
        answers.clear()
    }

    override fun setFocus(context: Context?) {
        choicesContainer.requestFocus()
    }

    override fun suppressFlingGesture(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) =
        // True if the fling starts, ends or passes over the choices
        with(Rect()) {
            val location = IntArray(2)
            choicesContainer.getDrawingRect(this)
            choicesContainer.getLocationOnScreen(location)

            // getDrawingRect gives local coordinates, so the rectangle is shifted by the screen
            // position to compare it with the events' raw screen coordinates.
            this.offset(location[0], location[1])

            if (this.contains(e1.rawX.toInt(), e1.rawY.toInt())) {
                true
            } else if (this.contains(e2.rawX.toInt(), e2.rawY.toInt())) {
                // True as long as one of the points is inside
                true
            } else {
                // The midpoint catches swipes that cross the row without starting or ending on it,
                // e.g. (100,0) to (100,400) tests (100,200).
                this.contains(((e1.rawX + e2.rawX) / 2).toInt(), ((e1.rawY + e2.rawY) / 2).toInt())
            }
        }
}
