package com.sysavio.cms.portal.content.client.services.titleprogress;

import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleProgressService;

/**
 * The source links of the title history entries this component recorded: the component (and the
 * part of it) that made the change, opening the title it names when the entry has one.
 */
public class TitleProgressService implements ITitleProgressService
{
    /** The name this component records its history entries under (ContentComponent.COMPONENT_NAME). */
    static final String COMPONENT_NAME = "Content Management";

    @Override
    public Hyperlink getLink(String sourceComponentName, String sourceEntityName, String sourceId,
        String titleRevision)
    {
        // Entries recorded by other components get no link from here (null).
        if (!COMPONENT_NAME.equals(sourceComponentName))
        {
            return null;
        }
        // Without an entity name the text is just the component name; with one it is "Content
        // Management - " + the entity name.
        String text = sourceEntityName == null || sourceEntityName.isEmpty() ? sourceComponentName
            : sourceComponentName + " - " + sourceEntityName;
        // Source id 42 gives the token "Content.Search.Id=42". With no source id the link is made
        // with a null token.
        String token = sourceId == null || sourceId.isEmpty() ? null : "Content.Search.Id=" + sourceId;
        return new Hyperlink(text, false, token);
    }
}
