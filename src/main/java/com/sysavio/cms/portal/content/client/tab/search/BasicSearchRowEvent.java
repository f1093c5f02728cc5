/*
 * Carries a BasicSearchRow to registered handlers and, on dispatch, asks each one to remove that
 * row.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.shared.GwtEvent;

public class BasicSearchRowEvent extends GwtEvent<BasicSearchRowHandler>{

	/**
	 * Shared key under which handlers register and by which getAssociatedType matches this event.
	 */
	public static final Type<BasicSearchRowHandler> TYPE = new Type<BasicSearchRowHandler>();

	private BasicSearchRow row;

	public BasicSearchRowEvent(BasicSearchRow row) {
		this.row=row;
	}

	@Override
	protected void dispatch(BasicSearchRowHandler handler) {
		handler.handleRowRemove(row);
	}

	@Override
	public Type<BasicSearchRowHandler> getAssociatedType() {
		return TYPE;
	}

}
