/*
 * Reads and changes stored titles through TitleStore. load reads any title, loadActive reads
 * active ones, and loadForUpdate reads one to change. A past revision is rebuilt into a detached
 * Title view. Deletion only marks the title inactive. An offer lists the titles it references in
 * its root Group, and each change to that list is saved as a new revision of the offer. Package
 * and offer checks look up the content class type through the content class service. A rollback
 * saves an old revision's tree as a new revision. Series association sets fields on the Title
 * entity directly and saves no revision.
 */
package com.sysavio.watchpoint.pmm.title;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleRevision;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;
import com.sysavio.watchpoint.pmm.title.conf.Specification;

/**
 * The stored titles: reading (also past revisions), deleting, rolling back, and the offer and
 * series associations.
 */
public class TitleManager implements ITitleManager
{
    @Override
    public Title get(Long titleId)
    {
        Title title = TitleStore.load(titleId);
        // callers outside a transaction (the rules preview) read the tree, which needs the revisions
        org.hibernate.Hibernate.initialize(title.getRevisions());
        return title;
    }

    @Override
    public Title get(Long titleId, String revision)
    {
        // The view is a new Title built field by field, so the stored entity is not changed by
        // building it.
        Title stored = TitleStore.load(titleId);
        TitleRevision saved = findRevision(stored, revision);
        Title view = new Title();
        view.setId(stored.getId());
        view.setContentClassId(stored.getContentClassId());
        view.setPartnerId(stored.getPartnerId());
        view.setOriginalId(stored.getOriginalId());
        view.setOriginalVersion(stored.getOriginalVersion());
        view.setIsActive(stored.getIsActive());
        // The status comes from the chosen revision's draft flag. Distribution and processing
        // status are the title's current values, not those of that revision.
        view.setStatus(saved.isDraft() ? TitleStatus.DRAFT : TitleStatus.COMMITTED);
        view.setDistributionStatus(stored.getDistributionStatus());
        view.setProcessingStatus(stored.getProcessingStatus());
        view.setRevision(saved.getRevision());
        view.setLastModifiedTime(saved.getCreatedTime());
        // The asset tree is read from the revision's metadata, not from the title's current tree.
        view.setAsset(stored.readTree(saved.getMetadata(), saved.getRevision()));
        return view;
    }

    private static TitleRevision findRevision(Title stored, String revision)
    {
        TitleRevision saved = null;
        try
        {
            // The revision text is trimmed and parsed, so " 3 " finds revision 3. Text that is not
            // a number, a null value, or any runtime failure in getRevision ends in the TPS-002
            // error below.
            saved = stored.getRevision(Integer.parseInt(revision.trim()));
        }
        catch (RuntimeException e)
        {
            saved = null;
        }
        if (saved == null)
        {
            throw TitlePersistenceException.of("TPS-002", "Title " + stored.getId() + " has no revision " + revision,
                stored.getId(), revision);
        }
        return saved;
    }

    @Override
    public Title getForUpdate(Long titleId)
    {
        return TitleStore.loadForUpdate(titleId);
    }

    @Override
    public boolean isActive(Long titleId)
    {
        // A null id or a missing row gives false. The row is read through the session, not
        // TitleStore.load.
        Title title = titleId == null ? null : TitleStore.session().get(Title.class, titleId);
        return title != null && title.getIsActive();
    }

    @Override
    public void delete(Long titleId)
    {
        Title title = TitleStore.loadForUpdate(titleId);
        // The row is kept and only marked inactive. Queries that filter on isActive, such as
        // getOfferIds, then skip it.
        title.setIsActive(false);
        title.setLastModifiedTime(new java.util.Date());
    }

    @Override
    public Document getDocument(Title title, Specification specification)
    {
        Document document = AssetXml.newDocument();
        Element root = document.createElement("Title");
        // setAttribute leaves out null values, so absent properties produce no attribute instead
        // of an empty one.
        setAttribute(root, "id", title.getId());
        setAttribute(root, "contentClassId", title.getContentClassId());
        setAttribute(root, "partnerId", title.getPartnerId());
        setAttribute(root, "version", title.getAsset() == null ? null : title.getAsset().getVersion());
        setAttribute(root, "status", title.getStatus());
        setAttribute(root, "specification", specification == null ? null : specification.getName());
        document.appendChild(root);
        if (title.getAsset() != null)
        {
            // The tree is appended under the Title element only when the title has one; otherwise
            // the document holds only the attributes.
            root.appendChild(AssetXml.toElement(document, title.getAsset()));
        }
        return document;
    }

    private static void setAttribute(Element element, String name, Object value)
    {
        if (value != null)
        {
            element.setAttribute(name, value.toString());
        }
    }

    @Override
    public List<Long> getOfferIds(Long titleId) throws TitleValidationException
    {
        // Returns the ids of active titles whose referenced ids contain this title, with each id
        // appearing once and in ascending order.
        return TitleStore.session()
            .createQuery("select distinct t.id from Title t join t.referencedTitleIds r"
                + " where r = :titleId and t.isActive = true order by t.id", Long.class)
            .setParameter("titleId", titleId).list();
    }

    @Override
    public void addTitleToOffer(Long titleId, Long offerTitleId, TitleActionSource source)
        throws TitleValidationException
    {
        try
        {
            // The validation reports failures as EJBException, which is unwrapped here so the
            // caller gets the cause as a TitleValidationException. It runs before the offer is
            // touched, so an invalid title changes nothing.
            addTitleToOfferValidation(titleId);
        }
        catch (EJBException e)
        {
            throw new TitleValidationException(e.getCausedByException().getMessage(), e.getCausedByException());
        }
        changeOffer(offerTitleId, titleId, true, source);
    }

