/*
 * Marker interface with no members; implementers are only tagged by it.
 */
package com.lanbedex.dm.framework.forms.types;

public interface FormTypeHeader {
	
}
