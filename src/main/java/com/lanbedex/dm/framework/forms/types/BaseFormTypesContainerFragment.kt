/*
 * Base screen for choosing a form type: a toolbar with an optional search field above a ViewPager
 * of tabs built by the subclass's adapter. Subclasses supply the view model, adapter, title and
 * formType. This class loads the view model's data, forwards search text to it and exposes its
 * LiveData through FormTypesProvider. The search text is kept in query, saved with the instance
 * state and put back into the search view when the view is rebuilt. The chosen tab is stored per
 * auth name and form type.
 */
package com.lanbedex.dm.framework.forms.types

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

abstract class BaseFormTypesContainerFragment : Fragment(R.layout.activity_assessment_types),
    FormTypesProvider {
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    private var query: String = ""

    protected abstract val formType: String?

    abstract val viewModel: BaseFormTypesViewModel
    abstract val screenTitle: String

    protected abstract fun createPagerAdapter(showStarredForms: Boolean): BaseFormTypesPagerAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before setupToolbar, which reads it to reopen the search view.
        query = savedInstanceState?.getString(KEY_QUERY, "") ?: ""
        viewModel.loadData()
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        setupToolbar(toolbar)
        val tabLayout: TabLayout = view.findViewById(R.id.app_bar_tabs)
        val viewPager: ViewPager = view.findViewById(R.id.activity_form_types_pager)
        setupViewPager(viewPager, tabLayout)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setTitle(screenTitle)
        val activity: Activity = requireActivity()
        toolbar.setNavigationIconBack(activity)
        if (sharedPreferences.showFilterableFormTypesLists()) {
            toolbar.inflateMenu(R.menu.form_types)
            searchMenuItem = toolbar.menu.findItem(R.id.action_search)
            // These are only set when filterable lists are on. Otherwise both search fields stay
            // null and the null-safe calls below skip them.
            searchView = searchMenuItem?.actionView as SearchView?
            searchView?.run {
                // Int.MAX_VALUE lifts the width cap so the expanded field can take the whole
                // toolbar.
                maxWidth = Int.MAX_VALUE
                if (!StringUtil.isNullOrEmpty(query)) {
                    searchMenuItem?.expandActionView()
                    // This runs before the listener is attached, so the restored text does not
                    // reach onQueryTextChange here.
                    setQuery(query, true)
                }
                setOnQueryTextListener(queryChangeListener)
                setIconifiedByDefault(true)
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager, tabLayout: TabLayout) {
        val showStarredForms = sharedPreferences.showFilterableFormTypesLists()
        val adapter = createPagerAdapter(showStarredForms)
        val formTypeTabPreference =
            FormTypeTabPreference(
                requireActivity(),
                sharedPreferences.currentAuthName,
                formType
            )
        viewPager.adapter = adapter
        // Must follow the adapter assignment. It is also set before the page listener is added, so
        // the restored tab is not written back.
        viewPager.currentItem = formTypeTabPreference.get()
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Search is shown only on the first tab.
                searchMenuItem?.isVisible = position == 0
                formTypeTabPreference.set(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        if (showStarredForms && adapter.count > 1) {
            tabLayout.visibility = View.VISIBLE
            // For example, with a saved tab of 1 and no starred forms, this jumps to page 0. That
            // fires onPageSelected(0), which stores 0 and shows search again.
            if (viewModel.starredFormsPreference.get().isEmpty()) {
                viewPager.currentItem = 0
            }
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    val queryData: LiveData<String?>
        get() = viewModel.queryData

    override fun getFormTypesEvent(): LiveData<List<FormTypeItem>> {
        return viewModel.formTypesData
    }

    override fun getStarredTypesEvent(): LiveData<List<FormTypeItem>> {
        return viewModel.starredFormTypesData
    }

    override fun onStarClick(item: FormTypeItem) {
        viewModel.changeStarredStatus(item)
    }

    private val queryChangeListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // A submit is treated like any text change, and a null text becomes an empty query.
            override fun onQueryTextSubmit(queryText: String?): Boolean {
                return onQueryTextChange(queryText)
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                query = newText ?: ""
                viewModel.onQueryChange(newText ?: "")
                return true
            }
        }

    /**
     * Saves the current search text so onViewCreated can restore it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_QUERY, query)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_QUERY = "query"
    }
}
