package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CaseWorkerDao;
import com.lanbedex.dm.framework.db.CaseWorkerLink;
import com.lanbedex.dm.framework.db.CaseWorkerLinkDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base fragment for the details screen in a case.
 */
public abstract class CaseDetailsTabFragment extends BaseDetailTabFragment {

  /**
   * Arg key for the ID of the case.
   */
  public static final String KEY_CASE_ID = "caseID";

  /**
   * Field IDs of the case details tab, used to map fields to their values.
   */
  protected static final String KEY_CASE_ADDITIONAL_INFO = "additionalInfo";
  protected static final String KEY_CASE_ADDRESS = "address";
  protected static final String KEY_CASE_CLIENTS = "clients";
  protected static final String KEY_CASE_DATE_ASSIGNED = "dateAssigned";
  protected static final String KEY_CASE_PHOTO = "photo";
  protected static final String KEY_CASE_NEXT_VISIT = "nextVisit";
  protected static final String KEY_CASE_REFERENCE = "reference";

  /**
   * Broadcast intent actions.
   */
  public static final String BROADCAST_CASE_UPDATED = "CaseUpdated";
  public static final String BROADCAST_CASE_REFRESH = "broadcastCaseRefresh";

  /**
   * Unique identifying code for this screen.
   */
  public static final String VIEW_SCREEN_ID = "view_case_details";

  /**
   * Unique identifying code for this screen's corresponding edit view.
   */
  private static final String EDIT_SCREEN_ID = "edit_case_details";

  /**
   * Delay for displaying the map.
   */
  private static final int MAP_DISPLAY_DELAY = 200;
  /**
   * Zoom level for the map display.
   */
  private static final int MAP_ZOOM = 15;

