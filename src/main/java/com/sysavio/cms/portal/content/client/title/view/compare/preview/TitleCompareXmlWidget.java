/*
 * Shows two XML documents side by side for comparison, with a specification list box above them.
 * initialize builds a dock layout: the list box at the north, and in the center a horizontal
 * container with two slots, each a heading label over a preview container. showXmlView refills the
 * list box from the view's input, then loads each preview URL. On Trident or MSIE user agents it
 * fetches the XML over HTTP and shows it as indented text built by formatXML; on any other agent
 * it loads the URL into a frame. Frames are sized either from the window size on a deferred
 * command or, in popup mode, from fixed ratios of the input's restricted size. A window resize
 * handler is added in onLoad and removed in onUnload.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.preview;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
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
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.XMLParser;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.FrameWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HTMLWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.List;

public class TitleCompareXmlWidget extends Composite  {
	
	/**
	 * Owning view; it supplies the input, the messages and the controller used throughout this
	 * widget.
	 */
	private TitleCompareView view;
	
	
	private SimpleContainer container;
	private ListBoxWidget<UIAssetSpecificationListItem> specificationBox;
	private SimpleContainer previewContents;
	private HorizontalContainer previewsContainer;
	private Label preview1HeadingLabel;
	private Label preview2HeadingLabel;
	private SimpleContainer preview1Widget;
	private SimpleContainer preview2Widget;
	/**
	 * The last preview widgets built, either FrameWidget or HTMLWidget; both sizing methods do
	 * nothing until showXmlView has set both.
	 */
	private Widget previewFrame1;
	private Widget previewFrame2;
	private BusyIndicator busyIndicator;
	/**
	 * Built once in initialize, so every deferred resize queues the same command, which calls
	 * resizeFrame.
	 */
	private Command resizeCommand;

	/**
	 * Set the first time showXmlView sees a Trident or MSIE agent and never cleared; it only
	 * selects the popup sizing ratios.
	 */
	private boolean isIE = false;
	
	/** window streach*/
	private HandlerRegistration windowRegistration = null;
	
	private static final String STYLE_NAME = "content-TitleComparePreviewWidget";
	private static final String STYLE_SPECIFICATION_BOX = "content-TitleComparePreviewWidget-specificationsBox";
	private static final String STYLE_PREVIEWS_SECTION = "content-TitleComparePreviewWidget-previews";
	private static final String STYLE_PREVIEW_PANEL = "content-TitleComparePreviewWidget-previewPanel";
	private static final String STYLE_PREVIEW_HEADING_LABEL = "content-TitleComparePreviewWidget-previewLabel";
	private static final String STYLE_PREVIEW_WIDGET = "content-TitleComparePreviewWidget-previewWidget";
	private static final String STYLE_PREVIEW_CONTENTS = "content-TitleComparePreviewWidget-previewFrame";
	private static final String STYLE_PREVIEW_CONTENTS_IE = STYLE_PREVIEW_CONTENTS + "-ie";
	private static final String STYLE_PREVIEW_XML_POPUP = "rule-preview-xml-popup";
	
	/**
	 * initWidget must come before initialize, because addStyleName on a Composite needs the
	 * wrapped widget to be in place.
	 */
	public TitleCompareXmlWidget(TitleCompareView widget) {
		view = widget;
		container = new SimpleContainer();
		
		initWidget(container);
		initialize();
	}	
	
	private void initialize() {
		addStyleName(STYLE_NAME);
		
		busyIndicator = new BusyIndicator();
		
		DockPanel contents = new DockPanel();
		container.setWidget(contents);
		
		specificationBox = new ListBoxWidget<UIAssetSpecificationListItem>();
		specificationBox.addStyleName(STYLE_SPECIFICATION_BOX);
		// Each user selection goes to the controller through handleSpecificationChange.
		specificationBox.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				handleSpecificationChange();
			}
		});
		contents.add(specificationBox, DockPanel.NORTH);
		
		// preview contents		
		previewContents = new SimpleContainer();
		previewContents.addStyleName(STYLE_PREVIEWS_SECTION);
		contents.add(previewContents, DockPanel.CENTER);		
		
		previewsContainer = new HorizontalContainer();
		previewContents.setWidget(previewsContainer);
		preview1HeadingLabel = buildPreviewHeadingLabel();
		preview1Widget = buildPreviewWidget();
		previewsContainer.add(buildPreviewContainer(preview1HeadingLabel, preview1Widget));
		
		preview2HeadingLabel = buildPreviewHeadingLabel();
		preview2Widget = buildPreviewWidget();
		previewsContainer.add(buildPreviewContainer(preview2HeadingLabel, preview2Widget));
		
		resizeCommand = new Command() {
			public void execute() {
				resizeFrame();
			}
		};
		
	}
	
	private Widget buildPreviewContainer(Label previewLabel, Widget previewWidget) {
		VerticalPanel previewPanel = new VerticalPanel();
		previewPanel.addStyleName(STYLE_PREVIEW_PANEL);
		previewPanel.add(previewLabel);
		previewPanel.add(previewWidget);
		return previewPanel;
	}
	
	private Label buildPreviewHeadingLabel() {
		Label label = new Label();
		label.addStyleName(STYLE_PREVIEW_HEADING_LABEL);
		return label;
	}
	
	private SimpleContainer buildPreviewWidget() {
		SimpleContainer panel = new SimpleContainer();
		panel.addStyleName(STYLE_PREVIEW_WIDGET);
		return panel;		
	}

	private TitleCompareViewInput getInput() {
		return view.getInput();
	}
	
	private I18nTitleCompareViewMessages getMessages() {
		return view.getMessages();
	}


	/**
	 * Clearing first means missing compare data or a null list leaves the box empty. The selection
	 * is the entry whose name equals input.specName, else the first entry. For example, with specs
	 * A, B, C and specName "B", B is selected; with "X", A is selected. If several names match,
	 * the last one wins, and an empty list selects nothing.
	 */
	private void updateSpecifications() {
		specificationBox.clear();
		if (getInput().compareData == null) {
			return;
		}
		List<UIAssetSpecificationListItem> specs = getInput().compareData.getSpecifications();
		if (specs == null) {
			return;
		}

		String selectedSpecificationName = getInput().specName;
		UIAssetSpecificationListItem selectedSpec = specs.size() == 0 ? null : specs.get(0);

		for (UIAssetSpecificationListItem spec : specs) {
			specificationBox.addItem(spec.getDisplayName(), spec);
			if (spec.getName().equals(selectedSpecificationName)) {
				selectedSpec = spec;
			}
		}
		
		if (selectedSpec != null) {
			specificationBox.setSelectedItem(selectedSpec);		
		}
		
	}
	
	/** window streach*/
	@Override
	protected void onLoad() {
		super.onLoad();
		// Keeps the registration so onUnload can remove it; each resize only queues a deferred
		// resize.
		windowRegistration = Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				updateFrameSize();
			}
		});
	}
	
	/** window streach*/
	public HandlerRegistration getWindowRegistration() {
		return windowRegistration;
	}
	
	@Override
	protected void onUnload() {
		// Calls removeHandler without a null check, so onLoad must have run first; nulling it
		// afterwards makes getWindowRegistration report no handler.
		windowRegistration.removeHandler();
		windowRegistration = null;
		busyIndicator.hide();
		super.onUnload();
	}
		
	private void handleSpecificationChange() {
		UIAssetSpecificationListItem specification = specificationBox.getSelectedItem();
		// With no selection the controller receives a null name.
		String name = specification != null ? specification.getName() : null;
		view.getController().onSpecChanged(name);		
	}

	/**
	 * Steps: clear both slots, rebuild the list, build the previews, set the headings, then size
	 * them. The preview argument must not be null, because its two URLs are read directly. The
	 * user agent is lower-cased, so the engine check ignores case.
	 */
	public void showXmlView(UITitleCompareXmlData preview, boolean isPreviewPopup) {
		preview1Widget.clear();
		preview2Widget.clear();

		updateSpecifications();
		if (!Window.Navigator.getUserAgent().toLowerCase().contains("trident") 
				&& !Window.Navigator.getUserAgent().toLowerCase().contains("msie")) { 
				previewFrame1 = buildPreviewFrame(preview1Widget, preview.preview1URL);
				previewFrame2 = buildPreviewFrame(preview2Widget, preview.preview2URL);
		 }else{
		        previewFrame1 = buildPreviewFrameIE(preview1Widget, preview.preview1URL);
				previewFrame2 = buildPreviewFrameIE(preview2Widget, preview.preview2URL);
				isIE = true;
		 }
		String name = getInput().displayName1;
		preview1HeadingLabel.setText(getMessages().previewHeadingLabel(name));

		name = getInput().displayName2;
		preview2HeadingLabel.setText(getMessages().previewHeadingLabel(name));
		
		// Popup mode sizes at once from fixed ratios; otherwise sizing waits for the deferred
		// resizeFrame.
		if (isPreviewPopup) {
			setRulePreviewPopupFrameSize();
		}else{
			updateFrameSize();
		}
		
		previewContents.setWidget(previewsContainer);
		busyIndicator.hide();
	}

	/**
	 * The frame replaces whatever the slot held and loads the URL itself.
	 */
	private Widget buildPreviewFrame(SimpleContainer previewResultContainer, String url) {
		FrameWidget frame = new FrameWidget(url);
		frame.addStyleName(STYLE_PREVIEW_CONTENTS);
		
		previewResultContainer.setWidget(frame);
		return frame;
	}
		
	/**
	 * The request is asynchronous, so the box goes into the slot empty and is filled later by
	 * requestCallbackImpl. If building or sending the request throws, the stack trace is printed
	 * and the empty box is still placed and returned.
	 */
	private Widget buildPreviewFrameIE(SimpleContainer previewResultContainer, String url) {
		HTMLWidget xmlBox = new HTMLWidget();
		xmlBox.addStyleName(STYLE_PREVIEW_CONTENTS);
		xmlBox.addStyleName(STYLE_PREVIEW_CONTENTS_IE);
		
		try {
    	RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, url);
        requestBuilder.sendRequest(null, new requestCallbackImpl(xmlBox));

    } catch (Exception e) {
       e.printStackTrace();
    }	
		previewResultContainer.setWidget(xmlBox);
		return xmlBox;
	}
	
    /**
     * Writes the formatted response into one HTMLWidget; the setter can change that target before
     * the response arrives.
     */
    public class requestCallbackImpl implements  RequestCallback {
        private  HTMLWidget htmlBox;
        public requestCallbackImpl (HTMLWidget htmlWidget){
            this.htmlBox = htmlWidget;
        }
        public void setHTMLWidet (HTMLWidget htmlWidget){
            this.htmlBox = htmlWidget;      
        }
        public HTMLWidget getHTMLWidet (){
            return this.htmlBox;    
        }
        public void onError(Request request, Throwable exception) {
             exception.printStackTrace();
        }

        /**
         * Only the exact UTF-8 declaration string is removed before parsing. The document's first
         * child is then formatted starting at a two-space indent, which is the root element when
         * nothing comes before it.
         */
        public void onResponseReceived(Request request, Response response) {
        	String res = response.getText().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
        	Document messageDom = XMLParser.parse(res);
            Node rootNode = messageDom.getFirstChild();
        
        	htmlBox.setText(formatXML(rootNode, "  "));
        }   
    }

	/**
	 * Recursive; each nesting level adds two spaces. Attributes are printed in the order the node
	 * list gives them. For example, <a x="1"><b/></a> with "  " yields "  <a x=\"1\">\n    <b />\n
	 * </a>\n". An element with no children becomes self-closing. A node that is not an element
	 * prints its toString on its own line, and whitespace-only nodes are dropped.
	 */
	public String formatXML(Node node, String tab_str){
		String formatted = "";
		if (node.getNodeType() == Node.ELEMENT_NODE){
			String attributes = "";
			for(int k = 0; k < node.getAttributes().getLength(); k++){
				attributes = attributes + " " + node.getAttributes().item(k).getNodeName() + "=\"" + node.getAttributes().item(k).getNodeValue() + "\"";
			}
			
			formatted = tab_str + "<" + node.getNodeName() + attributes;
			
			if(node.getChildNodes().getLength() > 0){
				formatted += ">\n";
			}
			
			for(int i = 0; i < node.getChildNodes().getLength(); i++){
				formatted += formatXML(node.getChildNodes().item(i), tab_str + "  ");
			}
			
			if(node.getChildNodes().getLength() > 0){
				formatted += tab_str + "</" + node.getNodeName() + ">\n";
			}
			else{
				formatted += " />\n";
			}
		}
		else if(node.toString().trim().length() > 0){
			formatted = tab_str + node.toString() + "\n";
		}
		return formatted;
	}
	
		
	private void updateFrameSize() {
		// Runs resizeFrame after the current event finishes, so the list box's offset height is
		// read after any pending layout.
		DeferredCommand.addCommand(resizeCommand);	
	}
	
	/**
	 * Example: a 1200x800 client area, restricted size 200x100 and a 25px list box give width 1000
	 * and height 800-100-25-60-30 = 585. Each frame is then 1000/2 - 30 = 470 wide.
	 */
	private void resizeFrame() {
		if ((previewFrame1 ==null) || (previewFrame2 ==null)){
			return;
		}
		// XML Preview box is 30px from bottom of screen
		int width = Window.getClientWidth()-getInput().restrictedWidth;
		int height = Window.getClientHeight() - getInput().restrictedHeight - specificationBox.getOffsetHeight() - 60 - 30;
		// Both frames get the same size; width/2 uses integer division, so an odd width drops half
		// a pixel.
		previewFrame1.setPixelSize((width/2) - 10 - 20, height);
		previewFrame2.setPixelSize((width/2) - 10 - 20, height);
	}

	/**
	 * Example with a restricted size of 800x600: other agents give width (int)836.0 = 836 and
	 * height (int)456.0 = 456, so each frame is 418-30 = 388 wide. IE gives (int)822.4 = 822 and
	 * 444, so each frame is 381 wide.
	 */
	private void setRulePreviewPopupFrameSize() {
		if ((previewFrame1 ==null) || (previewFrame2 ==null)){
			return;
		}
		int popUpWidth  = view.getInput().restrictedWidth;
		int popUpHeight = view.getInput().restrictedHeight;
		int width;
		int height;
		if(isIE) {
			width = (int) (popUpWidth  + 0.028*popUpWidth);
			height= (int) (popUpHeight - 0.26*popUpHeight);
		}
		else {
			width = (int) (popUpWidth  + 0.045*popUpWidth);
			height= (int) (popUpHeight - 0.24*popUpHeight);
		}
		previewFrame1.setPixelSize((width/2) - 10 - 20, height);
		previewFrame2.setPixelSize((width/2) - 10 - 20, height);
		// setStyleName replaces every style on the slot, including STYLE_PREVIEW_WIDGET, not just
		// adding the popup style.
		preview1Widget.setStyleName(STYLE_PREVIEW_XML_POPUP);
		preview2Widget.setStyleName(STYLE_PREVIEW_XML_POPUP);
	}

}
