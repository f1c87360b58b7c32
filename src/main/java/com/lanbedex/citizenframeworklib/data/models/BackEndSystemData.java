/*
 * Model mirroring a BackEndSystem row: setDetailsFromDBObject copies reference, status, the
 * connect flag, list body text and order into this object, and assignDetailsToDBObject writes the
 * same five values back. Only getters are public, so values change only through a load from a
 * database object.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.BackEndSystem;

public class BackEndSystemData extends BaseDMData<BackEndSystem> {

    public static final String CONNECTION_STATUS_TABLE_NAME = "DMBackendSystemConnectionStatus";

    private String reference;
    private String status;
    private boolean clientCanConnect;
    private String listCustomBodyText;
    private int order;

    @Override
    protected void setDetailsFromDBObject(BackEndSystem backEndSystem) {
        this.reference = backEndSystem.getReference();
        this.status = backEndSystem.getStatus();
        this.clientCanConnect = backEndSystem.isClientCanConnect();
        this.listCustomBodyText = backEndSystem.getListCustomBodyText();
        this.order = backEndSystem.getOrder();
    }

    @Override
    protected void assignDetailsToDBObject(BackEndSystem backEndSystem) {
        backEndSystem.setReference(this.reference);
        backEndSystem.setStatus(this.status);
        backEndSystem.setClientCanConnect(this.clientCanConnect);
        backEndSystem.setListCustomBodyText(this.listCustomBodyText);
        backEndSystem.setOrder(this.order);
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public boolean isClientCanConnect() {
        return clientCanConnect;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public int getOrder() {
        return order;
    }
}
