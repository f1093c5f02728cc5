/*
 * Lets a user link the current title to a series, and optionally to one of its seasons, using
 * shared UISeriesInfo state. The parent tab supplies the messages, the title view that shows
 * status text, and the season lookup and association calls; this panel only fills its list boxes
 * and reacts to clicks. refresh must run first with the series info, because populateSeries,
 * refreshButtons and both click actions read curInfo. Choosing a series clears the seasons and
 * asks the parent for that series' seasons, which come back through refreshSeasons. After a
 * service call the parent reports back through refreshAfterAssociation or refreshAfterDissociation
 * and the two message methods.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesInfo;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesListItem;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.List;

public class SeriesPanel extends SimpleContainer {
    
    /**
     * Owner tab, read for view messages and the title view, and called for season lookups and the
     * associate and disassociate calls.
     */
    TitleSeriesTab parent;

    private VerticalContainer mainContainer;
    private HorizontalContainer selContainer;
    private HorizontalContainer butContainer;
    private ListBoxWidget<UISeriesListItem> seriesListBox;
    private ListBoxWidget<String> seasonListBox;
    private ButtonWidget associateButton;
    private ButtonWidget disassociateButton;
    /**
     * Series info from the last refresh. refreshAfterAssociation and refreshAfterDissociation
     * change its association fields in place, and populateSeries fills associatedSeriesTitleId
     * from the matching series item.
     */
    private UISeriesInfo curInfo;
    
    private static final String STYLE_NAME = "content-TitleListsPanel";
    private static final int SPACING = 4;

    /**
     * Constructor
     * 
     */
 
    public SeriesPanel(TitleSeriesTab parent) {
        
        this.parent = parent;
        
        initWidgets();
    }
    
    /**
     * Init and layout the various widgets that compose this panel.
     * 
     */
    
    private void initWidgets() {

        mainContainer = new VerticalContainer();
        mainContainer.setSpacing(SPACING);
        mainContainer.setStylePrimaryName(STYLE_NAME);
        
        selContainer = new HorizontalContainer();        
        selContainer.setSpacing(SPACING);

        LabelWidget seriesLabel = new LabelWidget(this.parent.getViewMessages().seriesLabelName());
        selContainer.add(seriesLabel);
        
        seriesListBox = new ListBoxWidget<UISeriesListItem>(false);
        seriesListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                
                // Seasons are cleared before the lookup so the old series' seasons are not left
                // listed while the new ones load; refreshSeasons fills them in later.
                clearSeasons();
                
                String seriesDocId = seriesListBox.getSelectedItem().seriesDocId;
                
                // retrieve the associated seasons for this series
                
                parent.updateSeasons(seriesDocId);
            }});
        selContainer.add(seriesListBox);
        
        LabelWidget seasonLabel = new LabelWidget("  " + this.parent.getViewMessages().seasonLabelName()); // "  " adds pixel separation
        selContainer.add(seasonLabel);

        seasonListBox = new ListBoxWidget<String>(false);
        seasonListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                
            }});
        selContainer.add(seasonListBox);
        
        mainContainer.add(selContainer);
        
        // add buttons for associating and disassociating
        
        String assocText = this.parent.getViewMessages().associateButtonText();
        associateButton = new ButtonWidget(assocText);
        associateButton.removeStyleName("gwt-Button");
        associateButton.addStyleName("ebBtn");
        associateButton.addStyleName("associate_button_icon");
        associateButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        asscociateClickedAction();
                    }
                });
        associateButton.setVisible(true);
        associateButton.setEnabled(true);

        String disassocText = this.parent.getViewMessages().disassociateButtonText();
        disassociateButton = new ButtonWidget(disassocText);
        disassociateButton.removeStyleName("gwt-Button");
        disassociateButton.addStyleName("ebBtn");
        disassociateButton.addStyleName("disassociate_button_icon");
        disassociateButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        disasscociateClickedAction();
                    }
                });
        disassociateButton.setVisible(true);
        disassociateButton.setEnabled(true);
        
        butContainer = new HorizontalContainer();
        butContainer.setSpacing(SPACING);
        
        butContainer.add(associateButton);
        butContainer.add(disassociateButton);

        mainContainer.add(butContainer);
        
        // The vertical container holding the selector row and the button row becomes this panel's
        // single child.
        setWidget(mainContainer);
    }
    
    public void refresh(UISeriesInfo curInfo) {

        this.curInfo = curInfo;
        
        // populateSeries runs before refreshButtons so associatedSeriesTitleId is taken from the
        // matching series item before anything uses it.
        populateSeries();
        
        if (this.curInfo != null) {
            refreshSeasons(this.curInfo.seasonList);
        }
        
        refreshButtons();
        
        // clear any message
        
        clearMessagePanel();
    }
    
    public void refreshAfterAssociation(long seriesTitleId, Long seriesDocumentId, Long seasonAssetId) {
        
        this.curInfo.associatedSeriesTitleId = seriesTitleId;
        // A Long id becomes its decimal string, so 42 becomes "42", which matches the string ids
        // compared in populateSeries and refreshSeasons. A null id stays null, and in that case
        // refreshButtons keeps disassociate hidden.
        this.curInfo.associatedSeriesDocId = seriesDocumentId == null ? null : seriesDocumentId + "";
        this.curInfo.associatedSeasonAssetId = seasonAssetId == null ? null : seasonAssetId + "";
        
        refreshButtons();
    }
    
    public void refreshAfterDissociation() {
        
        this.curInfo.associatedSeriesTitleId = null;
        this.curInfo.associatedSeriesDocId = null;
        this.curInfo.associatedSeasonAssetId = null;

        refreshButtons();
        
        // Index 0 is the blank entry that populateSeries adds first, so after unlinking the
        // selector shows no series.
        seriesListBox.setItemSelected(0, true);
        clearSeasons();
    }
    
    private void clearMessagePanel() {
        
        this.parent.getTitleView().showMessage(null);           
    }
    
    private void refreshButtons() {
        
        // Associate shows only when there is at least one series and nothing is linked.
        // Disassociate shows only when a series doc id is linked, and that branch hides associate,
        // so the two buttons are never visible together.
        if (this.curInfo.seriesList.isEmpty()) {

            associateButton.setVisible(false);
        }
        else {
            associateButton.setVisible(true);
        }
        if (this.curInfo.associatedSeriesDocId == null) {
            
            disassociateButton.setVisible(false);
        }
        else {
            disassociateButton.setVisible(true);
            associateButton.setVisible(false);
        }
    }
    
    public void refreshAssociateMessage(Long seriesTitleId) {
        
        TitleValidationViewInput input = new TitleValidationViewInput();
        // The info header is the message text followed directly by the id; a null id is appended
        // as the text null.
        input.setInfoHeader(this.parent.getViewMessages().associateSuccessfulMessage() + seriesTitleId);
        
        this.parent.getTitleView().showMessage(input);           
    }

    public void refreshDisassociateMessage(Long assocSeriesTitleId) {
        
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setInfoHeader(this.parent.getViewMessages().disassociateSuccessfulMessage() + assocSeriesTitleId);
        
        this.parent.getTitleView().showMessage(input);           
    }

    private void populateSeries() {
        
        // The list is rebuilt from scratch so its entries follow curInfo.seriesList, and the blank
        // entry always sits at index 0.
        seriesListBox.clear();
        seriesListBox.setVisibleItemCount(1);
        
        clearSeasons();
        
        // Doc id of the linked series to preselect; null when the title has no link, in which case
        // nothing is explicitly selected.
        String curSelection = this.curInfo.associatedSeriesDocId;
        
        // add a leading blank selection as the first item
        
        seriesListBox.addItem("", new UISeriesListItem());
        
        // add the available series, selecting the associated one
        
        for (UISeriesListItem item: this.curInfo.seriesList) {

            seriesListBox.addItem(item.label, item);
            
            if (curSelection != null && curSelection.equals(item.seriesDocId)) {
                // The item just added is the last one, so getItemCount() - 1 is its index. With
                // the blank at 0 and the match third in seriesList, that is index 3.
                seriesListBox.setItemSelected(seriesListBox.getItemCount() - 1, true);
                
                // The matched item's title id is stored so disasscociateClickedAction has an id to
                // send.
                this.curInfo.associatedSeriesTitleId = item.seriesTitleId;
            }
        }        
    }
    
    private void clearSeasons() {
        
        // Leaves exactly one blank entry. Its value does not parse as a number, so
        // asscociateClickedAction sends no season while it is selected.
        String none = "";
        
        seasonListBox.clear();
        seasonListBox.setVisibleItemCount(1);
        seasonListBox.addItem(none, none);
    }
    
    public void refreshSeasons(List<UISeasonListItem> list) {
        
        clearSeasons();
        
        // A null or empty list leaves only the blank entry.
        if (list == null || list.isEmpty()) {
            return;
        }
        
        String curSelection = this.curInfo.associatedSeasonAssetId;
                
        for (UISeasonListItem item: list) {
            
            seasonListBox.addItem(item.label, item.seasonId);
            
            // Season ids are compared as strings with associatedSeasonAssetId, which
            // refreshAfterAssociation stores as a decimal string.
            if (curSelection != null && curSelection.equals(item.seasonId)) {
                seasonListBox.setItemSelected(seasonListBox.getItemCount() - 1, true);
            }
        }
    }
    
    private void asscociateClickedAction() {
        
        Long seriesDocId = null;
        
        UISeriesListItem selectedItem = this.seriesListBox.getSelectedItem();
        
        try {
            // Any failure here is swallowed and leaves seriesDocId null, whether the id is null or
            // not numeric. A null seriesDocId is then reported as no series chosen. For example,
            // "1234" parses to 1234.
            seriesDocId = Long.parseLong(selectedItem.seriesDocId);
        }
        catch(Exception exc) {
            
        }
        if (seriesDocId == null) {
            
            TitleValidationViewInput input = new TitleValidationViewInput();
            input.setErrorHeader(this.parent.getViewMessages().selectSeriesNameMessage());
            
            this.parent.getTitleView().showMessage(input);           
            
            return;
        }
        
        Long seasonAssetId = null;
        
        // The season is optional. The blank entry or any value that does not parse leaves
        // seasonAssetId null, and the association still goes ahead with the series alone.
        try {
            String str = this.seasonListBox.getSelectedItem();
            seasonAssetId = Long.parseLong(str);
        }
        catch(Exception exc) {
            
        }
        
        // Example: a series doc id of "1234" and a season value of "56" send 1234 and 56; with the
        // blank season selected they send 1234 and null.
        parent.asscociateEpisodeToSeries(selectedItem.seriesTitleId, seriesDocId, seasonAssetId);  
    }
    
    private void disasscociateClickedAction() {
        
        // Sends the title id held in curInfo, set by populateSeries or refreshAfterAssociation,
        // rather than the current list selection. Changing the selector therefore does not change
        // which link is removed.
        parent.disasscociateEpisodeFromSeries(this.curInfo.associatedSeriesTitleId);  
    }
}
