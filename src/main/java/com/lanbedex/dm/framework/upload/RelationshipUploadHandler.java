/*
 * Sends client relationships to the server and mirrors the server's side effects locally. Each
 * queued request carries the owning client's SORID. Creating needs both clients to have server
 * IDs, and the response may mark the relationship read-only or return a corresponding
 * relationship, which is inserted for the related client. Removing sends the relationship's SORID.
 * If the server names a corresponding relationship, its local copy is deleted and its queued
 * removal requests are cancelled. Modify requests make no server call.
 */
package com.lanbedex.dm.framework.upload;

import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.RelationshipDao;
import com.lanbedex.dm.framework.db.RelationshipTypeDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Transaction.Getter;
import com.lanbedex.dm.framework.db.Transaction.Work;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONCreateRelationshipRequest;
import com.lanbedex.dm.framework.json.JSONDeleteRelationshipRequest;
import com.lanbedex.dm.framework.json.JSONRelationship;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelationshipUploadHandler extends BaseUploadHandler<Relationship> {

   /**
    * Shared handler used by createUploadRequest. init() replaces it, while getInstance() creates
    * it only if it is missing.
    */
   private static UploadHandler instance;
   @Inject
   BaseServerRequestUtil serverRequestUtil;
   /**
    * Keys read from server responses. CLIENT_ID is instead a key in the data stored with each
    * queued request.
    */
   private static final String CORRESPONDING_RELATIONSHIP_ID = "correspondingRelationshipID";
   private static final String RELATIONSHIP_ID = "relationshipID";
   private static final String CREATE_CORRESPONDING_RELATIONSHIP = "correspondingRelationship";
   private static final String READ_ONLY = "readOnly";
   private static final String CLIENT_ID = "clientID";

   public static void init() {
      instance = new RelationshipUploadHandler();
   }

   public static UploadHandler getInstance() {
      if (instance == null) {
         instance = new RelationshipUploadHandler();
      }
      return instance;
   }

   /**
    * Queues a single request with an upload size estimate of 100. The owning client's SORID is stored with it under
    * "clientID", so it is available even once the relationship row no longer exists.
    */
   public static void createUploadRequest(final Relationship relationship, final UploadAction action,
                                          final UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences)
         throws SQLException {

      final List<UploadRequestDetails> relationshipDetails = new ArrayList<>();
      // The relationship's own ID goes in as the request's second identifier, alongside its
      // internal ID.
      relationshipDetails.add(new UploadRequestDetails(instance, relationship.getInternalID(),
              relationship.getRelationshipID(), action, 100));

      Client client = Transaction.get(new Getter<Client>() {
         @Override
         public Client get() throws Exception {
            return relationship.getClient();
         }
      });

      final HashMap<String, String> uploadableData = new HashMap<>();
      // The SORID is read when the request is queued, so a value assigned to the client later is
      // not reflected here.
      uploadableData.put(CLIENT_ID, client.getSORID());

      Uploader.createUploadRequests(relationshipDetails, uploadHandlerGroup, !sharedPreferences.isManualUpload(),
              uploadableData);
   }

   public RelationshipUploadHandler() {
      super(RelationshipDao.getInstance());
      // Fills serverRequestUtil, which is null until this line runs.
      InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
   }

   @Override
   public String getName() {
      return "Relationship";
   }

   @Override
   public String getLocalisedName(UploadRequest uploadRequest) {
      return DatabaseHelper.getInstance().getApplicationContext().getString(R.string.client_relationship_localised_name);
   }

   @Override
   public String getErrorTitle(final UploadRequest uploadRequest) {
      return Transaction.get(new Getter<String>() {
         @Override
         public String get() throws Exception {
            // The title is the name of the relationship's type.
            return RelationshipDao.getInstance().read(uploadRequest.getObjectInternalID()).getRelationshipType().getName();
         }
      });
   }

   @Override
   public String getErrorDescription(final UploadRequest uploadRequest) {
      final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
      return Transaction.get(new Getter<String>() {
         @Override
         public String get() throws Exception {
            Relationship relationship = RelationshipDao.getInstance().read(uploadRequest.getObjectInternalID());
            Client client = relationship.getClient();
            // The format arguments, in order, are the relationship type name, the owning client's
            // name and the related client's name.
            return resources.getString(R.string.upload_error_client_relationship_description, relationship
                    .getRelationshipType().getName(), client.getName(), relationship.getRelatedClientName());
         }
      });
   }

   @Override
   protected boolean performUploadCreate(final UploadRequest request, final Relationship relationship) {
      String clientSORID = Transaction.get(new Getter<Client>() {
         @Override
         public Client get() throws Exception {
            return relationship.getClient();
         }
      }).getSORID();
      String relatedClientSORID = relationship.getRelatedClient().getSORID();
      // Both ends must have server IDs. If either is null or empty, for example a related client
      // whose SORID is "", the method returns false without sending anything.
      if (StringUtil.isNullOrEmpty(clientSORID) || StringUtil.isNullOrEmpty(relatedClientSORID)) {
         return false;
      }

      ServerResponse expectedResponse = new PostCreationServerResponse(request, relationship) {

         @Override
         protected String getSORID(JSONObject jsonObject) throws JSONException {
            // The server's "relationshipID" becomes this relationship's SORID.
            return jsonObject.getString(RELATIONSHIP_ID);
         }

         @Override
         protected void postSetSORID(Relationship object, JSONObject jsonResponse) throws SQLException {
            super.postSetSORID(object, jsonResponse);
            // With no JSON body, only the base step runs.
            if (jsonResponse == null) {
               return;
            }

            RelationshipDao relationshipDao = RelationshipDao.getInstance();
            // The read-only flag is stored only when the key is present; if the key is absent, the
            // local value stays as it was.
            if (jsonResponse.has(READ_ONLY)) {
               boolean readOnly = jsonResponse.optBoolean(READ_ONLY);
               relationship.setReadOnly(readOnly);
               relationshipDao.update(relationship);
            }
            if (jsonResponse.has(CREATE_CORRESPONDING_RELATIONSHIP)) {
               try {
                  JSONObject correspondingRelationship = jsonResponse.getJSONObject(CREATE_CORRESPONDING_RELATIONSHIP);
                  Gson gson = new Gson();
                  // The nested object is re-serialised with two-space indentation and parsed by
                  // Gson into a JSONRelationship. That model then inserts itself as a relationship
                  // of the related client.
                  JSONRelationship relationshipModel = gson.fromJson(correspondingRelationship.toString(2),
                          JSONRelationship.class);
                  relationshipModel.insertRelationship(relationshipDao, RelationshipTypeDao.getInstance(),
                          ClientDao.getInstance(), relationship.getRelatedClient(), 0);
               } catch (JSONException e) {
                  // A malformed corresponding relationship is logged and skipped; the read-only
                  // update above has already been saved.
                  LogUtil.error(this.getClass().getSimpleName(), "Error parsing corresponding relationship.", e);
               }
            }
         }
      };

      // The type's reference is sent as its server ID.
      String relationshipTypeSORID = relationship.getRelationshipType().getReference();
      serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), expectedResponse, null,
              HTTPExecutionMode.SYNCHRONOUS);
      // Sent with the two client SORIDs checked above; returning true means the request was sent.
      serverRequestUtil.sendCreateRelationshipRequest(new JSONCreateRelationshipRequest(clientSORID, relatedClientSORID,
              relationshipTypeSORID));
      return true;
   }

   @Override
   protected void performUploadRemove(final String relationshipSORID, HashMap<String, String> dataTableRow) {
      ServerResponse expectedClientResponse = new ServerResponse() {
         @Override
         public void onServerResponse(HTTPResult result) {
            final JSONObject jsonResponse = result.getJsonResponse();
            // optString gives "" for a missing key, so the check below treats a missing key the
            // same as a null body and does nothing.
            final String correspondingRelationshipSORID =
                    jsonResponse == null ? null : jsonResponse.optString(CORRESPONDING_RELATIONSHIP_ID);
            if (!StringUtil.isNullOrEmpty(correspondingRelationshipSORID)) {
               Transaction.run(new Work() {
                  @Override
                  public void work() throws Exception {
                     RelationshipDao dao = RelationshipDao.getInstance();
                     Relationship correspondingRelationship = dao.readBySorID(correspondingRelationshipSORID);

                     // The corresponding relationship may not exist locally; in that case nothing
                     // is deleted or cancelled.
                     if (correspondingRelationship != null) {
                        dao.delete(correspondingRelationship);
                        // Drops any queued removal request for the corresponding relationship just
                        // deleted, so none stays pending for it.
                        cancelOperationFor(UploadAction.OBJECT_REMOVED, correspondingRelationship);
                     }
                  }
               });

            }
         }
      };

      JSONDeleteRelationshipRequest request = new JSONDeleteRelationshipRequest(relationshipSORID);

      // Re-initialises the shared request utility with this response handler before sending.
      serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), expectedClientResponse, null,
              HTTPExecutionMode.SYNCHRONOUS);
      serverRequestUtil.sendDeleteRelationshipRequest(request);
   }

   private void cancelOperationFor(final UploadAction action, final Relationship relationship) {
      Transaction.run(new Work() {
         @Override
         public void work() throws Exception {
            // Matches requests by action, internal ID and this handler's name, "Relationship".
            Uploader.removeRequests(action, relationship.getInternalID(), getName());
         }
      });
   }

   @Override
   protected boolean performUploadModify(String SORID, Relationship object, HashMap<String, String> postedFieldData) {
      // Modify needs no server call and reports true at once.
      return true;
   }

}
