/*
 * Remote service that returns every content class (id, name and type) together with a map from
 * field xpath to the values that field may take, each value mapped to its label. Options come
 * first from the variables of every specification type's title configurations, walked recursively.
 * They then come from each content class's enabled field settings, so a content class value whose
 * key is already present replaces the specification's label. Values for an xpath keep the order in
 * which they were first added.
 */
package com.sysavio.cms.portal.ui.title.server.criteria;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.ContentClassInfo;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.IContentClassProvider;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassFieldSettings;
import com.sysavio.content.contentclass.entities.ContentClassMetadata;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the content classes to the search screens, with the values each field xpath may take:
 * the specification's options, then those the content classes add or rename.
 */
public class ContentClassProvider implements IContentClassProvider, NeptuneRemoteService
{
    @Override
    @Transactional
    public ContentClassInfo getContentClassInfo()
    {
        IContentClassService service = InjectionUtil.injectInstance("cms/ContentClassService/local",
            IContentClassService.class);
        IAssetSpecificationManager specifications = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
            IAssetSpecificationManager.class);
        // Keyed by xpath; each inner map goes from value to label and is created on first use by
        // optionsOf.
        Map<String, Map<String, String>> options = new HashMap<String, Map<String, String>>();
        for (UISpecification.Type type : UISpecification.Type.values())
        {
            // Every title configuration of every type contributes. An xpath found in two types
            // merges into one inner map, and a later label replaces an earlier one for an equal
            // value.
            for (TitleConf conf : specifications.getUISpecification(type).getAllTitleConf())
            {
                addSpecificationOptions(conf.getRootVariable(), options);
            }
        }
        List<ContentClassInfo.Item> items = new ArrayList<ContentClassInfo.Item>();
        try
        {
            // The list comes without metadata, so each class is loaded again by id to reach its
            // field settings. A class missing at that point, or one without metadata, still
            // appears in the items but adds no options.
            for (ContentClass listed : service.getAllContentClassesWithoutMetadata())
            {
                items.add(new ContentClassInfo.Item(listed.getId(), listed.getName(), listed.getType().name()));
                ContentClass contentClass = service.getContentClassById(listed.getId());
                ContentClassMetadata metadata = contentClass == null ? null : contentClass.getMetadata();
                if (metadata != null)
                {
                    addContentClassOptions(metadata, options);
                }
            }
        }
        catch (ContentClassPersistenceException e)
        {
            // Persistence failures reach the client as a NeptuneException that carries only the
            // message.
            throw new NeptuneException(e.getMessage());
        }
        return new ContentClassInfo(items, options);
    }

    private static void addSpecificationOptions(Variable variable, Map<String, Map<String, String>> options)
    {
        // Simple variables carry options; any other non-null variable is cast to ComplexVariable
        // and descended into.
        if (variable instanceof SimpleVariable)
        {
            List<VariableOption> variableOptions = ((SimpleVariable) variable).getOptions();
            if (variableOptions != null)
            {
                for (VariableOption option : variableOptions)
                {
                    // Keys by option value and labels by option name; a repeated value keeps the
                    // last name.
                    optionsOf(variable.getXPath(), options).put(option.getValue(), option.getName());
                }
            }
        }
        else if (variable != null)
        {
            for (Variable child : ((ComplexVariable) variable).getChildren())
            {
                addSpecificationOptions(child, options);
            }
        }
    }

    private static void addContentClassOptions(ContentClassMetadata metadata, Map<String, Map<String, String>> options)
    {
        for (ContentClassFieldSettings field : metadata.getFields().values())
        {
            // Disabled fields and fields with no options are skipped, so they neither add values
            // nor rename them.
            if (field.getOptions() != null && !field.getOptions().isEmpty() && !field.isDisabled())
            {
                // putAll relabels values already known and appends new ones. For example, the
                // specification's {HD: High} followed by a class's {HD: HD, SD: SD} gives {HD: HD,
                // SD: SD}, with HD kept in first place.
                optionsOf(field.getFieldPath(), options).putAll(field.getOptions());
            }
        }
    }

    private static Map<String, String> optionsOf(String xpath, Map<String, Map<String, String>> options)
    {
        // A LinkedHashMap keeps values in the order they were first added.
        return options.computeIfAbsent(xpath, key -> new LinkedHashMap<String, String>());
    }

    @Override
    public String getRelativePath()
    {
        return "service/title/IContentClassProvider";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
