package com.sysavio.cms.portal.content.client.title.view.asset;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;

/**
 * Thrown when a field of a title's metadata is not of the kind its definition in the specification
 * expects (e.g. a complex field where a date is defined), so the view can show the mismatch instead
 * of an editor.
 */
public class MetadataTypeMismatchException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Not final, so the no-argument constructor can leave it unset; both getters then return null.
     */
    private UIFieldDefinition fieldDefinition;

    private UIField receivedField;

    /**
     * Leaves the message, the definition and the received field null.
     */
    public MetadataTypeMismatchException()
    {
    }

    /**
     * @param fieldName the name of the field
     * @param fieldDefinition the definition the field should match
     * @param receivedField the field found
     */
    public MetadataTypeMismatchException(String fieldName, UIFieldDefinition fieldDefinition, UIField receivedField)
    {
        // The message names only the field; the definition and the field found are kept for the
        // view to show.
        super("The field " + fieldName + " does not match its definition.");
        this.fieldDefinition = fieldDefinition;
        this.receivedField = receivedField;
    }

    public UIFieldDefinition getFieldDefinition()
    {
        return fieldDefinition;
    }

    public UIField getReceivedField()
    {
        return receivedField;
    }
}
