package com.sysavio.cms.portal.content.client.customfield.enums;

import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

/**
 * The field type enumeration.
 */
public enum FieldTypeOptionsEnum {

	TEXT_BOX(1),
	DROP_DOWN(2),
	COMBO_BOX(3),
	TEXT_AREA(4);
	
	/**
	 * Names come from the message bundle, so they change with the locale and are not stable keys.
	 */
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	
	/**
	 * The numeric id is what is stored and exchanged; it must stay unique and match a case in
	 * getName.
	 */
	int id;
	
	/**
	 * Instantiates a new field type options enum.
	 * 
	 * @param id
	 */
	private FieldTypeOptionsEnum(int id) {
		this.id = id;
	}	
	
	/**
	 * Return the field type enum id.
	 * 
	 * @return the id
	 */
	public int getId() {
		return this.id;
	}
	
	/**
	 * Gets the name from the enumeration id
	 * 
	 * @return the name
	 */
	public String getName() {
		// Switching on id rather than on the constant means a new constant with no matching case
		// gets an empty name.
		switch(this.id) {
			case 1:
				return MESSAGES.fieldTypeOptionTextBox();
			case 2:
				return MESSAGES.fieldTypeOptionDropDown();
			case 3:
				return MESSAGES.fieldTypeOptionComboBox();
			case 4:
				return MESSAGES.fieldTypeOptionTextArea();
			default:
				return "";
		}
	}
	
	/**
	 * Looks up the field type for the displayed field type name.
	 * 
	 * @param name the value that should be used to lookup the field type
	 * @return the FieldTypeOptionEnum from the given name, if not found null
	 */
	public static FieldTypeOptionsEnum fromName(String name) {
        // Matching ignores case but uses the localized name, so a name saved under another locale
        // finds nothing. A null name returns null.
        if (name != null) {
            for (FieldTypeOptionsEnum obj : FieldTypeOptionsEnum.values()) {
                if (name.equalsIgnoreCase(obj.getName())) {
                    return obj;
                }
            }
        }
        return null;
	}
	
	/**
	 * Looks up the field type for the field type id.
	 * 
	 * @param id the id that should be used to lookup the field type
	 * @return the FieldTypeOptionEnum from the given id, if not found null
	 */
	public static FieldTypeOptionsEnum fromId(int id) {
        // Zero never matches a constant, so it is checked first and returns null the same as an
        // unknown id.
        if (id != 0) {
            for (FieldTypeOptionsEnum obj : FieldTypeOptionsEnum.values()) {
                if (id == obj.getId()) {
                    return obj;
                }
            }
        }
        return null;
	}
}
