package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelView;

/**
 * This base class is provided to allow us to have shared/common code between our ColumnBases
 * methods for this subclass. Here is where a subclass would implement all common functionality to
 * all subclasses.
 */
abstract class DistributionSiteItemColumn extends ColumnBase<String, DistributionSiteItemRecord> {

	public DistributionSiteItemColumn(String name, String displayName) {
		super(name, displayName);

	} // END constructor

	@Override
	public View<String> getView(final DistributionSiteItemRecord record) {
		// The label text is read once when the view is built; later changes to the record do not
		// update it.
		String text = getColumnText(record);
		final LabelStringView view = new LabelStringView(text);

		LabelWidget widget = view.getWidget();
		// Each label gets its own listener holding its record, so a click can be traced back to
		// the row it came from.
		widget.addClickHandler(new RecordViewClickListener(view, this, record));

		return view;
	} // END getView

	/**
	 * If your view(s) handle events, fire the appropriate event off to the table
	 * listening to this view.
	 * 
	 * @param label
	 *            the label that was clicked on
	 * @param record
	 *            the data record model that is associated with the clicked view
	 */
	@SuppressWarnings("unused")
	private void fireViewClicked(LabelView<?> label, DistributionSiteItemRecord record) {

	} // END fireViewClicked

	/**
	 * We need to be able to pass the <code>record</code> to our click handler.
	 * This way we know which <code>record</code> was clicked on so we can find
	 * out what we need to in order to process a view event.
	 */
	private class RecordViewClickListener implements ClickHandler {

		/** The clicked on label. */
		private LabelView<?> view;

		/** The data record model associated with the clicked on label. */
		private DistributionSiteItemRecord record;

		/**
		 * Constructor.
		 *
		 * @param view
		 *            Clicked on label.
		 * @param column
		 *            Column calling views for a record.
		 * @param record
		 *            Data record model.
		 */
		public RecordViewClickListener(LabelView<?> view, DistributionSiteItemColumn column, DistributionSiteItemRecord record) {
			// The column argument is not stored; only the label and the record are kept.
			this.view = view;
			this.record = record;
		} // END constructor

		@Override
		public void onClick(ClickEvent event) {
			// This forwards to fireViewClicked, whose body is empty, so a click currently has no
			// effect.
			fireViewClicked(view, record);

		} // END onClick

	} // END class RecordViewClickListener

	/**
	 * Abstract method to return the column text.
	 * 
	 * @param record
	 *            Data record model.
	 *
	 * @return String column text.
	 */
	protected abstract String getColumnText(DistributionSiteItemRecord record);

} // END DistributionSiteItemColumn
