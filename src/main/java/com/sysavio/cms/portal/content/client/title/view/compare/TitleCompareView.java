/*
 * Hosts the title comparison screen in a single container and swaps between a difference report,
 * an XML view and an error panel. Callers set a TitleCompareViewInput first, then call
 * showDiffView or showXmlView. Both clear the container, show the busy indicator, place their
 * view, label it with the input header and hide the indicator again. showErrorView puts an
 * ErrorPanel wired to the same controller in its place. The showXML flag is fixed at construction
 * and handed to both report views, and isPopup makes showDiffView wrap the report in a sized
 * scroll container.
 */
package com.sysavio.cms.portal.content.client.title.view.compare;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportView;
import com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareXmlView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.ScrollContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

public class TitleCompareView extends Composite  {

    private ITitleCompareViewController controller;
    private SimpleContainer mainContainer;
    private I18nTitleCompareViewMessages messages;
    private TitleCompareViewInput input;
    private TitleCompareReportView diffView;
    private TitleCompareXmlView xmlView;
    private BusyIndicator busyIndicator;

    private static final String STYLE_NAME = "content-TitleCompareView";
    
    /**
     * Defaults used by the one-argument constructor: XML shown, not a popup.
     */
    private boolean showXML = true;
    private boolean isPopup = false;

    /**
     * Constructs a new TitleCompareView.
     * @param controller The controller for this view.
     */
    public TitleCompareView(ITitleCompareViewController controller) {
        // initWidget must run before initialize, because initialize calls addStyleName, which
        // needs the element that the wrapped container provides.
        this.controller = controller;
        this.mainContainer = new SimpleContainer();
        initWidget(mainContainer);
        initialize();
    }
    
    public TitleCompareView(ITitleCompareViewController controller, boolean showXML) {
        this.controller = controller;
        this.mainContainer = new SimpleContainer();
        initWidget(mainContainer);
        this.showXML = showXML;
        initialize();
    }
    
    public TitleCompareView(ITitleCompareViewController controller, boolean showXML, boolean isPopup) {
        this.controller = controller;
        this.mainContainer = new SimpleContainer();
        initWidget(mainContainer);
        this.showXML = showXML;
        this.isPopup = isPopup;
        initialize();
    }

    /**
     * @return the controller
     */
	public ITitleCompareViewController getController() {
		return controller;
	}
    
	@Override
	protected void onUnload() {
		// Hides the busy indicator when the view is unloaded, so it does not stay on screen after
		// the view has gone.
		busyIndicator.hide();
		super.onUnload();
	}

    private void initialize() {
    	messages = new I18nTitleCompareViewMessages("content");
        busyIndicator = new BusyIndicator();
        addStyleName(STYLE_NAME);
        // Both child views are built once here and reused by every later show call; each receives
        // this view and the controller.
        diffView = new TitleCompareReportView(this, controller, showXML);
        xmlView = new TitleCompareXmlView(this, controller, showXML);
    }

    /**
     * @return the input
     */
	public TitleCompareViewInput getInput() {
		return input;
	}
	
	/**
     * @param input the input to set
     */
	public void setInput(TitleCompareViewInput input) {
		this.input = input;
	}

    public I18nTitleCompareViewMessages getMessages() {
        return messages;
    }

    private void clear() {
        mainContainer.clear();
    }

    public void showBusyIndicator() {
        busyIndicator.center();
    }

    public void hideBusyIndicator() {
        busyIndicator.hide();
    }
    
    public void showDiffView() {
    	clear();
        // The indicator is hidden again at the end of this same method, so it only spans the
        // synchronous layout, refresh and resize.
        showBusyIndicator();
        //show diff view as popup container
        if(isPopup) {
        	VerticalContainer vc = new VerticalContainer();
        	//creating a scroll panel to view the comparison report
        	ScrollContainer sc = new ScrollContainer();
        	sc.addStyleName("diff-content-scroll-panel");
        	sc.add(diffView);
        	
        	// setInput must have been called first, or getInput() returns null and this line
        	// throws; the header read further down depends on it in both layouts.
        	int height = getInput().restrictedHeight;
        	int width = getInput().restrictedWidth;
        	//setting the width and height of the scroll container slightly below the restricted dimensions
        	sc.setHeight(height-(0.15*height) + "px");
        	sc.setWidth(width-(0.015*width) + "px");
        	
        	//removing the labels and panels from their parents to be inserted into the popup
        	diffView.getCompareSummaryLabel().removeFromParent();
        	diffView.getButtonPanel().removeFromParent();
        	
        	vc.add(diffView.getCompareSummaryLabel());
        	vc.add(sc);
        	vc.add(diffView.getButtonPanel());
        	mainContainer.setWidget(vc);
        } 
        else {
        	mainContainer.setWidget(diffView);
        }
        // Runs after the report has been placed in the container, whichever layout was chosen.
        diffView.setSummaryLabel(getInput().header);
        diffView.refresh();
        diffView.updateSize();
        hideBusyIndicator();
    }

    public void showXmlView(final UITitleCompareXmlData xmlData) {
    	// Treats the XML view as a non-popup preview.
    	showXmlView(xmlData, false);
    }
    
    public void showXmlView(final UITitleCompareXmlData xmlData, final boolean isPreviewPopup) {
        clear();
        showBusyIndicator();
        mainContainer.setWidget(xmlView);
        xmlView.setSummaryLabel(getInput().header);
        xmlView.showXmlView(xmlData, isPreviewPopup);
        hideBusyIndicator();
    }
    
    public void removeResizeHandler() {
    	xmlView.removeResizeHandler();
    }

    public void showErrorView(Throwable error) {
    	// getLocalizedMessage may return null, and that null then reaches the message lookup as
    	// its argument.
    	String msg = getMessages().compareTitlesError(error.getLocalizedMessage());
        ErrorPanel errorPanel = new ErrorPanel(msg, controller);
        mainContainer.setWidget(errorPanel);
    }
}
