/*
 * Form field that stores the chosen clients as their getSORID() values joined by spaces, and lets
 * the user pick them in FormClientSearchActivity. Tapping the layout or the read-only text field
 * opens that activity. onActivityResult then hands the returned ids to setValue. setValue looks up
 * each id through Transaction and ClientDao, and either appends removable chips (multi-select) or
 * replaces the single client shown in the text field. The clients list is shared state: getValue
 * and isFieldValid read it, setValue and chip removal change it in place, and updateClients swaps
 * it for another list.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.ui.activities.FormClientSearchActivity;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class FormClientSearch extends FormWidget {
    private final Context context;
    private final boolean multiSelect;
    private final LayoutInflater inflater;
    /**
     * Selected clients in the order they were added; the list object given to the constructor is
     * changed in place until updateClients replaces it.
     */
    private List<Client> clients;
    private final ViewGroup chipLayout;
    private TextInputLayout textInputLayout;
    private EditText editText;
    private final String rawLabel;
    private final boolean listEnabled;
    private final boolean searchEnabled;

    private static final int CHIP_REMOVE_DURATION = 300;
    /**
     * Intent extra key under which the search activity returns a String array of client ids.
     */
    public static final String CLIENT_IDS = "ids";
    /**
     * Separator between ids: getValue and onActivityResult join with it and setValue splits on it,
     * so an id containing a space would not round-trip.
     */
    private static final String VALUE_DIVIDER = " ";

    public FormClientSearch(Context context, final String name, SpannableStringBuilder label, boolean mandatory, int position, String rawLabel, @NonNull List<Client> clients, boolean multiSelect, boolean listEnabled, boolean searchEnabled, String resultsKey) {
        super(context, name, label, mandatory, position, resultsKey);

        this.context = context;
        this.rawLabel = rawLabel;
        this.clients = clients;
        this.multiSelect = multiSelect;
        inflater = LayoutInflater.from(context);
        this.listEnabled = listEnabled;
        this.searchEnabled = searchEnabled;

        // With attachToRoot true, inflate returns layout itself, so clientSearchView is the
        // widget's outer layout and the lookups below search inside it.
        ViewGroup clientSearchView = (ViewGroup) inflater.inflate(R.layout.form_client_search_chip_container, layout, true);
        chipLayout = clientSearchView.findViewById(R.id.chip_container);

        // Chips are only built in the multi-select branch of setValue, so single-select mode hides
        // their container.
        if (!multiSelect) {
            chipLayout.setVisibility(View.GONE);
            // Hidden, but kept at a minimal height of 1
            chipLayout.getLayoutParams().height = 1;
        }

        // A tap anywhere in the widget's layout opens the client search.
        clientSearchView.setOnClickListener(v -> launchActivity());

        editText = clientSearchView.findViewById(R.id.client_search_text);

        editText.setAccessibilityDelegate(new View.AccessibilityDelegate());
        editText.setCompoundDrawablesRelative(null, null, null, null);
        // With no input type, no key listener and no cursor, the text field only displays the
        // chosen client's name and acts as a button.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setKeyListener(null);
        editText.setCursorVisible(false);
        editText.getBackground().clearColorFilter();

        // The touch is consumed on ACTION_UP to open the search; other actions return false so the
        // field's default touch handling still gets them.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                launchActivity();
                return true;
            }
            return false;
        });

        textInputLayout = clientSearchView.findViewById(R.id.client_search_text_input);
        textInputLayout.setPadding(0, 0, 0, 0);
        textInputLayout.setLabelFor(editText.getId());
        textInputLayout.setHint(label);
    }

    @Override
    public String getValue() {
        // Example: clients with ids A1 and B2 give "A1 B2". A null or empty list gives "", which
        // setValue treats as a no-op.
        if (clients == null || clients.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = clients.size(); i < size; i++) {
            if (i > 0) {
                builder.append(VALUE_DIVIDER);
            }

            builder.append(clients.get(i).getSORID());
        }
        return builder.toString();
    }

    @Override
    public void setValue(String value) {
        // An empty value returns without touching anything, so it never clears an existing
        // selection in either mode.
        if (StringUtil.isNullOrEmpty(value)) {
            return;
        }

        String[] ids = value.split(VALUE_DIVIDER);

        // Multi-select adds to the current list instead of replacing it.
        if (multiSelect) {
            TextShapeDrawable.IShapeBuilder initialsBuilder = ClientUtil.getInitialsBuilder(context.getResources());

            for (final String id : ids) {
                // Each id is read in its own Transaction; a null result means no matching client
                // and that id is skipped.
                Client client = Transaction.get(new Transaction.Getter<Client>() {
                    @Override
                    public Client get() throws Exception {
                        return ClientDao.getInstance().readAtMostOneBySORID(id);
                    }
                });

                // Already-selected clients, judged by Client.equals, are skipped, so delivering
                // the same ids twice adds no second chip.
                if (client != null && !clients.contains(client)) {
                    clients.add(client);

                    // This local chipLayout shadows the field; the chip's tag keeps its id for the
                    // removal step below.
                    View chipLayout = inflater.inflate(R.layout.chip, this.chipLayout, false);
                    chipLayout.setTag(id);
                    // A chip click collapses the chip over CHIP_REMOVE_DURATION ms, and only when
                    // the animation ends does it drop the client and the view.
                    chipLayout.setOnClickListener(v -> {
                        ViewUtil.collapseView(v, CHIP_REMOVE_DURATION, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                String clientId = (String) v.getTag();
                                // The scan keeps the last matching index. -1 means the id is no
                                // longer in the list (for example after updateClients), and then
                                // only the view is removed.
                                int removedPosition = -1;
                                for (int i = 0; i < clients.size(); i++) {
                                    if (clients.get(i).getSORID().equals(clientId)) {
                                        removedPosition = i;
                                    }
                                }

                                if (removedPosition != -1) {
                                    clients.remove(removedPosition);
                                }

                                // The outer-class qualifier is needed because the local chipLayout
                                // hides the container field.
                                FormClientSearch.this.chipLayout.removeView(v);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    });

                    ImageView chipImage = chipLayout.findViewById(R.id.chip_avatar);
                    ImageButton deleteButton = chipLayout.findViewById(R.id.chip_delete);
                    // The delete button forwards to the chip's own click, so both paths run the
                    // same removal.
                    deleteButton.setOnClickListener(v -> chipLayout.performClick());

                    // A round drawable with the client's initials, coloured per client, is passed
                    // to getPhotoThumbnail with the avatar view.
                    TextShapeDrawable drawable = initialsBuilder.buildRound(
                            StringUtil.getInitials(context, client.getFirstName(), client.getLastName()),
                            ClientUtil.getPhotoDrawableColor(context, client));
                    new BaseImageUtil().getPhotoThumbnail(context, client, chipImage, false, drawable);

                    this.chipLayout.addView(chipLayout);
                }
            }

        } else {
            // Single-select clears the list first, so it holds at most one client afterwards.
            clients.clear();

            Client client = null;
            // Only the first id counts. A value of only spaces splits to an empty array, so id is
            // null and the field is blanked.
            final String id = ids.length == 0 ? null : ids[0];

            if (StringUtil.isNullOrEmpty(id)) {
                editText.setText("");

            } else {
                client = Transaction.get(new Transaction.Getter<Client>() {
                    @Override
                    public Client get() throws Exception {
                        return ClientDao.getInstance().readAtMostOneBySORID(id);
                    }
                });

                // If no client matches, the list stays empty.
                if (client != null) {
                    clients.add(client);
                    editText.setText(client.getFullName(context));
                }
            }

            // Only the single-select path revalidates after setting a value.
            isFieldValid(true);
        }
    }

    @Override
    public boolean isErrorShowing() {
        // Reports the error state of the text input layout, which isFieldValid switches on and
        // off.
        return textInputLayout.isErrorEnabled();
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        boolean valid = true;
        // The only failing case is a mandatory field with a null or empty client list.
        if (isMandatoryField()) {
            // If the field is mandatory and it isn't valued, show an error and return false
            if (clients == null || clients.isEmpty()) {
                valid = false;
            }
        }

        if (valid) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
        } else {
            textInputLayout.setErrorEnabled(true);
            String error = context.getString(R.string.dynamic_form_mandatory_error);
            textInputLayout.setError(error);
            // The callback, when given, collects the message in addition to it being shown on the
            // layout.
            if (errorCallback != null) {
                errorCallback.addErrorText(error);
            }
        }

        return valid;
    }

    @Override
    public void setHint(String hint) {
        // Not allowed to set hint
    }

    private void launchActivity() {
        // getPosition() is passed along, and onActivityResult accepts only results whose request
        // code equals that position.
        FormClientSearchActivity.launchActivity(context, rawLabel, getPosition(), multiSelect, listEnabled, searchEnabled);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == getPosition()) {
            // Results other than RESULT_OK leave the current selection untouched.
            if (resultCode == Activity.RESULT_OK) {
                String[] ids = data.getStringArrayExtra(CLIENT_IDS);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    if (i > 0) {
                        builder.append(VALUE_DIVIDER);
                    }
                    builder.append(ids[i]);
                }

                // The ids are joined with VALUE_DIVIDER and split again by setValue. Example:
                // {"A1","B2"} becomes "A1 B2".
                setValue(builder.toString());
            }
        }
    }

    @Override
    public void updateClients(List<Client> clients) {
        // Only the reference is swapped; existing chips and the text field are not redrawn.
        this.clients = clients;
    }
}
