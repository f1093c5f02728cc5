/*
 * Serializable GWT RPC bean that pairs a rule set id with its display name through plain getters
 * and setters.
 */
package com.sysavio.cms.portal.content.client.title.model.rules;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UIMsoRuleSet implements IsSerializable {

    /**
     * Boxed, so it stays null until set.
     */
    private Integer ruleSetId;
    private String ruleSetDisplayName;

    public Integer getRuleSetId() {
        return ruleSetId;
    }
    public void setRuleSetId(Integer ruleSetId) {
        this.ruleSetId = ruleSetId;
    }
    public String getRuleSetDisplayName() {
        return ruleSetDisplayName;
    }
    public void setRuleSetDisplayName(String ruleSetDisplayName) {
        this.ruleSetDisplayName = ruleSetDisplayName;
    }
}
