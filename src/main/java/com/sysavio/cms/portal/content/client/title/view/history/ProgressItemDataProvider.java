/*
 * Feeds the title progress-history table by defining its columns and loading its rows. getRecords
 * fetches the title's history through the parent panel's tab and stores the normalized and updated
 * event names, the earliest updated-event time per revision, and the last row's revision as
 * firstRevision; it then hands back one record per progress item. Cell views read that shared
 * state as they are built. The select column fills titleRevisions with each revision on its first
 * row and gives that row a checkbox, while description views use titleRevisions, firstRevision and
 * the event names to choose messages and a 'view changes' link, so they depend on getRecords
 * having succeeded first.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.ExtendableTextView;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.history.UIProgressItem;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.util.TitleHistoryDescriptionTranslator;
import com.sysavio.cms.portal.content.client.util.TitleHistoryDescriptionTranslatorFactory;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleProgressService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.util.StringUtils;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.InlineLabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class ProgressItemDataProvider implements DataProvider<Long, ProgressItemRecord> {
	private I18nTitleViewMessages messages;
	 private List<Column<?,ProgressItemRecord>> columns;
	 private ProgressHistoryPanel parent;
	 /**
	  * Revisions in the order the select column first built a row for each. It is cleared at each
	  * getRecords and used to find the revision a 'view changes' link compares against.
	  */
	 private List<String> titleRevisions = new ArrayList<String>();
	 /**
	  * Per revision, the earliest timestamp among its items whose name is an updated event name,
	  * filled in getRecords.
	  */
	 private Map<String, Date> earliestUpdatedTimestampMap = new HashMap<String, Date>();
	 /**
	  * Revisions whose checkbox is ticked. A TreeSet keeps them sorted and without duplicates, and
	  * the set outlives re-rendering so boxes come back checked.
	  */
	 private Set<String> selectedRevisions = new TreeSet<String>();
	 /**
	  * Revision of the last record returned by getRecords; rows of this revision get no 'view
	  * changes' link.
	  */
	 private String firstRevision;
	 /**
	  * Both are taken from the fetched history in getRecords and must be set before any
	  * description view is built, since those views call updatedEventNames.contains.
	  */
	 private String normalizedEventName;
	 private List<String> updatedEventNames;
	 
	 public static final String USER_COLUMN_NAME = "sourceComponentName";
	 public static final String DATE_COLUMN_NAME = "timestamp";
	 public static final String ACTION_COLUMN_NAME = "name";
	 public static final String REVISION_COLUMN_NAME = "titleVersion";
	 public static final String DESCRIPTION_COLUMN_NAME = "description";
	 /**
	  * Default cut-off before a description is shortened; getMaxCharLength lowers it to the
	  * position of the first newline.
	  */
	 private static final int INIT_MAX_CHAR_LENGTH = 50;
	
	 public ProgressItemDataProvider(ProgressHistoryPanel parent) {
		 this.parent = parent;
		 messages = new I18nTitleViewMessages();
		 initializeColumns();
	 }
	 /**
	  * The order of adds here is the table's column order: select, user, action, description,
	  * date, revision. The action and date columns are the only ProgressItemColumn instances, so
	  * they are the only ones getColumn can return.
	  */
	 private void initializeColumns() {
		columns = new ArrayList<Column<?,ProgressItemRecord>>();
		columns.add(prepareSelectColumn());
		columns.add(prepareUserColumn());
		
		String displayName = messages.progressTableActionColumn();
		ProgressItemColumn column = new ProgressItemColumn(ACTION_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ProgressItemRecord record) {
				return ProgressItemActionValueEnum.getI18nString(record.getProgressItem().getName());
			}
		};
		column.setColumnWidth("15%");
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		columns.add(column);
		
		columns.add(prepareDescriptionColumn());
		
		displayName = messages.progressTableDateColumn();
		column = new ProgressItemColumn(DATE_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ProgressItemRecord record) {
				return getDateValue(record.getProgressItem());
			}
		};
		column.setColumnWidth("10%");
		column.setCellStyle("nwt-TableColumnPanel-dataCell-date");
		columns.add(column);
		
		columns.add(prepareRevisionColumn());
	 }
	 private Column<String,ProgressItemRecord> prepareSelectColumn() {
			String displayName = "";
			ColumnBase<String,ProgressItemRecord> column = new ColumnBase<String, ProgressItemRecord>(REVISION_COLUMN_NAME, displayName) {
				@Override
				public View<String> getView(final ProgressItemRecord record) {
					final String revision = record.getProgressItem().getTitleRevision();
					// isFirst is fixed when the view is created, so only the first row of each
					// revision that reaches getView gets a checkbox.
					final boolean isFirst = isFirstProgressTitleVersion(record);
		        	
		        	return new View<String>() {
		
						@Override
						public String getStyleName() {
							return (isFirst) ? "table-data-checkbox" : null;
						}
						
						@Override
						public Widget getWidget() {
							if (isFirst) {
								// add the check box
								final CheckBoxWidget chkBox = new CheckBoxWidget();
								if (selectedRevisions.contains(revision)) {
									chkBox.setValue(true);
								}
								// Keeps selectedRevisions in step with the box so
								// getselectedRevisions reflects the current ticks.
								chkBox.addClickHandler(new ClickHandler() {
									@Override
									public void onClick(ClickEvent event) {
										boolean isCheck = chkBox.getValue();
										if (isCheck) {
											selectedRevisions.add(revision);
										}
										else {
											selectedRevisions.remove(revision);
										}
									}
								});
					            return chkBox;
							}
							else {
								return new LabelWidget("");
							}
						}
		
						public void release() {
						}
		        		
		        	};
				}
		
				// Has a side effect: it adds the revision to titleRevisions, so a later call for
				// the same revision returns false. Example: rows with revisions 3, 3, 2 give true,
				// false, true.
				private boolean isFirstProgressTitleVersion(ProgressItemRecord record) {
		        	boolean isFirst = false;
		        	String revision = record.getProgressItem().getTitleRevision();
		        	if (!titleRevisions.contains(revision)) {
						isFirst = true;
						titleRevisions.add(revision);
					}
		        	return isFirst;
				}
		        
				@Override
				public String getColumnWidth() {
					return "2%";
				}
			};
			column.setCellStyle("nwt-TableColumnPanel-dataCell");
			return column;
	 }
	 private Column<String,ProgressItemRecord> prepareRevisionColumn() {
		 String displayName = messages.progressTableRevisionColumn();
		 ColumnBase<String,ProgressItemRecord> column = new ColumnBase<String, ProgressItemRecord>(REVISION_COLUMN_NAME, displayName) {
			 
			 @Override
			 public View<String> getView(final ProgressItemRecord record) {
				 final boolean isLatestVersion = isProgressTitleVersionLatest(record);
				 
				 return new View<String>() {
					 
					 @Override
					 public String getStyleName() {
						 // Non-latest revisions are styled as links, matching the click handler
						 // added in getWidget.
						 return isLatestVersion ? null : "table-data-link";
					 }
					 @Override
					 public Widget getWidget() {
						 LabelWidget label = new LabelWidget(getRevisionValue(record.getProgressItem()));
						 
						 // only non-latest versions open their revision on click
						 if (!isLatestVersion) {
							 label.addClickHandler(new ClickHandler() {
		
								@Override
								public void onClick(ClickEvent event) {
									String revision = record.getProgressItem().getTitleRevision();
									parent.getTab().showTitleRevision(revision);
								}
							 });
						 }
						 return label;
					 }
					 public void release() {
					 }
				 };
			 }
			 
			 private boolean isProgressTitleVersionLatest(ProgressItemRecord record) {
				 return record.getProgressItem().isLatestRevision();
			 }
			 
			 @Override
			 public String getColumnWidth() {
				 return "5%";
			 }
		 };
		 column.setCellStyle("nwt-TableColumnPanel-dataCell-numeric");
		 return column;
	 }
	 private Column<String,ProgressItemRecord> prepareUserColumn() {
		 String displayName = messages.progressTableUserColumn();
		 ColumnBase<String,ProgressItemRecord> column = new ColumnBase<String, ProgressItemRecord>(USER_COLUMN_NAME, displayName) {
			 
			 @Override
			 public View<String> getView(final ProgressItemRecord record) {
				 // Looked up once per view; the same link decides both the style and the widget
				 // below.
				 final ITitleProgressService.Hyperlink hl = getHyperlinkInfoFromAppropriateComponent(record.getProgressItem());
				 return new View<String>() {
					 @Override
					 public String getStyleName() {
						 return (hl != null && hl.getTargetHistoryToken() != null) ? "table-data-link" : null;
					 }
					 @Override
					 public Widget getWidget() {
						 // There are three cases. A link with a history token becomes a hyperlink,
						 // a link without one becomes a plain label of its text, and no link gives
						 // the item's source component name.
						 if (hl != null) {
							 if (hl.getTargetHistoryToken() != null) {
								 return new HyperlinkWidget(hl.getText(), hl.isAsHTML(), hl.getTargetHistoryToken());								 
							 }
							 else {
								 return new LabelWidget(hl.getText());
							 }
						 }
						 else {
							 return new LabelWidget(record.getProgressItem().getSourceComponentName());
						 }
					 }
					 public void release() {
					 }
				 };
			 }
			 
			 @Override
			 public String getColumnWidth() {
				 return "15%";
			 }
		 };
		 column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		 return column;
	 }
	 private Column<String,ProgressItemRecord> prepareDescriptionColumn() {
		String displayName = messages.progressTableDescriptionColumn();
		ColumnBase<String,ProgressItemRecord> column = new ColumnBase<String, ProgressItemRecord>(DESCRIPTION_COLUMN_NAME, displayName) {
			@Override
			public View<String> getView(final ProgressItemRecord record) {
				return getDescriptionView(record);
			}
			@Override
			public String getColumnWidth() {
				return "54%";
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		return column;
	 }
	 /**
	  * Translates the raw item value by action type. It then returns a shortened
	  * ExtendableTextView when the text passes the cut-off, or a simple view otherwise.
	  */
	 private View<String> getDescriptionView(final ProgressItemRecord record) {
		UIProgressItem progressItem = record.getProgressItem();
		final String actionValue = getActionValue(progressItem);
		final String revision = progressItem.getTitleRevision();
		TitleHistoryDescriptionTranslator descTranslator = TitleHistoryDescriptionTranslatorFactory.getTranslator(actionValue);
		String descValue = descTranslator.translate(progressItem.getValue());
		final String descriptionValue = descValue;
		
		int maxCharLength = getMaxCharLength(descriptionValue);
		// True only for an item whose timestamp equals the earliest updated-event time of its
		// revision. A revision with no updated events maps to null, which gives false.
		boolean isEarliestUpdatedProgressItem = progressItem.getTimestamp().equals(earliestUpdatedTimestampMap.get(revision));
		// The title-updated message is only added for updated events carrying that earliest
		// timestamp.
		final String titleChangedMsg = (updatedEventNames.contains(actionValue) && isEarliestUpdatedProgressItem) ?
				messages.titleUpdatedMessage() : "";
		final Widget viewChangeLabel = initViewChange(revision);
		
		// Example: with no early newline maxCharLength is 50, so a 52-character text (52 > 51) is
		// shortened, while a 51-character one goes to the simple view.
		if (descValue != null && descValue.length() > maxCharLength+1) {
			List<Widget> widgetsList = new ArrayList<Widget>();
			// Rows of firstRevision get no extra widgets. Other rows get either the title-changed
			// message followed by the 'view changes' link, or, for normalized events, the link
			// followed by a ' / ' separator, both spaced 5 px.
			if (!revision.equals(firstRevision)) {
				if (StringUtils.isNotEmpty(titleChangedMsg)) {
					InlineLabelWidget titleChangedMsgWidget = new InlineLabelWidget(titleChangedMsg + " - ");
					widgetsList.add(titleChangedMsgWidget);
					widgetsList.add(viewChangeLabel);
				}
				else if (actionValue.equals(normalizedEventName)) {
					LabelWidget bottomSeparator = new LabelWidget(" / ");
					viewChangeLabel.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
					bottomSeparator.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
					widgetsList.add(viewChangeLabel);
					widgetsList.add(bottomSeparator);
				}
			}
			return new ExtendableTextView(descValue, maxCharLength, widgetsList);
		}
		else {
			return getDescriptionSimpleView(actionValue, revision, descriptionValue, titleChangedMsg, viewChangeLabel);
		}
	 }
	 /**
	  * Picks between the first-revision and other-revision layouts when the widget is drawn, so
	  * the firstRevision from the latest getRecords applies.
	  */
	 private View<String> getDescriptionSimpleView(final String actionValue, final String revision, final String descriptionValue, final String titleChangedMsg, final Widget viewChangeLabel) {
		return new View<String>() {

			@Override
			public Widget getWidget() {
				
				if (!revision.equals(firstRevision)) {
					return getNonFirstRevisionWidget(actionValue, descriptionValue, titleChangedMsg, viewChangeLabel);
				}
				else {
					return getFirstRevisionWidget(descriptionValue, actionValue);
				}
			} 
			@Override
			public String getStyleName() {
				return "table-data-text";
			}

			public void release() {
			}
		};
	 }
	 private Widget getNonFirstRevisionWidget(String actionValue, String descriptionValue, String titleChangedMsg, Widget viewChangeLabel) {
		
		// With neither a title-changed message nor a description, normalized and updated events
		// get a fixed explanatory message. Any other event falls through to the container with an
		// empty HTML.
		if (StringUtils.isEmpty(titleChangedMsg) && StringUtils.isEmpty(descriptionValue)) {
			if (actionValue.equals(normalizedEventName)) {
				return new LabelWidget(messages.titleNotNormalizedMessage());
			}
			else if (updatedEventNames.contains(actionValue)) {
				return new LabelWidget(messages.titleUpdatedButNoChangeMessage());
			}
		}
		return getDescriptionMessageHC(descriptionValue, actionValue, titleChangedMsg, viewChangeLabel);
	}
	 private Widget getDescriptionMessageHC(String descriptionValue, String actionValue, String titleChangedMsg, Widget viewChangeLabel) {
		HorizontalContainer descriptionMessageHC = new HorizontalContainer();
		// appendEscapedLines escapes the text and turns newlines into line breaks; an empty
		// description still adds an empty HTML widget.
		Widget descLabel = StringUtils.isEmpty(descriptionValue)? new HTML() : 
					new HTML(new SafeHtmlBuilder().appendEscapedLines(descriptionValue+" ").toSafeHtml());
		descriptionMessageHC.add(descLabel);
		// The parent element is the container cell wrapping the widget, so this call has to come
		// after add, as do the later alignment calls.
		descLabel.getElement().getParentElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
		if (StringUtils.isNotEmpty(titleChangedMsg)) {
			InlineLabelWidget titleChangedMsgWidget = new InlineLabelWidget(titleChangedMsg + " - ");
			descriptionMessageHC.add(titleChangedMsgWidget);
			descriptionMessageHC.add(viewChangeLabel);
			titleChangedMsgWidget.getElement().getParentElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
			viewChangeLabel.getElement().getParentElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
		}
		else if (actionValue.equals(normalizedEventName) && StringUtils.isNotEmpty(descriptionValue)) {
			descriptionMessageHC.add(new InlineLabelWidget(" "));
			descriptionMessageHC.add(viewChangeLabel);
			viewChangeLabel.getElement().getParentElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);;
		}
		return descriptionMessageHC;
	}
	 /**
	  * For firstRevision rows the result is the description if there is one. Otherwise it is a
	  * fixed message for normalized events, or for updated events once the select column has
	  * recorded firstRevision; failing both, it is an empty label.
	  */
	 private Widget getFirstRevisionWidget(String descriptionValue, String actionValue) {
		if (StringUtils.isNotEmpty(descriptionValue)) {
			return new HTML(new SafeHtmlBuilder().appendEscapedLines(descriptionValue+" ").toSafeHtml());
		}
		
		if (actionValue.equals(normalizedEventName)) {
			return new LabelWidget(messages.titleNotNormalizedMessage());
		}
		else if (updatedEventNames.contains(actionValue) && titleRevisions.contains(firstRevision)) {
			return new LabelWidget(messages.titleUpdatedButNoChangeMessage());
		}
		return new LabelWidget();
	}
	
	/**
	 * Returns 50, or the index of the first newline if that is lower. Example: 'abc\ndef' gives 3,
	 * while a first newline at 60 or a null text leaves 50.
	 */
	private int getMaxCharLength(String text) {
		int maxCharLength = INIT_MAX_CHAR_LENGTH;
		if (text != null) {
			int firstLineIndex = text.indexOf('\n');
			if (firstLineIndex != -1 && firstLineIndex < maxCharLength) {
				maxCharLength = firstLineIndex;
			}
		}
		return maxCharLength;
	}
	/**
	 * Clicking compares the revision with the entry after it in titleRevisions, or with null when
	 * it is the last entry. Example: with [3, 2, 1], revision 2 calls compare(2, 1) and revision 1
	 * calls compare(1, null).
	 */
	private Widget initViewChange(final String revision) {
		InlineLabelWidget viewChangeLabel = new InlineLabelWidget(messages.viewChangesMessage());
		
		viewChangeLabel.addStyleName("table-data-link");
		viewChangeLabel.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				String prevRevision = null;
				int curIndex = titleRevisions.indexOf(revision);
				if (curIndex < (titleRevisions.size()-1)) {
					prevRevision = titleRevisions.get(curIndex+1);
				}
				parent.compare(revision, prevRevision);
			}
		});
		return viewChangeLabel;
	}
	/**
	 * Asks the loaded ITitleProgressService instances in list order and returns the first non-null
	 * link, or null if none gives one.
	 */
	private ITitleProgressService.Hyperlink getHyperlinkInfoFromAppropriateComponent(UIProgressItem item) {
		ServiceLoader serviceLoader = NeptuneApplication.getApplication().getServiceLoader();
		List<ITitleProgressService> services = serviceLoader.loadServices(ITitleProgressService.class);
		
		ITitleProgressService.Hyperlink hl;
		for(ITitleProgressService service : services) {
			hl = service.getLink(item.getSourceComponentName(), item.getSourceEntityName(), item.getSourceId(), item.getTitleRevision());
			if (hl != null) {
				return hl;
			}
		}
		return null;
	}
	@Override
	public List<Column<?,ProgressItemRecord>> getColumns() {
	    return columns;
	}
	
	/**
	 * Only ProgressItemColumn instances are searched, so only the action and date names can match;
	 * any other name gives null. columnName must not be null.
	 */
	public ProgressItemColumn getColumn(String columnName) {
		ProgressItemColumn match = null;
		for(Column<?,ProgressItemRecord> column : columns) {
			if (column instanceof ProgressItemColumn) {
				if (columnName.equals(column.getName())) {
					match = (ProgressItemColumn)column;
					break;
				}
			}
		}
		return match;
	}

	/**
	 * There is nothing to prepare, so this reports success at once.
	 */
	public void initialize(AsyncCallback<Void> callback) {
		callback.onSuccess(null);
	}

	@Override
	public void getRecord(Long key, AsyncCallback<ProgressItemRecord> callback) {
		// Builds a record with only the id set; nothing is fetched.
		UIProgressItem progressItem = new UIProgressItem();
	    progressItem.setId(key);
		callback.onSuccess(new ProgressItemRecord(progressItem));
	}

	@Override
	public void getRecords(final AsyncCallback<List<ProgressItemRecord>> callback) {
		// Cleared so the select column rebuilds the revision order from the new rows.
		titleRevisions.clear();
		parent.getTab().getViewInput().getHistory(new NeptuneAsyncCallback<UITitle>() {

			@Override
			public void onNeptuneSuccess(UITitle result) {
				List<ProgressItemRecord> records = new ArrayList<ProgressItemRecord>();
				normalizedEventName = result.getHistory().getNormalizedName();
				updatedEventNames = result.getHistory().getUpdatedNames();
				for(UIProgressItem progressItem : result.getHistory().getProgressItems()) {
					String revision = progressItem.getTitleRevision();
					Date timestamp = progressItem.getTimestamp();
					boolean isUpdatedProgressItem = updatedEventNames.contains(getActionValue(progressItem));
					// Keeps the earliest updated-event time per revision. Example: updated items
					// of revision 2 at 10:00 and then 09:00 leave 09:00.
					if (isUpdatedProgressItem && (!earliestUpdatedTimestampMap.containsKey(revision) || timestamp.before(earliestUpdatedTimestampMap.get(revision)))) {
						earliestUpdatedTimestampMap.put(revision, timestamp);
					}
					
					records.add(new ProgressItemRecord(progressItem));
				}
				parent.setSeriesTitle(result.getHistory().isSeriesTitle());
				int numRecs = records.size();
				if (numRecs > 0) {
					// The last record's revision becomes firstRevision; with no records the
					// previous value stays.
					firstRevision = records.get(numRecs-1).getProgressItem().getTitleRevision();
				}
				// Rows reach the table before the panel is told of success.
				callback.onSuccess(records);
				parent.handleGetRecordsSuccess(result, records.size());
			}
			public void onNeptuneFailure(Throwable caught) {
				// On failure the table still receives an empty list, and the panel then handles
				// the error.
				callback.onSuccess(new ArrayList<ProgressItemRecord>());
				parent.handleGetRecordsFailure(caught);
			}
		});
	}

	@Override
	public boolean isCheckboxEnabled() {
		return  false;
	}
	
	public boolean isRecordCountEnabled() {
		return true;
	}
	
	/**
	 * Returns the live set, so changes made by the caller alter the state the checkboxes read.
	 */
	public Set<String> getselectedRevisions() {
		return selectedRevisions;
	}
	
	private String getActionValue(UIProgressItem progressItem) {
		return progressItem.getName();
	}
	
	private String getDateValue(UIProgressItem progressItem) {
		return progressItem.getFormattedTimestamp();
	}
	
	private String getRevisionValue(UIProgressItem progressItem) {
		return progressItem.getTitleRevision();
	}
}
