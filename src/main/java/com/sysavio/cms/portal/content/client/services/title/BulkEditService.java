/*
 * Title action that opens a bulk edit for several titles, but only after a content-class check on
 * their ids succeeds. execute shows a busy indicator and sends the ids to the check service; on
 * success it stores the returned class id and reports a BulkEditResult. gotoResultPage later hands
 * the stored ids and class id to the TitleListPanel, so it depends on state left behind by
 * execute.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.rpc.title.ContentClassCheck;
import com.sysavio.cms.portal.content.client.rpc.title.ContentClassCheckAsync;
import com.sysavio.cms.portal.content.client.rpc.title.ContentClassCheckResponse;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkEditService implements ITitleService {

	private I18nContentConstants displayConstants=new I18nContentConstants("content");
	private static final ContentClassCheckAsync checker = GWT.create(ContentClassCheck.class);
	/**
	 * titleIds is set at the end of each execute call and contentClassId only on a successful
	 * check; gotoResultPage reads both.
	 */
	private List<Long> titleIds = null;
	private long contentClassId = 0;
	private TitleListPanel view;
	/**
	 * One indicator per instance, centered before each check and hidden in both callback paths.
	 */
	private BusyIndicator busyIndicator = new BusyIndicator();

	private static final Map<String,String> _serviceActionParameters =new HashMap<String, String>();
	static{
		_serviceActionParameters.put("TITLE_TYPE","MASTER");
		_serviceActionParameters.put("UPDATE_TYPE","MULTIPLE");
	}

	@Override
	public void execute(final List<Long> titleIds, String serviceParameter, IActionInput input, final AsyncCallback<IOperationResult> callback){
		busyIndicator.center();
		checker.titlesAreOfTheSameContentClass(
				titleIds,
				new NeptuneAsyncCallback<ContentClassCheckResponse>() {
					@Override
					public void onNeptuneFailure(Throwable caught) {
						busyIndicator.hide();
						callback.onFailure(caught);
					}

					@Override
					public void onNeptuneSuccess(
							ContentClassCheckResponse result) {
						busyIndicator.hide();
						// There are three outcomes. A non-empty list with a successful check
						// records the class id. A failed check reports the content-class error. A
						// successful check on an empty list, for example zero ids, reports the
						// selection error.
						if (titleIds.size() > 0 && result.isSuccess()) {
							contentClassId = result.getContentClassId(); 
							callback.onSuccess(new BulkEditResult());
						}else if (!result.isSuccess()){
							callback.onFailure(new RuntimeException(displayConstants.bulkEditServiceContentClassError()));
						}else{
							callback.onFailure(new RuntimeException(displayConstants.bulkdEditServiceTileSelectionError()));
						}
					}
				}
				);
		// Stored for gotoResultPage; the assignment runs right after the request is issued, not
		// inside the callback.
		this.titleIds = titleIds;
	}

	@Override
	public String getDescription() {
		return displayConstants.bulkEditServiceDescription();
	}

	@Override
	public String getName() {
		return displayConstants.bulkEditServiceName();
	}

	public void gotoResultPage(IOperationResult result, IView sourceView){
		// The cast requires the source view to be a TitleListPanel.
		this.view = (TitleListPanel) sourceView;
		view.showTitleDetails(titleIds, contentClassId);
	}

	@Override
	public void getServiceParameters(IActionInput input,NeptuneAsyncCallback<List<String>> callback) {
		callback.onSuccess(null);
	}


	@Override
	public Map<String, String> getServiceActionParameters(){
		return _serviceActionParameters;
	}

	@Override
	public boolean getConfirmation(){
		return false;
	}

	@Override
	public boolean isSelected(ViewInput inputData) {
		return false;
	}

	@Override
	public boolean needTitlesTobeSelected() {
		return true;
	}

}
