package com.lanbedex.dm.core.encryption;

import java.io.File;

/**
 * DecryptFileComplete interface.
 */
public interface DecryptFileComplete
{
    /**
     * The onDecryptComplete listener to be implemented to be notified of when a file decrypt completes.
     *
     * @param decryptedFile the decrypted file
     */
    void onDecryptComplete(File decryptedFile);
}
