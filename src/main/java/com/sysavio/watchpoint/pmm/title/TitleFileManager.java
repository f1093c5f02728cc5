/*
 * Registers a file path with one asset of an active title. The path must be non-blank, the asset
 * must exist and not itself be a file, and the internal UI specification must allow files on the
 * asset's path. It reuses or adds a FILE item for the path, optionally links it to a parent file
 * and sets a lookup key, then validates the edited tree and saves it as a new revision. If the
 * asset's type is listed among the image asset types, the path is also recorded as that asset's
 * thumbnail. Persistence and validation failures come out as TitleServiceException, and the result
 * carries the validation messages.
 */
package com.sysavio.watchpoint.pmm.title;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.watchpoint.pmm.core.FatalTitleValidationException;
import com.sysavio.watchpoint.pmm.core.TitleMetadataValidator;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;
import com.sysavio.watchpoint.pmm.entities.ISavedTitle;
import com.sysavio.watchpoint.pmm.entities.SaveResult;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;
import com.sysavio.watchpoint.pmm.title.conf.IAssetTypesConfigurationService;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Registers files with assets of titles. A file is a FILE item of the asset whose
 * /Fields/Locator/Uri is the file's path; its type (/Fields/Locator/Description/Text) is the
 * file name's extension.
 */
public class TitleFileManager implements ITitleFileManager
{
    /**
     * Field that holds a file's path; it is used both to find an existing file item and to fill a
     * new one.
     */
    public static final String URI_XPATH = "/Fields/Locator/Uri";

    /**
     * Field that holds the file type, which is the lower-cased extension of the path.
     */
    public static final String FILE_TYPE_XPATH = "/Fields/Locator/Description/Text";

    /**
     * Custom field that receives the request's lookup key.
     */
    public static final String LOOKUP_KEY_XPATH = "/Fields/CustomFields/CustomField[@name=LookupKey]/@value";

    @Override
    public ISavedTitle registerFile(TitleFileRequest request) throws TitleServiceException
    {
        String path = request.getFilePath();
        // A blank path is rejected before any title is loaded.
        if (StringUtils.isBlank(path))
        {
            throw new TitleServiceException("No file path to register");
        }
        Title stored;
        try
        {
            stored = TitleStore.loadActive(request.getTitleId());
        }
        catch (TitlePersistenceException e)
        {
            throw new TitleServiceException(e.getMessage(), e);
        }
        Asset tree = AssetXml.copy(stored.getAsset());
        Asset asset = tree.findAsset(request.getAssetId());
        // A FILE item cannot receive files, so it is reported the same way as a missing asset.
        if (asset == null || asset instanceof Item && ((Item) asset).getItemType() == Item.ItemType.FILE)
        {
            throw new TitleServiceException("Title " + stored.getId() + " has no asset " + request.getAssetId());
        }
        // The specification is chosen by the tree's root asset type. When none matches, conf stays
        // null and the next check rejects the request.
        UISpecification specification = ServiceRegistry.getDefault().lookup(ISpecificationManager.class)
            .getInternalSpecification().getUISpecificationByRootType(tree.getAssetType());
        TitleConf conf = specification == null ? null : specification.findTitleConfByPath(asset.getPath());
        if (conf == null || !conf.hasFiles())
        {
            throw new TitleServiceException(asset.getAssetType() + " assets have no files");
        }
        // Registering a path again reuses its existing file item instead of adding a duplicate.
        Item file = findFile(asset, path);
        if (file == null)
        {
            file = Item.createFile();
            asset.addFile(file);
            file.setFieldValue(URI_XPATH, path);
            // For example, "/media/Poster.JPG" gives "jpg". A path with no dot gives an empty
            // type, because substringAfterLast returns "" when the separator is missing.
            file.setFieldValue(FILE_TYPE_XPATH, StringUtils.substringAfterLast(path, ".").toLowerCase());
        }
        Item original = request.getOriginalFilePath() == null ? null : findFile(asset, request.getOriginalFilePath());
        // The parent link is set only when the original path names a different file item of the
        // same asset. An unknown original path, or one equal to the file's own path, sets no link.
        if (original != null && original != file)
        {
            file.setParentFileId(original.getId());
        }
        if (StringUtils.isNotEmpty(request.getLookupKey()))
        {
            file.setFieldValue(LOOKUP_KEY_XPATH, request.getLookupKey());
        }
        List<TitleValidationMessage> messages;
        try
        {
            messages = new TitleMetadataValidator().validate(tree, stored.getId(), stored.getContentClassId());
        }
        catch (FatalTitleValidationException e)
        {
            throw new TitleServiceException(e.getMessage(), e);
        }
        // A committed title falls back to a draft revision whenever validation reports an error.
        boolean draft = stored.getStatus() == TitleStatus.DRAFT || TitleValidator.hasErrors(messages);
        TitleStore.prepareTree(tree);
        // The action is named after the asset type, for example "POSTER RECEIVED", and the file
        // path serves as its description.
        TitleStore.saveRevision(stored, tree, draft, asset.getAssetType() + " RECEIVED", path,
            new TitleActionSource("Content Management", request.getEvent(), request.getUsername()));
        String imageTypes = ServiceRegistry.getDefault().lookup(IAssetTypesConfigurationService.class)
            .getImageAssetTypesValue();
        // The setting is read as a comma list with all spaces removed, so "A, B" matches type A or
        // B exactly. An empty setting gives [""], which matches no named asset type.
        if (Arrays.asList(imageTypes.replace(" ", "").split(",")).contains(asset.getAssetType()))
        {
            // The thumbnail is recorded only after the revision is saved. A thumbnail already
            // stored for the asset is overwritten with this path.
            ServiceRegistry.getDefault().lookup(ITitleAssetResourceManager.class).addResource(stored.getId(),
                asset.getId(), asset.getAssetType(), ITitleAssetResourceManager.THUMBNAIL, path);
        }
        return new SaveResult(stored, messages);
    }

    private static Item findFile(Asset asset, String path)
    {
        // The first file whose Uri equals the path exactly wins; the match is case sensitive.
        for (Item file : asset.getFiles())
        {
            Field uri = file.getFirstField(URI_XPATH);
            if (uri != null && path.equals(uri.getValue()))
            {
                return file;
            }
        }
        return null;
    }
}
