/*
 * Builds the lookup key management screen: a header, an info message area, and a sortable,
 * bookmarkable table inside a resizable container that carries Create, Save, Cancel and Delete
 * buttons. The table loads through a shared data provider whose busy state drives a busy
 * indicator. The table's list and detail events switch the header text and which buttons show, and
 * Create and Delete visibility follow the user's permissions. Deleting asks the user to confirm,
 * leaves out the default key, asks the provider to delete, then reloads and reports which names
 * were deleted or skipped. The default key's row checkbox is hidden after each table refresh.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.TableDetailViewEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.TableViewChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.TableViewEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.BookmarkFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.BookmarkFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookupKeysListPanel extends Composite implements IView {

	/**
	 * Shared by the table, the sort feature and the delete and reload paths, so all of them use
	 * the same record source.
	 */
	private LookupKeysDataProvider dataProvider;
	private SortFeatureImpl<Long, UiLookupKeyRecord> sortFeature;
	private BookmarkFeature bookmarkFeature;
	private WidgetMenuItem.AnchorChangeListener anchorChangeListener;
	private LookupKeyDetailFeature detailFeature;

	private VerticalContainer mainContainer;
	private Table<Long, UiLookupKeyRecord> table;
	private ListBoxWidget<String> parameterListBox;
	private BusyIndicator busyIndicator = new BusyIndicator();
	private HeaderPanel header;
	private I18nContentConstants constants = new I18nContentConstants("content");
	private ResizableContainer resizableContainer;
	private static final String STYLE_NAME = "content-LookupKeysPanel";
	private static final String CONTENT_LOOKUP_KEY_VIEW_INFO = "content-LookupKeyViewInfo";


	private static final String CONTENT_LOOKUP_KEYS_TABLE = "content-LookupKeysTable";

	private ButtonWidget btnCreate;
	private ButtonWidget saveButton;
	private ButtonWidget cancelButton;
	private ButtonWidget deleteButton;
	private MessageArea infoMessageArea;
	// Key of the default lookup key, which is never deleted
	private Long DEFAULT = 1L;
	private I18nContentMessages messages = new I18nContentMessages();
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();

	public LookupKeysListPanel() {
		dataProvider = new LookupKeysDataProvider();
		// The notifier is attached before init(), so the indicator is wired up before the table is
		// built on this provider.
		dataProvider.setBusyNotifier(new LookupKeysDataProvider.IBusyNotifier() {
			@Override
			public void startingToBeBusy() {
				busyIndicator.center();
			}

			@Override
			public void doneBeingBusy() {
				busyIndicator.hide();
			}
		});
		init();
	}

	/**
	 * initWidgets must run first, since setContainers only places widgets that initWidgets
	 * creates.
	 */
	private void init() {
		initWidgets();
		setContainers();
	}

	/**
	 * Also called by refresh after the main container is cleared, so it must only add existing
	 * widgets, not create them.
	 */
	private void setContainers() {
		mainContainer.add(header);
		mainContainer.add(infoMessageArea);
		// All four buttons go under the same tab heading the resizable container was built with.
		resizableContainer.addButton(constants.lookupKeyTabHeading(), this.btnCreate);
		resizableContainer.addButton(constants.lookupKeyTabHeading(), this.saveButton);
		resizableContainer.addButton(constants.lookupKeyTabHeading(), this.cancelButton);
		resizableContainer.addButton(constants.lookupKeyTabHeading(), this.deleteButton);
		mainContainer.add(resizableContainer);

	}

	private void initWidgets() {
		mainContainer = new VerticalContainer();
		mainContainer.setStylePrimaryName(STYLE_NAME);
		// Composite requires initWidget before the panel is used, and this makes the vertical
		// container the panel's root widget.
		initWidget(mainContainer);

		header = new HeaderPanel("");
		infoMessageArea = new MessageArea();
		infoMessageArea.setStyleName(CONTENT_LOOKUP_KEY_VIEW_INFO);
		table = new Table<Long, UiLookupKeyRecord>(dataProvider);
		table.addStyleName(CONTENT_LOOKUP_KEYS_TABLE);
		table.addTableViewChangeHandler(new TableViewChangeHandler<Long, UiLookupKeyRecord>() {
			@Override
			public void onShowDetailView(TableDetailViewEvent<Long, UiLookupKeyRecord> event) {
				// Create is hidden on both the create and edit pages; Save and Cancel are not
				// shown here, since they have their own public show methods.
				hideCreateButton();
				if (event.isCreateView()) {
					header.setLabel(constants.lookupKeyCreateHeading());
				} else {
					// For a key named "alpha", the header reads the edit heading, a space, then
					// "alpha".
					header.setLabel(constants.lookupKeyViewEditHeading() + " " + event.getRecord().getLookupKey().getName());
				}
			}

			@Override
			public void onShowListView(TableViewEvent event) {
				// Back on the list, Create and Delete reappear only if the user has the matching
				// permission, and the edit buttons are hidden.
				showCreateButton();
				hideSaveButton();
				hideCancelButton();
				showDeleteButton();
				header.setLabel(constants.lookupKeyListHeading());
				header.setStyleName("content-header-style");
			}
		});
		table.addRefreshListener(new Table.RefreshListener() {
			@Override public void updated() {
				// Runs after every table refresh so the default key's checkbox stays hidden in the
				// rows shown.
				hideDefaultCheckBox();
			}
		});
		//Set the default sort
		sortFeature = new SortFeatureImpl<Long, UiLookupKeyRecord>(dataProvider.getDefaultSortColumn(), SortOrder.ASCENDING);
		// Only the provider's listed columns can be sorted; the default column starts ascending.
		for(Column<?, UiLookupKeyRecord> col : dataProvider.getSortColumns()) {
			sortFeature.addSortableColumn(col);
		}
		dataProvider.setParentSortFeature(sortFeature);
		bookmarkFeature = new BookmarkFeatureImpl();

		// Receives this panel so that opening a record can clear its messages and hand the panel
		// to the detail view.
		detailFeature = new LookupKeyDetailFeature(this);
		table.addSortFeature(sortFeature);
		table.addBookmarkFeature(bookmarkFeature);
		table.addDetailFeature(detailFeature);
		resizableContainer = new ResizableContainer(table, constants.lookupKeyTabHeading(), null);
		resizableContainer.getMessageArea().setStyleName(CONTENT_LOOKUP_KEY_VIEW_INFO);
		resizableContainer.addHeightOffsettingWidget(header);
		// The tab bar is hidden, so the heading used for the buttons is not shown as a tab.
		resizableContainer.getTabContainer().getTabBar().setVisible(false);

		btnCreate = new ButtonWidget(constants.createButton());
		btnCreate.removeStyleName("gwt-Button");
		btnCreate.addStyleName("ebBtn");
		btnCreate.addStyleName("ebBtn_color_green");
		btnCreate.addStyleName("create_button_icon");
		// Unauthorized users get a Create button with no click handler, and the button starts
		// hidden until the list view is shown.
		if(ClientAuthorizationManager.isAuthorized(new String[]{"LookupKeyManagement_Create"})){
			btnCreate.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent clickEvent) {
					table.showCreateView();
				}
			});
		}
		btnCreate.setVisible(false);

		saveButton = new ButtonWidget(constants.saveButtonName(), new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				// Saves through the detail view most recently built by the detail feature.
				detailFeature.getDetailView().save();
			}
		});
		saveButton.removeStyleName("gwt-Button");
		saveButton.addStyleName("ebBtn");
		saveButton.addStyleName("ebBtn_color_green");
		saveButton.addStyleName("save_button_icon");
		saveButton.setVisible(false);

		cancelButton = new ButtonWidget(constants.cancelButtonName(), new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				detailFeature.getDetailView().cancel();
			}
		});
		cancelButton.removeStyleName("gwt-Button");
		cancelButton.addStyleName("ebBtn");

		cancelButton.setVisible(false);

		deleteButton = new ButtonWidget(constants.delButton(), new ClickHandler() {

			@Override
			public void onClick(ClickEvent clickEvent) {
				deleteIds();
			}

		});
		deleteButton.removeStyleName("gwt-Button");
		cancelButton.addStyleName("ebBtn");
		deleteButton.addStyleName("delete_button_icon");
		deleteButton.setVisible(false);


		table.initialize(new NeptuneAsyncCallback<Void>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
			}

			@Override
			public void onNeptuneSuccess(Void result) {
			}
		});

		anchorChangeListener = new LookupKeyAnchorChangeListener(this);
		infoMessageArea.reset();
	}

	/**
	 * Visibility equals the result of the Create permission check made on each call.
	 */
	protected void showCreateButton() {
		this.btnCreate.setVisible(ClientAuthorizationManager.isAuthorized(new String[]{"LookupKeyManagement_Create"}));
	}
	private void showDeleteButton() {
		deleteButton.setVisible(ClientAuthorizationManager.isAuthorized(new String[]{"LookupKeyManagement_Delete"}));
	}

	protected void hideCreateButton() {
		this.btnCreate.setVisible(false);
	}

	public void showSaveButton() {
		this.saveButton.setVisible(true);
	}

	public void hideSaveButton() {
		this.saveButton.setVisible(false);
	}

	public void showCancelButton() {
		this.cancelButton.setVisible(true);
	}

	public void hideCancelButton() {
		this.cancelButton.setVisible(false);
	}

	public void hideDeleteButton() {
		this.deleteButton.setVisible(false);
	}

	Table<Long, UiLookupKeyRecord> getLookupKeysTable() {
		return table;
	}

	/**
	 * Shows the failure's message as an error and clears any info message in the resizable
	 * container.
	 */
	public void reportFailure(Throwable caught) {
		this.getResizableContainer().setErrorMessage(caught.getMessage());
		this.getResizableContainer().setInfoMessage(null);

	}

	public WidgetMenuItem.AnchorChangeListener getAnchorChangeListener() {
		return anchorChangeListener;
	}

	/**
	 * Clears both the container's error message and the separate info message area before a detail
	 * view opens.
	 */
	public void cleanup() {
		this.getResizableContainer().setErrorMessage(null);
		infoMessageArea.reset();
	}

	@Override
	public IActionInput getInputToExecution() {
		return null;
	}

	public Widget getParentContainer() {
		return mainContainer;
	}

	@Override
	public List<Long> getSeletedRecordIds() {
		// Gathers the keys of the checked rows. Because DEFAULT is a Long, remove takes the object
		// overload, so selected keys 1, 5 and 7 give 5 and 7 rather than removing by index.
		List<UiLookupKeyRecord> selectedIds = table.getSelectedRecords();
		List<Long> ids = new ArrayList<>();
		for(UiLookupKeyRecord tr : selectedIds){
			ids.add(tr.getKey());
		}
		ids.remove(DEFAULT);
		return ids;
	}

	@Override
	public void refresh(String infoMessage) {
		// Rebuilds the layout from scratch, then returns to page 1 of the list, reloads it,
		// updates the anchor and shows the message.
		mainContainer.clear();

		this.setContainers();
		this.table.getPageFeature().setPageNumber(1);
		this.table.showListView();
		this.table.refresh();
		this.table.updateAnchor();
		this.show(infoMessage);

	}

	@Override
	public void show(String infoMessage) {
		// A null or empty message leaves the current info message in place.
		if (infoMessage != null  && !infoMessage.isEmpty()) {
			this.getResizableContainer().setInfoMessage(infoMessage);
		}

	}

	@Override
	public void show(boolean  enabled) {
		if (this.parameterListBox != null) {
			this.parameterListBox.setEnabled(enabled);
		}

	}

	public void setReverseAnchorChangeListener(WidgetMenuItem.AnchorChangeListener  reverseAnchorChangeListener) {
		table.setAnchorChangeNotifier(reverseAnchorChangeListener);
	}

	public ResizableContainer getResizableContainer() {
		return resizableContainer;
	}

	private void deleteIds(){
		// Both message areas are cleared first so old results don't mix with this attempt's.
		this.resetMessages();
		List<UiLookupKeyRecord> ids =  this.table.getSelectedRecords();
		// With nothing selected, an error is shown and no confirmation dialog appears.
		if(ids.size() > 0){
			String msg =  MESSAGES.infoConfirmDelete();
			// Window.confirm blocks until the user answers; cancelling does nothing further.
			if(Window.confirm(msg)){
				try{
					deleteLookupKeys(ids);
				}catch (Exception e){
					// Exceptions thrown while preparing the request are shown as an error instead
					// of propagating.
					this.setErrorMessage(e.getMessage());
				}
			}
		}else{
			this.setErrorMessage(messages.lookupKeySelectMessage());
		}
	}

	private void resetMessages(){
		infoMessageArea.reset();
		this.getResizableContainer().getMessageArea().reset();
	}

	private void deleteLookupKeys(List<UiLookupKeyRecord> ids) throws Exception{
		if(ids.size() > 0){
			List<Long> lookupKeyIds = new ArrayList<Long>();
			final Map<Long,String> lookupKeysMap = new HashMap<Long,String>();
			for(UiLookupKeyRecord uid : ids){
				// The default key is left out even when its row is checked, so it is never sent
				// for deletion.
				if(DEFAULT.equals(uid.getKey())){
					continue;
				}
				lookupKeyIds.add(uid.getKey());
				// Maps each sent key to its name so the result can be reported by name.
				lookupKeysMap.put(uid.getKey(),  uid.getLookupKey().getName());
			}
			if(lookupKeyIds.contains(new Long(1))){
				throw new Exception(MESSAGES.errorDefaultLookupKeyCanNotDelete());
			}
			// The result maps each key to true when deleted and false when skipped, and both
			// messages can show together. For example, {5=true, 7=false} with names "a" and "b"
			// lists "[a]" as deleted and "[b]" as failed.
			dataProvider.deleteRecords(lookupKeyIds, new NeptuneAsyncCallback<Map<Long, Boolean>>() {
				@Override
				public void onNeptuneFailure(Throwable caught) {
					setErrorMessage(MESSAGES.errorDeleteLoookupKeyError(caught.toString()));
				}

				@Override
				public void onNeptuneSuccess(Map<Long, Boolean> result) {
					List<String> deleted = new ArrayList<>();
					List<String> skipped = new ArrayList<>();
					for(Map.Entry<Long, Boolean> e : result.entrySet()){
						if(e.getValue()){
							deleted.add(lookupKeysMap.get(e.getKey()));
						}else{
							skipped.add(lookupKeysMap.get(e.getKey()));
						}
					}
					// The list is reloaded before the messages are set, whatever the outcome for
					// each key.
					refreshDataProvider();
					if(deleted.size() > 0){
						StringBuilder infomsg = new StringBuilder();
						infomsg.append(messages.lookupKeyDeleteSuccess(deleted.toString()));
						setInfoMessage(infomsg.toString());
					}
					if(skipped.size() > 0 ){
						StringBuilder errmsg = new StringBuilder();
						errmsg.append(messages.lookupKeyDeleteFailed(skipped.toString()));
						setErrorMessage(errmsg.toString());
					}

				}
			});
		}
	}

	public void refreshDataProvider(){
		// The fetched list itself isn't used; on success the table refreshes itself.
		dataProvider.getRecords(new NeptuneAsyncCallback<List<UiLookupKeyRecord>>() {
			@Override public void onNeptuneFailure(Throwable caught) {

			}

			@Override public void onNeptuneSuccess(List<UiLookupKeyRecord> result) {
				table.refresh();
			}
		});
	}

	protected void setErrorMessage(String errMsg) {
		// Errors go to the resizable container's message area, while setInfoMessage writes to the
		// separate info area; null or empty text is ignored in both.
		if(errMsg != null && !errMsg.isEmpty()) {
			this.getResizableContainer().setErrorMessage(errMsg);
		}
	}

	protected void setInfoMessage(String infoMsg) {
		if(infoMsg != null && !infoMsg.isEmpty()) {
			infoMessageArea.setInfoMessage(infoMsg);
		}
	}

	// The default lookup key cannot be selected for deletion
	protected void hideDefaultCheckBox(){
		// Goes through the checkboxes of the rows currently shown; only the row whose key equals
		// DEFAULT is hidden.
		List<CheckBox<UiLookupKeyRecord>> lst = this.table.getDataRowsCheckBoxes();
		for(CheckBox<UiLookupKeyRecord> chk : lst){
			if(DEFAULT.equals(chk.getRecord().getKey())){
				chk.setVisible(false);
			}
		}
	}
}
