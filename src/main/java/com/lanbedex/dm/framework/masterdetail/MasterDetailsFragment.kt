package com.lanbedex.dm.framework.masterdetail

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.lanbedex.dm.framework.Constants
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.attachments.RecordAudioService
import com.lanbedex.dm.framework.databinding.FragmentMasterDetailBinding
import com.lanbedex.dm.framework.db.relatables.PersonRelatable
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao
import com.lanbedex.dm.framework.interfaces.DetailsPanel
import com.lanbedex.dm.framework.interfaces.ListPanel
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.listeners.DMAnimatorListener
import com.lanbedex.dm.framework.listeners.DeletePersonListener
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener
import com.lanbedex.dm.framework.models.NavigationItem
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.ViewWeightAnimationWrapper
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.ui.activities.RefreshDataActivity
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.ui.viewmodels.MasterDetailsViewModel
import com.lanbedex.dm.framework.utils.ActionBarUtil
import com.lanbedex.dm.framework.utils.BaseMenuUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import java.util.Date
import javax.inject.Inject

private const val KEY_LOCKED = "locked"

/**
 * Milliseconds for list show and hide animations.
 */
private const val LIST_VISIBILITY_DURATION = 200L

private const val CONNECTION_STATE = "connectionState"
private const val CONNECTION_STATE_VISIBLE = "connectionStateVisible"
private const val KEY_CURRENT_SCREEN = "currentScreenType"
/**
 * Internal rather than private, so code elsewhere in the module can match this request key.
 */
internal const val REFRESH_DATA_CHOICE_REQUEST_CODE = "MasterDetailsFragment_refresh_data_choice"
private const val REQUEST_BACK_WARNING = "backExitWarning"
private const val KEY_CURRENT_MENU = "currentMenu"

/**
 * A framework [Fragment] that has a nav drawer, action bar, and nested fragment controller for a list
 */
abstract class MasterDetailsFragment : Fragment() {
    //region Variables

    private var _binding: FragmentMasterDetailBinding? = null
    val binding
        get() = _binding!!

    private val viewModel: MasterDetailsViewModel by viewModels()

    private val navigationItems: MutableList<NavigationItem> = mutableListOf()

    @Inject
    @JvmField
    var menuUtil: BaseMenuUtil? = null

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    private var currentScreenType: String? = null

    var actionBarUtil: ActionBarUtil? = null

    private var currentMenu: JSONMenu? = null
    var currentLayout: LayoutPanes? = null
        private set

    open val hasMenu: Boolean = false

    private var fragmentCreated: Boolean = false
    private var locked: Boolean = false
    //endregion

    //region BroadcastReceivers

