/*
 * Title action that adds the selected titles to an offer title. execute refuses to run when the
 * action input has no offer title id. Otherwise it sends the title ids to the offers service while
 * a busy indicator shows, and on success it reports an AddTitleToOfferResult holding the offer id
 * and the titles. gotoResultPage then casts that result and moves the browser history to the
 * offer's reference titles search view. All instances share the static action-parameter map.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.TitleActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTitlesToOffer implements ITitleService {

	private I18nContentConstants displayConstants = new I18nContentConstants("content");
	/**
	 * GWT.create returns the generated asynchronous proxy for the offers RPC interface.
	 */
	private IOffersTitleServiceAsync offerTitleService = GWT.create(IOffersTitleService.class);

	/**
	 * Shared static map that getServiceActionParameters returns as it is; the static block fills
	 * its entries once.
	 */
	private static final Map<String,String> _serviceActionParameters =new HashMap<String, String>();
	static{
		_serviceActionParameters.put("TITLE_TYPE", "MASTER");
		_serviceActionParameters.put("UPDATE_TYPE", "MULTIPLE");
	}

	@Override
	public void execute(final List<Long> titleIds, String serviceParameter, IActionInput input, final AsyncCallback<IOperationResult> callback){

		// The cast needs a TitleActionInput; any other input type throws ClassCastException.
		final TitleActionInput actionInput = (TitleActionInput) input;	
		// Zero means no offer title is chosen, so the call fails at once with a localized message
		// and no request is sent.
		if(actionInput.getOfferTitleId() == 0){
			callback.onFailure(new RuntimeException(displayConstants.selectOfferTitleError()));
			return;
		}
		
		final BusyIndicator busyIndicator = new BusyIndicator();
		busyIndicator.center();
		offerTitleService.parseSelectedTitlesToOfferMetadata(
				titleIds, 
				new NeptuneAsyncCallback<Void>() {
					@Override
					public void onNeptuneFailure(Throwable caught) {
						busyIndicator.hide();
						Window.alert(caught.getLocalizedMessage());
					}

					@Override
					public void onNeptuneSuccess(Void result) {
						busyIndicator.hide();
						callback.onSuccess(new AddTitleToOfferResult(actionInput.getOfferTitleId(), titleIds));
					}
				}
				);
	}

	@Override
	public String getDescription() {
		return displayConstants.addTitleToOffer();
	}

	@Override
	public String getName() {
		return displayConstants.addTitleToOfferServiceName();
	}

	@Override
	public void getServiceParameters(IActionInput input,NeptuneAsyncCallback<List<String>> callback) {
		callback.onSuccess(null);
	}


	@Override
	public Map<String, String> getServiceActionParameters(){
		return _serviceActionParameters;
	}

	/**
	 * This only works with a result from execute, since it casts to AddTitleToOfferResult. The
	 * token is Content.Search. followed by the anchor built from Id and Asset, and History.newItem
	 * pushes it as a new history entry.
	 */
	public void gotoResultPage(IOperationResult result, IView sourceView){
		Map<String, String> anchorTokens = new HashMap<String, String>();
		anchorTokens.put("Id", String.valueOf(((AddTitleToOfferResult)result).getOfferTitleId()));
		anchorTokens.put("Asset","ReferenceTitles");
		String token= new StringBuilder("Content.Search.").
				append(new AnchorTokenizer().buildAnchor(anchorTokens)).
				toString();
		
		History.newItem(token);
	}

	@Override
	public boolean getConfirmation() {
		return false;
	}

	@Override
	public boolean isSelected(ViewInput inputData) {
		return inputData.getOfferTitleId() != 0;
	}

	@Override
	public boolean needTitlesTobeSelected() {
		return true;
	}

}
