package com.lanbedex.dm.framework.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * A <code>UploadHandlerGroup</code> is used to maintain a group of <code>
 * UploadHandler</code> objects. Each of these objects handles upload logic
 * for a specific type of object (e.g. client, case, note) and is indexed
 * by the name returned from its <code>getName</code> method.
 * <p>
 * Subclasses define an <code>initialiseUploadHandlers</code> method that
 * declares each of the <code>UploadHandler</code> object types used in the
 * application, e.g.
 * <p>
 * <code>addUploadHandler(ReminderUploadHandler.getInstance());</code>
 * <p>
 * for all the possible object types.
 */
public abstract class UploadHandlerGroup {
    
    /** Stores the {@link UploadHandler} implementations that are to be
     * used by the system, indexed by object type.*/
    private final Map<String, UploadHandler> uploadHandlers;
    
    /**
     * Create a new <code>UploadHandlerGroup</code> object and initialise
     * the handlers for each object type through
     * <code>initialiseUploadHandlers</code>.
     */
    public UploadHandlerGroup(){
        // The map must exist before initialiseUploadHandlers runs. That method is called from this
        // constructor, so fields of a subclass are not yet initialised when it runs.
        uploadHandlers = new HashMap<String, UploadHandler>();
        initialiseUploadHandlers();
    }
    
    /**
     * Get the <code>UploadHandler</code> objects for this group.
     * @return the handlers, indexed by object type
     */
    public Map<String, UploadHandler> getUploadHandlers(){
        // The live, mutable map is returned rather than a copy.
        return uploadHandlers;
    }
    
    /**
     * Handlers are keyed by getName(). Adding a second handler with the same name replaces the
     * first.
     */
    public void addUploadHandler(UploadHandler uploadHandler){
        uploadHandlers.put(uploadHandler.getName(), uploadHandler);
    }

    /**
     * Initialises each of the upload handlers for this group.
     */
    public abstract void initialiseUploadHandlers();

}
