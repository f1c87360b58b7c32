/*
 * Shows the case form instances of one FormRelatable as a detail-tab list and offers a button to
 * start a new form. The relatable is named in the arguments by an internal ID and a type name.
 * onViewCreated loads it before calling super.onViewCreated, so formRelatable is already set when
 * the base class's view setup runs; getAdapter, updateList and isDetailsLoaded all read it. While
 * the fragment is started, a "broadcastCaseFormInstanceUpdated" broadcast rereads that one form
 * and updates it in the adapter. The button gathers the active form types of active categories,
 * then opens the only one directly or navigates to a chooser.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.FormTabAdapter;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesContainerFragment;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FormTabFragment extends BaseDetailTabListFragment
{
	private static final String KEY_FORM_RELATABLE_ID = "formRelatableID";
	private static final String KEY_FORM_RELATABLE_TYPE = "formRelatableType";
	
	private FormRelatable formRelatable;
	private FormTabAdapter formTabAdapter;
	
	/**
	 * The "caseFormID" extra defaults to -1 when it is absent, and the read still runs with that
	 * value. Only a non-null result is applied, and only once getAdapter has created
	 * formTabAdapter. The read happens on the thread that delivers the broadcast.
	 */
	private final BroadcastReceiver formUpdateReceiver = new BroadcastReceiver() 
	{
		@Override
        public void onReceive(Context context, Intent intent) 
		{
			CaseFormInstance formInstance = Transaction.get(new Transaction.Getter<CaseFormInstance>(){
				@Override
				public CaseFormInstance get() throws Exception 
				{
					long formID = intent.getLongExtra("caseFormID", -1);
					return CaseFormInstanceDao.getInstance().read(formID);
				}
				
			});

	        if (formInstance != null && formTabAdapter != null)
	        {
		        formTabAdapter.updateItem(formInstance);
	        }
        }
	};
	
	public FormTabFragment()
	{}

	/**
	 * The type is stored as its string form. onViewCreated turns it back with
	 * RELATABLE_TYPE.valueOf, which only works if the stored string equals a constant's name.
	 */
	public static FormTabFragment newInstance(FormRelatable formRelatable, JSONMenu jsonMenu)
	{
		Bundle args = new Bundle();
        args.putLong(KEY_FORM_RELATABLE_ID, formRelatable.getInternalID());
        args.putString(KEY_FORM_RELATABLE_TYPE, formRelatable.getFormRelatableType().toString());
        
        // The base class adds the menu entries to the same bundle, so both sets of keys share one
        // arguments object.
        addMenuArguments(jsonMenu, args);
        
        FormTabFragment formTabFragment = new FormTabFragment();
        formTabFragment.setArguments(args);
        
        return formTabFragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		// requireArguments throws IllegalStateException when no arguments were set, so this
		// fragment must be built through newInstance.
		formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>(){
			@Override
			public FormRelatable get() throws Exception 
			{
				Bundle args = requireArguments();
				long relatableID = args.getLong(KEY_FORM_RELATABLE_ID);
		        String relatableTypeName = args.getString(KEY_FORM_RELATABLE_TYPE);
		        FormRelatable.RELATABLE_TYPE relatableType = FormRelatable.RELATABLE_TYPE.valueOf(relatableTypeName);
		        
		        return FormRelatableDao.getInstance().getFormRelatable(relatableID, relatableType);
			}
		});
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	protected BaseDetailAdapter<CaseFormInstance> getAdapter() 
	{
		// Reads the relatable's forms inside a transaction, so formRelatable must already be
		// loaded.
		List<CaseFormInstance> caseFormInstances = Transaction.get(new Transaction.Getter<List<CaseFormInstance>>(){
			@Override
			public List<CaseFormInstance> get() throws Exception
			{
				return formRelatable.getCaseForms();
			}
		});
		
		// Kept in a field so the update receiver and updateList can reach the adapter. Each call
		// replaces the previous adapter.
		formTabAdapter = new FormTabAdapter(getActivity(), caseFormInstances);
		
		return formTabAdapter;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		IntentFilter formUpdatedFilter = new IntentFilter("broadcastCaseFormInstanceUpdated");
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(formUpdateReceiver, formUpdatedFilter);
	}
	
	@Override
	public void onStop()
	{
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(formUpdateReceiver);
		super.onStop();
	}
	
	/**
	 * Reloads every form of the relatable and hands the full list to addAllItems. This needs
	 * getAdapter to have run first, because it uses formTabAdapter.
	 */
	protected void updateList()
	{
		List<CaseFormInstance> caseFormInstances = Transaction.get(new Transaction.Getter<List<CaseFormInstance>>(){
			@Override
			public List<CaseFormInstance> get() throws Exception
			{
				return formRelatable.getCaseForms();
			}
		});
		
		formTabAdapter.addAllItems(caseFormInstances);
	}
	
	@Override
	protected boolean isDetailsLoaded() 
	{
		// Reads formRelatable, so it can only be called after onViewCreated has loaded it.
		return formRelatable.isDetailsLoaded();
	}
	
	@Override
	protected String getEmptyText() 
	{
		return getString(R.string.no_form_instances);
	}
	
	@Override
	protected String getOfflineText() 
	{
		return getString(R.string.no_form_instances_offline);
	}
	
	@Override
	protected int getEmptyImageResID()
	{
		return R.drawable.forms_tab_empty;
	}
	
	@Override
	protected View.OnClickListener getFABClickListener() 
	{
		return (View view) ->
		{
			// A type is kept only if both it and its category are active. For example, category A
			// (active) with types t1 (active) and t2 (inactive), plus category B (inactive) with
			// t3 (active), gives [t1].
			List<CaseFormType> caseFormTypes = Transaction.get(new Transaction.Getter<List<CaseFormType>>(){

				@Override
				public List<CaseFormType> get() throws Exception
				{
					List<CaseFormTypeCategory> caseFormTypeCategories = CaseFormTypeCategoryDao.getInstance().readAll();
			        
					List<CaseFormType> activeCaseFormTypes = new ArrayList<CaseFormType>();
					
					LogUtil.debug(null, "There are " + caseFormTypeCategories.size() + " case categories");
			        
			        for (CaseFormTypeCategory caseFormTypeCategory: caseFormTypeCategories)
			        {
			        	if (caseFormTypeCategory.isActive())
			        	{
				        	// Copies the types into a new list before walking them, so adding to
				        	// activeCaseFormTypes never touches the category's own collection.
				        	List<CaseFormType> caseFormTypes = new ArrayList<CaseFormType>(caseFormTypeCategory.getCaseFormTypes(null));
				        	LogUtil.debug(null, "There are " + caseFormTypes.size() + " case category types");
				        	
				        	for (CaseFormType caseFormType: caseFormTypes)
				        	{
				        		if (caseFormType.isActive())
				        		{
				        			LogUtil.debug(null, "Adding case type.");
				        			activeCaseFormTypes.add(caseFormType);
				        		}
				        		else
				        		{
				        			LogUtil.debug(null, "Failed to add case type.");
				        		}
				        	}
			        	}
			        }
			        
					return activeCaseFormTypes;					
				}					        	
			});

			LogUtil.debug(null, "There are " + caseFormTypes.size() + " case types");
			
        	// Exactly one active type opens a new form at once, passing on the clicked view. Zero
        	// or several types both lead to the chooser fragment.
        	if (caseFormTypes.size() == 1)
			{
				LogUtil.debug(null, "Activating single case type.");
				View.OnClickListener caseFormTypeClickListener = new NewFormInstanceClickListener(getActivity(), caseFormTypes.get(0), formRelatable, null, null, true);
				caseFormTypeClickListener.onClick(view);
			}
			else
			{
				LogUtil.debug(null, "There are multiple assessment types: " + caseFormTypes.size());
				// The chooser gets the same relatable, so a form created from there is attached to
				// it.
				CaseFormTypesContainerFragment containerFragment = CaseFormTypesContainerFragment.Companion.newInstance(formRelatable);
				
				NavigationEvent navigationEvent = new NavigationEvent(containerFragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true);
				FragmentNavigator.Companion.getInstance().navigateMainContent(navigationEvent);
			}
        	
		};
	}
	
	@Override
	protected int getFABIcon() 
	{
		return R.drawable.ic_add;
	}
	
	@Override
	protected String getFABContentDescription() 
	{
		return getString(R.string.actions_new_form);
	}
	
	/**
	 * Returns true, so padding is added to this tab's list.
	 */
	protected boolean includeListPadding()
	{
		return true;
	}
}
