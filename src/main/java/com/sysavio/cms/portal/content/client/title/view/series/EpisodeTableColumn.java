/*
 * Table column for episode titles that finds its cell value by matching its own internal name
 * against a key built from each field of the row's search record. A matching field is shown as a
 * status icon when the column is named "status" (any case), otherwise as text, and a row with no
 * matching field shows a "value not available" message. getColumnCellStyle separately maps the
 * column's data type to a CSS class for its cells.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TableColumnNameHelper;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;

import java.util.Iterator;

public class EpisodeTableColumn extends ColumnBase<String, TitleRecord> {
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();
    private UiColumn uiColumn;
    
    public EpisodeTableColumn(UiColumn uiColumn) {
        // The internal name becomes the column name that getView compares field keys against.
        super(uiColumn.getInternalName(), uiColumn.getDisplayName());
        this.uiColumn = uiColumn;
    }

    @Override
    public View<String> getView(TitleRecord titleRecord) {
        UISearchResultRec title = titleRecord.getTitle();
        for (Iterator<UiField> iterator = title.getFields().iterator(); iterator.hasNext();) {
            UiField field = iterator.next();
            // The key combines the field name with its parent asset type and must equal getName()
            // exactly for the field to match.
            String colInternalName = TableColumnNameHelper.getColumnName(field.getName(), field.getParentAssetType());
            View<String> view = null;
            // The first matching field wins; later fields with the same key are never looked at.
            if (colInternalName.equals(getName())) {
                // This test uses the column's internal name, while getColumnCellStyle tests
                // uiColumn.getName().
                if(this.getName().equalsIgnoreCase("status")) {
                     view = new ImageView(field.getValue());
                }else{
                     view = new LabelStringView(field.getValue());
                }
                return view;
            }

        }
        return (View<String>) new LabelStringView(MESSAGES.errorValueNotAvailable());
    }

    /**
     * Examples: DATE or TIME gives the date class, FLOAT or INTEGER the numeric class, a STRING
     * column named "Status" the icon class, another STRING column the text class; a null or other
     * data type keeps the general class.
     */
    public String getColumnCellStyle() {
        String style = "nwt-TableColumnPanel-dataCell-general";
        if (uiColumn.getDataType() != null) {
            switch (uiColumn.getDataType()) {
            case DATE:
            case TIME: {
                style = "nwt-TableColumnPanel-dataCell-date";
                break;
            }
            case FLOAT:
            case INTEGER: {
                style = "nwt-TableColumnPanel-dataCell-numeric";
                break;
            }
            case BOOLEAN:
            case STRING: {
            	if(this.uiColumn.getName().equalsIgnoreCase("status")) {
            		style = "nwt-TableColumnPanel-dataCell-icon";
            		// Leaving the switch here stops the text class from overwriting the icon
            		// class.
            		break;
            	}
                style = "nwt-TableColumnPanel-dataCell-text";
                break;
            }
            default: {
                break;
            }
            }
        }
        return style;
    }
    
    
   /**
    * Renders a status string as an icon; every getWidget call creates a fresh ImageWidget and
    * bundle and passes the status with the flag false.
    */
   private class ImageView implements View<String> {
        String status;
        

        public ImageView(String status) {
            this.status = status;
        }

        public Widget getWidget() {
            ImageWidget statusImage = new ImageWidget();
            TitleClientBundle bundle = new TitleClientBundle();
           
			bundle.updateTitleStatusIcon(statusImage, status, false);
            return statusImage;
        }

        public void release() {

        }
        public String getStyleName() {
            return null;
        }

    }
    
}
