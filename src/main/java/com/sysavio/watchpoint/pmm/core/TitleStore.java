package com.sysavio.watchpoint.pmm.core;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.LockMode;
import org.hibernate.Session;

import com.sysavio.metadatamanager.assetkey.IdDAO;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.ProgressItem;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleRevision;
import com.sysavio.watchpoint.pmm.title.TitleValidator;

/**
 * Reads and writes titles in the current Hibernate session: loading by id, and storing a tree as a
 * new revision (ids for new assets, the auto-filled asset id, a history entry).
 */
public final class TitleStore
{
    /**
     * The identifier field every root asset has; filled from the root's asset id when empty.
     */
    public static final String ASSET_ID_XPATH = "/Fields/AssetId";

    private TitleStore()
    {
    }

    public static Session session()
    {
        return HibernateContext.getContext().getCurrentSession();
    }

    /**
     * @return the stored title
     * @throws TitlePersistenceException TPS-001 when there is none
     */
    public static Title load(Long titleId)
    {
        // A null id skips the lookup and ends in TPS-001, the same as an unknown id.
        Title title = titleId == null ? null : session().get(Title.class, titleId);
        if (title == null)
        {
            throw TitlePersistenceException.of("TPS-001", "No title " + titleId, titleId);
        }
        return title;
    }

    /**
     * @return the stored title, locked for update
     */
    public static Title loadForUpdate(Long titleId)
    {
        Title title = load(titleId);
        // The load comes first, so an unknown id fails with TPS-001 before any lock is asked for.
        // The write lock lasts until the transaction ends, so other writers of the same title
        // wait.
        session().lock(title, LockMode.PESSIMISTIC_WRITE);
        return title;
    }

    /**
     * @return the stored title
     * @throws TitlePersistenceException TPS-003 when it is deleted
     */
    public static Title loadActive(Long titleId)
    {
        Title title = load(titleId);
        if (!title.getIsActive())
        {
            throw TitlePersistenceException.of("TPS-003", "Title " + titleId + " is deleted", titleId);
        }
        return title;
    }

    /**
     * Gives new assets and files (id null, or negative as the client marks them) ids, points file
     * references at the new ids and fills an empty asset id field of the root.
     */
    public static void prepareTree(Asset root)
    {
        Map<Long, Long> newIds = new HashMap<Long, Long>();
        for (Asset asset : root.getAllAssets())
        {
            if (asset.getId() == null || asset.getId() < 0)
            {
                long id = IdDAO.nextAssetId();
                // The key is the client's old id (null or negative), so the second pass can map
                // file references to the new ids.
                newIds.put(asset.getId(), id);
                asset.setId(id);
            }
        }
        // This is a separate pass because an item may come before its file in getAllAssets order.
        // Every new id must be known before references are rewritten.
        for (Asset asset : root.getAllAssets())
        {
            // Items pointing at files that already had an id are left alone.
            if (asset instanceof Item && ((Item) asset).getParentFileId() != null
                && newIds.containsKey(((Item) asset).getParentFileId()))
            {
                ((Item) asset).setParentFileId(newIds.get(((Item) asset).getParentFileId()));
            }
        }
        Field assetId = root.getFirstField(ASSET_ID_XPATH);
        // A missing, empty or whitespace-only value counts as empty. This runs after the ids are
        // set, so a root given id 1234 gets "CMS1234".
        if (assetId == null || StringUtils.isBlank(assetId.getValue()))
        {
            root.setFieldValue(ASSET_ID_XPATH, "CMS" + root.getId());
        }
        // This runs last, once the ids and the asset id field are final.
        Asset.setPaths(root, null);
    }

    /**
     * Stores the tree as the title's new latest revision (a new title is persisted first) and
     * records the history entry.
     */
    public static TitleRevision saveRevision(Title title, Asset root, boolean draft, String progressName,
        String progressValue, ITitleActionSource source)
    {
        String user = source == null ? null : source.getUserName();
        // A title without an id is new. It is persisted before the revision so that title.getId()
        // is set for the history entry.
        if (title.getId() == null)
        {
            title.setCreatedTime(new Date());
            title.setCreatedBy(user);
            session().persist(title);
        }
        TitleRevision revision = title.addRevision(root, draft, user);
        session().persist(revision);
        // The entry records the version as it stands after addRevision and is always marked as a
        // success.
        session().persist(new ProgressItem(title.getId(), title.getVersion(), progressName, progressValue, true, source));
        return revision;
    }

    /**
     * Validates the tree; throws when errors stop the save (for a draft only an invalid licensing
     * window does).
     *
     * @return the findings
     */
    public static List<TitleValidationMessage> validate(Asset root, Long titleId, Long contentClassId, boolean draft)
        throws TitleValidationException
    {
        List<TitleValidationMessage> messages = new TitleMetadataValidator().validate(root, titleId, contentClassId);
        // For a draft only the draft errors block the save, but every finding is still returned.
        List<TitleValidationMessage> blocking = draft ? TitleMetadataValidator.draftErrors(messages) : messages;
        if (TitleValidator.hasErrors(blocking))
        {
            // The exception carries the blocking list: every finding for a committed save, only
            // the draft errors for a draft.
            throw new TitleValidationException("The title failed validation", blocking);
        }
        return messages;
    }
}
