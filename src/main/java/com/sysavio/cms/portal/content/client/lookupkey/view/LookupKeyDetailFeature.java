/*
 * Connects the lookup key table's detail pages to the list panel and to the remote lookup key
 * service. Deletion is refused here, and creation starts from an empty key. Save sends the key
 * over RPC and reports only success or failure. Building a detail view first clears the panel's
 * messages, then stores the view so the panel's Save and Cancel buttons can reach it.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailViewCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AbstractDetailFeature;

import java.util.List;

public class LookupKeyDetailFeature extends AbstractDetailFeature<Long, UiLookupKeyRecord> {

	private LookupKeysListPanel parentPanel;
	/**
	 * GWT.create builds the client proxy for the asynchronous service interface.
	 */
	private ILookupKeyServiceAsync lookupKeyService = GWT.create(ILookupKeyService.class);
	private I18nContentConstants constants = new I18nContentConstants("content");
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	private LookupKeyDetailView detailView;

	public LookupKeyDetailFeature(LookupKeysListPanel parentPanel) {
		super(new UiLookupKeyKeySerializer());
		this.parentPanel = parentPanel;
	}

	/**
	 * Rejects every delete through the callback; the list panel deletes through its data provider
	 * instead.
	 */
	public void delete(List<UiLookupKeyRecord> records, AsyncCallback<Void> callback) {
		callback.onFailure(new NeptuneException(MESSAGES.errorLookupKeyDeleteNotAllowed()));
	}

	public void getNew(AsyncCallback<UiLookupKeyRecord> callback) {
		UiLookupKeyRecord record = new UiLookupKeyRecord(new UiLookupKey());
		callback.onSuccess(record);
	}

	@Override
	public DetailView<Long, UiLookupKeyRecord> getView(UiLookupKeyRecord record, DetailViewCallback<Long, UiLookupKeyRecord> callback) {
		parentPanel.cleanup();
		// Kept so getDetailView can hand this view to the panel's Save and Cancel handlers; it is
		// replaced each time a record is opened.
		detailView = new LookupKeyDetailView(record, callback, parentPanel);
		return detailView;
	}

	/**
	 * The link appears only in the name column and only for users holding the view role.
	 */
	public boolean hasDetailLink(Column<?, UiLookupKeyRecord> column) {
		if (column.getDisplayName().equals(constants.lookupKeyNameColumn())
				&& NeptuneApplication.getApplication().getSecurity().isUserInRole("LookupKeyManagement_View")) {
			return true;
		}
		return false;
	}

	public boolean showCreateButton() {
		return false;
	}

	public boolean showDeleteButton() {
		return false;
	}

	@Override
	public void save(final UiLookupKeyRecord record, final AsyncCallback<Void> callback) {
		// The key returned by the service is discarded; the caller only learns that saving
		// succeeded.
		lookupKeyService.save(record.getLookupKey(), new NeptuneAsyncCallback<UiLookupKey>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			@Override
			public void onNeptuneSuccess(UiLookupKey result) {
				callback.onSuccess(null);
			}
		});
	}

	public LookupKeyDetailView getDetailView() {
		return detailView;
	}
}
