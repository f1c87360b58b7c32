/*
 * Turns a relationship payload into a stored Relationship between a given client and a related
 * client. insertRelationship only creates records. A relationship whose ID is already stored is
 * left as it is, and a related client that is not yet stored is first created as a minimal record.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.RelationshipDao;
import com.lanbedex.dm.framework.db.RelationshipTypeDao;

import java.sql.SQLException;

public class JSONRelationship {
    private String relationshipID;
    private String relatedClientID;
    private String relatedClientName;
    private String relationshipType;
    private boolean readOnly;

    public void insertRelationship(RelationshipDao relationshipDao, RelationshipTypeDao relationshipTypeDao, ClientDao clientDao,
                                   Client client, int order) throws SQLException {
        // The lookup by the payload's relationship ID decides between creating the relationship
        // and doing nothing.
        Relationship exists = relationshipDao.readBySorID(relationshipID);
        if (exists == null) {
            Client relatedclient = ClientDao.getInstance().readAtMostOneBySORID(relatedClientID);
            if (relatedclient == null) {
                relatedclient = new Client();
                relatedclient.setSORID(relatedClientID);
                // A placeholder related client gets age -1 and only the ID and name from the
                // payload.
                relatedclient.setAge(-1);
                relatedclient.setName(relatedClientName);
                clientDao.insert(relatedclient);
            }
            exists = new Relationship();

            exists.setClient(client);
            exists.setRelationshipID(relationshipID);
            exists.setRelatedClient(relatedclient);
            exists.setRelatedClientName(relatedClientName);
            // The type is resolved from its reference text, and the order is the position the
            // caller supplies for this entry.
            exists.setRelationshipType(relationshipTypeDao.readByReference(relationshipType));
            exists.setReadOnly(readOnly);
            exists.setOrder(order);
            relationshipDao.insert(exists);
        }
    }
}
