/*
 * Uploads a newly registered client together with their case in one server call, keyed by the
 * client link row that joins the two. Static createUploadRequest queues work for the shared
 * instance. When the request runs, performUploadCreate gathers the client's data, the case
 * reference and its assigned date inside database transactions and posts them synchronously. From
 * the response it writes the server IDs back onto both the client and the case. Deleting the item
 * removes the local case first, then announces the case's internal ID by local broadcast.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Transaction.Getter;
import com.lanbedex.dm.framework.db.Transaction.Work;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.json.JSONRegisterClientCaseRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.PersonUtil;

import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a new client and their case. A record must exist in the client link table in order to facilitate upload of both the client and case records.
 */
public final class RegisterClientCaseUploadHandler extends BaseUploadHandler<ClientLink>
{
   /**
    * Shared handler used when queueing requests. init() always replaces it, while getInstance()
    * creates it only when none exists yet.
    */
   private static UploadHandler instance;

    /**
     * Action string of the local broadcast that deleteItem sends after removing a case. Its
     * "caseID" extra carries the deleted case's internal ID.
     */
    public static final String BROADCAST_DELETE_CASE = "deleteCase";

   public static void init()
   {
      instance = new RegisterClientCaseUploadHandler();
   }

   public static UploadHandler getInstance()
   {
      if (instance == null)
      {
         instance = new RegisterClientCaseUploadHandler();
      }
      return instance;
   }

   /**
    * Queues a create or other action for the client link with an upload size estimate of 134. It reads the static
    * instance directly, so init() or getInstance() must run first. The request is only sent
    * straight away when manual upload is off.
    */
   public static void createUploadRequest(final ClientLink clientLink, final UploadAction action, final UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences)
         throws SQLException
   {
      Uploader.createUploadRequest(instance, clientLink.getInternalID(), null, action, 134, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
   }

   @Inject
   BaseServerRequestUtil serverRequestUtil;
   @Inject
   LanbedexSharedPreferences sharedPreferences;

   public RegisterClientCaseUploadHandler()
   {
      super(ClientLinkDao.getInstance());
      // Fills the two @Inject fields, which stay null until this line runs, so it must stay in the
      // constructor ahead of any upload work.
      InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
   }

   @Override
   public String getName()
   {
      return "RegisterClientCreateCase";
   }

   @Override
   public String getLocalisedName(UploadRequest uploadRequest)
   {
      return DatabaseHelper.getInstance().getApplicationContext().getResources().getString(R.string.upload_object_type_client);
   }

   @Override
   public String getErrorTitle(final UploadRequest uploadRequest)
   {
      return Transaction.get(new Getter<String>() {
         @Override
         public String get() throws Exception
         {
            // The title is the client's name, reached through the client link that the request
            // names.
            return ClientLinkDao.getInstance().readAtMostOne(uploadRequest.getObjectInternalID()).getClient().getName();
         }
      });
   }

   @Override
   public String getErrorDescription(final UploadRequest uploadRequest)
   {
      final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
      return Transaction.get(new Getter<String>() {
         @Override
         public String get() throws Exception
         {
            Client client = ClientLinkDao.getInstance().readAtMostOne(uploadRequest.getObjectInternalID()).getClient();
            // The format string takes two arguments in this order: the client's name, then their
            // gender as a localised string.
            return String.format(resources.getString(R.string.upload_error_case_client), client.getName(), client.getGenderLocalizedString());
         }
      });
   }

   @Override
   protected boolean performUploadCreate(UploadRequest uploadRequest, final ClientLink clientLink)
   {
      // Each related-record read runs in its own Transaction.get, so every database access here
      // happens inside a transaction.
      final ClientRelatable clientRelatable = Transaction.get(new Getter<ClientRelatable>() {
         @Override
         public ClientRelatable get() throws Exception
         {
            return clientLink.getClientRelatable();
         }
      });
      final HashMap<String, String> denormalisedData = Transaction.get(new Getter<Client>() {
         @Override
         public Client get() throws SQLException
         {
            return clientLink.getClient();
         }
      }).getClientData();
      // Upload payload built from the stored client data; only the keys added below are sent.
      final HashMap<String, String> customData = new HashMap<>();
      final String dateAssigned = Transaction.get(new Getter<String>() {
         @Override
         public String get() throws SQLException
         {
            // The relatable's internal ID is used as the case's internal ID to read the case row
            // and its assigned date.
            return CaseDao.getInstance().read(clientLink.getClientRelatable().getInternalID()).getDateAssigned();
         }
      });

      // Every field of the "add_person" screen becomes a key in customData, with its stored value
      // reformatted for upload. A field with no stored value still gets a key, holding whatever
      // the formatter returns for null.
      for (FormField formField : DynamicScreenLoader.read("add_person").getFields())
      {
         String key = formField.getFieldID();
         String value = DynamicScreenLoader.formatCustomDataForUpload(denormalisedData.get(key), formField);
         customData.put(key, value);
      }

      // role and registrationDateTime are copied as stored, without formatting, and replace any
      // value that a form field with the same ID put there.
      customData.put("role", denormalisedData.get("role"));
      customData.put("registrationDateTime", denormalisedData.get("registrationDateTime"));

      final JSONRegisterClientCaseRequest jsonRegisterClientCaseRequest = Transaction.get(new Getter<JSONRegisterClientCaseRequest>() {
         @Override
         public JSONRegisterClientCaseRequest get() throws SQLException
         {
            // Sends the current authorised user's name, the relatable's reference, the form data
            // and the case's assigned date.
            return new JSONRegisterClientCaseRequest(sharedPreferences.getCurrentAuthName(), clientRelatable.getReference(), customData, dateAssigned);

         }
      });

      // Client requests are synchronous. Set up the expected response, then set it running.
      ServerResponse expectedClientResponse = new PostCreationServerResponse(uploadRequest, clientLink) {
         @Override
         protected String getSORID(JSONObject jsonObject) throws JSONException
         {
            // The server's "clientID" is taken as the SORID of the uploaded client link.
            return jsonObject.getString("clientID");
         }

         @Override
         protected void postSetSORID(ClientLink clientLink, JSONObject jsonObject) throws SQLException
         {
            // The base step runs first. The client and the case then receive their own server IDs,
            // "clientID" and "caseID", inside one transaction, so both updates commit together or
            // neither does.
            super.postSetSORID(clientLink, jsonObject);
            final String clientSORID = Transaction.get(new Getter<String>() {
               @Override
               public String get() throws Exception
               {
                  return jsonObject.getString("clientID");
               }
            });
            final String caseSORID = Transaction.get(new Getter<String>() {
               @Override
               public String get() throws Exception
               {
                  return jsonObject.getString("caseID");
               }
            });
            Transaction.run(new Work() {

               @Override
               public void work() throws Exception
               {
                  Client client = ClientDao.getInstance().read(clientLink.getClient().getInternalID());
                  client.setSORID(clientSORID);
                  ClientDao.getInstance().update(client);
                  Case caseObject = CaseDao.getInstance().read(clientLink.getClientRelatable().getInternalID());
                  caseObject.setSORID(caseSORID);
                  CaseDao.getInstance().update(caseObject);
                  // Runs only after the case has been given its SORID and saved, so the refresh
                  // sees the new ID.
                  PersonUtil.updateRelatableData(caseObject, getContext(), sharedPreferences);
               }
            });
         }
      };

      // The injected request utility is shared, so it is re-initialised with this response handler
      // before each send; init must come before registerClientAndCase.
      serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), expectedClientResponse, null, HTTPExecutionMode.SYNCHRONOUS);

