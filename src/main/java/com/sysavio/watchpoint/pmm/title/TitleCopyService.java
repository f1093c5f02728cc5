/*
 * getOriginalTitle loads a title and, if it is a copy, returns the title its originalId points to;
 * otherwise it returns null. copyTitle takes the active title's asset tree through AssetXml.copy
 * and moves every asset's id into its original asset id. It then builds a new Title that carries
 * the original's content class, partner, id, version, series and season, and saves the tree as the
 * copy's first revision.
 */
package com.sysavio.watchpoint.pmm.title;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;

/**
 * Makes copies of titles for distribution sites and finds a copy's original.
 */
public class TitleCopyService implements ITitleCopyService
{
    @Override
    public Title getOriginalTitle(Long copyTitleId)
    {
        Title copy = TitleStore.load(copyTitleId);
        if (!copy.isCopy())
        {
            return null;
        }
        // Hibernate's get returns null when no row has the original id.
        return TitleStore.session().get(Title.class, copy.getOriginalId());
    }

    @Override
    public Title copyTitle(Long titleId)
    {
        Title original = TitleStore.loadActive(titleId);
        Asset tree = AssetXml.copy(original.getAsset());
        for (Asset asset : tree.getAllAssets())
        {
            // Order matters: the asset's own id is recorded as its original asset id before the
            // next line clears it. Clearing it keeps the copy's assets from carrying the
            // original's ids.
            asset.setOriginalAssetId(asset.getId());
            asset.setId(null);
        }
        Title copy = new Title();
        copy.setContentClassId(original.getContentClassId());
        copy.setPartnerId(original.getPartnerId());
        copy.setOriginalId(original.getId());
        copy.setOriginalVersion(original.getVersion());
        copy.setSeriesDocumentId(original.getSeriesDocumentId());
        copy.setSeasonAssetId(original.getSeasonAssetId());
        TitleStore.prepareTree(tree);
        // The copy is saved as a draft exactly when the original is a draft.
        TitleStore.saveRevision(copy, tree, original.getStatus() == TitleStatus.DRAFT, "CREATED",
            "Copy of title " + titleId, new TitleActionSource("Content Management", "Title Copy", null));
        return copy;
    }
}
