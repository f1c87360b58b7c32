/*
 * Helpers for client, person and participant records: ordering them by age or name, building name
 * and age display strings, collecting field values for dynamic screens, fetching missing
 * thumbnails from the server, and translating selected-item IDs between internal and SOR forms.
 * Both image loaders go through loadImages, which gathers the records that lack a cached image
 * and, only when there are some and the device is online, sends one asynchronous thumbnail
 * request. The response object each loader passes in later parses the images inside a Transaction,
 * refreshes each matching record and hands it to the callback. compareByAge is the shared ordering
 * behind sortClientsByAge, getClientListString, createAgeComparator and both age-sorted lists. The
 * dynamic-data methods read a screen's field list through DynamicScreenLoader and fill a map keyed
 * by field ID.
 */
package com.lanbedex.dm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.ProviderClient;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONReadClientThumbnailsRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseImageServerResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Static-only holder; the private constructor below keeps instances from being created.
 */
public final class ClientUtil
{
    public static final String DM_SPECIAL_CAUTION = "DMSpecialCaution";

    private ClientUtil()
    {}

    /**
     * Called once for each record whose SOR ID was in the parsed thumbnail response, after that
     * record has been refreshed through its DAO and from within the Transaction work.
     */
    public interface ImageLoadedCallback
    {
        void onImageLoaded(ImageRelatable relatable);
    }

    /**
     * Sorts the caller's list in place with compareByAge and returns the same list instance, so
     * the caller's ordering changes as a side effect.
     */
    public static List<Client> sortClientsByAge(List<Client> clients)
    {
        Collections.sort(clients, ClientUtil::compareByAge);
        return clients;
    }

    /**
     * Builds a comma-separated line of names, each followed by the age in parentheses when a birth
     * date is known. The caller's list is re-sorted in place first, so older clients come first
     * and clients without an age come last. Example: Ann aged 7 and Bob with age -1 give Ann with
     * her formatted age in parentheses, then ", Bob". An empty list yields "".
     */
    public static String getClientListString(List<Client> clients)
    {
        StringBuilder listString = new StringBuilder();
        // The size is read before the loop; the sort below reorders elements but does not change
        // the count.
        int clientsLength = clients.size();
        boolean birthDateMissing, clientHasName;
        Client client;
        int clientAge;

        sortClientsByAge(clients);

        for (int i = 0; i < clientsLength; i++)
        {
            client = clients.get(i);
            clientAge = client.getAge();
            // The age is left out when it is the -1 marker that updateAge stores for a missing
            // date, or when the date string itself is null.
            birthDateMissing = (clientAge == -1 || client.getDateOfBirth() == null);
            listString.append(client.getName())
                    .append(birthDateMissing ? "" : " (" + StringUtil.getFormattedNumber(clientAge) + ")");

            // The separator goes only between entries, so the string never ends with ", ".
            if (i < clientsLength - 1)
            {
                listString.append(", ");
            }
        }

        return listString.toString();
    }

    /**
     * Returns a builder already set to bold white text and sized to the list image dimensions; the
     * caller still has to supply the shape, text and colour to build the drawable.
     */
    public static TextShapeDrawable.IShapeBuilder getInitialsBuilder(Resources resources)
    {
        return TextShapeDrawable.builder()
                .beginConfig()
                .bold()
                .textColor(Color.WHITE)
                .width(resources.getDimensionPixelSize(R.dimen.list_image_width))
                .height(resources.getDimensionPixelSize(R.dimen.list_image_height))
                .endConfig();
    }

