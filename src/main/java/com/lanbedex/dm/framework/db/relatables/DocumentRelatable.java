/*
 * Contract for records that hold documents, exposing their type for DocumentRelatableDao lookups,
 * their load state and reference.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface DocumentRelatable extends DatabaseItem  {

    RELATABLE_TYPE getDocumentRelatableType();

    boolean isDetailsLoaded();

    /**
     * @return this relatables reference
     */
    String getReference();

    enum RELATABLE_TYPE {CASE, INVESTIGATION, EMERGENCYCASE}
}
