/*
 * An empty class with no fields, methods or behavior.
 */
package com.lanbedex.dm.framework.data

class CachedDynamicData
