/*
 * Checks that the service loader collects, for a requested service type, the services each added
 * component offers to the current user, in the order the components were added. It returns an
 * empty list when no component offers that type or when the user lacks the role. The stub
 * component offers one Action to users in the Act role and returns null for every other type, so
 * the loader has to treat null as offering nothing.
 */
package com.sysavio.neptune.widgettoolkit.client.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sysavio.neptune.widgettoolkit.client.component.ComponentBase;
import com.sysavio.neptune.widgettoolkit.client.menu.MenuItemBase;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The services handed to the title action lists: every component's services of the type the user
 * may use.
 */
class ServiceLoaderTest
{
    /**
     * Two marker service types; the stub only ever offers Action.
     */
    interface Action extends Service
    {
    }

    interface Other extends Service
    {
    }

    @Test
    void collectsTheServicesOfTheTypeFromEveryComponent()
    {
        final Action granted = new Action()
        {
        };
        NeptuneSecurity security = new NeptuneSecurity("admin", Arrays.asList("Act"));
        ServiceLoader loader = new ServiceLoader(security);
        loader.addComponent(new Offering(granted));
        // The same service is added through two components and appears twice, so the loader keeps
        // duplicates instead of merging them.
        loader.addComponent(new Offering(granted));
        assertEquals(Arrays.asList(granted, granted), loader.loadServices(Action.class));
        assertEquals(Collections.emptyList(), loader.loadServices(Other.class));
        // A user whose role list is null holds no role, and the loader answers with an empty list
        // rather than failing.
        assertEquals(Collections.emptyList(), new ServiceLoader(new NeptuneSecurity("guest", null)).loadServices(Action.class));
    }

    /**
     * Offers one Action to users holding "Act", and no service of other types (null).
     */
    private static class Offering extends ComponentBase
    {
        private final Action action;

        Offering(Action action)
        {
            this.action = action;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E extends Service> List<E> listServices(Class<E> type, NeptuneSecurity security)
        {
            // Every type but Action yields null rather than an empty list; the expected empty
            // result for Other depends on the loader skipping that null.
            if (type != Action.class)
            {
                return null;
            }
            // The unchecked cast holds because only Action.class gets this far, so E is Action.
            return security.isUserInRole("Act") ? (List<E>) Arrays.asList(action) : Collections.<E>emptyList();
        }

        @Override
        public List<MenuItemBase> listTabs(NeptuneSecurity security)
        {
            return null;
        }

        @Override
        public List<PortletFactory> listPortlets(NeptuneSecurity security)
        {
            return null;
        }

        @Override
        public String getName()
        {
            return "TEST";
        }

        @Override
        public String getDisplayName()
        {
            return "Test";
        }
    }
}
