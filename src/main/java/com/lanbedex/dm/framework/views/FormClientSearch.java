/*
 * Shows the clients picked for a form field and stores them as one string of SOR IDs joined by
 * spaces. In multi-select mode they appear as removable chips; in single-select mode the client's
 * name appears in a read-only text box. Touching the field launches FormClientSearchActivity with
 * this widget's position as the request code. onActivityResult joins the returned ID array and
 * hands it to setValue, which loads each client through Transaction and ClientDao and updates the
 * clients list and the view. getValue and isFieldValid both read that list, which chip removal,
 * setValue and updateClients all change.
 */
package com.lanbedex.dm.framework.views;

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

/**
 * Form component for searching and selecting clients.
 */
public class FormClientSearch extends FormWidget
{
  /**
   * Separator used both to build the value in getValue and to split it in setValue, so an ID
   * containing a space would be split into two.
   */
  private static final String VALUE_DIVIDER = " ";
  /**
   * Length in milliseconds of the collapse animation that runs before a tapped chip's client is
   * dropped.
   */
  private static final int CHIP_REMOVE_DURATION = 300;
  /**
   * Intent extra key under which the search activity returns the selected SOR IDs as a String
   * array.
   */
  public static final String CLIENT_IDS = "ids";
  private final Context        context;
  /**
   * Not final because updateClients swaps in the caller's list, which setValue and chip removal
   * then change in place.
   */
  private List<Client>         clients;
  private final boolean        multiSelect;
  private final boolean        searchEnabled;
  private final String         rawLabel;
  private final boolean        listEnabled;
  private final EditText       editText;
  private final LayoutInflater inflater;
  private final ViewGroup      chipLayout;
  private final TextInputLayout textInputLayout;

  /**
   * Creates a client search form input field.
   */
  public FormClientSearch(
      final Context             context,
      final String              propertyName,
      final SpannableStringBuilder labelText,
      final boolean             mandatoryField,
      final int                 position,
      final String              rawLabel,
      final List<Client>        clients,
      final boolean             multiSelect,
      final boolean             listEnabled,
      final boolean             searchEnabled)
  {
    super(context, propertyName, labelText, mandatoryField, position);
    this.context = context;
    this.rawLabel = rawLabel;
    this.clients = clients;
    this.multiSelect = multiSelect;
    inflater = LayoutInflater.from(context);

    this.listEnabled = listEnabled;
    this.searchEnabled = searchEnabled;
    // Inflated straight into the parent widget's layout container.
    ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.form_client_search_chip_container, this.layout, true);
    chipLayout = (ViewGroup)layout.findViewById(R.id.chip_container);
    // Single select shows its choice in the text box, so the chip row is hidden and its layout
    // height forced to 1.
    if (!multiSelect) {
      chipLayout.setVisibility(View.GONE);
      chipLayout.getLayoutParams().height = 1;
    }
    // Both the container and the text box open the search activity, so a tap anywhere on the field
    // starts a selection.
    layout.setOnClickListener(v -> launchActivity());

