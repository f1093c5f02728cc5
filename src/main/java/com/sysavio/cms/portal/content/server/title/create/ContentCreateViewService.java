/*
 * Builds, for the signed-in user, the source partners and their content classes offered by the
 * create view, either for all content classes or for category content classes. Both public methods
 * fetch a partner map keyed for that user, convert it to UI objects through addContentCreateData,
 * and sort the result. Any failure becomes one localized NeptuneException.
 */
package com.sysavio.cms.portal.content.server.title.create;

import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;
import com.sysavio.cms.portal.content.client.create.model.UIContentClass;
import com.sysavio.cms.portal.content.client.create.model.UISourcePartner;
import com.sysavio.cms.portal.content.client.create.service.IContentCreateViewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartnerList;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ContentCreateViewService implements IContentCreateViewService, NeptuneRemoteService {
	/**
	 * Resolved by name once per service object and shared by both public methods.
	 */
	private final IContentClassService contentClassService = ServiceLocator.getService("ContentClassService", IContentClassService.class);
	private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
	
	@Override
	public ContentCreateData getContentCreateData() throws NeptuneException {
		ContentCreateData data = new ContentCreateData();
		try {
			String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
			Map<Long, ContentClassPartnerList> map = contentClassService.getContentClassPartnerMap(userName);
			addContentCreateData(data, map);
		} catch (Exception e) {
			// Whatever the cause, the client sees only this localized message, and the throw skips
			// the sort.
			throw new NeptuneException(messageUtil.getMessageValue("errorUnableGetListOfContentClass"));
		}
		data.sort();
		return data;
	}

	@Override
	public ContentCreateData getCategoryContentCreateData() throws NeptuneException {
		ContentCreateData data = new ContentCreateData();
		try {
			String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
			Map<Long, ContentClassPartnerList> map = contentClassService.getCategoryContentClassPartnerMap(userName);
			addContentCreateData(data, map);
		} catch (Exception e) {
			// Same message as the full-list call, so the two failures look alike to the client.
			throw new NeptuneException(messageUtil.getMessageValue("errorUnableGetListOfContentClass"));
		}
		data.sort();
		return data;
	}
	
	private void addContentCreateData(ContentCreateData data, Map<Long, ContentClassPartnerList> map) {
		// A null map leaves data without partners, and the caller still sorts and returns it.
		if(map != null) {
			Collection<ContentClassPartnerList> partners = map.values();
			for (ContentClassPartnerList partner : partners) {
				// Each map value becomes one UI partner, and it is added even when its class list
				// is null.
				UISourcePartner uiPartner = new UISourcePartner(partner.getPartnerId(), partner.getPartnerName());
				List<ContentClass> ccList = partner.getContentClasses();
				if(ccList != null) {
					for (ContentClass cc : ccList) {
						// The type is sent as its enum ordinal, so the value depends on the
						// declaration order of the enum's constants.
						uiPartner.addContentClass(new UIContentClass(cc.getId(), cc.getType().ordinal(), cc.getName()));
					}
				}
				data.addSourcePartner(uiPartner);
			}
		}
	}
	
	@Override
	public String getRelativePath() {
		return "service/content/create/IContentCreateViewService";
	}

	@Override
	public Class<?> getServiceImplementation() {
		return this.getClass();
	}

}