    /**
     * Fetches thumbnails for clients without a cached image. When the asynchronous response
     * arrives, the parsed SOR IDs are matched against the given clients, and each match is
     * refreshed through ClientDao and passed to the callback. If every image is cached or the
     * device is offline, no request is sent and the callback never fires.
     */
    public static void loadClientImages(final Context context, final BaseServerRequestUtil baseServerRequestUtil, final List<Client> clients, final ImageLoadedCallback callback)
    {
        loadImages(context, baseServerRequestUtil, clients, new BaseImageServerResponse()
        {
            @Override
            public void parseImages(final JSONObject response)
            {
                // Nothing is parsed unless the response exists, carries a "data" key and the
                // context still passes ViewUtil.isValidContext, because the reply can arrive after
                // the screen that asked for it has gone.
                if(response != null && response.has("data") && ViewUtil.isValidContext(context))
                {
                    Transaction.run(new Transaction.Work()
                    {
                        @Override
                        public void work() throws Exception
                        {
                            BaseImageUtil baseImageUtil = new BaseImageUtil();
                            ClientDao clientDao = ClientDao.getInstance();
                            // The parser returns the SOR IDs it handled; clients are matched by
                            // SOR ID, not by internal ID.
                            List<String> processedClients = baseImageUtil.parseClientImageThumbnails(context, response);

                            for(Client currentClient : clients)
                            {
                                // contains on a list makes this loop cost clients times processed
                                // IDs, which is fine for screen-sized lists.
                                if(processedClients.contains(currentClient.getSORID()))
                                {
                                    // The refresh comes before the callback so the callback
                                    // receives the record as re-read through the DAO.
                                    clientDao.refresh(currentClient);
                                    if(callback != null)
                                    {
                                        callback.onImageLoaded(currentClient);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Person counterpart of loadClientImages. It uses the same client-thumbnail parser but
     * refreshes through PersonDao, and it checks that the activity is non-null and not finishing
     * instead of calling ViewUtil.isValidContext.
     */
    public static void loadPersonImages(final Activity activity, final BaseServerRequestUtil baseServerRequestUtil, final List<Person> persons, final ImageLoadedCallback callback)
    {
        loadImages(activity, baseServerRequestUtil, persons, new BaseImageServerResponse()
        {
            @Override
            public void parseImages(final JSONObject response)
            {
                if(response != null && response.has("data") && activity != null && !activity.isFinishing())
                {
                    Transaction.run(new Transaction.Work()
                    {
                        @Override
                        public void work() throws Exception
                        {
                            BaseImageUtil baseImageUtil = new BaseImageUtil();
                            PersonDao Dao = PersonDao.getInstance();
                            List<String> processedClients = baseImageUtil.parseClientImageThumbnails(activity, response);

                            for(Person currentPerson : persons)
                            {
                                if(processedClients.contains(currentPerson.getSORID()))
                                {
                                    Dao.refresh(currentPerson);
                                    if(callback != null)
                                    {
                                        callback.onImageLoaded(currentPerson);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared request step for both loaders. For each record without a cached image, its SOR ID
     * goes into the request and its key goes into the response. Both lists are filled in the same
     * order, so index i refers to the same record in each. Example: three clients with one cached
     * image produce a single request carrying two IDs.
     */
    private static void loadImages(final Context context, final BaseServerRequestUtil baseServerRequestUtil, final List<? extends ImageRelatable> relatables, final BaseImageServerResponse serverResponse)
    {
        BaseImageUtil baseImageUtil = new BaseImageUtil();
        List<String> unloadedRelatables = new ArrayList<>();
        List<String> keys = new ArrayList<>();

        for(ImageRelatable relatable : relatables)
        {
            if(!baseImageUtil.hasCachedImage(context, relatable))
            {
                unloadedRelatables.add(relatable.getSORID());
                keys.add(relatable.getKey());
            }
        }

        // When there is nothing to fetch or the connection is offline, the method returns without
        // queueing or retrying, so the response handler is never called.
        if ( !unloadedRelatables.isEmpty() && ConnectionUtil.getInstance().isOnline() )
        {
            serverResponse.setImageRelatables(keys);
            // The response keys must be set and init called in ASYNCHRONOUS mode before
            // readClientThumbnails, so parseImages runs later on the configured response object.
            baseServerRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

            JSONReadClientThumbnailsRequest readClientThumbnailsRequest = new JSONReadClientThumbnailsRequest();
            readClientThumbnailsRequest.setClientIDs(unloadedRelatables);
            baseServerRequestUtil.readClientThumbnails(readClientThumbnailsRequest);
        }

    }

    /**
     * Collects the current value of every field on the client's edit screen, keyed by field ID.
     * Built-in fields come from the client's getters; all other fields come from the dynamic data
     * entry with the same field ID, formatted for upload when forUpload is set. Values are never
     * null, but a custom field with no matching dynamic data gets no key at all.
     */
    public static HashMap<String, String> getDynamicDataValues(Client client, ClientRelatable clientRelatable, boolean forUpload)
    {
        HashMap<String, String> dynamicDataValues = new HashMap<>();
        // With no ClientRelatable the generic "edit_client" screen is used; otherwise that
        // relatable's own edit screen decides which fields are collected.
        String clientScreen = clientRelatable == null ? "edit_client" : clientRelatable.getEditScreenID();
        List<FormField> fields = DynamicScreenLoader.read(clientScreen).getFields();
        List<DynamicData> clientDynamicData = client.getDynamicData();

        for(FormField field : fields)
        {
            String fieldID = field.getFieldID();
            DynamicData data;
            String dataValue;

            switch(fieldID)
            {
                case "firstName":
                    updateClientData(dynamicDataValues, "firstName", client.getFirstName());
                    break;
                case "middleName":
                    updateClientData(dynamicDataValues, "middleName", client.getMiddleName());
                    break;
                case "lastName":
                    updateClientData(dynamicDataValues, "lastName", client.getLastName());
                    break;
                case "suffix":
                    updateClientData(dynamicDataValues, "suffix", client.getSuffix());
                    break;
                case "email":
                    updateClientData(dynamicDataValues, "email", client.getEmail());
                    break;
                case "gender":
                    updateClientData(dynamicDataValues, "gender", client.getGender());
                    break;
                case "role":
                    updateClientData(dynamicDataValues, "role", client.getRole());
                    break;
                case "specialCautions":
                    updateClientData(dynamicDataValues, "specialCautions", client.getSpecialCautions());
                    break;
                case "dateOfBirth":
                    // The birth date goes in as the stored string, with no reformatting for
                    // display or upload.
                    updateClientData(dynamicDataValues, "dateOfBirth", client.getDateOfBirth());
                    break;
                default:
                    // The loop does not stop at the first match, so if two entries share a field
                    // ID the later one wins.
                    for(int i = 0, len = clientDynamicData.size(); i < len; i++)
                    {
                        data = clientDynamicData.get(i);
                        if(data.getFieldID().equals(fieldID))
                        {
                            dataValue = data.getValue();
                            if(forUpload)
                            {
                                // Only custom fields get upload formatting; the built-in fields
                                // above are sent exactly as stored.
                                dataValue = DynamicScreenLoader.formatCustomDataForUpload(dataValue, field);
                            }
                            // Empty or null results, including any produced by the upload
                            // formatter, are stored as "" so every value in the map is non-null.
                            if ( StringUtil.isNullOrEmpty(dataValue) )
                            {
                                dataValue = "";
                            }
                            dynamicDataValues.put(fieldID, dataValue);
                        }
                    }
                    break;
            }

        }

        return dynamicDataValues;
    }

    /**
     * Person version of the field collection. With editScreen set, the screen comes from the
     * person's ClientRelatable, read through Transaction.get, falling back to "edit_client";
     * otherwise the search-result details screen is used. There is no "role" case here, so a role
     * field is looked up in the dynamic data like any custom field, and no upload formatting is
     * applied.
     */
    public static HashMap<String, String> getDynamicDataValues(final Person person, boolean editScreen)
    {
        HashMap<String, String> dynamicDataValues = new HashMap<>();
        final String personScreen;
        if(editScreen)
        {
            ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>()
            {
                @Override
                public ClientRelatable get() throws Exception
                {
                    return person.getClientRelatable();
                }
            });

            personScreen = clientRelatable == null ? "edit_client" : clientRelatable.getEditScreenID();
        }
        else
        {
            personScreen = "client_search_result_details";
        }
        List<FormField> fields = DynamicScreenLoader.read(personScreen).getFields();
        List<DynamicData> personDynamicData = person.getDynamicData();

        for(FormField field : fields)
        {
            String fieldID = field.getFieldID();
            DynamicData data;
            String dataValue;

            switch(fieldID)
            {
                case "firstName":
                    updateClientData(dynamicDataValues, "firstName", person.getFirstName());
                    break;
                case "middleName":
                    updateClientData(dynamicDataValues, "middleName", person.getMiddleName());
                    break;
                case "lastName":
                    updateClientData(dynamicDataValues, "lastName", person.getLastName());
                    break;
                case "suffix":
                    updateClientData(dynamicDataValues, "suffix", person.getSuffix());
                    break;
                case "email":
                    updateClientData(dynamicDataValues, "email", person.getEmail());
                    break;
                case "gender":
                    updateClientData(dynamicDataValues, "gender", person.getGender());
                    break;
                case "specialCautions":
                    updateClientData(dynamicDataValues, "specialCautions", person.getSpecialCautions());
                    break;
                case "dateOfBirth":
                    updateClientData(dynamicDataValues, "dateOfBirth", person.getDateOfBirth());
                    break;
                default:
                    // As in the client version, a later entry with the same field ID overwrites an
                    // earlier one.
                    for(int i = 0, len = personDynamicData.size(); i < len; i++)
                    {
                        data = personDynamicData.get(i);
                        if(data.getFieldID().equals(fieldID))
                        {
                            dataValue = data.getValue();
                            if ( StringUtil.isNullOrEmpty(dataValue) )
                            {
                                dataValue = "";
                            }
                            dynamicDataValues.put(fieldID, dataValue);
                        }
                    }
                    break;
            }

        }

        return dynamicDataValues;
    }
    
    /**
     * Null becomes "" so that built-in fields are always present with a non-null value, matching
     * how custom values are stored.
     */
    private static void updateClientData(HashMap<String, String> dynamicDataMap, String key, String value)
    {
        dynamicDataMap.put(key, value == null ? "" : value);
    }

    /**
     * Sets the display name to the first name alone when there is no last name, otherwise to the
     * two-name template. The first name is not checked, so a null first name with no last name
     * leaves the name null.
     */
    public static void updateFullName(Context context, Client client)
    {
        String firstName = client.getFirstName();
        String lastName = client.getLastName();
        if ( StringUtil.isNullOrEmpty(lastName) )
        {
            client.setName(firstName);
        }
        else
        {
            client.setName(context.getString(R.string.full_client_name, firstName, lastName));
        }
    }

    /**
     * Same rule as the Client overload, but writes to the provider client's full name.
     */
    public static void updateFullName(Context context, ProviderClient providerClient)
    {
        String firstName = providerClient.getFirstName();
        String lastName = providerClient.getLastName();
        if ( StringUtil.isNullOrEmpty(lastName) )
        {
            providerClient.setFullName(firstName);
        }
        else
        {
            providerClient.setFullName(context.getString(R.string.full_client_name, firstName, lastName));
        }
    }

    /**
     * Stores -1 as the age when there is no birth date; the -1 marker is what getNameAge and
     * getClientListString test for. Otherwise the age is calculated from the parsed ISO date.
     */
    public static void updateAge(Client updatedClient)
    {
        String dateString = updatedClient.getDateOfBirth();
        if ( StringUtil.isNullOrEmpty(dateString) )
        {
            updatedClient.setAge(-1);
        }
        else
        {
            updatedClient.setAge(DateUtil.calculateAge(DateUtil.parseISODateString(dateString)));
        }
    }

    /**
     * Collects the participant's values for the given screen. "name" and "type" are copied
     * directly and may be null, unlike the client maps. Every other field is passed through
     * formatCustomDataForUpload, and fields with no matching dynamic data are left out of the map.
     */
    public static HashMap<String, String> getParticipantData(Participant participant, String screenID, boolean forUpload)
    {
        HashMap<String, String> participantData = new HashMap<>();

        List<FormField> formFields = DynamicScreenLoader.read(screenID).getFields();
        List<DynamicData> participantDynamicData = participant.getDynamicData();

        for(FormField field : formFields)
        {
            String fieldID = field.getFieldID();
            switch(fieldID)
            {
                case "name":
                    participantData.put("name", participant.getName());
                    break;
                case "type":
                    participantData.put("type", participant.getType());
                    break;
                default:
                    for(DynamicData dynamicData : participantDynamicData)
                    {
                        if(dynamicData.getFieldID().equals(fieldID))
                        {
                            participantData.put(fieldID, DynamicScreenLoader.formatCustomDataForUpload(dynamicData.getValue(), field));
                        }
                    }
                    break;
            }
        }

        return participantData;
    }

    /**
     * Uses the short name, with monthDefault and showYears both off.
     */
    public static String getClientNameAge(Context context, Client client)
    {
        return getClientNameAge(context, client, false, false);
    }

    public static String getClientNameAge(Context context, Client client, boolean monthDefault, boolean showYears)
    {
        return getNameAge(context, client.getName(), client.getAge(), client.getDateOfBirth(), monthDefault, showYears);
    }

    /**
     * Chooses between three formats. Age -1 or a null date gives the name alone. An age of 0 or
     * less with monthDefault set gives the age in months computed from the date. Anything else
     * gives the age through the years plural. Example: age 0 without monthDefault produces the
     * years plural with quantity 0, not a month count.
     */
    public static String getNameAge(Context context, String name, int age, String dob, boolean monthDefault, boolean showYears)
    {
        boolean dobMissing = (age == -1 || dob == null);
        if ( dobMissing )
        {
            return context.getString(R.string.client_name_no_age, name);
        }
        else if ( age <= 0 && monthDefault )
        {
            // The date is parsed only in this branch, because only the month count needs it.
            Date birthDate = DateUtil.parseISODateString(dob);
            return context.getString(R.string.client_name_age, name, DateUtil.calculateAgeInMonths(birthDate, context));
        }
        else
        {
            return context.getString(R.string.client_name_age, name, getFormattedAge(context, age, showYears));
        }
    }

    /**
     * The age is used twice: as the quantity that selects the plural form and as the number
     * inserted into the text. showYears picks the resource that shows the unit or the one that
     * hides it.
     */
    public static String getFormattedAge(Context context, int age, boolean showYears)
    {
        int pluralsResource = showYears ? R.plurals.client_age_years : R.plurals.client_age_years_hidden;
        return context.getResources().getQuantityString(pluralsResource, age, age);
    }

    public static String getClientFullNameAge(Context context, Client client)
    {
        return getClientFullNameAge(context, client, false, false);
    }

    /**
     * Same as getClientNameAge, but built from getFullName(context) instead of the short name.
     */
    public static String getClientFullNameAge(Context context, Client client, boolean monthDefault, boolean showYears)
    {
        return getNameAge(context, client.getFullName(context), client.getAge(), client.getDateOfBirth(), monthDefault, showYears);
    }

    /**
     * Older clients come first in both cases. When either birthday is missing, stored ages are
     * compared in descending order, so -1 ages sink below any real age. When both are present, the
     * date strings are compared in ascending order, which matches date order for fixed-width ISO
     * strings. Example: "2010-05-01" against "2012-01-01" is negative, so the 2010 client comes
     * first.
     */
    public static int compareByAge(Client client1, Client client2)
    {
        String client1Birthday = client1.getDateOfBirth();
        String client2Birthday = client2.getDateOfBirth();
        int client1Age = client1.getAge();
        int client2Age = client2.getAge();
        int result;

        if(StringUtil.isNullOrEmpty(client1Birthday) || StringUtil.isNullOrEmpty(client2Birthday))
        {
            result = Integer.compare(client2Age, client1Age);
        }
        else
        {
            result = client1Birthday.compareTo(client2Birthday);
        }

        if(result == 0)
        {
            // Ties fall back to the internal ID, higher first, so distinct clients never compare
            // as equal; SortedList and sort then give a stable, repeatable order.
            result = Long.compare(client2.getInternalID(), client1.getInternalID());
        }

        return result;
    }

    /**
     * Builds a RecyclerView SortedList ordered by compareByAge, in which items are the same when
     * their internal IDs match. areContentsTheSame always returns false, so every re-added
     * matching item is reported as changed and rebound.
     */
    public static SortedList<Client> createAgeSortedList(RecyclerView.Adapter adapter)
    {
        return new SortedList<>(Client.class, new SortedDetailAdapter.DMSortListCallback<Client>(adapter)
        {
            @Override
            public int compare(Client client1, Client client2)
            {
                return compareByAge(client1, client2);
            }

            @Override
            public boolean areItemsTheSame(Client item1, Client item2)
            {
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(Client oldItem, Client newItem)
            {
                return false;
            }
        });
    }

    /**
     * Orders by last name, then first name, then higher internal ID first. A missing or empty name
     * sorts after any present one. Comparisons use String.compareTo and are case-sensitive, so
     * "Zed" sorts before "adams" because uppercase letters come before lowercase.
     */
    public static SortedList<Client> createNameSortedList(RecyclerView.Adapter adapter)
    {
        return new SortedList<>(Client.class, new SortedDetailAdapter.DMSortListCallback<Client>(adapter)
        {
            @Override
            public int compare(Client client1, Client client2)
            {
                int result;
                String client1LastName = client1.getLastName();
                String client2LastName = client2.getLastName();
                boolean client1LastNameMissing = StringUtil.isNullOrEmpty(client1LastName);
                boolean client2LastNameMissing = StringUtil.isNullOrEmpty(client2LastName);

                // Compare last names
                if(client1LastNameMissing && client2LastNameMissing)
                {
                    result = 0;
                }
                else if(client1LastNameMissing && !client2LastNameMissing)
                {
                    // A positive result places client1 after client2, which pushes the missing
                    // last name toward the end.
                    result = 1;
                }
                else if(!client1LastNameMissing && client2LastNameMissing)
                {
                    result = -1;
                }
                else
                {
                    result = client1LastName.compareTo(client2LastName);
                }

                // Tie - compare first names
                if(result == 0)
                {
                    String client1FirstName = client1.getFirstName();
                    String client2FirstName = client2.getFirstName();
                    boolean client1FirstNameMissing = StringUtil.isNullOrEmpty(client1FirstName);
                    boolean client2FirstNameMissing = StringUtil.isNullOrEmpty(client2FirstName);

                    if(client1FirstNameMissing && client2FirstNameMissing)
                    {
                        result = 0;
                    }
                    else if(client1FirstNameMissing && !client2FirstNameMissing)
                    {
                        result = 1;
                    }
                    else if(!client1FirstNameMissing && client2FirstNameMissing)
                    {
                        result = -1;
                    }
                    else
                    {
                        result = client1FirstName.compareTo(client2FirstName);
                    }
                }

                // Tie - compare internal ids
                if(result == 0)
                {
                    result = Long.compare(client2.getInternalID(), client1.getInternalID());
                }

                return result;
            }

            @Override
            public boolean areItemsTheSame(Client item1, Client item2)
            {
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(Client oldItem, Client newItem)
            {
                return false;
            }
        });
    }

    /**
     * Plain Comparator with the same ordering as createNameSortedList's compare. The logic is
     * duplicated, so the two orderings agree only while both copies are kept identical.
     */
    public static Comparator<Client> createNameComparator()
    {
        return (client1, client2) -> {

            int result;
            String client1LastName = client1.getLastName();
            String client2LastName = client2.getLastName();
            boolean client1LastNameMissing = StringUtil.isNullOrEmpty(client1LastName);
            boolean client2LastNameMissing = StringUtil.isNullOrEmpty(client2LastName);

            // Compare last names
            if(client1LastNameMissing && client2LastNameMissing)
            {
                result = 0;
            }
            else if(client1LastNameMissing && !client2LastNameMissing)
            {
                result = 1;
            }
            else if(!client1LastNameMissing && client2LastNameMissing)
            {
                result = -1;
            }
            else
            {
                result = client1LastName.compareTo(client2LastName);
            }

            // Tie - compare first names
            if(result == 0)
            {
                String client1FirstName = client1.getFirstName();
                String client2FirstName = client2.getFirstName();
                boolean client1FirstNameMissing = StringUtil.isNullOrEmpty(client1FirstName);
                boolean client2FirstNameMissing = StringUtil.isNullOrEmpty(client2FirstName);

                if(client1FirstNameMissing && client2FirstNameMissing)
                {
                    result = 0;
                }
                else if(client1FirstNameMissing && !client2FirstNameMissing)
                {
                    result = 1;
                }
                else if(!client1FirstNameMissing && client2FirstNameMissing)
                {
                    result = -1;
                }
                else
                {
                    result = client1FirstName.compareTo(client2FirstName);
                }
            }

            // Tie - compare internal ids
            if(result == 0)
            {
                result = Long.compare(client2.getInternalID(), client1.getInternalID());
            }

            return result;
        };
    }

    /**
     * Exposes compareByAge as a Comparator for ordinary list sorting.
     */
    public static Comparator<Client> createAgeComparator()
    {
        return (client1, client2) -> {
            return compareByAge(client1, client2);
        };
    }

    /**
     * Orders links by the age of each link's client, fetching both clients inside Transaction.get
     * for each comparison, so every comparison reads the linked records. Identity uses the link's
     * own internal ID, and contents are always reported as changed.
     */
    public static SortedList<ClientLink> createAgeSortedListForLinks(RecyclerView.Adapter adapter)
    {
        return new SortedList<>(ClientLink.class, new SortedDetailAdapter.DMSortListCallback<ClientLink>(adapter)
        {
            @Override
            public int compare(final ClientLink link1, final ClientLink link2)
            {
                Integer dateCompareResult = Transaction.get(new Transaction.Getter<Integer>()
                {
                    @Override
                    public Integer get() throws Exception
                    {
                        return compareByAge(link1.getClient(), link2.getClient());
                    }
                });

                return dateCompareResult.intValue();
            }

            @Override
            public boolean areItemsTheSame(ClientLink item1, ClientLink item2)
            {
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(ClientLink oldItem, ClientLink newItem)
            {
                return false;
            }
        });
    }

    /**
     * The colour follows the gender type: female and male each have their own colour, and any
     * other value, including null, keeps the unknown colour.
     */
    public static int getPhotoDrawableColor(Context context, Client client)
    {
        int drawableColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        Client.GENDER_TYPE gender = client.getGenderType();
        if ( Client.GENDER_TYPE.FEMALE.equals(gender) )
        {
            drawableColor = ContextCompat.getColor(context, R.color.allegation_female);
        }
        else if ( Client.GENDER_TYPE.MALE.equals(gender) )
        {
            drawableColor = ContextCompat.getColor(context, R.color.allegation_male);
        }
        return drawableColor;
    }

    /**
     * Builds new SelectedItems carrying the SOR ID of each record looked up from the item. The
     * lookup is all-or-nothing: a single missing record or empty SOR ID makes the whole method
     * return null, while a null input returns an empty list. Any type other than CLIENT is looked
     * up as a participant. The input items are not modified.
     */
    public static List<SelectedItem> convertInternalIDsToSORIDs(List<SelectedItem> selectedItems)
    {
        if(selectedItems == null) return new ArrayList<>();

        final List<SelectedItem> updatedSelectedItems = new ArrayList<>();
        final ClientDao clientDao = ClientDao.getInstance();
        final ParticipantDAO participantDAO = ParticipantDAO.getInstance();
        String sorid;
        int length = selectedItems.size();

        for(int i = 0; i < length; i++)
        {
            final SelectedItem item = selectedItems.get(i);
            if(item.getType() == SelectedItem.Type.CLIENT)
            {
                // Each lookup runs in its own Transaction.get, so a list of n items opens n
                // transactions.
                Client client = Transaction.get(new Transaction.Getter<Client>()
                {
                    @Override
                    public Client get() throws Exception
                    {
                        return clientDao.readAtMostOne(item);
                    }
                });
                sorid = client == null ? null : client.getSORID();
                if(!StringUtil.isNullOrEmpty(sorid))
                {
                    updatedSelectedItems.add(new SelectedItem(client.getInternalID(), sorid, item.getType()));
                }
                else
                {
                    // Returning null rather than a partial list lets callers tell an unresolved
                    // item apart from an empty selection, so they must check for null.
                    return null;
                }
            }
            else
            {
                Participant participant = Transaction.get(new Transaction.Getter<Participant>()
                {
                    @Override
                    public Participant get() throws Exception
                    {
                        return participantDAO.readAtMostOne(item);
                    }
                });
                sorid = participant == null ? null : participant.getSorID();
                if(!StringUtil.isNullOrEmpty(sorid))
                {
                    updatedSelectedItems.add(new SelectedItem(participant.getInternalID(), sorid, item.getType()));
                }
                else
                {
                    return null;
                }
            }
        }

        return updatedSelectedItems;
    }

    /**
     * Reverse of convertInternalIDsToSORIDs, but lenient: items with an empty SOR ID, a type other
     * than CLIENT or PARTICIPANT, or no matching record are silently dropped. Matched items are
     * updated in place with setInternalID and added to the result, so the result shares instances
     * with the input. All lookups run inside one Transaction.run, and a null input returns an
     * empty list.
     */
    public static ArrayList<SelectedItem> convertSorIDsToInternalIDs(final List<SelectedItem> selectedItems)
    {
        final ArrayList<SelectedItem> updatedSelectedItems = new ArrayList<>();
        if(selectedItems == null) return updatedSelectedItems;

        final ClientDao clientDao = ClientDao.getInstance();
        final ParticipantDAO participantDAO = ParticipantDAO.getInstance();

        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                String sorid;
                Client client;
                Participant participant;
                for(int i = 0; i < selectedItems.size(); i++)
                {
                    final SelectedItem item = selectedItems.get(i);
                    sorid = item.getStringID();

                    if(StringUtil.isNotNullOrEmpty(sorid))
                    {
                        SelectedItem.Type type = item.getType();
                        if(type == SelectedItem.Type.CLIENT)
                        {
                            client = clientDao.readAtMostOneBySORID(sorid);
                            if(client != null)
                            {
                                item.setInternalID(client.getInternalID());
                                updatedSelectedItems.add(item);
                            }
                        }
                        else if(type == SelectedItem.Type.PARTICIPANT)
                        {
                            participant = participantDAO.readAtMostOneBySORID(sorid);
                            if(participant != null)
                            {
                                item.setInternalID(participant.getInternalID());
                                updatedSelectedItems.add(item);
                            }
                        }
                    }
                }
            }
        });

        return updatedSelectedItems;
    }

    /**
     * Starts from initialName and replaces it only when a first name is present; the suffix is
     * appended to whichever name results, even the initial one. First plus middle with no last
     * name reuses the two-name template. Example: first "Ann", no middle, last "Lee", suffix "Jr"
     * fills the two-name template with Ann and Lee, then the suffix template with that result and
     * "Jr".
     */
    public static String createName(String initialName, Context context, String firstName, String middleName, String lastName, String suffix)
    {
        String name = initialName;
        if (!StringUtil.isNullOrEmpty(firstName))
        {
            if (StringUtil.isNullOrEmpty(lastName) && StringUtil.isNullOrEmpty(middleName))
            {
                name = firstName;
            }
            else if (StringUtil.isNullOrEmpty(lastName))
            {
                name = context.getString(R.string.full_client_name, firstName, middleName);
            }
            else if (StringUtil.isNullOrEmpty(middleName))
            {
                name = context.getString(R.string.full_client_name, firstName, lastName);
            }
            else
            {
                name = context.getString(R.string.full_client_name_with_middle_name, firstName, middleName, lastName);
            }
        }

        if (!StringUtil.isNullOrEmpty(suffix))
        {
            name = context.getString(R.string.full_client_name_with_suffix, name, suffix);
        }

        return name;
    }

    /**
     * Returns null when there is no birth date. A positive age uses the years plural, chosen by
     * showYears. An age of 0 or less, including -1, uses the months plural with the count from
     * DateUtil.getAgeInMonths on the parsed date.
     */
    public static String getFormattedAge(Context context, String dobStr, int age, boolean showYears)
    {
        if (StringUtil.isNullOrEmpty(dobStr))
        {
            return null;
        }

        // The date is parsed before the age check, even though only the months branch uses it.
        Date dob = DateUtil.parseISODateString(dobStr);

        if ( age > 0 )
        {
            int pluralsResource = showYears ? R.plurals.client_age_years : R.plurals.client_age_years_hidden;
            return context.getResources().getQuantityString(pluralsResource, age, age);
        }
        else
        {
            int ageInMonths = DateUtil.getAgeInMonths(dob);
            return context.getResources().getQuantityString(R.plurals.client_age_months, ageInMonths, ageInMonths);
        }
    }
}
