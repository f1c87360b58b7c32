package com.lanbedex.dm.framework.networking

/**
 * Defines an interface for adapters whose items can be read and refreshed by position.
 */
interface GettableAdapter {

    /**
     * Returns the model object at given position from the adapter's collection
     *
     * @return Object model at given position
     */
    fun getItemAt(position: Int): Any?

    /**
     * Notifies the adapter that the item at given position is changed
     */
    fun notifyItemChanged(position: Int)

}
