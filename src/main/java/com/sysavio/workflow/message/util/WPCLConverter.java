/*
 * Turns a workflow message into XML text and back, with Marshaller doing the mapping both ways.
 * convert marshals the message to a DOM node and writes it out through a JAXP identity
 * transformer. parse builds a DOM from the text and unmarshals it. Both methods pass a
 * MarshalException through as thrown, and any other failure becomes a MarshalException with the
 * cause attached.
 */
package com.sysavio.workflow.message.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Converts a workflow message to the WPCL text the routing service sends (its marshalled XML), and back.
 */
public class WPCLConverter
{
    public String convert(WorkflowMessage message) throws MarshalException
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // With this setting the text starts at the root element, with no <?xml ...?> line
            // before it.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(Marshaller.newMarshaller().marshal(message)), new StreamResult(writer));
            return writer.toString();
        }
        catch (MarshalException e)
        {
            // The exception is rethrown as it is, so the catch-all below does not wrap it a second
            // time.
            throw e;
        }
        catch (Exception e)
        {
            throw new MarshalException("Cannot write the message", e);
        }
    }

    /**
     * Reads a workflow message from its WPCL text.
     */
    public WorkflowMessage parse(String wpcl) throws MarshalException
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Text that holds a DOCTYPE declaration makes the parse fail, which reaches the caller
            // as "Cannot read the message".
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return Marshaller.newMarshaller().unmarshal(factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader(wpcl))));
        }
        catch (MarshalException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new MarshalException("Cannot read the message", e);
        }
    }
}
