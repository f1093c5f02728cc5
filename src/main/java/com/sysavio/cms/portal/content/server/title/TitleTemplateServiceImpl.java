/*
 * Lets the portal list work order templates for a category and queue work order creation for a
 * batch of titles. The request sender is looked up once in the constructor, while the template
 * provider is looked up in the service registry on each listing call. Each title is sent on its
 * own, so a failure is recorded against that title in the response and does not stop the rest of
 * the batch.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.contentmgmt.service.template.IWorkOrderRequestSender;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleTemplateService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.template.ITitleTemplateProvider;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Remote service that lists work order templates and queues work order
 * creation for titles.
 */
public class TitleTemplateServiceImpl implements NeptuneRemoteService, ITitleTemplateService {


	private Logger logger = Logger.getLogger(TitleTemplateServiceImpl.class);
	
	private IWorkOrderRequestSender requestSender = null;
	
	
	public TitleTemplateServiceImpl()
	{

		// Looked up once when the instance is built, so every send reuses the same sender.
		this.requestSender = InjectionUtil.injectInstance("cms/WorkOrderRequestSender/local", IWorkOrderRequestSender.class);

	}
	

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.ITitleTemplateService#getTemplates()
	 */
	@Override
	public List<String> getTemplates() throws NeptuneException {
		// The default listing uses the ContentProcessing category.
		return getTemplatesWithAnnotation("ContentProcessing");
	}
	

	@Override
	public List<String> getTemplatesWithAnnotation(String annotation) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[]{"WorkOrderManagement_Create"});

		List<String> templates = new ArrayList<String>();
		try {
			// The provider is fetched on every call; any failure in the lookup or the listing is
			// logged and rethrown as NeptuneException with the original message.
			ITitleTemplateProvider service = ServiceRegistry.getDefault().lookup(ITitleTemplateProvider.class);
			templates = service.getTemplateNamesByCategory(annotation);
		} catch (Exception e) {
			logger.error(e);
			throw new NeptuneException(e.getMessage());
		}
		
		return templates;
	}

	/**
	 * Will return the relative path to this service.
	 * @return a string.
	 */
	@Override
	public String getRelativePath() {
		return "service/content/titleTemplateProvider";
	}

	/**
	 * Will return the implementation class of the service.
	 * @return the runtime class of this instance.
	 */
	@Override
	public Class<?> getServiceImplementation() {
		return getClass();
	}

	@Override
	public WorkOrderCreateResponse sendWorkOrderCreateMessage(final List<Long> titleIds, final String templateName) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[]{"WorkOrderManagement_Create"});

		WorkOrderCreateResponse response = new WorkOrderCreateResponse();
		// A title counts as queued only after its send returns. If the send throws, the id is
		// stored with the localized message in the failed map, and the loop moves on to the next
		// id.
		for (long id : titleIds) {
			try {
				requestSender.sendWorkOrderCreateMessage(id, templateName);
				response.getQueuedWorkOrders().add(id);
			} catch (Exception e) {
				logger.error("Failed to queue work order for title: " + id, e);
				response.getFailedIds().put(id, e.getLocalizedMessage());
			}
		}
		return response;
	}

}
