package com.sysavio.cms.portal.ui.title.client.criteria;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.ContentClassInfo;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The searchable fields: the asset tree of the specification with its fields (AssetTreeObject,
 * AssetFieldTreeObject), the built-in title fields (PMMFieldProvider) and the field of a basic
 * search row (UiBasicSearchField).
 */
public final class FieldTree
{
    /** Asset type given to the built-in title fields. */
    public static final String PMM_TITLE_ASSET_TYPE = "PMM_TITLE";

    private FieldTree()
    {
    }

    /**
     * Data type of a searchable field; the lower-case name is the specification's data type.
     */
    public enum UIDataType
    {
        STRING, BOOLEAN, INTEGER, FLOAT, DATE, TIME, COMPLEX;

        /**
         * @param value a specification data type ("string", "integer", "timecode" ...), case ignored
         * @return its UIDataType; a time code and an unknown or null type are searched as STRING
         */
        public static UIDataType fromValue(String value)
        {
            if (value != null)
            {
                for (UIDataType type : values())
                {
                    if (type.name().equalsIgnoreCase(value))
                    {
                        return type;
                    }
                }
            }
            return STRING;
        }
    }

    /**
     * A field offered in a basic search row: where it is (asset type, xpath, field type), its label,
     * data type, default operator and, for a list field, its values (supportsOther: a value
     * outside the list may be typed).
     */
    public static class UiBasicSearchField implements IsSerializable
    {
        private String assetType;

        private String xpath;

        private String displayName;

        private UIDataType datatype;

        private BaseOperator defaultOperator;

        private UIFieldType fieldType;

        private boolean complex;

        private List<UIValueOption> suggestedValues;

        private boolean supportsOther;

        public UiBasicSearchField()
        {
        }

        public UiBasicSearchField(String assetType, String xpath, String displayName, UIDataType datatype,
            BaseOperator defaultOperator, UIFieldType fieldType)
        {
            this.assetType = assetType;
            this.xpath = xpath;
            this.displayName = displayName;
            this.datatype = datatype;
            this.defaultOperator = defaultOperator;
            this.fieldType = fieldType;
        }

        public String getAssetType()
        {
            return assetType;
        }

        public String getXpath()
        {
            return xpath;
        }

        public String getDisplayName()
        {
            return displayName;
        }

        public UIDataType getDatatype()
        {
            return datatype;
        }

        public BaseOperator getDefaultOperator()
        {
            return defaultOperator;
        }

        public UIFieldType getFieldType()
        {
            return fieldType;
        }

        public boolean isComplex()
        {
            return complex;
        }

        public void setComplex(boolean complex)
        {
            this.complex = complex;
        }

        /**
         * @return the values to choose from, or null when any value may be typed
         */
        public List<UIValueOption> getSuggestedValues()
        {
            return suggestedValues;
        }

        public void setSuggestedValues(List<UIValueOption> suggestedValues)
        {
            this.suggestedValues = suggestedValues;
        }

        public boolean supportsOther()
        {
            return supportsOther;
        }

        public void setSupportsOther(boolean supportsOther)
        {
            this.supportsOther = supportsOther;
        }
    }

    /**
     * An asset definition of the specification (e.g. PACKAGE, PACKAGE/POSTER) with its child
     * assets and its metadata fields. The roots of the session's tree are kept by TreeCreator.
     */
    public static class AssetTreeObject implements IsSerializable
    {
        private String assetType;

        private String displayName;

        private String path;

        private List<AssetTreeObject> children = new ArrayList<AssetTreeObject>();

        private List<AssetFieldTreeObject> fields = new ArrayList<AssetFieldTreeObject>();

        public AssetTreeObject()
        {
        }

        public AssetTreeObject(String assetType, String displayName, String path)
        {
            this.assetType = assetType;
            this.displayName = displayName;
            this.path = path;
        }

