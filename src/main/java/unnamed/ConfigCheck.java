package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * Helpers for the remote values: picking ids from comma-separated lists and reading "off-on"
 * ratios and numbers.
 */
public abstract class ConfigCheck {
    private static final Random random = new Random();

    /**
     * The entry at index of a comma-separated list, wrapping round; "" for an empty list.
     */
    public static String pickId(String list, int index) {
        String[] ids = split(list);
        if (ids.length == 0) {
            return "";
        }
        // floorMod keeps any index in range: in "a,b,c", -1 gives "c" and 4 gives "b".
        return ids[Math.floorMod(index, ids.length)];
    }

    /**
     * As pickId, passing over ids whose retry time is still ahead; "" when every id waits.
     */
    public static String pickId(String list, int index, Map<String, Long> retryTimes) {
        String[] ids = split(list);
        long now = new Date().getTime();
        // Tries each id at most once, starting at index. An empty list skips the loop and answers
        // "".
        for (int i = 0; i < ids.length; i++) {
            String id = ids[Math.floorMod(index + i, ids.length)];
            // Retry times are keyed by the part before "&", so "id1&x" waits on id1's time.
            Long retryTime = retryTimes.get(id.split("&")[0]);
            if (retryTime == null || retryTime <= now) {
                return id;
            }
        }
        return "";
    }

    public static int pickIndex(int size) {
        // size must be at least 1, because nextInt throws for 0 or less.
        return random.nextInt(size);
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        try {
            // A null value also lands in the catch and gives the default.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * An "off-on" ratio: "30-70" is on with a chance of 70 in 100, "0-100" always, "100-0" never.
     * Nothing or a bad value is off.
     */
    public static boolean isEnabled(String ratio) {
        if (ratio == null) {
            return false;
        }
        String[] parts = ratio.split("-");
        if (parts.length != 2) {
            return false;
        }
        long off = parseLongOrDefault(parts[0], -1);
        long on = parseLongOrDefault(parts[1], -1);
        // A zero sum would make nextInt(0) throw, so "0-0" is off.
        if (off < 0 || on < 0 || off + on == 0) {
            return false;
        }
        // Draws 0 to off+on-1, and draws at or above off are on. For "30-70" that is 70 of the 100
        // draws.
        return random.nextInt((int) (off + on)) >= off;
    }

    private static String[] split(String list) {
        // Empty entries between commas stay as "" ids, but split drops trailing ones: "a,b," gives
        // two ids.
        if (list == null || list.trim().isEmpty()) {
            return new String[0];
        }
        String[] ids = list.split(",");
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
        }
        return ids;
    }
}
