package com.lanbedex.dm.framework.interfaces;

import com.lanbedex.dm.framework.db.MediaFile;

/**
 * Callback interface to indicate to your code that the encryption has completed.
 */
public interface EncryptionComplete {

    /**
     * Receives the media file whose encryption has just finished.
     */
    void onEncryptComplete(MediaFile mediaFile);

}
