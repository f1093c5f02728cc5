/*
 * Converts an asset tree to XML text and back through DOM. toXml takes an empty document from
 * newDocument, toElement walks the assets recursively and fieldElement walks each field tree, then
 * a Transformer serializes the result. parse builds a DOM from the text, and fromElement and
 * readComplex rebuild the assets and fields from it. copy chains the two and then calls
 * Asset.setPaths, because parsing restores ids but not paths. The class keeps no state, and XML
 * and DOM failures surface as IllegalStateException.
 */
package com.sysavio.metadatamanager.model;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Writes an asset tree as XML and reads it back: the form a title revision is stored in. Each
 * asset is an element "asset" (kind group, item or file) holding its "Fields" tree as plain
 * elements and attributes, then its files and child assets; a root lists its referenced titles.
 */
public final class AssetXml
{
    private static final String ASSET = "asset";

    private static final String REFERENCE = "ReferencedTitleId";

    private AssetXml()
    {
    }

    /**
     * The output has no XML declaration; a serialization failure is rethrown unchecked, so callers
     * never handle a checked exception.
     */
    public static String toXml(Asset asset)
    {
        Document document = newDocument();
        document.appendChild(toElement(document, asset));
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
        catch (TransformerException e)
        {
            throw new IllegalStateException("Cannot write the asset tree", e);
        }
    }

    public static Asset parse(String xml)
    {
        try
        {
            // Every failure becomes an IllegalStateException, not just malformed XML: a
            // non-numeric id or reference also lands here through NumberFormatException.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            return fromElement(document.getDocumentElement());
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read the asset tree", e);
        }
    }

    /**
     * @return a deep copy of the tree (ids kept)
     */
    public static Asset copy(Asset asset)
    {
        // The copy is not exact: a null simple value comes back as an empty string, and empty
        // complex fields are dropped by fieldElement.
        Asset copy = parse(toXml(asset));
        // Parsing leaves every path unset; this recomputes them from the root, with the root's
        // path being its own type.
        Asset.setPaths(copy, null);
        return copy;
    }

    public static Document newDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Element toElement(Document document, Asset asset)
    {
        Element element = document.createElement(ASSET);
        // Any asset that is not a Group is cast to Item. These kind strings must match the ones
        // fromElement tests.
        String kind = asset instanceof Group ? "group"
            : ((Item) asset).getItemType() == Item.ItemType.FILE ? "file" : "item";
        element.setAttribute("kind", kind);
        element.setAttribute("type", asset.getAssetType());
        // A null id leaves the attribute out, and optional() turns that absence back into null on
        // read.
        setOptional(element, "id", asset.getId());
        setOptional(element, "originalId", asset.getOriginalAssetId());
        if (asset instanceof Item)
        {
            setOptional(element, "parentFile", ((Item) asset).getParentFileId());
        }
        // Fields is always written before the files and children, even when empty, because
        // getRootField creates an empty root on demand.
        element.appendChild(fieldElement(document, asset.getRootField()));
        for (Item file : asset.getFiles())
        {
            element.appendChild(toElement(document, file));
        }
        for (Asset child : asset.getChildren())
        {
            element.appendChild(toElement(document, child));
        }
        if (asset instanceof Group)
        {
            // Only groups write references, and they come after all child assets.
            for (Long id : ((Group) asset).getReferencedTitleIds())
            {
                Element reference = document.createElement(REFERENCE);
                reference.setTextContent(String.valueOf(id));
                element.appendChild(reference);
            }
        }
        return element;
    }

    private static void setOptional(Element element, String name, Long value)
    {
        if (value != null)
        {
            element.setAttribute(name, value.toString());
        }
    }

    private static Element fieldElement(Document document, ComplexField field)
    {
        Element element = document.createElement(field.getName());
        for (FieldBase child : field.getChildren())
        {
            if (child.isAttribute())
            {
                String value = ((Field) child).getValue();
                element.setAttribute(child.getName(), value == null ? "" : value);
            }
            else if (child instanceof ComplexField)
            {
                // An empty complex field is skipped because readComplex would read a bare element
                // back as a simple Field with value "", changing its kind.
                if (((ComplexField) child).getChildren().isEmpty())
                {
                    continue;
                }
                element.appendChild(fieldElement(document, (ComplexField) child));
            }
            else
            {
                Element simple = document.createElement(child.getName());
                String value = ((Field) child).getValue();
                if (value != null)
                {
                    // A null value writes an empty element, which reads back as "" rather than
                    // null.
                    simple.setTextContent(value);
                }
                element.appendChild(simple);
            }
        }
        return element;
    }

    private static Asset fromElement(Element element)
    {
        String kind = element.getAttribute("kind");
        Asset asset;
        if ("group".equals(kind))
        {
            // A missing or unknown kind falls through to a plain Item of the element's type; for
            // "file", the type attribute is ignored.
            asset = new Group(element.getAttribute("type"));
        }
        else
        {
            Item item = "file".equals(kind) ? Item.createFile() : new Item(element.getAttribute("type"));
            item.setParentFileId(optional(element, "parentFile"));
            asset = item;
        }
        asset.setId(optional(element, "id"));
        asset.setOriginalAssetId(optional(element, "originalId"));
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (!(nodes.item(i) instanceof Element))
            {
                continue;
            }
            Element child = (Element) nodes.item(i);
            // Only element nodes are dispatched, by tag name; text and unrecognised tags are
            // ignored. An asset element of kind file is added to the files, and any other asset
            // element to the group's children, so a non-group asset holding one fails the cast.
            if (ASSET.equals(child.getTagName()))
            {
                Asset childAsset = fromElement(child);
                if (childAsset instanceof Item && ((Item) childAsset).getItemType() == Item.ItemType.FILE)
                {
                    asset.addFile((Item) childAsset);
                }
                else
                {
                    ((Group) asset).addChild(childAsset);
                }
            }
            else if (REFERENCE.equals(child.getTagName()))
            {
                ((Group) asset).addReferencedTitleId(Long.valueOf(child.getTextContent().trim()));
            }
            else if (Asset.ROOT_FIELD_NAME.equals(child.getTagName()))
            {
                asset.setRootField(readComplex(child));
            }
        }
        return asset;
    }

    private static Long optional(Element element, String name)
    {
        String value = element.getAttribute(name);
        // DOM's getAttribute returns "" for an absent attribute, so an empty string means absent
        // and maps to null.
        return value.isEmpty() ? null : Long.valueOf(value);
    }

    private static ComplexField readComplex(Element element)
    {
        ComplexField field = new ComplexField(element.getTagName());
        // All of the element's attributes are added as attribute Fields before any child element,
        // whatever order they appeared in.
        for (int i = 0; i < element.getAttributes().getLength(); i++)
        {
            Node attribute = element.getAttributes().item(i);
            field.addField(new Field(attribute.getNodeName(), attribute.getNodeValue(), true));
        }
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i) instanceof Element)
            {
                Element child = (Element) nodes.item(i);
                // An element becomes a ComplexField when it has child elements or attributes, and
                // a simple Field otherwise. Example: <Title>X</Title> gives Field Title "X", and
                // <Rating system="a"/> gives a complex Rating with one attribute.
                if (hasElementChildren(child) || child.hasAttributes())
                {
                    field.addField(readComplex(child));
                }
                else
                {
                    field.addField(new Field(child.getTagName(), child.getTextContent()));
                }
            }
        }
        return field;
    }

    /**
     * Only element nodes count as children, so text or whitespace alone leaves an element simple.
     */
    private static boolean hasElementChildren(Element element)
    {
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i) instanceof Element)
            {
                return true;
            }
        }
        return false;
    }
}
