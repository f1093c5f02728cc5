/*
 * Edits a logical clip asset's MarkIn and MarkOut time code fields. Two buttons copy the player's
 * current position into text boxes. Done validates both boxes, converts each to a time code using
 * the parent video asset's frame rate, writes them into the clip's fields and redraws the asset
 * panel. setAssetInfo builds the widgets on the first call and only refreshes them afterwards.
 * refreshView loads the parent asset's files into the player list and shows the stored marks in
 * the boxes. Cancel redraws the asset panel without writing anything.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.tab.ErrorPanel;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a logical clip's mark-in and mark-out from the playing position of its video's files; the
 * positions are written as time codes, the frame from the video's frame rate.
 */
public class VideoLogicalClipPanel extends VideoPanel
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * Field names looked up among the children of the clip's root field.
     */
    private static final String MARK_IN = "MarkIn";

    private static final String MARK_OUT = "MarkOut";

    private ButtonWidget startButton;

    private ButtonWidget endButton;

    private final TextBoxWidget startTextBox = new TextBoxWidget();

    private final TextBoxWidget endTextBox = new TextBoxWidget();

    private ErrorPanel errorPanel;

    /**
     * While the inherited initialized flag is false, this defers to initialize; later calls only
     * refresh the view with the new asset.
     */
    public void setAssetInfo(AssetTree.AssetInfo assetInfo)
    {
        this.assetInfo = assetInfo;
        if (!initialized)
        {
            initialize();
        }
        else
        {
            refreshView();
        }
    }

    @Override
    void initWidgets()
    {
        mainContainer = new VerticalContainer();
        mainContainer.addStyleName("VideoLogicalClipPanel");
        mainContainer.setSpacing(10);
        fileListContainer = createFileListContainer();
        errorPanel = new ErrorPanel();
        // Hidden until Done fails validation; each refreshView hides it again.
        errorPanel.setVisible(false);

        startButton = button(MESSAGES.buttonStartTime(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // Overwrites whatever was typed with the player's current position, formatted as
                // hours, minutes and seconds.
                startTextBox.setText(getElapsedTimeHoursMinutesSecondsString(getPlayerPosition()));
            }
        });
        endButton = button(MESSAGES.buttonEndTime(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                endTextBox.setText(getElapsedTimeHoursMinutesSecondsString(getPlayerPosition()));
            }
        });
        HorizontalContainer marks = new HorizontalContainer();
        marks.setSpacing(5);
        marks.add(startButton);
        marks.add(startTextBox);
        marks.add(endButton);
        marks.add(endTextBox);

        HorizontalContainer buttons = new HorizontalContainer();
        buttons.addStyleName("cms_button_container");
        ButtonWidget done = button(MESSAGES.buttonDone(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                done();
            }
        });
        done.addStyleName("ebBtn_color_green");
        buttons.add(done);
        buttons.add(button(MESSAGES.buttonCancel(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // Redraws without writing, so the typed marks are dropped and the clip's fields
                // stay unchanged.
                assetPanel.redraw();
            }
        }));

        mainContainer.add(fileListContainer);
        mainContainer.add(errorPanel);
        mainContainer.add(marks);
        mainContainer.add(buttons);
        setWidget(mainContainer);
    }

    private static ButtonWidget button(String text, ClickHandler handler)
    {
        ButtonWidget button = new ButtonWidget(text, handler);
        // Replaces the default GWT button style with the ebBtn style.
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        return button;
    }

    @Override
    void refreshView()
    {
        errorPanel.setVisible(false);
        // With no asset set, the only effect is hiding the error panel.
        if (assetInfo == null)
        {
            return;
        }
        refreshPlayerList(assetInfo.getAsset().getParentAsset());
        // A missing mark, or one that is not a time code field, leaves the box empty.
        startTextBox.setText(toPosition(getField(MARK_IN)));
        endTextBox.setText(toPosition(getField(MARK_OUT)));
    }

    /**
     * "HH:mm:ss:FF" shows as "HH:mm:ss.000" (the player position form).
     */
    private static String toPosition(UIField field)
    {
        String value = field instanceof UITimeCodeField ? ((UITimeCodeField) field).getDisplayValue() : null;
        // Example: "01:02:03:12" becomes "01:02:03.000"; the frame part is not carried into the
        // box. A value shorter than 8 characters gives "".
        return value != null && value.length() >= 8 ? value.substring(0, 8) + ".000" : "";
    }

    private UIField getField(String name)
    {
        return assetInfo.getAsset().getRootField().getChildren().getField(name);
    }

    private void done()
    {
        String markIn = startTextBox.getText().trim();
        String markOut = endTextBox.getText().trim();
        Validator validator = new Validator();
        // Both boxes are validated before either field is written, so a failure leaves the clip
        // unchanged.
        if (!validator.validateMarkInMarkOut(FRAME_TIME_DATE_FORMAT, markIn, markOut))
        {
            errorPanel.showErrorMessage(validator.getMessage());
            errorPanel.setVisible(true);
            return;
        }
        setMark(assetInfo, MARK_IN, toTimeCode(markIn));
        setMark(assetInfo, MARK_OUT, toTimeCode(markOut));
        assetPanel.redraw(assetInfo);
    }

    /**
     * "HH:mm:ss.SSS" to "HH:mm:ss:FF", the frame from the video's Content/FrameRate (none: 00).
     */
    private String toTimeCode(String position)
    {
        // Stays 0 when there is no parent asset, no complex Content field, no simple FrameRate
        // field, or no integer value. With 0, every frame comes out as 00.
        int frameRate = 0;
        UIAsset video = assetInfo.getAsset().getParentAsset();
        UIField content = video == null ? null : video.getRootField().getChildren().getField("Content");
        UIField rate = content instanceof UIComplexField ? ((UIComplexField) content).getChildren().getField("FrameRate")
            : null;
        if (rate instanceof UISimpleField && ((UISimpleField<?>) rate).getDisplayValue() != null)
        {
            try
            {
                frameRate = Integer.parseInt(((UISimpleField<?>) rate).getDisplayValue().trim());
            }
            catch (NumberFormatException e)
            {
                frameRate = 0;
            }
        }
        // Takes the characters after "HH:mm:ss." as milliseconds, so the position must be in that
        // form.
        int millis = Integer.parseInt(position.substring(9));
        // Example: "00:01:05.500" at frame rate 25 gives 500 * 25 / 1000 = 12, so the result is
        // "00:01:05:12". Integer division truncates, and the frame is padded to two digits.
        return position.substring(0, 8) + ":" + NumberFormat.getFormat("00").format(millis * frameRate / 1000);
    }

    /**
     * Sets the clip's time code field (MarkIn, MarkOut), adding it from the clip's definition when the
     * clip has none yet.
     */
    public static void setMark(AssetTree.AssetInfo assetInfo, String name, String timeCode)
    {
        UIField field = assetInfo.getAsset().getRootField().getChildren().getField(name);
        if (field == null)
        {
            // The field is created only from a definition whose name matches; with no match, field
            // stays null.
            for (UIFieldDefinition definition : assetInfo.getDefinition().getRootFieldDefinition().getChildren())
            {
                if (definition.getName().equals(name))
                {
                    field = new UIAssetFactory().createAssetField(definition);
                    assetInfo.getAsset().getRootField().addField(field);
                }
            }
        }
        // Nothing is written when the field is missing or is not a time code field.
        if (field instanceof UITimeCodeField)
        {
            ((UITimeCodeField) field).setValue(timeCode);
        }
    }

    @Override
    List<ButtonWidget> getActionButtons()
    {
        // Only the two mark buttons are returned, not Done or Cancel.
        List<ButtonWidget> buttons = new ArrayList<ButtonWidget>();
        buttons.add(startButton);
        buttons.add(endButton);
        return buttons;
    }
}
