/*
 * Shows person search results as a two-pane list and detail screen, building both panes from
 * search text taken from the arguments, saved state or the latest "searchResult" fragment result.
 * The toolbar offers a new search overlay and an add action, and both check connectivity first and
 * show a toast when offline. The add action opens the register-client overlay or the add-person
 * overlay, depending on whether a PersonRelatable was passed in. After an add, onAfterAdd shows a
 * toast, clears the temporary person stored under the preference key when one is set, and
 * navigates back after a short delay.
 */
package com.lanbedex.dm.framework.personsearch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.PersonDao
import com.lanbedex.dm.framework.db.relatables.PersonRelatable
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao
import com.lanbedex.dm.framework.interfaces.OnClientAddedListener
import com.lanbedex.dm.framework.masterdetail.LayoutPanes
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.fragments.GenericDetailFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.utils.DialogUtil

/**
 * Delay in milliseconds before onAfterAdd navigates back.
 */
private const val CLOSE_SCREEN_DELAY = 500L

class PersonSearchResultsFragment : MasterDetailsFragment(), OnClientAddedListener {
  init {
    // Injection runs at construction, so injected members are set before any lifecycle callback
    // runs.
    InjectionWrapper.getInstance().lanbedexComponent.inject(this)
  }

  companion object {
    private const val KEY_PERSON_RELATABLE_ID = "personRelatableID"
    private const val KEY_PERSON_RELATABLE_TYPE = "personRelatableType"
    private const val KEY_SEARCH_DATA = "searchData"
    private const val KEY_PREFERENCE_KEY = "preferenceKey"

    /**
     * Each value is stored only when non-null. A relatable is stored as its internalID plus its
     * type rather than as an object, and personRelatable reloads it from the DAO on first use.
     */
    fun newInstance(relatable: PersonRelatable?, searchData: String?, preferenceKey: String?): PersonSearchResultsFragment {
      val fragment = PersonSearchResultsFragment()
      val args = bundleOf()
      if (relatable != null) {
        args.putLong(KEY_PERSON_RELATABLE_ID, relatable.internalID)
        args.putSerializable(KEY_PERSON_RELATABLE_TYPE, relatable.personRelatableType)
      }

      if (searchData != null) {
        args.putString(KEY_SEARCH_DATA, searchData)
      }

      if (preferenceKey != null) {
        args.putString(KEY_PREFERENCE_KEY, preferenceKey)
      }

      fragment.arguments = args

      return fragment
    }
  }

  /**
   * On first access this reads the arguments, and requireArguments throws if newInstance did not
   * set them. An ID of -1 means no relatable was given. The type cast holds because newInstance
   * always stores the type together with the ID.
   */
  private val personRelatable: PersonRelatable? by lazy {
    val args = requireArguments()
    val id = args.getLong(KEY_PERSON_RELATABLE_ID, -1)

    if (id != -1L) {
      val type = args.getSerializable(KEY_PERSON_RELATABLE_TYPE) as PersonRelatable.RelatableType
      PersonRelatableDao.getInstance().getPersonRelatable(id, type)
    } else {
      null
    }
  }
  /**
   * Current search text. It is replaced from the arguments, from saved state or by a new
   * "searchResult", and it is written out in onSaveInstanceState.
   */
  private var personSearchData: String? = null
  private val key: String? by lazy { requireArguments().getString(KEY_PREFERENCE_KEY) }
  /**
   * Stays true for the life of this instance. If the view is recreated with no saved state, for
   * example on return from the back stack, the panes are not rebuilt a second time.
   */
  private var screenLoaded = false
  override val hasMenu = false
  override val logOutOnBack = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val fragmentNavigator = FragmentNavigator.instance
    // A new search replaces the text, rebuilds both panes and refreshes the count in the title.
    fragmentNavigator.listenForResult("searchResult", this) { _, bundle ->
      personSearchData = bundle.getString(KEY_SEARCH_DATA)
      setLayoutPanelData()
      setMatchesCountTitle()
    }
    fragmentNavigator.listenForResult("resultSuccess", this) { _, _ ->
      Handler(Looper.getMainLooper()).postDelayed({
        fragmentNavigator.goBack()
      }, 600L)
    }
    fragmentNavigator.listenForResult("resultRegisterClient", this) { _, _ ->
      fragmentNavigator.goBack()
    }