    @Override
    public void removeTitleFromOffer(Long titleId, Long offerTitleId, TitleActionSource source)
        throws TitleValidationException
    {
        changeOffer(offerTitleId, titleId, false, source);
    }

    private void changeOffer(Long offerTitleId, Long titleId, boolean add, ITitleActionSource source)
        throws TitleValidationException
    {
        // loadActive rejects an inactive offer; isOffer then checks the content class type.
        Title offer = TitleStore.loadActive(offerTitleId);
        if (!isOffer(offerTitleId))
        {
            throw new TitleValidationException("Title " + offerTitleId + " is no offer", new ArrayList<TitleValidationMessage>());
        }
        // Edits a copy of the offer's tree; the cast expects an offer's root to be a Group.
        Group root = (Group) AssetXml.copy(offer.getAsset());
        if (add)
        {
            root.addReferencedTitleId(titleId);
        }
        else if (!root.removeReferencedTitleId(titleId))
        {
            return;
        }
        // The offer keeps its draft state, and the action text names the added or removed title
        // id.
        TitleStore.saveRevision(offer, root, offer.getStatus() == TitleStatus.DRAFT, "UPDATED",
            (add ? "Added referenced title " : "Removed referenced title ") + titleId, source);
    }

    @Override
    public List<Long> getReferencedTitleIdsFromOffer(Long offerTitleId)
    {
        Asset root = TitleStore.load(offerTitleId).getAsset();
        // A root that is not a Group gives an empty list. The result is a new list either way.
        return root instanceof Group ? new ArrayList<Long>(((Group) root).getReferencedTitleIds()) : new ArrayList<Long>();
    }

    @Override
    public void addTitleToOfferValidation(Long titleId)
    {
        try
        {
            Title title = TitleStore.loadActive(titleId);
            // Only active, original package titles pass; copies and titles of other content class
            // types are refused.
            if (title.isCopy() || !isPackage(titleId))
            {
                throw TitlePersistenceException.notAllowed("Title " + titleId
                    + " cannot be referenced by an offer: only original package titles can");
            }
        }
        catch (TitlePersistenceException e)
        {
            // Both failures are wrapped in EJBException; addTitleToOffer unwraps them again.
            throw new EJBException(e);
        }
        catch (TitleValidationException e)
        {
            throw new EJBException(e);
        }
    }

    @Override
    public Long getPartnerId(Long titleId)
    {
        return TitleStore.load(titleId).getPartnerId();
    }

    @Override
    public boolean isPackage(Long titleId) throws TitleValidationException
    {
        // contentClassType returns null for an unknown content class, so the title is then neither
        // a package nor an offer.
        return contentClassType(titleId) == ContentClass.Type.Package;
    }

    @Override
    public Boolean isOffer(Long titleId) throws TitleValidationException
    {
        return contentClassType(titleId) == ContentClass.Type.Offer;
    }

    private ContentClass.Type contentClassType(Long titleId) throws TitleValidationException
    {
        Title title = TitleStore.load(titleId);
        try
        {
            // The content class service is looked up by name on every call.
            ContentClass contentClass = InjectionUtil.injectInstance("cms/ContentClassService/local",
                IContentClassService.class).getContentClassById(title.getContentClassId());
            return contentClass == null ? null : contentClass.getType();
        }
        catch (ContentClassPersistenceException e)
        {
            throw new TitleValidationException(e.getMessage(), e);
        }
    }

    @Override
    public void rollback(Long titleId, String revision, boolean asDraft, ITitleActionSource source)
        throws TitleValidationException
    {
        Title stored = TitleStore.loadActive(titleId);
        TitleRevision saved = findRevision(stored, revision);
        // The old tree is validated against the title's current content class before it is saved.
        Asset root = stored.readTree(saved.getMetadata(), saved.getRevision());
        TitleStore.validate(root, titleId, stored.getContentClassId(), asDraft);
        // The rollback is a new revision marked "ROLLED BACK"; the revisions already saved stay as
        // they are.
        TitleStore.saveRevision(stored, root, asDraft, "ROLLED BACK", "Rolled back to revision " + saved.getRevision(),
            source);
    }

    @Override
    public void associateTitleToSeries(Long titleId, Long seriesDocumentId, Long seasonAssetId,
        ITitleActionSource source)
    {
        Title title = TitleStore.loadActive(titleId);
        Asset series = TitleStore.loadActive(seriesDocumentId).getAsset();
        // The series must be an active title whose root asset type is SERIES.
        if (!"SERIES".equals(series.getAssetType()))
        {
            throw TitlePersistenceException.notAllowed("Title " + seriesDocumentId + " is no series");
        }
        Asset season = seasonAssetId == null ? null : series.findAsset(seasonAssetId);
        // A season is optional. When one is given, it must be an asset of that series whose type
        // is SEASON.
        if (seasonAssetId != null && (season == null || !"SEASON".equals(season.getAssetType())))
        {
            throw TitlePersistenceException.notAllowed("Series " + seriesDocumentId + " has no season "
                + seasonAssetId);
        }
        // The association is stored on the title entity itself, so no revision is saved and the
        // tree is unchanged.
        title.setSeriesDocumentId(seriesDocumentId);
        title.setSeasonAssetId(seasonAssetId);
        title.setLastModifiedTime(new java.util.Date());
    }

    @Override
    public void dissociateTitleFromSeries(Long titleId)
    {
        Title title = TitleStore.loadActive(titleId);
        title.setSeriesDocumentId(null);
        title.setSeasonAssetId(null);
        title.setLastModifiedTime(new java.util.Date());
    }
}
