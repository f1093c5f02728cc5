package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewCancelHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel displayed in the title view if a problem occurs.
 * Shows the error message with a refresh button and, optionally,
 * a cancel button.
 */
public class TitleErrorPanel extends Composite
		implements HasViewCancelHandlers {
	/** The style name */
	private static final String STYLE_NAME = "content-TitleErrorPanel";

	/** The style name for the error message label */
	private static final String STYLE_LABEL = STYLE_NAME + "-message";

	/** The style name for secondary buttons */
	private static final String STYLE_BUTTON = STYLE_NAME + "-button";

	/** The error message */
	private String errorMessage;

	/** The listeners */
	private List<EventListener> listeners = new ArrayList<EventListener>();

	/** The root container */
	private SimpleContainer rootContainer;

	/** The button container */
	private HorizontalContainer buttonContainer;

	/** The vertical container */
	private VerticalContainer container;

	/** Set to true to show a cancel button */
	private boolean showCancel = false;

	/**
	 * Constructs a new title error panel
	 * @param errorMessage the error message
	 */
	public TitleErrorPanel(final String errorMessage) {
		// Defaults to a panel with only the refresh button.
		this(errorMessage, false);
	}

	/**
	 * Constructs a new title error panel
	 * @param errorMessage the error message
	 * @param showCancel true to show a cancel button
	 */
	public TitleErrorPanel(final String errorMessage, final boolean showCancel) {
		this.errorMessage = errorMessage;
		this.showCancel = showCancel;
		initialize();
	}

	/**
	 * Initializes the component
	 */
	protected void initialize() {
		// The label and buttons are built once, here, from the constructor values; changing
		// errorMessage or showCancel later has no effect on the display.
		final I18nTitleViewMessages messages = TitleViewMessageCache.getMessages();
		rootContainer = new SimpleContainer();
		rootContainer.addStyleName(STYLE_NAME);
		// initWidget must run before the composite is used, and only once per instance.
		initWidget(rootContainer);

		container = new VerticalContainer();
		rootContainer.setWidget(container);

		final LabelWidget label = new LabelWidget(errorMessage);
		label.addStyleName(STYLE_LABEL);
		container.add(label);

		buttonContainer = new HorizontalContainer();
		container.add(buttonContainer);

		String text = messages.refreshButtonLabel();
		ButtonWidget button = new ButtonWidget(text);
		// The default GWT button style is swapped for the shared "ebBtn" look, as on the cancel
		// button.
		button.removeStyleName("gwt-Button");
		button.addStyleName("ebBtn");
		button.addClickHandler(new ClickHandler() {
			public void onClick(final ClickEvent event) {
				fireRefreshClicked();
			}
		});
		buttonContainer.add(button);

		if (showCancel) {
			String cancelText = messages.cancelButton();
			ButtonWidget cancelButton = new ButtonWidget(cancelText);
			cancelButton.removeStyleName("gwt-Button");
			cancelButton.addStyleName("ebBtn");
			cancelButton.addStyleName(STYLE_BUTTON);
			cancelButton.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					fireCancelClicked();
				}
			});
			buttonContainer.add(cancelButton);
		}
	}

	/**
	 * Fires the event listeners for refresh clicked
	 */
	private void fireRefreshClicked() {
		// Listeners are called in the order they were added.
		for (EventListener listener : listeners) {
			listener.onRefreshClicked(this);
		}
	}
	
	/**
	 * Fires the event listeners for cancel clicked.
	 */
	private void fireCancelClicked() {
		// Cancel goes through the GWT handler bus, while refresh uses the plain listener list, so
		// each needs its own kind of registration.
		fireEvent(new ViewCancelEvent());
	}

	@Override
	public HandlerRegistration addViewCancelHandler(
			ViewCancelHandler handler) {
		return addHandler(handler, ViewCancelEvent.getType());
	}

	/**
	 * Adds an {@link com.sysavio.cms.portal.content.client.title.view.TitleErrorPanel.EventListener EventListener} to the error panel
	 * @param listener the listener
	 */
	public void addEventListener(final EventListener listener) {
		// Nulls are ignored so firing never meets a null listener; the same listener added twice
		// is called twice.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes an {@link com.sysavio.cms.portal.content.client.title.view.TitleErrorPanel.EventListener EventListener} from the error panel
	 * @param listener the listener
	 */
	public void removeEventListener(final EventListener listener) {
		// Removes only one entry if the listener was added more than once.
		listeners.remove(listener);
	}

	/**
	 * An event listener
	 *
	 */
	public interface EventListener {
		/**
		 * Fired when refresh is clicked
		 * @param panel the title error panel that originated this set of events
		 */
		public void onRefreshClicked(final TitleErrorPanel panel);
	}
}
