/*
 * Shows form types in a tabbed pager. Subclasses supply the view model, the pager adapter and the
 * form type. onCreate builds the view model and starts its load, then builds the adapter based on
 * a stored preference for filterable lists. Tabs appear only when that preference is on and the
 * adapter has more than one page. Star clicks and the two LiveData streams required by
 * FormTypesProvider all go to the same view model, so they depend on onCreate having set it first.
 */
package com.lanbedex.dm.framework.forms;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter;
import com.lanbedex.dm.framework.forms.types.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypesProvider;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseFormTypesActivity extends BaseActivity implements FormTypesProvider {

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Set only in onCreate, so star clicks and LiveData requests made before onCreate would find
     * it null.
     */
    private BaseFormTypesViewModel viewModel;

    protected abstract BaseFormTypesViewModel createViewModel();

    protected abstract BaseFormTypesPagerAdapter createPagerAdapter(boolean isShowFormTypesListsEnabled);

    protected abstract String getFormType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = createViewModel();
        // Loading starts before the adapter exists, so the pages can observe data that is already
        // in flight.
        viewModel.loadData();

        TabLayout tabLayout = findViewById(R.id.app_bar_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_form_types_pager);

        // Reads the injected preferences field, which must be injected before onCreate reaches
        // this line.
        boolean isShowFormTypesListsEnabled = sharedPreferences.showFilterableFormTypesLists();
        BaseFormTypesPagerAdapter adapter = createPagerAdapter(isShowFormTypesListsEnabled);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The listener has no effect on paging; all three callbacks are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // don't do anything
            }

            @Override
            public void onPageSelected(int position) {
                // don't do anything
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // don't do anything
            }
        });

        // With the preference on and two pages, the tabs are shown. With one page, or with the
        // preference off, they are hidden and only the current page is reachable.
        if (isShowFormTypesListsEnabled && adapter.getCount() > 1) {
            // show tabs only if there are tabs to show
            tabLayout.setVisibility(TabLayout.VISIBLE);
            // if there are no starred forms show the first page.
            if (viewModel.getStarredFormsPreference().get().isEmpty()) {
                viewPager.setCurrentItem(0);
            }
        } else {
            tabLayout.setVisibility(TabLayout.GONE);
        }
    }

    @Override
    public void onStarClick(FormTypeItem formType) {
        viewModel.changeStarredStatus(formType);
    }

    @Override
    public LiveData<List<FormTypeItem>> getFormTypesEvent() {
        return viewModel.getFormTypesData();
    }

    @Override
    public LiveData<List<FormTypeItem>> getStarredTypesEvent() {
        return viewModel.getStarredFormTypesData();
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain the tab and pager views looked up in onCreate.
        return R.layout.activity_assessment_types;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the exit animation applies to this closing activity.
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's up arrow is treated the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
