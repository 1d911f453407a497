/*
 * Emptiness checks for strings and maps that treat null as empty rather than throwing.
 */
package unnamed;

import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Unlike isNotEmpty, a string of only whitespace such as "  " counts as blank, because trim
     * strips it to length 0.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
