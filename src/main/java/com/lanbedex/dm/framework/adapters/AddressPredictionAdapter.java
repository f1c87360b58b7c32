package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.address.AddressLookup;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link ArrayAdapter} implementation that loads {@link com.lanbedex.dm.framework.db.Address} for displaying in an
 * {@link android.widget.AutoCompleteTextView}.
 *
 * The class extends ArrayAdapter, and automatically adds the addresses which are found when
 * something is typed. This is done by a custom implementation of the {@link Filter}.
 * Requires a {@link Context} to run the {@link android.location.Geocoder}.
 */
public class AddressPredictionAdapter extends ArrayAdapter<Address> {

    /**
     * Created once per adapter and shared by every lookup the filter runs.
     */
    private final Geocoder geocoder;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private final boolean filterEnabled;
    private final boolean boundingBoxEnabled;
    private final Double lowerLeftLat;
    private final Double lowerLeftLon;
    private final Double upperRightLat;
    private final Double upperRightLon;
    private final int maxResults;

    public AddressPredictionAdapter(Context context) {
        // ArrayAdapter inflates this layout and getView casts the root to TextView, so the layout
        // root must be a TextView.
        super(context, R.layout.row_address_prediction);
        // inject ourselves with dagger
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // cache shared preference values for speed
        filterEnabled = sharedPreferences.isAddressLookupEnabled();
        // The preferences are read once, here; later preference changes only reach new adapter
        // instances.
        boundingBoxEnabled = sharedPreferences.isAddressLookupBoundingBoxEnabled();
        lowerLeftLat = sharedPreferences.getBoundingBoxLowerLeftLatitude();
        lowerLeftLon = sharedPreferences.getBoundingBoxLowerLeftLongitude();
        upperRightLat = sharedPreferences.getBoundingBoxUpperRightLatitude();
        upperRightLon = sharedPreferences.getBoundingBoxUpperRightLongitude();
        maxResults = sharedPreferences.getMaxAddressLookupResults();

        // Injection above must run first because the field reads rely on sharedPreferences being
        // set.
        geocoder = new Geocoder(getContext());
    }

    /**
     * Shows the address text of the {@link Address} at the position and adds its data as the
     * view's tag, so that it is available once the completion is chosen.
     *
     * @param position the position of the current view
     * @param convertView the view being shown to the user
     * @param parent the parent view
     * @return a new view to display to the user
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from ArrayAdapter, which also reuses convertView.
        View view = super.getView(position, convertView, parent);
        Address item = this.getItem(position);
        String displayValue = item == null ? null : item.getAddress();
        ((TextView) view).setText(displayValue);
        // item is dereferenced here even though the line above allows it to be null, so a null
        // entry throws.
        view.setTag(item.getData());
        return view;
    }

    /**
     * Override {@link ArrayAdapter#getFilter()} with a {@link AddressFilter} which actually
     * populates the adapter with {@link Address} from the {@link Geocoder}.
     *
     * @return an {@link AddressFilter} for the current adapter.
     */
    @Override
    public Filter getFilter() {
        // A new filter is returned on each call, so every caller gets its own filtering state.
        return new AddressFilter();
    }

    /**
     * {@link AddressFilter} is a custom implementation of {@link Filter}. This looks up address
     * strings using the {@link AddressLookup} and populates the adapter with the {@link Address}
     * results, using the bounding box configured in the shared preferences.
     */
    private class AddressFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // generate a list of addresses using android geocoder
            FilterResults filterResults = new FilterResults();
            // A null constraint becomes an empty string before it reaches AddressLookup.
            String value = constraint == null ? "" : constraint.toString();

            // only perform a lookup if it is allowed
            if (filterEnabled) {
                // The arguments pass upperRightLon before upperRightLat; the order must match the
                // AddressLookup constructor's parameters.
                AddressLookup addressLookup = new AddressLookup(geocoder,
                        boundingBoxEnabled, lowerLeftLat, lowerLeftLon, upperRightLon, upperRightLat, maxResults);
                List<Address> filteredStrings = addressLookup.loadAddresses(value);
                // set the results
                filterResults.values = filteredStrings;
                filterResults.count = filteredStrings.size();
            } else {
                // When lookup is disabled, an empty list is still set so publishResults never
                // receives null values.
                filterResults.values = new ArrayList<Address>();
                filterResults.count = 0;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Change notifications are paused so clear and addAll trigger one refresh instead of
            // two.
            setNotifyOnChange(false);
            clear();
            // The unchecked cast holds because performFiltering only ever stores a List of
            // Address.
            addAll((Collection<? extends Address>) results.values);
            notifyDataSetChanged();
        }
    }
}
