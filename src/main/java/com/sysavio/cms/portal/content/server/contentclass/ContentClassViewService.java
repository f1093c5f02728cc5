/*
 * Remote service that converts between client-side content class models and the stored
 * ContentClass and ContentClassPartner entities. The specification manager and the content class
 * service are resolved through ServiceLocator when each instance is created. Readers pick the
 * SERIES or PACKAGE UI specification from the content class type and hand it to a builder. Writers
 * convert the UI model with a factory, check that the name is unique, then save. Failures become
 * NeptuneExceptions whose text is a localized message, often followed by the deepest cause's
 * message from getCauseMessage.
 */
package com.sysavio.cms.portal.content.server.contentclass;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.contentclass.model.CCPValidationError;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.service.IContentClassViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.server.specification.UIAssetSpecificationBuilder;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class ContentClassViewService implements IContentClassViewService, NeptuneRemoteService
{

    /**
     * Both service references are resolved once per instance, at construction, under the
     * cms/<name>/local lookup names.
     */
    private final IAssetSpecificationManager specificationManager = ServiceLocator.getService("AssetSpecificationManager",
        IAssetSpecificationManager.class);

    private final IContentClassService contentClassService = ServiceLocator.getService("ContentClassService",
        IContentClassService.class);

    private static Logger logger = Logger.getLogger(ContentClassViewService.class);

    /**
     * Shared localizer for every error text; getI18nString passes keys and arguments to it.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");


    @Override
    public String getRelativePath()
    {
        return "service/content/contentclass/IContentClassViewService";
    }


    @Override
    public Class<?> getServiceImplementation()
    {
        // return the class of the remote service implementation
        return this.getClass();
    }


    /**
     * Deletes the given classes and, on success, returns the refreshed list, which is null when
     * none remain.
     */
    @Override
    public List<UIContentClass> deleteContentClassesById(Collection<Long> contentClassIds) throws NeptuneException
    {
        try
        {
            contentClassService.deleteContentClassesById(contentClassIds);
        }
        catch (Exception ex)
        {
            String msg = getCauseMessage(ex);
            // A foreign-key failure is replaced by a localized message chosen by count: two or
            // more ids use the multiple form, while one or zero ids use the single form. Other
            // failures are appended raw to a generic prefix with no separator; a null cause
            // message appears as the text null.
            if (msg != null && msg.contains("violates foreign key constraint"))
            {
                if (contentClassIds.size() > 1)
                {
                    msg = getI18nString("errorUnableDeleteMultipleContentClass");
                }
                else
                {
                    msg = getI18nString("errorUnableDeleteSingleContentClass");
                }

                throw new NeptuneException(msg);
            }
            else
            {
                throw new NeptuneException(getI18nString("errorUnableDeleteContentClass") + msg);
            }
        }
        return getContentClassListWithoutMetadata();
    }


    /**
     * Arguments are forwarded to the localizer to fill placeholders in the keyed message.
     */
    private String getI18nString(String key, Object... arguments)
    {
        return messageUtil.getMessageValue(key, arguments);
    }


    /**
     * Loads a class and builds its full UI model from the matching specification, then adds
     * whether any title uses it. Only ContentClassPersistenceException is converted in the catch
     * below.
     */
    @Override
    public UIContentClass getContentClassById(long contentClassId) throws NeptuneException
    {
        try
        {
            ContentClass contentClass = contentClassService.getContentClassById(contentClassId);
            if (contentClass == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetContentClass", contentClassId));
            }

            // We need the type so we load the correct spec for the type.
            ContentClass.Type ccType = contentClass.getType();

            // Only Series maps to the SERIES specification; every other type, including null,
            // falls to PACKAGE. Putting the constant first keeps the comparison safe for a null
            // type.
            UISpecification.Type specType = (ContentClass.Type.Series == ccType) ? UISpecification.Type.SERIES
                : UISpecification.Type.PACKAGE;

            UISpecification spec = specificationManager.getUISpecification(specType);
            if (spec == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetUiSpec"));
            }

            TitleConf rootTitle = spec.getRootTitleConf();
            if (rootTitle == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetRootAssetDef"));
            }

            UIContentClassBuilder builder = new UIContentClassBuilder(spec, contentClass);

            UIContentClass uiContentClass = builder.build();
            // The association flag is queried separately and set after the builder has produced
            // the model.
            boolean isAssociatedWithTitle = contentClassService.contentClassAssociatedWithTitle(contentClassId);
            uiContentClass.setAssociatedWithTitle(isAssociatedWithTitle);

            return uiContentClass;
        }
        catch (ContentClassPersistenceException ex)
        {
            throw new NeptuneException(getI18nString("errorUnableGetContentClass", contentClassId) + " " + getCauseMessage(ex));
        }

    }


    /**
     * Returns null, not an empty list, when no classes exist; every exception is wrapped with the
     * list-failure prefix.
     */
    @Override
    public List<UIContentClass> getContentClassListWithoutMetadata() throws NeptuneException
    {
        try
        {
            List<ContentClass> list = contentClassService.getAllContentClassesWithoutMetadata();
            if (list == null || list.isEmpty())
            {
                return null;
            }

            List<UIContentClass> uiList = new ArrayList<UIContentClass>();
            for (ContentClass cc : list)
            {
                UIContentClass uiCc = UIContentClassFactory.createUIContentClassWithoutMetadata(cc);
                uiList.add(uiCc);
            }

            return uiList;
        }
        catch (Exception ex)
        {
            throw new NeptuneException(getI18nString("errorUnableGetListOfContentClass") + getCauseMessage(ex));
        }

    }


    @Override
    public UIContentClass getNewContentClass() throws NeptuneException
    {

        // A new class always starts from the PACKAGE specification; the builder gets no entity,
        // only the specification.
        UISpecification spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
        if (spec == null)
        {
            throw new NeptuneException(getI18nString("errorUnableGetUiSpec"));
        }

        TitleConf rootTitle = spec.getRootTitleConf();
        // The root title is required here even though the builder receives only the specification.
        if (rootTitle == null)
        {
            throw new NeptuneException(getI18nString("errorUnableGetRootAssetDef"));
        }

        UIContentClassBuilder builder = new UIContentClassBuilder(spec);

        UIContentClass contentClass = builder.build();
        return contentClass;
    }

    
    /**
     * Find content class ones exists with the same name. 
     * @param name
     * @return content class ID or 0.
     */
    private long findContentClassIdByName(String name) {
        
        try {
            // Callers treat 0 as no name clash, so a failed lookup lets the save go ahead.
            return contentClassService.getContentClassIdByName(name);
        } catch (Exception e) {
            // return 0 if error happened. It may mean the content class with the name doesn't exist.
            return 0; 
        }
    }


    @Override
    public long saveContentClass(UIContentClass uiContentClass) throws NeptuneException
    {

        // Conversion happens outside the try, so a factory failure escapes without the
        // save-failure prefix.
        ContentClassFactory factory = new ContentClassFactory();
        ContentClass cc = factory.createContentClass(uiContentClass);

        try
        {
            long existingCCId = findContentClassIdByName(cc.getName());
            // A clash exists only when the name belongs to a different id. For example, saving id
            // 7 named A passes if A already belongs to 7 and fails if it belongs to 9. The
            // NeptuneException thrown here is caught below and rewrapped with the save-failure
            // prefix.
            if (existingCCId != 0 && existingCCId != cc.getId())
            {
                 throw new NeptuneException(getI18nString("errorContentClassWithThisNameExists"));
            }
            
            contentClassService.saveContentClass(cc);
            // Returns the id read from the entity after the save call.
            return cc.getId();
        }
        catch (Exception ex)
        {
            String msg = getCauseMessage(ex);
            throw new NeptuneException(getI18nString("errorUnableSaveContentClass") + msg);
        }

    }

    /**
     * Validates the class's existing partners first and saves only when no errors were collected.
     * The returned status holds either the collected errors or the saved id.
     */
    @Override
    public SaveStatus saveAndValidateContentClass(UIContentClass uiContentClass) throws NeptuneException
    {
        ContentClassFactory factory = new ContentClassFactory();
        ContentClass cc = factory.createContentClass(uiContentClass);

        try
        {
            // Each step is bracketed by wall-clock timestamps and its duration is logged at debug
            // level; the timings do not affect the result.
            long startTime = System.currentTimeMillis();
            SaveStatus status = new SaveStatus();
            long endTime = System.currentTimeMillis();
            logger.debug("time to saveStatus - time:" + (endTime - startTime) + ";ms");

            startTime = System.currentTimeMillis();
            validatePartners(cc, status.errors);
            endTime = System.currentTimeMillis();
            logger.debug("time to validatePartner - time:" + (endTime - startTime) + ";ms");

            // A null error list counts as valid, because validatePartners returns at once in that
            // case.
            if (status.errors == null || status.errors.isEmpty())
            {
                // The name clash check mirrors saveContentClass; the exception it throws is
                // rewrapped by the catch below.
                long existingCCId = findContentClassIdByName(cc.getName());
                if (existingCCId != 0 && existingCCId != cc.getId())
                {
                     throw new NeptuneException(getI18nString("errorContentClassWithThisNameExists"));
                }
                
                startTime = System.currentTimeMillis();
                contentClassService.saveContentClass(cc);
                endTime = System.currentTimeMillis();
                logger.debug("time to saveContentClass - time:" + (endTime - startTime) + ";ms");
                status.contentClassId = cc.getId();
            }

            return status;
        }
        catch (Exception ex)
        {
            String msg = getCauseMessage(ex);
            throw new NeptuneException(getI18nString("errorUnableSaveContentClass") + msg);
        }
    }

    /**
     * Appends partner validation errors to the caller's list. It returns without checking when the
     * list is null, the class has no metadata, or no partners are found. A missing specification
     * is reported only when partners exist.
     */
    private void validatePartners(ContentClass cc, List<CCPValidationError> errors) throws Exception
    {
        // Taken before the early returns, so the first logged duration covers the partner lookup.
        long startTime = System.currentTimeMillis();
        if (errors == null)
        {
            return;
        }

        ContentClassMetadata ccMeta = cc.getMetadata();
        if (ccMeta == null)
            return;

        long ccId = cc.getId();
        List<ContentClassPartner> list = contentClassService.getContentClassPartnersByContentClassId(ccId, false, true);

        if (list == null || list.isEmpty())
        {
            return;
        }

        long endTime = System.currentTimeMillis();
        logger.debug("time to getContentClassPartnersByContentClassId - time:" + (endTime - startTime) + ";ms");

        startTime = System.currentTimeMillis();
        UISpecification spec = null;
        // The specification type follows the class type, as in the readers: Series gives SERIES
        // and anything else gives PACKAGE.
        if (cc.getType() == ContentClass.Type.Series)
        {
            spec = specificationManager.getUISpecification(UISpecification.Type.SERIES);
        }
        else
        {
            spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
        }

        endTime = System.currentTimeMillis();
        logger.debug("time to getUISpecification - time:" + (endTime - startTime) + ";ms");

        startTime = System.currentTimeMillis();
        if (spec == null)
        {
            throw new NeptuneException(getI18nString("errorUnableGetUiSpec"));
        }

        // One validator, built from the class and its specification, is reused for every partner.
        CCPValidator validator = new CCPValidator(cc, spec);

        endTime = System.currentTimeMillis();
        logger.debug("time to CCPValidator - time:" + (endTime - startTime) + ";ms");

        startTime = System.currentTimeMillis();

        for (ContentClassPartner ccp : list)
        {
            long loopStartTime = System.currentTimeMillis();

            // Each partner is fetched again by its partner id; the listed entries supply only
            // those ids.
            ContentClassPartner partner = contentClassService.getContentClassPartner(ccId, ccp.getPartnerId(), false);

            long loopEndTime = System.currentTimeMillis();
            logger.debug("time to getContentClassPartner - time:" + (loopEndTime - loopStartTime) + ";ms");

            loopStartTime = System.currentTimeMillis();

            // Errors from all partners accumulate in the same list.
            validator.validate(partner, errors);

            loopEndTime = System.currentTimeMillis();
            logger.debug("time to validator.validate - time:" + (loopEndTime - loopStartTime) + ";ms");
        }

        endTime = System.currentTimeMillis();
        logger.debug("time to validateContentClassPartner - time:" + (endTime - startTime) + ";ms");

    }

    /**
     * Builds the UI model of one partner of a class. Unlike getContentClassById, the builder
     * receives the root title rather than the whole specification.
     */
    @Override
    public UIContentClassPartner getContentClassPartner(long contentClassId, long partnerId) throws NeptuneException
    {
        try
        {
            ContentClass contentClass = contentClassService.getContentClassById(contentClassId);
            if (contentClass == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetContentClass", contentClassId));
            }

            // Both the class and the partner must exist; a missing one raises an error naming the
            // id that was requested.
            ContentClassPartner contentClassPartner = contentClassService.getContentClassPartner(contentClassId, partnerId,
                true);
            if (contentClassPartner == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetContentClassPartner", partnerId));
            }

            // We need the type so we load the correct spec for the type.
            ContentClass.Type ccType = contentClass.getType();

            UISpecification.Type specType = (ContentClass.Type.Series == ccType) ? UISpecification.Type.SERIES
                : UISpecification.Type.PACKAGE;

            UISpecification spec = specificationManager.getUISpecification(specType);
            if (spec == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetUiSpec"));
            }

            TitleConf rootTitle = spec.getRootTitleConf();
            if (rootTitle == null)
            {
                throw new NeptuneException(getI18nString("errorUnableGetRootAssetDef"));
            }

            UIContentClassPartnerBuilder builder = new UIContentClassPartnerBuilder(rootTitle, contentClass, contentClassPartner);

            UIContentClassPartner uiContentClassPartner = builder.build();

            return uiContentClassPartner;
        }
        catch (ContentClassPersistenceException ex)
        {
            throw new NeptuneException(getI18nString("errorUnableGetContentClassPartner") + getCauseMessage(ex));
        }

    }


    @Override
    public void saveContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException
    {
        // Converts the UI model before the try; any save failure is wrapped with the partner
        // save-failure prefix.
        ContentClassPartnerFactory factory = new ContentClassPartnerFactory();
        ContentClassPartner ccp = factory.createContentClassPartner(uiccp);

        try
        {
            contentClassService.saveContentClassPartner(ccp);
            return;
        }
        catch (Exception ex)
        {
            throw new NeptuneException(getI18nString("errorUnableSaveContentClassPartner") + getCauseMessage(ex));
        }

    }


    @Override
    public void deleteContentClassPartner(UIContentClassPartner uiccp) throws NeptuneException
    {
        // Deletes by converting the whole UI model to an entity; any failure is wrapped with the
        // partner delete-failure prefix.
        ContentClassPartnerFactory factory = new ContentClassPartnerFactory();
        ContentClassPartner ccp = factory.createContentClassPartner(uiccp);

        try
        {
            contentClassService.deleteContentClassPartner(ccp);
            return;
        }
        catch (Exception ex)
        {
            throw new NeptuneException(getI18nString("errorUnableDeleteContentClassPartner") + getCauseMessage(ex));
        }

    }


    /**
     * Returns the asset specification merged with the class's own metadata, tagged with the class
     * name, type and id.
     */
    @Override
    public UIAssetSpecification getContentClassSpec(long contentClassId) throws NeptuneException
    {
        // An id of 0 is rejected before any lookup.
        if (contentClassId == 0)
        {
            throw new NeptuneException(getI18nString("errorInvalidContetnClassId", "0"));
        }

        try
        {
            ContentClass cc = contentClassService.getContentClassById(contentClassId);
            if (cc == null)
            {
                throw new NeptuneException(getI18nString("errorInvalidContetnClassId", contentClassId));
            }

            ContentClass.Type ccType = cc.getType();
            UISpecification.Type specType = (ContentClass.Type.Series == ccType) ? UISpecification.Type.SERIES
                : UISpecification.Type.PACKAGE;
            UISpecification spec = specificationManager.getUISpecification(specType);

            UIAssetSpecificationBuilder builder = new UIAssetSpecificationBuilder();
            UIAssetSpecification uiSpec = builder.build(spec, cc.getMetadata());

            uiSpec.setContentClassName(cc.getName());
            // The type id is the enum constant's position, so reordering ContentClass.Type changes
            // the ids sent to the client.
            uiSpec.setContentClassTypeId(cc.getType().ordinal()); // this must be matched to ContentClass.Type enum
            uiSpec.setContentClassId(contentClassId);

            return uiSpec;
        }
        catch (ContentClassPersistenceException ex)
        {
            throw new NeptuneException(getCauseMessage(ex));
        }

    }


    /**
     * Partner-specific variant. The content class service supplies metadata already merged for
     * viewing, and the name and type come from the partner record rather than from loading the
     * class. The partner and provider ids are added.
     */
    @Override
    public UIAssetSpecification getContentClassSpec(long contentClassId, long partnerId) throws NeptuneException
    {
        if (contentClassId == 0)
        {
            throw new NeptuneException(getI18nString("errorInvalidContetnClassId", "0"));
        }

        try
        {

            ContentClassPartner contentClassPartner = contentClassService.getMergedContentClassPartnerMetadataForView(
                contentClassId, partnerId);

            ContentClassMetadata ccMetadata = contentClassPartner.getMetadata();
            ContentClass.Type ccType = contentClassPartner.getContentClassType();

            UISpecification.Type specType = (ContentClass.Type.Series == ccType) ? UISpecification.Type.SERIES
                : UISpecification.Type.PACKAGE;

            UISpecification spec = specificationManager.getUISpecification(specType);

            UIAssetSpecificationBuilder builder = new UIAssetSpecificationBuilder();
            UIAssetSpecification uiSpec = builder.build(spec, ccMetadata);

            uiSpec.setContentClassName(contentClassPartner.getContentClassName());
            uiSpec.setContentClassTypeId(contentClassPartner.getContentClassType().ordinal()); // this must be matched to
                                                                                               // ContentClass.Type enum
            uiSpec.setContentClassId(contentClassId);
            uiSpec.setPartnerId(partnerId);
            uiSpec.setProviderId(contentClassPartner.getProviderId());

            return uiSpec;
        }
        catch (ContentClassPersistenceException ex)
        {
            throw new NeptuneException(getCauseMessage(ex));
        }

    }


    /**
     * Walks the cause chain to its deepest throwable and returns that message; for example, a
     * wrapper whose cause carries x yields x. A null argument yields an empty string, while a
     * deepest throwable without a message yields null.
     */
    private String getCauseMessage(Throwable t)
    {
        if (t == null)
        {
            return "";
        }

        Throwable cause = t;
        while (cause.getCause() != null)
            cause = cause.getCause();

        return cause.getMessage();
    }

}