    // Only a fresh creation reads the search text from the arguments and sets up the panes. A
    // restore takes the text from saved state and does not call setLayout.
    if (savedInstanceState == null) {
      personSearchData = requireArguments().getString(KEY_SEARCH_DATA)
      if (!screenLoaded) {
        setLayout(LayoutPanes.DOUBLE_LIST, false)
        setLayoutPanelData()
        screenLoaded = true
      }
    } else {
      personSearchData = savedInstanceState.getString(KEY_SEARCH_DATA)
    }

    setNavigationIconBack()
    setMatchesCountTitle()
    binding.appbar.toolbar.inflateMenu(R.menu.search_results)

    binding.appbar.toolbar.menu?.let {
      var showAddPerson = sharedPreferences.isAddPersonEnabled

      // With no relatable, the add item follows the register-and-create-case setting instead of
      // isAddPersonEnabled.
      if (personRelatable == null) {
        showAddPerson = sharedPreferences.registerClientAndCreateCaseAfterSearchEnabled()
      }

      it.findItem(R.id.search_results_add)?.isVisible = showAddPerson
    }

    binding.appbar.toolbar.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.search_results_add -> {
          showAddPersonDialog()
          true
        }
        R.id.search_results_search -> {
          if (ConnectionUtil.getInstance().isConnected) {
            val dialogUtil = DialogUtil()
            dialogUtil.showPersonSearchOverlay(personRelatable, personSearchData, null)
          } else {
            Toast.makeText(requireContext(), R.string.add_person_offline, Toast.LENGTH_LONG).show()
          }
          true
        }
        else -> false
      }
    }
  }

  private fun showAddPersonDialog() {
    if (ConnectionUtil.getInstance().isConnected) {
      // The local copy lets the compiler smart-cast, which it cannot do on the lazy property
      // itself.
      val personRelatable = personRelatable
      if (personRelatable == null) {
        FragmentNavigator.instance.showOverlay(NavigationEvent(RegisterClientOverlayFragment.newInstance(personSearchData)))
      } else {
        val dialogUtil = DialogUtil()
        dialogUtil.showAddPersonOverlay(personRelatable, DisplayMode.ADD_NEW_PERSON, personSearchData)
      }
    } else {
      Toast.makeText(requireActivity(), R.string.add_person_offline, Toast.LENGTH_LONG).show()
    }
  }

  private fun setMatchesCountTitle() {
    // The count is whatever PersonDao.count() returns. It picks the plural form, and its digits
    // then replace the "((NUMBER))" placeholder, so a count of 3 puts "3" into the matching plural
    // string.
    val count = PersonDao.getInstance().count()
    val titleText = resources.getQuantityString(R.plurals.person_search_results_matches, count)
    setTitle(titleText.replace("((NUMBER))", count.toString()))
  }

  private fun setLayoutPanelData() {
    val personRelatable = personRelatable
    val searchResultsFragment = if (personRelatable != null) {
      PersonSearchResultsListFragment.newInstance(personRelatable, personSearchData)
    } else {
      PersonSearchResultsListFragment.newInstance(personSearchData)
    }

    // The detail pane starts with the select-a-person string until a list item fills it.
    val detailsFragment = GenericDetailFragment.newInstance(R.string.person_search_results_details_select)

    setDetailFragment(detailsFragment, 0, 0)
    setListFragment(searchResultsFragment, 0, 0, 0, 0)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The search text is written before super, so it is restored in onViewCreated.
    outState.putString(KEY_SEARCH_DATA, personSearchData)
    super.onSaveInstanceState(outState)
  }

  override fun useDefaultMenuItems(): Boolean = false

  override fun onBeforeAdd() {
    // No need to handle - not used in this class
  }

  override fun onAfterAdd() {
    Toast.makeText(requireContext(), R.string.person_details_add_complete, Toast.LENGTH_LONG).show()
    // The temporary person is removed and a "reloadActionBar" broadcast is sent only when a
    // preference key was passed in.
    key?.let {
      sharedPreferences.deleteTemporaryPerson(requireContext(), it)
      runLocalBroadcastManagerOperations {
        sendBroadcast(Intent("reloadActionBar"))
      }
    }
    Handler(Looper.getMainLooper()).postDelayed({
      FragmentNavigator.instance.goBack()
    }, CLOSE_SCREEN_DELAY)
  }
}
