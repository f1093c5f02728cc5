/*
 * Builds UI field objects from field definitions in the visitor style: build passes the builder to
 * the definition's accept, which is expected to call the visit overload for that definition's
 * type. That overload creates the matching field and leaves it in builtField, and build then takes
 * it and resets the per-build state. Complex fields recurse through build for every required
 * child, so nested structures are created depth first, with each child's copies added in
 * definition order.
 */
package com.sysavio.cms.portal.content.client.title.service.asset;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIBooleanField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIDateField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIFloatField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIIntegerField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeCodeField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.cms.portal.ui.title.client.model.specification.IUIFieldDefinitionVisitor;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIBooleanFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIDateFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFloatFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIIntegerFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeCodeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeFieldDefinition;

class UIFieldBuilder implements IUIFieldDefinitionVisitor {
	
	/**
	 * Holds the result of the current visit until getBuiltField takes it; a nested build call
	 * overwrites it.
	 */
	private transient UIField builtField = null;
	/**
	 * A recursive build(childDefinition) sets this back to true, so nested children below a
	 * complex field are always expanded, even when the top-level call passed false.
	 */
	private transient boolean buildRequiredChildren = true;
	
	public UIFieldBuilder() {
	}

	/**
	 * Defaults to expanding required children.
	 */
	public UIField build(UIFieldDefinition fieldDefinition) {
		return build(fieldDefinition, true);
	}
	
	public UIField build(UIFieldDefinition fieldDefinition, boolean buildChildren) {
		this.buildRequiredChildren = buildChildren;
		
		fieldDefinition.accept(this);
		
		return getBuiltField();
	}
	
	public void visit(UIComplexFieldDefinition fieldDefinition) {
		UIComplexField field = new UIComplexField();
		
		field.setName(fieldDefinition.getName());

		/*
		 * see if we should build children.
		 */
		if (buildRequiredChildren) {
			for (UIFieldDefinition childDefinition : fieldDefinition.getChildren()) {
				
				// A count of zero or less adds nothing; with child counts 2 and 0, two separately
				// built fields of the first child are added and none of the second.
				int requiredCount = childDefinition.getMinimumCount();
				
				for (int i = 0; i < requiredCount; i++) {
					// Recursion overwrites builtField and resets buildRequiredChildren, so this
					// loop must rely on neither after the call.
					UIField childField = build(childDefinition);
					
					field.addField(childField);
				}
				
			}
		}
		
		// Assigned only after the loop so the children's builds cannot overwrite the parent
		// result.
		this.builtField = field;
	}
	
	public void visit(UIBooleanFieldDefinition fieldDefinition) {
		UIBooleanField field = new UIBooleanField();
		
		buildSimpleField(field, fieldDefinition);
	}

	public void visit(UIIntegerFieldDefinition fieldDefinition) {
		UIIntegerField field = new UIIntegerField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	public void visit(UIFloatFieldDefinition fieldDefinition) {
		UIFloatField field = new UIFloatField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	public void visit(UIDateFieldDefinition fieldDefinition) {
		UIDateField field = new UIDateField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	public void visit(UITimeFieldDefinition fieldDefinition) {
		UITimeField field = new UITimeField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	public void visit(UIStringFieldDefinition fieldDefinition) {
		UIStringField field = new UIStringField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	public void visit(UITimeCodeFieldDefinition fieldDefinition) {
		UITimeCodeField field = new UITimeCodeField();
		
		buildSimpleField(field, fieldDefinition);
	}
	
	/**
	 * Shared by all simple-type visits: copies the name and attribute flag, then stores the field
	 * as the result; no children are built for these types.
	 */
	private void buildSimpleField(UISimpleField<?> field, UISimpleFieldDefinition fieldDefinition) {
		
		field.setName(fieldDefinition.getName());
		field.setAttribute(fieldDefinition.isAttribute());

		this.builtField = field;
	}
	
	/**
	 * Clearing builtField means a definition whose accept reaches no visit makes build return null
	 * rather than an older field.
	 */
	private UIField getBuiltField() {
		UIField field = this.builtField;

		/*
		 * reset the transient state.
		 */
		this.builtField = null;
		// Restores the default so the next top-level build starts from expanding children.
		this.buildRequiredChildren = true;
		
		return field;
	}
}
