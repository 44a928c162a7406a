/*
 * Mirrors a tile-detail response as a tree of read-only types: a top-level message and code, and a
 * Limit3TileInfoData wrapping a list of PartitionData. Each partition holds lists of Address,
 * Location, Phylimit and Src entries. Location adds a GuideRange over links with start and end
 * offsets, and a Geometry with a type and a flat coordinate list. None of these classes has
 * setters or constructors, so code outside them must fill the values.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 限高3.0 瓦片详情 Model
 */
public class Limit3TileInfoModel {
    private String message;
    /**
     * Code is a String here, while the other models in this package hold an int code.
     */
    private String code;
    private Limit3TileInfoData data;

    public String getCode() {
        return code;
    }

    public Limit3TileInfoData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Limit3TileInfoData {
        /**
         * Starts as an empty list, so getPartitionDatas returns a non-null list unless something
         * assigns null to the field.
         */
        private List<PartitionData> partitionData = new ArrayList<>();

        public List<PartitionData> getPartitionDatas() {
            return partitionData;
        }
    }

    public static class PartitionData {
        private String partition_name;
        /**
         * Unlike partitionData, these four lists have no initializer and stay null until filled,
         * so callers should null-check each getter result.
         */
        private List<Location> location;
        private List<Phylimit> phylimit;
        private List<Src> src;
        private List<Address> address;

        public List<Address> getAddresses() {
            return address;
        }

        public List<Location> getLocations() {
            return location;
        }

        public String getPartition_name() {
            return partition_name;
        }

        public List<Phylimit> getPhylimits() {
            return phylimit;
        }

        public List<Src> getSrc() {
            return src;
        }
    }

    public static class Address {
        private String city_id;
        private String county_id;
        private String province_id;

        public String getCity_id() {
            return city_id;
        }

        public String getCounty_id() {
            return county_id;
        }

        public String getProvince_id() {
            return province_id;
        }
    }

    public static class Location {
        private String id;
        private int type;
        /**
         * Stored as a plain int; nothing here checks it against the size of any list.
         */
        private int addr_index;

        private GuideRange guide_range;
        private Geometry geometry;

        public int getAddr_index() {
            return addr_index;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public GuideRange getGuide_range() {
            return guide_range;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public static class GuideRange {
            private List<GuideRange.Link> links;
            /**
             * Both offsets are floats with no range check, and nothing here enforces start_offset
             * <= end_offset.
             */
            private float start_offset;
            private float end_offset;

            public float getEnd_offset() {
                return end_offset;
            }

            public List<GuideRange.Link> getLinks() {
                return links;
            }

            public float getStart_offset() {
                return start_offset;
            }

            public static class Link {
                /**
                 * These fields are package-private and have no accessors, so only code in this
                 * package can read a link's id or partition name.
                 */
                String id;
                String partition_name;
            }
        }

        public static class Geometry {
            private String type;
            /**
             * A flat list of Float values rather than pairs; any grouping into points is left to
             * the caller.
             */
            private List<Float> coordinates;

            public List<Float> getCoordinates() {
                return coordinates;
            }

            public String getType() {
                return type;
            }
        }
    }

    public static class Phylimit {
        private String id;
        private String description;
        private float value;
        private int type;
        /**
         * Integer indexes held without any bounds check against the lists in this model.
         */
        private List<Integer> loc_index;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public List<Integer> getLoc_index() {
            return loc_index;
        }

        public int getType() {
            return type;
        }

        public float getValue() {
            return value;
        }
    }

    public static class Src {
        private int src;
        private List<Integer> plmt_index;

        public List<Integer> getPlmt_index() {
            return plmt_index;
        }

        public int getSrc() {
            return src;
        }
    }
}
