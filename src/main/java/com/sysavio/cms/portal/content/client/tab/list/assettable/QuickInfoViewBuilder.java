/*
 * Builds the quick-info view for one title record. The constructor keeps only those of the title's
 * fields that match the quick-info columns supplied by QuickInfoColumnProvider. getWidget lays
 * these out in a one-column table with two rows. Row 0 holds the static part: the status icon, the
 * provider id and the title brief. Row 1 lists each remaining kept field as display name, colon,
 * value. isStaticField and the three value getters use the same name and asset-type tests, so a
 * field shown in the static part is left out of the dynamic list.
 */
package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * This is used to show up Quick Info section of Title. This section displays some of the fields of
 * TitleAsset
 */
public class QuickInfoViewBuilder implements View<String> {

    /**
     * Kept quick-info fields in column-provider order; fixed once the constructor has run.
     */
    private List<UiField> fields;
    /**
     * Passed with the status value when choosing the status icon.
     */
    private Boolean isOffer;
    private I18nContentConstants displayConstants = new I18nContentConstants(
            "content");

    /**
     * Appended to every label text, so each row reads as the label, a colon, then the value.
     */
    private static String FIELD_NAME_VALUE_DELIMITER = ":";

    private static String QUICK_INFO_LABEL_STYLE = "quickinfo-label";

    private static String QUICK_INFO_TABLE_STYLE = "quickinfo-table";

    public QuickInfoViewBuilder(TitleRecord record) {
        this.fields = extractQuickInfoFields(record.getTitle().getFields());
        this.isOffer = record.isOffer();

    }

    /**
     * Filter fields to get only quick info
     */
    private List<UiField> extractQuickInfoFields(List<UiField> allFields) {
        // Walks the columns in order and keeps at most one field per column. A field matches when
        // its name equals the column name and either both the column section and the field's
        // parent asset type are null, or the section equals that parent type. For example, a
        // column named x with no section matches a field x with no parent type, but not a field x
        // whose parent type is Y. A column with no matching field adds nothing.
        List<UiField> qInfoFields = new ArrayList<UiField>();

        List<UiColumn> qInfoCols = QuickInfoColumnProvider.getInstance().getFields();

        for (UiColumn uic : qInfoCols) {
            for (UiField f : allFields) {
                // check for name and section type
                if (uic.getName().equals(f.getName())
                        && ((uic.getSectionName() == null && f.getParentAssetType() == null) || (uic
                                .getSectionName() != null && uic
                                .getSectionName().equals(f.getParentAssetType())))) {
                    qInfoFields.add(f);
                    // Stops at the first match, so a column whose name occurs twice in allFields
                    // still yields a single field.
                    break;
                }
            }
        }

        return qInfoFields;
    }

    public Boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(Boolean isOffer) {
        this.isOffer = isOffer;
    }

    public String getStyleName() {
        return null;
    }

    public Widget getWidget() {
        // Cell (0,0) holds the static summary and cell (1,0) holds the dynamic field list below
        // it.
        final FlexTable table = new FlexTable();
        Widget staticFieldWidget = getWidgetForStaticInfo();
        table.setWidget(0, 0, staticFieldWidget);
        Widget dynamicFieldWidget = getDynamicFieldWidgets();
        table.setWidget(1, 0, dynamicFieldWidget);

        return table;
    }

    private VerticalContainer getDynamicFieldWidgets() {
        VerticalContainer panel = new VerticalContainer();
        panel.setStyleName(QUICK_INFO_TABLE_STYLE);
        for (UiField f : fields) {
            // Static fields are skipped here because they already appear in row 0.
            if (!isStaticField(f)) {
                HorizontalContainer fieldContainer = new HorizontalContainer();
                LabelWidget fieldNameWidget = new LabelWidget(f.getDisplayName()
                        + FIELD_NAME_VALUE_DELIMITER);
                fieldNameWidget.addStyleName(QUICK_INFO_LABEL_STYLE);
                LabelWidget fieldValueWidget = new LabelWidget(f.getValue());

                fieldContainer.add(fieldNameWidget);
                fieldContainer.add(fieldValueWidget);
                panel.add(fieldContainer);
            }
        }
        return panel;
    }

