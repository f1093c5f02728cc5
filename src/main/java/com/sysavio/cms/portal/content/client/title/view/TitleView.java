/*
 * Shows one title as a header, a validation message area and a set of tabs, all driven by a
 * TitleViewInput that is passed in or built from an anchor. refresh marks every tab stale, then
 * refreshInput checks the anchor and permissions and asks the async view service for a UIViewInfo.
 * On success it shows the content, selects the tab named by the input, removes tabs that do not
 * apply, and refreshes only the selected tab if it is stale. The package-private fire methods take
 * the tab that caused a change; they update the input, mark the other tabs stale and fire
 * anchor-change and commit events to listeners. Unsaved changes on the selected tab are guarded on
 * window close, on application content change and on tab switch.
 */
package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.model.UIViewInfo;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.activity.TitleActivityTab;
import com.sysavio.cms.portal.content.client.title.view.history.TitleHistoryTab;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleMetadataTab;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationView;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.MSOOverridesHistoryTab;
import com.sysavio.cms.portal.content.client.title.view.offers.TitleOfferTab;
import com.sysavio.cms.portal.content.client.title.view.props.TitlePropertiesTab;
import com.sysavio.cms.portal.content.client.title.view.rules.RulesPreviewTab;
import com.sysavio.cms.portal.content.client.title.view.series.TitleSeriesTab;
import com.sysavio.cms.portal.content.client.title.view.sites.TitleSitesTab;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.event.BeforeContentChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.application.event.BeforeContentChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasAnchor;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewAnchorChangeHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewCancelHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewCommitHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCommitEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCommitHandler;

/**
 * Exposes three events to listeners: anchor changes carrying the anchor string, commits carrying
 * the current input, and cancels.
 */
