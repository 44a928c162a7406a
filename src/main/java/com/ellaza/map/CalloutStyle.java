/*
 * Holds the display settings of a callout: title and subtitle sizes and colors, their highlighted
 * colors, left and right icon ids, and an anchor vector.
 */
package com.ellaza.map;

public final class CalloutStyle {
	public int titleSize;
	public int subtitleSize;
	public int titleColor;
	public int subtitleColor;
	public int titleColorHighlighted;
	public int subtitleColorHighlighted;
	public int leftIcon;
	public int rightIcon;
	public Vector2DF anchor;
	
	/**
	 * Private, so no other Java class can construct one. The two anchor floats are wrapped in a
	 * new Vector2DF.
	 */
	private CalloutStyle(int titleSize, int subtitleSize, 
			int titleColor, int subtitleColor,
			int titleColorHighlighted, int subtitleColorHighlighted,
			int leftIcon, int rightIcon,
			float anchorX, float anchorY) {
		this.titleSize = titleSize;
		this.subtitleSize = subtitleSize;
		this.titleColor = titleColor;
		this.subtitleColor = subtitleColor;
		this.titleColorHighlighted = titleColorHighlighted;
		this.subtitleColorHighlighted = subtitleColorHighlighted;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.anchor = new Vector2DF(anchorX, anchorY);
	}

	@Override
	public String toString() {
		// Prints every field, with the anchor appended through string concatenation, which uses
		// its toString.
		return "CalloutStyle [titleSize=" + titleSize + ", subtitleSize="
				+ subtitleSize + ", titleColor=" + titleColor
				+ ", subtitleColor=" + subtitleColor
				+ ", titleColorHighlighted=" + titleColorHighlighted
				+ ", subtitleColorHighlighted=" + subtitleColorHighlighted
				+ ", leftIcon=" + leftIcon + ", rightIcon=" + rightIcon
				+ ", anchor=" + anchor + "]";
	}	
}
