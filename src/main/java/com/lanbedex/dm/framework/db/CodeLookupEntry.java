/*
 * Maps one row of code_table, which holds a code in a named collection together with its display
 * value, sort order and read-only flag, and lets the row travel in an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: id, collection, code,
 * value, order, readOnly. Two entries are equal when their code and collection match, whatever
 * their value, order or id.
 */
package com.lanbedex.dm.framework.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="code_table")
public class CodeLookupEntry implements Parcelable, LocalisedTextHeader {
	@DatabaseField(generatedId=true)
	private long id;

	@DatabaseField(columnName="collection", canBeNull=false)
	private String collection;

	@DatabaseField(columnName="code", canBeNull=false)
	private String code;

	@DatabaseField(columnName="value", canBeNull=false)
	private String value;

	/**
	 * listByName sorts on this column in ascending order.
	 */
	@DatabaseField(columnName="order", canBeNull=false)
	private int order;
	
	@DatabaseField(columnName="readOnly", canBeNull=true)
	private boolean readOnly;

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public int getOrder() {
		return order;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}
	
    @Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(collection);
		dest.writeString(code);
		dest.writeString(value);
		dest.writeInt(order);
		// The boolean is written as 1 or 0, and the Parcel constructor reads only 1 as true.
		dest.writeInt(readOnly ? 1 : 0);
	}
	
	/**
	 * Android uses this field to rebuild entries from a Parcel through the Parcel constructor.
	 */
	public static Parcelable.Creator<CodeLookupEntry> CREATOR = new Parcelable.Creator<CodeLookupEntry>(){
		@Override
		public CodeLookupEntry createFromParcel(Parcel source) {
			return new CodeLookupEntry(source);
		}
		
		@Override
		public CodeLookupEntry[] newArray(int size) {
			return new CodeLookupEntry[size];
		}
	};
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null && o instanceof CodeLookupEntry){
			CodeLookupEntry entry = (CodeLookupEntry)o;
			// Only code and collection are compared, so entries that differ in value or order
			// still count as equal.
			if (entry.getCode().equals(code) && entry.getCollection().equals(collection)){
				result = true;
			}
		}
		return result;
	}
	
	public CodeLookupEntry(){
		
	}
	
	public CodeLookupEntry(Parcel source){
		id = source.readLong();
		collection = source.readString();
		code = source.readString();
		value = source.readString();
		order = source.readInt();
		// This read must stay last to match the write order in writeToParcel.
		readOnly = source.readInt() == 1;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readonly) {
		this.readOnly = readonly;
	}
}
