package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.service.TitleServiceException;
import com.sysavio.cms.portal.content.server.title.TitleActionExceptionHandler;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.conf.Specification;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.io.StringWriter;
import java.util.UUID;

import javax.servlet.http.HttpSession;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Builds the title preview of a title.  Entails generating a preview XML
 * document and storing it on the session and providing a URL to access it
 * at later.
 *
 */
public class UITitlePreviewBuilder {
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

    /**
     * The session attribute name is this prefix plus the preview key, for example
     * "TitlePreviewContents-" followed by a UUID.
     */
    public static final String TITLE_PREVIEW_CONTENTS_ATTR = "TitlePreviewContents-";
    /**
     * The query parameter name used to carry the key in the preview URL.
     */
    public static final String PREVIEW_REQUEST_PARAM = "TitlePreviewKey";

    private static final String PREVIEW_URL = "cms_contentmgmt_ui/jsps/";
    private static final String XML_PAGE = "title_xml_preview.jsp";
    private static final String XML_PAGE_ALT = "title_xml_preview_alt.jsp";
    private static final String ERROR_PAGE = "title_preview_error.jsp";

    private final HttpSession session;
    private final ITitleManager titleManager;


    private final TitleActionExceptionHandler handler;

    private boolean useHtml;

    /**
     * Initializes the builder with a reference to the HttpSession for
     * storing the preview document.
     * @param httpSession Non-null reference to the HttpSession
     * @param titleManager Non-null reference to the title manager instance
     * @param useHtml whether the preview is rendered as HTML instead of XML
     */
    public UITitlePreviewBuilder(HttpSession httpSession, ITitleManager titleManager,
    	boolean useHtml) {
        this.session = httpSession;
        this.titleManager = titleManager;
        this.useHtml = useHtml;
        this.handler = new TitleActionExceptionHandler();
    }

    /**
     * Generates the title preview for the provided Title and stores it
     * on the HttpSession.  It then builds the URL for accessing the preview
     * from a generated key.
     * @param title Non-null Title object
     * @param specification object that style sheets stored
     * @return Non-null URL
     */
    public String generatePreview(Title title, Specification specification) {
        PreviewOutput output = generateTitlePreview(title, specification);
        // The preview is stored on the session even when generation failed, so the error page
        // reads its message under the same key.
        session.setAttribute(
                new StringBuilder(
                        TITLE_PREVIEW_CONTENTS_ATTR).append(output.previewKey).toString(),
                    output.contents);
        return output.url;
    }

    /**
     * Generates the title XML or HTML preview document for the
     * given title.  The document's contents are the result of
     * transforming the {@code Document} returned by {@link
     * ITitleManager#getDocument(Title, Specification)}, converted to HTML
     * if requested.
     * @param title The title to generate the preview for
     * @param specification object that style sheets stored
     * @return The result of the document transformation
     */
    private PreviewOutput generateTitlePreview(Title title, Specification specification) {
        PreviewOutput output = new PreviewOutput();
        // The key is made before the try block so that error outputs also have one.
        output.previewKey = generateTitlePreviewKey();
        try {
            Document document = titleManager.getDocument(title, specification);
            String docContents = getDocumentContents(document);
            if (useHtml)
            	output.contents = XmlToHtml.getHtml(docContents);
            else
            	output.contents = docContents;
            // The URL is built only after the contents succeed; any step above that throws sends
            // the user to the error page instead.
            output.url = buildURL(output, false);
        } catch (TransformerException e) {
            output.contents = messageUtil.getMessageValue(
                "errorFailedToTransformTitleXmlDoc", new Object[]{e.getLocalizedMessage()});
            output.url = buildURL(output, true);
        } catch (RuntimeException e) {
            TitleServiceException se = handler.handleException(e);
            if (se.isLocalizedMessage()) {
                output.contents = se.getLocalizedMessage();
            } else {
                output.contents = messageUtil.getMessageValue(
                    "errorFailedToGenerateTitlePreview", 
                    new Object[]{se.getLocalizedMessage()});
            }
            output.url = buildURL(output, true);
        }
        return output;
    }

    /**
     * Returns the string contents of the given document as String.
     * @param document Document to return contents of.
     * @return String representation of the document.
     * @throws TransformerException If transformer encounters problems transforming the doc.
     */
    private String getDocumentContents(Document document) throws TransformerException {
        DOMSource domSource = new DOMSource(document);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
		// A transformer with no stylesheet copies the DOM unchanged into text.
		transformer = transformerFactory.newTransformer();	
        transformer.transform(domSource, result);
        return writer.toString();
    }

    /**
     * Creates the URL of the page that displays the title preview
     * stored on the HttpSession.
     * @return Non-null String URL.
     */
    private String buildURL(PreviewOutput output, boolean isError) {
        // NOTE: make sure this always ends in a '/'
        String url = PREVIEW_URL;
        if (isError) {
            url = new StringBuilder(url).append(ERROR_PAGE).toString();
        } else {
        	if (useHtml)
        		url = new StringBuilder(url).append(XML_PAGE_ALT).toString();
        	else
        		url = new StringBuilder(url).append(XML_PAGE).toString();
        }
        // The key is the only query parameter, and a UUID needs no URL encoding. An example result
        // is cms_contentmgmt_ui/jsps/title_xml_preview.jsp?TitlePreviewKey= followed by the key.
        url = new StringBuilder(url)
            .append('?')
            .append(PREVIEW_REQUEST_PARAM)
            .append('=')
            .append(output.previewKey)
            .toString();
        return url;
    }

    /**
     * Generates the key for uniquely identifying the title preview
     * document.  Currently, the result is just a randomly-generated UUID.
     * @return String version of a unique key.
     */
    private String generateTitlePreviewKey() {
        // Random UUIDs keep several previews in one session from overwriting each other.
        return UUID.randomUUID().toString();
    }

    private static final class PreviewOutput {
        private String contents;
        private String previewKey;
        private String url;
    }
}