    private boolean isStaticField(UiField f) {
        // The status field counts as static by its name alone, whatever its parent asset type.
        if (f.getName().equals(QuickInfoColumnProvider.TITLE_STATUS)) {
            return true;
        } else if ((f.getName().equals(QuickInfoColumnProvider.TITLE_PROVIDER_ID_XPATH))
                && (f.getParentAssetType().equals(QuickInfoColumnProvider.TITLE_ASSET_TYPE))) {
            return true;
        } else if ((f.getName().equals(QuickInfoColumnProvider.TITLE_BRIEF_XPATH))
                && (f.getParentAssetType().equals(QuickInfoColumnProvider.TITLE_ASSET_TYPE))) {
            return true;
        }
        return false;
    }

    private VerticalPanel getWidgetForStaticInfo() {
        VerticalContainer staticPanel = new VerticalContainer();
        staticPanel.setStyleName(QUICK_INFO_TABLE_STYLE);
        HorizontalContainer assetIdpanel = new HorizontalContainer();
        assetIdpanel.setSpacing(3);
        ImageWidget statusImage = new ImageWidget();
        TitleClientBundle bundle = new TitleClientBundle();
        // Null when no status field was kept; that null is passed on to the icon choice as it is.
        String status = getStatusFieldValue();
        bundle.updateTitleStatusIcon(statusImage, status, getIsOffer());
        assetIdpanel.add(statusImage);
        staticPanel.add(assetIdpanel);

        HorizontalContainer piPanel = new HorizontalContainer();
        LabelWidget providerIdLabel = new LabelWidget(displayConstants.providerId()
                + FIELD_NAME_VALUE_DELIMITER);
        providerIdLabel.addStyleName(QUICK_INFO_LABEL_STYLE);
        LabelWidget providerValueLabel = new LabelWidget(getProviderIdFieldValue());
        piPanel.add(providerIdLabel);
        piPanel.add(providerValueLabel);
        staticPanel.add(piPanel);

        HorizontalContainer tbPanel = new HorizontalContainer();
        LabelWidget titleBriefLabel = new LabelWidget(displayConstants.titleBrief()
                + FIELD_NAME_VALUE_DELIMITER);
        titleBriefLabel.addStyleName(QUICK_INFO_LABEL_STYLE);
        LabelWidget titleBriefValueLabel = new LabelWidget(getTitleBriefFieldValue());
        tbPanel.add(titleBriefLabel);
        tbPanel.add(titleBriefValueLabel);
        staticPanel.add(tbPanel);

        return staticPanel;
    }

    /**
     * Returns the value of the first kept field with the status name, or null if there is none;
     * the other two getters follow the same pattern with the extra parent-type test.
     */
    private String getStatusFieldValue() {
        for (UiField f : fields) {
            if (f.getName().equals(QuickInfoColumnProvider.TITLE_STATUS)) {
                return f.getValue();
            }
        }
        return null;
    }

    private String getProviderIdFieldValue() {
        for (UiField f : fields) {
            if ((f.getName().equals(QuickInfoColumnProvider.TITLE_PROVIDER_ID_XPATH))
                    && (f.getParentAssetType().equals(QuickInfoColumnProvider.TITLE_ASSET_TYPE))) {
                return f.getValue();
            }
        }
        return null;

    }

    private String getTitleBriefFieldValue() {
        for (UiField f : fields) {
            if ((f.getName().equals(QuickInfoColumnProvider.TITLE_BRIEF_XPATH))
                    && (f.getParentAssetType().equals(QuickInfoColumnProvider.TITLE_ASSET_TYPE))) {
                return f.getValue();
            }
        }
        return null;
    }

    public void release() {

    }
}
