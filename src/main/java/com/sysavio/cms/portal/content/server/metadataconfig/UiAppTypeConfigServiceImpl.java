/*
 * Remote service for app types. Every method runs its backend step through the base class's call,
 * which does the permission check and the error translation. Lists come from the reader and single
 * app types from the configurator. An update converts the client object to an entity, hands it to
 * the configurator, and converts the returned entity back.
 */
package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.cms.portal.content.client.metadataconfig.model.UiAppType;
import com.sysavio.cms.portal.content.client.metadataconfig.service.UiAppTypeConfigService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.AppType;

import java.util.List;

/**
 * The UI side of the app type metadata configuration: lists, reads, adds or changes and deletes the
 * stored app types (the first parameter of the list is the property to sort by, the second whether
 * descending).
 */
public class UiAppTypeConfigServiceImpl extends MetadataConfigServiceBase implements UiAppTypeConfigService
{
    @Override
    @Transactional
    public List<UiAppType> getAllAppTypes(String sortColumn, Boolean descending) throws NeptuneException
    {
        // convert turns a null list from the reader into an empty one, and each null entry into
        // null.
        return call(VIEW, "Could not retrieve App Type list",
            () -> convert(reader.getAllAppTypes(sortColumn, descending), UiAppTypeConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiAppType getAppType(String appType) throws NeptuneException
    {
        // convertOne passes a null result through, so an unknown app type reaches the client as
        // null, not as an error.
        return call(VIEW, "Could not retrieve App Type", () -> convertOne(configurator.getAppType(appType), UiAppTypeConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public UiAppType updateAppType(UiAppType appType) throws NeptuneException
    {
        // A null argument reaches the configurator as a null entity. The client gets the
        // configurator's returned entity converted, so it sees what was stored.
        return call(CREATE, "Could not update App Type",
            () -> convertOne(configurator.updateAppType(convertOne(appType, UiAppTypeConfigServiceImpl::toEntity)), UiAppTypeConfigServiceImpl::toUi));
    }

    @Override
    @Transactional
    public Boolean deleteAppType(List<String> appTypeList) throws NeptuneException
    {
        // The names go to the configurator unchanged, and its Boolean is the answer.
        return call(DELETE, "Could not delete selected App Type(s)", () -> configurator.deleteAppType(appTypeList));
    }

    @Override
    public String getRelativePath()
    {
        return UiAppTypeConfigService.RELATIVE_PATH;
    }

    /**
     * Copies both fields. toEntity below mirrors it, so a round trip keeps appType and notes.
     */
    private static UiAppType toUi(AppType item)
    {
        UiAppType result = new UiAppType();
        result.setAppType(item.getAppType());
        result.setNotes(item.getNotes());
        return result;
    }

    private static AppType toEntity(UiAppType item)
    {
        AppType result = new AppType();
        result.setAppType(item.getAppType());
        result.setNotes(item.getNotes());
        return result;
    }
}
