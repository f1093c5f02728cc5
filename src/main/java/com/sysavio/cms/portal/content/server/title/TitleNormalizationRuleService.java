/*
 * Gives the UI the enabled normalization rule sets and starts a manual normalization run over
 * chosen titles. Listing requires the caller to hold RulesManagement_View; without it an empty
 * list comes back. A run first marks each title NORMALIZED in progress tracking, with a note
 * naming the rule set and the current user. It then sends a workflow control message carrying the
 * rule set id and the comma-joined title ids, marshalled to XML text. The authorization and rule
 * managers are looked up once, when the service object is built.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.model.UiRuleSet;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleNormalizationRuleService;
import com.sysavio.cms.rules.service.category.IRuleManager;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.ProgressManager;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.watchpoint.pmm.util.WorkflowCreationSender;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.util.MarshalException;
import com.sysavio.workflow.message.util.Marshaller;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class TitleNormalizationRuleService implements NeptuneRemoteService, ITitleNormalizationRuleService {
    private Logger logger = Logger.getLogger(TitleNormalizationRuleService.class);
    /**
     * Supplies localized text under the "content" name; here it is used for the input-check error.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
    /**
     * The command name, UID and source names are fixed for every message and status update this
     * service sends.
     */
    private static final String COMMAND_NAME = "create";
    private static final String UID = "re0101";
    private static final String SOURCE_COMPONENT_NAME = "Content Management";
    private static final String SOURCE_ENTITY_NAME = "";
    /**
     * The %s takes the rule set's name, so a set named X gives "Manually run Normalization Rule: X
     * on GUI."
     */
    private static final String ACTION_VALUE_MANUALLY_RUN_NORMALIZATION_RULE_ON_GUI = "Manually run Normalization Rule: %s on GUI.";
    /**
     * Both dependencies are injected by name when the object is constructed, not on first use.
     */
    private IAuthorizationService authorizationService = InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class);
    private IRuleManager ruleManager = InjectionUtil.injectInstance("cms/RuleManagerImpl/local", IRuleManager.class);


    @Override
    public List<UiRuleSet> getNormalizationRules() throws NeptuneException {
        // A null site id means rule sets from every site are considered.
        return getNormalizationRules(null);
    }

    @Override
    public List<UiRuleSet> getNormalizationRulesAssociatedWithSite(Integer siteId)
            throws NeptuneException
    {
        return getNormalizationRules(siteId);
    }

    /**
     * Shared by both public listings. Only rule sets whose enabled flag is true are returned, each
     * as its id narrowed to int plus its name. An unauthorized caller gets the same empty list as
     * a caller with no matching rule sets.
     */
    private List<UiRuleSet> getNormalizationRules(Integer siteId) throws NeptuneException
    {
        List<UiRuleSet> normalizationRuleSets = new ArrayList<UiRuleSet>();

        if (authorizationService.isAuthorized("RulesManagement_View")) {
            List<TreRuleSet> rulesets;

            // Null picks every rule set in the NORMALIZATION package; otherwise only those of that
            // package tied to the given site.
            if(siteId==null)
            {
                rulesets = ruleManager.getRuleSetsByPackage("NORMALIZATION");
            }
            else
            {
                rulesets = ruleManager.getRuleSetBySitePackage(siteId, "NORMALIZATION");
            }

            for (TreRuleSet r : rulesets) {
                if (r.getEnabled() == true) {
                    UiRuleSet uiRuleSet = new UiRuleSet(r.getRuleSetId().intValue(), r.getRuleName());
                    normalizationRuleSets.add(uiRuleSet);
                }
            }
            return normalizationRuleSets;
        }

        return normalizationRuleSets;
    }

    @Override
    public void sendRuleExecutionMessage(List<Long> titleIds, Integer ruleSetId) throws NeptuneException {
        // Both a non-empty title list and a rule set id are required. Otherwise nothing is
        // recorded or sent, and a RuntimeException with localized text is thrown.
        if (titleIds != null && !titleIds.isEmpty() && ruleSetId != null) {
            StringBuilder sb = new StringBuilder();
            for (Long titleId : titleIds) {
                // Commas go only between ids, so titles 12, 34 and 56 become "12,34,56" with no
                // leading comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(titleId);
            }
            //Record the manual normalization run for each title.
            TreRuleSet ruleSet = ruleManager.getRuleSet(ruleSetId);
            // Status is recorded for every title before the workflow message is sent. If the send
            // then fails, titles are still marked NORMALIZED and sendMessage throws the
            // failure. An unknown rule set id gives a null rule set, which fails here.
            for(Long titleId: titleIds)
                ProgressManager.newInstance().updateStatus(titleId,null, "NORMALIZED", String.format(ACTION_VALUE_MANUALLY_RUN_NORMALIZATION_RULE_ON_GUI, ruleSet.getRuleName()), true,
                    SOURCE_COMPONENT_NAME, SOURCE_ENTITY_NAME, authorizationService.getUserName());
            //Kick off the batch normalization template.
            sendMessage(ruleSetId.toString(), sb.toString());

        } else {
            throw new RuntimeException(messageUtil.getMessageValue("errorMustProvideRuleSetIdAndTitleId"));
        }
    }

    @Override
    public String getRelativePath()
    {
        return "service/content/TitleNormalizationRuleService";
    }

    @Override
    public Class<?> getServiceImplementation()
    {
        return getClass();
    }

    private void sendMessage(String ruleSetId, String titleIds) {
        // The control message is built with the fixed UID and a "create" command, and both values
        // travel as strings in its payload.
        WorkflowMessage message = WorkflowMessageFactory.createControlMessage(UID);
        WPCLCommand command = new WPCLCommand(COMMAND_NAME);
        message.setCommand(command);
        message.getPayload().putValue("ruleSetId", ruleSetId);
        message.getPayload().putValue("titleIds", titleIds);
        try {
            WorkflowCreationSender.send(getMessage(message));
            logger.info("Kicked off batch normalization template.");
        } catch (Exception e) {
            logger.error("DUDE, there was an error when kicking off batch normalization template.", e);
            throw new RuntimeException("Error when kicking off batch normalization template.", e);
        }
    }

    /**
     * Marshals the message to a DOM and writes its root element to text with the default identity
     * transformer. It then wraps that text as a string payload for sending.
     */
    private IMessage getMessage(WorkflowMessage wpcl) throws MarshalException, TransformerFactoryConfigurationError, TransformerException {

        Document document = Marshaller.newMarshaller().marshal(wpcl);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter writer = new StringWriter();
        transformer.transform(new javax.xml.transform.dom.DOMSource(document.getDocumentElement()), new StreamResult(writer));

        return new MessageImpl(new StringPayload(writer.getBuffer().toString()));

    }

}