      serverRequestUtil.registerClientAndCase(jsonRegisterClientCaseRequest);

      // Returns true once the request has been sent; the outcome is handled by the response
      // object, not by this return value.
      return true;
   }

    /**
     * Delete the case for this client link.
     */
    @Override
    public void deleteItem(final UploadRequest uploadRequest, final UploadHandlerGroup uploadHandlerGroup)
    {
        // Created outside the transaction so the work block can add the case ID and the broadcast
        // can still be sent after the transaction ends.
        final Intent caseDeletedIntent = new Intent(BROADCAST_DELETE_CASE);
        Transaction.run(new Work() {

            @Override
            public void work() throws Exception {
                ClientLink clientLink = ClientLinkDao.getInstance().readAtMostOne(uploadRequest.getObjectInternalID());
                Case caseToDelete = CaseDao.getInstance().read(clientLink.getClientRelatable().getInternalID());
                caseDeletedIntent.putExtra("caseID", caseToDelete.getInternalID());
                CaseDao.getInstance().delete(caseToDelete);
            }
        });

        // The base removal runs after the case is deleted, and the broadcast goes out last, so
        // listeners hear of the deletion only once both steps have finished.
        super.deleteItem(uploadRequest, uploadHandlerGroup);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(caseDeletedIntent);
    }

   /**
    * This is a no-op
    */
   @Override
   protected boolean performUploadModify(String clientSORID, ClientLink caseObject, HashMap<String, String> postedFieldData)
   {
      // Modify requests need no server call, so they report true at once.
      return true;
   }




}
