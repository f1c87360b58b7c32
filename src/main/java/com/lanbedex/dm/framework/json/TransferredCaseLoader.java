/*
 * Contract for reloading a case by its server ID and for checking whether that case is on the
 * device.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

public interface TransferredCaseLoader {

    void reloadTransferredCase(Context context, String caseSORID, TransferCaseLoadedListener listener);

    boolean isOnDevice(String caseSORID);
}
