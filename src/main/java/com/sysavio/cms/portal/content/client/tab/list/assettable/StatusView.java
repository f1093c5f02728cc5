/*
 * Draws the status cell of a title row as a small table. Row 0 holds the status icon chosen from
 * the "status" field and the offer flag. Row 1 appears only when the "missingContent" field is
 * non-empty; it holds a "Missing:" label followed by a localized list of the missing content
 * types. Fields and offer flag are taken from the record when the view is built, and getWidget
 * fills and returns the same FlexTable each time.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.List;

/**
 * StatusView
 * 
 */
public class StatusView implements View<String> {

    private List<UiField> fields;
    private Boolean isOffer;

    /** Content management filed name value delimiter */
    private static final String FIELD_NAME_VALUE_DELIMITER = ":";

    /** Missing contents delimiter */
    private static final String MISSING_CONTENTS_DELIMITER = ",";

    private static final String MISSING_CONTENT_LABEL_STYLE = "missing-content-label";

    private TitleClientBundle bundle;
    private I18nTitleConstants displayConstants = new I18nTitleConstants();

    /** Widget representing status panel */
    private FlexTable table;

    /**
     * Constructor
     * 
     * @param record
     *            TitleRecord object
     */
    public StatusView(TitleRecord record) {
        this.fields = record.getTitle().getFields();
        bundle = new TitleClientBundle();
        table = new FlexTable();
        isOffer = record.isOffer();

    }

    @Override
    public String getStyleName() {
        return null;
    }

    @Override
    public Widget getWidget() {
        // Field names are compared exactly with the StatusColumnProvider names, the same names its
        // columns request from the search; a later field with the same name overwrites the cell.
        for (UiField f : fields) {
            if (f.getName().equals(StatusColumnProvider.TITLE_STATUS)) {
                ImageWidget statusImage = new ImageWidget();
                // The icon depends on both the status value and whether the record is an offer.
                bundle.updateTitleStatusIcon(statusImage, f.getValue(), getIsOffer());
                table.setWidget(0, 0, statusImage);
            }

            if (f.getName().equals(StatusColumnProvider.MISSING_CONTENT)) {
                // Exist missing content
                if (!f.getValue().isEmpty()) {
                    final HorizontalContainer horizontalPanel = new HorizontalContainer();

                    final LabelWidget labelWidget = new LabelWidget(displayConstants.missing()
                            + FIELD_NAME_VALUE_DELIMITER + " ");
                    labelWidget.addStyleName(MISSING_CONTENT_LABEL_STYLE);

                    horizontalPanel.add(labelWidget);
                    horizontalPanel.setSpacing(5);

                    final LabelWidget missingContentLabel = new LabelWidget(
                            localizeMissContentDescription(f));

                    horizontalPanel.add(missingContentLabel);

                    table.setWidget(1, 0, horizontalPanel);
                }
            }
        }
        return table;
    }

    /**
     * Localize missing content description
     * 
     * @param f
     *            missing content field
     * @return localized, comma separated description
     */
    private String localizeMissContentDescription(UiField f) {
        // Remove prefix PACKAGE
        String[] array = f.getValue().replaceAll("PACKAGE/", "").split(",");
        // Every comma-separated entry must contain '(', or substring throws. The text before it,
        // trimmed, lower-cased and suffixed with "Type", is the key passed to getString, and the
        // text from '(' on is kept. For example, "PACKAGE/Movie(2),Poster(1)" yields keys
        // "movieType" and "posterType", each followed by its bracketed part.
        StringBuilder missContentDes = new StringBuilder();

        // Localize content type
        for (String s : array) {
            int idx = s.indexOf('(');
            missContentDes.append(displayConstants.getString(s.substring(0, idx).trim()
                    .toLowerCase()
                    + "Type"));
            missContentDes.append(s.substring(idx, s.length()));
            missContentDes.append(MISSING_CONTENTS_DELIMITER);
            missContentDes.append(" ");
        }

        // Removes the ", " appended after the last entry.
        if (missContentDes.length() > 0) {
            return missContentDes.substring(0, missContentDes.length() - 2);
        } else {
            return missContentDes.toString();
        }
    }

    public void release() {

    }

    public Boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(Boolean isOffer) {
        this.isOffer = isOffer;
    }

}
