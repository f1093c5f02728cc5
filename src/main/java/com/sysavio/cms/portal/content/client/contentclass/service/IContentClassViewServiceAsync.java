package com.sysavio.cms.portal.content.client.contentclass.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.contentclass.model.SaveStatus;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;

import java.util.Collection;
import java.util.List;

/**
 * GWT asynchronous interface for requesting content class data (this is async counterpart)
 *
 */
public interface IContentClassViewServiceAsync {

	/** retrieves a new and empty content class */
	public void getNewContentClass(AsyncCallback<UIContentClass> callback);

	/**
	 * Retrieve an existing content class.
	 *
	 * @param contentClassId the content class id to retrieve
	 * @param callback the actual callback
	 */
	public void getContentClassById(long contentClassId, AsyncCallback<UIContentClass> callback);

	/**
	 * Persist a content class.
	 *
	 * @param contentClass the content class to persist
	 * @param callback the actual callback
	 */
	public void saveContentClass(UIContentClass contentClass, AsyncCallback<Long> callback);

	/** persists and validates the content class */
	public void saveAndValidateContentClass(UIContentClass contentClass, AsyncCallback<SaveStatus> callback);

	public void getContentClassListWithoutMetadata(AsyncCallback<List<UIContentClass>> callback);

	/**
	 * Deletes all content classes with the given ID's.
	 *
	 * @param ids
	 *            the ID's of the templates to delete.
	 *
	 * @param callback
	 *            the actual callback.
	 */
	public void deleteContentClassesById(Collection<Long> ids,
			AsyncCallback<List<UIContentClass>> callback);

	public void getContentClassPartner(long contentClassId, long partnerId, AsyncCallback<UIContentClassPartner> callback);

	public void saveContentClassPartner(UIContentClassPartner contentClassPartner, AsyncCallback<Void> callback);

	/**
	 * Fails through onFailure when the partner's content class is marked completed.
	 */
	public void deleteContentClassPartner(UIContentClassPartner contentClassPartner, AsyncCallback<Void> callback);

	public void getContentClassSpec(long contentClassId, long partnerId, AsyncCallback<UIAssetSpecification> callback);

	public void getContentClassSpec(long contentClassId, AsyncCallback<UIAssetSpecification> callback);

}
