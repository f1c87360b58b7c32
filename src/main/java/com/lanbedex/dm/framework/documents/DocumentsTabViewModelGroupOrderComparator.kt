/*
 * Compares two strings by their indexes in orders, so sorting follows that list. With orders [b,
 * a], "b" sorts before "a".
 */
package com.lanbedex.dm.framework.documents

/**
 * Sorts strings by their position in orders; a value missing from orders gets index -1, so it
 * sorts before every listed value.
 */
internal class DocumentsTabViewModelGroupOrderComparator(private val orders: List<String>) : (String, String) -> Int {
    override fun invoke(str1: String , str2: String): Int =
        orders.indexOf(str1).compareTo(orders.indexOf(str2))

}
