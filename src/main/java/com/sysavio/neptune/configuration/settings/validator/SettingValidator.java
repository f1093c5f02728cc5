package com.sysavio.neptune.configuration.settings.validator;

import com.sysavio.neptune.configuration.settings.entity.SettingDefinition;

import java.util.Map;

/**
 * Checks a new value of a setting before it is stored.
 */
public interface SettingValidator
{
    /**
     * Gives the validator the parameters its setting declares.
     */
    void setValidatorParameters(Map<String, String> validatorParameters);

    /**
     * Gives the validator the values of the other settings of the group.
     */
    void setOtherSettingsValues(Map<String, String> otherSettingsValues);

    /**
     * The result's isValid says whether the value may be stored, and its messages say why.
     */
    ValidationResult validate(SettingDefinition setting, String value);
}
