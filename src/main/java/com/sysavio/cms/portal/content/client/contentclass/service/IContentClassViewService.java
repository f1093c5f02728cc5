package com.sysavio.cms.portal.content.client.contentclass.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Collection;
import java.util.List;

/**
 * GWT RPC interface for requesting content class data
 *
 */
@RemoteServiceRelativePath(IContentClassViewService.RELATIVE_PATH)
public interface IContentClassViewService extends RemoteService {
	public static final String RELATIVE_PATH = "service/content/contentclass/IContentClassViewService";

	/** retrieves a new and empty content class */
	public UIContentClass getNewContentClass() throws NeptuneException;

	/** retrieve an existing content class */
	public UIContentClass getContentClassById(long contentClassId) throws NeptuneException;

	/** persists the content class */
	public long saveContentClass(UIContentClass contentClass) throws NeptuneException;

	/** persists and validates the content class */
	public SaveStatus saveAndValidateContentClass(UIContentClass contentClass) throws NeptuneException;

	/**
	 * Lighter listing for overview screens; returned classes carry no field metadata and should
	 * not be saved back as-is.
	 */
	public List<UIContentClass> getContentClassListWithoutMetadata() throws NeptuneException;

	/**
	 * Deletes all content classes with the given ID's.
	 *
	 * @param ids
	 *            the ID's of the templates to delete.
	 *
	 * @return a list of any content classes that were not deleted because they
	 *         were currently in use.
	 *
	 * @throws NeptuneException
	 *             if the operation failed due to a server error.
	 */
	public List<UIContentClass> deleteContentClassesById(
			Collection<Long> ids) throws NeptuneException;

	/**
	 * Looks up the partner view by the pair of content class id and partner id.
	 */
	public UIContentClassPartner getContentClassPartner(long contentClassId, long partnerId) throws NeptuneException;

	public void saveContentClassPartner(UIContentClassPartner contentClassPartner) throws NeptuneException;

	/**
	 * Removes the given partner from the content class ML. The partner will be removed from all groupings
	 * as well as any overrides.
	 *
	 * @param contentClassPartner
	 *            the content class partner to remove.
	 *
	 * @throws NeptuneException
	 *            If the content class for the partner is marked as completed, or
	 *            if a general server side errors occurs.
	 */
	public void deleteContentClassPartner(UIContentClassPartner contentClassPartner) throws NeptuneException;

	/**
	 * Gets the partner Asset Specification for the content class.
	 * @param contentClassId
	 * @param partnerId
	 * @throws NeptuneException
	 */
	UIAssetSpecification getContentClassSpec(long contentClassId, long partnerId) throws NeptuneException;

	/**
	 * This will look up the ODP template for the content class.
	 * @param contentClassId
	 * @throws NeptuneException
	 */
	UIAssetSpecification getContentClassSpec(long contentClassId) throws NeptuneException;

}
