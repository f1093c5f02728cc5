package com.sysavio.cms.portal.content.server.util;

import com.sysavio.neptune.configuration.settings.entity.LocalizedString;
import com.sysavio.neptune.configuration.settings.entity.SettingDefinition;
import com.sysavio.neptune.configuration.settings.validator.SettingValidator;
import com.sysavio.neptune.configuration.settings.validator.ValidationResult;
import com.sysavio.watchpoint.pmm.partner.IPartnerManagement;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parameter Validator for Partner Management setting to avoid ProviderID which is case sensitivity uniqueness required.
 * <p>Note: Just implemented the SettingValidator interface directly; no parameters are required in this case.</p>
 */
public class ProviderIdCaseInsensitiveValidator implements SettingValidator {
    private static final LocalizedMessageUtil
            messageUtil = new LocalizedMessageUtil("content");

    /**
     * @see SettingValidator#setValidatorParameters(java.util.Map)
     */
    public void setValidatorParameters(Map<String, String> validatorParameters) {
    }

    /**
     * @see SettingValidator#setOtherSettingsValues(java.util.Map)
     */
    public void setOtherSettingsValues(Map<String, String> otherSettingsValues) {
    }

    /**
     * The value is parsed as a boolean, so anything other than "true" (ignoring case), including
     * null, counts as turning the setting off.
     */
    public ValidationResult validate(SettingDefinition setting, String value) {
        ValidationResult result = new ValidationResult();

        List<List<LocalizedString>> params = new ArrayList<>();
        // The setting's display name is the only message parameter.
        params.add(setting.getDisplayName());

        // Get actual PartnerManagement service instance
        IPartnerManagement partnerManager = ServiceRegistry.getDefault()
                .lookup(IPartnerManagement.class);

        // when the setting is turned off, refuse the change if provider IDs already collide when compared
        // case insensitively
        if (!Boolean.parseBoolean(value) &&
            partnerManager.isPartnersDuplicatedInNameCaseInsensitive()) {
            // The message is added under the "en" locale only.
            result.addMessage(messageUtil.getMessageValue("errorUnableChangeCaseSensitivityOfProviderId"),
                              "en", params);
            // Fails only when switching off while provider IDs already collide ignoring case;
            // turning the setting on always succeeds.
            return result.fail();
        }

        return result.success();
    }
}
