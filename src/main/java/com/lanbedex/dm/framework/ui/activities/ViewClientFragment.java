/*
 * Shows one client's details as a tabbed pager inside a toolbar screen. Its arguments hold only
 * the client link's internal ID, and onCreate first runs dependency injection and then reads the
 * ClientLink back from ClientLinkDao inside a Transaction. getPagerAdapter asks the link's
 * ClientRelatable whether to show the limited tab set and builds the matching adapter.
 * onViewCreated holds back the activity's postponed enter transition until the pager has laid out
 * a page. Activity results go to the selected tab, after which the link is refreshed and the
 * toolbar title rebuilt.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.ClientPagerAdapter;
import com.lanbedex.dm.framework.adapters.LimitedClientPagerAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

public class ViewClientFragment extends BaseTabbedDetailFragment {

    /**
     * Argument key whose value is the link's internal ID as a long, not the link object itself.
     */
    private static final String CLIENT = "clientLink";

    private ClientLink clientLink;
    private Client client;

    /**
     * Only the ID is stored so the arguments Bundle stays small and can be restored when the
     * fragment is recreated; the entity is read back from the database in onCreate.
     */
    public static ViewClientFragment newInstance(@NonNull ClientLink clientLink) {
        ViewClientFragment fragment = new ViewClientFragment();

        final Bundle args = new Bundle();
        args.putLong(CLIENT, clientLink.getInternalID());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the DAO read and before any view setup that uses injected
        // members.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);

        clientLink = Transaction.get(new Transaction.Getter<ClientLink>() {
            public ClientLink get() throws Exception {
                // Bundle.getLong returns 0 when the key is absent, so a fragment created without
                // newInstance would read ID 0.
                return ClientLinkDao.getInstance().read(getArguments().getLong(CLIENT));
            }
        });
    }

    @Override
    public void onViewCreated(
            @NonNull final View view,
            @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setBackgroundResource(R.color.primary);
        getTabLayout().setBackgroundResource(R.color.primary);

        final ViewPager viewPager = getViewPager();
        //delay starting the enter transition until the pager has laid out its pages
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                // The listener runs on every layout pass; removing it once the first child exists
                // starts the transition exactly once, and if the pager never gets a child the
                // transition is never started.
                if (viewPager.getChildCount() > 0) {
                    viewPager.removeOnLayoutChangeListener(this);
                    ActivityCompat.startPostponedEnterTransition(requireActivity());
                }
            }
        });
    }

    @Override
    protected View.OnClickListener getNavigationOnClickListener() {
        return view -> {
            requireActivity().onBackPressed();
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        BaseDetailTabFragment baseDetailTabFragment = getSelectedFragment();
        // When no valid tab is selected the result is dropped and neither the link nor the title
        // is refreshed.
        if (baseDetailTabFragment != null && ViewUtil.isValidFragment(baseDetailTabFragment)) {
            baseDetailTabFragment.onActivityResult(requestCode, resultCode, data);

            // Refresh the parent ClientLink after the selected tab handled its result
            Transaction.run(new Transaction.Work() {
                public void work() throws Exception {
                    ClientLinkDao.getInstance().refresh(clientLink);
                }
            });

            // The title is rebuilt from getToolbarTitle, which reads the cached Client from
            // getClient.
            getToolbar().setTitle(getToolbarTitle());
        }
    }

    @Override
    protected Drawable getToolbarIcon() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back);
    }

    @Override
    protected String getToolbarIconContentDescription() {
        return getString(R.string.nav_button_back);
    }

    @Override
    protected int getToolbarMenu() {
        return 0;
    }

    @Override
    protected String getToolbarTitle() {
        // For example, first name "Ann" with a null or empty last name gives "Ann", while last
        // name "Lee" formats both through the full_client_name string resource.
        String firstName = getClient().getFirstName();
        String lastName = getClient().getLastName();

        if (StringUtil.isNullOrEmpty(lastName)) {
            return firstName;
        } else {
            return getString(R.string.full_client_name, firstName, lastName);
        }
    }

    @Override
    public BaseDetailsPagerAdapter getPagerAdapter() {
        // Only the relatable lookup runs inside the transaction; showLimitedDetailsTabs is then
        // called on the returned object.
        boolean showLimitedTabs = Transaction.get(new Transaction.Getter<ClientRelatable>(){
            @Override
            public ClientRelatable get() throws Exception {
                return clientLink.getClientRelatable();
            }
        }
        ).showLimitedDetailsTabs();

        BaseDetailsPagerAdapter adapter;
        if (showLimitedTabs) {
            adapter = new LimitedClientPagerAdapter(clientLink, getChildFragmentManager());
        } else {
            adapter = new ClientPagerAdapter(clientLink, getChildFragmentManager());
        }

        return adapter;
    }

    @NonNull
    private Client getClient(){
        // Reads the client from the link on first use and caches it; later calls return that same
        // object, even after clientLink has been refreshed.
        if(client == null){
            client = clientLink.getClient();
        }
        return client;
    }

    @Override
    protected String getScreenViewAnalyticsPrefix() {
        // Prefix placed before screen names reported to analytics, so this screen's events can be
        // grouped under the client screen.
        return "CLIENT_";
    }
}
