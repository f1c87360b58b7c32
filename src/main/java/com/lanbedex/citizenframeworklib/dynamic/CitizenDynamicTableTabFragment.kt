/*
 * Shows one tab of dynamic-screen data for a related record, with a floating action button that
 * opens an edit activity. The arguments set by newInstance are read lazily into screenID,
 * relatedSorID and relatedType. loadData reads the record on the IO dispatcher, then passes it,
 * together with the "_view" screen layout, to showContent. The button shows an edit icon only when
 * an "_edit" layout with fields exists. Any returned activity result triggers a reload.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.fragments.DynamicTableTabFragment
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.utils.toHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CitizenDynamicTableTabFragment: DynamicTableTabFragment() {
    /**
     * The analytics tracker instance
     * @see AnalyticsTracker
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var dataAccess: CitizenDataAccess
    /**
     * Injection runs at construction, so analyticsTracker and dataAccess are set before loadData
     * or onResume can use them.
     */
    init {
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)
    }

    override fun loadData(view: View) {
        lifecycleScope.launch {
            val screen = withContext(Dispatchers.IO) {
                // A CASE record is read as a case and converted with toMap(false). Every other
                // type is read as a dynamic table row for screenID and relatedSorID.
                when (relatedType) {
                    DynamicDataRelatable.RelatableType.CASE -> {
                        // load related case data
                        dataAccess.readCase(relatedSorID).toMap(false)
                    }
                    else -> {
                        dataAccess.readDynamicTable(screenID, relatedType, relatedSorID).toHashMap()
                    }
                }
            }
            // This runs after withContext returns, back on the lifecycle scope's main dispatcher.
            // The coroutine is cancelled if the lifecycle is destroyed first.
            showContent(dynamicScreenData, screen, requireContext())
        }
    }

    /**
     * Layout names come from screenID: for example, screenID "income" reads "income_view" here and
     * "income_edit" below. Either result may be null.
     */
    private val dynamicScreenData by lazy {
        DynamicScreenLoader.readIfExists("${screenID}_view")
    }
    private val editDynamicScreenData by lazy {
        DynamicScreenLoader.readIfExists("${screenID}_edit")
    }

    override fun getFABIcon(): Int {
        // A null edit layout and an empty field list both fall back to the base icon.
        return if (editDynamicScreenData?.fields.isNullOrEmpty()) {
            super.getFABIcon()
        } else {
            R.drawable.ic_edit
        }
    }

    /**
     * requireArguments throws if no bundle was set. A missing id string defaults to "".
     */
    internal val screenID by lazy {
        requireArguments().getString(SCREEN_ID, "")
    }
    internal val relatedSorID by lazy {
        requireArguments().getString(RELATED_ID, "")
    }
    /**
     * API 33 and later use the typed getSerializable, and older versions use a cast. In both cases
     * a missing or wrong-typed value makes !! throw on first access.
     */
    internal val relatedType by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                RELATED_TYPE,
                DynamicDataRelatable.RelatableType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(RELATED_TYPE) as? DynamicDataRelatable.RelatableType
        }!!
    }
    private val analyticsScreenName by lazy {
        requireArguments().getString(ANALYTICS_SCREEN_NAME)
    }

    override fun getFABClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Cases open their own edit activity without a type. Other types pass relatedType
            // through.
            val intent = if (relatedType == DynamicDataRelatable.RelatableType.CASE) {
                CaseDynamicTableActivity.newIntent(
                    requireContext(),
                    relatedSorID,
                    screenID,
                    analyticsScreenName
                )
            } else {
                CitizenDynamicTableActivity.newIntent(
                    requireContext(),
                    relatedSorID,
                    relatedType,
                    screenID,
                    analyticsScreenName
                )
            }
            ViewUtil.startOverlayActivityForResult(this, intent, EDIT_REQUEST_CODE, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking is skipped when no analytics name was given, and otherwise repeats on every
        // resume.
        if (analyticsScreenName != null) {
            analyticsTracker.trackScreen(analyticsScreenName, this::class.java.simpleName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any request or result code, including a cancelled edit. requireView throws
        // if the view is gone.
        loadData(requireView())
    }

    companion object {
        private const val SCREEN_ID = "screenID"
        private const val RELATED_ID = "relatedID"
        private const val RELATED_TYPE = "relatedType"
        private const val ANALYTICS_SCREEN_NAME = "analyticsScreenName"
        private const val EDIT_REQUEST_CODE = 102
        fun newInstance(screenID: String, relatedSorID: String, relatedType: DynamicDataRelatable.RelatableType, analyticsScreenName: String?) = CitizenDynamicTableTabFragment().apply {
            // bundleOf stores the enum as a Serializable, which is the form relatedType reads
            // back.
            arguments = bundleOf(
                SCREEN_ID to screenID,
                RELATED_ID to relatedSorID,
                RELATED_TYPE to relatedType,
                ANALYTICS_SCREEN_NAME to analyticsScreenName
            )
        }
    }
}
