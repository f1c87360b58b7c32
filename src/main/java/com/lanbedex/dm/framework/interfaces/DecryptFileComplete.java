/*
 * Callback contract for receiving a file once it has been decrypted.
 */
package com.lanbedex.dm.framework.interfaces;

import java.io.File;

public interface DecryptFileComplete {
    void onDecryptComplete(final File decryptedFile);
}
