/*
 * Carries out the user interface's title saves. A single save takes the title's root Group through
 * tree and, for committed saves, applies an optional metadata enhancement. It then validates
 * through TitleStore.validate with a draft flag, prepares the tree and stores a revision labelled
 * CREATED, UPDATED or their draft forms. Creates build a fresh Title from the content class and
 * partner, and updates load the active stored title by id. The batch update merges a partial
 * update tree into a copy of each title's tree and validates every title before saving any.
 */
package com.sysavio.watchpoint.pmm.core;

import com.ericsson.cms.me.service.IMEManagerLocal;
import com.sysavio.neptune.util.InjectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.metadatamanager.model.ComplexField;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.Group;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.SaveResult;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.entities.TitleStatus;

/**
 * Creates and updates titles from the user interface, each save a new validated revision.
 */
public class PMMUIService implements IPMMUIService
{
    /**
     * Committed create: the messages returned with the stored title are the findings that validate
     * gave back, as returned when it did not throw.
     */
    @Override
    public SaveResult createTitle(Title title, String componentName, String entityName, String userName,
        String meRequestKey) throws TitleValidationException
    {
        // Checked first, so a title without a content class or partner is refused before its tree
        // is examined.
        Title stored = newTitle(title);
        Asset root = tree(title);
        // Runs after tree(title), so a title without a root Group is rejected before any
        // enhancement. It runs before validate, so validation sees the title after enhancement.
        enhance(title, meRequestKey);
        // The null id means there is no stored title to leave out of the identifier check. The
        // last argument is false for committed saves and true only in the draft methods.
        List<TitleValidationMessage> messages = TitleStore.validate(root, null, stored.getContentClassId(), false);
        // Reached only when validate returned without throwing.
        TitleStore.prepareTree(root);
        TitleStore.saveRevision(stored, root, false, "CREATED", null,
            new TitleActionSource(componentName, entityName, userName));
        return new SaveResult(stored, messages);
    }

    @Override
    public Title createTitleAsDraft(Title title, String componentName, String entityName, String userName)
        throws TitleValidationException
    {
        Title stored = newTitle(title);
        Asset root = tree(title);
        // Draft validation; its findings are discarded, and only the stored title goes back to the
        // caller.
        TitleStore.validate(root, null, stored.getContentClassId(), true);
        TitleStore.prepareTree(root);
        TitleStore.saveRevision(stored, root, true, "CREATED AS DRAFT", null,
            new TitleActionSource(componentName, entityName, userName));
        return stored;
    }

    @Override
    public SaveResult updateTitleMetadata(Title title, Long requestKey, String action, String assetIds,
        String componentName, String entityName, String userName, String meRequestKey)
        throws TitleValidationException
    {
        // The active stored title is loaded by the incoming title's id. The incoming title
        // supplies only that id and the tree to store.
        Title stored = TitleStore.loadActive(title.getId());
        Asset root = tree(title);
        enhance(title, meRequestKey);
        // Passing the stored id lets the duplicate-identifier check skip this title itself.
        List<TitleValidationMessage> messages = TitleStore.validate(root, stored.getId(), stored.getContentClassId(), false);
        TitleStore.prepareTree(root);
        TitleStore.saveRevision(stored, root, false, "UPDATED", action,
            new TitleActionSource(componentName, entityName, userName));
        SaveResult result = new SaveResult(stored, messages);
        List<String> unmapped = new ArrayList<String>();
        // defaultString turns a null assetIds into an empty string, which yields no ids. split
        // treats every comma and every space as a separator and drops empty tokens, so "12, 15"
        // yields 12 and 15.
        for (String assetId : StringUtils.split(StringUtils.defaultString(assetIds), ", "))
        {
            // An id that is not numeric makes Long.valueOf throw NumberFormatException.
            Asset asset = root.findAsset(Long.valueOf(assetId));
            // An id missing from the saved tree counts as unmapped, just like an asset found with
            // an empty file list.
            if (asset == null || asset.getFiles().isEmpty())
            {
                unmapped.add(assetId);
            }
        }
        // The response map is set only when some id is unmapped. For example, ids 12 and 15, both
        // without files, give unmappedAssets = "12,15".
        if (!unmapped.isEmpty())
        {
            Map<String, String> response = new HashMap<String, String>();
            response.put("unmappedAssets", StringUtils.join(unmapped, ","));
            result.setActionResponseMap(response);
        }
        return result;
    }

