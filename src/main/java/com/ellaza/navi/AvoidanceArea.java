/*
 * Holds one rectangular avoidance area with its name and numeric id.
 */
package com.ellaza.navi;

import android.graphics.Rect;

public class AvoidanceArea
{
	public int id;
	public Rect area;
	public String name;
	public AvoidanceArea(Rect area, String name)
	{
		this.area = area;
		this.name = name;
		// -1 marks an area built on the Java side without an id. The private constructor sets the
		// id explicitly.
		id = -1;
	}
	
	private AvoidanceArea(int left, int top, int right, int bottom, String name, int id)
	{
		area = new Rect(left, top, right, bottom);
		this.name = name;
		this.id = id;
	}
	
	@Override
	public String toString()
	{
		return "AvoidanceArea [id=" + id + ", area=" + area + ", name=" + name + "]";
	}

}
