/*
 * Boots the portal and then switches its content by History token. onModuleLoad fetches the
 * application info, and start builds everything from it: the security, the one component, the menu
 * tokens, the overview portlets and the shell. The instance then registers as History handler.
 * From then on, every token, whether from History or a menu click, goes through show. show fires a
 * cancellable BeforeContentChangeEvent on the shared bus, then puts either the overview or the
 * cached widget of the matching item into the content slot. updateAnchor lets a shown view rewrite
 * the token without being shown again.
 */
package com.sysavio.neptune.widgettoolkit.client.application;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.application.event.BeforeContentChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.application.event.BeforeContentChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.component.Component;
import com.sysavio.neptune.widgettoolkit.client.event.EventListenerRegistry;
import com.sysavio.neptune.widgettoolkit.client.event.EventSink;
import com.sysavio.neptune.widgettoolkit.client.menu.GroupMenuItem;
import com.sysavio.neptune.widgettoolkit.client.menu.MenuIndex;
import com.sysavio.neptune.widgettoolkit.client.menu.MenuItemBase;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The portal application (the GWT entry point). It fetches the signed-in user and the
 * component's settings, creates and initializes the component, and shows the shell: a menu from
 * the component's tabs, the overview with its portlets (History token ""), and the widget of the
 * menu item that the History token selects.
 */
public class NeptuneApplication implements EntryPoint, ValueChangeHandler<String>
{
    /**
     * Set in onModuleLoad so static code, such as menu commands and WidgetMenuItem's reverse
     * listener, can reach the running portal; null before that.
     */
    private static NeptuneApplication application;

    /**
     * One bus shared by all components (through their registry and sink) and by the before-change
     * handlers.
     */
    private final HandlerManager eventBus = new HandlerManager(this);

    private final List<Component> components = new ArrayList<Component>();

    /**
     * Widget per item, made by its factory on first show and reused afterwards, so a view keeps
     * its state when the user switches back.
     */
    private final Map<WidgetMenuItem, Widget> widgets = new HashMap<WidgetMenuItem, Widget>();

    /**
     * The slot that holds either the overview or the widget of the selected item.
     */
    private final SimplePanel content = new SimplePanel();

    private final HorizontalPanel overview = new HorizontalPanel();

    /**
     * Until start runs, this is the manager's placeholder security, which has no user and no
     * permissions.
     */
    private NeptuneSecurity security = ClientAuthorizationManager.getSecurity();

    private Map<String, String> componentProperties = new HashMap<String, String>();

    private ServiceLoader serviceLoader;

    /**
     * Null until start; show uses it only after start has registered the History handler.
     */
    private MenuIndex menuIndex;

    /**
     * Null while the overview is shown.
     */
    private WidgetMenuItem currentItem;

    /**
     * Null until the first show; that first call fires no before-change event.
     */
    private String currentToken;

    public static NeptuneApplication getApplication()
    {
        return application;
    }

    @Override
    public void onModuleLoad()
    {
        application = this;
        IApplicationServiceAsync service = GWT.create(IApplicationService.class);
        service.getApplicationInfo(new NeptuneAsyncCallback<ApplicationInfo>()
        {
            @Override
            public void onNeptuneSuccess(ApplicationInfo info)
            {
                start(info);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // Without the info, no shell is built; the page shows only this message.
                RootPanel.get().add(new Label("The portal cannot start: " + caught.getMessage()));
            }
        });
    }

    private void start(ApplicationInfo info)
    {
        // The security is set here and in the manager before the component is created, so
        // permission checks made during init see the user's real permissions.
        security = new NeptuneSecurity(info.getUserName(), info.getPermissions());
        ClientAuthorizationManager.setSecurity(security);
        componentProperties = info.getInfo();
        serviceLoader = new ServiceLoader(security);

        Component component = GWT.create(Component.class);
        components.add(component);
        serviceLoader.addComponent(component);
        // init must come before listTabs, listPortlets and listServices, as Component requires.
        component.init(new EventListenerRegistry(eventBus), new EventSink(eventBus), serviceLoader, componentProperties);

        List<MenuItemBase> tabs = new ArrayList<MenuItemBase>();
        overview.setSpacing(10);
        overview.addStyleName("nwt-Overview");
        for (Component each : components)
        {
            tabs.addAll(each.listTabs(security));
            for (PortletFactory factory : each.listPortlets(security))
            {
                // Each portlet is made once here and stays on the overview for the rest of the
                // session.
                overview.add(factory.getInstance());
            }
        }
        // Indexing sets every item's token; it must run before buildShell, because addItems reads
        // the tokens for element ids and menu commands.
        menuIndex = new MenuIndex(tabs);
        Window.setTitle(component.getDisplayName());
        RootPanel.get().add(buildShell(component.getDisplayName(), tabs));

        History.addValueChangeHandler(this);
        // Delivers the token already in the address bar to onValueChange, so the page opens on it;
        // an empty token shows the overview.
        History.fireCurrentHistoryState();
    }