    @Override
    public Title updateTitleMetadataAsDraft(Title title, String componentName, String entityName, String userName)
        throws TitleValidationException
    {
        // Same steps as the committed update, but with no enhancement, no validation messages
        // returned and no asset-id report.
        Title stored = TitleStore.loadActive(title.getId());
        Asset root = tree(title);
        TitleStore.validate(root, stored.getId(), stored.getContentClassId(), true);
        TitleStore.prepareTree(root);
        TitleStore.saveRevision(stored, root, true, "UPDATED AS DRAFT", null,
            new TitleActionSource(componentName, entityName, userName));
        return stored;
    }

    /**
     * Runs in two passes: the first merges and validates every title and gathers errors, the
     * second prepares and saves. A single error in any title therefore leaves every title unsaved.
     */
    @Override
    public void batchUpdateTitleMetadata(Title updates, List<Long> titleIds, boolean currentState,
        String componentName, String entityName, String userName) throws TitleValidationException
    {
        ITitleActionSource source = new TitleActionSource(componentName, entityName, userName);
        // LinkedHashMap keeps the save pass in the order of titleIds.
        Map<Title, Asset> trees = new LinkedHashMap<Title, Asset>();
        List<TitleValidationMessage> errors = new ArrayList<TitleValidationMessage>();
        for (Long titleId : titleIds)
        {
            // Each title id is loaded and checked in the list's order; an empty titleIds list
            // saves nothing and throws nothing.
            Title stored = TitleStore.loadActive(titleId);
            Asset root = AssetXml.copy(stored.getAsset());
            // tree(updates) runs for each title, so an updates title without a root Group throws
            // TVE-001 before anything is saved.
            merge(tree(updates), root);
            // With currentState, a title stored as DRAFT stays a draft and the others are
            // committed. Without it, the status of updates decides for every title.
            boolean draft = currentState ? stored.getStatus() == TitleStatus.DRAFT
                : updates.getStatus() == TitleStatus.DRAFT;
            // A new validator for each title, because a validator keeps its messages in a field
            // and would otherwise mix titles.
            List<TitleValidationMessage> messages = new TitleMetadataValidator().validate(root, titleId,
                stored.getContentClassId());
            // For drafts only the licensing-window errors from draftErrors count. For committed
            // titles, every message of type Error counts.
            for (TitleValidationMessage message : draft ? TitleMetadataValidator.draftErrors(messages) : messages)
            {
                if (message.getType() == TitleValidationMessage.Type.Error)
                {
                    // Copies the message with the title id in front of its text, for example
                    // "Title 42: ...", so the combined exception names the title each error
                    // belongs to.
                    errors.add(new TitleValidationMessage(message.getCode(), message.getType(), message.getAssetType(),
                        message.getFieldXPath(), message.getDisplayId(), "Title " + titleId + ": " + message.getMessage()));
                }
            }
            trees.put(stored, root);
        }
        // Thrown before the save pass, so no title is saved when any title has an error.
        if (!errors.isEmpty())
        {
            throw new TitleValidationException("The titles were not updated because of validation errors", errors);
        }
        for (Map.Entry<Title, Asset> entry : trees.entrySet())
        {
            // Same draft rule as in the first pass, computed again for the stored title.
            boolean draft = currentState ? entry.getKey().getStatus() == TitleStatus.DRAFT
                : updates.getStatus() == TitleStatus.DRAFT;
            TitleStore.prepareTree(entry.getValue());
            // Every revision in the batch gets the action "Bulk edit" and the same source.
            TitleStore.saveRevision(entry.getKey(), entry.getValue(), draft, draft ? "UPDATED AS DRAFT" : "UPDATED",
                "Bulk edit", source);
        }
    }

    /**
     * Copies only the content class and partner into a new Title. Both are required, or the
     * not-allowed persistence exception is thrown.
     */
    private static Title newTitle(Title title)
    {
        if (title.getContentClassId() == null || title.getPartnerId() == null)
        {
            throw TitlePersistenceException.notAllowed("A new title needs a content class and a partner");
        }
        Title stored = new Title();
        stored.setContentClassId(title.getContentClassId());
        stored.setPartnerId(title.getPartnerId());
        return stored;
    }

    /**
     * Applies the values of the metadata enhancement request (when given) to the title's tree.
     */
    private static void enhance(Title title, String meRequestKey)
    {
        // Without a request key, the title's tree is saved as the caller gave it.
        if (meRequestKey != null)
        {
            InjectionUtil.injectInstance("cms/MEManager/local", IMEManagerLocal.class).applyEnhancement(title, meRequestKey);
        }
    }

