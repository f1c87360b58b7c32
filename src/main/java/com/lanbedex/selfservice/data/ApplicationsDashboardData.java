/*
 * Dashboard card for applications: it always offers a button to the application forms screen and,
 * when allowed, an apply button. Its body text and the list of valid application form types are
 * both read once when the object is built, so the card reflects their values at construction time.
 * The apply action hands that stored form list to createNewApplicationForm.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.dashboard.BaseApplicationFormsDashboardData;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsDashboardData extends BaseApplicationFormsDashboardData {

    /**
     * Read once at construction from the custom text key; later changes to that text are not seen
     * by this instance.
     */
    private final String bodyText = SelfServiceSharedPreferences.getInstance()
            .getCustomText("APPLICATIONS_DASHBOARD_CARD_BODY");

    /**
     * Loaded once inside Transaction.get when the card is built; the apply button and its action
     * both use this same list for the object's lifetime.
     */
    private final List<CaseFormType> applicationFormTypes = Transaction.get(new Transaction.Getter<List<CaseFormType>>() {
        @Override
        public List<CaseFormType> get() throws Exception {
            return FormsLoader.listValidCaseFormTypes("APPLICATION");
        }
    });

    @Override
    public String getPrimaryText(final Context context) {
        return context.getString(R.string.dashboard_applications_header);
    }

    @Override
    public Drawable getIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_applications);
    }

    @Override
    public String getSecondaryText(final Context context) {
        // Applications cards show no secondary line.
        return "";
    }

    @Override
    public String getDescriptionText(final Context context) {
        return bodyText;
    }

    @Override
    public List<Action> listActions(final Context context) {
        List<Action> actions = new ArrayList<>();

        // The view button is always present and opens the "APPLICATION_FORMS" screen.
        actions.add(new Action(context.getString(R.string.dashboard_view_applocations_button), "SCREEN", "APPLICATION_FORMS"));

        // The apply button needs both at least one valid form type and the preference flag; for
        // example, an empty form list hides it even when the flag is true.
        if (applicationFormTypes.size() > 0 && SelfServiceSharedPreferences.getInstance().isShowApplyDashboardButton()) {
            actions.add(new Action(context.getString(R.string.dashboard_apply_button), view -> createNewApplicationForm(view, applicationFormTypes)));
        }

        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // Integer.MAX_VALUE lets the description show in full, without a line limit.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean shouldShowCard(boolean shouldShowCard) {
        // Ignores its argument and always asks for the card to be shown.
        return true;
    }

}
