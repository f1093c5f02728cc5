package com.sysavio.cms.portal.ui.title.client.criteria.contentclass;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the search screens need of the content classes: the classes (id, name, type) and, for each
 * field xpath, the values its fields may take (value to label), from the specification and the
 * content classes.
 */
public class ContentClassInfo implements IsSerializable
{
    /**
     * One content class.
     */
    public static class Item implements IsSerializable
    {
        /**
         * The only type strings an Item is meant to hold, with this exact case.
         */
        public static final String PACKAGE = "Package";

        public static final String SERIES = "Series";

        public static final String CATEGORY = "Category";

        public static final String OFFER = "Offer";

        private long id;

        private String name;

        private String type;

        /**
         * The no-argument constructor is needed by GWT RPC serialization.
         */
        public Item()
        {
        }

        public Item(long id, String name, String type)
        {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        public long getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        /** One of PACKAGE, SERIES, CATEGORY, OFFER. */
        public String getType()
        {
            return type;
        }
    }

    /**
     * Starts empty so an instance made for serialization has no classes rather than null.
     */
    private List<Item> contentClasses = new ArrayList<Item>();

    /**
     * Keyed by field xpath; each inner map goes from stored value to shown label.
     */
    private Map<String, Map<String, String>> contentClassOptions = new HashMap<String, Map<String, String>>();

    public ContentClassInfo()
    {
    }

    /**
     * Keeps the given list and map themselves; null arguments make the getters return null.
     */
    public ContentClassInfo(List<Item> contentClasses, Map<String, Map<String, String>> contentClassOptions)
    {
        this.contentClasses = contentClasses;
        this.contentClassOptions = contentClassOptions;
    }

    public List<Item> getContentClasses()
    {
        return contentClasses;
    }

    public Map<String, Map<String, String>> getContentClassOptions()
    {
        return contentClassOptions;
    }
}
