/*
 * Displays a swipeable walkthrough whose pages come from the "walkthrough.json" asset, with each
 * page's drawable and string resource names resolved to resource IDs. The intent extra decides
 * modal mode, and that flag drives the toolbar icon, the back behaviour and the adapter, which in
 * modal mode adds a welcome page ahead of the items. In right-to-left layouts the item list is
 * reversed and the pager opens on its last index, so swiping follows reading direction. On page
 * change the tagged page's heading takes focus for accessibility.
 */
package com.lanbedex.citizenframeworklib.walkthrough;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.WalkthroughData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.dotsindicator.BaseDotsIndicator;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.core.data.AssetLoader;
import com.lanbedex.dm.core.resources.ResourceLoader;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Can be launched either as a modal activity or as a 'standard' activity.
 */
public class WalkthroughActivity extends BaseSelfServiceActivity
{
    /**
     * Intent extra key written by launchActivity and read in onCreate, where a missing extra means
     * non-modal.
     */
    private static final String KEY_IS_MODAL = "isModal";

    // Analytics
    public static final String SCREEN_NAME = "walkthrough";

    // True if the screen is being launched as a modal screen
    private boolean isModal;

    /**
     * Launch this screen.
     *
     * @param context the launching context
     * @param isModal on if the screen is modal (displays close button) or not
     */
    public static void launchActivity(final Activity context, final boolean isModal)
    {
        Intent nextScreen = new Intent(context, WalkthroughActivity.class);
        nextScreen.putExtra(KEY_IS_MODAL, isModal);

        if (isModal)
        {
            ViewUtil.startActivity(context, nextScreen, false);
            // Must follow the start call so the modal enter animation replaces the default
            // transition for that launch.
            context.overridePendingTransition(R.anim.full_screen_dialog_enter, R.anim.fade_out);
        }
        else
        {
            ViewUtil.startActivity(context, nextScreen, true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug("LOGIN", "Walkthrough screen loaded.");
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        // Read before initToolbar and before the adapter is built, since both branch on isModal.
        this.isModal = getIntent().getBooleanExtra(KEY_IS_MODAL, false);

        initToolbar();

        final ViewPager walkthroughViewPager = findViewById(R.id.activity_walkthrough_view_pager);
        final BaseDotsIndicator indicator = findViewById(R.id.activity_walkthrough_view_pager_indicator);

        // These flags are written on every creation, so opening the walkthrough at all marks the
        // welcome screen and first launch as done.
        CitizenSharedPreferences sharedPreference = new CitizenSharedPreferences(this);
        sharedPreference.setShowWelcomeScreen(false);
        sharedPreference.setInitialAppLaunch(this,false);

        List<WalkthroughData> walkthroughDataList = listWalkthroughData();
        WalkthroughPagerAdapter adapter = new WalkthroughPagerAdapter(this, walkthroughDataList);
        walkthroughViewPager.setAdapter(adapter);
        indicator.attachTo(walkthroughViewPager);

        // The list is already reversed for RTL, so the first logical page sits at the last index;
        // for example three items in modal mode give a count of 4, so the pager starts at index 3.
        if (DeviceUtil.isRTL())
        {
            walkthroughViewPager.setCurrentItem(adapter.getCount() - 1, false);
        }

        walkthroughViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset,
                    int positionOffsetPixels) {}

            @Override
            public void onPageSelected(final int position)
            {
                // WCAG - focus on the fragment heading
                final View selectedFragment = walkthroughViewPager.findViewWithTag("walkthrough" + String.valueOf(position));
                if (null != selectedFragment)
                {
                    final View heading = selectedFragment.findViewById(R.id.fragment_walkthrough_text_heading);
                    if (heading != null)
                    {
                        heading.requestFocus();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {}
        });

    }

    @Override
    protected void onDestroy()
    {
        // cleanup code
        super.onDestroy();
        // The pager is looked up again because no field keeps it after onCreate.
        final ViewPager walkthroughViewPager = findViewById(R.id.activity_walkthrough_view_pager);
        walkthroughViewPager.clearOnPageChangeListeners();
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.activity_walkthrough;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout()
    {
        return findViewById(R.id.activity_walkthrough_coordinatorlayout);
    }

    /**
     * Set-up the toolbar.
     */
    private void initToolbar()
    {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Icon and content description are picked together so the announced label matches the
        // visible close or back icon.
        final int navIcon = this.isModal ? R.drawable.ic_close : R.drawable.ic_arrow_back;
        final int navIconDescription = this.isModal ? R.string.nav_button_close : R.string.nav_button_back;

        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationContentDescription(navIconDescription);

        // Routes through onBackPressed so the toolbar button gets the same modal handling and
        // animations as the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private List<WalkthroughData> listWalkthroughData()
    {
        final List<WalkthroughData> walkthroughDataList = new ArrayList<>();
        try
        {
            // parse data from json into a list
            final JSONObject walkthroughJson = AssetLoader.getJSONFromAsset(this, "walkthrough.json");
            // AssetLoader returns null when the asset is missing or not valid JSON, giving an
            // empty list; in modal mode the pager then shows only the welcome page.
            if (walkthroughJson == null)
            {
                return new ArrayList<>();
            }

            // A missing "data" array or a missing key in any item throws JSONException, which is
            // rethrown below and aborts onCreate.
            final JSONArray walkthroughItems = walkthroughJson.getJSONArray("data");
            final int itemsCount = walkthroughItems.length();

            for (int i = 0; i < itemsCount; i++)
            {
                final JSONObject jsonObject = walkthroughItems.getJSONObject(i);
                final String imageResourceID = jsonObject.getString("imageResourceID");
                final String headingResourceID = jsonObject.getString("headingResourceID");
                final String bodyResourceID = jsonObject.getString("bodyResourceID");

                final WalkthroughData data = new WalkthroughData();
                // Names are lowercased and spaces become underscores before lookup, so "Walk
                // Image" resolves as "walk_image"; an unknown name gives INVALID_RESOURCE.
                data.setImage(ResourceLoader.getResourceIdentifier(this, ResourceLoader.ResourceType.DRAWABLE,
                        imageResourceID, ResourceLoader.INVALID_RESOURCE));
                data.setHeadingText(ResourceLoader.getResourceIdentifier(this, ResourceLoader.ResourceType.STRING,
                        headingResourceID, ResourceLoader.INVALID_RESOURCE));
                data.setBodyText(ResourceLoader.getResourceIdentifier(this, ResourceLoader.ResourceType.STRING,
                        bodyResourceID, ResourceLoader.INVALID_RESOURCE));
                walkthroughDataList.add(data);
            }
        }
        catch (final JSONException e)
        {
            throw new RuntimeException("Failed to parse walkthrough JSON", e);
        }

        if (DeviceUtil.isRTL())
        {
            // Reversal happens after the whole list is built, so the adapter sees the final RTL
            // order.
            Collections.reverse(walkthroughDataList);
        }
        return walkthroughDataList;
    }

    @Override
    public void onBackPressed()
    {
        // Both animations are chosen before either branch so that overridePendingTransition can
        // run once after finishing.
        final int openAnim = isModal ? R.anim.activity_fade_in : R.anim.slide_in_left;
        final int exitAnim = isModal ? R.anim.full_screen_dialog_exit : R.anim.slide_out_right;

        if (isModal)
        {
            // In modal mode back does not return to the caller; it opens the landing screen and
            // finishes this one.
            ViewUtil.startActivity(this, new Intent(this, LandingActivity.class), false);
            finish();
        }
        else
        {
            super.onBackPressed();
        }

        overridePendingTransition(openAnim, exitAnim);
    }

    /**
     * A pager adapter to show the walkthrough items.
     */
    @SuppressWarnings("UnnecessaryInnerClass")
    private final class WalkthroughPagerAdapter extends PagerAdapter
    {
        /**
         * Items in display order, already reversed for RTL; it holds no welcome entry.
         */
        private final List<WalkthroughData> data;
        private final LayoutInflater layoutInflater;

        private WalkthroughPagerAdapter(final Context context, final List<WalkthroughData> data)
        {
            this.data = data;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(final ViewGroup collection, final int position)
        {
            ViewGroup layout;

            // if (on the first page in LTR or last page in RTL) AND modal then use the full screen layout
            if (isModal && (DeviceUtil.isRTL() && position == getCount() - 1
                    || !DeviceUtil.isRTL() && position == 0))
            {
                layout = (ViewGroup) this.layoutInflater.inflate(R.layout.walkthrough_welcome, collection, false);
                collection.addView(layout);
                return layout;
            }

            // else use normal layout
            final WalkthroughData data = isModal && position > 0 && !DeviceUtil.isRTL()
                    ? this.data.get(position - 1)
                    : this.data.get(position);
            layout = (ViewGroup) this.layoutInflater.inflate(R.layout.fragment_walkthrough, collection, false);

            final ImageView imageView = layout.findViewById(R.id.fragment_walkthrough_image);
            final TextView headingText = layout.findViewById(R.id.fragment_walkthrough_text_heading);
            final TextView bodyText = layout.findViewById(R.id.fragment_walkthrough_text_body);

            imageView.setImageResource(data.getImage());
            headingText.setText(data.getHeadingText());
            bodyText.setText(data.getBodyText());
            // Marks the heading so accessibility services treat it as a heading, matching the
            // focus request made on page change.
            ViewCompat.setAccessibilityHeading(headingText, true);

            collection.addView(layout);

            // WCAG - set a tag so that the fragment can be identified later
            layout.setTag("walkthrough" + String.valueOf(position));

            return layout;
        }

        @Override
        public void destroyItem(final ViewGroup collection, final int position, final Object view)
        {
            collection.removeView((View) view);
        }

        @Override
        public int getCount()
        {
            final int base = data.size();
            // Modal mode adds one page for the welcome layout, which instantiateItem inserts.
            return isModal ? base + 1 : base;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object)
        {
            // Each page object is the inflated layout itself, so identity comparison is enough.
            return view == object;
        }
    }

    @Override
    public String getScreenName()
    {
        return SCREEN_NAME;
    }

    @Override
    public Fragment getCurrentFragment()
    {
        // Pages are plain inflated views rather than fragments, so there is no current fragment to
        // report.
        return null;
    }
}
