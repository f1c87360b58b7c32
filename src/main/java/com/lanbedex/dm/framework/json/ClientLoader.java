/*
 * Copies client records parsed from server JSON into the local database and ties them to the
 * record they belong to. insertClientsAndLinks upserts each client through its JSON object, then
 * creates or updates the ClientLink joining it to the given relatable, and only after every client
 * is linked adds custom data and dynamic screens. insertClient upserts a client matched by SORID,
 * overwriting only the fields the payload carries, then merges its addresses, dynamic screen items
 * and dynamic data, each by its own key. The three loader methods are static and open no
 * transaction themselves, so grouping their writes is left to the caller.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ClientLoader {

	@Inject
	BaseServerRequestUtil serverRequestUtil;

	public ClientLoader() {
		// Injection runs through the application component on every construction, so the injected
		// field is set once the constructor returns.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	/**
	 * Passes each participant's list position as its index, so the third entry gets 2. A null list
	 * does nothing and an empty one writes nothing.
	 */
	public static void insertParticipants(List<JSONParticipant> participants,
			ParticipantRelatable relatable) throws SQLException {
		if (participants != null) {
			for (int i = 0; i < participants.size(); ++i) {
				participants.get(i).insertParticipant(relatable, i);
			}
		}
	}

	public static void insertClientsAndLinks(Context context, List<JSONClient> clients, ClientRelatable relatable,
											 boolean updateIfPresent, LanbedexSharedPreferences preferences) throws SQLException {
		if (clients != null) {

			// First we insert the clients
			for (JSONClient jsonClient : clients) {
				Client client = jsonClient.insertClient(context, updateIfPresent, preferences);

				// And now we create any links available
				ClientLinkDao dao = ClientLinkDao.getInstance();
				// A link is looked up per client and relatable pair, so loading the same payload
				// again updates the existing link instead of adding a second one.
				ClientLink clientLink = dao.readLink(client, relatable);
				boolean isNew = clientLink == null;

				// Member flag, role, tags and relatable are set only on a new link; an existing
				// link keeps its stored role and tags even when the payload carries different
				// ones.
				if (isNew) {
					clientLink = new ClientLink();
					clientLink.setClient(client);
					clientLink.setMember(true);
					clientLink.setRole(jsonClient.getRole());
					clientLink.setTags(jsonClient.getTags());
					clientLink.setClientRelatable(relatable);
				}

				// The READ ONLY attribute is optional and only might be present in the incoming payload
				Boolean readOnlyFlag = jsonClient.isReadOnly();
				// When the flag is absent, a new link keeps its default and an existing link keeps
				// its stored value.
				if (readOnlyFlag != null) {
					clientLink.setReadOnly(readOnlyFlag);
				}

				// An existing link is written back even when nothing in it changed.
				if (isNew) {
					dao.insert(clientLink);
				} else {
					dao.update(clientLink);
				}
			}

			// Custom data and dynamic screens are inserted in a separate loop, after all clients and links
			for (JSONClient jsonClient : clients) {
				jsonClient.insertCustomData();
				jsonClient.insertDynamicScreens();
			}
		}
	}

	/**
	 * Each string field is copied only when non-empty and the registration date only when
	 * non-null, so a partial payload leaves stored values intact; age uses -1 as its absent
	 * marker. Example: a payload holding only a last name and age 40 changes just those two fields
	 * on a stored client. The details-loaded flag is always copied, so a false value replaces a
	 * stored true.
	 */
	public static Client insertClient(Person jsonClient) throws SQLException {

		ClientDao dao = ClientDao.getInstance();
		Client client = dao.readAtMostOneBySORID(jsonClient.getSORID());
		boolean isNewClient = client == null;

		if (isNewClient) {
			client = new Client();
		}

		String name = jsonClient.getName();
		String firstName = jsonClient.getFirstName();
		String middleName = jsonClient.getMiddleName();
		String lastName = jsonClient.getLastName();
		String suffix = jsonClient.getSuffix();
		String sorID = jsonClient.getSORID();
		String reference = jsonClient.getReference();
		String gender = jsonClient.getGender();
		String email = jsonClient.getEmail();
		String emailType = jsonClient.getEmailType();
		String dateOfBirth = jsonClient.getDateOfBirth();
		Date registrationDateTime = jsonClient.getRegistrationDateTime();
		String ethnicity = jsonClient.getEthnicity();
		String fullPhotoFileName = jsonClient.getFullPhotoFileName();
		String thumbnailPhotoFileName = jsonClient.getThumbnailPhotoFileName();
		String additionalInfo = jsonClient.getAdditionalInfo();
		int age = jsonClient.getAge();

		if (!StringUtil.isNullOrEmpty(name)) {
			client.setName(name);
		}

		if (!StringUtil.isNullOrEmpty(firstName)) {
			client.setFirstName(firstName);
		}

		if (!StringUtil.isNullOrEmpty(middleName)) {
			client.setMiddleName(middleName);
		}

		if (!StringUtil.isNullOrEmpty(lastName)) {
			client.setLastName(lastName);
		}

		if (!StringUtil.isNullOrEmpty(suffix)) {
			client.setSuffix(suffix);
		}

		if (!StringUtil.isNullOrEmpty(sorID)) {
			client.setSORID(sorID);
		}

		if (!StringUtil.isNullOrEmpty(reference)) {
			client.setReference(reference);
		}

		if (!StringUtil.isNullOrEmpty(gender)) {
			client.setGender(gender);
		}

		if (!StringUtil.isNullOrEmpty(email)) {
			client.setEmail(email);
		}

		if (!StringUtil.isNullOrEmpty(emailType)) {
			client.setEmailType(emailType);
		}

		if (!StringUtil.isNullOrEmpty(dateOfBirth)) {
			client.setDateOfBirth(dateOfBirth);
		}

		if (registrationDateTime != null) {
			client.setRegistrationDateTime(registrationDateTime);
		}

		if (!StringUtil.isNullOrEmpty(ethnicity)) {
			client.setEthnicity(ethnicity);
		}

		if (!StringUtil.isNullOrEmpty(fullPhotoFileName)) {
			client.setFullPhotoFileName(fullPhotoFileName);
		}

		if (!StringUtil.isNullOrEmpty(thumbnailPhotoFileName)) {
			client.setThumbnailPhotoFileName(thumbnailPhotoFileName);
		}

		if (!StringUtil.isNullOrEmpty(additionalInfo)) {
			client.setAdditionalInfo(additionalInfo);
		}

		if (age != -1) {
			client.setAge(age);
		}

		client.setDetailsLoaded(jsonClient.isDetailsLoaded());

		// The client row is written before its addresses, dynamic screen items and dynamic data
		// because all three are read or attached through this client, and dynamic data is keyed by
		// its internal ID.
		if (isNewClient) {
			dao.insert(client);
		} else {
			dao.update(client);
		}

		// Insert and update addresses
		AddressDao addressDao = AddressDao.getInstance();
		// The list is rebuilt from the payload alone and replaces the stored one, so addresses
		// missing from the payload drop out of the list, though their rows are not deleted here.
		List<String> addressIds = new ArrayList<>();

		for (Address address : jsonClient.getAddresses()) {
			// An address already stored for this client takes the changed fields, the same ones a
			// new copy gets.
			Address storedAddress = addressDao.read(client, address.getAddressID());
			boolean addressExists = storedAddress != null;
			if (!addressExists) {
				storedAddress = address.createCopyFor(client);
				addressDao.insert(storedAddress);
			} else {
				storedAddress.setLatitude(address.getLatitude());
				storedAddress.setLongitude(address.getLongitude());
				storedAddress.setData(address.getData());
				storedAddress.setAddress(address.getAddress());
				storedAddress.setAddressType(address.getAddressType());
				storedAddress.setDescription(address.getDescription());
				addressDao.update(storedAddress);
			}
			// The list holds the internal ID of the stored address row.
			addressIds.add(Long.toString(storedAddress.getInternalID()));
		}
		client.setAddressIds(addressIds);
		// Second write of the client, needed to store the address ID list built from the address
		// rows above.
		dao.update(client);

		// Insert DynamicScreenItems and DynamicData
		DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();

		// An incoming item counts as present when some existing item matches it on dynamic screen
		// data ID, screen ID and related ID together. Matched items are neither updated nor
		// removed; only unmatched ones are copied to the client and inserted at their own order.
		// The nested scan makes existing times incoming comparisons.
		List<DynamicScreenItem> existingDynamicScreenItems = DynamicScreenLoader.listFor(client);
		List<DynamicScreenItem> newDynamicScreenItems = DynamicScreenLoader.listFor(jsonClient);
		for (DynamicScreenItem newDynamicScreenItem : newDynamicScreenItems) {
			boolean dynamicScreenItemExists = false;
			for (DynamicScreenItem existingDynamicScreenItem : existingDynamicScreenItems) {
				boolean dynamicScreenDataIDEquals = existingDynamicScreenItem.getDynamicScreenDataID().equals(
						newDynamicScreenItem.getDynamicScreenDataID());
				boolean screenIDEquals = existingDynamicScreenItem.getScreenID().equals(
						newDynamicScreenItem.getScreenID());
				boolean relatedIDEquals = existingDynamicScreenItem.getRelatedID().equals(newDynamicScreenItem.getRelatedID());
				if (dynamicScreenDataIDEquals && screenIDEquals && relatedIDEquals) {
					dynamicScreenItemExists = true;
				}
			}
			if (!dynamicScreenItemExists) {
				DynamicScreenItem newDSIToInsert = newDynamicScreenItem.createCopyFor(client);
				DynamicScreenLoader.insertDynamicScreenItem(client, dynamicScreenItemDao, newDSIToInsert.getOrder(), newDSIToInsert);
			}
		}

		DynamicDataDAO dynamicDataDao = DynamicDataDAO.getInstance();

		// Existing DynamicData for the same field is updated, otherwise it is inserted.
		for (DynamicData newItem : jsonClient.getDynamicData()) {
			// Lookup key is field ID plus the client's internal ID. On a match only the value is
			// copied, so the other fields of the stored row stay as they were; an unmatched item
			// is attached to the client before it is inserted.
			DynamicData existingItem = dynamicDataDao.readAtMostOne(newItem.getFieldID(), DynamicDataRelatable.RelatableType.CLIENT,
					client.getInternalID());

			if (existingItem == null) {
				//Inserting new DynamicData.
				newItem.setRelatable(client);
				dynamicDataDao.insert(newItem);
			} else {
				//Updating existing DynamicData.
				existingItem.setValue(newItem.getValue());
				dynamicDataDao.update(existingItem);
			}
		}

		return client;
	}

}
