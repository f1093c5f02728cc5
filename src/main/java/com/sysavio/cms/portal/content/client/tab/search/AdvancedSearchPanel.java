/*
 * An advanced title search form. Each criterion row holds a field (a title property or a simple
 * metadata field of the mode's asset tree), a "not" checkbox, an operator list that depends on the
 * field's data type, and a value widget that depends on both. The match list joins the rows with
 * AND or OR. Search validates and fires a TitleSearchEvent with the filter built from the rows and
 * the chosen result columns. Save validates, sends a UITitleSearch to the criteria service and
 * records the returned id in currentEditSearch. loadCriteria fetches a saved search and rebuilds
 * the rows and column choices from it. The busy indicator is shown before each remote call and
 * hidden in both callbacks.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaServiceAsync;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.PMMFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeCreator;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSDateRangeWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.SimpleRHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.ValueBooleanBox;
import com.sysavio.cms.portal.ui.title.client.criteria.data.ValueTextBox;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.FloatValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.LongValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.StringValidator;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.TimeValidator;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterLogicalNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.CaptionContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The advanced search: criteria rows (added with Add Row) on any title property or metadata field
 * of the specification (field, optional "not", operator, value), all or any of which must match,
 * with the result columns; it can be saved under a name (shared with the other users or not).
 */
public class AdvancedSearchPanel extends SearchPanelBase
{
    private static final UILocalizedMessageUtil MESSAGES = new UILocalizedMessageUtil("content");

    protected final I18nContentConstants contentConstants = new I18nContentConstants("content");

    protected final BusyIndicator busyIndicator = new BusyIndicator();

    protected final HorizontalContainer buttonGroupContainer = new HorizontalContainer();

    protected final TextBox searchName = new TextBox();

    protected final CheckBox shareSearch = new CheckBox(contentConstants.shareChkBox());

    protected final Widget copyIndicator = new LabelWidget(contentConstants.copyIndicatorText());

    /**
     * The search being edited. Id -1 marks a search not yet saved; save sends this id, so after a
     * load or a save the next save carries the stored id.
     */
    protected UITitleSearchBase currentEditSearch;

    private final UiTitleCriteriaServiceAsync criteriaService = GWT.create(UiTitleCriteriaService.class);

    private final I18nTitleConstants titleConstants = new I18nTitleConstants();

    private final ListBoxWidget<UITitleFilterLogicalNode.Operator> matchList = new ListBoxWidget<UITitleFilterLogicalNode.Operator>();

    private final VerticalContainer rows = new VerticalContainer();

    /**
     * Kept as a field so managePersistanceButton can hide it when the search belongs to another
     * user.
     */
    private final ButtonWidget saveButton;

