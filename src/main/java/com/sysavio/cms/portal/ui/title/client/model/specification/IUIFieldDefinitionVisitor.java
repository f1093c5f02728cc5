/*
 * Declares one visit overload per field definition kind, eight in all, so an implementation
 * handles complex, simple and time code fields each in its own method.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

/**
 * Visits the kinds of field definitions.
 */
public interface IUIFieldDefinitionVisitor
{
    void visit(UIComplexFieldDefinition fieldDefinition);

    void visit(UIBooleanFieldDefinition fieldDefinition);

    void visit(UIIntegerFieldDefinition fieldDefinition);

    void visit(UIFloatFieldDefinition fieldDefinition);

    void visit(UIDateFieldDefinition fieldDefinition);

    void visit(UITimeFieldDefinition fieldDefinition);

    void visit(UIStringFieldDefinition fieldDefinition);

    void visit(UITimeCodeFieldDefinition fieldDefinition);
}
