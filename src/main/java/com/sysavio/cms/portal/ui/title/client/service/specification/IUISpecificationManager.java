package com.sysavio.cms.portal.ui.title.client.service.specification;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Gives the asset specification as the title UI shows it, and the specifications a title can be
 * previewed in.
 */
@RemoteServiceRelativePath("service/title/IUISpecificationManager")
public interface IUISpecificationManager extends RemoteService
{
    /**
     * @return the package titles' specification (without content class settings)
     */
    UIAssetSpecification getUISpecification() throws NeptuneException;

    /**
     * @param type the specification type: PACKAGE or SERIES (case ignored)
     */
    UIAssetSpecification getUIAssetSpecification(String type) throws NeptuneException;

    /**
     * @return the specifications a title can be previewed in
     */
    List<UIAssetSpecificationListItem> getPreviewSpecs() throws NeptuneException;
}
