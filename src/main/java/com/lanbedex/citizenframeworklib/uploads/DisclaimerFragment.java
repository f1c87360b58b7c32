/*
 * Shows the stored disclaimer HTML with clickable links and an accept button, and reports to the
 * host activity through DisclaimerContainer. onViewCreated calls onDisclaimerLoaded before filling
 * in the text, and a button click calls onDisclaimerButtonClick. If the activity does not
 * implement the interface, both calls are skipped and the button does nothing.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

public class DisclaimerFragment extends Fragment
{
    public interface DisclaimerContainer
    {
        void onDisclaimerButtonClick();

        void onDisclaimerLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Activity activity = getActivity();
        if (activity instanceof DisclaimerContainer)
        {
            ((DisclaimerContainer)activity).onDisclaimerLoaded();
        }

        TextView bodyText = view.findViewById(R.id.fragment_disclaimer_body);

        CitizenSharedPreferences sp = new CitizenSharedPreferences(getContext());
        String disclaimerText = sp.getDisclaimerText();

        // Null or empty text leaves the body blank and sets no link handling.
        if (StringUtil.isNullOrEmpty(disclaimerText))
        {
            bodyText.setText("");
        }
        else
        {
            bodyText.setText(Html.fromHtml(disclaimerText));
            // Needed for links produced by Html.fromHtml to respond to taps.
            bodyText.setMovementMethod(new LinkMovementMethod());
        }

        Button acceptDisclaimerButton = view.findViewById(R.id.activity_disclaimer_accept_button);

        acceptDisclaimerButton.setOnClickListener
        (
            (View acceptButton) ->
            {
                if (activity instanceof DisclaimerContainer)
                {
                    ((DisclaimerContainer)activity).onDisclaimerButtonClick();
                }
            }
        );
    }
}
