package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * The base class for a single tab of the TitleView that provides a standardized interface.
 * @see com.sysavio.cms.portal.content.client.title.view.TitleView
 */
public abstract class TitleViewTab extends Composite {

	protected I18nContentConstants contentConstants = new I18nContentConstants("content");
	
	/**
	 * The <code>TitleView</code>.
	 */
	protected TitleView titleView;

	/**
	 * The singleton root container for the entire tab.
	 */
	private SimpleContainer mainContainer;

	/**
	 * Indicates the tab needs to be refreshed (read back from the server)
	 */
	private boolean stale = true;
	
	/**
	 * Indicates whether input data has been changed.
	 */
	private boolean dirty = false;

	
	/**
	 * The base style name for the main container.
	 */
	private static final String STYLE_NAME = "content-TitleViewTab";

	/**
	 * Constructs an instance.
	 * @param parent the parent <code>TitleView</code>
	 */
	public TitleViewTab(TitleView parent) {
		super();
		titleView = parent;

		/*
		 * Just create the root dom element. The rest of the tab is initialized by initialize()
		 */
		mainContainer = new SimpleContainer();
		mainContainer.setStylePrimaryName(STYLE_NAME);

		// initWidget must run before initialize(), so subclasses can fill getContainer() and rely
		// on the Composite being set up when their initialize() runs.
		initWidget(mainContainer);
		// This is called from the constructor, so subclass field initializers and constructor
		// bodies have not run yet when initialize() executes.
		initialize();
	}

	/**
	 * Initializes the tab. Implemented by child class.
	 */
	abstract protected void initialize();

	/**
	 * Returns the main container.
	 */
	protected SimpleContainer getContainer() {
		return mainContainer;
	}

	/**
	 * Refreshes the tab.
	 */
	public final void refresh() {
		// Passing null clears any message left over from the previous load before the tab reloads.
		getTitleView().showMessage(null);
		// Clearing the dirty flag before refreshTab() means edits discarded by the refresh no
		// longer count as unsaved changes.
		clearDirty();
		refreshTab();
	}

	/**
	 * Implemented by the child class to do the real refresh work.
	 */
	abstract protected void refreshTab();

	/**
	 * Returns the parent <code>TitleView</code>.
	 */
	public TitleView getTitleView() {
		return titleView;
	}

	/**
	 * Returns the input provider for this tab.
	 */
	public TitleViewInput getViewInput() {
		return titleView.getInput();
	}

	/**
	 * Returns the service interface for this tab.
	 */
	public ITitleViewServiceAsync getViewService() {
		return titleView.getViewService();
	}

	/**
	 * Returns the I18n class associated with this tab.
	 */
	public I18nTitleViewMessages getViewMessages() {
		return titleView.getViewMessages();
	}

	/**
	 * Indicates whether the tab's data is stale.
	 */
	public boolean isStale() {
		return stale;
	}

	/**
	 * Marks the tab as stale.
	 */
	public void markStale() {
		stale = true;
		// A stale tab will be reloaded from the server, so pending edits are dropped and the dirty
		// flag is cleared with them.
		clearDirty();
	}

	/**
	 * Marks the tab as current.
	 */
	protected void markUpdated() {
		// Subclasses call this after a successful load; until then isStale() stays true, the same
		// as the initial value.
		stale = false;
	}

	/**
	 * Indicates whether the data in this tab is dirty.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Marks the tab as dirty.
	 */
	protected void markDirty() {
		setDirty(true);
	}

	/**
	 * Clears the dirty flag.
	 */
	protected void clearDirty() {
		setDirty(false);
	}

	/**
	 * Sets the dirty flag.
	 */
	private void setDirty(boolean dirty) {
		// The view is notified only on a real transition. Repeated markDirty() or clearDirty()
		// calls therefore fire no extra handleTabDirtyChange events.
		if (this.dirty != dirty) {
			this.dirty = dirty;
			getTitleView().handleTabDirtyChange(this);
		}
	}

	/**
	 * Method called to notify that the title was cancelled.
	 */
	protected void onCancelled() {
		getTitleView().fireCancelled(this);
	}

	/**
	 * Method called to notify that a title was created.
	 */
	protected void onTitleCreated(UITitle title) {
		getTitleView().fireTitleCreated(this, title);
	}

	/**
	 * Method called to notify that a title was updated.
	 */
	protected void onTitleUpdated(UITitle title) {
		getTitleView().fireTitleUpdated(this, title);
	}

	/**
	 * Method called to notify that a batch of titles were updated.
	 */
	protected void onBatchTitleUpdated() {
		getTitleView().fireBatchTitleUpdated(this);
	}

	/**
	 * Called to update the title header.
	 */
	protected void updateTitleHeader(UITitleOverview update) {
		getTitleView().updateTitleHeader(update);
	}

	/**
	 * Shows a generic error panel indicating there was a severe error.
	 */
	protected void showSevereError(String exceptionMessage) {
		getTitleView().showSevereError(exceptionMessage);
	}

	/**
	 * Shows an error panel with a refresh button inside the tab area.
	 */
	protected void showErrorPanel(String message) {
		TitleErrorPanel errorPanel = new TitleErrorPanel(message);
		errorPanel.addEventListener(new TitleErrorPanel.EventListener() {
			@Override
			public void onRefreshClicked(TitleErrorPanel panel) {
				// The error panel's refresh button goes through the full refresh(), so the message
				// is cleared and the dirty flag is reset as well.
				refresh();
			}
		});
		// This replaces whatever the tab showed in its single root container; the tab's normal
		// content must be put back by the subclass.
		getContainer().setWidget(errorPanel);
	}

	/**
	 * Invoked when the tab is selected.
	 */
	protected void onTabSelected() {

	}

	/**
	 * Invoked when the tab is unselected.
	 */
	protected void onTabUnselected() {

	}

	/**
	 * Returns the view's busy indicator widget.
	 */
	protected BusyIndicator getBusyIndicator() {
		return getTitleView().getBusyIndicator();
	}

	/**
	 * Shows the busy indicator.
	 */
	protected void showBusyIndicator() {
		getTitleView().showBusyIndicator();
	}

	/**
	 * Hides the busy indicator.
	 */
	protected void hideBusyIndicator() {
		getTitleView().hideBusyIndicator();
	}

	/**
	 * Returns the total width that can be used by the tab.
	 */
	protected int getTabWidth() {
		return getTitleView().getTabWidth();
	}

	/**
	 * Returns the total height that can be used by the tab.
	 */
	protected int getTabHeight() {
		return getTitleView().getTabHeight();
	}

	/**
	 * Returns the total height used for rendering the needed information.
	 */
	protected int getUsedHeight() {
		return getTitleView().getUsedHeight();
	}

	/**
	 * Returns the total width used for rendering the needed information.
	 */
	protected int getUsedWidth() {
		return getTitleView().getUsedWidth();
	}

	/**
	 * Returns the short name for the tab contents.
	 */
	abstract protected String getTabName();

	/**
	 * Returns the display name for a tab.
	 */
	public abstract String getTabDisplayName();
}
