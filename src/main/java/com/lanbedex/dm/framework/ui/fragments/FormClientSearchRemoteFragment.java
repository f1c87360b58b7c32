/*
 * Builds a client search form from the "placement_record_client_search" dynamic screen definition,
 * and its options-menu action hands the entered criteria to the hosting FormClientSearchActivity.
 * onViewCreated generates the form into a LinearLayout through FormGenerator. When the view is
 * recreated, it restores the entered values and the error markers that onSaveInstanceState stored
 * as JSON strings. The search action runs only when the device is online and the form validates.
 * An OK activity result with REQUEST_SELECT_CLIENT finishes the host activity with that result,
 * and any other OK result is passed to the form generator.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.activities.FormClientSearchActivity;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FormClientSearchRemoteFragment extends Fragment
{
	private static final String KEY_MULTI_SELECT = "multiSelect";
	private static final String DYNAMIC_SCREEN_ID = "placement_record_client_search";
	/**
	 * An OK result with this request code ends the host activity and passes the result on, instead
	 * of going to the form generator.
	 */
	private static final int REQUEST_SELECT_CLIENT = 888;
	
	/**
	 * Bundle keys holding the form's saved state and its invalid-field map, each as a JSON string.
	 */
	private static final String FORM_DATA = "formData";
	private static final String FORM_ERRORS = "formErrors";
		
	/**
	 * Set in onViewCreated and null before it runs, which is why onSaveInstanceState checks it.
	 */
	private FormGenerator formGenerator;
	
	public FormClientSearchRemoteFragment()
	{}
    
    public static FormClientSearchRemoteFragment newInstance(boolean multiSelect)
    {
    	FormClientSearchRemoteFragment fragment = new FormClientSearchRemoteFragment();
    	
    	Bundle bundle = new Bundle();
        // The flag is stored under KEY_MULTI_SELECT in the fragment's arguments.
        bundle.putBoolean(KEY_MULTI_SELECT, multiSelect);
        
        fragment.setArguments(bundle);
    	
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_form_client_search_remote, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		final String LOG_TAG = getTag();

		// Without this call, onCreateOptionsMenu is not invoked and the search action never
		// appears.
		setHasOptionsMenu(true);
		DynamicScreenData dynamicScreen = DynamicScreenLoader.read(DYNAMIC_SCREEN_ID);
		formGenerator = new FormGenerator();

		LinearLayout linearLayoutForm = (LinearLayout)view.findViewById(R.id.fragment_form_client_search_remote_form);

		Context context = getContext();
		TextView textView = new TextView(context);
		textView.setText(" ");

		ArrayList<Client> clients = new ArrayList<>();

		// Clears the container so that generateForm starts from an empty layout.
		linearLayoutForm.removeAllViews();

		List<FormField> formFields = dynamicScreen.getFields();

		HashMap<String, String> values = new HashMap<>();

		List<Validation> validations = dynamicScreen.getValidations();

		// An empty values map and empty lists are passed, so the form starts blank. Saved input is
		// applied afterwards by populateForm.
		formGenerator.generateForm("search", formFields, values, linearLayoutForm, context, textView, validations, clients, new ArrayList<>(), null);
		
		// Values are restored before the errors, so that the invalid markers are shown on fields
		// that already hold their restored contents.
		if (savedInstanceState != null)
        {
			formGenerator.populateForm(savedInstanceState.getString(FORM_DATA));

            try
            {
	            // A malformed error string is only logged. The values restored just above stay in
	            // place.
	            JSONObject errors = new JSONObject(savedInstanceState.getString(FORM_ERRORS));
	            formGenerator.showInvalidFields(errors);
            }
        	catch(JSONException exception)
            {
        		LogUtil.error(LOG_TAG, "Failed to show invalid field.", exception);
            }
        }
	}
	
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		inflater.inflate(R.menu.form_client_search_remote, menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		
		// This branch returns true whether or not a search started, so the click is always
		// consumed here.
		if (id == R.id.action_form_client_search)
        {
			FragmentActivity activity = getActivity();			
			boolean isOnline = ConnectionUtil.getInstance().isOnline();
			
			// When offline, only a toast is shown and validateForm is not run, so no field errors
			// are marked.
			if (isOnline)
			{
				if (formGenerator.validateForm())
				{
					HashMap<String, String> searchMap = formGenerator.saveFormHashMap();
					
					// If the host is not a FormClientSearchActivity, the validated criteria are
					// not passed anywhere.
					if (activity != null && activity instanceof FormClientSearchActivity)
					{
						FormClientSearchActivity searchActivity = (FormClientSearchActivity)activity;
						searchActivity.showSearchResults(searchMap);
					}
				}
			}
			else
			{
				Toast.makeText(activity, R.string.form_client_search_remote_offline, Toast.LENGTH_LONG).show();
			}

			return true;
        }
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Non-OK results are dropped completely, including any meant for the form generator.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == REQUEST_SELECT_CLIENT)
			{
				// The selected client's intent becomes the host activity's result before the host
				// finishes.
				getActivity().setResult(resultCode, data);
    			ActivityCompat.finishAfterTransition(getActivity());
			}
			else
			{
				formGenerator.onActivityResult(requestCode, resultCode, data);				
			}
		}
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        // If the view was never created, nothing is saved, and the restore branch in onViewCreated
        // has nothing to read.
        if (formGenerator != null)
        {
            outState.putString(FORM_DATA, formGenerator.onSaveInstanceState().toString());
            outState.putString(FORM_ERRORS, formGenerator.getInvalidFields().toString());
        }

        super.onSaveInstanceState(outState);
    }
}