        /**
         * Makes the field tree ready for the session: loads it from the server unless it is held
         * already.
         */
        public static void initialize(final AsyncCallback<Void> callback)
        {
            if (TreeCreator.getSpecLastUpdateDate() != null)
            {
                callback.onSuccess(null);
                return;
            }
            IMdmFieldProviderAsync provider = GWT.create(IMdmFieldProvider.class);
            provider.getFields(null, new AsyncCallback<FieldProviderResults>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }

                @Override
                public void onSuccess(FieldProviderResults result)
                {
                    TreeCreator.setSpec(result);
                    callback.onSuccess(null);
                }
            });
        }

        public String getAssetType()
        {
            return assetType;
        }

        public String getDisplayName()
        {
            return displayName;
        }

        /** Path of the asset from the root, e.g. PACKAGE/POSTER; the search section of its fields. */
        public String getPath()
        {
            return path;
        }

        public List<AssetTreeObject> getChildren()
        {
            return children;
        }

        public List<AssetFieldTreeObject> getFields()
        {
            return fields;
        }
    }

    /**
     * A metadata field of an asset: name, xpath (relative to the asset, "/Fields/..."), label, data
     * type, whether it is an XML attribute, its value list and, for a complex field, its children.
     */
    public static class AssetFieldTreeObject implements IsSerializable
    {
        private static Map<String, Map<String, String>> fieldOptions;

        private String name;

        private String xpath;

        private String displayName;

        private UIDataType dataType;

        private boolean attribute;

        private List<UIValueOption> options = new ArrayList<UIValueOption>();

        private List<AssetFieldTreeObject> children = new ArrayList<AssetFieldTreeObject>();

        public AssetFieldTreeObject()
        {
        }

        public AssetFieldTreeObject(String name, String xpath, String displayName, UIDataType dataType,
            boolean attribute)
        {
            this.name = name;
            this.xpath = xpath;
            this.displayName = displayName;
            this.dataType = dataType;
            this.attribute = attribute;
        }

        /**
         * @return for each field xpath, the values its fields may take in the content classes
         *         (value to label), or null before the content classes are loaded
         */
        public static Map<String, Map<String, String>> getFieldOptions()
        {
            return fieldOptions;
        }

        public static void setFieldOptions(Map<String, Map<String, String>> options)
        {
            fieldOptions = options;
        }

        public String getName()
        {
            return name;
        }

        public String getXpath()
        {
            return xpath;
        }

        public String getDisplayName()
        {
            return displayName;
        }

        public UIDataType getDataType()
        {
            return dataType;
        }

        public boolean isAttribute()
        {
            return attribute;
        }

        public boolean isComplex()
        {
            return dataType == UIDataType.COMPLEX;
        }

        public List<UIValueOption> getOptions()
        {
            return options;
        }

        public List<AssetFieldTreeObject> getChildren()
        {
            return children;
        }
    }

    /**
     * The built-in title fields (title id, status, content class, dates) every search offers,
     * searched on the title record itself (PMM_TITLE).
     */
    public static final class PMMFieldProvider
    {
        private static List<ContentClassInfo.Item> contentClasses = new ArrayList<ContentClassInfo.Item>();

        private PMMFieldProvider()
        {
        }

        /**
         * @param mode the criteria mode; series searches have no content class field (series titles
         *        have one content class)
         * @return the built-in fields, in the order they are offered
         */
        public static List<UiBasicSearchField> getBasicSearchFields(UiCriteriaMode mode)
        {
            I18nTitleConstants constants = new I18nTitleConstants();
            List<UiBasicSearchField> fields = new ArrayList<UiBasicSearchField>();
            fields.add(field("id", constants.titleId(), UIDataType.INTEGER, BaseOperator.EQUAL));
            UiBasicSearchField status = field("status", constants.titleStatus(), UIDataType.STRING, BaseOperator.EQUAL);
            status.setSuggestedValues(getTitleStatusOptions());
            fields.add(status);
            if (mode != UiCriteriaMode.SERIES)
            {
                UiBasicSearchField contentClass = field("contentClassId", constants.contentClass(), UIDataType.INTEGER,
                    BaseOperator.EQUAL);
                List<UIValueOption> options = new ArrayList<UIValueOption>();
                for (ContentClassInfo.Item item : contentClasses)
                {
                    options.add(new UIValueOption(item.getName(), String.valueOf(item.getId())));
                }
                contentClass.setSuggestedValues(options);
                fields.add(contentClass);
            }
            fields.add(field("createdTime", constants.createdTime(), UIDataType.DATE, BaseOperator.BETWEEN));
            fields.add(field("lastModifiedTime", constants.lastModifiedTime(), UIDataType.DATE, BaseOperator.BETWEEN));
            return fields;
        }

        private static UiBasicSearchField field(String name, String displayName, UIDataType type,
            BaseOperator operator)
        {
            return new UiBasicSearchField(PMM_TITLE_ASSET_TYPE, name, displayName, type, operator,
                UIFieldType.PMM_TITLE);
        }

        /**
         * @return one option per title status: its label and its name
         */
        public static List<UIValueOption> getTitleStatusOptions()
        {
            I18nTitleConstants constants = new I18nTitleConstants();
            List<UIValueOption> options = new ArrayList<UIValueOption>();
            for (UITitleStatus status : UITitleStatus.values())
            {
                options.add(new UIValueOption(constants.statusName(status), status.name()));
            }
            return options;
        }

        public static void setContentClasses(List<ContentClassInfo.Item> classes)
        {
            contentClasses = classes;
        }

        /**
         * @return the id of the Offer content class, or "" when none is loaded
         */
        public static String getOfferContentClass()
        {
            return idOfType(ContentClassInfo.Item.OFFER);
        }

        /**
         * @return the id of the Category content class, or "" when none is loaded
         */
        public static String getCategoryContentClass()
        {
            return idOfType(ContentClassInfo.Item.CATEGORY);
        }

        private static String idOfType(String type)
        {
            for (ContentClassInfo.Item item : contentClasses)
            {
                if (type.equals(item.getType()))
                {
                    return String.valueOf(item.getId());
                }
            }
            return "";
        }
    }
}
