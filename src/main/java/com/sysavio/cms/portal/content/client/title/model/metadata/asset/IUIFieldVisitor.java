package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

/**
 * Double dispatch over the field kinds, so callers can branch on kind without instanceof checks.
 */
public interface IUIFieldVisitor
{
    /**
     * A new field kind needs a visit method here, and every visitor must then implement it.
     */
    public void visit(UIComplexField field);

    public void visit(UIBooleanField field);

    public void visit(UIIntegerField field);

    public void visit(UIFloatField field);

    public void visit(UIDateField field);

    public void visit(UITimeField field);

    public void visit(UIStringField field);

    public void visit(UITimeCodeField field);
}
