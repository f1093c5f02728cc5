package com.sysavio.cms.portal.content.client.tab.list.actionlist;

import com.sysavio.cms.portal.content.client.model.UiServiceItem;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The entries of a title action list: the title services of every component that apply to the
 * view, after an empty entry (no action). A service applies when its action parameters
 * TITLE_TYPE names the kind of titles shown (SITE for a site title, otherwise MASTER; series titles
 * are master titles) and UPDATE_TYPE names how many (MULTIPLE for a list, SINGLE for one title).
 * A service without action parameters applies everywhere.
 */
public class ActionListDataProvider<T extends ITitleService>
{
    public static final String TITLE_TYPE = "TITLE_TYPE";

    public static final String UPDATE_TYPE = "UPDATE_TYPE";

    private final List<T> services = new ArrayList<T>();

    /**
     * The action list of a title search result list (master titles, several at once).
     */
    public ActionListDataProvider(Class<T> type, ServiceLoader serviceLoader, boolean isSeries)
    {
        // Defaults to multiple = true and isSiteTitle = false, so the list shows the services that
        // handle several master titles at once.
        this(type, serviceLoader, isSeries, true, false);
    }

    /**
     * @param multiple whether the view shows several titles (a list) or one
     * @param isSiteTitle whether the view shows a site title
     */
    public ActionListDataProvider(Class<T> type, ServiceLoader serviceLoader, boolean isSeries, boolean multiple,
        boolean isSiteTitle)
    {
        for (T service : serviceLoader.loadServices(type))
        {
            // Services are kept in loader order, and that order decides both the list entries and
            // which preselected service wins.
            if (applies(service.getServiceActionParameters(), multiple, isSiteTitle))
            {
                services.add(service);
            }
        }
    }

    /**
     * A missing parameter map or a missing key puts no limit. For example, TITLE_TYPE "MASTER,
     * SITE" with no UPDATE_TYPE applies to every view.
     */
    static boolean applies(Map<String, String> parameters, boolean multiple, boolean isSiteTitle)
    {
        if (parameters == null)
        {
            return true;
        }
        return lists(parameters.get(TITLE_TYPE), isSiteTitle ? "SITE" : "MASTER")
            && lists(parameters.get(UPDATE_TYPE), multiple ? "MULTIPLE" : "SINGLE");
    }

    /**
     * Items are trimmed and compared ignoring case, so " site ,Master" lists both SITE and MASTER.
     */
    private static boolean lists(String csv, String value)
    {
        if (csv == null)
        {
            return true;
        }
        for (String item : csv.split(","))
        {
            if (item.trim().equalsIgnoreCase(value))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the entries, the empty one first; the services are put in the map by their name
     */
    public List<UiServiceItem> getItems(ServiceMap serviceMap)
    {
        List<UiServiceItem> items = new ArrayList<UiServiceItem>();
        // The empty entry holds index 0 for no action, which is why getSelectedItemIndex adds 1 to
        // a service's position.
        items.add(new UiServiceItem("", ""));
        for (T service : services)
        {
            // Two services with the same name both get an entry, but the map keeps only the later
            // one for that name.
            serviceMap.put(service.getName(), service);
            items.add(new UiServiceItem(service.getName(), service.getClass().getName()));
        }
        return items;
    }

    /**
     * @return the index of the entry of the first service preselected for the input, 0 (no action)
     *         when there is none
     */
    public int getSelectedItemIndex(ServiceMap serviceMap, ViewInput input)
    {
        // This walks services in the same order as getItems, so i + 1 is the service's entry. Only
        // the first selected service counts.
        for (int i = 0; i < services.size(); i++)
        {
            if (services.get(i).isSelected(input))
            {
                return i + 1;
            }
        }
        return 0;
    }
}