  /**
   * Reloads case data when a broadcast intent with a case ID is received.
   */
  private final BroadcastReceiver caseRefreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // -1 is the sentinel for a missing extra, so a broadcast without a case ID is ignored rather
      // than reloading a case with ID -1.
      long caseId = intent.getLongExtra(KEY_CASE_ID, -1L);
      if (caseId != -1L) {
        refreshCase(caseId);
      }
    }
  };

  /**
   * Refreshes the photo when an updated photo is broadcast.
   */
  private final BroadcastReceiver photoUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The broadcast can arrive after the view is destroyed but before onStop unregisters, so a
      // null view means there is nothing to update.
      View view = getView();
      if (view == null) {
        return;
      }

      ImageView caseImage = view.findViewById(R.id.fragment_case_details_image);

      if (caseImage != null) {
        // The thumbnail is reloaded from the relatable held since onCreate, so it reflects the new
        // photo only if that object already carries the updated file names.
        ImageRelatable imageRelatable = visitRelatable.getImageRelatable();
        BaseImageUtil imageUtil = new BaseImageUtil();
        imageUtil.getPhotoThumbnail(getContext(), imageRelatable, caseImage, true, null);
        updatePhotoContentDescription(imageRelatable, caseImage);
      }
    }
  };

  /**
   * Refreshes the UI when the case has changed.
   */
  private final BroadcastReceiver caseUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      redrawUI();
    }
  };

  @Inject
  LanbedexSharedPreferences sharedPreferences;
  private GoogleMap map;
  private VisitRelatable visitRelatable;


  /**
   * Since the ID of the relatable to display is passed in as an argument,
   * we need to parse that out here and look it up.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();

    if (arguments != null) {
      // Without arguments no ID is set, and getRelatable is still called below, so subclasses must
      // cope with an unset ID.
      setRelatableId(arguments.getLong(KEY_CASE_ID));
    }

    // Cached once here; later refreshes through refreshDataObject or refreshCase must update what
    // this reference points to, or the UI keeps showing stale data.
    visitRelatable = getRelatable();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_case_details, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();

    FragmentActivity activity = requireActivity();
    // Receivers are registered in onStart and removed in onStop so they only fire while the
    // fragment is visible; the two calls must stay paired or a receiver leaks or is unregistered
    // twice.
    LocalBroadcastManager.getInstance(activity).registerReceiver(
        photoUpdateReceiver, new IntentFilter("updateCasePhoto"));
    LocalBroadcastManager.getInstance(activity).registerReceiver(
        caseUpdateReceiver, new IntentFilter(BROADCAST_CASE_UPDATED));
    LocalBroadcastManager.getInstance(activity).registerReceiver(
        caseRefreshReceiver, new IntentFilter(BROADCAST_CASE_REFRESH));
  }

  @Override
  public void onStop() {
    // Unregistering happens before super.onStop so the receivers are gone before the fragment
    // finishes stopping.
    FragmentActivity activity = requireActivity();
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(photoUpdateReceiver);
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(caseUpdateReceiver);
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(caseRefreshReceiver);
    super.onStop();
  }

  @Override
  public void onTabSelected() {
    redrawUI();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getFABIcon() {
    // The edit icon is shown only if the edit screen has at least one visible field; a missing
    // screen definition or all-hidden fields yields 0, meaning no icon.
    DynamicScreenData screenData = DynamicScreenLoader.readIfExists(getEditScreenId());
    List<FormField> fields = screenData == null ? new ArrayList<>() : screenData.getFields();

    for (FormField field : fields) {
      if (!field.isHidden()) {
        return R.drawable.ic_edit;
      }
    }

    return 0;
  }

  /**
   * Provides the case-specific ID for the view screen of this form to load.
   *
   * @return ID for view screen.
   */
  protected String getViewScreenId() {
    return VIEW_SCREEN_ID;
  }

  /**
   * Provides the case-specific ID for the edit screen corresponding to this form to load.
   *
   * @return ID for edit screen.
   */
  protected String getEditScreenId() {
    return EDIT_SCREEN_ID;
  }

  /**
   * Returns the string that will be used in conjunction with the relatable's internal ID in order
   * to check the case worker link table for any entries associated to this relatable.
   *
   * @return Related type for case worker link table.
   */
  protected abstract String getCaseWorkerRelatedType();

  /**
   * {@inheritDoc}
   */
  @Override
  protected View.OnClickListener getFABClickListener() {
    // No click action by default; subclasses that show the edit icon are expected to supply one.
    return null;
  }

  /**
   * Returns the data for a given form field, when available.
   *
   * @param field Field.
   * @return Data value.
   */
  protected String getFormFieldValue(FormField field) {
    return null;
  }

  /**
   * Retrieves the case data.
   *
   * @return Case data.
   */
  protected abstract VisitRelatable getRelatable();

  /**
   * Returns whether a given field is fixed and independent of any defined field rules
   *
   * @param field Field.
   * @return Whether the field is fixed.
   */
  protected boolean isFixedField(FormField field) {
    return false;
  }

  /**
   * Reloads the case with the given ID.
   *
   * @param caseId ID of case.
   */
  protected abstract void refreshCase(long caseId);

  /**
   * Refreshes the data shown by the fragment.
   */
  protected abstract void refreshDataObject();

  /**
   * Sets the ID of the case to display details for.
   *
   * @param relatableId ID of case.
   */
  protected abstract void setRelatableId(Long relatableId);

  /**
   * Refreshes the state of the UI (either on load or from a broadcast intent).
   */
  protected void redrawUI() {
    View view = getView();

    if (view == null) {
      return;
    }

    ProgressBar progressBar = view.findViewById(R.id.case_details_progress);
    // The spinner is shown here and hidden only at the end of the main-thread post in inflateUI,
    // so if that post returns early the spinner stays visible.
    progressBar.setVisibility(View.VISIBLE);

    inflateUI();
  }

  /**
   * Inflates the details UI with case-specific fields.
   */
  private void inflateUI() {
    // Bound to the main looper so view work after the background load runs on the UI thread.
    Handler handler = new Handler(Looper.getMainLooper());

    View view = getView();

    if (view == null) {
      return;
    }

    // Database and screen-definition reads run off the main thread; only the collected results are
    // touched inside handler.post.
    DMExecutors.ioThread(() -> {
      refreshDataObject();
      DynamicScreenData screenData =
          DynamicScreenLoader.read(getViewScreenId());
      List<FormField> fields = screenData.getFields();
      HashMap<String, String> dataMap = new HashMap<>();
      List<DynamicData> dynamicDataList = visitRelatable instanceof DynamicDataRelatable
          ? ((DynamicDataRelatable) visitRelatable).getDynamicData() : new ArrayList<>();

      // Dynamic values go in first, so the fixed-field cases below overwrite any dynamic entry
      // with the same field ID.
      for (DynamicData data : dynamicDataList) {
        dataMap.put(data.getFieldID(), data.getValue());
      }

      // A worker can be linked more than once, so duplicates are dropped while keeping first-seen
      // order; contains depends on CaseWorker equality.
      List<CaseWorker> caseWorkers = Transaction.get(new Transaction.Getter<List<CaseWorker>>() {
        @Override
        public List<CaseWorker> get() throws Exception {
          List<CaseWorkerLink> caseWorkerLinks = CaseWorkerLinkDao.getInstance()
              .listByRelatedID(visitRelatable.getInternalID(), getCaseWorkerRelatedType());
          List<CaseWorker> caseWorkers = new ArrayList<>();
          CaseWorkerDao dao = CaseWorkerDao.getInstance();

          for (CaseWorkerLink caseWorkerLink : caseWorkerLinks) {
            CaseWorker caseWorker = dao.read(caseWorkerLink.getWorkerID());
            if (!caseWorkers.contains(caseWorker)) {
              caseWorkers.add(caseWorker);
            }
          }

          return caseWorkers;
        }
      });

      handler.post(() -> {
        // The view may have been destroyed while the background work ran, so the results are
        // discarded if it is gone.
        View postView = getView();
        if (postView == null) {
          return;
        }

        Context context = requireContext();

        boolean photoFound = false;

        LinearLayout detailsLayout =
            postView.findViewById(R.id.fragment_details_custom);

        // Clearing first keeps repeated redraws, such as tab reselection or update broadcasts,
        // from stacking duplicate rows.
        if (detailsLayout.getChildCount() > 0) {
          detailsLayout.removeAllViews();
        }

        for (int i = 0; i < fields.size(); i++) {
          FormField field = fields.get(i);

          String fieldId = field.getFieldID();

          switch (fieldId) {
            case CaseDetailsTabFragment.KEY_CASE_PHOTO:
              ImageRelatable imageRelatable = visitRelatable.getImageRelatable();
              ImageView caseImage = postView.findViewById(
                  R.id.fragment_case_details_image);
              View imageContainer =
                  postView.findViewById(R.id.case_details_image_container);

              // The photo gets its own container at the top, so the generic form row for the photo
              // field is hidden by the data provider below.
              imageContainer.setVisibility(View.VISIBLE);
              caseImage.setOnClickListener(new GetPhotoListener(getActivity(),
                  visitRelatable.getImageRelatable(), 1, true));

              BaseImageUtil imageUtil = new BaseImageUtil();
              imageUtil.getPhotoThumbnail(context, imageRelatable, caseImage, true, null);
              updatePhotoContentDescription(imageRelatable, caseImage);
              photoFound = true;

              break;
            case CaseDetailsTabFragment.KEY_CASE_ADDRESS:
              // Throws if the relatable has no location; an address field in the screen definition
              // assumes one exists.
              dataMap.put(fieldId, visitRelatable.getLocation().getAddress());
              break;
            case CaseDetailsTabFragment.KEY_CASE_REFERENCE:
              dataMap.put(fieldId, visitRelatable.getReference());
              break;
            case CaseDetailsTabFragment.KEY_CASE_DATE_ASSIGNED:
            case CaseDetailsTabFragment.KEY_CASE_ADDITIONAL_INFO:
              // These values come only from the subclass hook, which returns null by default,
              // leaving the field empty.
              dataMap.put(fieldId, getFormFieldValue(field));
              break;
            case CaseDetailsTabFragment.KEY_CASE_NEXT_VISIT:
              dataMap.put(fieldId, getNextVisitData());
              break;
            default:

              // Fixed fields take their value from the subclass.
              if (isFixedField(field)) {
                dataMap.put(field.getFieldID(), getFormFieldValue(field));
              }
          }
        }

        FormGenerator formGenerator = new FormGenerator();
        Map<String, DynamicScreenLoader.DataProvider> dataProviders = new HashMap<>();
        dataProviders.put(CaseDetailsTabFragment.KEY_CASE_PHOTO,
            (rowView, dynamicField) -> rowView.setVisibility(View.GONE));
        formGenerator.addDataProviders(dataProviders);
        formGenerator.setCaseWorkers(caseWorkers);
        // Clients are read inside a transaction on the main thread and sorted by age; relatables
        // without clients give an empty list.
        formGenerator.updateClients(Transaction.get(new Transaction.Getter<List<Client>>() {
          @Override
          public List<Client> get() throws Exception {
            if (visitRelatable instanceof ClientRelatable) {
              List<Client> unsortedClients = ((ClientRelatable) visitRelatable).getClients();
              return ClientUtil.sortClientsByAge(unsortedClients);
            } else {
              return new ArrayList<>();
            }
          }
        }));
        formGenerator.generateReadOnlyForm(fields, dataMap,
            detailsLayout, requireContext(), null);

        // Without the photo header the details list would sit flush against the top, so card
        // padding is added as a top margin instead.
        if (!photoFound) {
          int padding = context.getResources().getDimensionPixelSize(R.dimen.card_padding);
          LinearLayout.LayoutParams params =
              (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();
          // The margin is set on the existing params without setLayoutParams, so it depends on a
          // later layout pass picking it up. Once set, it is never reset if a photo field appears
          // on a later redraw.
          params.setMargins(0, padding, 0, 0);
        }

        ProgressBar progressBar = postView.findViewById(R.id.case_details_progress);
        progressBar.setVisibility(View.GONE);
      });
    });
  }

  /**
   * Ensures that the content description for the photo matches
   * the current state (real photo or placeholder).
   *
   * @param relatable       Relatable containing the image.
   * @param imageThumbnail  Image thumbnail UI.
   */
  private void updatePhotoContentDescription(
      ImageRelatable relatable, ImageView imageThumbnail) {
    String fileName = relatable.getFullPhotoFileName();
    String thumbnailFileName = relatable.getThumbnailPhotoFileName();

    // The placeholder description is used only when neither the full photo nor the thumbnail file
    // name exists; either one counts as a real photo.
    if (StringUtil.isNullOrEmpty(fileName) &&
        StringUtil.isNullOrEmpty(thumbnailFileName)) {
      imageThumbnail.setContentDescription(getString(R.string.save_case_photo));
    } else {
      imageThumbnail.setContentDescription(getString(R.string.case_photo_header));
    }
  }

  /**
   * Retrieves information for the next visit.
   *
   * @return String representing the relevant information for the next visit.
   */
  private String getNextVisitData() {
    Date date = visitRelatable.getNextVisitStartDateTime();
    // Stays empty when there is no end time, so the formatted string shows only the date.
    String nextVisitTime = "";
    String nextVisitDate;

    if (date == null) {
      // No start date shows the "no next visit" text and skips the time range entirely.
      nextVisitDate = getString(R.string.next_visit_empty);
    } else {
      nextVisitDate = DateUtil.getSystemFormattedHumanReadableDate(getContext(), date);

      if (visitRelatable.getNextVisitStartDateTime() != null &&
          visitRelatable.getNextVisitEndDateTime() != null) {
        long startTime = visitRelatable.getNextVisitStartDateTime().getTime();
        long endTime = visitRelatable.getNextVisitEndDateTime().getTime();
        DateUtil dateUtil = new DateUtil();
        // The time range needs both ends. For example, a start at 09:00 and an end at 10:30
        // produce a range string, while a missing end leaves the time blank.
        nextVisitTime = dateUtil.getFormattedTimeRange(requireContext(), startTime, endTime);
      }
    }

    // The format string always takes two arguments, date then time, even when the time is empty.
    return getString(R.string.detail_next_visit, nextVisitDate, nextVisitTime);
  }
}
