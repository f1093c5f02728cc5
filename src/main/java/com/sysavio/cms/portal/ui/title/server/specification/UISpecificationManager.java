/*
 * Serves the title UI's view of an asset specification, and the list of preview specifications, as
 * a remote service. getUIAssetSpecification parses the requested type and fetches the matching
 * specification from the asset specification manager. It then builds that specification with no
 * content class, so the specification's own settings show. getPreviewSpecs reads specification
 * names from the specification manager found in the service registry.
 */
package com.sysavio.cms.portal.ui.title.server.specification;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.cms.portal.ui.title.client.service.specification.IUISpecificationManager;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the title UI's view of the asset specification (without content class settings) and the
 * specifications a title can be previewed in; used by the server code and as an RPC service.
 */
public class UISpecificationManager implements IUISpecificationManager, NeptuneRemoteService
{
    /**
     * Looked up lazily by getAssetSpecificationManager and kept for later calls.
     */
    private IAssetSpecificationManager assetSpecificationManager;

    private IAssetSpecificationManager getAssetSpecificationManager()
    {
        if (assetSpecificationManager == null)
        {
            // Injected on first use only; later calls reuse the cached instance.
            assetSpecificationManager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
                IAssetSpecificationManager.class);
        }
        return assetSpecificationManager;
    }

    @Override
    public UIAssetSpecification getUISpecification()
    {
        return getUIAssetSpecification(UISpecification.Type.PACKAGE.name());
    }

    /**
     * @param type PACKAGE or SERIES (case ignored); null gives PACKAGE
     */
    @Override
    public UIAssetSpecification getUIAssetSpecification(String type)
    {
        // PACKAGE is the default when no type is given.
        UISpecification.Type specType = UISpecification.Type.PACKAGE;
        if (type != null)
        {
            try
            {
                // Surrounding blanks and case are ignored, so " series " gives SERIES; any other
                // name throws NeptuneException quoting the text as passed in.
                specType = UISpecification.Type.valueOf(type.trim().toUpperCase());
            }
            catch (IllegalArgumentException e)
            {
                throw new NeptuneException("Unknown specification type " + type);
            }
        }
        // Null metadata makes the builder keep every asset and field and apply no overrides.
        return new UIAssetSpecificationBuilder().build(getAssetSpecificationManager().getUISpecification(specType), null);
    }

    @Override
    public List<UIAssetSpecificationListItem> getPreviewSpecs()
    {
        ISpecificationManager specifications = ServiceRegistry.getDefault().lookup(ISpecificationManager.class);
        List<UIAssetSpecificationListItem> items = new ArrayList<UIAssetSpecificationListItem>();
        for (String name : specifications.getSpecificationNames())
        {
            // Each specification name is passed for both constructor arguments.
            items.add(new UIAssetSpecificationListItem(name, name));
        }
        return items;
    }

    @Override
    public String getRelativePath()
    {
        // The relative path this remote service reports to the remote service framework.
        return "service/title/IUISpecificationManager";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        // getClass reports the runtime class, so a subclass reports itself.
        return getClass();
    }
}
