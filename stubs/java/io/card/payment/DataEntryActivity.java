// Stands in for the card.io fork's io.card.payment.DataEntryActivity: manual card entry saved to the user's SavedCreditCardDao (the CVV is not stored); with a card id it edits or deletes that card.
package io.card.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.db.SavedCreditCard;
import com.lanbedex.dm.framework.db.SavedCreditCardDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.views.CreditCardView;

public class DataEntryActivity extends BaseSelfServiceActivity {
    public static final String EXTRA_CARD_ID = "cardID";

    @Inject
    SupportedCardsPreference supportedCardsPreference;

    private EditText numberText;
    private EditText holderText;
    private EditText expiryText;
    private EditText cvvText;
    private SavedCreditCard card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        setToolbarActionBack();

        LinearLayout formView = findViewById(R.id.form_view);
        numberText = addField(formView, R.string.card_io_number, InputType.TYPE_CLASS_NUMBER);
        holderText = addField(formView, R.string.card_io_holder, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        expiryText = addField(formView, R.string.card_io_expiry, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvvText = addField(formView, R.string.card_io_cvv, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        long cardId = getIntent().getLongExtra(EXTRA_CARD_ID, -1);
        SavedCreditCardDao dao = SavedCreditCardDao.getInstance();
        View deleteButton = findViewById(R.id.delete_card_button);
        if (cardId >= 0 && dao != null) {
            card = Transaction.get(new Transaction.Getter<SavedCreditCard>() {
                @Override
                public SavedCreditCard get() throws Exception {
                    return dao.read(cardId);
                }
            });
            numberText.setText(card.getCardNumber());
            holderText.setText(card.getCardHolder());
            expiryText.setText(card.getExpiry());
            deleteButton.setOnClickListener(v -> {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        dao.physicalDelete(card);
                    }
                });
                setResult(RESULT_OK);
                finish();
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private EditText addField(LinearLayout formView, int hint, int inputType) {
        EditText field = new AppCompatEditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        formView.addView(field);
        return field;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        save();
        return true;
    }

    /** Checks the number and its card type against the supported cards, stores the card and returns it as the widget's JSON. */
    private void save() {
        String number = numberText.getText().toString().replaceAll("\\D", "");
        String type = getCardType(number);
        if (number.length() < 12 || number.length() > 19 || type == null || !isSupported(supportedCardsPreference.get(), type)) {
            numberText.setError(getString(R.string.card_io_invalid_card));
            return;
        }
        SavedCreditCardDao dao = SavedCreditCardDao.getInstance();
        SavedCreditCard saved = dao == null ? fill(new SavedCreditCard(), number, type)
                : Transaction.get(new Transaction.Getter<SavedCreditCard>() {
                    @Override
                    public SavedCreditCard get() throws Exception {
                        // A number that is already saved updates that card.
                        SavedCreditCard stored = card != null ? card : dao.readByCardNumber(number);
                        if (stored == null) {
                            stored = fill(new SavedCreditCard(), number, type);
                            dao.insert(stored);
                        } else {
                            dao.update(fill(stored, number, type));
                        }
                        return stored;
                    }
                });
        Intent data = new Intent();
        data.putExtra(CreditCardView.KEY_CREDIT_CARD, toJSON(saved, cvvText.getText().toString()).toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private SavedCreditCard fill(SavedCreditCard saved, String number, String type) {
        saved.setCardNumber(number);
        saved.setCardHolder(holderText.getText().toString().trim());
        saved.setExpiry(expiryText.getText().toString().trim());
        saved.setCardType(type);
        return saved;
    }

    /** True when the type is among the supported cards, or no supported cards are set. */
    public static boolean isSupported(Set<String> supported, String type) {
        if (supported.isEmpty()) {
            return true;
        }
        for (String name : supported) {
            if (name.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /** The card type from the number's issuer prefix, or null when none matches. */
    private static String getCardType(String number) {
        if (number.startsWith("4")) {
            return "VISA";
        } else if (number.matches("(5[1-5]|2[2-7]).*")) {
            return "MASTERCARD";
        } else if (number.matches("3[47].*")) {
            return "AMEX";
        } else if (number.matches("(6011|65|64[4-9]).*")) {
            return "DISCOVER";
        } else if (number.matches("35.*")) {
            return "JCB";
        } else if (number.matches("3(0[0-5]|[689]).*")) {
            return "DINERSCLUB";
        }
        return null;
    }

    /** The card in the form CreditCardView reads; cvv may be empty. */
    public static JSONObject toJSON(SavedCreditCard card, String cvv) {
        try {
            return new JSONObject()
                    .put(CreditCardView.KEY_CARD_ID, card.getId())
                    .put(CreditCardView.KEY_CARD_NUMBER, card.getCardNumber())
                    .put(CreditCardView.KEY_CARD_HOLDER, card.getCardHolder())
                    .put(CreditCardView.KEY_CARD_EXPIRY, card.getExpiry())
                    .put(CreditCardView.KEY_CARD_TYPE, card.getCardType())
                    .put(CreditCardView.KEY_CARD_CVV, cvv);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_manual_add_card;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
