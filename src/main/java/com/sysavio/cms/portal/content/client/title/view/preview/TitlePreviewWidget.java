package com.sysavio.cms.portal.content.client.title.view.preview;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DeferredCommand;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.XMLParser;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.HtmlorXmlDisplayHelper;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleErrorPanel;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.cms.portal.ui.title.client.service.specification.IUISpecificationManagerAsync;
import com.sysavio.cms.portal.ui.title.client.service.specification.UISpecificationClientManager;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.FrameWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HTMLWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DockContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewCancelHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.List;

/**
 * Preview content widget.
 * 
 * 
 */
public class TitlePreviewWidget extends Composite implements HasViewCancelHandlers {

	/** The container */
	private final SimpleContainer container;

	/** The messages */
	private final I18nTitleViewMessages messages;

	/** The container contents */
	private DockContainer contents;

	/** The controls container contents */
	private HorizontalContainer controlsContents;

	/** The list of asset specifications */
	private ListBoxWidget<UIAssetSpecificationListItem> specificationBox;

	/** The label containing the description */
	private LabelWidget descriptionLabel;

	/** The box that will hold the preview result */
	private SimpleContainer previewResultContainer;
	
	/** The frame that will hold the preview result */
	private FrameWidget previewFrame;
	
	/** The frame for IE that will hold the preview result */
	private HTMLWidget previewFrameIe;

	/** The contents that will hold the buttons */
	private SimpleContainer buttonsContents;

	/** The cancel button */
	private ButtonWidget cancelButton;

	/** The RPC service */
	private ITitleViewServiceAsync service = null;

	/** The busy indicator */
	private BusyIndicator busyIndicator;

	/** The window registration */
	private HandlerRegistration windowRegistration = null;

	/** The command to execute for resizing */
	private Command resizeCommand;
	
	/** The input! */
	private TitlePreviewWidgetInput input;

	/**
	 * 
	 * @param messages
	 */
	public TitlePreviewWidget(final I18nTitleViewMessages messages) {
		this.messages = messages;
		container = new SimpleContainer();
		initWidget(container);
		initialize();
	}

	/**
	 * @return the input
	 */
	public TitlePreviewWidgetInput getInput() {
		return input;
	}

	/**
	 * @param input 
	 * 		  the input to set
	 */
	public void setInput(TitlePreviewWidgetInput input) {
		this.input = input;
	}

	/**
	 * The asset specification manager
	 */
	private IUISpecificationManagerAsync specificationManager;
	
