/*
 * Collects the Properties tab's rows as pairs of a localized label and a value. The title is
 * loaded by id and refused if inactive. The fixed title properties are then added in a set order
 * through add, which drops empty values. After them comes one row for each TitleAssetProperty read
 * with an HQL query in the current Hibernate session. Runtime failures are logged, and the
 * exception handler's result is thrown in their place.
 */
package com.sysavio.cms.portal.content.server.title;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.cms.portal.content.client.title.service.ITitlePropertyViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleAssetProperty;
import com.sysavio.watchpoint.pmm.partner.IPartnerManagement;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * The Properties tab's service: the title's properties that the title page header does not show (partner,
 * provider, revision, who made and changed it and when, the master of a site copy, the series of an episode)
 * and the properties recorded for its assets (thumbnail, key frames, still images).
 */
public class TitlePropertyViewService implements ITitlePropertyViewService, NeptuneRemoteService
{
    private static final Logger logger = Logger.getLogger(TitlePropertyViewService.class);

    /**
     * A single instance for the class, and every label comes from its "content" messages.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

    private final TitleActionExceptionHandler exceptionHandler = new TitleActionExceptionHandler();

    @Override
    @Transactional
    public List<KeyValuePair> getTitlePropertiesByTitleId(long titleId) throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
        try
        {
            Title title = ServiceLocator.getService("TitleManagerProxy", ITitleManager.class).get(titleId);
            if (!title.getIsActive())
            {
                throw new TitlePersistenceException("TPS-003");
            }
            List<KeyValuePair> properties = new ArrayList<KeyValuePair>();
            // The partner service is asked only when the title has a partner id. If there is no
            // partner id, or no partner is found, both partner rows are left out.
            Partner partner = title.getPartnerId() == null ? null
                : ServiceRegistry.getDefault().lookup(IPartnerManagement.class).getPartner(title.getPartnerId());
            if (partner != null)
            {
                add(properties, "titlePropertyPartner", partner.getName());
                add(properties, "titlePropertyProviderId", partner.getProviderId());
            }
            // The rows appear in the order added here: revision, creation, last change, then the
            // master and series references. Any of them that is missing or empty is skipped.
            add(properties, "titlePropertyRevision", title.getVersion());
            add(properties, "titlePropertyCreatedTime", format(title.getCreatedTime()));
            add(properties, "titlePropertyCreatedBy", title.getCreatedBy());
            add(properties, "titlePropertyLastModifiedTime", format(title.getLastModifiedTime()));
            add(properties, "titlePropertyLastModifiedBy", title.getLastModifiedBy());
            // Long ids go through text so that a missing id becomes null and is dropped by add,
            // rather than showing as "null".
            add(properties, "titlePropertyOriginalId", text(title.getOriginalId()));
            add(properties, "titlePropertyOriginalRevision", title.getOriginalVersion());
            add(properties, "titlePropertySeriesId", text(title.getSeriesDocumentId()));
            add(properties, "titlePropertySeasonId", text(title.getSeasonAssetId()));
            // The query orders by asset id and then by property name, so the properties of one
            // asset stay together in a stable order.
            List<TitleAssetProperty> assetProperties = HibernateContext.getContext().getCurrentSession()
                .createQuery("from TitleAssetProperty p where p.titleId = :titleId order by p.assetId, p.name",
                    TitleAssetProperty.class)
                .setParameter("titleId", titleId).list();
            for (TitleAssetProperty property : assetProperties)
            {
                // The label joins the asset type, asset id and property name through the
                // titlePropertyOfAsset message. These rows bypass add, so their values are added
                // even when null or empty.
                properties.add(new KeyValuePair(messageUtil.getMessageValue("titlePropertyOfAsset",
                    property.getAssetType(), String.valueOf(property.getAssetId()), property.getName()),
                    property.getValue()));
            }
            return properties;
        }
        catch (RuntimeException e)
        {
            logger.error("Failed to read the properties of title " + titleId, e);
            throw exceptionHandler.handleException(e);
        }
    }

    /** Adds the property under its localized name when it has a value. */
    private static void add(List<KeyValuePair> properties, String key, String value)
    {
        // Both null and "" count as no value, but a string of only spaces is kept.
        if (value != null && !value.isEmpty())
        {
            properties.add(new KeyValuePair(messageUtil.getMessageValue(key), value));
        }
    }

    private static String format(Date date)
    {
        return GlobalDateFormatUtil.formatDateTime(date);
    }

    private static String text(Long value)
    {
        return value == null ? null : value.toString();
    }

    @Override
    public String getRelativePath()
    {
        return "service/content/title/ITitlePropertyViewService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
