package com.sysavio.cms.portal.content.server.title.thumbnail;

import com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.PartnerThumbnail;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;
import com.sysavio.watchpoint.pmm.title.ITitleAssetResourceManager;
import com.sysavio.watchpoint.pmm.title.conf.IAssetTypesConfigurationService;
import com.sysavio.workflow.core.service.Service;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.util.CollectionUtils;

/**
 * The TitleThumbnailService class is a Neptune remote service providing methods for retrieving
 * thumbnails and thumbnail paths for Titles and TitleAssets, based on logical rules delegating to
 * other services.
 */
public class TitleThumbnailService implements ITitleThumbnailService, NeptuneRemoteService {

    /**
     * Thumbnail name suffix for the large version of the image content.
     */
    private static final String THUMBNAIL_LARGE_SUFFIX = "large";

    /**
     * Thumbnail name suffix for the medium version of the image content.
     */
    private static final String THUMBNAIL_MEDIUM_SUFFIX = "medium";

    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(TitleThumbnailService.class);

    /**
     * Service instance.
     */
    private static final TitleThumbnailService instance = new TitleThumbnailService();

    /* (non-Javadoc)
     * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getRelativePath()
     */
    public String getRelativePath() {
        return "service/content/title/ITitleThumbnailService";
    }

    /* (non-Javadoc)
     * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getServiceImplementation()
     */
    public Class<?> getServiceImplementation() {
        return getClass();
    }

    /**
     * Retrieve the service instance (only ever need one).
     * @return instance
     */
    public static TitleThumbnailService getInstance() {
        return instance;
    }

    /* *
     * @see com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailService#getThumbnailPath
     */
    @Override
    @Transactional
    public String getThumbnailPath(Long titleId, Long assetId) {
        // With an asset id, only that asset's resource is consulted. Without one, a thumbnail is
        // chosen from all of the title's assets by configured type priority.
        if (assetId != null) {
            ITitleAssetResourceManager resourceManager = getService(ITitleAssetResourceManager.class);
            TitleAssetResource resource = resourceManager.getThumbnail(titleId, assetId);
            if (resource == null) {
                return null;
            }

            return resource.getResourcePath();
        } else {
            return getThumbnailPath(titleId);
        }
    }

    /**
     * Retrieve thumbnail path from database resources based on the configured thumbnail asset types;
     * choose the highest priority thumbnail.
     * @param titleId the title identifier
     * @return the path, null if none found
     */
    @Transactional
    private String getThumbnailPath(Long titleId) {
        IAssetTypesConfigurationService service = getService(IAssetTypesConfigurationService.class);
        List assetTypes = service.getThumbnailAssetTypes();

        // Do direct lookup to resources
        List results = listAssetProperty(titleId);

        // No THUMBNAIL properties for the title means there is no path. Returning here also skips
        // building and sorting an empty list.
        if (CollectionUtils.isEmpty(results)) {
            return null;
        }

        List thumbnails = new ArrayList();
        for (Object result : results) {
            // Each row is an Object[] whose columns follow the select order of listAssetProperty:
            // assetId, assetType, value.
            Object[] values = (Object[]) result;
            Long assetId = (Long) values[0];
            String assetType = (String) values[1];
            String value = (String) values[2];

            // Values holding "large" or "medium" in any case are dropped, so only the base image
            // path of each asset can be chosen. A null value would throw here, and so would a null
            // assetTypes list.
            if (assetTypes.contains(assetType) && (!value.toLowerCase().contains(THUMBNAIL_LARGE_SUFFIX)) &&
               !value.toLowerCase().contains(THUMBNAIL_MEDIUM_SUFFIX)) {
                thumbnails.add(new AssetThumbnail(assetId, assetType, value));
            }
        }

        if (thumbnails.isEmpty()) {
            return null;
        }

        // Collections.sort is stable, so thumbnails that tie keep the query order, newest
        // updateDate first. Every candidate passed the assetTypes filter, so no index is -1 here,
        // and the order comes from the type's position in the configured list and then from the
        // lower asset id.
        Collections.sort(thumbnails, new AssetThumbnailComparator(assetTypes));

        return ((AssetThumbnail) thumbnails.get(0)).thumbnailPath;
    }

    /**
     * Retrieve the list of asset properties, filtered for the thumbnail 'Type', registered
     * against a particular title.
     * @param titleId the title identifier to read on
     * @return list of asset properties
     */
    protected List<?> listAssetProperty(Long titleId) {
        Session session = HibernateContext.getContext().getCurrentSession();
        String queryString = "SELECT assetId, assetType, value FROM TitleAssetProperty "
                                           + "WHERE name = 'THUMBNAIL' AND titleId = :titleID "
                                           + "ORDER BY updateDate DESC";
        Query query = session.createQuery(queryString);
        query.setParameter("titleID", titleId);
        return query.list();
    }

