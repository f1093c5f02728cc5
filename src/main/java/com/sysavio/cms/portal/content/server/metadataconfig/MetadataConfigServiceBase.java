package com.sysavio.cms.portal.content.server.metadataconfig;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.metadataconfig.IMetadataConfigurationReader;
import com.sysavio.watchpoint.pmm.metadataconfig.IMetadataConfigurator;
import com.sysavio.watchpoint.pmm.metadataconfig.MetadataConfigException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The common part of the metadata configuration services (as UiStudioConfigServiceImpl does it):
 * each call checks its permission, a refusal of the backend reaches the client with its own
 * message, and any other failure with the service's generic text.
 */
abstract class MetadataConfigServiceBase implements NeptuneRemoteService
{
    protected static final String VIEW = "MetadataConfiguration_View";

    protected static final String CREATE = "MetadataConfiguration_Create";

    protected static final String DELETE = "MetadataConfiguration_Delete";

    /**
     * Injected whenever a service object is created.
     */
    protected final IMetadataConfigurationReader reader = InjectionUtil.injectInstance(
        "cms/MetadataConfigReaderProxy/local", IMetadataConfigurationReader.class);

    protected final IMetadataConfigurator configurator = InjectionUtil.injectInstance(
        "cms/MetadataConfiguratorProxy/local", IMetadataConfigurator.class);

    /** Work on the backend that may refuse. */
    protected interface Work<T>
    {
        T run() throws MetadataConfigException;
    }

    protected static <T> T call(String permission, String failure, Work<T> work)
    {
        // This is outside the try, so what the check throws is not replaced by the generic text.
        NeptuneAuthorizationManager.isAuthorized(new String[] {permission});
        try
        {
            return work.run();
        }
        catch (MetadataConfigException e)
        {
            throw new NeptuneException(e.getMessage());
        }
        catch (Exception e)
        {
            // Any other exception, including a NeptuneException thrown inside the work, shows only
            // the generic text; errors are not caught.
            throw new NeptuneException(failure);
        }
    }

    /** Converts each item, a null item to null; a null list gives an empty one. */
    protected static <S, T> List<T> convert(List<S> items, Function<S, T> converter)
    {
        List<T> result = new ArrayList<T>();
        if (items != null)
        {
            for (S item : items)
            {
                // Null items stay null, so the result lines up index by index with the input.
                result.add(item == null ? null : converter.apply(item));
            }
        }
        return result;
    }

    protected static <S, T> T convertOne(S item, Function<S, T> converter)
    {
        // A missing item stays null instead of reaching the converter.
        return item == null ? null : converter.apply(item);
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }
}
