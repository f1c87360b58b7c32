/*
 * Changes client relationships in the database and queues an upload request for each relationship
 * row it inserts or deletes. When a relationship's type enables local corresponding relationships,
 * the reverse record from the related client back to the first is added or removed with it. Every
 * method is static and lets SQLException from the DAOs pass to the caller. listAvailableClients
 * only reads, picking the clients that can still be related to a given one.
 */
package com.lanbedex.dm.framework.data;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.RelationshipDao;
import com.lanbedex.dm.framework.db.RelationshipType;
import com.lanbedex.dm.framework.db.RelationshipTypeDao;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.upload.RelationshipUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RelationshipLoader {

    /**
     * Caches the given relationship types in the database
     */
    public static void saveRelationshipTypes(RelationshipType[] relationshipTypes) throws SQLException {
        RelationshipTypeDao dao = RelationshipTypeDao.getInstance();

        for (RelationshipType relationshipType : relationshipTypes) {
            dao.insert(relationshipType);
        }
    }

    /**
     * Deletes the given relationship and any corresponding relationships.
     * Creates upload requests for this change at the same time.
     */
    public static void deleteRelationship(Relationship relationship, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        final RelationshipDao relationshipDao = RelationshipDao.getInstance();
        RelationshipType relationshipType = relationship.getRelationshipType();

        // A relationship without a type is still deleted; only the reverse lookup is skipped.
        if (relationshipType != null && relationshipType.isLocalCorrespondingRelationshipsEnabled()) {
            // delete corresponding relationship
            Relationship correspondingRelationship = relationshipDao.readCorrespondingRelationship(relationship);

            if (correspondingRelationship != null) {
                // The reverse record is removed and queued before the source one.
                relationshipDao.delete(correspondingRelationship);
                RelationshipUploadHandler.createUploadRequest(correspondingRelationship, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences);
            }
        }

        // delete source relationship
        relationshipDao.delete(relationship);
        RelationshipUploadHandler.createUploadRequest(relationship, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences);
    }

    /**
     * Adds the given relationship and any corresponding relationship if necessary.
     * Creates upload requests for this change at the same time.
     */
    public static void addRelationship(Relationship relationship, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        final RelationshipDao relationshipDao = RelationshipDao.getInstance();
        // The source row is stored and queued first, so it stays even when no reverse record can
        // be made below.
        relationshipDao.insert(relationship);
        RelationshipUploadHandler.createUploadRequest(relationship, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);

        RelationshipType relationshipType = relationship.getRelationshipType();
        // The relationship must carry a type here, since the type is used without a null check.
        if (relationshipType.isLocalCorrespondingRelationshipsEnabled()) {
            // store reverse relationship
            Relationship correspondingRelationship = relationshipDao.readCorrespondingRelationship(relationship);
            if (correspondingRelationship != null) {
                // a corresponding relationship already exists, do nothing
                return;
            }

            correspondingRelationship = new Relationship();
            Client client1 = relationship.getClient();
            Client client2 = relationship.getRelatedClient();

            String relationshipReference = null;
            // The reverse record describes client2's relation to client1, so its type comes from
            // the reference the source type names for client1's gender.
            Client.GENDER_TYPE gender1 = client1.getGenderType();
            switch (gender1) {
                case MALE:
                    // client1 male, use male relationship for client2
                    relationshipReference = relationshipType.getMale();
                    break;
                case FEMALE:
                    // client1 female, use female relationship for client2
                    relationshipReference = relationshipType.getFemale();
                    break;
                default:
                    // client1 gender not known, no corresponding relationship can be chosen
                    return;
            }

            if (StringUtil.isNullOrEmpty(relationshipReference)) {
                // configured relationship does not exist
                return;
            }

            // The gender-specific reference names another relationship type, read from the
            // database here.
            RelationshipType correspondingRelationshipType = RelationshipTypeDao.getInstance().readByReference(relationshipReference);

            // create relationship record on client 2 to client 1
            correspondingRelationship.setClient(client2);
            correspondingRelationship.setRelatedClient(client1);
            // The name is copied onto the record as well as the client link, so it holds client1's
            // name as it is at this moment.
            correspondingRelationship.setRelatedClientName(client1.getName());
            correspondingRelationship.setRelationshipType(correspondingRelationshipType);
            relationshipDao.insert(correspondingRelationship);
            RelationshipUploadHandler.createUploadRequest(correspondingRelationship, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
        }
    }

    /**
     * Returns the other client links of the given link's relatable, skipping the link's own client
     * and any client it already relates to. For example, with links to clients A, B and C and
     * source A already related to C, only B's link is returned, in the order listClientLinks
     * gives.
     */
    public static List<ClientLink> listAvailableClients(ClientLink clientLink) throws SQLException {
        ClientRelatable clientRelatable = clientLink.getClientRelatable();
        Client sourceClient = clientLink.getClient();
        List<ClientLink> availableClients = new ArrayList<>();

        for (ClientLink clientLink2 : clientRelatable.listClientLinks()) {
            Client client2 = clientLink2.getClient();

            if (client2.getInternalID() == sourceClient.getInternalID()) {
                // cannot add relationship with self
                continue;
            }

            boolean relationshipExists = false;
            // Only the source client's own relationships are checked, so a relationship recorded
            // solely from client2's side does not exclude client2.
            for (Relationship relationship : sourceClient.getRelationships()) {
                if (relationship.getRelatedClient().getInternalID() == client2.getInternalID()) {
                    // a relationship with this client already exists
                    relationshipExists = true;
                }
            }

            if (relationshipExists) {
                continue;
            }

            availableClients.add(clientLink2);
        }

        return availableClients;
    }
}
