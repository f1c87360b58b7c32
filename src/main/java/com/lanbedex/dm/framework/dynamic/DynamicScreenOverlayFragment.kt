package com.lanbedex.dm.framework.dynamic

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import org.json.JSONException
import org.json.JSONObject
import org.raltalor.collect.android.views.SuperscriptSpanAdjuster

abstract class DynamicScreenOverlayFragment : OverlayFragment() {

    var formMode: FormGenerator.FormMode? = null

    val formGenerator = FormGenerator()

    var header: TextView? = null

    /**
     * The name of the form passed to the [FormGenerator].
     */
    open val formName = "form"

    /**
     * Whether to listen for results sent to this screen and forward them to the [formGenerator].
     */
    open val listenForResults = true

    companion object {
        const val FORM_MODE = "formMode"
        const val FORM_CONTENT = "formContent"
        const val FORM_ERROR = "formError"

        fun addFormMode(bundle: Bundle, formMode: FormGenerator.FormMode?) {
            bundle.putSerializable(FORM_MODE, formMode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle = arguments ?: bundleOf()
        // Arguments supply the mode only on first creation; after recreation the saved state wins,
        // and a missing key leaves the mode null.
        formMode = if (savedInstanceState == null) {
            val mode = bundle.getSerializable(FORM_MODE)
            // A non-FormMode value under the key is ignored rather than cast, so a wrong argument
            // type cannot crash here.
            if (mode is FormGenerator.FormMode) mode else null
        } else {
            if (savedInstanceState.containsKey(FORM_MODE)) {
                savedInstanceState.getSerializable(FORM_MODE) as FormGenerator.FormMode?
            } else {
                null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result key is the concrete subclass's simple name, so two instances of the same
        // screen share one key.
        val resultKey = javaClass.simpleName
        formGenerator.setResultsKey(resultKey)
        if (listenForResults) {
            FragmentNavigator.instance.listenForResult(resultKey, this) { _, bundle ->
                val fieldPosition = bundle.getInt("fieldPosition")
                formGenerator.onResult(fieldPosition, bundle)
            }
        }
        // the form is loaded once the fragment is resumed
        lifecycleScope.launchWhenResumed {
            onPreFormLoad()
            loadForm(savedInstanceState)
            // Restoring saved content and errors runs after loadForm, because populateForm and
            // showInvalidFields need the freshly generated fields to exist.
            if (savedInstanceState != null) {
                val formContent = savedInstanceState.getString(FORM_CONTENT)
                if (!StringUtil.isNullOrEmpty(formContent)) {
                    formGenerator.populateForm(formContent)
                }
                val formError = savedInstanceState.getString(FORM_ERROR)
                if (!StringUtil.isNullOrEmpty(formError)) {
                    try {
                        // A malformed saved error string is dropped, so the restored form simply
                        // shows no invalid fields instead of crashing.
                        formGenerator.showInvalidFields(formError?.let { errorText -> JSONObject(errorText) })
                    } catch (e: JSONException) {
                    }
                }
            }

        }
    }

    /**
     * Inflate the layout containing the screen [R.id.activity_dynamic_overlay_content] to render the UI in.
     *
     * @param container the parent view to attach the returned view to.
     */
    override fun loadUI(container: ViewGroup, root: View) {
        layoutInflater.inflate(R.layout.activity_dynamic_overlay, container, true)
    }

    /**
     * Perform any extra combined tasks before rendering the form.
     */
    open suspend fun onPreFormLoad() {
    }

    /**
     * Load the form in the [R.id.activity_dynamic_overlay_content] of the view.
     */
    open fun loadForm(savedInstanceState: Bundle?) {
        val content: LinearLayout = requireView()
            .findViewById<LinearLayout>(R.id.activity_dynamic_overlay_content)
        // clear the content before rendering the elements on the screen.
        content.removeAllViews()
        // The header is recreated on every load with a single space as placeholder text and handed
        // to the generator.
        header = AppCompatTextView(requireContext()).apply {
            text = " "
        }
        val defaultValues = loadDefaultValues()
        when(formMode) {
            FormGenerator.FormMode.VIEW -> formGenerator.generateReadOnlyForm(
                listFields(),
                defaultValues,
                content,
                requireContext(),
                header
            )
            // A null mode is treated like CREATE or EDIT and gets the editable form with
            // validations, clients and participants; only VIEW builds the read-only form.
            null, FormGenerator.FormMode.CREATE, FormGenerator.FormMode.EDIT -> formGenerator.generateForm(
                formName,
                listFields(),
                defaultValues,
                content,
                requireContext(),
                header,
                listValidations(),
                listClients(),
                listParticipants(),
                formMode
            )
        }
    }

    /**
     * @return a list of the fields displayed on the screen.
     */
    open fun listFields(): List<FormField?> {
        return emptyList()
    }

    /**
     * @return a list containing the validations to conduct for the form fields.
     */
    open fun listValidations(): List<Validation?> {
        return emptyList()
    }

    /**
     * @return a list of [Client] used in the form.
     */
    open fun listClients(): List<Client> {
        return emptyList()
    }

    /**
     * @return a list of [Participant] used in the form.
     */
    open fun listParticipants(): List<Participant> {
        return emptyList()
    }

    /**
     * @return a [FormField] containing all the necessary parameters to render the field in the view.
     * @param fieldId the id of the [FormField.fieldId]
     * @param type the type of the field
     * @param codeTable the name of the code table to populate the lov
     * @param label the label of the field
     * @param validations a list of [Validation] to conduct on the field if any.
     */
    protected fun getFormField(
        fieldId: String?,
        type: String?,
        codeTable: String?,
        label: String?,
        validations: List<Validation>?
    ): FormField {
        // Fields built here are always active, shown on create and edit screens, and mandatory;
        // callers can only vary id, type, label, code table and validations.
        val formFieldBuilder = FormField.builder()
        formFieldBuilder.withFieldID(fieldId)
        formFieldBuilder.withFieldType(type)
        formFieldBuilder.withLabel(label)
        formFieldBuilder.withActive(true)
        formFieldBuilder.withCreateScreenInd(true)
        formFieldBuilder.withEditScreenInd(true)
        formFieldBuilder.withMandatory(true)
        // An empty code table name is skipped, leaving the builder's default.
        if (!StringUtil.isNullOrEmpty(codeTable)) {
            formFieldBuilder.withCodeTableName(codeTable)
        }
        if (validations != null) {
            formFieldBuilder.withValidations(validations)
        }
        return formFieldBuilder.build()
    }

    /**
     * Retrieve the mandatory and optional asterisks by using styling based on the label.
     *
     * @param label the question label.
     * @param mandatoryField A boolean whether a mandatory field.
     * @return A Spanned with the optional or mandatory text.
     */
    fun getLabel(label: String, mandatoryField: Boolean): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val fieldIndicator = if (mandatoryField) "*" else ""
        builder.append(
            getString(
                R.string.question_mandatory_label, label,
                fieldIndicator
            )
        )
        val labelStr = builder.toString()
        // With mandatoryField false the indicator is empty, so indexOf returns 0 and end equals
        // start; both spans then cover nothing.
        val start = labelStr.indexOf(fieldIndicator)
        val end = start + fieldIndicator.length
        // If the label itself contains "*", indexOf finds that first occurrence, so the
        // superscript and red colour land on the label's asterisk, not the appended one.
        builder.setSpan(SuperscriptSpanAdjuster(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.RED),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * @return the default values to populate the form with.
     */
    open fun loadDefaultValues(): HashMap<String, String> {
        return HashMap<String, String>()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Content and invalid fields are saved as strings and parsed back after the form is
        // regenerated in onViewCreated.
        outState.putString(FORM_CONTENT, formGenerator.onSaveInstanceState().toString())
        outState.putString(FORM_ERROR, formGenerator.invalidFields.toString())
        // The mode is saved so recreation keeps the same form type even if the arguments are
        // different.
        outState.putSerializable(FORM_MODE, formMode)
        super.onSaveInstanceState(outState)
    }
}
