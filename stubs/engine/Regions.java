/*
 * Part of the navigation engine's stand-in: its region tree, read from its own data
 * (stubs/engine/regions.json). Ids are given in tree order from 0, the root; a region's level is
 * its depth (1 province, 2 city, or a district of a municipality). A "ped" region is the city a
 * point belongs to: a city, or a municipality itself. Positions are in 1/100000 degree, as the
 * engine's points; a position lies in the smallest region whose bounds hold it, at the deepest
 * level.
 */
package engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Regions {

    static final int NONE = -1;
    /** WorldManager.DistrictLevel.pedAdmin */
    private static final int PED = 8;

    static final class Region {
        final int id;
        final Region parent;
        final int level;
        final String name, pinyin, adminCode;
        final boolean special;
        final int x, y, left, top, right, bottom;
        final List<Region> children = new ArrayList<>();

        Region(int id, Region parent, JsonObject data) {
            this.id = id;
            this.parent = parent;
            level = parent == null ? 0 : parent.level + 1;
            name = data.get("name").getAsString();
            pinyin = data.get("pinyin").getAsString();
            adminCode = data.get("adminCode").getAsString();
            special = data.has("special") && data.get("special").getAsBoolean();
            JsonArray centre = data.getAsJsonArray("centre"), bounds = data.getAsJsonArray("bounds");
            x = units(centre.get(0));
            y = units(centre.get(1));
            left = units(bounds.get(0));
            top = units(bounds.get(1));
            right = units(bounds.get(2));
            bottom = units(bounds.get(3));
        }

        boolean holds(int px, int py) {
            return px >= left && px <= right && py >= top && py <= bottom;
        }

        boolean isPed() {
            return level == 1 ? special : level == 2 && !parent.special;
        }

        /** Whether the region is of one of the levels (WorldManager.DistrictLevel bits) */
        boolean isOf(int levels) {
            return level > 0 && (levels & (1 << (level - 1))) != 0 || (levels & PED) != 0 && isPed();
        }

        Region nextSibling() {
            if (parent == null) {
                return null;
            }
            int next = parent.children.indexOf(this) + 1;
            return next < parent.children.size() ? parent.children.get(next) : null;
        }
    }

    private static final List<Region> ALL = new ArrayList<>();

    static {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/engine/regions.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            add(null, data.getAsJsonObject("region"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Regions() {
    }

    private static Region add(Region parent, JsonObject data) {
        Region region = new Region(ALL.size(), parent, data);
        ALL.add(region);
        if (data.has("children")) {
            for (JsonElement child : data.getAsJsonArray("children")) {
                region.children.add(add(region, child.getAsJsonObject()));
            }
        }
        return region;
    }

    private static int units(JsonElement degrees) {
        return (int) Math.round(degrees.getAsDouble() * 1e5);
    }

    static int id(Region region) {
        return region == null ? NONE : region.id;
    }

    static Region get(int id) {
        return id >= 0 && id < ALL.size() ? ALL.get(id) : null;
    }

    static Region root() {
        return ALL.get(0);
    }

    static Region byAdminCode(String adminCode) {
        for (Region region : ALL) {
            if (region.adminCode.equals(adminCode)) {
                return region;
            }
        }
        return null;
    }

    /** The deepest region holding the position, the smallest where regions of a level overlap. */
    static Region at(int x, int y) {
        Region found = root().holds(x, y) ? root() : null;
        for (Region level = found; level != null; ) {
            Region inner = null;
            for (Region child : level.children) {
                if (child.holds(x, y) && (inner == null || area(child) < area(inner))) {
                    inner = child;
                }
            }
            level = inner;
            found = inner != null ? inner : found;
        }
        return found;
    }

    private static long area(Region region) {
        return (long) (region.right - region.left) * (region.bottom - region.top);
    }

    /** The ped region holding a region, or null */
    static Region ped(Region region) {
        while (region != null && !region.isPed()) {
            region = region.parent;
        }
        return region;
    }

    /** The names of the region and its parents that are of the levels, from the top; the lowest alone unless complete. */
    static String name(Region region, int levels, boolean complete) {
        String name = "";
        for (; region != null; region = region.parent) {
            if (region.isOf(levels)) {
                name = complete ? region.name + name : name.isEmpty() ? region.name : name;
            }
        }
        return name;
    }

    /** Regions under the region of that id, of the levels, whose name holds the keyword or whose pinyin starts with it. */
    static int[] search(int id, String keyword, int max, int levels) {
        List<Integer> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        Region top = get(id);
        for (Region region : ALL) {
            if (!key.isEmpty() && found.size() < max && region.isOf(levels) && within(region, top)
                    && (region.name.contains(key) || region.pinyin.startsWith(key))) {
                found.add(region.id);
            }
        }
        return found.stream().mapToInt(Integer::intValue).toArray();
    }

    private static boolean within(Region region, Region top) {
        for (Region r = region; r != null; r = r.parent) {
            if (r == top) {
                return true;
            }
        }
        return false;
    }
}
