package com.lanbedex.dm.framework.ui.fragments

import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.SpinnerMultiSelectAdapter
import com.lanbedex.dm.framework.db.CodeLookupEntry

class SpinnerMultiSelectFragment : OverlayFragment() {

    companion object {
        private const val KEY_SCREEN_TITLE = "screenTitle"
        private const val KEY_ENTRIES = "entries"
        private const val KEY_MULTI_SELECT_ENABLED = "multiSelectEnabled"
        private const val KEY_SEARCH_FILTER_ENABLED = "searchFilterEnabled"
        const val KEY_CHECKED_MAP = "checkedMap"
        private const val KEY_REQUEST_KEY = "spinnerMultiSelectResult"

        /**
         * Creates a new instance of SpinnerMultiSelectFragment
         *
         * @param screenTitle the title of the screen
         * @param codeLookupEntries the list of choices to select from
         * @param isMultiSelect if the fragment is multiSelect
         * @param isSearchFilterEnabled if the fragment has search filter enabled
         * @param checkedMap the map of items that are selected
         * @param fieldPosition the field position of the field this fragment was created for
         * @param requestKey the request key used for the result from this fragment
         * @param dimScreen optional, defaults to false, boolean to allow screen to be dimmed
         * @return new instance of a SpinnerMultiSelectFragment
         */
        fun newInstance(
            screenTitle: String?,
            codeLookupEntries: List<CodeLookupEntry>,
            isMultiSelect: Boolean,
            isSearchFilterEnabled: Boolean,
            checkedMap: HashMap<String, Boolean>?,
            fieldPosition: Int,
            requestKey: String,
            dimScreen: Boolean = false
        ): SpinnerMultiSelectFragment {
            val fragment = SpinnerMultiSelectFragment()
            // The entries are copied into an ArrayList so they can be stored as a parcelable list
            // in the bundle.
            val arguments = bundleOf(
                KEY_SCREEN_TITLE to screenTitle,
                KEY_ENTRIES to ArrayList(codeLookupEntries),
                KEY_MULTI_SELECT_ENABLED to isMultiSelect,
                KEY_SEARCH_FILTER_ENABLED to isSearchFilterEnabled,
                KEY_CHECKED_MAP to checkedMap,
                "fieldPosition" to fieldPosition,
                KEY_REQUEST_KEY to requestKey
            )
            // Dimming is added as a separate argument through the base class helper rather than
            // through this bundle's own keys.
            addDimScreenArgument(arguments, dimScreen)
            fragment.arguments = arguments
            return fragment
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadUI(container: ViewGroup, root: View) {
        requireArguments().run {
            // A missing or null title shows as an empty string.
            setTitle(getString(KEY_SCREEN_TITLE, ""))

            // check version to determine which type of getSerializable method to use
            val checked: HashMap<String, Boolean> = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU
            ) {
                (
                    getSerializable(
                        KEY_CHECKED_MAP,
                        HashMap::class.java
                    ) as HashMap<String, Boolean>?
                    ) ?: HashMap()
            } else {
                (
                    (
                        getSerializable(
                            KEY_CHECKED_MAP
                        )
                        ) as? HashMap<String, Boolean>?
                    ) ?: HashMap()
            }

            // Pressing back saves the current selection instead of discarding it.
            setBackIcon(onClick = {
                save(
                    checked
                )
                return@setBackIcon true
            })

            val recyclerView = layoutInflater.inflate(
                R.layout.form_apinner_multi_select,
                container,
                false
            ) as RecyclerView

            container.addView(recyclerView)
            // The RecyclerView is inflated without attaching it and then added by hand, so it is
            // added to the container exactly once.
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            val list = BundleCompat.getParcelableArrayList(
                this,
                KEY_ENTRIES,
                CodeLookupEntry::class.java
            )
            // Multi-select is on by default when the flag is absent.
            val isMultiSelect = getBoolean(
                KEY_MULTI_SELECT_ENABLED,
                true
            )

            val adapter = SpinnerMultiSelectAdapter(
                requireContext(),
                list,
                isMultiSelect,
                {
                    // The adapter calls this after a selection, so it can commit the result and
                    // close the screen right away.
                    save(
                        checked
                    )
                },
                checked
            )
            recyclerView.adapter = adapter

            // Search is on by default when the flag is absent; the menu with the search action is
            // only inflated in that case.
            if (getBoolean(
                    KEY_SEARCH_FILTER_ENABLED,
                    true
                )
            ) {
                toolbar.inflateMenu(R.menu.form_multi_select)
                val search = toolbar.menu.findItem(R.id.action_search)
                val searchView = search.actionView as SearchView
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Filtering always starts from the full original list, so deleting
                        // characters brings back entries that were hidden.
                        adapter.filter(list, newText)
                        return true
                    }
                })
            }
        }
    }

    /**
     * Sets the result for the fragment and closes it
     *
     * @param checked the map of items that are selected
     */
    fun save(checked: HashMap<String, Boolean>) {
        // The result goes to the activity's fragment manager, so the listener has to be registered
        // there under the same request key.
        requireArguments().apply {
            val bundle = bundleOf(
                KEY_CHECKED_MAP to checked,
                "fieldPosition" to getInt("fieldPosition")
            )
            val activity = requireActivity()
            activity.supportFragmentManager.setFragmentResult(
                getString(
                    KEY_REQUEST_KEY,
                    "multiSelectRequestKey"
                ),
                bundle
            )
            // Closes this overlay after the result is set; the listener receives the result once
            // it is started again.
            activity.onBackPressed()
        }
    }
}