    /* *
     * @see com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailService#getPartnerThumbnail
     */
    @Transactional
    public InputStream getPartnerThumbnail(String titleId) throws InsufficientRolesException {
        // This check runs before any lookup, so even the default image needs the
        // AssetManagement_View role.
        NeptuneAuthorizationManager.isAuthorized(new String[] {
            "AssetManagement_View"
        });

        if (StringUtils.isEmpty(titleId)) {
            return getDefaultImageStream();
        }

        // A titleId that is not numeric makes Long.parseLong throw NumberFormatException to the
        // caller. Only an empty or null id falls back to the default image.
        InputStream stream = getPartnerThumbnailStream(Long.parseLong(titleId));

        // The default image also stands in when a partner thumbnail is missing, has no image
        // bytes, or failed to load.
        return (stream == null) ? getDefaultImageStream() : stream;
    }

    /**
     * Return stream for the default thumbnail.
     * @return the stream, null if issue
     */
    private InputStream getDefaultImageStream() {
        // The name is resolved relative to this class's package. This returns null if the resource
        // is absent from the classpath.
        return getClass().getResourceAsStream("defaultThumbnail.png");
    }

    /**
     * Retrieve the partner thumbnail image as a stream (based on the title associated with the given
     * titleId).
     * @param titleId the title identifier
     * @return the stream, null if not found
     */
    private InputStream getPartnerThumbnailStream(long titleId) {
        ByteArrayInputStream stream = null;

        try {
            Session session = HibernateContext.getContext().getCurrentSession();
            String queryString = "SELECT thumbnail FROM PartnerThumbnail thumbnail, "
                                               + "Title title "
                                               + "WHERE thumbnail.partnerId = title.partnerId and title.id = :titleID";
            Query query = session.createQuery(queryString);
            query.setParameter("titleID", titleId);
            // uniqueResult throws when more than one PartnerThumbnail matches the title's partner.
            // The catch below turns that into a null stream.
            PartnerThumbnail partnerThumbnail = (PartnerThumbnail) query.uniqueResult();

            if ((partnerThumbnail != null) && (partnerThumbnail.getThumbnailImage() != null)) {
                stream = new ByteArrayInputStream(partnerThumbnail.getThumbnailImage());
            }
        } catch (Exception e) {
            logger.warn("Failed to read partner thumbnail for title[#" + titleId + "], error: " + e.getMessage());
            stream = null;
        }

        return stream;
    }

    /**
     * Helper method to safely close an <code>InputStream</code> which was obtained as a
     * result of a call to this service.
     * @param stream the stream to close; allowed to be null
     * @see com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailService#closeStream
     */
    public void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                // Close failures are only logged, so callers can use this in cleanup without
                // handling exceptions.
                stream.close();
            } catch (Exception e) {
                logger.warn("Failure closing input stream for thumbnail.", e);
            }
        }
    }

    /**
     * Return an instance of the requested service.
     * @param serviceClass the class for the service
     * @param <T> must extend {@link Service}
     * @return the service instance.
     */
    protected <T extends Service> T getService(Class<T> serviceClass) {
        // The cast is unchecked. It relies on the registry returning an instance of the class it
        // was asked for.
        return ServiceRegistry.getDefault().lookup(serviceClass);
    }

    /** A candidate thumbnail found for an asset of the title. */
    private static final class AssetThumbnail {
        long assetId;
        String assetType;
        String thumbnailPath;

        public AssetThumbnail(long assetId, String assetType, String thumbnailPath) {
            this.assetId = assetId;
            this.assetType = assetType;
            this.thumbnailPath = thumbnailPath;
        }
    }

    /**
     * Orders thumbnails by the position of their asset type in the configured list (unknown types
     * last), then by asset id.
     */
    private static final class AssetThumbnailComparator implements Comparator<AssetThumbnail> {
        List<String> assetTypes;

        public AssetThumbnailComparator(List<String> assetTypes) {
            this.assetTypes = assetTypes;
        }

        @Override
        public int compare(AssetThumbnail o1, AssetThumbnail o2) {
            int typeIndex1 = assetTypes.indexOf(o1.assetType);
            int typeIndex2 = assetTypes.indexOf(o2.assetType);

            if (typeIndex1 != typeIndex2) {
                // An asset type missing from the list (indexOf gives -1) is mapped to
                // Integer.MAX_VALUE so that it sorts after every listed type instead of before
                // them. For example, indices -1 and 2 compare as MAX_VALUE against 2, so the
                // listed type comes first.
                Integer index1 = (typeIndex1 < 0) ? Integer.MAX_VALUE : typeIndex1;
                Integer index2 = (typeIndex2 < 0) ? Integer.MAX_VALUE : typeIndex2;
                // The indices are boxed and compared with compareTo rather than subtracted, so
                // MAX_VALUE minus a small index cannot overflow.
                return index1.compareTo(index2);
            }

            // Types tie here, either the same position or both unlisted, so the lower asset id
            // wins. Boxing lets compareTo avoid a subtraction overflow on long ids.
            Long assetId1 = o1.assetId;
            Long assetId2 = o2.assetId;

            return assetId1.compareTo(assetId2);
        }
    }
}
