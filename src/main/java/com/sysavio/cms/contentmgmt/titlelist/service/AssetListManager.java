/*
 * Finds every stored list that holds a given title by joining each list to its title-id
 * collection; distinct keeps each list once in the result, and lists come back in ascending id
 * order.
 */
package com.sysavio.cms.contentmgmt.titlelist.service;

import com.sysavio.cms.contentmgmt.titlelist.entities.AssetList;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

import java.util.List;

/**
 * Reads the title lists kept in the database.
 */
public class AssetListManager implements IAssetListManager
{
    @Override
    public List<AssetList> getAllAssetListsByTitleId(Long titleId)
    {
        return HibernateContext.getContext().execute(session -> session.createQuery(
            "select distinct a from AssetList a join a.titleIds t where t = :titleId order by a.id", AssetList.class)
            .setParameter("titleId", titleId).getResultList());
    }
}
