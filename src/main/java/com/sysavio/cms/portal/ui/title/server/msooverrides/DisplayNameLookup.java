package com.sysavio.cms.portal.ui.title.server.msooverrides;

import com.ericsson.cms.criteria.FieldType;
import com.sysavio.cms.portal.ui.title.server.specification.FieldLookupService;

/**
 * Gives the label of a field named by its full path, asset path included, as MSO overrides record
 * it (e.g. /PACKAGE/TITLE/Fields/Title/DisplayTitle/Value).
 */
public final class DisplayNameLookup
{
    private static final String FIELDS = "/Fields";

    private DisplayNameLookup()
    {
    }

    /**
     * @return "asset: field" labels, or the path itself when the specification has no such field
     */
    public static String getFieldDisplayName(String fullXPath)
    {
        if (fullXPath == null)
        {
            return null;
        }
        // Split at the first "/Fields", e.g. "/PACKAGE/TITLE" and
        // "/Fields/Title/DisplayTitle/Value".
        int split = fullXPath.indexOf(FIELDS);
        // With no "/Fields", or with nothing before it, there is no asset part, so the path is
        // returned as is.
        if (split <= 0)
        {
            return fullXPath;
        }
        FieldLookupService.FieldInfo info = FieldLookupService.getInstance().getDisplayName(FieldType.ASSET,
            fullXPath.substring(0, split), fullXPath.substring(split));
        // A field the specification does not know is shown by its path.
        return info == null ? fullXPath : info.getFullDisplayName();
    }
}
