package com.sysavio.cms.contentmgmt.titlelist.service;

import com.sysavio.cms.contentmgmt.titlelist.entities.AssetList;

import java.util.List;

/**
 * Reads the stored title lists.
 */
public interface IAssetListManager
{
    /**
     * @return the lists that hold the title
     */
    List<AssetList> getAllAssetListsByTitleId(Long titleId);
}
