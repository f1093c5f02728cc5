package com.sysavio.cms.portal.content.server.search;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The content a title lacks (the "missingContent" search column, one text): for each asset type of
 * the specification that lacks some, "PATH(n)" where n = the assets missing to reach the minimum
 * count plus the assets present without the file they require, comma separated, e.g.
 * "PACKAGE/MOVIE(1),PACKAGE/POSTER(2)"; "" when nothing is missing.
 */
public final class MissingContent
{
    private MissingContent()
    {
    }

    public static String of(Asset root)
    {
        List<String> result = new ArrayList<String>();
        UISpecification specification = ServiceRegistry.getDefault().lookup(ISpecificationManager.class)
            .getInternalSpecification().getUISpecificationByRootType(root.getAssetType());
        // A root type that has no specification gives "".
        if (specification != null)
        {
            collect(root, specification.getRootTitleConf(), result);
        }
        return String.join(",", result);
    }

    private static void collect(Asset asset, TitleConf conf, List<String> result)
    {
        // Entries for nested assets are added while their parent's children are scanned, so they
        // come before the entry of the parent level.
        for (TitleConf child : conf.getChildren())
        {
            int present = 0;
            int withoutFile = 0;
            for (Asset childAsset : asset.getChildren())
            {
                if (child.getName().equals(childAsset.getAssetType()))
                {
                    present++;
                    if (child.isRequiresFile() && childAsset.getFiles().isEmpty())
                    {
                        withoutFile++;
                    }
                    collect(childAsset, child, result);
                }
            }
            // Extra assets do not make up for ones lacking their file. With minimum 2 and 3
            // present, one without its file, this gives 0 + 1 = 1.
            int missing = Math.max(0, child.getMinimumCount() - present) + withoutFile;
            if (missing > 0)
            {
                result.add(child.getPath() + "(" + missing + ")");
            }
        }
    }
}
