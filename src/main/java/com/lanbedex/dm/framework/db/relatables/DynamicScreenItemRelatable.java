/*
 * Contract for records behind dynamic screens: each reports its type, used by
 * DynamicScreenItemRelatableDao to find a DAO, plus its load state and screen reference.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface DynamicScreenItemRelatable extends DatabaseItem {

    RELATABLE_TYPE getDynamicScreenItemRelatableType();

    boolean isDetailsLoaded();

    /**
     * @return this relatables reference
     */
    String getDynamicScreenReference();

    enum RELATABLE_TYPE {CASE, INVESTIGATION, CLIENT, INTAKE, SELF_SERVICE_USER, PROVIDER, KINSHIP_PROVIDER, CLIENT_SEARCH_ADDITIONAL_DETAILS, USER}
}
