package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * This class is the base activity that handles persons.
 */
public abstract class PersonActivity extends DMOverlayActivity {

    /**
     * Person relatable id.
     */
    protected static final String PERSON_RELATABLE_ID_KEY = "personRelatableID";

    /**
     * Person relatable type.
     */
    protected static final String PERSON_RELATABLE_TYPE = "personRelatableType";

    /**
     * Person search data.
     */
    protected static final String PERSON_SEARCH_DATA = "personSearchData";

    /**
     * file cache utility.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * offline text view.
     */
    private TextView offlineMessageText;

    /**
     * person relatable object.
     */
    private PersonRelatable personRelatable;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dependency injection
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        Intent intent = getIntent();
        // -1 means no relatable id was passed. In that case personRelatable stays null, and
        // subclasses must handle a null getPersonRelatable().
        long id = intent.getLongExtra(PERSON_RELATABLE_ID_KEY, -1);
        if (id != -1) {
            // The type extra is read only when an id is present. Both extras are written together
            // by PersonSearchActivity.newInstance and showResults.
            final PersonRelatable.RelatableType type = (PersonRelatable.RelatableType) intent.getSerializableExtra(PERSON_RELATABLE_TYPE);
            setPersonRelatable(Transaction.get(new Transaction.Getter<PersonRelatable>() {
                @Override
                public PersonRelatable get() throws SQLException {
                    return PersonRelatableDao.getInstance().getPersonRelatable(id, type);
                }
            }));
        }

        // This lookup relies on the layout attached during super.onCreate. showOfflineMessage
        // dereferences the view, so every subclass layout must contain this id.
        offlineMessageText = (TextView) findViewById(R.id.offline_person_search_message);
        setTitle(getHeaderTitle());
        setCloseIcon();

        // The message appears only when offline and the bootstrap setting does not allow local
        // data.
        if (!ConnectionUtil.getInstance().isOnline() && !BootstrapProperties.getInstance().useLocalData()) {
            showOfflineMessage();
        }
    }

    /**
     * shows the offline message.
     */
    protected void showOfflineMessage() {
        offlineMessageText.setVisibility(View.VISIBLE);
        offlineMessageText.setText(getString(R.string.fragment_person_search_offline_message));
    }

    /**
     * Gets the person relatable object.
     *
     * @return the person relatable object
     */
    public PersonRelatable getPersonRelatable() {
        return personRelatable;
    }

    /**
     * Sets the Person relatable object.
     *
     * @param personRelatable person relatable object
     */
    public void setPersonRelatable(final PersonRelatable personRelatable) {
        this.personRelatable = personRelatable;
    }

    /**
     * Gets the button label.
     *
     * @return the button label
     */
    public abstract String getButtonLabel();

    /**
     * Gets the header title.
     *
     * @return the header title
     */
    public abstract String getHeaderTitle();

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        // This returns the field declared in this class, filled by PersonActivity_MembersInjector,
        // not the BaseActivity copy.
        return fileCacheUtil;
    }
}
