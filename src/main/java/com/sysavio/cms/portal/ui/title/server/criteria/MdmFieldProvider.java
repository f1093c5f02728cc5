/*
 * Remote service that returns the searchable field tree of each specification type, or only a
 * no-update marker when the caller's copy is current. getFields compares the caller's date with
 * the specification file's last-modified time. When the file is newer, it builds one asset tree
 * per type from the root title configuration, recursing into child configurations and into complex
 * fields, with data types and options attached. The returned date is the specification's, which
 * the caller can send back on its next request.
 */
package com.sysavio.cms.portal.ui.title.server.criteria;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldProviderResults;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.IMdmFieldProvider;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.SpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.List;

/**
 * Serves the searchable field tree of the asset specification: one asset tree per specification
 * type (PACKAGE, SERIES) with each asset's fields. The tree's date is that of the specification
 * file; a caller whose tree is not older gets only "no update needed".
 */
public class MdmFieldProvider implements IMdmFieldProvider, NeptuneRemoteService
{
    /**
     * Fallback date fixed when the class loads; when the file date cannot be read, trees count as
     * current for any caller whose date is at or after server start.
     */
    private static final Date STARTED = new Date();

    @Override
    public FieldProviderResults getFields(Date lastUpdate)
    {
        Date specDate = getSpecificationDate();
        // An equal or later caller date means no rebuild. For example, a client that sends back
        // the specDate it last received gets false along with its own date. A null date always
        // leads to a rebuild.
        if (lastUpdate != null && !lastUpdate.before(specDate))
        {
            return new FieldProviderResults(false, lastUpdate);
        }
        IAssetSpecificationManager manager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
            IAssetSpecificationManager.class);
        FieldProviderResults results = new FieldProviderResults(true, specDate);
        // A type without a specification is skipped, so the result can hold fewer trees than there
        // are types.
        for (UISpecification.Type type : UISpecification.Type.values())
        {
            UISpecification specification = manager.getUISpecification(type);
            if (specification != null)
            {
                results.getAssetTrees().add(buildAsset(specification.getRootTitleConf()));
            }
        }
        return results;
    }

    /**
     * @return when the specification file was last changed, or when the server started if that
     *         cannot be told
     */
    static Date getSpecificationDate()
    {
        URL file = SpecificationManager.class.getResource(SpecificationManager.SPECIFICATION_FILE);
        try
        {
            // A missing resource, or a modification time reported as 0 (unknown), falls back to
            // STARTED.
            long modified = file == null ? 0 : file.openConnection().getLastModified();
            return modified > 0 ? new Date(modified) : STARTED;
        }
        catch (IOException e)
        {
            // An I/O failure while opening the connection falls back to STARTED in the same way.
            return STARTED;
        }
    }

    private static AssetTreeObject buildAsset(TitleConf conf)
    {
        AssetTreeObject asset = new AssetTreeObject(conf.getName(), conf.getDisplayName(), conf.getPath());
        // Only the root variable's children become fields; the root itself is not listed.
        if (conf.getRootVariable() != null)
        {
            for (Variable variable : conf.getRootVariable().getChildren())
            {
                asset.getFields().add(buildField(variable));
            }
        }
        // Child configurations become child assets, built recursively in the same way.
        for (TitleConf child : conf.getChildren())
        {
            asset.getChildren().add(buildAsset(child));
        }
        return asset;
    }

    private static AssetFieldTreeObject buildField(Variable variable)
    {
        // A complex variable becomes a COMPLEX node holding its converted children; any other
        // variable is cast to SimpleVariable.
        if (variable instanceof ComplexVariable)
        {
            AssetFieldTreeObject field = new AssetFieldTreeObject(variable.getName(), variable.getXPath(),
                variable.getDisplayName(), UIDataType.COMPLEX, variable.isAttribute());
            for (Variable child : ((ComplexVariable) variable).getChildren())
            {
                field.getChildren().add(buildField(child));
            }
            return field;
        }
        SimpleVariable simple = (SimpleVariable) variable;
        AssetFieldTreeObject field = new AssetFieldTreeObject(variable.getName(), variable.getXPath(),
            variable.getDisplayName(), UIDataType.fromValue(simple.getDataType()), variable.isAttribute());
        List<VariableOption> options = simple.getOptions();
        if (options != null)
        {
            // Options keep the order the specification gives them.
            for (VariableOption option : options)
            {
                field.getOptions().add(new UIValueOption(option.getName(), option.getValue()));
            }
        }
        return field;
    }

    @Override
    public String getRelativePath()
    {
        return "service/title/IMdmFieldProvider";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
