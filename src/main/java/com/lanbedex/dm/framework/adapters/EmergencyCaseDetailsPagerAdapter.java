/*
 * Builds the tab pages for one emergency case's detail screen. The case is stored before
 * `initTabItems` is called, and `getTabItems` needs it because the tab menus are looked up from
 * shared preferences by the case's tags. `getFragment` then maps each menu's item ID to the
 * fragment for that tab. `sharedPreferences` is filled lazily inside `getTabItems` rather than in
 * the constructor, so it stays null until that method first runs.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.attachments.AttachmentsTabFragment;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.notes.NoteTabFragment;
import com.lanbedex.dm.framework.ui.fragments.AssessmentsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;
import com.lanbedex.dm.framework.ui.fragments.ClientTabFragment;
import com.lanbedex.dm.framework.ui.fragments.DocumentsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.EmergencyCaseDetailsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.FormTabFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.List;

import javax.inject.Inject;

public class EmergencyCaseDetailsPagerAdapter extends BaseDetailsPagerAdapter {

    /**
     * These IDs are compared exactly and case-sensitively against `JSONMenu.getMenuItemID()` in
     * `getFragment`.
     */
    private static final String DETAILS = "DETAILS";
    private static final String CLIENTS = "CLIENTS";
    private static final String FORMS = "FORMS";
    private static final String ASSESSMENTS = "ASSESSMENTS";
    private static final String DOCUMENTS = "DOCUMENTS";
    private static final String NOTES = "NOTES";
    private static final String ATTACHMENTS = "ATTACHMENTS";
    private final EmergencyCase emergencyCase;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public EmergencyCaseDetailsPagerAdapter(final FragmentManager fragmentManager, final EmergencyCase emergencyCase) {
        super(fragmentManager,false);
        this.emergencyCase = emergencyCase;

        initTabItems();
    }

    @Override
    public List<JSONMenu> getTabItems() {
        // Injection runs on every call, and it must come before the next line; without it
        // `sharedPreferences` would still be null there.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // The returned menu list depends on the tags of this particular case, so cases with
        // different tags can get different tabs.
        return sharedPreferences.getEmergencyCaseMenus(emergencyCase.getTags());
    }

    @Override
    public BaseDetailTabFragment getFragment(JSONMenu menu) {
        // Only the details tab is built from the case alone; every other tab also receives its
        // menu entry. An ID that matches none of the constants, including one read from
        // preferences, ends in the default branch and throws.
        switch (menu.getMenuItemID()) {
            case DETAILS:
                return EmergencyCaseDetailsTabFragment.newInstance(emergencyCase);

            case CLIENTS:
                return ClientTabFragment.newInstance(emergencyCase, menu);

            case FORMS:
                return FormTabFragment.newInstance(emergencyCase, menu);

            case ASSESSMENTS:
                return AssessmentsTabFragment.newInstance(emergencyCase, menu);

            case DOCUMENTS:
                return DocumentsTabFragment.Companion.newInstance(emergencyCase, menu);

            case NOTES:
                return NoteTabFragment.newInstance(emergencyCase, menu);

            case ATTACHMENTS:
                return AttachmentsTabFragment.Companion.newInstance(emergencyCase, menu);

            default:
                throw new RuntimeException("Invalid Menu ID");
        }
    }
}
