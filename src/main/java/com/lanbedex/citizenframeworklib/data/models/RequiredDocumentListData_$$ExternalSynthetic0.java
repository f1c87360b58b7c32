/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.lanbedex.citizenframeworklib.data.models;

public class RequiredDocumentListData_$$ExternalSynthetic0 {}
