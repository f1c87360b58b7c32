/*
 * Application base class that wires the citizen app together at process start. onCreate runs the
 * framework setup and registers this instance with CitizenInjectionWrapper. It then builds the
 * Dagger component from the citizen and framework modules, each given the data provider that the
 * subclass supplies. Next it makes sure the Collect forms singleton exists and plugs framework
 * screens into it for drawing, image viewing, password confirmation, card scanning, help and
 * address fields. Subclasses supply only the data provider, which also serves as the framework's
 * DataProvider.
 */
package com.lanbedex.citizenframeworklib.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao;
import com.lanbedex.citizenframeworklib.di.CitizenComponent;
import com.lanbedex.citizenframeworklib.di.CitizenDataProvider;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.di.CitizenModule;
import com.lanbedex.citizenframeworklib.di.DaggerCitizenComponent;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.di.DataProvider;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.ui.DMDrawDelegate;
import com.lanbedex.dm.framework.ui.DMViewImageDelegate;
import com.lanbedex.dm.framework.ui.activities.PasswordConfirmationActivity;
import com.lanbedex.dm.framework.ui.activities.TextOverlayActivity;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.AddressTextView;

import io.card.payment.CaptureCardLauncher;

import java.util.List;

import org.raltalor.collect.android.application.Collect;

public abstract class CitizenApplication extends LanbedexApplication {

    /**
     * Public so that fragments can reach it through CitizenInjectionWrapper and inject themselves,
     * as CasesListFragment does in onCreate. It stays null until onCreate has run.
     */
    public CitizenComponent citizenComponent;

    public abstract CitizenDataProvider getCitizenDataProvider();

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this application before the component exists; CasesListFragment later reaches
        // citizenComponent through this wrapper.
        CitizenInjectionWrapper.init(this);

        CitizenDataProvider dataProvider = getCitizenDataProvider();
        citizenComponent = DaggerCitizenComponent.builder()
                .citizenModule(new CitizenModule(this, dataProvider))
                .lanbedexModule(new LanbedexModule(dataProvider, this))
                .build();

        // Creates and initialises Collect only when no instance exists yet. An existing instance
        // keeps its state, and only the delegates and listeners set below are replaced.
        if (Collect.getInstance() == null) {
            new Collect().init(getApplicationContext());
        }
        Collect collect = Collect.getInstance();
        collect.setDrawActivityDelegate(new DMDrawDelegate());
        collect.setViewImageActivityDelegate(new DMViewImageDelegate());
        collect.setPasswordConfirmListener((context, passwordIdentityType, password, callingActivity) ->
                PasswordConfirmationActivity.launch(context, passwordIdentityType, password, callingActivity));
        collect.setScanCreditCardListener(new CaptureCardLauncher());
        collect.setOnHelpClickListener(this::onHelpClick);
        collect.setAddressWidgetViewFactory(AddressTextView::new);
        collect.setHtmlUtil(createHTMLUtil());
    }

    public void launchConnectAccount(Activity context, boolean connect, boolean forgotPassword) {
        // Reads all back-end configuration rows inside a Transaction and takes the first, so at
        // least one row must be stored. Its reference, together with the connect and
        // forgot-password flags, is passed to the connect-account form.
        BackEndSystemConfiguration backendConfiguration = Transaction.get(new Transaction.Getter<List<BackEndSystemConfiguration>>() {
            @Override
            public List<BackEndSystemConfiguration> get() throws Exception {
                return BackEndSystemConfigurationDao.getInstance().readAll();
            }
        }).get(0);
        Intent intent = ConnectAccountFormActivity.Companion.newIntent(context, backendConfiguration.getReference(), connect, forgotPassword);
        ViewUtil.startActivity(context, intent, true);
    }

    /**
     * Returns the subclass's citizen data provider, so framework code that asks for a DataProvider
     * gets the same kind of provider the modules were built with.
     */
    @Override
    public DataProvider getDataProvider() {
        return getCitizenDataProvider();
    }

    private void onHelpClick(Context context, String definitionTitle, String definitionDescription) {
        TextOverlayActivity.launch(context,
                getString(R.string.form_help_screen_title),
                definitionTitle,
                definitionDescription);
    }

}
