/*
 * Converts a WorkflowMessage to a DOM Document and back. marshal starts a new document whose
 * message root carries the uid. It adds key only when a request key exists, command only when one
 * is set, and always adds payload. append writes each map entry as a named child element.
 * unmarshal checks the root tag, uses first to take the key, command and payload elements, and
 * fills a new message in document order. Null parameter or value texts are written as empty text,
 * so they read back as empty strings, not null.
 */
package com.sysavio.workflow.message.util;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sysavio.workflow.message.MessageKeyImpl;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Turns workflow messages into their XML form and back:
 * {@code <message uid=".."><key>..</key><command name=".."><parameter name="..">v</parameter></command>
 * <payload><value name="..">v</value></payload></message>}.
 */
public class Marshaller
{
    private Marshaller()
    {
    }

    public static Marshaller newMarshaller()
    {
        return new Marshaller();
    }

    public Document marshal(WorkflowMessage message) throws MarshalException
    {
        Document document;
        try
        {
            // Each call builds a new factory and builder; a configuration failure becomes a
            // MarshalException.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new MarshalException("Cannot create a document", e);
        }
        Element root = document.createElement("message");
        root.setAttribute("uid", message.getUid());
        document.appendChild(root);
        // Both checks are needed because a key object may hold a null request key. In either case
        // no key element is written, and unmarshal leaves the key null.
        if (message.getKey() != null && message.getKey().getRequestKey() != null)
        {
            Element key = document.createElement("key");
            key.setTextContent(message.getKey().getRequestKey().toString());
            root.appendChild(key);
        }
        if (message.getCommand() != null)
        {
            Element command = document.createElement("command");
            command.setAttribute("name", message.getCommand().getName());
            append(document, command, "parameter", message.getCommand().getParameters());
            root.appendChild(command);
        }
        Element payload = document.createElement("payload");
        // Written even when empty, so a message without values still has a payload element.
        append(document, payload, "value", message.getPayload().getValues());
        root.appendChild(payload);
        return document;
    }

    /**
     * Reads a message back from its XML form.
     */
    public WorkflowMessage unmarshal(Document document) throws MarshalException
    {
        Element root = document.getDocumentElement();
        if (root == null || !"message".equals(root.getTagName()))
        {
            throw new MarshalException("Not a workflow message", null);
        }
        // DOM getAttribute returns an empty string rather than null for a missing attribute, so a
        // message without a uid attribute gets an empty uid.
        WorkflowMessage message = new WorkflowMessage(root.getAttribute("uid"));
        Element key = first(root, "key");
        if (key != null)
        {
            try
            {
                // Whitespace around the number is allowed. Non-numeric text such as "abc" fails
                // Long.valueOf and becomes a MarshalException.
                message.setKey(new MessageKeyImpl(Long.valueOf(key.getTextContent().trim())));
            }
            catch (NumberFormatException e)
            {
                throw new MarshalException("Bad message key", e);
            }
        }
        Element command = first(root, "command");
        if (command != null)
        {
            WPCLCommand wpcl = new WPCLCommand(command.getAttribute("name"));
            // getElementsByTagName searches all descendants in document order, not only direct
            // children.
            NodeList parameters = command.getElementsByTagName("parameter");
            for (int i = 0; i < parameters.getLength(); i++)
            {
                // getElementsByTagName returns only elements, so the cast holds.
                Element parameter = (Element) parameters.item(i);
                // A repeated parameter name replaces the earlier value but keeps its first
                // position.
                wpcl.addParameter(parameter.getAttribute("name"), parameter.getTextContent());
            }
            message.setCommand(wpcl);
        }
        Element payload = first(root, "payload");
        if (payload != null)
        {
            NodeList values = payload.getElementsByTagName("value");
            for (int i = 0; i < values.getLength(); i++)
            {
                Element value = (Element) values.item(i);
                // As with parameters, a repeated value name keeps only its last text.
                message.getPayload().putValue(value.getAttribute("name"), value.getTextContent());
            }
        }
        return message;
    }

    private static void append(Document document, Element parent, String tag, Map<String, String> values)
    {
        for (Map.Entry<String, String> entry : values.entrySet())
        {
            Element element = document.createElement(tag);
            element.setAttribute("name", entry.getKey());
            // A null value is written as empty text.
            element.setTextContent(entry.getValue() == null ? "" : entry.getValue());
            parent.appendChild(element);
        }
    }

    private static Element first(Element parent, String tag)
    {
        NodeList nodes = parent.getElementsByTagName(tag);
        // Returns the first matching descendant in document order, or null when there is none.
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }
}
