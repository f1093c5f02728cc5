package com.sysavio.watchpoint.pmm.title;

import java.util.List;

import org.w3c.dom.Document;

import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.title.conf.Specification;

/**
 * Reads, deletes and rolls back stored titles and keeps their offer and series associations.
 * Unknown titles raise TitlePersistenceException TPS-001, deleted ones TPS-003 where a change is asked.
 */
public interface ITitleManager
{
    /**
     * A deleted title is still read, since it stays stored; TPS-003 is raised only where a change
     * is asked.
     */
    Title get(Long titleId);

    /**
     * @return the title as it was at the revision (not attached: never saved back)
     */
    Title get(Long titleId, String revision);

    /**
     * Reads the title in order to change it, so by the rule above a deleted title raises TPS-003.
     */
    Title getForUpdate(Long titleId);

    /**
     * @return true when the title exists and is not deleted
     */
    boolean isActive(Long titleId);

    /**
     * Deletes the title: it stays stored, inactive.
     */
    void delete(Long titleId);

    /**
     * @return the title as an XML document in the specification's form
     */
    Document getDocument(Title title, Specification specification);

    /**
     * @return the active offers referencing the title
     */
    List<Long> getOfferIds(Long titleId) throws TitleValidationException;

    /**
     * Each call adds one reference, and removeTitleFromOffer takes away one. The title must pass
     * addTitleToOfferValidation.
     */
    void addTitleToOffer(Long titleId, Long offerTitleId, TitleActionSource source) throws TitleValidationException;

    /**
     * Removes one reference to the title from the offer.
     */
    void removeTitleFromOffer(Long titleId, Long offerTitleId, TitleActionSource source)
        throws TitleValidationException;

    List<Long> getReferencedTitleIdsFromOffer(Long offerTitleId);

    /**
     * Checks that the title may be referenced by an offer (an active original package title).
     *
     * @throws javax.ejb.EJBException caused by TitlePersistenceException TPS-004 when not
     */
    void addTitleToOfferValidation(Long titleId);

    Long getPartnerId(Long titleId);

    boolean isPackage(Long titleId) throws TitleValidationException;

    Boolean isOffer(Long titleId) throws TitleValidationException;

    /**
     * Stores the tree of the revision as the new latest revision (validated unless as a draft).
     */
    void rollback(Long titleId, String revision, boolean asDraft, ITitleActionSource source)
        throws TitleValidationException;

    /**
     * Associates an episode title with a series title and, optionally, one of its SEASON assets.
     */
    void associateTitleToSeries(Long titleId, Long seriesDocumentId, Long seasonAssetId, ITitleActionSource source);

    /**
     * The counterpart of associateTitleToSeries.
     */
    void dissociateTitleFromSeries(Long titleId);
}
