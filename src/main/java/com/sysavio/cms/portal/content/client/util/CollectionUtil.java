/*
 * Returns one page of a list as a new list, adjusting out-of-range arguments.
 */
package com.sysavio.cms.portal.content.client.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {
    
    public static <T> List<T> listPaging(final List<T> list, int startIndex, int pageSize) {
        final int max = list.size();
        if (startIndex < 0) {
            startIndex = 0;
        } else if (startIndex >= max) {
            return new ArrayList<T>(0);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        // Example: with 25 items, start 20 and size 10, toIndex is 25, so five items come back; a
        // negative page size becomes 10.
        final int toIndex = Math.min(pageSize + startIndex, max);
        return new ArrayList<T>(list.subList(startIndex, toIndex));
    }
    
}