    // the edit text is for display only, the selection is made in the search activity
    editText = (EditText) layout.findViewById(R.id.client_search_text);
    editText.setAccessibilityDelegate(new View.AccessibilityDelegate());
    editText.setCompoundDrawablesRelative(null, null, null, null);
    // TYPE_NULL, a null key listener and a hidden cursor stop the keyboard from editing the box;
    // its text only comes from setValue.
    editText.setInputType(InputType.TYPE_NULL);
    editText.setKeyListener(null);
    editText.setCursorVisible(false);
    editText.getBackground().clearColorFilter();
    // Only ACTION_UP is consumed, so one tap launches the activity once; other events return false
    // and get default handling.
    editText.setOnTouchListener((v, ev) -> {
      if (ev.getAction() == MotionEvent.ACTION_UP) {
        launchActivity();
        return true;
      }
      return false;
    });
    textInputLayout = (TextInputLayout)layout.findViewById(R.id.client_search_text_input);
    textInputLayout.setPadding(0, 0, 0, 0);
    textInputLayout.setLabelFor(editText.getId());
    textInputLayout.setHint(labelText);
  }

  @Override
  public String getValue()
  {
    // A null or empty list gives "", which isFieldValid also counts as no selection.
    if ((clients == null) || clients.isEmpty()) {
      return "";
    }
    StringBuilder valueTag = new StringBuilder();
    // Example: clients with SOR IDs A1 and B2 give "A1 B2".
    for (int idx = 0, num = clients.size() ; idx < num ; idx++) {
      if (idx > 0) {
        valueTag.append(VALUE_DIVIDER);
      }
      valueTag.append(clients.get(idx).getSORID());
    }
    return valueTag.toString();
  }

  @Override
  public void setValue(final String value)
  {
    // Null or empty input returns early and leaves the selection and view untouched, so this path
    // cannot clear the field.
    if (StringUtil.isNullOrEmpty(value)) {
      return;
    }
    String[] ids = value.split(VALUE_DIVIDER);
    // Multi select adds to the existing list; IDs not found and clients already contained (by
    // Client.equals) are skipped, so no chip is added twice.
    if (multiSelect) {
      TextShapeDrawable.IShapeBuilder builder = ClientUtil.getInitialsBuilder(context.getResources());
      for (int idx = 0; idx < ids.length; idx++)
      {
        final String   id     = ids[idx];
        // Each ID is looked up through its own transaction; a null result is skipped.
        final Client   client = Transaction.get(new Transaction.Getter<Client>() {
            @Override
            public Client get () throws Exception {
                return ClientDao.getInstance().readAtMostOneBySORID(id);
            }
        });
        if ((client != null) && !clients.contains(client)) {
          clients.add(client);

          View view = inflater.inflate(R.layout.chip, chipLayout, false);
          // The SOR ID tag lets the removal callback find the matching client once the animation
          // is over.
          view.setTag(id);
          // The client leaves the list and the chip leaves the row only when the collapse
          // animation ends, so getValue still includes it during the animation.
          view.setOnClickListener(v -> ViewUtil.collapseView(v, CHIP_REMOVE_DURATION, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(final Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(final Animation animation)
            {
              String tagValue = (String)v.getTag();
              int position = -1;
              // The loop keeps the last matching index; -1 means no client with that ID is in the
              // list (for example after updateClients), and only the view is removed.
              for (int i = 0; (i < clients.size()); i++)
              {
                if (clients.get(i).getSORID().equals(tagValue))
                {
                  position = i;
                }
              }
              if (position != -1)
              {
                clients.remove(position);
              }
              chipLayout.removeView(v);
            }
          }));
          ImageView imageView = (ImageView)view.findViewById(R.id.chip_avatar);
          ImageButton imageButton = (ImageButton)view.findViewById(R.id.chip_delete);
          // The delete button forwards to the chip's own click, so both share one removal path.
          imageButton.setOnClickListener(clickView -> {
            view.performClick();
          });
          // An initials badge coloured for this client is passed to getPhotoThumbnail as the
          // avatar's placeholder.
          TextShapeDrawable placeholder = builder.buildRound(StringUtil.getInitials(context, client.getFirstName(), client.getLastName()), ClientUtil.getPhotoDrawableColor(context, client));
          new BaseImageUtil().getPhotoThumbnail(context, client, imageView, false, placeholder);
          chipLayout.addView(view);
        }
      }
    } else {
      // Single select replaces the selection: an empty first ID clears the field, otherwise
      // at most one client is loaded.
      clients.clear();
      // Single select replaces the list; a value of only spaces splits to an empty array, which is
      // handled like an empty ID and clears the text.
      String idTag = ( 0 == ids.length ) ? null : ids[0];
      if (StringUtil.isNullOrEmpty(idTag)) {
        editText.setText("");
      } else {
        final String   id     = idTag;
        final Client   client = Transaction.get(new Transaction.Getter<Client>() {
            @Override
            public Client get () throws Exception {
                return ClientDao.getInstance().readAtMostOneBySORID(id);
            }
        });
        if (client != null) {
          clients.add(client);
          editText.setText(client.getFullName(context));
        } else {
          editText.setText("");
        }
      }
      // Validates at once so a mandatory error appears or clears; the multi-select path does not
      // make this call.
      isFieldValid(true);
    }
  }

  @Override
  public void setHint(final String value)
  {
    // no op
  }

  @Override
  public boolean isErrorShowing()
  {
    // True while error display is enabled on the layout, which isFieldValid switches on and off
    // with the message.
    return textInputLayout.isErrorEnabled();
  }

  @Override
  public boolean isFieldValid(
      final boolean errorDisplay,
      final ErrorCallback errorCallback)
  {
    // Optional fields always pass; mandatory fields need at least one client in the list.
    boolean valid = !isMandatoryField() || ((clients != null) && !clients.isEmpty());
    if (valid) {
      textInputLayout.setError(null);
      textInputLayout.setErrorEnabled(false);
    } else {
      textInputLayout.setErrorEnabled(true);
      String msg = context.getString(R.string.dynamic_form_mandatory_error);
      textInputLayout.setError(msg);
      if (errorCallback != null) {
        // When a callback is given, it also receives the message shown on the layout.
        errorCallback.addErrorText(msg);
      }
    }
    return valid;
  }

  /**
   * Handles launching the activity for selecting clients.
   */
  private void launchActivity()
  {
    // Passes this widget's position, which onActivityResult expects back as the request code.
    FormClientSearchActivity.launchActivity(context, rawLabel, getPosition(),multiSelect, listEnabled, searchEnabled);
  }

  @Override
  public void onActivityResult(
      final int requestCode,
      final int resultCode,
      final Intent data)
  {
    // Only OK results whose request code equals this widget's position are handled.
    if ((requestCode == getPosition()) && (resultCode == Activity.RESULT_OK)) {
      // The IDs are joined and sent through setValue, so in multi select they are merged with the
      // current chips rather than replacing them.
      String[] selectedIds = data.getStringArrayExtra(CLIENT_IDS);
      StringBuilder builder = new StringBuilder();
      for (int idx = 0; idx < selectedIds.length; idx++) {
        if (idx > 0) {
          builder.append(VALUE_DIVIDER);
        }
        builder.append(selectedIds[idx]);
      }
      setValue(builder.toString());
    }
  }

  @Override
  public void updateClients(final List<Client> clients) {
    // Replaces the list reference only; existing chips and text are not redrawn.
    this.clients = clients;
  }

}
