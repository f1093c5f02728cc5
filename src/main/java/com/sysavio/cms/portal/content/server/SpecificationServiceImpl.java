/*
 * Serves a table configuration to the client as a UiTable. getTable loads the Table from the asset
 * specification manager, and prepareUiTable copies its default sort settings and turns each Column
 * into a UiColumn. Columns that carry a TitleSection attribute become ASSET fields: their
 * bracketed conditions are stripped from the path, and the DataTypeMappingReader gives their data
 * type. All other columns become PMM_TITLE fields, typed by their method name. The manager is
 * looked up on first use and then kept in a field.
 */
package com.sysavio.cms.portal.content.server;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.model.UiTable;
import com.sysavio.cms.portal.content.client.rpc.SpecificationService;
import com.sysavio.cms.portal.ui.title.client.model.datatype.ColumnDataTypeUtil;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.workflow.web.table.Column;
import com.sysavio.workflow.web.table.Table;

public class SpecificationServiceImpl implements SpecificationService, NeptuneRemoteService
{

    /**
     * Stays null until getSpecManager first runs; read it through that method so the lookup
     * happens.
     */
    IAssetSpecificationManager specManager;

    @Override
    public String getRelativePath()
    {
        return "service/content/specService";
    }


    @Override
    public Class<?> getServiceImplementation()
    {
        return this.getClass();
    }


    @Override
    public UiTable getTable(String tableName)
    {
        Table table = getSpecManager().getTableConfiguration(tableName);
        return prepareUiTable(table);

    }

    private UiTable prepareUiTable(Table table)
    {
        UiTable uiTable = new UiTable();
        uiTable.setDefaultSortColumnName(table.getDefaultSortingColumn());
        uiTable.setDefaultSortingOrder(table.getDefaultSortingOrder());

        // Open the data mapper
        DataTypeMappingReader reader = DataTypeMappingReader.getInstance();

        for (Column col : table.getColumns())
        {
            UiColumn uiCol = new UiColumn();
            uiCol.setDisplayName(col.getColumnName());

            // A column is sortable exactly when it names a sorting column; the separate sorting
            // property is used only for the root-metadata flag below.
            boolean sortable =  col.getSortingColumnName() == null? false : true;
            uiCol.setSortable(sortable);
            uiCol.setSelectedByDefault(col.isSelectedByDefault());
            uiCol.setIsMultiValued(col.isMultiValued());

            if (col.getColumnAttribute("TitleSection") != null)
            {
                uiCol.setSectionName(col.getColumnAttribute("TitleSection"));
                uiCol.setName(col.getParameter());
                uiCol.setFieldType(UIFieldType.ASSET);
                uiCol.setRootMetadata(false);
                // Any non-empty sorting property marks the field as root metadata; a null or empty
                // one leaves the flag false.
                if((col.getSortingProperty() != null) && (col.getSortingProperty().length() > 0))
                {
                    uiCol.setRootMetadata(true);
                }

                // Rebuilds the parameter path without bracketed conditions so the mapping reader
                // sees a plain path, for example /A/B[x]/C becomes /A/B/C. Slashes inside a
                // stripped condition are dropped too. A bracket that directly follows a
                // CustomField node is kept with its contents, so /A/CustomField[x] stays
                // unchanged.
                StringBuilder sb = new StringBuilder();
                StringBuilder currentNode = new StringBuilder();

                boolean inCondition = false;
                for (char c : uiCol.getName().toCharArray())
                {

                    if (('/' == c) && !inCondition)
                    {
                        currentNode = new StringBuilder();
                        sb.append(c);
                    }
                    else if (('[' == c) && !currentNode.toString().equals("CustomField"))
                    {
                        inCondition = true;
                    }
                    else if ((']' == c) && inCondition)
                    {
                        inCondition = false;
                    }
                    else if (!inCondition)
                    {
                        currentNode.append(c);
                        sb.append(c);
                    }
                }

                String field = sb.toString();

                String dataType = reader.determineDataType(field);

                uiCol.setDataType(ColumnDataTypeUtil.convertDataType(dataType));
            }
            else
            {
                // Columns without a section are keyed by their method name, which also decides the
                // data type.
                uiCol.setName(col.getMethodName());
                uiCol.setDataType(ColumnDataTypeUtil.determinePmmTitleDataType(col.getMethodName()));
                uiCol.setFieldType(UIFieldType.PMM_TITLE);
            }
            uiTable.addColumn(uiCol);
        }
        return uiTable;
    }

    private IAssetSpecificationManager getSpecManager()
    {
        // Looked up once and cached for later calls on this instance.
        if (specManager == null)
            specManager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
                IAssetSpecificationManager.class);
        return specManager;

    }

}
