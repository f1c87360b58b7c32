/*
 * Hosts a child FormInstanceFragment that renders the profile's form type as an in-memory form,
 * and saves the finished form through the base class's saveData. The form type is read from
 * FormTypeDao by profileData.formTypeID, and the in-memory FormInstance is built from its latest
 * version; both are built lazily, on first use. The child gets that instance back through
 * getFormInstance and its input data through getFormsExternalData. It reports page turns and load
 * completion to this fragment. onPageTurn then swaps the Next button for a save button on the last
 * page.
 */
package com.lanbedex.citizenframeworklib.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.ProfileData
import com.lanbedex.citizenframeworklib.databinding.EditProfileScriptDialogBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormType
import com.lanbedex.dm.framework.db.FormTypeDao
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import org.json.JSONObject

class EditProfileScriptFragment :
    BaseEditProfileFragment(),
    FormInstanceFragment.OnPageChangeListener,
    FormInstanceFragment.FormsExternalDataProvider,
    FormInstanceFragment.FormInstanceProvider {

    init {
        // Injection runs in the initializer, so it happens on every construction, including when
        // the system recreates the fragment, and before any lifecycle callback.
        CitizenInjectionWrapper.getInstance().citizenComponent.inject(this)
    }

    private var _binding: EditProfileScriptDialogBinding? = null
    /**
     * Throws if used outside the window from onCreateView to onDestroyView, because _binding is
     * null before and after it.
     */
    private val binding get() = _binding!!

    /**
     * The DAO read is deferred until formInstance is first built, so profileData must be available
     * by then.
     */
    private val formType: FormType by lazy {
        FormTypeDao.getInstance().read(profileData.formTypeID)
    }

    // In-memory form instance built from the latest version of the profile's form type
    private val formInstance: FormInstance by lazy {
        FormInstance().apply {
            formData = null
            isInMemory = true
            formTypeVersion = formType.latestFormTypeVersion
        }
    }

    companion object {

        /**
         * The profile data goes into the arguments so it survives recreation. profileFragment is
         * set as the target with request code 0.
         */
        fun newInstance(profileData: ProfileData, profileFragment: ProfileFragment): EditProfileScriptFragment {
            return EditProfileScriptFragment().apply {
                arguments = bundleOf().apply {
                    addProfileData(profileData, this)
                }
                setTargetFragment(profileFragment, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EditProfileScriptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the child fragment manager restores the existing child, and replacing it
        // again would throw away its form state.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    private fun addFragment() {
        // The internal ID passed here is the one the child later hands back to getFormInstance.
        val fragment =
            FormInstanceFragment.newInstance(formInstance.internalID, false, false)

        childFragmentManager.beginTransaction().apply {
            // Replace keeps exactly one child in the container, which is what getFormFragment
            // looks up by the same ID.
            replace(R.id.fragment_form_instance_content, fragment)
        }.commit()
    }

    /**
     * On the last page Next is hidden and an extra button saves the form, then passes result.data
     * to saveData with a null first argument. On any other page the extra button is cleared and
     * Next restored, so turning back off the last page undoes the swap.
     */
    override fun onPageTurn(lastPage: Boolean) {
        with(getFormFragment()) {
            if (lastPage) {
                hidePreviousButtonIfDisabled()
                setNextButtonVisible(false)
                setExtraButton(lastPageButtonTitle) {
                    // The qualified this is needed because inside with the receiver is the child.
                    // The child is looked up again at click time.
                    this@EditProfileScriptFragment.getFormFragment()
                        .saveDataToDB(false, true, true) { result ->
                        this@EditProfileScriptFragment.saveData(null, result.data)
                    }
                }
            } else {
                setExtraButton(null, null)
                setNextButtonVisible(true)
            }
        }
    }

    /**
     * The ID is not checked, so any request returns the single in-memory instance.
     */
    override fun getFormInstance(internalID: Long): FormInstance {
        return formInstance
    }

    override fun getPrepopulatedFormsExternalData(): JSONObject? {
        return null
    }

    /**
     * Stored external data, or an empty object, gets the profile values merged into its
     * "properties" object, and same-named keys are overwritten. Example: stored {"a":1} with
     * profile values {"a":2,"b":3} gives {"a":2,"b":3}. A null values map throws.
     */
    override fun getFormsExternalData(): JSONObject? {
        val externalData =
            CitizenSharedPreferences(requireContext()).formsExternalData ?: JSONObject()
        val properties = externalData.optJSONObject("properties") ?: JSONObject()
        profileData.values!!.forEach {
            properties.put(it.key, it.value)
        }
        externalData.put("properties", properties)
        return externalData
    }

    override fun showProgress(message: String?) {
        binding.fragmentEditProfileScriptProgress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.fragmentEditProfileScriptProgress.visibility = View.GONE
    }

    override fun onFormLoadComplete(formData: String?) {
        getFormFragment().showForm()
    }

    /**
     * The cast throws if the container is empty. Because commit() is asynchronous, the child is
     * found only after addFragment's transaction has run.
     */
    private fun getFormFragment(): FormInstanceFragment {
        return childFragmentManager.findFragmentById(R.id.fragment_form_instance_content) as FormInstanceFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The child receives activity results so that activities it launched can deliver their
        // results to the form.
        getFormFragment().onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroyView() {

        // Cleared because the fragment can outlive its view, and holding the binding would keep
        // the old view alive.
        _binding = null
        super.onDestroyView()
    }

    override fun getRelatedType(): String {
        return "USER"
    }

    override fun getRelatedID(): String? {
        return null
    }

    override fun getEarlySubmitButtonLabel(): String {
        return ""
    }

    override fun passedCustomConstraints(complete: Boolean): Boolean {
        return false
    }

    override fun handleFormEnd(): View? {
        return null
    }
}