    /**
     * Returns the title's own root asset, not a copy, so later steps work on the caller's tree.
     * Anything but a Group, null included, is fatal TVE-001 with no messages.
     */
    private static Asset tree(Title title) throws FatalTitleValidationException
    {
        if (!(title.getAsset() instanceof Group))
        {
            throw new FatalTitleValidationException(TitleMetadataValidator.FATAL_STRUCTURE, "The title has no root asset",
                null);
        }
        return title.getAsset();
    }

    /**
     * Copies the values set in the update tree into the title's tree: the fields of each asset go
     * to the asset of the same type at the same place (made when missing).
     */
    static void merge(Asset update, Asset target)
    {
        // Groups the update's simple fields by TTV path, in update order. Only fields that have a
        // value or are marked nullify take part, so blank fields in the update leave the target
        // unchanged.
        Map<String, List<Field>> byPath = new LinkedHashMap<String, List<Field>>();
        for (Field field : update.getAllSimpleFields())
        {
            if (field.isNullify() || StringUtils.isNotEmpty(field.getValue()))
            {
                byPath.computeIfAbsent(field.getTtvXPath(), path -> new ArrayList<Field>()).add(field);
            }
        }
        for (Map.Entry<String, List<Field>> entry : byPath.entrySet())
        {
            // Removes every target field at this path except the first, which is then overwritten
            // or removed.
            List<Field> existing = target.getFields(entry.getKey());
            // Math.min(1, size) keeps the range valid for an empty list: 0 fields give the range
            // 0..0, and 3 fields remove fields 1 and 2.
            for (Field old : existing.subList(Math.min(1, existing.size()), existing.size()))
            {
                old.getParent().removeField(old);
            }
            // Only the first update field's nullify flag is read. When it is set, the remaining
            // old field is removed too, so the path ends up empty.
            if (entry.getValue().get(0).isNullify())
            {
                if (!existing.isEmpty())
                {
                    existing.get(0).getParent().removeField(existing.get(0));
                }
                continue;
            }
            // The first update value goes through setFieldValue at the path, and further values
            // are added as new fields under the same parent. For example, an update of genres A, B
            // over target genres X, Y, Z removes Y and Z, sets X to A and adds B.
            Field first = target.setFieldValue(entry.getKey(), entry.getValue().get(0).getValue());
            ComplexField parent = first.getParent();
            for (Field more : entry.getValue().subList(1, entry.getValue().size()))
            {
                parent.addField(new Field(more.getName(), more.getValue(), more.isAttribute()));
            }
        }
        // Counts update children by asset type so the n-th child of a type merges into the n-th
        // target child of that type. For example, the second Poster in the update goes to the
        // second Poster of the target.
        Map<String, Integer> seen = new HashMap<String, Integer>();
        for (Asset child : update.getChildren())
        {
            // merge returns the new count, so subtracting 1 gives a zero-based position: 0 for the
            // first child of a type.
            int position = seen.merge(child.getAssetType(), 1, Integer::sum) - 1;
            Asset match = null;
            for (Asset candidate : target.getChildren())
            {
                // position counts down only on candidates of the same type, and the candidate
                // where it reaches zero is the match.
                if (candidate.getAssetType().equals(child.getAssetType()) && position-- == 0)
                {
                    match = candidate;
                    break;
                }
            }
            // An unmatched update child is added as a copy only when hasValues finds some value in
            // it or below it. The cast assumes the target can hold children as a Group.
            if (match == null && hasValues(child))
            {
                Asset copy = AssetXml.copy(child);
                for (Asset asset : copy.getAllAssets())
                {
                    // Clears the id of each asset in the copy, so the added assets carry no ids
                    // from the update tree.
                    asset.setId(null);
                }
                ((Group) target).addChild(copy);
            }
            else if (match != null)
            {
                // Recursion merges the fields and children of matched assets at every depth.
                merge(child, match);
            }
        }
    }

    /**
     * True as soon as any simple field, in the asset or in any asset from getAllAssets, has a
     * non-empty value. A nullify mark alone does not count, so a child holding only nullify fields
     * is not added.
     */
    private static boolean hasValues(Asset asset)
    {
        for (Asset candidate : asset.getAllAssets())
        {
            for (FieldBase field : candidate.getAllSimpleFields())
            {
                if (StringUtils.isNotEmpty(((Field) field).getValue()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
