/*
 * Maps a visit to an ORMLite table row and serves it to the map, detail and dynamic-data screens.
 * A visit finds its parent record through the parentType and parentInternalID columns. The parent
 * object itself is not a column: it is loaded lazily inside a Transaction and cached in
 * visitRelatable, and setVisitRelatable keeps that cache and both columns in step. The display
 * values formattedWithClientNames and hasSpecialCaution are not stored and stay null/false until
 * reloadWithClientNames and reloadSpecialCautions run. The latter reads only the cached parent, so
 * load the parent first. Location uses the visit's own address when it has one, else the parent's.
 * The injected helpers are filled only when getInfoWindow runs the component's inject.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@DatabaseTable
public final class Visit extends LogicallyDeletable implements Uploadable, MapFragment.Mappable, DynamicDataRelatable {
  /**
   * Assigned by the database on insert; getInternalID returns it and onInfoWindowClickListener
   * broadcasts it under "position".
   */
  @DatabaseField(generatedId = true)
  private long internalVisitID;

  /**
   * Together with parentInternalID this identifies the parent; reloadRelatable passes both to
   * VisitRelatableDao, and VisitDao.listAllByVisitRelatable filters on both columns.
   */
  @DatabaseField(canBeNull = false)
  private VisitRelatable.RELATABLE_TYPE parentType;

  @DatabaseField(canBeNull = false)
  private long parentInternalID;

  @DatabaseField
  private String username;

  /**
   * Nullable system-of-record ID, read and written through both getSorVisitID and the Uploadable
   * getSORID/setSORID pair.
   */
  @DatabaseField(canBeNull = true)
  private String sorVisitID;

  @DatabaseField(canBeNull = false)
  private Date startDateTime;

  @DatabaseField(canBeNull = false)
  private Date endDateTime;

  /**
   * Foreign field, so a row read from the database holds a Note with only its ID set; getNote
   * refreshes it, and VisitDao looks visits up by this column via COLUMN_NAME_NOTE.
   */
  @DatabaseField(canBeNull = true, foreign = true)
  private Note note;

  @DatabaseField(canBeNull = true)
  private String address;

  /**
   * Stored as a serialized blob, so it cannot be filtered in queries; it may be null on a loaded
   * row, which the readers below guard against.
   */
  @DatabaseField(canBeNull = true, dataType = DataType.SERIALIZABLE)
  private ArrayList<SelectedItem> withClients;

  //Lat lng are Double so they can be null.
  @DatabaseField(canBeNull = true)
  private Double latitude;
  @DatabaseField(canBeNull = true)
  private Double longitude;

  /**
   * Not a column: cached parent, set by setVisitRelatable or reloadRelatable and otherwise loaded
   * on first getVisitRelatable.
   */
  private VisitRelatable visitRelatable;
  //for display
  private String formattedWithClientNames;
  //for display
  private boolean hasSpecialCaution;

  public static final String KEY_VISIT_ID = "visitID";
  public static final String BROADCAST_UPDATE_VISIT = "updateVisit";

  /**
   * These strings must match the persisted column names, because VisitDao builds its where and
   * orderBy clauses from them.
   */
  public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
  public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
  static final String COLUMN_NAME_NOTE = "note_id";
  static final String COLUMN_NAME_START_DATE_TIME = "startDateTime";

  /**
   * Field-injected and null until getInfoWindow runs inject; they are package-visible because
   * Visit_MembersInjector assigns them directly.
   */
  @Inject BaseImageUtil imageUtil;
  @Inject FragmentUtil fragmentUtil;

  /**
   * ORMLite builds rows through a no-argument constructor.
   */
  public Visit() {}

  public Date getEndDateTime() {
    return endDateTime;
  }

  public void setEndDateTime(Date endDateTime) {
    this.endDateTime = endDateTime;
  }

  @Override
  public long getInternalID(){
    return this.internalVisitID;
  }

  public String getSorVisitID() {
    return this.sorVisitID;
  }

  public Date getStartDateTime(){
    return this.startDateTime;
  }

  public void setStartDateTime(Date date){
    this.startDateTime = date;
  }

  @Override
  public String getSORID() {
    return this.sorVisitID;
  }

  @Override
  public void setSORID(String sorID) {
    this.sorVisitID = sorID;
  }

  public Note getNote() throws SQLException {
    // Refresh reads the Note's remaining fields from the database, since the foreign field is
    // loaded with its ID only.
    NoteDao.getInstance().refresh(note);
    return this.note;
  }

  public void setNote(Note note) {
    this.note = note;
  }

  public VisitRelatable getVisitRelatable(){
    // When the lookup yields null, the cache stays null and each later call queries again.
    if (this.visitRelatable == null){
      Transaction.run(new Transaction.Work() {
        public void work() throws Exception {
          reloadRelatable();
        }
      });
    }
    return this.visitRelatable;
  }

  public void setVisitRelatable(VisitRelatable r) {
    // Setting the object and both columns together keeps the stored parent key matching the cached
    // object; r must not be null.
    this.visitRelatable = r;
    this.parentInternalID = r.getInternalID();
    this.parentType = r.getVisitRelatableType();
  }

  public void reloadRelatable() throws SQLException{
    // Rebuilds the cache from the stored columns. Call it after setParentType or
    // setParentInternalID, which change the columns but leave a stale cached parent.
    this.visitRelatable = VisitRelatableDao.getInstance().getVisitRelatable(this.parentInternalID, this.parentType);
  }

  /**
   * This creates a string containing a list of clients names (with age) followed by a list of participant names.
   * The string is ordered by client age and then participant. And it's assigned to formattedWithClientNames.
   */
  public void reloadWithClientNames(Context context) throws SQLException {
    StringBuilder sb = new StringBuilder();
    List<SelectedItem> selectedItems = getWithClients();
    // withClients is a nullable column, so a loaded row may have no list at all.
    if (selectedItems == null) {
      selectedItems = new ArrayList<>();
    }

    List<Client> clients = new ArrayList<>();
    List<Participant> participants = new ArrayList<>();
    for (int i=0; i<selectedItems.size(); i++) {
      SelectedItem selectedItem = selectedItems.get(i);
      if (selectedItem.getType() == SelectedItem.Type.CLIENT) {
        Long internalID = selectedItem.getInternalID();
        String sorID = selectedItem.getStringID();
        //read the client from db
        ClientDao clientDao = ClientDao.getInstance();
        Client client;
        // Internal ID takes priority; the SOR ID is used only when the item has no internal ID.
        // Items of any other type are skipped.
        if (internalID == null) {
          client = clientDao.readAtMostOneBySORID(sorID);
        }
        else {
          client = clientDao.readAtMostOne(internalID);
        }
        // Records not found in the database are silently left out of the text.
        if (client != null) {
          clients.add(client);
        }
      } else if (selectedItem.getType() == SelectedItem.Type.PARTICIPANT) {
        Long internalID = selectedItem.getInternalID();
        String sorID = selectedItem.getStringID();
        //read the participant from db
        ParticipantDAO participantDAO = ParticipantDAO.getInstance();
        Participant participant;
        if (internalID == null) {
          participant = participantDAO.readAtMostOneBySORID(sorID);
        }
        else {
          participant = participantDAO.readAtMostOne(internalID);
        }
        if (participant != null) {
          participants.add(participant);
        }
      }
    }

    //now put the clients in order
    ClientUtil.sortClientsByAge(clients);
    for (int i=0; i<clients.size(); i++) {
      Client client = clients.get(i);
      sb.append(ClientUtil.getClientNameAge(context, client));
      // A comma follows each client except the last, unless participants come after it. Example:
      // clients A, B and participant P give "A, B, P"; a single client and no participants give
      // just "A".
      if (i<(clients.size()-1) || participants.size()>0) {
        sb.append(", ");
      }
    }

    //now add the participants
    for (int i=0; i<participants.size(); i++){
      sb.append(participants.get(i).getName());
      if (i<(participants.size()-1)) {
        sb.append(", ");
      }
    }

    this.formattedWithClientNames = sb.toString();
  }

  public void reloadSpecialCautions() throws SQLException {
    // Reset first so a flag from an earlier parent does not linger. This checks only the cached
    // visitRelatable and never loads it; a parent that is not a ClientRelatable leaves the flag
    // false.
    this.hasSpecialCaution = false;
    if (this.visitRelatable instanceof ClientRelatable) {

      List<Client> clients = ((ClientRelatable) this.visitRelatable).getClients();
      for (Client client : clients){
        if (!StringUtil.isNullOrEmpty(client.getSpecialCautions())){
          this.hasSpecialCaution = true;
        }
      }
    }
  }

  public VisitRelatable.RELATABLE_TYPE getParentType() {
    return parentType;
  }

  public void setParentType(VisitRelatable.RELATABLE_TYPE parentType) {
    this.parentType = parentType;
  }

  public long getParentInternalID() {
    return parentInternalID;
  }

  public void setParentInternalID(long parentInternalID) {
    this.parentInternalID = parentInternalID;
  }

  @Override
  public DMLocation getLocation() {
    DMLocation visitLocation = getVisitLocation();
    // A non-empty visit address wins even if its coordinates are missing. Example: address null or
    // "" falls through to the parent's location, which may trigger a database load.
    if (!StringUtil.isNullOrEmpty(visitLocation.getAddress())){
      return visitLocation;
    }
    else {
      return getVisitRelatable().getLocation();
    }
  }

  public void setLocation(DMLocation location) {
    // A null location clears all three fields. Invalid coordinates are nulled so an old pair is
    // not kept beside a new address.
    if (location != null) {
      setAddress(location.getAddress());
      if (location.hasValidCoordinates()) {
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
      } else {
        setLatitude(null);
        setLongitude(null);
      }
    } else {
      setAddress(null);
      setLatitude(null);
      setLongitude(null);
    }
  }

  @Override
  public String getMarkerText(Context context) {
    // The marker shows the visit's start time; startDateTime is a non-null column.
    return new DateUtil().getFormattedTime(context, startDateTime.getTime());
  }

  public boolean showMarker() {
    //show a marker only if there is an address and valid coordinates
    return Transaction.get(new Transaction.Getter<Boolean>() {
      @Override
      public Boolean get() throws Exception {
        DMLocation location = getLocation();
        return !StringUtil.isNullOrEmpty(location.getAddress()) && location.hasValidCoordinates();
      }
    });
  }

  @Override
  public boolean onMarkerClickListener(Context context) {
    return false;
  }

  public ArrayList<SelectedItem> getWithClients() {
    return withClients;
  }

  public void setWithClients(List<SelectedItem> selectedItems) {
    if (selectedItems == null) {
      withClients = new ArrayList<>();
    } else {
      // The list is copied, so later changes to the caller's list do not alter the stored one.
      withClients = new ArrayList<SelectedItem>(selectedItems);
    }
  }

  public String getWithClientsString() {
    // Side effect: a null list is replaced, so the JSON is "[]" rather than Gson's "null".
    if (withClients == null) {
      withClients = new ArrayList<>();
    }
    return new Gson().toJson(withClients);
  }

  public DMLocation getVisitLocation() {
    // Built straight from the columns, so address, latitude and longitude may each be null.
    return new DMLocation(
        address,
        latitude,
        longitude,
        0L);
  }

  private String getAddress() {
    return address;
  }

  public void setAddress(String address){
    this.address = address;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public View getInfoWindow(Context context, LayoutInflater layoutInflater, ViewGroup container) {
    // Injection must happen before imageUtil is used below.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    View v = layoutInflater.inflate(R.layout.google_map_info_window, container, false);
    TextView name = v.findViewById(R.id.name);
    TextView address = v.findViewById(R.id.address);
    ImageView image = v.findViewById(R.id.image);
    // The parent is loaded inside a Transaction here and cached, so the getLocation call below can
    // reuse it.
    VisitRelatable parentRelatable = Transaction.get(new Transaction.Getter<VisitRelatable>() {
      @Override
      public VisitRelatable get() throws Exception {
        return getVisitRelatable();
      }
    });
    ImageRelatable imageRelatable = parentRelatable.getImageRelatable();
    if (imageRelatable == null) {
      image.setVisibility(View.GONE);
    } else {
      imageUtil.getPhotoThumbnail(context, imageRelatable, image, true, null);
      image.setVisibility(View.VISIBLE);
    }

    name.setText(parentRelatable.getReference());
    name.setContentDescription(parentRelatable.getReference());
    DMLocation location = getLocation();
    if (location != null && !StringUtil.isNullOrEmpty(location.getAddress())){
      address.setText(location.getAddress());
      address.setContentDescription(location.getAddress());
    }
    else{
      address.setVisibility(View.GONE);
    }
    return v;
  }

  public void onInfoWindowClickListener(int listItemPosition, final Context context, Fragment fragment) {
    final Visit currentVisit = this;
    // The detail fragment is built inside a Transaction. It is attached only when a
    // MasterDetailsFragment is found from the given fragment; a null fragment skips that step.
    Fragment detailFragment = Transaction.get(new Transaction.Getter<Fragment>() {
      @Override
      public Fragment get() throws Exception {
        return VisitDetailFragment.newInstance(currentVisit);
      }
    });
    final MasterDetailsFragment masterDetailsFragment = fragment == null ? null : MasterDetailsFragment.Companion.findMasterDetailsFragment(fragment);
    if (masterDetailsFragment != null){
      masterDetailsFragment.setDetailFragment(detailFragment, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    //Broadcast an intent to select the matching list item
    Intent intent = new Intent("selectListItem");
    // The "position" extra carries the visit's internal ID as a long, so a receiver must match
    // list items by ID.
    intent.putExtra("position", this.internalVisitID);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public String getFormattedWithClientNames() {
    return this.formattedWithClientNames;
  }

  public boolean hasSpecialCaution() {
    return this.hasSpecialCaution;
  }

  @Override
  public void update() throws SQLException {

  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public boolean isCustomDataLoaded() {
    return true;
  }

  @Override
  public RelatableType getDynamicDataRelatableType() {
    return RelatableType.VISIT;
  }

  @Override
  public List<DynamicData> getDynamicData() {
    // Loads the dynamic data rows linked to this visit, inside a Transaction.
    return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
      @Override
      public List<DynamicData> get() throws Exception {
        return DynamicDataDAO.getInstance().listByRelatable(Visit.this);
      }
    });
  }

  @Override
  public ClientRelatable getClientRelatable() {
    return null;
  }

  @Override
  public String getReference() {
    return null;
  }

  @Override
  public boolean isReadOnly() {
    return false;
  }
}
