package com.sysavio.watchpoint.conf;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.watchpoint.pmm.util.ExternalLocalizedMessageResolver;

/**
 * Base of the providers of search fields read from a definition file: a root element holding
 * "field" elements with the attributes assetType, xpath, displayName (a key of the display-name
 * bundle) and the optional multiValue (true/false). A custom file lives under the product folder
 * (system property com.sysavio.cms.product.dir) in {@link #BSEARCH_FILE_DIRECTORY}, its bundle in
 * {@link #CONTENT_MGMT_CONFIG_DIR_FULL_PATH}.
 */
public abstract class SearchFieldProviderBase
{
    public static final String BSEARCH_FILE_DIRECTORY = "conf" + File.separator + "contentmgmt";

    /**
     * Read once, when the class loads. If the property is unset, string concatenation makes the
     * path start with "null".
     */
    public static final String CONTENT_MGMT_CONFIG_DIR_FULL_PATH =
        System.getProperty("com.sysavio.cms.product.dir") + File.separator + BSEARCH_FILE_DIRECTORY;

    /**
     * Receives each field of a definition file.
     */
    @FunctionalInterface
    public interface SearchFieldHandler
    {
        /**
         * @param isMultiValue "true" or "false", or null when the file does not say
         */
        void handle(String assetType, String xpath, String displayName, String isMultiValue);
    }

    /**
     * @return per thread, a parser that validates against the schema and fails on any error
     */
    public static ThreadLocal<DocumentBuilder> getThreadLocalDocumentBuilder(URL xsd)
    {
        // Each call makes a fresh ThreadLocal with its own parsers, so callers keep the result. A
        // DocumentBuilder is not meant for concurrent use, hence one per thread.
        return ThreadLocal.withInitial(() -> {
            try
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Schema validation needs namespace awareness to match the elements of namespaced
                // documents.
                factory.setNamespaceAware(true);
                // The schema is compiled once per thread, when that thread first asks for a
                // parser. An unreadable schema surfaces there as IllegalStateException.
                factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd));
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The default handler only reports validation errors. Rethrowing makes parse()
                // fail on any schema violation; warnings are ignored.
                builder.setErrorHandler(new ErrorHandler()
                {
                    @Override
                    public void warning(SAXParseException exception)
                    {
                    }

                    @Override
                    public void error(SAXParseException exception) throws SAXException
                    {
                        throw exception;
                    }

                    @Override
                    public void fatalError(SAXParseException exception) throws SAXException
                    {
                        throw exception;
                    }
                });
                return builder;
            }
            catch (SAXException | ParserConfigurationException e)
            {
                throw new IllegalStateException("Cannot make a parser for " + xsd, e);
            }
        });
    }

    /**
     * Hands each field of the definition document to the handler, its display name resolved.
     */
    protected void processDocument(Document document, ExternalLocalizedMessageResolver resolver,
        SearchFieldHandler handler)
    {
        // Matches "field" elements at any depth, in document order, not only direct children of
        // the root.
        NodeList fields = document.getDocumentElement().getElementsByTagName("field");
        for (int i = 0; i < fields.getLength(); i++)
        {
            Element field = (Element) fields.item(i);
            // getAttribute returns an empty string for a missing attribute. Only multiValue is
            // told apart, as null.
            handler.handle(field.getAttribute("assetType"), field.getAttribute("xpath"),
                resolver.getMessageValue(field.getAttribute("displayName")),
                field.hasAttribute("multiValue") ? field.getAttribute("multiValue") : null);
        }
    }

    /**
     * @return the columns of the fields of the definition file
     */
    public abstract List<UiColumn> getColumnInfos();

    /**
     * @return the columns of {@link #getColumnInfos()} that show one of the fields
     */
    public List<UiColumn> getColumnInfos(List<BasicSearchField> fields)
    {
        List<UiColumn> result = new ArrayList<UiColumn>();
        // Keeps the order of getColumnInfos(). The break adds a column only once, even when
        // several fields match it.
        for (UiColumn column : getColumnInfos())
        {
            for (BasicSearchField field : fields)
            {
                // A column matches on the xpath as its name and on a section name ending with the
                // asset type. Columns without a section never match.
                if (column.getName().equals(field.getXpath()) && column.getSectionName() != null
                    && column.getSectionName().endsWith(field.getAssetType()))
                {
                    result.add(column);
                    break;
                }
            }
        }
        return result;
    }
}
