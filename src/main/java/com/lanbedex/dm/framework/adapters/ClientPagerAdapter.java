/*
 * Supplies the detail tabs for one client. The constructor loads the client and its relatable from
 * the link inside a database transaction, and only then calls initTabItems, so both fields are set
 * for whatever that step triggers. getTabItems reads the tab menus for the link's tags from shared
 * preferences. getFragment turns each menu entry into a tab fragment, chosen by its item type and,
 * for standard tabs, by its item ID.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientAddressesFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientPhoneNumbersFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientRelationshipTabFragment;
import com.lanbedex.dm.framework.ui.fragments.DynamicDetailsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.DynamicTableTabFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.List;

import javax.inject.Inject;

public class ClientPagerAdapter extends BaseDetailsPagerAdapter {

    /**
     * Menu item ID matched by getFragment; the only screen ID visible outside the class.
     */
    public static final String SCREEN_DETAILS = "DETAILS";
    private static final String SCREEN_PHONE_NUMBERS = "PHONE_NUMBERS";
    private static final String SCREEN_ADDRESSES = "ADDRESSES";
    private static final String SCREEN_RELATIONSHIPS = "RELATIONSHIPS";

    /**
     * Kept because the relationships tab and the tag lookup in getTabItems need the link itself
     * rather than the loaded client.
     */
    private final ClientLink clientLink;
    private Client client;
    private ClientRelatable clientRelatable;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public ClientPagerAdapter(ClientLink clientLink, FragmentManager fm) {
        super(fm, false);

        this.clientLink = clientLink;

        // The link's getters are called inside Transaction.run, and the results are stored on the
        // adapter so getFragment can hand them to fragments without another transaction.
        Transaction.run(new Transaction.Work() {
            @Override public void work() throws Exception {
                ClientPagerAdapter.this.client = clientLink.getClient();
                ClientPagerAdapter.this.clientRelatable = clientLink.getClientRelatable();
            }
        });

        initTabItems();
    }

    @Override
    public List<JSONMenu> getTabItems() {
        // Injection happens here on every call, so sharedPreferences is set before it is read even
        // if this method runs while the constructor is still working.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        return sharedPreferences.getClientMenus(clientLink.getTags());
    }

    @Override
    public BaseDetailTabFragment getFragment(JSONMenu jsonMenu) {
        switch (jsonMenu.getMenuItemType()) {
            case "Dynamic":
                return DynamicDetailsTabFragment.newInstance(jsonMenu.getScreenID(), client, clientRelatable, true, jsonMenu);
            case "DynamicTable":
                // Table tabs get the relatable only when it implements DynamicDataRelatable;
                // otherwise they get null, and so do they when the relatable is null.
                DynamicDataRelatable dynamicDataRelatable = clientRelatable instanceof DynamicDataRelatable ? (DynamicDataRelatable) clientRelatable : null;
                return DynamicTableTabFragment.Companion.newInstance(jsonMenu.getScreenID(), client, dynamicDataRelatable );
            case "Standard":
                switch (jsonMenu.getMenuItemID()) {
                    case SCREEN_PHONE_NUMBERS:
                        return ClientPhoneNumbersFragment.newInstance(client, jsonMenu);
                    case SCREEN_ADDRESSES:
                        return ClientAddressesFragment.newInstance(client, jsonMenu);
                    case SCREEN_RELATIONSHIPS:
                        return ClientRelationshipTabFragment.newInstance(clientLink, jsonMenu);
                    case SCREEN_DETAILS:
                        // The photo shows by default when there is no relatable; otherwise the
                        // relatable decides.
                        boolean showPhoto = clientRelatable == null || clientRelatable.showClientDetailsPhoto();
                        return ClientDetailsFragment.newInstance(client, showPhoto);
                    // Any other standard ID, or any item type other than the three handled, fails
                    // at once with the unmatched value in the message.
                    default: throw new RuntimeException("Invalid Menu ID: " + jsonMenu.getMenuItemID());
                }
            default: throw new RuntimeException("Invalid Menu Item Type: " + jsonMenu.getMenuItemType());
        }
    }
}
