package com.lanbedex.dm.framework.forms;

/**
 * Implemented by screens that can delete the form instance currently being filled in.
 */
public interface DeleteFormActionable {

    /** Call to delete the current form instance as it is running. */
    void deleteForm();
}
