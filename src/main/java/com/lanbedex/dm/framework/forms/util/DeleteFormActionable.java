package com.lanbedex.dm.framework.forms.util;

/**
 * <p>
 * The contract to which all classes that may delete a form instance should adhere. The actual deletion of the form
 * instance is left to the implementing class.
 * </p>
 */
public interface DeleteFormActionable {

    /**
     * Delete the form instance. The actual process of deleting the form instance is dependent upon the implementation.
     */
    void deleteForm();

}