	/**
	 * Initialize component
	 */
	private void initialize() {
		service = (ITitleViewServiceAsync) GWT.create(ITitleViewService.class);
		specificationManager = UISpecificationClientManager.getInstance();
		
		addStyleName(STYLE_NAME);
		
		busyIndicator = new BusyIndicator();
		
		contents = new DockContainer();
		
		controlsContents = new HorizontalContainer();
		controlsContents.addStyleName(STYLE_CONTROLS_PANEL);
		contents.add(controlsContents, DockPanel.NORTH);
		
		// create the asset specifications chooser 
		specificationBox = new ListBoxWidget<UIAssetSpecificationListItem>();
		specificationBox.addStyleName(STYLE_SPEC_LISTBOX);
		specificationBox.addChangeHandler(new ChangeHandler() {
			
			@Override
			public void onChange(ChangeEvent event) {
				handleSpecificationChange();
			}
		});
		controlsContents.add(specificationBox);
		
		// create the asset description label which informs 
		// the user what will actually be previewed
		descriptionLabel = new LabelWidget();
		descriptionLabel.addStyleName(STYLE_DESCRIPTION_LABEL);
		controlsContents.add(descriptionLabel);
		
		previewResultContainer = new SimpleContainer();
		previewResultContainer.addStyleName(STYLE_PREVIEW_RESULT_CONTAINER);
		
		resizeCommand = new Command() {

			@Override
			public void execute() {
				resizeFrame();
			}
			
		};
		contents.add(previewResultContainer, DockPanel.CENTER);
		
		buttonsContents = new SimpleContainer();
		buttonsContents.addStyleName(STYLE_BUTTONS_PANEL);
		contents.add(buttonsContents, DockPanel.SOUTH);

		cancelButton = new ButtonWidget(messages.cancelButton());
		cancelButton.removeStyleName("gwt-Button");
		cancelButton.addStyleName("ebBtn");
		cancelButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleCancelButtonClick();

			}
		});

		buttonsContents.setWidget(cancelButton);
	}

	/**
	 * Refreshes the state of the preview panel.
	 */
	public void refresh() {
		// Everything is cleared before the early return, so a null input leaves an empty widget
		// rather than stale results from the previous title.
		container.clear();
		
		specificationBox.clear();
		descriptionLabel.setText("");
		hidePreviewFrame();
		
		if (getInput() == null) {
			return;
		}
		// Specifications already on the input are used directly without a busy indicator; only a
		// null list triggers the remote fetch.
		if (getInput().getSpecifications() != null){
			handleGetAllSpecificationsSuccess(getInput().getSpecifications());
			return;
		}
		busyIndicator.center();
		specificationManager.getPreviewSpecs(new NeptuneAsyncCallback<List<UIAssetSpecificationListItem>>() {

			@Override
			public void onNeptuneSuccess(List<UIAssetSpecificationListItem> result) {
				handleGetAllSpecificationsSuccess(result);
			}

			@Override
			public void onNeptuneFailure(Throwable caught) {
				handleGetAllSpecificationsFailure(caught);
			}
		});
	}
	
	/**
	 * Updates the view after the asset specifications have been loaded
	 * @param result
	 * 		  the asset specifications
	 */
	private void handleGetAllSpecificationsSuccess(List<UIAssetSpecificationListItem> result) {
		// Order matters: the input must hold the list before addSpecifications reads it, and the
		// box must be filled before performPreviewAction reads its selection.
		getInput().setSpecifications(result);
		addSpecifications();
		updateDescriptionLabel();
		container.setWidget(contents);
		busyIndicator.hide();
		performPreviewAction();
	}
	
	/**
	 * Populates the asset specifications list box with the values the
	 * backend sends 
	 */
	private void addSpecifications() {
		final List<UIAssetSpecificationListItem> specs = getInput().getSpecifications();
		final String selectedSpecificationName = getInput().getSelectedSpecification();
		UIAssetSpecificationListItem selectedSpecification = null;
		
		// Entries named "TTV" (any case) are never offered. If the preselected name matches no
		// other entry, or is null, the box keeps its default selection.
		for (final UIAssetSpecificationListItem spec : specs) {
			if (!"TTV".equalsIgnoreCase(spec.getName())) {
				specificationBox.addItem(spec.getDisplayName(), spec);
				// Only the last entry with the preselected name wins; the comparison is case
				// sensitive unlike the "TTV" filter.
				if (spec.getName().equals(selectedSpecificationName)) {
					selectedSpecification = spec;
				}
			}
		}
		
		if (selectedSpecification != null) {
			specificationBox.setSelectedItem(selectedSpecification);
		}
	}
	
	/**
	 * Updates the description label to reflect the contents of the
	 * input title's version 
	 */
	private void updateDescriptionLabel() {
		String version = getInput().getTitle().getVersion();
		String description =
				version == null ?
						messages.previewTitleDescriptionLabel() :
							messages.previewTitleVersionDescriptionLabel(version);
		descriptionLabel.setText(description);
	}
	
	/**
	 * Updates the view after fetching the available asset specifications failed
	 * @param error
	 * 		  that will be displayed to the user
	 */
	private void handleGetAllSpecificationsFailure(Throwable error) {
		// hide the busy indicator
		busyIndicator.hide();
		// This failure replaces the whole widget, not just the result area, because the controls
		// have nothing to show without the specification list.
		String msg = messages.specificationNamesFetchFailure(error
				.getLocalizedMessage());
		TitleErrorPanel errorPanel = new TitleErrorPanel(msg,true);
		errorPanel.addViewCancelHandler(new ViewCancelHandler() {

			@Override
			public void onCancel(final ViewCancelEvent event) {
				handleCancelButtonClick();
			}
		});
		errorPanel.addEventListener(new TitleErrorPanel.EventListener() {

			@Override
			public void onRefreshClicked(final TitleErrorPanel panel) {
				refresh();
			}
		});
		container.setWidget(errorPanel);
	}
	
	/**
	 * Executes the preview title action 
	 */
	private void performPreviewAction() {
		// Dropping the old frame references first lets a resize queued for the previous result
		// find null and do nothing.
		hidePreviewFrame();
		if (getInput() == null) {
			return;
		}
		final LabelWidget previewLoadingLabel = new LabelWidget();
		previewLoadingLabel.addStyleName(STYLE_PREVIEW_LOADING_LABEL);
		previewLoadingLabel.setText(messages.previewTitleLoadingMessage());
		previewResultContainer.setWidget(previewLoadingLabel);
		
		final UIActionTitle title = getInput().getTitle();
		UIAssetSpecificationListItem specification = specificationBox.getSelectedItem();
		// A null name is sent when the box has no selection, e.g. when every specification was
		// filtered out.
		final String name = specification != null ? specification.getName() : null;
		// show the busy indicator
		busyIndicator.center();
		service.previewTitle(title, name, HtmlorXmlDisplayHelper.useHtml(), new NeptuneAsyncCallback<String>() {
			public void onNeptuneFailure(Throwable caught) {
				handlePreviewTitleFailure(caught);
			}

			public void onNeptuneSuccess(String result) {
				handlePreviewTitleSuccess(result);
			}
		});
	}

	/**
	 * Updates the view after the title preview generation succeeded
	 * @param url
	 * 		  of the final title preview
	 */
	private void handlePreviewTitleSuccess(String url) {
		showPreviewFrame(url);
		updateFrameSize();
		busyIndicator.hide();
	}

	/**
	 * Shows a short description of what went wrong upon preview
	 * @param caught
	 * 		  if this exception contains relevant information it will be displayed
	 */
	private void handlePreviewTitleFailure(Throwable caught) {
		// Unlike the specification failure, this error stays inside the result area so the
		// specification box remains usable to try another one.
		String error = caught.getLocalizedMessage();

		String message = messages.previewError(error);
		TitleErrorPanel errorPanel = new TitleErrorPanel(message);
		errorPanel.addEventListener(new TitleErrorPanel.EventListener() {

			@Override
			public void onRefreshClicked( final TitleErrorPanel panel) {
				refresh();
			}
		});
		previewResultContainer.setWidget(errorPanel);
		busyIndicator.hide();
	}

	/**
	 * Show the result after the preview generation succeeded
	 * @param previewURL
	 * 		  the url at which the final title preview can be accessed
	 */
	private void showPreviewFrame(final String previewURL) {
		
		
		previewFrame = new FrameWidget();
		previewFrame.addStyleName(STYLE_PREVIEW_FRAME);
		
		previewFrameIe = new HTMLWidget();
		previewFrameIe.addStyleName(STYLE_PREVIEW_FRAME);
		previewFrameIe.addStyleName(STYLE_PREVIEW_FRAME_IE);
		
		SimpleContainer frameHolder = new SimpleContainer();
		frameHolder.addStyleName(STYLE_PREVIEW_FRAME_HOLDER);
		// Internet Explorer is detected by either the "trident" or "msie" token; resizeFrame
		// repeats the same test and both must agree so the right widget gets sized.
		if(Window.Navigator.getUserAgent().toLowerCase().contains("trident") || Window.Navigator.getUserAgent().toLowerCase().contains("msie")) {
			// IE: fetch the preview and show it as formatted text
			try {
            	// The request is asynchronous: the holder is shown empty and the text fills in
            	// when the response arrives. Send errors and network errors are only printed,
            	// leaving the holder empty.
            	RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET,previewURL);
        		requestBuilder
        	    .sendRequest(null, new RequestCallback() {
        	        public void onError(Request request, Throwable exception) {
        	        	exception.printStackTrace();
        	        }
        
        	        public void onResponseReceived(Request request,
        	                Response response) {
        	        	
        	        	// The XML declaration is stripped only when it matches this exact text,
        	        	// including double quotes and UTF-8.
        	        	String res = response.getText().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
						Document messageDom = XMLParser.parse(res);
						// Only the first child of the document is rendered, so anything after it
						// at top level is not shown.
						Node rootNode = messageDom.getFirstChild();
						// previewFrameIe is read when the response arrives; if a newer preview
						// replaced or cleared it meanwhile, the text goes to that newer widget or
						// fails on null.
						previewFrameIe.setText(formatXML(rootNode, "  "));
						
        	        }
        	    });
            } catch (Exception E){
            	E.printStackTrace();
            }
		frameHolder.setWidget(previewFrameIe);
		}else{
			previewFrame.setUrl(previewURL);
			frameHolder.setWidget(previewFrame);
		}
		
		
		previewResultContainer.setWidget(frameHolder);
	}
	
	/**
	 * Hides the preview frame container and frame
	 */
	private void hidePreviewFrame() {
		previewResultContainer.clear();
		previewFrame = null;
		previewFrameIe = null;
	}
	

	/**
	 * Renders the given node as indented XML text
	 */
	public String formatXML(Node node, String tab_str)
	{
	    String attributes = "";
	    String node_str = "";

	    // Attribute values and text are written as they are, without escaping, so the output is
	    // for display rather than valid XML.
	    if (node.getNodeType() == Node.ELEMENT_NODE) {
	        for (int k = 0; k < node.getAttributes().getLength(); k ++) {
	            attributes += " " + 
	            node.getAttributes().item(k).getNodeName() + "=\"" +
	            node.getAttributes().item(k).getNodeValue() +
	            "\"";
	        }
	        
	        node_str += tab_str + "<" + node.getNodeName() + attributes;
	        
	        // An element with no children closes as " />"; one with children opens on its own line
	        // and closes at the same indent.
	        if (node.getChildNodes().getLength() > 0) {
	            node_str += ">\n";
	        }

	        for (int i = 0; i < node.getChildNodes().getLength(); i ++) {
	            // Each nesting level adds two spaces; with "  " as the start, depth two is
	            // indented by six spaces.
	            node_str += formatXML(node.getChildNodes().item(i),
	                        tab_str + "  ");
	        }

	        if (node.getChildNodes().getLength() > 0) {
	            node_str += tab_str + "</" + node.getNodeName() + ">\n";
	        }
	        else {
	            node_str += " />\n";
	        }
	    } else {
	        // Whitespace-only text nodes are dropped so indentation in the source does not show up
	        // as blank lines.
	        if (node.toString().trim().length() > 0) {
	            node_str += tab_str + node.toString() + "\n";
	        }
	    }

	    return node_str;
	}

	@Override
	public HandlerRegistration addViewCancelHandler(
			final ViewCancelHandler handler) {
		return this.addHandler(handler, ViewCancelEvent.getType());
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The registration is made on every load and removed on every unload, so handlers do not
		// pile up on the window across reattachments.
		windowRegistration = Window.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(final ResizeEvent event) {
				updateFrameSize();
			}
		});
	}

	@Override
	protected void onUnload() {
		// Relies on onLoad having run first; the busy indicator is hidden here so it does not stay
		// over the page after the widget is removed.
		windowRegistration.removeHandler();
		windowRegistration = null;
		busyIndicator.hide();
		super.onUnload();
	}
	
	private void handleSpecificationChange() {
		performPreviewAction();
	}
	
	/**
	 * Updates the height of the frame so it won't display a scrollbar
	 */
	private void updateFrameSize() {
		// Defer the resize until the current event loop has finished
		DeferredCommand.addCommand(resizeCommand);
	}
	
	/**
	 * Actually executes the resize operation
	 */
	private void resizeFrame() {
		// Which widget is sized follows the same browser test used when the frame was built; null
		// means no preview is shown and nothing is done.
		Widget previewFrame = this.previewFrame;
		if(Window.Navigator.getUserAgent().toLowerCase().contains("trident") || Window.Navigator.getUserAgent().toLowerCase().contains("msie")) {
			previewFrame = this.previewFrameIe;
		}
		if (previewFrame == null) {
			return;
		}
		
		// Takes the fixed 10 and 20 pixels plus the input's restricted height and the controls and
		// buttons rows off the window height. Example: 900 - 200 - 30 - 70 leaves 600px. The
		// result can go negative on small windows.
		int height = Window.getClientHeight() - getInput().getRestrictedHeight() - 10 - 20; 
		final int occupiedHeight = (buttonsContents.getOffsetHeight() + controlsContents.getOffsetHeight());
		height -= occupiedHeight;
		
		previewFrame.setHeight(height + "px");
	}
	
	/**
	 * Notifies the listeners that the view was cancelled
	 */
	private void handleCancelButtonClick() {
		// Both the cancel button and the specification error panel's cancel end here, so listeners
		// see one event type for either.
		fireEvent(new ViewCancelEvent());
	}
	
	/** Style name */
	private static final String STYLE_NAME = "content-TitlePreviewWidget";
	
	/** Style name for the controls panel */
	private static final String STYLE_CONTROLS_PANEL = "content-TitlePreviewWidget-controls";
	
	/** Style name for the buttons panel */
	private static final String STYLE_BUTTONS_PANEL = "content-TitlePreviewWidget-buttons";
	
	/** Style name for the specification list box */
	private static final String STYLE_SPEC_LISTBOX = "content-TitlePreviewWidget-specificationListBox";
	
	/** Style name for the description label */
	private static final String STYLE_DESCRIPTION_LABEL = "content-TitlePreviewWidget-descriptionLabel";
	
	/** Style name for the preview result container */
	private static final String STYLE_PREVIEW_RESULT_CONTAINER = "content-TitlePreviewWidget-resultContainer";
	
	/** Style name for the preview loading label */
	private static final String STYLE_PREVIEW_LOADING_LABEL = "content-TitlePreviewWidget-previewLoadingLabel";
	
	/** Style name of the holder for the preview frame */
	private static final String STYLE_PREVIEW_FRAME_HOLDER = "content-TitlePreviewWidget-frameContainer";
	
	/** Style name of the preview frame */
	private static final String STYLE_PREVIEW_FRAME = "content-TitlePreviewWidget-frame";
	
	/** Style name of the IE preview frame */
	private static final String STYLE_PREVIEW_FRAME_IE = "content-TitlePreviewWidget-frame-ie";
	
}
