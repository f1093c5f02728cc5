/*
 * Parses the XML with DOM and renders it from the document element down. appendNode chooses by
 * node type and hands elements to appendElement, which writes the tag and its attributes and calls
 * appendNode for each child, so the two recurse through the tree. Every name, value, text and
 * comment goes through escape, so the document's markup shows as text. Each level is a nested
 * div.e, which STYLE indents by 16px; the span classes color tag names (t), attribute names (a),
 * attribute values (v), text (x) and comments (c).
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Renders an XML document as an HTML page that shows the document as an indented, highlighted tree
 * (the HTML form of a title preview).
 */
public final class XmlToHtml
{
    private static final String STYLE = "<style>body{font-family:monospace;font-size:12px}"
        + "div.e{margin-left:16px}.t{color:#800000}.a{color:#ff0000}.v{color:#0000ff}.x{color:#000000}"
        + ".c{color:#808080}</style>";

    private XmlToHtml()
    {
    }

    /**
     * @param xml the XML text
     * @return the HTML page; text that is not well-formed XML is shown escaped as it is
     */
    public static String getHtml(String xml)
    {
        // The head and style are written before parsing, so the fallback page is styled too.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\">").append(STYLE)
            .append("</head><body>");
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            // Because DOCTYPE declarations are refused, a document that has one fails to parse and
            // is shown as escaped text.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Reports parse errors by throwing only, without printing them.
            builder.setErrorHandler(new DefaultHandler());
            Document document = builder.parse(new InputSource(new StringReader(xml)));
            // Only the document element is rendered; comments or processing instructions outside
            // it are not.
            appendNode(html, document.getDocumentElement());
        }
        catch (Exception e)
        {
            // Parsing fails before any of the tree is written, so the page then holds only the
            // escaped source.
            html.append("<pre>").append(escape(xml)).append("</pre>");
        }
        return html.append("</body></html>").toString();
    }

    private static void appendNode(StringBuilder html, Node node)
    {
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
                appendElement(html, node);
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                // Text is trimmed, and whitespace-only text, such as indentation between elements,
                // is dropped.
                String text = node.getNodeValue().trim();
                if (!text.isEmpty())
                {
                    html.append("<div class=\"e\"><span class=\"x\">").append(escape(text)).append("</span></div>");
                }
                break;
            case Node.COMMENT_NODE:
                html.append("<div class=\"e\"><span class=\"c\">&lt;!--").append(escape(node.getNodeValue()))
                    .append("--&gt;</span></div>");
                break;
            // Processing instructions, entity references and other node types are not shown.
            default:
                break;
        }
    }

    /**
     * An element with only text is written on one line: &lt;a&gt;text&lt;/a&gt;.
     */
    private static void appendElement(StringBuilder html, Node element)
    {
        String name = escape(element.getNodeName());
        html.append("<div class=\"e\">&lt;<span class=\"t\">").append(name).append("</span>");
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Node attribute = attributes.item(i);
            html.append(" <span class=\"a\">").append(escape(attribute.getNodeName())).append("</span>=\"<span class=\"v\">")
                .append(escape(attribute.getNodeValue())).append("</span>\"");
        }
        NodeList children = element.getChildNodes();
        // An element without children is written self-closing.
        if (children.getLength() == 0)
        {
            html.append("/&gt;</div>");
            return;
        }
        // A single text child is inlined untrimmed; a single CDATA child does not match and takes
        // the block form below.
        if (children.getLength() == 1 && children.item(0).getNodeType() == Node.TEXT_NODE)
        {
            html.append("&gt;<span class=\"x\">").append(escape(children.item(0).getNodeValue()))
                .append("</span>&lt;/<span class=\"t\">")
                .append(name).append("</span>&gt;</div>");
            return;
        }
        html.append("&gt;");
        for (int i = 0; i < children.getLength(); i++)
        {
            appendNode(html, children.item(i));
        }
        html.append("&lt;/<span class=\"t\">").append(name).append("</span>&gt;</div>");
    }

    private static String escape(String text)
    {
        return StringEscapeUtils.escapeXml(text);
    }
}
