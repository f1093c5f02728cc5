package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for storing UI field group information for content class field groups.
 *
 */
public class UIContentClassFieldGroup extends UIContentClassField implements IsSerializable {

	/**
	 * Starts empty, but the setter-free design still allows null through serialization, which
	 * isEmpty guards against.
	 */
	private List<UIContentClassField> fields = new ArrayList<UIContentClassField>();

	public UIContentClassFieldGroup() {
		// A null path marks the root group of a content class; the widget uses this to decide
		// between the plain and disclosure layouts.
		this(null);
	}

	public UIContentClassFieldGroup(String path) {
		super(path);
	}

	public List<UIContentClassField> getFields() {
		return fields;
	}

	/**
	 * @return true if this field group has an empty collection of fields.
	 */
	@Override
	public boolean isEmpty() {
		// Treats a missing list the same as an empty one.
		if(fields == null) {
			return true;
		}
		return fields.isEmpty();
	}

	/**
	 * This will determine if the field group has any field properties implemented in the UI.<br>
	 * Currently min and max values for multivalued groups are implemented in the UI.
	 *
	 * @return  true  if any of the fields that are implemented in the UI have a value.
	 *
	 *          false otherwise.
	 */
	@Override
	public boolean hasNonDefaultValues() {

		// Only min and max count here; other field properties set on a group never make it
		// non-default.
		if(getMin() == null && getMax() == null) {
			return false;
		}
		return true;
	}
}
