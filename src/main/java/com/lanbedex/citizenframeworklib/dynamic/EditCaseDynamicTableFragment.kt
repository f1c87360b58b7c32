package com.lanbedex.citizenframeworklib.dynamic

import androidx.fragment.app.viewModels
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import javax.inject.Inject

/*
* A dynamic table edit form with preset Case parameters.
* */
class EditCaseDynamicTableFragment : CitizenEditDynamicTableFragment() {

    @Inject
    lateinit var dataAccessUtil: CitizenDataAccess

    /**
     * Selected case data.
     */
    private val caseModel: CaseData by lazy { dataAccessUtil.readCase(relatedSorID) }

    /**
     * Overrides the base view model so saves go through the case-specific logic while the base
     * class keeps calling viewModel.
     */
    override val viewModel: CaseDynamicTableViewModel by viewModels()

    init {
        // The base init already injected the base fields; this injects the fields declared here.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    /**
     * @return the default data for a case dynamic form.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        // Defaults come from the case record itself instead of stored table rows.
        return caseModel.toMap(false)
    }

    companion object {
        /**
         * Creates a new instance of [EditCaseDynamicTableFragment].
         * @param screenID the ID of the screen.
         * @param relatedID the case ID.
         * @param analyticsScreenName the name of the screen for analytics purposes. Used to track screen views. Can be null to disable.
         * */
        fun newInstance(screenID: String, relatedID: String, analyticsScreenName: String?) =
            EditCaseDynamicTableFragment().apply {
                // The relatable type is fixed to CASE, so callers supply only the case ID.
                arguments = createBundle(
                    relatedID, DynamicDataRelatable.RelatableType.CASE, screenID, analyticsScreenName
                )
            }
    }
}
