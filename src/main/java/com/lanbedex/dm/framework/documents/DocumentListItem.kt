/*
 * Lets headers and documents share one list, each with a mutable order.
 */
package com.lanbedex.dm.framework.documents

interface DocumentListItem {
    var order: Int
}