public class TitleView extends Composite implements HasAnchor, HasViewAnchorChangeHandlers,
	HasViewCommitHandlers<TitleViewInput>, HasViewCancelHandlers {

	/**
	 * Held apart from the other tabs because getMetadataTab and renderActionsListWidgets call into
	 * it directly.
	 */
	private TitleMetadataTab metadataTab;
	/**
	 * Root widget of the composite; it holds either contentContainer or a severe-error label, and
	 * refreshInput clears it first on every refresh.
	 */
	private final SimpleContainer viewContainer;
	/**
	 * Holds the header, the message view and the tabs, and is placed into viewContainer only after
	 * the view service grants view permission.
	 */
	private VerticalContainer contentContainer;
	private TitleViewHeaderWidget headerPanel;
	private TitleValidationView messageView;
	private TabContainer tabContainer;
	private BusyIndicator busyIndicator;

	private I18nTitleViewMessages messages;
	private ITitleViewServiceAsync viewService;
	private TitleClientBundle bundle;
	/**
	 * Null until setInput or setAnchor is called; while it is null, refreshInput leaves the view
	 * empty.
	 */
	private TitleViewInput input;

	/**
	 * True only while refreshInput selects a tab in code, so TitleTabEventHandler skips dirty
	 * checks, the tab-name update and the anchor event for that selection.
	 */
	private boolean ignoreTabEvents = false;
	/**
	 * Set in onLoad and removed and nulled in onUnload, so each load registers exactly one pair of
	 * guards.
	 */
	private HandlerRegistration windowEventRegistration;
	private HandlerRegistration contentChangeRegistration;

	private static final String TITLE_VIEW_STYLE = "content-TitleView";

	private static final String TITLE_VIEW_TABCONTAINER = "content-TitleView-tabContainer"; //$NON-NLS-1$
	private static final String TITLE_HEADER_PANEL_STYLE = "content-TitleView-headerPanel"; //$NON-NLS-1$
	private static final String STYLE_SEVERE_ERROR = "content-TitleView-severeErrorLabel"; //$NON-NLS-1$
	/**
	 * Fixed height counted by getUsedHeight on top of the measured header and tab bar heights.
	 */
	private static int CMS_HEADER_MENU_SIZE_PX = 115;
	/**
	 * Matches addTabs adding the metadata tab first; also used as the fallback selection.
	 */
	private static int METADATA_TAB_INDEX = 0;

	/**
	 * Builds services and widgets but shows nothing until an input is set and refreshed.
	 */
	public TitleView() {
		viewContainer = new SimpleContainer();
		initWidget(viewContainer);
		initialize();
	}

	/**
	 * Shows the given input immediately, since refresh runs right after setInput.
	 */
	public TitleView(final TitleViewInput input) {
		this();
		setInput(input);
		refresh();
	}
	
	/**
	 * The message view sits between the header and the tabs in contentContainer.
	 */
	public void showMessage(TitleValidationViewInput data)
	{
		messageView.refresh(data);
	}

	public Widget getMessageViewWidget()
	{
		return messageView;
	}
	public TitleMetadataTab getMetadataTab()
	{
		return metadataTab;
	}
	/**
	 * Null when no input is set; fireViewAnchorChange sends this value as it stands.
	 */
	public String getAnchor() {
		return getInput() != null ? getInput().buildAnchor() : null;
	}

	/**
	 * Replaces the current input with one parsed from the anchor and reloads; an anchor the input
	 * flags as invalid ends up as a severe error in refreshInput.
	 */
	public void setAnchor(final String anchor) {
		TitleViewInput input = new TitleViewInput(anchor);
		setInput(input);
		refresh();
	}

	public TitleViewInput getInput() {
		return input;
	}

	/**
	 * Only stores the input; the caller must call refresh for the view to change.
	 */
	public void setInput(final TitleViewInput pInput) {
		this.input = pInput;
	}

	/**
	 * Registers two unsaved-change guards: a closing message makes the browser ask before leaving,
	 * and a declined confirmation cancels the application's content change.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

		windowEventRegistration = Window.addWindowClosingHandler(new Window.ClosingHandler() {
			@Override
			public void onWindowClosing(final Window.ClosingEvent event) {

				// getSelectedTab resolves the tab from the input's tab name, or from the metadata
				// tab for a new title; onSelection keeps that name in step with the tab bar.
				final TitleViewTab tab = getSelectedTab();
				if (tab != null && tab.isDirty()) {
					event.setMessage(getViewMessages().tabConfirmIgnoreChangesMessage());
				}
			}
		});

		final NeptuneApplication app = NeptuneApplication.getApplication();
		contentChangeRegistration = app.addBeforeContentChangeHandler(new BeforeContentChangeHandler() {
			@Override
			public void onBeforeContentChange(final BeforeContentChangeEvent event) {

				final TitleViewTab tab = getSelectedTab();
				if (!ignoreChangesOnTab(tab)) {
					event.cancel();
				}
			}
		});
	}

	/**
	 * Hides the busy indicator and removes both guards, so neither keeps acting on a view that has
	 * been detached.
	 */
	@Override
	protected void onUnload() {
		if (busyIndicator != null) {
			busyIndicator.hide();
		}

		if (windowEventRegistration != null) {
			windowEventRegistration.removeHandler();
			windowEventRegistration = null;
		}
		if (contentChangeRegistration != null) {
			contentChangeRegistration.removeHandler();
			contentChangeRegistration = null;
		}
		super.onUnload();
	}

	@Override
	public HandlerRegistration addViewCancelHandler(final ViewCancelHandler handler) {
		return addHandler(handler, ViewCancelEvent.getType());
	}

	@Override
	public HandlerRegistration addViewAnchorChangeHandler(final ViewAnchorChangeHandler handler) {
		return addHandler(handler, ViewAnchorChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addViewCommitHandler(final ViewCommitHandler<TitleViewInput> handler) {
		return addHandler(handler, ViewCommitEvent.getType());
	}

	/**
	 * Public so code outside the tabs can publish the anchor; the anchor is null when no input is
	 * set.
	 */
	public void fireViewAnchorChange() {

		final String anchor = getAnchor();
		fireEvent(new ViewAnchorChangeEvent(anchor));
	}

	protected void fireViewCommit() {
		fireEvent(new ViewCommitEvent(getInput()));
	}

	void fireCancelled(final TitleViewTab source) {

		fireEvent(new ViewCancelEvent());
	}

	/**
	 * The order matters: the input takes the new title first, so the anchor fired next and
	 * enableTabSelection see it. The other tabs become stale, enableTabSelection can now enable
	 * them if the input has a title id and is not a bulk edit, and the commit fires last.
	 */
	void fireTitleCreated(final TitleViewTab source, final UITitle title) {
		input.updateTitle(title);
		fireViewAnchorChange();
		markTabsStale(source);
		enableTabSelection();
		fireViewCommit();
	}

	/**
	 * The source tab is not marked stale because it already shows the saved data; the anchor is
	 * not refired here.
	 */
	void fireTitleUpdated(final TitleViewTab source, final UITitle title) {
		input.updateTitle(title);
		markTabsStale(source);
		fireViewCommit();
	}

	/**
	 * The input is not changed; only the other tabs are made stale before the commit.
	 */
	void fireBatchTitleUpdated(final TitleViewTab source) {
		markTabsStale(source);
		fireViewCommit();
	}

	/**
	 * Rebuilds the label from the plain display name each time, so a tab that turns clean loses
	 * the marker; for example a dirty tab shows its name, a space, then the dirty marker.
	 */
	void handleTabDirtyChange(final TitleViewTab source) {

		String tabDisplayName = source.getTabDisplayName();
		if (source.isDirty()) {
			tabDisplayName += " " + getViewMessages().tabDirtyMarker();
		}
		final int index = getTabIndex(source.getTabName());
		tabContainer.getTabBar().setTabText(index, tabDisplayName);
	}

	ITitleViewServiceAsync getViewService() {
		return viewService;
	}

	I18nTitleViewMessages getViewMessages() {
		return messages;
	}

	TitleClientBundle getBundle() {
		return bundle;
	}

	/*
	 * Initialization methods for services and widgets
	 */
	private void initialize() {
		initializeServices();
		initializeWidgets();
	}

	private void initializeServices() {
		// Standard GWT-RPC deferred binding that yields the async proxy for the title view
		// service.
		viewService = GWT.create(ITitleViewService.class);
		messages = new I18nTitleViewMessages();
		bundle = new TitleClientBundle();
	}

	private void initializeWidgets() {
		busyIndicator = new BusyIndicator();
		addStyleName(TITLE_VIEW_STYLE);

		contentContainer = new VerticalContainer();

		headerPanel = new TitleViewHeaderWidget(this);
		headerPanel.addStyleName(TITLE_HEADER_PANEL_STYLE);

		messageView = new TitleValidationView();

		tabContainer = new TabContainer();
		tabContainer.addStyleName(TITLE_VIEW_TABCONTAINER);
		// After the tabs are added, the metadata tab is selected and every tab is disabled until
		// refreshInput succeeds or a title is created.
		addTabs(tabContainer);
		tabContainer.selectTab(METADATA_TAB_INDEX);
		disableTabSelection();

		// Handlers are added after the initial selectTab, so that selection does not reach
		// them.
		final TitleTabEventHandler handler = new TitleTabEventHandler();
		tabContainer.addSelectionHandler(handler);
		tabContainer.addBeforeSelectionHandler(handler);

		// The vertical container stacks its children in this order: header, messages, then tabs.
		contentContainer.add(headerPanel);
		contentContainer.add(messageView);
		contentContainer.add(tabContainer);
	}

	/**
	 * The order of adds fixes the tab indexes, and the metadata tab must come first to match
	 * METADATA_TAB_INDEX. An override must still assign metadataTab. The Sites tab is optional,
	 * which shifts later indexes, so other code looks tabs up by name.
	 */
	protected void addTabs(final TabContainer tabContainer) {

		TitleViewTab tab = null;
		
		metadataTab = new TitleMetadataTab(this);
		tabContainer.add(metadataTab, metadataTab.getTabDisplayName());
				
		tab = new TitlePropertiesTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());

		tab = new TitleHistoryTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());

		// Read once when the view is built; a later change to the feature does not add or remove
		// the tab.
		final boolean isSitesFeatureActive = isSitesFeatureActive();
		if (isSitesFeatureActive) {

			tab = new TitleSitesTab(this);
			tabContainer.add(tab, tab.getTabDisplayName());
		}

		tab = new TitleActivityTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());

		tab = new TitleSeriesTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());
		
		tab = new RulesPreviewTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());
		
		tab = new MSOOverridesHistoryTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());
		
		tab = new TitleOfferTab(this);
		tabContainer.add(tab, tab.getTabDisplayName());
	}
	
	/**
	 * Method is used to configure CMS Title actions Widgets which is on the Metadata Tab display.
	 * @param viewInfo - UIViewInfo
	 */
	protected void renderActionsListWidgets(final UIViewInfo viewInfo) {
		// An existing title gets the action widgets, and a site title also loses the Series tab. A
		// new title with no id has them hidden instead.
		if (getInput()!= null && getInput().getTitleId() != null) {
			if (viewInfo.getIsSiteTitle()) {
				removeTabByName("Series");
				getMetadataTab().buildActionsListWidgets(true, false);
			} else {
				getMetadataTab().buildActionsListWidgets(false,false);
			}
		} else {
			// hide Action List Widgets for create title
			getMetadataTab().setWidgetsVisibility(false);
		}
	}

	private boolean isSitesFeatureActive() {

		// Relies on a ContentComponent being registered with the application; its result is not
		// checked for null.
		final NeptuneApplication application = NeptuneApplication.getApplication();
		final ContentComponent component = application.getComponent(ContentComponent.class);
		return component.isSitesFeatureActive();
	}

	/*
	 * Methods for selecting the appropriate tab and refreshing the tabs if
	 * necessary.
	 */

	public void refresh() {
		// A null source makes every tab stale, so each reloads the next time it is shown.
		markTabsStale(null);
		refreshInput();
	}

	/**
	 * Skips the source tab and any widget that is not a TitleViewTab.
	 */
	private void markTabsStale(final TitleViewTab source) {
		for (int tabIndex = 0; tabIndex < tabContainer.getTabBar().getTabCount(); tabIndex++) {
			final Widget widget = tabContainer.getWidget(tabIndex);
			if (widget instanceof TitleViewTab && !widget.equals(source)) {
				((TitleViewTab) widget).markStale();
			}
		}
	}

	/**
	 * Checks run in order: invalid anchor, read permission, then create permission; only when all
	 * pass is the view service called.
	 */
	private void refreshInput() {

		viewContainer.clear();
		if (getInput() == null) {
			return;
		}

		/*
		 * Check the access to the screen through the CMS for the title that is
		 * being accessed.
		 */
		if (getInput().isInvalidAnchor()) {
			final String invalidField = getInput().getInvalidAnchorField();
			final String message = getViewMessages().viewAnchorInvalid(invalidField);
			showSevereError(message);
		} else if (!getInput().hasTitleReadPermission()) {
			final String message = getViewMessages().viewNotAuthorized();
			showSevereError(message);
		} else if (!getInput().isBulkEdit() && !getInput().hasTitleCreatePermission()
			&& getInput().getTitleId() == null) {
			// Reached for a new title with no id, outside bulk edit, when the input lacks create
			// permission; bulk edit skips this check.
			final String message = getViewMessages().createNotAuthorized();
			showSevereError(message);
		} else {
			// Every branch of the callback below hides the indicator again, directly or through
			// showSevereError.
			showBusyIndicator();
			viewService.getViewInfo(getInput().getTitle(), new AsyncCallback<UIViewInfo>() {
				@Override
				public void onFailure(final Throwable caught) {
					// A null throwable yields an empty error text; the message names the
					// specification when the input has one.
					final String error = caught != null ? caught.getLocalizedMessage() : ""; //$NON-NLS-1$
					final String name = getInput().getSpecificationName();
					final String message = name != null ? getViewMessages().specificationFetchFailure(name, error)
						: getViewMessages().defaultSpecificationFetchFailure(error);
					showSevereError(message);
					hideBusyIndicator();
				}

				@Override
				public void onSuccess(final UIViewInfo viewInfo) {
					// A successful call can still deny view permission, which shows the
					// not-authorized error instead of the tabs.
					if (viewInfo.getViewPermission()) {
						viewContainer.setWidget(contentContainer);

						// The flag is reset in finally so a failing selectTab cannot leave tab
						// events ignored; tabs stay disabled until enableTabSelection runs below.
						ignoreTabEvents = true;
						try {
							disableTabSelection();
							tabContainer.selectTab(getSelectedTabIndex());
						} finally {
							ignoreTabEvents = false;
						}
						// Removed tabs are gone for the life of this view, since addTabs only runs
						// at construction; a later refresh of another title will not bring them
						// back.
						renderActionsListWidgets(viewInfo);
						if (!viewInfo.getIsMediaPathSiteTitle()) {
							removeTabByName("MSOOverridesHistory");
						}
						if (!viewInfo.getIsPackageTitle()) {
							removeTabByName("Offers");
						}
						if(viewInfo.getIsOfferTitle()) {
							removeTabByName("Series");
							getInput().setOffer(true);
						}
						
						// Only the selected tab is refreshed now; the others refresh lazily
						// through updateTab when they are selected.
						updateTab(tabContainer.getTabBar().getSelectedTab());
						enableTabSelection();
					} else {
						final String message = getViewMessages().viewNotAuthorized();
						showSevereError(message);
					}
					hideBusyIndicator();
				}
			});
		}
	}

	/**
	 * Does nothing for a name no tab has, so repeated refreshes can call it safely.
	 */
	private void removeTabByName(final String tabName) {
		final int tabIndex = getTabIndex(tabName);
		if (tabIndex >= 0) {
			final Widget w = tabContainer.getWidget(tabIndex);
			if (w != null) {
				tabContainer.remove(w);
			}
		}
	}

	/**
	 * For example, a new title gives 0, and an existing title whose tab name matches no tab also
	 * falls back to 0.
	 */
	private int getSelectedTabIndex() {

		int index = METADATA_TAB_INDEX;
		if (getInput().isExistingTitle()) {

			final String tabName = getInput().getTabName();
			index = getTabIndex(tabName);
			if (index < 0) {
				index = METADATA_TAB_INDEX;
			}
		}
		return index;
	}

	/**
	 * Returns null when the widget at that index is not a TitleViewTab.
	 */
	private TitleViewTab getSelectedTab() {

		final Widget widget = tabContainer.getWidget(getSelectedTabIndex());
		if (widget instanceof TitleViewTab) {
			return (TitleViewTab) widget;
		}

		return null;
	}

	/**
	 * Refreshes lazily: a tab that is not stale keeps its current content.
	 */
	private void updateTab(final int tabIndex) {
		final Widget widget = tabContainer.getWidget(tabIndex);
		if (widget instanceof TitleViewTab) {
			final TitleViewTab tab = (TitleViewTab) widget;
			if (tab.isStale()) {
				tab.refresh();
			}
		}
	}

	/**
	 * For example, a new title or a bulk edit enables only the metadata tab, while an existing
	 * title outside bulk edit enables every tab.
	 */
	private void enableTabSelection() {
		final boolean existingTitle = getInput().getTitleId() != null;
		final int tabCount = tabContainer.getTabBar().getTabCount();
		for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
			final Widget widget = tabContainer.getWidget(tabIndex);
			boolean enabled = existingTitle && !input.isBulkEdit();
			/*
			 * Metadata Tab is always enabled, even for a new title
			 */
			if (widget instanceof TitleMetadataTab) {
				enabled = true;
			}
			tabContainer.getTabBar().setTabEnabled(tabIndex, enabled);
		}
	}

	/**
	 * Disables every tab, the metadata tab included.
	 */
	private void disableTabSelection() {
		final int tabCount = tabContainer.getTabBar().getTabCount();
		for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
			tabContainer.getTabBar().setTabEnabled(tabIndex, false);
		}
	}

	/**
	 * Replaces the whole view, header and tabs included, with a single styled label.
	 */
	void showSevereError(final String message) {
		hideBusyIndicator();
		final LabelWidget label = new LabelWidget(message);
		label.addStyleName(STYLE_SEVERE_ERROR);

		viewContainer.setWidget(label);
	}

	/**
	 * Returns true when there is nothing to lose or the user confirms; false tells callers to
	 * cancel the navigation.
	 */
	private boolean ignoreChangesOnTab(final TitleViewTab tab) {
		if (tab != null && tab.isDirty()) {
			return Window.confirm(getViewMessages().tabConfirmIgnoreChangesMessage());
		}
		return true;
	}

	/*
	 * Class for handling tab selection/unselection, including the confirmation
	 * of unsaved changes on the tab being left.
	 */
	private class TitleTabEventHandler implements SelectionHandler<Integer>, BeforeSelectionHandler<Integer> {

		/**
		 * Records the tab name in the input so that the anchor and getSelectedTab follow it, lets
		 * the tab react, fires the anchor change, then refreshes the tab if it is stale.
		 */
		@Override
		public void onSelection(final SelectionEvent<Integer> event) {

			if (ignoreTabEvents) {
				return;
			}

			final Widget widget = tabContainer.getWidget(event.getSelectedItem());
			if (widget instanceof TitleViewTab) {

				final TitleViewTab viewTab = (TitleViewTab) widget;
				getInput().setTabName(viewTab.getTabName());

				// Allow the tab to perform additional selection processing
				viewTab.onTabSelected();

				// Update the anchor to reflect the newly selected tab.
				fireViewAnchorChange();
			}
			updateTab(event.getSelectedItem());
		}

		@Override
		public void onBeforeSelection(final BeforeSelectionEvent<Integer> event) {

			if (ignoreTabEvents) {
				return;
			}

			// -1 means no tab is selected yet, so there is nothing to check.
			final int currentIndex = tabContainer.getTabBar().getSelectedTab();
			if (currentIndex != -1) {
				final Widget widget = tabContainer.getWidget(currentIndex);
				if (widget instanceof TitleViewTab) {
					final TitleViewTab tab = (TitleViewTab) widget;

					if (tab.isDirty()) {

						// Declining cancels the switch and keeps the edits; confirming refreshes
						// the tab to discard them before it is unselected.
						if (!ignoreChangesOnTab(tab)) {
							event.cancel();
						} else {
							// Refresh the tab to reset the values.
							tab.refresh();

							// Allow the tab to perform additional unselection
							// processing
							tab.onTabUnselected();
						}
					} else {
						tab.onTabUnselected();
					}
				}
			}
		}
	}

	/*
	 * Tab management methods. Tabs are looked up by their tab name.
	 */
	public void showTab(final String tabName) {
		// A missing or disabled tab is ignored; selection is requested only when the tab is not
		// already the selected one.
		final int index = getEnabledTabIndex(tabName);
		if (index >= 0) {
			if (tabContainer.getTabBar().getSelectedTab() != index) {
				tabContainer.selectTab(index);
			}
		}
	}

	/**
	 * Returns -1 both for a name no tab has and for a tab that is currently disabled.
	 */
	private int getEnabledTabIndex(final String tabName) {
		int index = getTabIndex(tabName);
		if (index >= 0 && !tabContainer.getTabBar().isTabEnabled(index)) {
			index = -1;
		}
		return index;
	}

	/**
	 * Linear scan by tab name that returns the first match; only TitleViewTab widgets are
	 * compared.
	 */
	private int getTabIndex(final String tabName) {
		final int tabCount = tabContainer.getTabBar().getTabCount();
		for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
			final Widget widget = tabContainer.getWidget(tabIndex);
			if (widget instanceof TitleViewTab && ((TitleViewTab) widget).getTabName().equals(tabName)) {
				return tabIndex;
			}
		}

		return -1;
	}

	/**
	 * Hands the overview to the header and redraws it.
	 */
	void updateTitleHeader(final UITitleOverview overview) {
		headerPanel.setInput(overview);
		headerPanel.refresh();
	}

	void showMasterTitleComparison(final Long masterTitleId, final String targetedVersion) {

		// The Sites tab exists only when the feature is active and is found only while enabled;
		// the cast relies on the tab named Sites being a TitleSitesTab. The comparison is set up
		// before the tab is shown.
		final int index = getEnabledTabIndex("Sites");
		if (index >= 0) {
			final TitleSitesTab tab = (TitleSitesTab) tabContainer.getWidget(index);
			tab.showMasterTitleComparison(masterTitleId, targetedVersion);
			showTab("Sites");
		}
	}

	void showDistributedTitleComparison(final Long titleId, final String distributedVersion) {

		// Same lookup and cast as for the master comparison, but sets up the distributed
		// comparison on the Sites tab.
		final int index = getEnabledTabIndex("Sites");
		if (index >= 0) {
			final TitleSitesTab tab = (TitleSitesTab) tabContainer.getWidget(index);
			tab.showDistributedTitleComparison(titleId, distributedVersion);
			showTab("Sites");
		}
	}

	/**
	 * Example: a client height of 900, a header of 60 and a tab bar of 30 give a used height of
	 * 115+60+30+10=215 and a tab height of 685.
	 */
	int getTabHeight() {
		return Window.getClientHeight() - getUsedHeight();
	}

	/**
	 * Example: a client width of 1280 minus the fixed 40 gives 1240.
	 */
	int getTabWidth() {
		return Window.getClientWidth() - getUsedWidth();
	}

	int getUsedHeight() {
		// Adds up the fixed top space, the header and tab bar heights as currently rendered, and a
		// constant of 10.
		int usedHeight = CMS_HEADER_MENU_SIZE_PX;
		usedHeight += headerPanel.getOffsetHeight();
		usedHeight += tabContainer.getTabBar().getOffsetHeight();
		usedHeight += 10;
		return usedHeight;
	}

	int getUsedWidth() {
		return 40;
	}

	BusyIndicator getBusyIndicator() {
		return busyIndicator;
	}

	/**
	 * Paired with hideBusyIndicator around each view-info request.
	 */
	void showBusyIndicator() {
		busyIndicator.center();
	}

	void hideBusyIndicator() {
		busyIndicator.hide();
	}
}
