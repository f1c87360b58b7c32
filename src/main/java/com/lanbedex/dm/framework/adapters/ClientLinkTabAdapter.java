/*
 * A class that can't be instantiated and holds one listener type, which only re-declares
 * ClientTabAdapter's client link listener under this name.
 */
package com.lanbedex.dm.framework.adapters;

/**
 * Listener of the client link rows of {@link ClientTabAdapter}.
 */
public final class ClientLinkTabAdapter {

    private ClientLinkTabAdapter() {
    }

    public interface OnClientClicked extends ClientTabAdapter.ClientLinkClickListener {
    }
}
