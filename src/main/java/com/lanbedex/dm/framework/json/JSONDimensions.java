/*
 * Read-only width and height pair; each value is 0 until populated.
 */
package com.lanbedex.dm.framework.json;

public class JSONDimensions
{
	private int width;

	private int height;

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}
}
