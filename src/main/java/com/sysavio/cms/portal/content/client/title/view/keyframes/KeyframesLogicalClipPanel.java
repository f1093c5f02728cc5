/*
 * setAssetInfo must run first. It copies the clip's stored marks into the text boxes and loads the
 * key frames of the clip's parent asset into the browser. setAssetPanel must run before Done or
 * Cancel is clicked, because both redraw that panel. The start and end buttons write the picked
 * frame's time into the matching box. Done validates both boxes and stores them on the asset info,
 * and Cancel redraws the asset panel without storing anything.
 */
package com.sysavio.cms.portal.content.client.title.view.keyframes;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TextBox;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.Validator;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoLogicalClipPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

/**
 * Sets a logical clip's mark-in and mark-out from the key frames of its video: the time of the
 * picked key frame (its frame number over the frame rate) goes into the start or end time.
 */
public class KeyframesLogicalClipPanel extends Composite
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * This pattern matches the eight-character hours:minutes:seconds text the boxes hold. The
     * validator checks both marks with it.
     */
    private static final DateTimeFormat TIME_FORMAT = DateTimeFormat.getFormat("HH:mm:ss");

    /**
     * The names of the time-code fields in the clip's metadata. Both reading and writing the marks
     * use them.
     */
    private static final String MARK_IN = "MarkIn";

    private static final String MARK_OUT = "MarkOut";

    private final KeyframesBrowser browser = new KeyframesBrowser();

    private final LogicalClipPanel clipPanel = new LogicalClipPanel();

    private AssetTree.AssetInfo assetInfo;

    private AssetPanel assetPanel;

    public KeyframesLogicalClipPanel()
    {
        VerticalContainer container = new VerticalContainer();
        container.setSpacing(10);
        initWidget(container);
        setStyleName("content-KeyframesLogicalClipPanel");

        HorizontalContainer markButtons = new HorizontalContainer();
        markButtons.add(button(MESSAGES.buttonStartTime(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                setTimeOfSelectedFrame(clipPanel.clipStartTime);
            }
        }));
        markButtons.add(button(MESSAGES.buttonEndTime(), new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                setTimeOfSelectedFrame(clipPanel.clipEndTime);
            }
        }));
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
                // Cancel redraws the asset panel without writing any mark.
                assetPanel.redraw();
            }
        }));

        container.add(clipPanel);
        container.add(browser);
        container.add(markButtons);
        container.add(buttons);
    }

    private static ButtonWidget button(String text, ClickHandler handler)
    {
        ButtonWidget button = new ButtonWidget(text, handler);
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        return button;
    }

    /**
     * Shows the clip's marks and the key frames of its video (the parent asset).
     */
    public void setAssetInfo(AssetTree.AssetInfo assetInfo)
    {
        this.assetInfo = assetInfo;
        // reset runs before the marks are read. A mark that is missing, not a time code, or
        // shorter than eight characters leaves its box as reset left it.
        clipPanel.reset();
        showMark(MARK_IN, clipPanel.clipStartTime);
        showMark(MARK_OUT, clipPanel.clipEndTime);
        UIAsset video = assetInfo.getAsset().getParentAsset();
        // A clip with no parent asset passes a null asset id, so the browser shows "no data".
        browser.showKeyframes(assetInfo.getInput().getTitleId(), video == null ? null : video.getId());
    }

    private void showMark(String name, TextBox box)
    {
        UIField field = assetInfo.getAsset().getRootField().getChildren().getField(name);
        if (field instanceof UITimeCodeField)
        {
            String value = ((UITimeCodeField) field).getDisplayValue();
            if (value != null && value.length() >= 8)
            {
                // Only the first eight characters are kept. "00:01:30:12" becomes "00:01:30".
                box.setText(value.substring(0, 8));
            }
        }
    }

    /**
     * A key frame image is named "...-<frame number>.<ext>"; its time is the frame number over the
     * frame rate.
     */
    private void setTimeOfSelectedFrame(TextBox box)
    {
        String path = browser.getSelectedPath();
        if (path == null)
        {
            return;
        }
        try
        {
            // The frame number is taken from between the last '-' and the last '.':
            // ".../clip-250.jpg" gives 250.
            int frame = Integer.parseInt(path.substring(path.lastIndexOf('-') + 1, path.lastIndexOf('.')));
            double rate = Double.parseDouble(browser.getFramesPerSecond());
            // The division truncates to whole seconds. At 25 frames per second, frame 262 gives
            // 10.48, which becomes 10.
            long seconds = (long) (frame / rate);
            // Seconds are split into two-digit hours, minutes and seconds: 3725 becomes 01:02:05.
            box.setText(NumberFormat.getFormat("00").format(seconds / 3600) + ":"
                + NumberFormat.getFormat("00").format(seconds / 60 % 60) + ":"
                + NumberFormat.getFormat("00").format(seconds % 60));
            clipPanel.clipMsg.setText("");
        }
        catch (RuntimeException e)
        {
            clipPanel.clipMsg.setText(MESSAGES.errorInvalidFormat());
        }
    }

    /**
     * Checks that the mark-in is before the mark-out, then sets them as the clip's time codes.
     */
    private void done()
    {
        String markIn = clipPanel.clipStartTime.getText().trim();
        String markOut = clipPanel.clipEndTime.getText().trim();
        Validator validator = new Validator();
        // When validation fails, the validator's message is shown and neither mark is written.
        if (!validator.validateMarkInMarkOut(TIME_FORMAT, markIn, markOut))
        {
            clipPanel.clipMsg.setText(validator.getMessage());
            return;
        }
        // ":00" is appended to turn the eight-character box text back into a four-part time code:
        // "00:00:10" becomes "00:00:10:00".
        VideoLogicalClipPanel.setMark(assetInfo, MARK_IN, markIn + ":00");
        VideoLogicalClipPanel.setMark(assetInfo, MARK_OUT, markOut + ":00");
        // Unlike Cancel, the redraw here is given the updated asset info.
        assetPanel.redraw(assetInfo);
    }

    public void setAssetPanel(AssetPanel assetPanel)
    {
        this.assetPanel = assetPanel;
    }
}
