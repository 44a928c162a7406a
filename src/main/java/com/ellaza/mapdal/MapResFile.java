/*
 * Plain mutable record of a file name with an offset and a length, which toString renders as one
 * line.
 */
package com.ellaza.mapdal;

/**
 * 地图模块内部使用
 */
@Internal
public final class MapResFile {

    /**
     * Public fields have no checks, and a null fileName prints as "null".
     */
    public String fileName;

    public long offset;

    public long length;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MapResFile [fileName=").append(fileName);
        sb.append(", offset=").append(offset);
        sb.append(", length=").append(length);
        sb.append("]");
        return sb.toString();
    }
}
