/*
 * Callback that receives the outcome once a form save finishes.
 */
package com.lanbedex.dm.framework.forms;

public interface SaveFormListener {

    void savingComplete(SaveFormResult saveResult);
}
