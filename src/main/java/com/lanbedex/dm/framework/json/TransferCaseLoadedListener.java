/*
 * No-argument callback type that TransferredCaseLoader.reloadTransferredCase takes as its
 * listener.
 */
package com.lanbedex.dm.framework.json;

public interface TransferCaseLoadedListener {
    void onLoaded();
}
