/*
 * Shows a notice screen whose HTML text comes from a raw resource, with clickable links, optional
 * top and bottom logos looked up by name, and a switch for hiding the notice. Both dependencies
 * are injected at construction, before any lifecycle callback can use them. Tapping the agree item
 * in the toolbar calls onContinue, which saves the text, the app version code and the switch state
 * into AppInformationPreferences and then opens the login screen intent. The view binding exists
 * only between onCreateView and onDestroyView. The switch state is carried across recreation in
 * the saved-instance Bundle.
 */
package com.lanbedex.citizenframeworklib.appnotice

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.databinding.FragmentAppInformationBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.core.resources.DrawableUtil
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.ViewUtil

import javax.inject.Inject

import kotlin.text.Charsets

private const val BASE_IMAGE_NAME = "app_information_logo_"
private const val TOP_IMAGE_NAME = "${BASE_IMAGE_NAME}top"
private const val BOTTOM_IMAGE_NAME = "${BASE_IMAGE_NAME}bottom"
/**
 * Bundle key for the hide switch; onSaveInstanceState writes it and onViewCreated reads it back.
 */
private const val HIDE_SWITCH_CHECKED = "hideSwitchChecked"

class AppInformationFragment : Fragment() {

    @Inject
    lateinit var appInformationPreferences: AppInformationPreferences

    @Inject
    lateinit var baseLogoutRequestUtil: BaseLogoutRequestUtil

    private var _binding: FragmentAppInformationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so onSaveInstanceState reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    init {
        // Runs in the constructor, so both lateinit fields are set before onViewCreated or
        // onContinue touch them.
        CitizenInjectionWrapper.getInstance().citizenComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppInformationBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.toolbar) {
            // Returns true only for the agree item, marking that click as handled; other items are
            // left to the default handling.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.app_information_agree) {
                    onContinue()
                    true
                } else false
            }
        }

        binding.appInformationText.apply {
            text = HtmlCompat.fromHtml(appInformationText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Without a movement method, links parsed from the HTML would render but not respond
            // to taps.
            movementMethod = LinkMovementMethod()
        }

        binding.appInformationTopLogo.also {
            setImage(it, TOP_IMAGE_NAME)
        }

        binding.appInformationBottomLogo.also {
            setImage(it, BOTTOM_IMAGE_NAME)
        }

        // Restores the switch only on recreation; on first creation the layout default stays.
        savedInstanceState?.let {
            binding.appInformationHideSwitch.isChecked = savedInstanceState.getBoolean(HIDE_SWITCH_CHECKED)
        }
    }

    /**
     * Looks up a drawable by name at runtime; only a positive resource ID is applied, otherwise
     * the logo view is removed from layout.
     */
    private fun setImage(imageView: ImageView, imageName: String) {
        val topLogoResourceId = DrawableUtil.getDrawableResourceID(requireContext(), imageName)
        if (topLogoResourceId > 0)
            imageView.setImageResource(topLogoResourceId)
        else
            imageView.visibility = View.GONE
    }

    // Notice text from the raw resource; empty if it cannot be read
    private val appInformationText: String by lazy {
        try {
            resources.openRawResource(R.raw.app_information_text).use {
                // The buffer is sized from available() and filled with one read before the bytes
                // are decoded as UTF-8; any failure yields the empty string, and onContinue would
                // then store that empty text as seen.
                ByteArray(it.available()).apply {
                    it.read(this)
                }.toString(Charsets.UTF_8)
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Records what was acknowledged (exact text, current version code, hide choice), so a later
     * check can tell whether the notice changed; then moves on to the login screen.
     */
    private fun onContinue() {
        appInformationPreferences.apply {
            lastTextSeen = appInformationText
            lastVersionSeen = DeviceUtil.getInstance().getAppVersionCode()
            hideAppNotice = binding.appInformationHideSwitch.isChecked
        }

        requireContext().let {
            ViewUtil.startActivity(it, baseLogoutRequestUtil.getLoginScreenIntent(it), true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The binding may already be cleared when state is saved, so the switch value is written
        // only while the view exists.
        _binding?.let { outState.putBoolean(HIDE_SWITCH_CHECKED, it.appInformationHideSwitch.isChecked) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment holds no view references after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }
}
