/*
 * Shows a form exit dialog built from a title, a message and a list of FormAction items.
 * newInstance stores these in the fragment arguments, and onCreateDialog rebuilds a header plus
 * one list item per action label from them. Tapping an item maps the action id "SUBMIT", "SAVE" or
 * "DISCARD" to a call on the hosting CitizenFormInstanceActivity; any other id does nothing. The
 * host must be a CitizenFormInstanceActivity, or the cast in the item handler throws.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ExitDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ACTIONS = "actions";

    /**
     * Values are kept in the argument Bundle rather than in fields, so onCreateDialog can read
     * them back from requireArguments. The actions are copied into an ArrayList because
     * putParcelableArrayList requires one.
     */
    public static DialogFragment newInstance(String title,
                                             String message,
                                             List<FormAction> actions) {
        DialogFragment fragment = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putParcelableArrayList(ACTIONS, new ArrayList<>(actions));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context context = requireContext();

        View headerView = LayoutInflater.from(context).inflate(R.layout.exit_form_dialog_header, null);
        TextView titleView = headerView.findViewById(R.id.exit_form_title);
        TextView messageView = headerView.findViewById(R.id.exit_form_message);
        String title = args.getString(TITLE);
        String message = args.getString(MESSAGE);
        // A null or empty title or message hides its view instead of leaving a blank line in the
        // header.
        if (StringUtil.isNullOrEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (StringUtil.isNullOrEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        // listItems is built in the same order as actionList, so the click index "which" picks the
        // matching action. For example, with actions [SAVE, DISCARD], tapping the second item
        // calls deleteForm.
        List<FormAction> actionList = args.getParcelableArrayList(ACTIONS);
        String[] listItems = new String[actionList.size()];
        for (int i = 0; i < actionList.size(); i++) {
            FormAction action = actionList.get(i);
            listItems[i] = action.getLabel();
        }
        // The builder is marked not cancelable, and the header view replaces the standard title.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setCustomTitle(headerView)
                .setCancelable(false)
                .setItems(listItems, (dialog, which) -> {
                    CitizenFormInstanceActivity activity =
                            (CitizenFormInstanceActivity) requireActivity();
                    FormAction action = actionList.get(which);
                    switch (action.getId()) {
                        case "SUBMIT":
                            activity.enterFormSubmitFlow();
                            break;
                        case "SAVE":
                            activity.onFormSaveClick();
                            break;
                        case "DISCARD":
                            activity.deleteForm();
                            break;
                    }
                });
        return builder.create();
    }
}