    private val refreshReceiveAlertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val requestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            val positiveButton = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false)
            if (REFRESH_DATA_CHOICE_REQUEST_CODE == requestCode) {
                if (positiveButton) {
                    // update data
                    ViewUtil.startActivity(
                        requireContext(),
                        Intent(requireContext(), RefreshDataActivity::class.java),
                        false
                    )
                    requireActivity().overridePendingTransition(
                        R.anim.full_screen_dialog_enter,
                        R.anim.activity_fade_out
                    )
                }
            }
        }
    }

    private val reloadActionBarReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadActionBar()
        }
    }

    private val deletePersonAlertReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val requestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            val positiveButton = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false)
            val broadcastManager =
                Intent("reloadActionBar")

            //If they don't select yes, nothing is deleted
            val manager = LocalBroadcastManager.getInstance(
                requireContext()
            )
            if (DeletePersonListener.DELETE_PERSON_REQUEST_CODE == requestCode) {
                if (positiveButton) {
                    val extras = intent.getBundleExtra("alertExtras")
                    if (extras != null && extras.getString("person_temp_id") != null) {
                        // delete case
                        val tempPersonId = extras.getString("person_temp_id")

                        sharedPreferences.deleteTemporaryPerson(
                            context, tempPersonId
                        )
                    }
                }
            }

            //Always send the reload broadcast
            manager.sendBroadcast(broadcastManager)
        }
    }

    private val cleanupScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateListPanel()

            updateDetailsPanel()
        }
    }


    /**
     * A receiver for alert dialogs that broadcast
     */
    private val alertDialogReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val backAlertCode = REQUEST_BACK_WARNING == intent?.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            val backAlertPositive = intent?.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false) ?: false
            if (backAlertCode && backAlertPositive) {
                logOutOfApp()
            }
        }
    }

    /**
     * A broadcast receiver that updates the menu badges.
     */
    private val badgeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNavigationDrawer()
        }
    }

    /**
     * An on-click listener for when the user selects an option from the nav panel
     */
    private val navigationItemSelectedListener =
        NavigationView.OnNavigationItemSelectedListener { item ->
            // Handle navigation view item clicks here.
            // close drawer when item is tapped
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val menu = binding.navView.menu
            var selectedItemIndex = -1
            val menuSize = menu.size()
            for (i in 0 until menuSize) {
                if (menu.getItem(i).itemId == item.itemId) {
                    selectedItemIndex = i
                }
            }
            // selectedItemIndex stays -1 if no drawer item matches the tapped id, and this lookup
            // then throws; drawer item ids are the positions in navigationItems, so they always
            // match here.
            val selected = navigationItems[selectedItemIndex]
            val current = currentMenu?.menuItemID
            if (selected.screenType == "LOGOUT") {
                logOutOfApp()
            } else if (selected.jsonMenu.menuItemID != current || selected.screenType == "MESSAGES") {
                // The screen arguments come from this fragment's own arguments and are written
                // back into them, so the same Bundle is reused on later screen changes.
                val args = arguments ?: bundleOf()
                val screenArgs = args.getBundle("screenArguments") ?: bundleOf()
                args.putBundle("screenArguments", screenArgs)
                changeScreen(selected.jsonMenu, selected.screenType, screenArgs)
            }
            true
        }

    /**
     * A broadcast receiver that will show the default details panel
     */
    private val defaultDetailsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val inAnim = intent.getIntExtra("inAnim", 0)
            val outAnim = intent.getIntExtra("outAnim", 0)
            val clearBackStack = intent.getBooleanExtra(ViewUtil.CLEAR_BACK_STACK, false)
            showDefaultDetailsScreen(inAnim, outAnim, clearBackStack)
        }
    }

    /**
     * A receiver that causes the list and details to update the media in the (optional) case photo view
     */
    private val casePhotoUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateListPanel()

            updateDetailsPanel()
        }
    }

    /**
     * A receiver that changes the current screen to a new one, based on the menu item and screen
     * type
     */
    private val changeScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val screenType = it.getStringExtra("screenType")
                val menuItem = IntentCompat.getParcelableExtra(it, "menuItem", JSONMenu::class.java)
                if (!screenType.isNullOrBlank() && menuItem != null) {
                    changeScreen(menuItem, screenType, null)
                }
            }
        }
    }

    //endregion

    //region Constants

    companion object {
        const val KEY_CURRENT_LAYOUT = "currentLayout"
        const val BROADCAST_CLEANUP_SCREEN = "cleanUpScreen"

        /**
         * Attempts to locate the [MasterDetailsFragment] containing a given fragment.
         *
         * @param fragment the fragment to locate within the [MasterDetailsFragment] in its parent
         * hierarchy
         * @return the closest parent [MasterDetailsFragment], null if there is none
         */
        fun findMasterDetailsFragment(fragment: Fragment?): MasterDetailsFragment? {
            return if (fragment == null) {
                null
            } else if (fragment.parentFragment is MasterDetailsFragment) {
                fragment.parentFragment as MasterDetailsFragment
            } else {
                findMasterDetailsFragment(fragment.parentFragment)
            }
        }
    }

    //endregion

    //region Event Handlers

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            currentScreenType = savedInstanceState.getString(KEY_CURRENT_SCREEN)
            currentMenu = BundleCompat.getParcelable(savedInstanceState, KEY_CURRENT_MENU, JSONMenu::class.java)
            locked = savedInstanceState.getBoolean(KEY_LOCKED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMasterDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Handles a back press: returns from the details panel to the list panel, or logs out / goes back
     *
     * @param backPressedCallback the callback handling the back press
     */
    private fun onBackPressed(backPressedCallback: OnBackPressedCallback) {
        // The lock blocks back navigation on a multi-pane device, and on a single pane showing
        // details.
        if (locked && (hasPreviousPanel() || isMultiPane())) {
            // Show dialog saying we can't go anywhere if the details form is locked
            val showUnlockDialogBroadcast = "showUnlockDialogBroadcast"
            val broadcastIntent = Intent(showUnlockDialogBroadcast)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(broadcastIntent)
        } else {
            if (hasPreviousPanel()) {
                val fragment = listFragment
                if (fragment is ListPanel) {
                    // -1 clears the list selection before returning to the list.
                    fragment.selectItem(-1)
                }

                // Clear the back stack and transition from the details screen to the
                // list screen
                if (childFragmentManager.backStackEntryCount == 0) {
                    // We don't have a back stack, so just set the current layout
                    if (hasMenu) {
                        setNavigationIconMenu()
                    }

                    val listAnim = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.slide_in_left
                    )
                    listAnim.setAnimationListener(object : SimpleAnimationListener() {
                        override fun onAnimationStart(animation: Animation) {
                            binding.masterDetailListContainer.visibility = View.VISIBLE
                        }

                        // The default details and list title are restored only after the list has
                        // slid in, which also sets the layout back to DOUBLE_LIST.
                        override fun onAnimationEnd(animation: Animation) {
                            showDefaultDetailsScreen(0, 0, false)

                            showListTitle()
                        }
                    })
                    val detailAnim = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.slide_out_right
                    )
                    // The list animation starts when the detail animation starts, so both slide
                    // together; the details container becomes invisible only when its slide ends.
                    detailAnim.setAnimationListener(object : SimpleAnimationListener() {
                        override fun onAnimationEnd(animation: Animation) {
                            binding.masterDetailDetailContainer.visibility = View.INVISIBLE
                        }

                        override fun onAnimationStart(animation: Animation) {
                            binding.masterDetailListContainer.startAnimation(listAnim)
                        }
                    })
                    binding.masterDetailDetailContainer.startAnimation(detailAnim)
                } else {
                    childFragmentManager.popBackStack()
                }
            } else {
                // logOutOnBack decides whether backing out of the top level ends the session or
                // just leaves this fragment.
                if (logOutOnBack) {
                    if (sharedPreferences.isBackWarningEnabled) {
                        AlertDialogFragment.newInstance(
                            requireContext(),
                            REQUEST_BACK_WARNING,
                            R.string.back_exit_warning_message,
                            R.string.back_exit_warning_positive,
                            R.string.back_exit_warning_negative,
                            bundleOf()
                        )
                            .show(childFragmentManager, null)
                    } else {
                        logOutOfApp()
                    }
                } else {
                    // Last on the list, disable the callback and go back
                    backPressedCallback.isEnabled = false
                    FragmentNavigator.getInstance().goBack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again with a new view.
        this.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            onBackPressed(this)
        }

        actionBarUtil = ActionBarUtil(requireActivity() as BaseActivity)
        if (useDefaultMenuItems()) {
            // Inflate default menu items
            binding.appbar.toolbar.inflateMenu(R.menu.main)
            actionBarUtil?.setupActionBar(
                requireActivity(), this,
                binding.appbar.toolbar.menu
            )
            // Get the fragment navigator and setup a callback when search results fragment is clicked
            val navigator = FragmentNavigator.getInstance()
            navigator.listenForResult(
                "searchResult",
                this
            ) { requestKey: String, bundle: Bundle ->
                val searchData =
                    bundle.getString("searchData")
                val preferenceKey =
                    bundle.getString("preferenceKey")
                val personRelatable =
                    if (bundle.containsKey("personRelatableID") && bundle.containsKey("personRelatableType")) {
                        val relatableID =
                            bundle.getLong("personRelatableID")
                        val relatableType: PersonRelatable.RelatableType?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            relatableType = bundle.getSerializable(
                                "personRelatableType",
                                PersonRelatable.RelatableType::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            relatableType =
                                bundle.getSerializable("personRelatableType") as? PersonRelatable.RelatableType
                        }
                        PersonRelatableDao.getInstance()
                            .getPersonRelatable(relatableID, relatableType)
                    } else {
                        null
                    }

                val personSearchResultsFragment =
                    PersonSearchResultsFragment.Companion.newInstance(
                        personRelatable, searchData,
                        preferenceKey
                    )

                navigator.navigateMainContent(
                    NavigationEvent(
                        personSearchResultsFragment,
                        NavigationAnimation.Companion.createHorizontalSlideIn(), true
                    )
                )
            }
        }

        if (hasMenu) {
            actionBarUtil?.addActionBarButtons(requireActivity())
            binding.appbar.toolbar.setOnMenuItemClickListener { item ->
                // Handle sync action
                if (item.itemId == 5) {
                    if (ConnectionUtil.getInstance().isOnline) {
                        val nextTime = sharedPreferences.nextDataRefreshTime
                        // A refresh is offered when no interval is set (zero or less), no next
                        // time is stored, or the next time has passed; otherwise the countdown
                        // dialog is shown.
                        if (sharedPreferences.dataRefreshInterval <= 0 || nextTime == null || nextTime.before(
                                Date()
                            )
                        ) {
                            val params = Bundle()
                            AlertDialogFragment.newInstance(
                                requireContext(),
                                REFRESH_DATA_CHOICE_REQUEST_CODE,
                                R.string.data_refresh_dialog_message,
                                R.string.data_refresh_dialog_yes,
                                R.string.data_refresh_dialog_no, params
                            )
                                .show(childFragmentManager, "")
                        } else {
                            DataRefreshCountdownDialog().show(childFragmentManager, "")
                        }
                    } else {
                        Toast.makeText(
                            requireContext(), R.string.data_refresh_offline,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    true
                } else false
            }
        }

        // A fresh start uses the layout set before the view was created, or DOUBLE_LIST if none
        // was set.
        if (savedInstanceState == null) {
            //When in doubt, lets show the list screen instead of the default details fragment
            // (differs per screen).
            if (currentLayout == null) {
                setCurrentLayout(LayoutPanes.DOUBLE_LIST, false)
            } else {
                setCurrentLayout(currentLayout, false)
            }
        } else {
            currentMenu = BundleCompat.getParcelable(savedInstanceState, KEY_CURRENT_MENU, JSONMenu::class.java)
            locked = savedInstanceState.getBoolean(KEY_LOCKED)

            val dialogType: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(KEY_CURRENT_LAYOUT, LayoutPanes::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(KEY_CURRENT_LAYOUT) as? LayoutPanes
            }
            // A saved layout that is missing or of another type gives null, which setLayout
            // ignores.
            setCurrentLayout(dialogType as? LayoutPanes, false)
        }

        if (hasMenu) {
            // setupMenu must run after the layout is set, because it may open the first screen and
            // change the layout again.
            setupMenu(savedInstanceState)
        } else {
            //Lock the drawer since there is no menu
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // Marks that the view has been built once; setupMenu reads this on later view rebuilds.
        fragmentCreated = true
    }

    /**
     * Recreates action bar when required
     */
    open fun reloadActionBar() {
        if (useDefaultMenuItems()) {
            actionBarUtil?.closeOpenDropdowns()
            actionBarUtil?.setupActionBar(requireActivity(),this,binding.appbar.toolbar.menu)
            actionBarUtil?.addActionBarButtons(requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Receivers are registered in onStart and removed in onStop, so broadcasts are only
        // handled while the fragment is started.
        runLocalBroadcastManagerOperations {
            registerReceiver(defaultDetailsReceiver, IntentFilter(Constants.BROADCAST_SHOW_DEFAULT_DETAILS_PANEL))

            registerReceiver(casePhotoUpdateReceiver, IntentFilter(Constants.BROADCAST_UPDATE_CASE_PHOTO))

            registerReceiver(reloadActionBarReceiver, IntentFilter("reloadActionBar"))

            registerReceiver(cleanupScreenReceiver, IntentFilter(BROADCAST_CLEANUP_SCREEN))

            // Three receivers share the broadcastAlertChoice action; each one checks its own
            // alertRequestCode and ignores the others.
            registerReceiver(
                refreshReceiveAlertReceiver, IntentFilter(
                    "broadcastAlertChoice"
                )
            )

            registerReceiver(changeScreenReceiver, IntentFilter("changeScreen"))

            registerReceiver(badgeUpdateReceiver, IntentFilter("updateMenuBadges"))
            registerReceiver(
                deletePersonAlertReceiver, IntentFilter(
                    "broadcastAlertChoice"
                )
            )
            registerReceiver(
                alertDialogReceiver,
                IntentFilter("broadcastAlertChoice")
            )
        }
    }

    override fun onStop() {
        super.onStop()
        runLocalBroadcastManagerOperations {
            unregisterReceiver(defaultDetailsReceiver)

            unregisterReceiver(casePhotoUpdateReceiver)

            unregisterReceiver(reloadActionBarReceiver)

            unregisterReceiver(cleanupScreenReceiver)

            unregisterReceiver(refreshReceiveAlertReceiver)

            unregisterReceiver(changeScreenReceiver)

            unregisterReceiver(badgeUpdateReceiver)

            unregisterReceiver(deletePersonAlertReceiver)

            unregisterReceiver(alertDialogReceiver)
        }
    }

    /**
     * Performs the necessary steps to log the user out of the app
     */
    private fun logOutOfApp() {
        // Logging out is refused while a recording runs, so the recording is not cut off.
        val recording = RecordAudioService.recordingInProgress
        if (recording) {
            Toast.makeText(
                requireContext(),
                R.string.fragment_note_recording_in_progress,
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            logoutRequestUtil.logout(true)
        }
    }

    //endregion

    //region Helper Methods

    /**
     * Sets up the menu (left hand side of defined)
     *
     * @param savedInstanceState the previous state data to load from
     */
    private fun setupMenu(savedInstanceState: Bundle?) {
        // A locked details form keeps the drawer closed and does not show the menu icon.
        if (locked) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            setNavigationIconMenu()
        }

        binding.navView.setNavigationItemSelectedListener(navigationItemSelectedListener)

        // Set the username to the one from the app
        val headerView = binding.navView.getHeaderView(0)
        if (headerView != null) {
            val textView = headerView.findViewById<TextView>(R.id.navi_header_main_user)
            textView.text = sharedPreferences.userFullName
        }

        val menu = populateNavigationDrawer(binding.navView)

        // fragmentCreated is only set at the end of onViewCreated, so it is false on the first
        // view and true when the view is rebuilt while the instance survives.
        if (fragmentCreated) {
            //We call fragment created if we destroy/create the view. However our nested fragment
            // will not recreate as we just recreate the view. This means we need to set the title
            setTitle(getTitleText(currentScreenType))
        } else {
            //Ideally, we call this once because otherwise we will reset the view. This
            // has been optimized so that we reload the page if we need to a single time within the
            // master details fragment

            // Get the navigation to screen name, if it exists, follow that to display any required screens.
            val navigateToScreenType =
                arguments?.getString("navigateToScreen", null)
            val position = getScreenPosition(navigateToScreenType)

            var item: MenuItem? = null
            if (savedInstanceState == null) {
                // If we don't have a previously saved state, we need to default to the first menu item
                //do we have a screen to navigate to?
                if (position == -1) {
                    //select first menu item to show
                    item = menu.getItem(0)
                } else {
                    //if we are to navigate to a screenType
                    item = menu.findItem(position)
                    currentScreenType = navigateToScreenType
                }
                // Menu item ids are set to their index in navigationItems when the drawer is
                // populated, so the id doubles as the list position.
                val menuItem = navigationItems[item.itemId]
                if (menuItem.screenType != "LOGOUT") {
                    //we are good to go
                    navigationItemSelectedListener.onNavigationItemSelected(item)
                    item.isChecked = true
                    // set title for the selected item
                    setTitle(item)
                }
                // currentMenu is set even for LOGOUT, so a first item of type LOGOUT is recorded
                // as current without being opened.
                currentMenu = menuItem.jsonMenu
            } else {
                // We have a saved instance bundle, so we need to go to the previous menu item
                if (currentMenu != null) {
                    var menuPos = -1
                    val navItemSize = navigationItems.size
                    for (i in 0 until navItemSize) {
                        val screenItem = navigationItems[i]
                        // A null menuItemID never matches, so a saved menu without an id falls
                        // through and no item is checked.
                        if (screenItem.jsonMenu.menuItemID != null && screenItem.jsonMenu.menuItemID == currentMenu!!.menuItemID) {
                            menuPos = i
                            currentScreenType = screenItem.screenType
                            break
                        }
                    }
                    if (menuPos != -1) {
                        item = menu.findItem(menuPos)
                    }
                } else {
                    // We can't find our menu item, so just default to the first menu item item
                    item = menu.getItem(0)

                    val firstItem = navigationItems[0]
                    currentScreenType = firstItem.screenType
                    currentMenu = firstItem.jsonMenu
                }

                if (item != null && "LOGOUT" != currentScreenType) {
                    item.isChecked = true

                    // set title for selected item
                    setTitle(item)
                }
            }
        }
    }

    /**
     * Changes the screen.
     *
     * @param currentMenu    the item for which to show the main content
     * @param arguments      extra args to be embedded into the list fragment
     */
    fun changeScreen(
        currentMenu: JSONMenu?,
        screenType: String,
        arguments: Bundle?
    ) {
        // The details back stack is cleared first so stale details entries cannot be popped onto
        // the new screen.
        clearBackstack()
        this.currentMenu = currentMenu
        currentScreenType = screenType
        val menuUtil = this.menuUtil
        if (menuUtil != null) {
            val listFragment = menuUtil.getListFragment(
                currentMenu,
                screenType, arguments
            )
            val menu = this.currentMenu
            if (menu != null) {
                val tracking =
                    if (screenType == "SETTINGS") "SETTINGS" else menu.menuItemID
                // Screen tracking is delayed 300 ms on the main thread; the tracked name is
                // SETTINGS for the settings screen and otherwise the menu id.
                Handler(Looper.getMainLooper()).postDelayed({
                    analyticsTracker.trackScreen(
                        tracking,
                        listFragment.javaClass.simpleName
                    )
                }, 300)
            }
            // The old details fragment is removed even when the new screen has no detail view, so
            // details never carry over between screens.
            clearDetailFragment()
            if (menuUtil.hasDetailView(screenType)) {
                setDetailFragment(
                    menuUtil.getDefaultDetailFragment(
                        screenType
                    ), 0, 0, 0, 0, false
                )
            }
            hideTabs()
            // The list fragment is set after the details, and the layout is then taken from the
            // screen type, overriding the DOUBLE_LIST set by setListFragment.
            setListFragment(listFragment!!, 0, 0, 0, 0)
            setCurrentLayout(menuUtil.getLayoutPanes(screenType), false)
            setLayout(currentLayout, false)
            setMenuItemSelected(currentMenu)
            showListTitle()
        }
    }

    /**
     * Sets layout for this panel
     *
     * @param panes            the layout type
     * @param showAnimations whether or not to animate the layout transition
     */
    fun setLayout(panes: LayoutPanes?, showAnimations: Boolean) {
            // While locked on a multi-pane device the list stays collapsed to zero weight,
            // whatever panes are asked for.
            if (locked && isMultiPane()) {
                lockDetailsScreen(false)
            } else if (panes != null) {
                ViewUtil.adjustPanelWeights(
                    requireContext(), binding.masterDetailListContainer,
                    binding.masterDetailDetailContainer, panes,
                    showAnimations, isMultiPane()
                )
            }
    }

    /**
     * Lock the list panel and forces the detail details panel to be at focus. Should only affect
     * multi-pane
     */
    fun lockDetailsScreen(animate: Boolean) {
        locked = true
        // Weight 0 collapses the list so the details fill the width.
        changeListWeight(0f, animate)
    }

    /**
     * Unlocks the details screen, returns the list view
     */
    fun unlockDetailsScreen() {
        locked = false
        val value = TypedValue()
        // The list weight is read from a dimen resource as a float, the same value the layout is
        // built with.
        resources.getValue(R.dimen.list_weight, value, true)
        changeListWeight(value.float, true)
    }

    /**
     * Change the weight of the list view on the layout
     * @param animate whether to use animations for this change
     */
    private fun changeListWeight(weight: Float, animate: Boolean) {
        if (hasMenu) {
            if (hasPreviousPanel()) {
                // If we're locked, don't set the navigation icon back
                if (!locked) {
                    // If the details screen is active and this is a small screen
                    // we can't go back to the menu
                    setNavigationIconBack()
                }
            } else if (locked) {
                // If we're on the list screen and we're locked, we can't go to the menu
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                binding.appbar.toolbar.navigationIcon = null
            } else {
                setNavigationIconMenu()
            }
        } else {
            // If we don't have a menu, the nav icon doesn't enable the drawer, so always show back
            setNavigationIconBack()
        }

        // On SINGLE layouts the weight stays as it is; only the navigation icon changes.
        if (currentLayout != LayoutPanes.SINGLE) {
            // If we have a single pane, the weight should remain unchanged
            if (animate) {
                val wrapper =
                    ViewWeightAnimationWrapper(
                        binding.masterDetailListContainer
                    )
                val animator = ObjectAnimator.ofFloat(
                    wrapper, "weight",
                    wrapper.weight, weight
                )
                animator.addListener(object : DMAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.masterDetailListContainer.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The list becomes GONE only after animating to weight 0, so it stays
                        // visible through the collapse.
                        if (weight == 0f) {
                            binding.masterDetailListContainer.visibility = View.GONE
                        }
                    }
                })
                animator.duration = LIST_VISIBILITY_DURATION
                animator.start()
            } else {
                // Without animation the weight is written straight to the layout params; no layout
                // pass is requested here.
                val params = binding.masterDetailListContainer.layoutParams
                if (params is LinearLayout.LayoutParams) {
                    params.weight = weight
                }
            }
        }
    }

    private val listFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.master_detail_list)

    /**
     * Sets the list fragment
     *
     * @param listFragment the new list fragment
     * @param inAnim       the animation to use when animating in the fragment
     * @param outAnim      the animation to use when animating out the fragment
     * @param reverseInAnim      the animation to use when going back to the old fragment
     * @param reverseOutAnim      the animation to use when leaving from going back to the old fragment
     */
    fun setListFragment(
        listFragment: Fragment, inAnim: Int, outAnim: Int, reverseInAnim: Int,
        reverseOutAnim: Int
    ) {
        if (ViewUtil.isValidFragment(listFragment) && ViewUtil.isValidActivity(requireActivity())) {
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false)
            val transaction = childFragmentManager.beginTransaction()
            // Custom animations are used only when both the in and out animation are non-zero.
            if (inAnim != 0 && outAnim != 0) {
                transaction.setCustomAnimations(inAnim, outAnim, reverseInAnim, reverseOutAnim)
            }
            transaction.replace(R.id.master_detail_list, listFragment)
            transaction.commit()
        }
        // setLayout runs even when the fragment or activity is not valid and nothing was
        // committed.
        setLayout(currentLayout, false)
    }

    /**
     * Shows the title of the current screen in the toolbar
     */
    private fun showListTitle() {
        if (!StringUtil.isNullOrEmpty(currentScreenType)) {
            binding.appbar.toolbar.title = getTitleText(currentScreenType!!)
        }
    }

    /**
     * Clears the backstack
     */
    fun clearBackstack() {
        try {
            // Popping inclusive from the first entry empties the whole back stack; pending work
            // runs at once so the next transaction sees the empty stack.
            if (childFragmentManager.backStackEntryCount > 0) {
                val backStackEntryAt = childFragmentManager
                    .getBackStackEntryAt(0)
                childFragmentManager.popBackStack(
                    backStackEntryAt.id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                childFragmentManager.executePendingTransactions()
            }
        } catch (e: IllegalStateException) {
            LogUtil.error(javaClass.simpleName, "Failed to clear backstack", e)
        }
    }

    private fun clearDetailFragment() {
        val currentFragment = childFragmentManager.findFragmentById(R.id.master_detail_detail_container)
        if (currentFragment != null) {
            // commitAllowingStateLoss lets this removal happen after state is saved; the removal
            // may be lost if the state is restored.
            childFragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss()
        }
    }

    private fun updateListPanel() {
        val fragment = childFragmentManager.findFragmentById(R.id.master_detail_list)
        // Update the current fragment, whether it is a list panel or a details panel
        if (ViewUtil.isValidFragment(fragment) && ViewUtil.isValidFragment(this)) {
            if (fragment is ListPanel) {
                fragment.updateList()
            } else if (fragment is DetailsPanel) {
                fragment.updatePanel()
            }
        }
    }

    private fun updateDetailsPanel() {
        val isMultiPane = isMultiPane()
        // Update the visible details fragment
        if (isMultiPane) {
            val fragment = childFragmentManager
                .findFragmentById(R.id.master_detail_detail_container)
            if (fragment != null && fragment is DetailsPanel) {
                fragment.updatePanel()
            }
        } else {
            val fragment = childFragmentManager
                .findFragmentById(R.id.master_detail_detail_container)
            if (fragment is DetailsPanel) {
                fragment.updatePanel()
            }
        }
    }

    /**
     * Sets the details fragment
     *
     * @param detailFragment  the new details fragment
     * @param inAnim           the animation to use when animating in the fragment
     * @param outAnim          the animation to use when animating out the fragment
     * @param reverseInAnim      the animation to use when going back to the old fragment
     * @param reverseOutAnim      the animation to use when leaving from going back to the old fragment
     * @param forceFocus       whether to switch the layout to the details panel
     * @param supportBackStack whether or not to support pressing the back button to return the
     * previous screen
     */
    fun updateDetailsPanel(
        detailFragment: Fragment?, inAnim: Int, outAnim: Int, reverseInAnim: Int,
        reverseOutAnim: Int, forceFocus: Boolean, supportBackStack: Boolean
    ) {
        if (isMultiPane()) {
            if (supportBackStack) {
                val transaction = childFragmentManager.beginTransaction()
                if (inAnim != 0 && outAnim != 0) {
                    transaction.setCustomAnimations(
                        inAnim, outAnim, reverseInAnim, reverseOutAnim
                    )
                }
                // The entry is added even when detailFragment is null, so back then pops an entry
                // that changes nothing.
                transaction.addToBackStack("")
                if (detailFragment != null) {
                    transaction.replace(
                        R.id.master_detail_detail_container,
                        detailFragment
                    )
                }
                transaction.commit()
                setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false)
            } else {
                setDetailFragment(detailFragment, inAnim, outAnim, reverseInAnim, reverseOutAnim, forceFocus)
            }
        } else {
            // On a single pane the details always slide in from the right and back slides them out
            // to the right.
            if (ViewUtil.isValidFragment(detailFragment) && ViewUtil.isValidFragment(this)) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.addToBackStack("")
                //We can setup our own custom animations
                transaction.setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                if (detailFragment != null) {
                    transaction.replace(
                        R.id.master_detail_detail_container,
                        detailFragment
                    )
                }
                transaction.commit()
                // Without forceFocus the details are committed but the layout stays on the list.
                if (forceFocus) {
                    setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false)
                }
            }
        }
    }

    /**
     * Sets the details fragment. This animates pushing the fragment into the back stack supported
     * by master details
     *
     * @param detailFragment the new details fragment
     * @param inAnim         the animation to use when animating in the fragment
     * @param outAnim        the animation to use when animating out the fragment
     * @param forceFocus       whether to switch the layout to the details panel
     */
    fun setDetailFragment(
        detailFragment: Fragment?, inAnim: Int, outAnim: Int,
        forceFocus: Boolean
    ) {
        setDetailFragment(detailFragment, inAnim, outAnim, 0, 0, forceFocus)
    }

    /**
     * Sets the details fragment and forces focus on it
     *
     * @param detailFragment the new details fragment
     * @param inAnim         the animation to use when animating in the fragment
     * @param outAnim        the animation to use when animating out the fragment
     */
    fun setDetailFragment(detailFragment: Fragment?, inAnim: Int, outAnim: Int) {
        setDetailFragment(detailFragment, inAnim, outAnim, true)
    }

    /**
     * Sets the details fragment. This animates pushing the fragment into the back stack supported
     * by master details
     *
     * @param detailFragment the new details fragment
     * @param inAnim         the animation to use when animating in the fragment
     * @param outAnim        the animation to use when animating out the fragment
     * @param reverseInAnim      the animation to use when going back to the old fragment
     * @param reverseOutAnim      the animation to use when leaving from going back to the old fragment
     */
    fun setDetailFragment(
        detailFragment: Fragment?, inAnim: Int, outAnim: Int,
        reverseInAnim: Int, reverseOutAnim: Int
    ) {
        setDetailFragment(detailFragment, inAnim, outAnim, reverseInAnim, reverseOutAnim, true)
    }

    /**
     * Sets the details fragment. Accepts a default details fragment
     *
     * @param detailFragment the new details fragment
     * @param inAnim         the animation to use when animating in the fragment
     * @param outAnim        the animation to use when animating out the fragment
     * @param forceFocus     indicates whether or not to force details fragment
     */
    fun setDetailFragment(
        detailFragment: Fragment?, inAnim: Int, outAnim: Int,
        reverseInAnim: Int, reverseOutAnim: Int, forceFocus: Boolean
    ) {
        if (ViewUtil.isValidFragment(detailFragment) && ViewUtil.isValidActivity(requireActivity())) {
            val transaction = childFragmentManager.beginTransaction()
            // Custom animations apply only on multi-pane; single pane slides the list out instead.
            if (inAnim != 0 && outAnim != 0 && isMultiPane()) {
                transaction.setCustomAnimations(
                    inAnim, outAnim, reverseInAnim, reverseOutAnim
                )
            }
            transaction.replace(R.id.master_detail_detail_container, detailFragment!!)
            transaction.commit()
            if (isMultiPane()) {
                setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false)
            } else {
                val slideInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right)
                val listener: Animation.AnimationListener =
                    MasterDetailsFragmentHideListListener(forceFocus, slideInAnim, this)
                val listAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left)
                listAnim.setAnimationListener(listener)
                // With no animations the layout switches at once; otherwise the listener switches
                // it when the list slides out.
                if (inAnim == 0 && outAnim == 0) {
                    setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false)
                } else {
                    binding.masterDetailListContainer.startAnimation(listAnim)
                }
            }
        }
    }

    /**
     * Show the viewPager as tabs on the list panel
     *
     * @param viewPager    the view pager to display viewPageTabs
     * @param tabSelectedListener a tab change listener
     */
    fun setListPanelTabViewPager(
        viewPager: ViewPager?,
        tabSelectedListener: TabLayout.OnTabSelectedListener?
    ) {
        val tabLayout = binding.masterDetailTabs
        tabLayout.setupWithViewPager(viewPager)
        if (tabSelectedListener != null) {
            // The listener is removed before being added so repeated calls do not register it
            // twice.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
        }
        // Tabs show only when there is more than one page; one or no page hides them.
        if (tabLayout.tabCount > 1) {
            showTabs()
        } else {
            hideTabs()
        }
    }

    /**
     * Checks the navigation menu item matching the given menu and unchecks the others
     *
     * @param jsonMenu the menu to select
     */
    private fun setMenuItemSelected(jsonMenu: JSONMenu?) {
        val screenPosition = getScreenPosition(jsonMenu)
        if (screenPosition != -1) {
            val menu = binding.navView.menu
            val menuSize = menu.size()
            for (i in 0 until menuSize) {
                menu.getItem(i).isChecked = i == screenPosition
            }
        }
    }

    /**
     * this will check if an item id is found in list
     *
     * @param jsonMenu the menu whose id to search for
     * @return the position of item
     */
    private fun getScreenPosition(jsonMenu: JSONMenu?): Int {
        val menuId: String? = jsonMenu?.menuItemID
        val navItemSize = navigationItems.size
        for (i in 0 until navItemSize) {
            val item = navigationItems[i]
            // A null menu matches the first item whose menuItemID is null.
            if (item.jsonMenu.menuItemID == menuId) {
                return i
            }
        }
        return -1
    }

    /**
     * this will check if an item id is found in list
     *
     * @param screenType the id to search for
     * @return the position of item
     */
    private fun getScreenPosition(screenType: String?): Int {
        val navItemSize = navigationItems.size
        for (i in 0 until navItemSize) {
            val item = navigationItems[i]
            if (item.screenType == screenType) {
                return i
            }
        }
        return -1
    }

    private fun showTabs() {
        setTabVisibility(true)
    }

    private fun hideTabs() {
        setTabVisibility(false)
    }

    private fun setTabVisibility(visible: Boolean) {
        val tabLayout = binding.masterDetailTabs
        tabLayout.visibility = if (visible) View.VISIBLE else View.GONE
        // Elevation is dropped to 0 while tabs show so the toolbar and tabs look like one bar, and
        // set back to 4 otherwise.
        ViewCompat.setElevation(binding.appbar.toolbar, if (visible) 0F else 4F)
    }

    private fun getCurrentScreenType(): String? {
        // Without a menu there is no current screen type, so no default details fragment is shown.
        return if (hasMenu) {
            currentScreenType
        } else {
            null
        }
    }

    fun setCurrentLayout(currentLayout: LayoutPanes?, animate: Boolean) {
        this.currentLayout = currentLayout
        setLayout(currentLayout, animate)
    }

    /**
     * Sets the ActionBar title to the selected menu title
     *
     * @param menuItem the menu item to be set as title
     */
    private fun setTitle(menuItem: MenuItem) {
        // itemId is the position in navigationItems, as set by populateNavigationDrawer.
        setTitle(getTitleText(navigationItems[menuItem.itemId].screenType))
    }

    /**
     * Returns the title text for a screen type
     *
     * @param screenType the screen type whose title is returned
     */
    private fun getTitleText(screenType: String?): CharSequence? {
        // get the title of the selected menu item
        return if (screenType == null) {
            ""
        } else if (screenType == "DYNAMIC_LIST" || screenType == "DYNAMIC_TABLE") {
            currentMenu?.title
        } else if (menuUtil != null) {
            menuUtil?.getScreenTitle(requireContext(), screenType)
        } else {
            ""
        }
    }

    fun setTitle(title: CharSequence?) {
        binding.appbar.toolbar.title = title
    }

    /**
     * Updates the navigation drawer
     */
    private fun updateNavigationDrawer() {
        // Reload badge count
        if (hasMenu) {
            val menu = binding.navView.menu
            // The menu is cleared and rebuilt so that new badge counts show; checked state is then
            // restored by matching menuItemID, since the rebuilt items lose it.
            menu.clear()
            populateNavigationDrawer(binding.navView)
            val itemSize = menu.size()
            for (i in 0 until itemSize) {
                val item = menu.getItem(i)
                // This relies on populateNavigationDrawer adding exactly one menu item per
                // navigation item, in the same order.
                val navigationItem = navigationItems[i]
                val itemID = navigationItem.jsonMenu.menuItemID
                item.isChecked = currentMenu?.menuItemID == itemID
            }
        }
    }

    /**
     * Populates the navigation drawer menu with data
     * @param navigationView a navigation view to be populated
     * @return a populated [Menu]
     */
    private fun populateNavigationDrawer(navigationView: NavigationView): Menu {
        //Populate Navigation Drawer
        val menu = navigationView.menu
        val menuUtil = this.menuUtil
        if (menuUtil != null) {
            // navigationItems is replaced each time, keeping it in step with the menu items added
            // below; if menuUtil is null the list and menu are left as they were.
            navigationItems.clear()
            // Add items to the navi drawer
            navigationItems.addAll(menuUtil.getDefaultMenuItems(requireContext()))
            var navItemSize = navigationItems.size
            for (i in 0 until navItemSize) {
                val screenItem = navigationItems[i]
                val item = menu.add(R.id.main_group, i, 0, screenItem.label)
                item.isVisible = screenItem.isVisible
                item.setIcon(screenItem.imageResourceId)
                val badge = screenItem.badgeCount
                if (badge > 0) {
                    val badgeView =
                        layoutInflater.inflate(R.layout.menu_badge, null) as TextView
                    // Only positive counts get a badge; zero or negative counts show no badge
                    // view.
                    badgeView.text = String.format("%d", badge)
                    item.actionView = badgeView
                }
            }
        }
        return menu
    }

    /**
     * Shows the details screen with an optional hiding of the list panel
     *
     * @param inAnim           the animation to show the details panel
     * @param outAnim          the animation to hide the list panel
     * @param clearBackStack   clear the details back stack
     */
    private fun showDefaultDetailsScreen(inAnim: Int, outAnim: Int, clearBackStack: Boolean) {
        // Clear the back stack if requested
        if (clearBackStack) {
            // Clearing runs before the removal below, so the removal applies to whatever is left
            // after the pop.
            clearBackstack()
        }
        // Remove the detail fragment from the screen
        val currentFragment = detailFragment
        if (currentFragment != null) {
            val transaction =
                childFragmentManager.beginTransaction()
            transaction.remove(currentFragment)
            transaction.commit()
        }
        val screenType = getCurrentScreenType()
        val menuUtil = this.menuUtil
        if (!StringUtil.isNullOrEmpty(screenType) && menuUtil != null) {
            val detailFragment = menuUtil.getDefaultDetailFragment(
                screenType
            )
            // forceFocus is false, and the layout is then set to DOUBLE_LIST, so the list stays in
            // front.
            setDetailFragment(detailFragment, inAnim, outAnim, 0,0,false)
        }
        setCurrentLayout(LayoutPanes.DOUBLE_LIST, false)
        showListTitle()
        if (hasMenu) {
            setNavigationIconMenu()
        }
    }

    /**
     * Changes the navigation icon to a drawer and sets navigation open to true.
     * If this is a single pane, returns to the menu
     */
    private fun setNavigationIconMenu() {
        val drawerLayout = binding.drawerLayout
        setNavigationButton(R.drawable.ic_drawer_menu, R.string.nav_drawer_button) {
            DeviceUtil.toggleKeyboard(false, requireActivity())
            drawerLayout.openDrawer(GravityCompat.START)
        }
        if (hasMenu) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    /**
     * Changes the navigation icon to back. Should be used if a navigation icon should return
     * (small screen, long screen) but still maintain
     */
    fun setNavigationIconBack() {
        setNavigationButton(R.drawable.ic_arrow_back, R.string.nav_button_back) { activity?.onBackPressed() }
        if (hasMenu) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun onResume() {
        super.onResume()
        actionBarUtil?.onResume(requireActivity())
        reloadActionBar()
    }

    /**
     * Sets the navigation icon based on the current and parent activity's resources
     *
     * @param iconResID   the id of the icon's resource ID
     * @param textResID   the resource ID of the text to use for the button
     * @param onClick     the on-click event handler for the button
     */
    private fun setNavigationButton(iconResID: Int, textResID: Int, onClick: () -> Unit) {
        val toolbar = binding.appbar.toolbar
        toolbar.setNavigationIcon(iconResID)
        toolbar.setNavigationContentDescription(textResID)
        toolbar.setNavigationOnClickListener {
            onClick()
        }
    }

    /**
     * Indicates whether or not we have a previous panel on the UI
     *
     * @return whether we have a previous panel in the UI
     */
    private fun hasPreviousPanel(): Boolean {
        // A multi-pane device always shows both panels, so it never has a previous panel.
        if (!isMultiPane() && currentLayout == LayoutPanes.DOUBLE_DETAILS) {
            // If we're on the details screen, we always have a previous panel. Note that even
            // single invoke screens will show blank details, so there is always a previous panel
            return true
        }
        return false
    }

    private fun isMultiPane(): Boolean {
        return DeviceUtil.getInstance().isMultiPane
    }

    private val detailFragment: Fragment?
        /**
         * Returns the detail fragment.
         *
         * @return the detail fragment
         */
        get() = childFragmentManager
            .findFragmentById(R.id.master_detail_detail_container)

    private val isSmallScreen: Boolean
        get() = resources.getBoolean(R.bool.smallScreen)

    /**
     * Pops the detail panel backstack once.
     */
    fun popDetailPanelBackStack() {
        // With no back stack, popping shows the default details instead.
        if (childFragmentManager.backStackEntryCount == 0) {
            showDefaultDetailsScreen(0, 0, false)
        } else {
            childFragmentManager.popBackStack()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_CURRENT_MENU, currentMenu)
        outState.putSerializable(KEY_CURRENT_LAYOUT, currentLayout)
        outState.putString(KEY_CURRENT_SCREEN, currentScreenType)
        outState.putBoolean(KEY_LOCKED, locked)
        // showConnectionStatus always returns false here, so the connection state is never saved.
        if (isSmallScreen && showConnectionStatus()) {
            binding.mainInformational?.let {
                outState.putSerializable(CONNECTION_STATE, it.currentState)
                val visible = it.visibility == View.VISIBLE
                outState.putBoolean(CONNECTION_STATE_VISIBLE, visible)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The binding is cleared before the view goes so that no stale view is kept; binding must
        // not be used after this.
        _binding = null
        super.onDestroyView()
    }

    //endregion

    //region Overridden Methods

    /**
     * Returns whether this master details has a menu
     */
    fun hasMenu(): Boolean {
        return hasMenu
    }

    /**
     * Indicates whether connection status should be maintained. return false if not used
     *
     * @return whether connection status should be maintained. return false if not used
     */
    protected fun showConnectionStatus(): Boolean {
        return false
    }

    /**
     * Indicates if you want to use the default menu items.
     *
     * @return true to use the menu items
     */
    open fun useDefaultMenuItems(): Boolean {
        return true
    }

    /**
     * Return true to cause the back button to show alert dialog when MasterDetailFragment does not have a page
     * to go back to.
     *
     * @return true to show log out dialog when back pressed and log out
     */
    protected open val logOutOnBack: Boolean = false

    //endregion
}