    public AdvancedSearchPanel(SearchColumnPanel searchColumnPanel, NeptuneSecurity neptuneSecurity,
        UiCriteriaMode criteriaMode)
    {
        super(searchColumnPanel, neptuneSecurity, criteriaMode);
        CaptionContainer caption = new CaptionContainer(contentConstants.advancedSearchHeader());
        VerticalContainer content = new VerticalContainer();
        content.add(new LabelWidget(contentConstants.advancedSearchTip()));
        matchList.addItem(MESSAGES.getMessage("matchAll", "All criteria must match"), UITitleFilterLogicalNode.Operator.AND);
        matchList.addItem(MESSAGES.getMessage("matchAny", "Any criterion must match"), UITitleFilterLogicalNode.Operator.OR);
        content.add(matchList);
        content.add(rows);
        // Each click appends a new row with the first field selected; a row is taken out again
        // only by its own remove button.
        content.add(NewBasicSearchPanel.button(contentConstants.addRow(), "add_button_icon", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                rows.add(new CriterionRow());
            }
        }));

        HorizontalContainer nameContainer = new HorizontalContainer();
        nameContainer.setSpacing(3);
        nameContainer.add(new LabelWidget(contentConstants.searchName()));
        copyIndicator.setVisible(false);
        nameContainer.add(copyIndicator);
        // The prefix combines the simple class name and the mode, so the name box gets an id such
        // as "content-AdvancedSearchPanel-SERIES-name", and panels for different modes get
        // different ids.
        searchName.getElement().setId(idPrefix() + "name");
        nameContainer.add(searchName);
        nameContainer.add(shareSearch);
        content.add(nameContainer);

        CaptionContainer columns = new CaptionContainer(contentConstants.searchColumnPanelName());
        columns.add(searchColumnPanel);
        content.add(columns);

        buttonGroupContainer.setSpacing(3);
        buttonGroupContainer.add(NewBasicSearchPanel.button(contentConstants.searchButtonName(), "search_button_icon",
            new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    // Old messages are cleared first, so only the errors from this attempt are
                    // shown.
                    resetMessageListener();
                    if (validate())
                    {
                        fireEvent(new TitleSearchEvent(buildFilter(), getSelectedSearchResultsColumns()));
                    }
                }
            }));
        saveButton = NewBasicSearchPanel.button(contentConstants.saveButton(), "save_button_icon", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                save();
            }
        });
        buttonGroupContainer.add(saveButton);
        content.add(buttonGroupContainer);
        caption.add(content);
        initWidget(caption);
        // Starts as a new search (id -1, empty name) owned by the current user.
        currentEditSearch = new UITitleSearchBase(-1, "", neptuneSecurity.getUsername());
    }

    private String idPrefix()
    {
        // The regex removes everything up to the last dot, e.g. "a.b.AdvancedSearchPanel" becomes
        // "AdvancedSearchPanel"; the mode name is appended so each mode has its own prefix.
        return "content-" + getClass().getName().replaceAll(".*\\.", "") + "-" + criteriaMode.name() + "-";
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        // A null column list means the shared column panel has not been initialized yet, so the
        // columns are loaded only once. On success nothing more is needed here; on failure only an
        // error is shown.
        if (searchColumnPanel.getSearchResultColumns() == null)
        {
            searchColumnPanel.init(new NeptuneAsyncCallback<Void>()
            {
                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    showErrorMessage(contentConstants.errorLoadingColumns());
                }

                @Override
                public void onNeptuneSuccess(Void result)
                {
                }
            });
        }
    }

    public SearchTabPanel getSearchTabPanel()
    {
        return searchTabPanel;
    }

    /**
     * @return whether the columns and every criterion are valid (the invalid ones are marked)
     */
    @Override
    public boolean validate()
    {
        // Base validation covers the column choices; if it fails, the rows are not checked and the
        // criteria message is not shown.
        if (!super.validate())
        {
            return false;
        }
        boolean valid = true;
        for (int i = 0; i < rows.getWidgetCount(); i++)
        {
            // &= is used instead of &&, so validate runs on every row and marks each invalid
            // value, even after an earlier row has failed.
            valid &= ((CriterionRow) rows.getWidget(i)).value().validate();
        }
        if (!valid)
        {
            showErrorMessage(titleConstants.ruleValidationBadCriteria());
        }
        return valid;
    }

    /**
     * @return the search the form describes (criteria with a blank value do not count)
     */
    public UITitleFilter buildFilter()
    {
        List<IUITitleFilterNode> criteria = new ArrayList<IUITitleFilterNode>();
        for (int i = 0; i < rows.getWidgetCount(); i++)
        {
            UITitleFilterValueNode node = ((CriterionRow) rows.getWidget(i)).getNode();
            // Rows with a blank value, as NewBasicSearchPanel.isBlank decides, are left out; for
            // example, with two rows of which one is empty, the filter has a single criterion.
            if (!NewBasicSearchPanel.isBlank(node.getValues()))
            {
                criteria.add(node);
            }
        }
        // All kept criteria become children of one logical node that uses the selected AND/OR
        // operator. With no rows, that node has no children.
        return newFilter(new UITitleFilterLogicalNode(matchList.getSelectedItem(), criteria));
    }

    /**
     * Fills the form with the saved search (-1: an empty new search).
     */
    public void loadCriteria(int titleSearchId)
    {
        resetMessageListener();
        copyIndicator.setVisible(false);
        // -1 resets the form to a new search without calling the server.
        if (titleSearchId == -1)
        {
            currentEditSearch = new UITitleSearchBase(-1, "", neptuneSecurity.getUsername());
            show(null);
            // Clears the chosen result columns and leaves no sort column or order.
            searchColumnPanel.setSelections(new ArrayList<UiColumn>(), null, null);
            managePersistanceButton(-1, neptuneSecurity.getUsername());
            return;
        }
        // The indicator stays up until the service answers; both callbacks hide it.
        busyIndicator.center();
        criteriaService.getTitleSearch(titleSearchId, new NeptuneAsyncCallback<UITitleSearch>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                busyIndicator.hide();
                // A missing search gets its own message; every other failure shows the generic
                // retrieval error.
                showErrorMessage(caught instanceof SearchNotFoundException ? contentConstants.searchNotFound()
                    : contentConstants.errRetrievingSearch());
            }

            @Override
            public void onNeptuneSuccess(UITitleSearch search)
            {
                busyIndicator.hide();
                // The loaded search becomes the one being edited, so a later save sends its id.
                currentEditSearch = search;
                show(search);
                UITitleFilter filter = search.getTitleFilter();
                // The column panel maps the saved display and sort column names back to UiColumns;
                // the sort order comes from the filter's sort info.
                searchColumnPanel.setSelections(searchColumnPanel.getUiColumnsForSavedDisplayColumns(search.getDisplayColumns()),
                    searchColumnPanel.getUiColumnForSavedSortColumn(filter.getSortInfo()), filter.getSortInfo().getSortOrder());
                // Ownership is checked against the user who saved the search, not the current one.
                managePersistanceButton(search.getTitleSearchId(), search.getUserName());
            }
        });
    }

    private void show(UITitleSearch search)
    {
        searchName.setValue(search == null ? "" : search.getName());
        shareSearch.setValue(search != null && search.isShare());
        rows.clear();
        // Only a logical root is turned into rows, and only its value-node children; nested
        // logical nodes are skipped. A null root or any other root resets the match list to its
        // first entry, AND.
        IUITitleFilterNode root = search == null ? null : search.getTitleFilter().getRootNode();
        if (root instanceof UITitleFilterLogicalNode)
        {
            matchList.setSelectedItem(((UITitleFilterLogicalNode) root).getOperator());
            for (IUITitleFilterNode node : ((UITitleFilterLogicalNode) root).getChildren())
            {
                if (node instanceof UITitleFilterValueNode)
                {
                    CriterionRow row = new CriterionRow();
                    row.setNode((UITitleFilterValueNode) node);
                    rows.add(row);
                }
            }
        }
        else
        {
            matchList.setSelectedIndex(0);
        }
    }

    /**
     * Lets the user save only a new search or one of his own.
     */
    protected void managePersistanceButton(int searchId, String username)
    {
        // For example, a user viewing another user's search cannot save it or change its sharing;
        // a new search (-1) is always editable.
        boolean own = searchId == -1 || neptuneSecurity.getUsername().equals(username);
        saveButton.setVisible(own);
        shareSearch.setEnabled(own);
    }

    private void save()
    {
        resetMessageListener();
        // The name is trimmed, so a name of only spaces counts as empty and stops the save.
        final String name = searchName.getValue().trim();
        if (name.isEmpty())
        {
            showErrorMessage(contentConstants.searchNameReq());
            return;
        }
        if (!validate())
        {
            return;
        }
        // Read before the call and kept final, so the success message reflects the copy indicator
        // as it was when the save started.
        final boolean copy = copyIndicator.isVisible();
        // The owner sent is always the current user, and the id is the edited search's id (-1 for
        // a new one).
        UITitleSearch search = new UITitleSearch(currentEditSearch.getTitleSearchId(), neptuneSecurity.getUsername(),
            name, buildFilter(), shareSearch.getValue(), getSelectedSearchResultsColumns());
        busyIndicator.center();
        criteriaService.saveTitleSearch(search, new NeptuneAsyncCallback<Integer>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                busyIndicator.hide();
                // A duplicate name, missing roles and any other failure each get their own
                // message.
                showErrorMessage(caught instanceof TitleSearchNameUniqueException ? contentConstants.errSearchNameUnique()
                    : caught instanceof InsufficientRolesException ? contentConstants.notAuthorized()
                        : contentConstants.errWhileSaving());
            }

            @Override
            public void onNeptuneSuccess(Integer id)
            {
                busyIndicator.hide();
                // The returned id becomes the current search's id, so saving again sends that id
                // instead of -1.
                currentEditSearch = new UITitleSearchBase(id, name, neptuneSecurity.getUsername());
                if (searchTabPanel != null)
                {
                    // The list view is refreshed only when this panel sits in a search tab panel.
                    searchTabPanel.showListView(true);
                }
                showInfoMessage(copy ? contentConstants.succSearchCopy() : contentConstants.succSearchSave());
            }
        });
    }

    /**
     * One criterion: field, "not", operator and value.
     */
    private class CriterionRow extends HorizontalContainer
    {
        private final ListBoxWidget<UiBasicSearchField> fields = new ListBoxWidget<UiBasicSearchField>();

        private final CheckBox not = new CheckBox(MESSAGES.getMessage("notLabel", "not"));

        private final ListBoxWidget<BaseOperator> operators = new ListBoxWidget<BaseOperator>();

        private final SimplePanel valueContainer = new SimplePanel();

        /**
         * Fills the field list, wires the change handlers and adds the widgets, then runs
         * fieldChanged last, so the operators and value widget fit the first field before the user
         * changes anything.
         */
        CriterionRow()
        {
            setSpacing(3);
            for (UiBasicSearchField field : searchFields())
            {
                fields.addItem(field.getDisplayName(), field);
            }
            fields.addChangeHandler(new ChangeHandler()
            {
                @Override
                public void onChange(ChangeEvent event)
                {
                    fieldChanged();
                }
            });
            operators.addChangeHandler(new ChangeHandler()
            {
                @Override
                public void onChange(ChangeEvent event)
                {
                    valueContainer.setWidget(valueWidget());
                }
            });
            add(fields);
            add(not);
            add(operators);
            add(valueContainer);
            ButtonWidget remove = new ButtonWidget();
            remove.removeStyleName("gwt-Button");
            remove.addStyleName("deleterow_button_icon");
            remove.setTitle(MESSAGES.getMessage("removeRow", "Remove"));
            remove.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    // Removes this row from the container, so its criterion no longer takes part
                    // in validation or in the filter.
                    rows.remove(CriterionRow.this);
                }
            });
            add(remove);
            fieldChanged();
        }

        private UiBasicSearchField field()
        {
            return fields.getSelectedItem();
        }

        private void fieldChanged()
        {
            // The operators are rebuilt for the new field, then the value widget is replaced, so
            // changing the field discards the value entered.
            operators.clear();
            for (BaseOperator operator : operators(field()))
            {
                // Each operator's label is looked up in the title constants by its enum name.
                operators.addItem(titleConstants.getString(operator.name()), operator);
            }
            valueContainer.setWidget(valueWidget());
        }

        /**
         * The cast holds because the container only ever receives widgets from valueWidget.
         */
        RHSValueWidget value()
        {
            return (RHSValueWidget) valueContainer.getWidget();
        }

        private RHSValueWidget valueWidget()
        {
            UiBasicSearchField field = field();
            BaseOperator operator = operators.getSelectedItem();
            // BETWEEN always gets a date range widget; operators offers BETWEEN only for DATE
            // fields, and DATE fields get nothing else.
            if (operator == BaseOperator.BETWEEN)
            {
                return new RHSDateRangeWidget();
            }
            // Suggested values are offered only with EQUAL; supportsOther is passed on to decide
            // whether other values may be typed.
            if (field.getSuggestedValues() != null && operator == BaseOperator.EQUAL)
            {
                return new SimpleRHSValueWidget(new ValueTextBox(new StringValidator(), field.getSuggestedValues(),
                    field.supportsOther()));
            }
            // IN uses a string box whatever the field type, because its value is a comma-separated
            // list; for example, an INTEGER field with IN and "1, 2" is checked by
            // StringValidator, not LongValidator.
            switch (operator == BaseOperator.IN ? UIDataType.STRING : field.getDatatype())
            {
                case INTEGER:
                    return new SimpleRHSValueWidget(new ValueTextBox(new LongValidator()));
                case FLOAT:
                    return new SimpleRHSValueWidget(new ValueTextBox(new FloatValidator()));
                case BOOLEAN:
                    return new SimpleRHSValueWidget(new ValueBooleanBox());
                case TIME:
                    return new SimpleRHSValueWidget(new ValueTextBox(new TimeValidator()));
                default:
                    return new SimpleRHSValueWidget(new ValueTextBox(new StringValidator()));
            }
        }

        UITitleFilterValueNode getNode()
        {
            UiBasicSearchField field = field();
            BaseOperator operator = operators.getSelectedItem();
            List<String> values = value().getValues();
            // A single IN value is split at commas, and the parts are trimmed with empty ones
            // dropped, e.g. " a, ,b " becomes ["a", "b"]; any other operator keeps the values
            // unchanged.
            if (operator == BaseOperator.IN && values.size() == 1 && values.get(0) != null)
            {
                List<String> items = new ArrayList<String>();
                for (String item : values.get(0).split(","))
                {
                    if (item.trim().length() > 0)
                    {
                        items.add(item.trim());
                    }
                }
                values = items;
            }
            // The node takes its path, section and types from the selected field, its negation
            // from the checkbox, and its parameter type from the operator.
            return new UITitleFilterValueNode(field.getXpath(), field.getAssetType(), field.getFieldType(), operator,
                values, operator.getParamType(), false, not.getValue(), field.getDatatype(), "", "",
                field.getDisplayName());
        }

        void setNode(UITitleFilterValueNode node)
        {
            // A field matches on xpath and field type, and for asset fields also on section,
            // ignoring case. If no field matches, the row stays on the first field with its
            // default operator and an empty value.
            for (int i = 0; i < fields.getItemCount(); i++)
            {
                UiBasicSearchField field = fields.getItem(i);
                if (field.getXpath().equals(node.getXpath()) && field.getFieldType() == node.getFieldType()
                    && (node.getFieldType() != UIFieldType.ASSET || field.getAssetType().equalsIgnoreCase(node.getSection())))
                {
                    fields.setSelectedIndex(i);
                    // The order matters: fieldChanged fills the operator list first, then the
                    // saved operator is selected, and the value widget is rebuilt because its kind
                    // depends on the operator.
                    fieldChanged();
                    operators.setSelectedItem(node.getOperator());
                    valueContainer.setWidget(valueWidget());
                    not.setValue(node.isNegated());
                    StringBuilder values = new StringBuilder();
                    for (String value : node.getValues())
                    {
                        // The values are joined with commas, e.g. ["a", "b"] becomes "a,b"; for
                        // IN, getNode splits them again.
                        values.append(values.length() > 0 ? "," : "").append(value);
                    }
                    value().setValues(values.toString());
                    return;
                }
            }
        }
    }

    /**
     * @return the operators a field can be compared with
     */
    static List<BaseOperator> operators(UiBasicSearchField field)
    {
        List<BaseOperator> result = new ArrayList<BaseOperator>();
        // DATE gets BETWEEN; BOOLEAN gets EQUAL; STRING gets EQUAL, CONTAINS and IN; every other
        // type, such as INTEGER, FLOAT or TIME, gets EQUAL, greater-or-equal, less-or-equal and
        // IN.
        switch (field.getDatatype())
        {
            case DATE:
                result.add(BaseOperator.BETWEEN);
                break;
            case BOOLEAN:
                result.add(BaseOperator.EQUAL);
                break;
            case STRING:
                result.add(BaseOperator.EQUAL);
                result.add(BaseOperator.CONTAINS);
                result.add(BaseOperator.IN);
                break;
            default:
                result.add(BaseOperator.EQUAL);
                result.add(BaseOperator.GREATERTHANEQUAL);
                result.add(BaseOperator.LESSTHANEQUAL);
                result.add(BaseOperator.IN);
        }
        return result;
    }

    /**
     * @return the title properties, then every simple metadata field of the mode's assets
     */
    private List<UiBasicSearchField> searchFields()
    {
        // A new list is made from the provider's fields, so adding metadata fields leaves the
        // provider's list unchanged.
        List<UiBasicSearchField> fields = new ArrayList<UiBasicSearchField>(PMMFieldProvider.getBasicSearchFields(criteriaMode));
        // The same mode-to-tree choice as for the result columns: SERIES reads "SERIES", every
        // other mode reads "PACKAGE".
        AssetTreeObject root = TreeCreator.getAssetTree(criteriaMode == UiCriteriaMode.SERIES ? "SERIES" : "PACKAGE");
        if (root != null)
        {
            addAssetFields(root, root.getFields(), fields);
        }
        return fields;
    }

    private static void addAssetFields(AssetTreeObject asset, List<AssetFieldTreeObject> treeFields,
        List<UiBasicSearchField> fields)
    {
        for (AssetFieldTreeObject treeField : treeFields)
        {
            if (treeField.isComplex())
            {
                addAssetFields(asset, treeField.getChildren(), fields);
            }
            else if (!treeField.isAttribute())
            {
                // The asset path serves as the field's asset type, which setNode later compares
                // with a saved node's section.
                UiBasicSearchField field = new UiBasicSearchField(asset.getPath(), treeField.getXpath(),
                    asset.getDisplayName() + ": " + treeField.getDisplayName(), treeField.getDataType(),
                    BaseOperator.EQUAL, UIFieldType.ASSET);
                field.setSuggestedValues(options(treeField));
                fields.add(field);
            }
        }
        // The identity check is true only when called with an asset's own field list, not for the
        // child list of a complex field. So child assets are walked once per asset, not once for
        // each complex field.
        if (treeFields == asset.getFields())
        {
            for (AssetTreeObject child : asset.getChildren())
            {
                addAssetFields(child, child.getFields(), fields);
            }
        }
    }

    /**
     * A field's own options are used first. Otherwise the shared option map is looked up by xpath,
     * and each entry becomes an option built from its value and key. Null means no suggestions, so
     * valueWidget then uses a plain box for the field type.
     */
    private static List<UIValueOption> options(AssetFieldTreeObject field)
    {
        if (!field.getOptions().isEmpty())
        {
            return field.getOptions();
        }
        Map<String, Map<String, String>> all = AssetFieldTreeObject.getFieldOptions();
        Map<String, String> options = all == null ? null : all.get(field.getXpath());
        if (options == null)
        {
            return null;
        }
        List<UIValueOption> result = new ArrayList<UIValueOption>();
        for (Map.Entry<String, String> option : options.entrySet())
        {
            result.add(new UIValueOption(option.getValue(), option.getKey()));
        }
        return result;
    }
}
