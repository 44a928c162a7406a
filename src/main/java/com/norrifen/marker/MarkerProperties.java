package com.norrifen.marker;

import android.graphics.Point;

//marker的属性
public interface MarkerProperties{
	//设置图层
	public void setZLevel(int level);

	//设置位置
	public void setPosition(Point pos);

	//取得位置
	public Point getPosition();

	//设置Marker的旋角
	public void setRotation(float angle);
	//取得Marker的旋角
	public float getRotation();
	//设置图标偏移量
	public void setOffset(float x, float y);


	//设置标题
	public void setTitle(String title);
	//取得标题
	public String getTitle();
}
