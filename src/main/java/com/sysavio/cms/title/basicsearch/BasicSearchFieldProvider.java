package com.sysavio.cms.title.basicsearch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;

/**
 * The metadata fields of the basic search, per criteria mode, from basicSearchFields.xml (next to this class):
 * {@code <field mode="MASTER|SERIES" assetType=".." xpath=".." displayName=".." inPlace="true|false"/>}.
 */
public class BasicSearchFieldProvider
{
    /**
     * Created lazily by getInstance, so basicSearchFields.xml is read at most once while a read
     * succeeds.
     */
    private static BasicSearchFieldProvider instance;

    /**
     * Parsed field elements, kept in file order. Each call to getSearchFieldBase filters them
     * again by their attributes.
     */
    private final List<Element> fields = new ArrayList<Element>();

    private BasicSearchFieldProvider()
    {
        // The resource is looked up relative to this class's package. A missing file gives a null
        // stream, and the parse then fails.
        try (InputStream in = BasicSearchFieldProvider.class.getResourceAsStream("basicSearchFields.xml"))
        {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("field");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                fields.add((Element) nodes.item(i));
            }
        }
        catch (Exception e)
        {
            // A failed read leaves instance null, so the next getInstance call tries to read the
            // file again.
            throw new IllegalStateException("Cannot read basicSearchFields.xml", e);
        }
    }

    public static synchronized BasicSearchFieldProvider getInstance()
    {
        if (instance == null)
        {
            instance = new BasicSearchFieldProvider();
        }
        return instance;
    }

    /**
     * @param inPlace whether only the fields of the in-place search (an offer's title search) are wanted
     * @return the fields of the mode, in file order
     * @throws InvalidBasicSearchPathException when a field's xpath is not in the asset specification
     */
    public List<BasicSearchField> getSearchFieldBase(CriteriaMode mode, Boolean inPlace)
        throws InvalidBasicSearchPathException
    {
        List<BasicSearchField> result = new ArrayList<BasicSearchField>();
        for (Element field : fields)
        {
            // getAttribute gives "" for a missing attribute, so a field without a mode never
            // matches. A null or false inPlace takes every field of the mode; true takes only
            // those with inPlace="true".
            if (field.getAttribute("mode").equals(mode.name())
                && (!Boolean.TRUE.equals(inPlace) || Boolean.parseBoolean(field.getAttribute("inPlace"))))
            {
                String xpath = field.getAttribute("xpath");
                // A data type of "complex" marks the field complex.
                String dataType = DataTypeMappingReader.getInstance().determineDataType(xpath);
                if (dataType == null)
                {
                    // One unknown xpath fails the whole list, even if other fields are valid.
                    throw new InvalidBasicSearchPathException("The basic search field " + xpath
                        + " is not in the asset specification");
                }
                result.add(new BasicSearchField(field.getAttribute("assetType"), xpath,
                    field.getAttribute("displayName"), "complex".equals(dataType)));
            }
        }
        return result;
    }
}
