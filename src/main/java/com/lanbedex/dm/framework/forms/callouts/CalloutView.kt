/*
 * A layout view that shows a callout's title and status along with a rotating progress image and a
 * cancel button. It also holds the single form answer that the callout produced. Child views are
 * looked up lazily by id, so the layout must already be inflated before titleText, statusText or
 * setCancelListener is used. Form code reads the stored answer through the AnswerHolder getAnswers
 * method.
 */
package com.lanbedex.dm.framework.forms.callouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.BootstrapProperties
import com.lanbedex.dm.framework.views.RotatingImageView

import org.javarosa.core.model.FormIndex
import org.javarosa.core.model.data.IAnswerData
import org.raltalor.collect.android.widgets.AnswerHolder

class CalloutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnswerHolder {
    var titleText: String = ""
        set(value) {
            field = value
            titleView.text = value
        }
    var statusText: String = ""
        set(value) {
            field = value
            statusView.text = value
        }
    private val titleView: TextView by lazy { findViewById(R.id.callout_title) }
    private val statusView: TextView by lazy { findViewById(R.id.callout_status) }
    private val cancelButton: Button by lazy { findViewById(R.id.cancel_button) }
    private val progressView: RotatingImageView by lazy { findViewById(R.id.progress) }
    private var answer: Pair<FormIndex, IAnswerData>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Rotation starts once, after inflation, unless the bootstrap setting turns off the
        // callout progress animation.
        if (!BootstrapProperties.getInstance().isDisableCalloutProgressAnimation) {
            progressView.startRotation()
        }
    }

    /**
     * Bind the answer to this view.
     * Will have only one answer.
     */
    fun setAnswer(formIndex: FormIndex, answerData: IAnswerData) {
        // Each call replaces the previous pair, so only the latest answer is kept.
        answer = formIndex to answerData
    }

    /**
     * Builds a new map on every call. The map is empty when no answer has been set, and otherwise
     * holds one entry keyed by the form index.
     */
    override fun getAnswers(): LinkedHashMap<FormIndex, IAnswerData> {
        return linkedMapOf<FormIndex, IAnswerData>().also { map ->
            answer?.let { (index, answer) ->
                map[index] = answer
            }
        }
    }

    fun setCancelListener(onCancelListener: View.OnClickListener) {
        cancelButton.setOnClickListener(onCancelListener)
    }
}
