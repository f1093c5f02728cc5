/*
 * Captures up to four time codes from the video player into the asset's Avails/Avail field group.
 * Each capture button reads the current player position and formats it as
 * hours:minutes:seconds:frames in its own text box. Done writes the four text boxes into
 * TimeCodeOne to TimeCodeFour under Avails/Avail, creating any absent field from the asset
 * definition, and redraws the asset panel. refreshView loads the stored codes back into the boxes
 * and reads Content/FrameRate, which sets how the frame part is computed. setAssetInfo must be
 * called before the panel is shown; it builds the widgets on first use and refreshes them
 * afterwards.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.tab.ErrorPanel;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeCodeFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoAvailTimeCodePanel extends VideoPanel {
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();
    
    private static final String TIME_CODE_ONE = "TimeCodeOne";
    private static final String TIME_CODE_TWO = "TimeCodeTwo";
    private static final String TIME_CODE_THREE = "TimeCodeThree";
    private static final String TIME_CODE_FOUR = "TimeCodeFour";
    private static final String AVAILS = "Avails";
    private static final String AVAIL = "Avail";
    
    /**
     * Capture buttons, returned in order by getActionButtons; each one writes only to the text box
     * at the same position.
     */
    ButtonWidget timeCodeOneButton;
    ButtonWidget timeCodeTwoButton;
    ButtonWidget timeCodeThreeButton;
    ButtonWidget timeCodeFourButton;
     
    /**
     * Hold the time codes being edited; Done stores their text as typed, and Cancel leaves the
     * asset untouched.
     */
    TextBoxWidget timeCodeOneTextBox;
    TextBoxWidget timeCodeTwoTextBox;
    TextBoxWidget timeCodeThreeTextBox;
    TextBoxWidget timeCodeFourTextBox;

    /**
     * Hidden by every refreshView and shown only by handleValidationError.
     */
    ErrorPanel errorMessagePanel;

    /**
     * Builds new asset fields from their definitions when Done finds one of the time-code fields,
     * or a group above them, missing.
     */
    IUIAssetFactory factory = new UIAssetFactory();
    /**
     * Whole frames per second taken from the asset's Content/FrameRate; 0 means unknown, and the
     * frame part of a captured code is then "00".
     */
    int frameRate = 0;
    
    /**
     * The trailing colon in the pattern leaves the output ready for the two-digit frame number to
     * be appended.
     */
    protected static final DateTimeFormat TIME_DATE_FORMAT_AVAIL_TIME_CODE = DateTimeFormat.getFormat("HH:mm:ss:");
    
    @Override
    void initWidgets() {
        // mainContainer, fileListContainer, assetInfo and assetPanel are inherited from VideoPanel
        // and shared with it.
        mainContainer = new VerticalContainer();
        mainContainer.addStyleName("VideoAvailTimeCodePanel");
        mainContainer.setSpacing(10);
        
        fileListContainer = createFileListContainer();
        
        errorMessagePanel = new ErrorPanel();
        errorMessagePanel.setVisible(false);
        
        // Four rows, each holding a capture button, a ":" label and the text box that button
        // fills.
        Grid grid = new Grid(4, 3);
        grid.addStyleName("TimeCodeGrid");
        grid.setCellSpacing(5);
        
        timeCodeOneTextBox = new TextBoxWidget();
        timeCodeTwoTextBox = new TextBoxWidget();
        timeCodeThreeTextBox = new TextBoxWidget();
        timeCodeFourTextBox = new TextBoxWidget();

        timeCodeOneButton = new ButtonWidget(MESSAGES.buttonTimeCodeOne());
        timeCodeOneButton.removeStyleName("gwt-Button");
        timeCodeOneButton.addStyleName("ebBtn");
        // Each capture handler converts the player position at the moment of the click, using the
        // frameRate read by the last refreshView.
        timeCodeOneButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	String formattedTime = getElapsedTimeHoursMinutesSecondsString(getPlayerPosition());
                timeCodeOneTextBox.setText(formattedTime);
            }
        });
        
        timeCodeTwoButton = new ButtonWidget(MESSAGES.buttonTimeCodeTwo());
        timeCodeTwoButton.removeStyleName("gwt-Button");
        timeCodeTwoButton.addStyleName("ebBtn");
        timeCodeTwoButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	String formattedTime = getElapsedTimeHoursMinutesSecondsString(getPlayerPosition());
                timeCodeTwoTextBox.setText(formattedTime);
            }
        });
        
        timeCodeThreeButton = new ButtonWidget(MESSAGES.buttonTimeCodeThree());
        timeCodeThreeButton.removeStyleName("gwt-Button");
        timeCodeThreeButton.addStyleName("ebBtn");
        timeCodeThreeButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	String formattedTime = getElapsedTimeHoursMinutesSecondsString(getPlayerPosition());
                timeCodeThreeTextBox.setText(formattedTime);
            }
        });
        
        timeCodeFourButton = new ButtonWidget(MESSAGES.buttonTimeCodeFour());
        timeCodeFourButton.removeStyleName("gwt-Button");
        timeCodeFourButton.addStyleName("ebBtn");
        timeCodeFourButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	String formattedTime = getElapsedTimeHoursMinutesSecondsString(getPlayerPosition());
                timeCodeFourTextBox.setText(formattedTime);
            }
        });
        
        grid.setWidget(0, 0, timeCodeOneButton);
        grid.setWidget(0, 1, new LabelWidget(":"));
        grid.setWidget(0, 2, timeCodeOneTextBox);
        
        grid.setWidget(1, 0, timeCodeTwoButton);
        grid.setWidget(1, 1, new LabelWidget(":"));
        grid.setWidget(1, 2, timeCodeTwoTextBox);
        
        grid.setWidget(2, 0, timeCodeThreeButton);
        grid.setWidget(2, 1, new LabelWidget(":"));
        grid.setWidget(2, 2, timeCodeThreeTextBox);
        
        grid.setWidget(3, 0, timeCodeFourButton);
        grid.setWidget(3, 1, new LabelWidget(":"));
        grid.setWidget(3, 2, timeCodeFourTextBox);
        
        Button okButton = new Button(MESSAGES.buttonDone());
        okButton.removeStyleName("gwt-Button");
        okButton.addStyleName("ebBtn");
        okButton.addStyleName("ebBtn_color_green");
        okButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	// Walks Avails, then Avail, then the four time codes, looking up each definition
            	// under the parent's definition. A field is created only when both its parent
            	// exists and its definition is found. If a group's definition is missing, every
            	// field below it comes back null and setFieldValue skips it.
            	UIAsset videoAsset = assetInfo.getAsset();
                UIComplexField rootField = videoAsset.getRootField();
                UIComplexFieldDefinition definition = assetInfo.getDefinition().getRootFieldDefinition();
            	
            	UIComplexFieldDefinition availsDefn = getFieldDefinition(definition, AVAILS);
            	UIComplexField availsField = getChildField(rootField, AVAILS, availsDefn);
            	UIComplexFieldDefinition availDefn = getFieldDefinition(availsDefn, AVAIL);
            	UIComplexField availField = getChildField(availsField, AVAIL, availDefn);
            	
                UITimeCodeFieldDefinition code1Defn = getFieldDefinition(availDefn, TIME_CODE_ONE);
            	UITimeCodeField code1Field = getChildField(availField, TIME_CODE_ONE, code1Defn);
            	UITimeCodeFieldDefinition code2Defn = getFieldDefinition(availDefn, TIME_CODE_TWO);
            	UITimeCodeField code2Field = getChildField(availField, TIME_CODE_TWO, code2Defn);
            	UITimeCodeFieldDefinition code3Defn = getFieldDefinition(availDefn, TIME_CODE_THREE);
            	UITimeCodeField code3Field = getChildField(availField, TIME_CODE_THREE, code3Defn);
            	UITimeCodeFieldDefinition code4Defn = getFieldDefinition(availDefn, TIME_CODE_FOUR);
            	UITimeCodeField code4Field = getChildField(availField, TIME_CODE_FOUR, code4Defn);
            	
                String timeCodeOneFrameTime = timeCodeOneTextBox.getText();
                String timeCodeTwoFrameTime = timeCodeTwoTextBox.getText();
                String timeCodeThreeFrameTime = timeCodeThreeTextBox.getText();
                String timeCodeFourFrameTime = timeCodeFourTextBox.getText();
                
                setFieldValue(code1Field, timeCodeOneFrameTime);
                setFieldValue(code2Field, timeCodeTwoFrameTime);
                setFieldValue(code3Field, timeCodeThreeFrameTime);
                setFieldValue(code4Field, timeCodeFourFrameTime);
                
            	// Redraws with the edited assetInfo so the asset panel shows the new time codes.
            	assetPanel.redraw(assetInfo);
            }
        });

        HorizontalPanel buttonsPanel = new HorizontalPanel();
        buttonsPanel.addStyleName("cms_button_container");
        buttonsPanel.add(okButton);
        
        Button cancelButton = new Button(MESSAGES.buttonCancel());
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
        cancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Redraws without saving, so text typed into the boxes is never written to the
                // asset.
                assetPanel.redraw();
            }
        });
        buttonsPanel.add(cancelButton);
                
        mainContainer.add(fileListContainer);
        mainContainer.add(errorMessagePanel);
        mainContainer.add(grid);
        mainContainer.add(buttonsPanel);
        
        this.setWidget(mainContainer);
    }

    /**
     * Stretches the error panel almost to full width before showing the message; the next
     * refreshView hides it again.
     */
    void handleValidationError(String errMsg) {
        errorMessagePanel.setWidth("99%");
        errorMessagePanel.showErrorMessage(errMsg);
        errorMessagePanel.setVisible(true);
    }
    
    // allow simple setting of assetInfo before being called to view.
    public void setAssetInfo(AssetTree.AssetInfo assetInfo) {
        this.assetInfo = assetInfo;

        if (!initialized) {
            initialize();
        } else
            refreshView();
    }
    
    @Override
    void refreshView() {
        // A refresh clears any earlier validation error, even when there is no asset to show.
        errorMessagePanel.setVisible(false);
        
        if (this.assetInfo == null)
            return;
                    
        UIAsset uiMovieAsset = assetInfo.getAsset();
        refreshPlayerList(uiMovieAsset);
        
        UIAsset videoAsset = assetInfo.getAsset();
        UIComplexField rootField = videoAsset.getRootField();
        
    	// Passing null definitions makes these lookups read-only, so displaying the panel never
    	// adds fields to the asset.
    	UIComplexField availsField = getChildField(rootField, AVAILS, null);
    	UIComplexField availField = getChildField(availsField, AVAIL, null);
        UITimeCodeField code1Field = getChildField(availField, TIME_CODE_ONE, null);
    	UITimeCodeField code2Field = getChildField(availField, TIME_CODE_TWO, null);
    	UITimeCodeField code3Field = getChildField(availField, TIME_CODE_THREE, null);
    	UITimeCodeField code4Field = getChildField(availField, TIME_CODE_FOUR, null);
    	
    	
    	String code1Time = code1Field != null ? code1Field.getDisplayValue() : null;
        String code2Time = code2Field != null ? code2Field.getDisplayValue() : null;
        String code3Time = code3Field != null ? code3Field.getDisplayValue() : null;
        String code4Time = code4Field != null ? code4Field.getDisplayValue() : null;
        
        
        // Each text box shows its time code, or stays empty when the asset has none
        timeCodeOneTextBox.setText(code1Time != null ? code1Time : "");
        timeCodeTwoTextBox.setText(code2Time != null ? code2Time : "");
        timeCodeThreeTextBox.setText(code3Time != null ? code3Time : "");
        timeCodeFourTextBox.setText(code4Time != null ? code4Time : "");
        
        // Save FrameRate for converting time offset to appropriate frame number
    	UIComplexField contentField = getChildField(rootField, "Content", null);
    	UIStringField frameRateField = getChildField(contentField, "FrameRate", null);
    	// An empty or non-numeric FrameRate leaves the rate unknown (0); a fractional rate is
    	// rounded to the nearest whole number of frames.
    	String frameRateValue = frameRateField != null ? frameRateField.getDisplayValue() : null;
    	frameRate = 0;
    	if (frameRateValue != null) {
    	    try {
    	        // For example "29.97" gives 30 frames per second and "25" gives 25.
    	        frameRate = (int) Math.round(Double.parseDouble(frameRateValue));
    	    } catch (NumberFormatException e) {
    	        frameRate = 0;
    	    }
    	}
    }
    
    @Override
    public String getElapsedTimeHoursMinutesSecondsString(String timeLinePosition) {
        float val = Float.parseFloat(timeLinePosition);
        long posTimeInMilliseconds = (long) ((val * 1000));
    	long frameTimeInMilliSec = posTimeInMilliseconds % 1000;

        // Adds the offset to the parsed midnight and formats it with the same pattern, which
        // yields elapsed time; an offset of 24 hours or more wraps, because HH shows only the hour
        // of the day.
        Date frameDate = TIME_DATE_FORMAT_AVAIL_TIME_CODE.parse("00:00:00:");
        frameDate.setTime(frameDate.getTime() + posTimeInMilliseconds);
        String posTimeString = TIME_DATE_FORMAT_AVAIL_TIME_CODE.format(frameDate);
        
        String frame = "00";
        
        if(frameRate > 0) {
        	frame = NumberFormat.getFormat("00").format(frameTimeInMilliSec * frameRate / 1000);
        }
        
        return posTimeString + frame;
   }
    
    /**
     * Returns the named child of parent, cast to whatever field type the caller assigns it to.
     * When the child is absent and a definition is given, it creates the child and adds it to
     * parent. With a null definition the lookup only reads. A null parent gives null, so chained
     * lookups stop quietly at the first missing level.
     */
    private <T extends UIField> T getChildField(UIComplexField parent, String childName,
            UIFieldDefinition fieldDefinition) {
        if (parent == null) {
            return null;
        }

        // first check to see if the value exists
        UIField field = parent.getChildren().getField(childName);
        if (field == null && fieldDefinition != null) {
            field = factory.createAssetField(fieldDefinition);
            parent.addField(field);
        }

        return (T) field;
    }
    
    /**
     * Returns the first child definition whose name matches exactly, or null when parent or its
     * child list is null or nothing matches; the result is cast unchecked to the caller's type.
     */
    private <T extends UIFieldDefinition> T getFieldDefinition(UIComplexFieldDefinition parent, String childName) {
        if (parent != null && parent.getChildren() != null) {
            for (UIFieldDefinition definition : parent.getChildren()) {
                if (definition.getName().equals(childName)) {
                    return (T) definition;
                }
            }
        }

        return null;
    }

    /**
     * A null field, left by a missing definition, is skipped rather than created.
     */
    private void setFieldValue(UITimeCodeField field, String value) {
        if (field != null) {
            field.setValue(value);
        }
    }
    
    @Override
	List<ButtonWidget> getActionButtons() {
		List<ButtonWidget> buttons = new ArrayList<ButtonWidget>();
		
		buttons.add(timeCodeOneButton);
        buttons.add(timeCodeTwoButton);
        buttons.add(timeCodeThreeButton);
        buttons.add(timeCodeFourButton);
	    return buttons;
	}
}
