/*
 * Request for documents of several related items at once. It carries a list of item IDs, a
 * per-item document count and the items' type, and each getter returns exactly what its setter
 * stored.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;

import java.util.List;

public class JSONDocumentsRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private List<String> sorRelatedIDList;
	@SuppressWarnings("unused")
	private int noOfDocumentsDownloadedPerRelatedItem;
	/**
	 * Uses VisitRelatable's enum, so only that enum's values can be sent.
	 */
	@SuppressWarnings("unused")
	private VisitRelatable.RELATABLE_TYPE relatedType;

	public void setSorRelatedIDList(List<String> sorRelatedIDList)
	{
		this.sorRelatedIDList = sorRelatedIDList;
	}
	
	public List<String> getSorRelatedIDList()
	{
		return sorRelatedIDList;
	}
	
	public int getNoOfDocumentsDownloadedPerRelatedItem()
	{
		return noOfDocumentsDownloadedPerRelatedItem;
	}

	public void setNoOfDocumentsDownloadedPerRelatedItem(int noOfDocumentsDownloadedPerRelatedItem)
	{
		this.noOfDocumentsDownloadedPerRelatedItem = noOfDocumentsDownloadedPerRelatedItem;
	}
	
	public void setRelatedType(VisitRelatable.RELATABLE_TYPE relatedType)
	{
		this.relatedType = relatedType;
	}
	
	public VisitRelatable.RELATABLE_TYPE getRelatedType()
	{
		return relatedType;
	}
}
