/*
 * Persists one allegation from a server payload. It creates or updates the Allegation row by its
 * SOR ID, adds a link to the owning record, and then links each victim and perpetrator client. The
 * allegation is saved first because both the link and the client links point to it. Missing
 * allegation types are added as placeholder types so that an allegation always has a type. Role
 * and finding codes are turned into display text through CodeLookupCollection.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Allegation;
import com.lanbedex.dm.framework.db.AllegationDao;
import com.lanbedex.dm.framework.db.AllegationLink;
import com.lanbedex.dm.framework.db.AllegationLinkDao;
import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.AllegationTypeDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;
import java.util.List;

public class JSONAllegation {
    /**
     * Code lookup category used to turn the link role code into display text.
     */
    private static final String DM_ALLEGATION_ROLE = "DMAllegationRole";
    private String allegationID;
    /**
     * Gson reads the value from either the "date" or the "createdDate" key, and writes it back
     * under "date".
     */
    @SerializedName(value = "date", alternate = "createdDate")
    private String createdDate;
    private String finding;
    private String role;
    private int unknownPerpetrators;
    private String type;
    private String narrative;
    private List<JSONClient> victims;
    private List<JSONClient> perpetrators;
    private JSONInvestigator investigator;
    private String name;
    private String email;
    private String telephone;
    private String investigationID;
    private String investigationReference;
    private String intakeID;
    private String reference;

    /**
     * Creates a new allegation and related clients in the database.
     */
    Allegation assignAllegationDetails(Context context, AllegationRelatable allegationRelatable,
                                       Investigation currentInvestigation,
                                       boolean isFullFetch, boolean isCurrentAllegation,
                                       LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // Whatever isFullFetch is, it is stored on the allegation as the details-loaded flag.
        Allegation allegation = createOrUpdateAllegation(isFullFetch);

        if (allegation != null) {
            // A new link row is inserted on every call; no existing link is looked for first.
            insertAllegationLink(allegation, allegationRelatable, isCurrentAllegation);

            if (victims != null) {
                // Victims are linked before perpetrators. If a client appears in both lists, the
                // second pass only updates that client's existing link, so the client ends up with
                // victim set to false.
                insertClients(context, victims, true, allegation, currentInvestigation, sharedPreferences);
            }

            if (perpetrators != null) {
                insertClients(context, perpetrators, false, allegation, currentInvestigation, sharedPreferences);
            }
        }

        return allegation;
    }

    /**
     * Builds and inserts one AllegationLink holding the role code and the current-or-prior flag.
     * With a null relatable the link is inserted without one.
     */
    private void insertAllegationLink(Allegation allegation, AllegationRelatable allegationRelatable,
                                      boolean isCurrentAllegation) throws SQLException {
        AllegationLink allegationLink = new AllegationLink();
        AllegationLinkDao allegationLinkDao = AllegationLinkDao.getInstance();

        allegationLink.setAllegation(allegation);
        if (allegationRelatable != null)
            allegationLink.setAllegationRelatable(allegationRelatable);
        allegationLink.setCurrentAllegation(isCurrentAllegation);
        allegationLink.setRole(role);
        // The role is only localised when it is non-empty. The lookup result is dereferenced
        // directly, so a role code with no lookup entry would throw.
        if (!StringUtil.isNullOrEmpty(role)) {
            allegationLink.setRoleLocalised(CodeLookupCollection.getInstance().get(DM_ALLEGATION_ROLE, role).getValue());
        }

        allegationLinkDao.insert(allegationLink);
    }

    /**
     * Creates a new allegation in the database, or updates the existing one, and returns it.
     */
    private Allegation createOrUpdateAllegation(boolean isFullFetch) throws SQLException {
        AllegationDao allegationDao = AllegationDao.getInstance();
        Allegation allegation = allegationDao.readAtMostOneBySORID(allegationID);

        boolean create = allegation == null;

        if (create) {
            allegation = new Allegation();
            allegation.setSORID(allegationID);
        }

        if (!StringUtil.isNullOrEmpty(intakeID))
            allegation.setIntakeSorID(intakeID);
        if (createdDate != null)
            allegation.setDate(DateUtil.parseISODateString(createdDate));
        allegation.setUnknownPerpetrators(unknownPerpetrators);

        AllegationTypeDao allegationTypeDao = AllegationTypeDao.getInstance();
        // The type is looked up by its SOR ID, which is the type name from the payload.
        AllegationType allegationType = allegationTypeDao.readAtMostOneBySORID(type);

        // With no matching type a placeholder is inserted, and later lookups of the same name will
        // find it.
        if (allegationType == null) {
            JSONAllegationType jsonAllegationType = new JSONAllegationType();
            jsonAllegationType.setType(type);
            allegationType = jsonAllegationType.insertTempAllegationType(allegationTypeDao);
        }
        allegation.setAllegationType(allegationType);

        // The finding code and its localised text from the "AllegationFinding" lookup are set
        // together or not at all.
        if (finding != null) {
            allegation.setFindingcode(finding);
            allegation.setFindingLocalised(CodeLookupCollection.getInstance().get("AllegationFinding", finding).getValue());
        }

        if (narrative != null) allegation.setNarrative(narrative);

        allegation.setInvestigationSorID(investigationID);
        allegation.setInvestigationReference(investigationReference);

        if (investigator != null) {
            allegation.setInvestigatorName(investigator.getName());
            allegation.setInvestigatorUsername(investigator.getUsername());
            allegation.setInvestigatorPhone(investigator.getTelephone());
            allegation.setInvestigatorEmail(investigator.getEmail());
        }

        // A summary fetch (false) clears the flag even if an earlier full fetch had set it.
        allegation.setDetailsLoadedInd(isFullFetch);

        if (create) {
            allegationDao.insert(allegation);
        } else {
            allegationDao.update(allegation);
        }

        return allegation;
    }

    /**
     * Loops through the clients and inserts each into the database.
     */
    protected void insertClients(Context context, List<JSONClient> clients, boolean isVictim,
                                 Allegation allegation, ClientRelatable clientRelatable,
                                 LanbedexSharedPreferences sharedPreferences) throws SQLException {
        int clientCount = clients.size();

        for (int i = 0; i < clientCount; ++i) {
            JSONClient jsonClient = clients.get(i);
            // The client may be null. In that case the member lookup is skipped and a link is
            // still built with a null client.
            Client client = jsonClient.insertClient(context, false, sharedPreferences);

            ClientLinkDao clientLinkDao = ClientLinkDao.getInstance();
            ClientLink clientLink = clientLinkDao.readLink(client, allegation);
            List<ClientLink> members = null;

            if (clientLink == null) {
                if (client != null) {
                    // Searches for links on the owning record, such as the investigation, that
                    // already hold this client's internal ID.
                    members = ClientLinkDao.getInstance().listClientMembersWithID(clientRelatable, client.getInternalID());
                }

                clientLink = new ClientLink();
                clientLink.setClient(client);
                clientLink.setRole(jsonClient.getRole());
                clientLink.setTags(jsonClient.getTags());
                clientLink.setClientRelatable(allegation);
                clientLink.setVictim(isVictim);

                // The client is marked as a member only when exactly one such link exists. Zero or
                // several matches leave the flag unset.
                if (members != null && members.size() == 1)
                    clientLink.setMember(true);

                clientLinkDao.insert(clientLink);
            } else {
                clientLink.setVictim(isVictim);
                clientLinkDao.update(clientLink);
            }
        }
    }

    public String getAllegationID() {
        return allegationID;
    }

    public String getType() {
        return type;
    }
}
