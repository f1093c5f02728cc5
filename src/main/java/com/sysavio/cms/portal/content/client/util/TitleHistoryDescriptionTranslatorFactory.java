/*
 * Chooses the description translator for a history entry's action string. The action is parsed
 * into ProgressItemActionValueEnum, and four of its values get a dedicated translator. An action
 * that cannot be parsed, or any other value, gets DefaultDescriptionTranslator.
 */
package com.sysavio.cms.portal.content.client.util;

import com.sysavio.cms.portal.content.client.title.view.history.ProgressItemActionValueEnum;

public class TitleHistoryDescriptionTranslatorFactory {

    private TitleHistoryDescriptionTranslatorFactory() {
    }

    public static TitleHistoryDescriptionTranslator getTranslator(String action) {
        ProgressItemActionValueEnum actionEnum = ProgressItemActionValueEnum.parse(action);
        // When parse yields null, the pass-through translator is used.
        if (actionEnum == null) {
            return new DefaultDescriptionTranslator();
        }
        return getTranslatorInstance(actionEnum);
    }

    private static TitleHistoryDescriptionTranslator getTranslatorInstance(ProgressItemActionValueEnum actionEnum) {
        // A new translator is created on each call, so each one lazily loads its own resource
        // bundle through getResourceBundle.
        switch (actionEnum) {
            case VALIDATION_FAILURE:
                return new ValidationFailedDescriptionTranslator();
            case NORMALIZED:
                return new NormalizationDescriptionTranslator();
            case TARGETED:
                return new TargetedDescriptionTranslator();
            case DISTRIBUTED:
                return new DistributionDescriptionTranslator();
            default:
                return new DefaultDescriptionTranslator();
        }
    }

}