    private Widget buildShell(String title, List<MenuItemBase> tabs)
    {
        HorizontalPanel header = new HorizontalPanel();
        header.setWidth("100%");
        header.addStyleName("nwt-Portal-header");
        header.add(new Label(title));
        Label user = new Label(security.getUsername());
        header.add(user);
        header.setCellHorizontalAlignment(user, HasHorizontalAlignment.ALIGN_RIGHT);

        MenuBar menu = new MenuBar();
        // The empty token always leads show to the overview.
        menu.addItem(newItem("Overview", ""));
        addItems(menu, tabs);

        VerticalPanel shell = new VerticalPanel();
        shell.setWidth("100%");
        shell.add(header);
        shell.add(menu);
        shell.add(content);
        content.setWidth("100%");
        return shell;
    }

    private void addItems(MenuBar menu, List<MenuItemBase> items)
    {
        for (MenuItemBase item : items)
        {
            if (item instanceof GroupMenuItem)
            {
                // A vertical submenu, filled recursively, so nested groups become nested submenus.
                MenuBar subMenu = new MenuBar(true);
                addItems(subMenu, ((GroupMenuItem) item).getSubPanels());
                MenuItem group = menu.addItem(item.getDisplayName(), subMenu);
                group.getElement().setId("nwt-menu-" + item.getToken());
            }
            else
            {
                menu.addItem(newItem(item.getDisplayName(), item.getToken()));
            }
        }
    }

    /**
     * Static, so the command reaches the portal through the application field rather than through
     * this.
     */
    private static MenuItem newItem(String label, final String token)
    {
        MenuItem item = new MenuItem(label, new ScheduledCommand()
        {
            @Override
            public void execute()
            {
                // History fires no change for the current token, so the content is shown anew here
                History.newItem(token, false);
                // Clicking the item that is already shown runs show again: a before-change event
                // fires and the listener receives the anchor again.
                application.show(token);
            }
        });
        item.getElement().setId("nwt-menu-" + token);
        return item;
    }

    @Override
    public void onValueChange(ValueChangeEvent<String> event)
    {
        // A null token counts as the overview's empty token.
        String token = event.getValue() == null ? "" : event.getValue();
        // A History event for the token already shown does nothing, so the widget and the anchor
        // are not delivered twice.
        if (!token.equals(currentToken))
        {
            show(token);
        }
    }

    /**
     * Shows the content the History token names, unless a {@link BeforeContentChangeHandler}
     * cancels the change.
     */
    private void show(String token)
    {
        if (currentToken != null)
        {
            BeforeContentChangeEvent before = new BeforeContentChangeEvent(token);
            eventBus.fireEvent(before);
            if (before.isCancelled())
            {
                // The previous token is restored without firing an event, so the address bar again
                // matches the content that stays.
                History.newItem(currentToken, false);
                return;
            }
        }
        currentToken = token;
        // An empty token skips the lookup; an unknown token such as "Foo" also yields null, and
        // both show the overview.
        WidgetMenuItem item = token.isEmpty() ? null : menuIndex.findItem(token);
        if (item == null)
        {
            currentItem = null;
            content.setWidget(overview);
            return;
        }
        // For the same item with a new anchor, such as "Content.Search" and then
        // "Content.Search.42", the widget stays and only the anchor is passed on.
        if (item != currentItem)
        {
            currentItem = item;
            Widget widget = widgets.get(item);
            if (widget == null)
            {
                widget = item.getWidgetFactory().getInstance();
                widgets.put(item, widget);
            }
            content.setWidget(widget);
        }
        if (item.getAnchorChangeListener() != null)
        {
            // For item token "Content.Search" (14 chars), getAnchor takes the text from index 15:
            // "Content.Search.42" gives "42", and the bare token gives "".
            item.getAnchorChangeListener().anchorChanged(MenuIndex.getAnchor(item, token));
        }
    }

    /**
     * A shown view's anchor changed: the History token becomes "<item token>.<anchor>" without
     * showing anything anew. Ignored when the item is not the one shown.
     */
    public void updateAnchor(WidgetMenuItem item, String anchor)
    {
        // A view that is no longer shown cannot rewrite the token.
        if (item != currentItem)
        {
            return;
        }
        // currentToken is set first, so an event for this token reaching onValueChange matches it
        // and shows nothing again; anchor "42" gives "Content.Search.42", and an empty anchor
        // gives the bare item token.
        currentToken = MenuIndex.buildToken(item, anchor);
        // Skips adding a History entry when the token is already current.
        if (!currentToken.equals(History.getToken()))
        {
            History.newItem(currentToken, false);
        }
    }

    public HandlerRegistration addBeforeContentChangeHandler(BeforeContentChangeHandler handler)
    {
        // Registers on the same bus the components use, so a component can veto navigation.
        return eventBus.addHandler(BeforeContentChangeEvent.TYPE, handler);
    }

    /**
     * @return the portal's component of exactly that class, or null
     */
    @SuppressWarnings("unchecked")
    public <T extends Component> T getComponent(Class<T> type)
    {
        for (Component component : components)
        {
            // The class must match exactly; an instance of a subclass of type does not match.
            if (component.getClass() == type)
            {
                return (T) component;
            }
        }
        return null;
    }

    /**
     * @return the component's settings (the info map fetched at start)
     */
    public Map<String, String> getComponentProperties()
    {
        // The same map instance that the component received in init.
        return componentProperties;
    }

    public NeptuneSecurity getSecurity()
    {
        return security;
    }

    public ServiceLoader getServiceLoader()
    {
        return serviceLoader;
    }
}
