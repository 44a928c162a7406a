/*
 * Mutable pair of integer coordinates with value-based equality and hashing, so instances holding
 * the same x and y are interchangeable as keys. Fields are public and both set methods overwrite
 * them in place, so mutating a stored key changes its hash.
 */
package com.ellaza.map;

public class Vector2D{
    /** x */
	public int x;
	/** y */
	public int y;
	
	public Vector2D() {
		super();
		x = 0;
		y = 0;
	}
	
	public Vector2D(int nx, int ny) {
	    this.x = nx;
	    this.y = ny;
	}
	
	/**
	 * Copies the source's values once; later changes to the source do not reach this instance.
	 */
	public Vector2D(Vector2D vector2D) {
	    x = vector2D.getX();
	    y = vector2D.getY();
	}
	
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        // Exact class comparison, so a subclass with equal coordinates is never equal.
        if (Vector2D.class != object.getClass())
            return false;
        Vector2D other = (Vector2D) object;
        if (this.x != other.x)
            return false;
        if (this.y != other.y)
            return false;
        return true;
    }

	/**
	 * 获取x坐标值
	 * @return x坐标值
	 */
	public int getX() {
		return x;
	}

	/**
	 * 获取y坐标值
	 * @return y坐标值
	 */
	public int getY() {
		return y;
	}
	
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked example for (2, 3): 31*1+2 = 33, then 31*33+3 = 1026.
        result = prime * result + this.x;
        result = prime * result + this.y;
        return result;
    }
	
	/**
	 * 设置点
	 * @param vector2d
	 */
	public void set(Vector2D vector2d) {
	    // A null argument throws NullPointerException here.
	    this.x = vector2d.getX();
	    this.y = vector2d.getY();
	}
	
	@Override
	public String toString() {
	    return "Vector2D [x=" + x + ", y=" + y + "]";
	}

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
