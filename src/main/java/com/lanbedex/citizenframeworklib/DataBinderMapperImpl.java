/*
 * Maps each of nine layout resources to its binding class, so data binding can build the right
 * binding object for an inflated view. A static table turns each R.layout id into a small local
 * number. getDataBinder switches on that number and checks the root view's tag before it
 * constructs the binding. getLayoutId goes the other way, from a tag string back to the resource
 * id, and convertBrIdToString gives the name of a BR property id. collectDependencies adds the
 * base adapters mapper, so that library's layouts are looked up alongside these.
 */
package com.lanbedex.citizenframeworklib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.databinding.ActivityAccountCreatedBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivityChangePasswordBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivityCitizenDynamicScreenDetailsBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivityManualAddCardBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivityOfficeDetailsBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivitySavedCardsBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivitySubmittedFormDetailsBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.ActivityViewTextBindingImpl;
import com.lanbedex.citizenframeworklib.databinding.FragmentOfficesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
   * for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTCREATED = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYCITIZENDYNAMICSCREENDETAILS = 3;

  private static final int LAYOUT_ACTIVITYMANUALADDCARD = 4;

  private static final int LAYOUT_ACTIVITYOFFICEDETAILS = 5;

  private static final int LAYOUT_ACTIVITYSAVEDCARDS = 6;

  private static final int LAYOUT_ACTIVITYSUBMITTEDFORMDETAILS = 7;

  private static final int LAYOUT_ACTIVITYVIEWTEXT = 8;

  private static final int LAYOUT_FRAGMENTOFFICES = 9;

  /**
   * Sized for the nine layouts below. Keys are R.layout ids and values are the local numbers
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_created, LAYOUT_ACTIVITYACCOUNTCREATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_citizen_dynamic_screen_details, LAYOUT_ACTIVITYCITIZENDYNAMICSCREENDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_add_card, LAYOUT_ACTIVITYMANUALADDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_office_details, LAYOUT_ACTIVITYOFFICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saved_cards, LAYOUT_ACTIVITYSAVEDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_submitted_form_details, LAYOUT_ACTIVITYSUBMITTEDFORMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_text, LAYOUT_ACTIVITYVIEWTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offices, LAYOUT_FRAGMENTOFFICES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id that is not in the table gives 0, the check below fails and null is
    // returned without the view being touched.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the marker that ties the view to its layout. A known layout without
      // a tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTCREATED: {
          // The tag must equal this exact string. Any other tag on a view of this layout throws
          // IllegalArgumentException, and every case below follows the same pattern.
          if("layout/activity_account_created_0".equals(tag)) {
            return new ActivityAccountCreatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_created is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITIZENDYNAMICSCREENDETAILS: {
          if("layout/activity_citizen_dynamic_screen_details_0".equals(tag)) {
            return new ActivityCitizenDynamicScreenDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_citizen_dynamic_screen_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALADDCARD: {
          if("layout/activity_manual_add_card_0".equals(tag)) {
            return new ActivityManualAddCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_add_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFICEDETAILS: {
          if("layout/activity_office_details_0".equals(tag)) {
            return new ActivityOfficeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_office_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAVEDCARDS: {
          if("layout/activity_saved_cards_0".equals(tag)) {
            return new ActivitySavedCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saved_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITTEDFORMDETAILS: {
          if("layout/activity_submitted_form_details_0".equals(tag)) {
            return new ActivitySubmittedFormDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submitted_form_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWTEXT: {
          if("layout/activity_view_text_0".equals(tag)) {
            return new ActivityViewTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICES: {
          if("layout/fragment_offices_0".equals(tag)) {
            return new FragmentOfficesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offices is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The switch has no cases, so even a known layout with
      // a tag reaches the final return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_offices_0" gives R.layout.fragment_offices. An unlisted tag gives
    // a null Integer, which is turned into 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so unknown ids give null. 0 gives "_all" and
    // 1 gives "viewModel", matching BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters library's own mapper, listed so that its bindings are found along with
    // these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class means it is built only when convertBrIdToString first uses
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder checks.
   * A new layout needs an entry here, in that table and in the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_account_created_0", R.layout.activity_account_created);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_citizen_dynamic_screen_details_0", R.layout.activity_citizen_dynamic_screen_details);
      sKeys.put("layout/activity_manual_add_card_0", R.layout.activity_manual_add_card);
      sKeys.put("layout/activity_office_details_0", R.layout.activity_office_details);
      sKeys.put("layout/activity_saved_cards_0", R.layout.activity_saved_cards);
      sKeys.put("layout/activity_submitted_form_details_0", R.layout.activity_submitted_form_details);
      sKeys.put("layout/activity_view_text_0", R.layout.activity_view_text);
      sKeys.put("layout/fragment_offices_0", R.layout.fragment_offices);
    }
  }
}
