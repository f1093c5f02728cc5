/*
 * Declares RPCs that return lists of UiBasicSearchField: one list chosen by a UiCriteriaMode, and
 * one list for in-place search that takes no arguments.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/titleService/ITitleBasicSearchFieldProvider")
public interface ITitleBasicSearchFieldProvider extends RemoteService {
	/**
	 * The async interface must declare this exact method name, so a rename has to change both
	 * interfaces and the server implementation together.
	 */
	List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteriaMode) throws NeptuneException;
	List<UiBasicSearchField> getInPlaceSearchFields() throws NeptuneException;
}
