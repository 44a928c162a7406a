/*
 * Represents one node in a tree of named categories, holding its level and a list of child nodes.
 */
package com.ellaza.poiquery;

import java.util.ArrayList;

public class TypeNode {
	public int level = 0;
	public String name = null;
	
	public ArrayList<TypeNode> childNode = null;
	
	public TypeNode(int level, String name) {
		this.level = level;
		this.name = name;
		// Starting with an empty list lets children be added without a null check.
		this.childNode = new ArrayList<TypeNode>();
	}

	private void appendChildNode(TypeNode node) {
		childNode.add(node);
	}

	private void setLevel(int level) {
		this.level = level;
	}

	private void setName(String name) {
		this.name = name;
	}
	
        @Override
        public String toString() {
            // Children are left out of the text.
            StringBuilder sb = new StringBuilder();
            sb.append("TypeNode [level=");
            sb.append(this.level);
            sb.append(", name=");
            sb.append(this.name);
            sb.append("]");
            return sb.toString();
        }
}
