/*
 * Holds one point-of-interest category record as plain public fields: id, hierarchy level, name,
 * whether it is a final-level category, a navigation id and a short score. The constructor copies
 * each argument into its field, and toString renders them all on one bracketed line.
 */
package com.ellaza.poiquery;

public class PoiType {

	public static final int INVALID_TYPE_ID  = 0xFFFF;

	/**
	 * 兴趣点类别id
	 */
	public int id;
	
	/**
	 * 兴趣点类别层级
	 */
	public int level;
	
	/**
	 * 兴趣点类别名称
	 */
	public String name;
	
	/**
	 * 兴趣点类别是否是最终级
	 */
	public boolean isFinal;
	
	/**
	 * 兴趣点类别对应的导航id
	 */
	public int naviInfoId;
	
	/**
	 * 兴趣点类别所对应的分数
	 */
	public short score;
	
    @Override
    public String toString() {
        // Builds a line such as PoiType [id=5, level=2, name=Hotel, isFinal=true, naviInfoId=7,
        // score=3]; a null name prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("PoiType [id=");
        sb.append(this.id);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", isFinal=");
        sb.append(this.isFinal);
        sb.append(", naviInfoId=");
        sb.append(this.naviInfoId);
        sb.append(", score=");
        sb.append(this.score);
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * 兴趣点类别
     * @param id
     * @param level
     * @param name
     * @param isFinal
     * @param naviInfoIds
     * @param score
     */
	public PoiType(int id, int level, String name, boolean isFinal, int naviInfoIds, short score) {
		this.id = id;
		this.level = level;
		this.name = name;
		this.isFinal = isFinal;
		this.naviInfoId = naviInfoIds;
		this.score = score;
	}
}
