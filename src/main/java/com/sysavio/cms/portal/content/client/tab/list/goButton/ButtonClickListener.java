/*
 * Handles a click on an action list's go button. It looks up the action service named by the text
 * of the item chosen in the action list, collects the selected record ids and the view's action
 * input, and then either runs the action at once or first asks for a yes/no confirmation in a
 * popup. For TargetSites and TargetToFailedSites services, the popup is built only after an
 * asynchronous check through the title sites service, which picks the message or decides whether
 * to go on. The view is hidden while a confirmation is pending. Each click creates an
 * OperationCompletedAsyncCallback that receives both results and errors.
 */
package com.sysavio.cms.portal.content.client.tab.list.goButton;

import com.ericsson.cms.ui.common.client.util.UIPopupUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.services.title.TargetSites;
import com.sysavio.cms.portal.content.client.services.title.TargetToFailedSites;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ServiceMap;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleActionService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.OperationCompletedAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.PopupContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ButtonClickListener implements ClickHandler {

    // the list from which the action is selected
    private ListBoxWidget<String>     list;
    /**
     * The confirmation handlers read this field when Yes is pressed, not when the popup opens, so
     * a list swapped in through setParameterList takes effect for a pending confirmation.
     */
    private ListBoxWidget<String>     parameterList;

    // Used to get the records that are selected.
    private IView                     view;

    // The map of all services available on the page.
    private ServiceMap                serviceMap;

    // Used for looking up some strings for this object.
    private I18nContentConstants      displayConstants = new I18nContentConstants("content");

    /**
     * Parameterised messages used for the not-found error and for every confirmation text.
     */
    private I18nContentMessages       displayMessages  = new I18nContentMessages();


    /**
     * Async proxy created once per listener; only getConfirmation uses it, for the two target
     * service types.
     */
    private ITitleSitesServiceAsync titleSitesService = (ITitleSitesServiceAsync) GWT.create(ITitleSitesService.class);
    
    /**
     * Label put into TargetSites confirmation messages in place of serviceImpl.getName().
     */
    private static final String TARGET_SERVICE_IMPL = "Target Title(s)";
    
    /**
     * @param list - the list from which the action is selected.
     * @param parameterList - the list of parameters passed to the action.
     * @param view - the view used to get the records that are selected.
     * @param serviceMap - the map of all services available on the page.
     */
    public ButtonClickListener(ListBoxWidget<String> list, ListBoxWidget<String> parameterList, IView view,
            ServiceMap serviceMap) {
        super();
        this.list = list;
        this.parameterList = parameterList;
        this.view = view;
        this.serviceMap = serviceMap;
    }
    
    public void setParameterList(ListBoxWidget<String> parameterList){
        this.parameterList = parameterList;
    }
    
    public void onClick(ClickEvent event) {
        // The list is read at click time, so a list replaced through setList is used from the next
        // click on.
        int selectedIndex = this.list.getSelectedIndex();
        String displayName = this.list.getItemText(selectedIndex);
        // The lookup key is the item's displayed text, so list labels must match the keys in the
        // service map.
        ITitleActionService serviceImpl = this.serviceMap.getService(displayName);
        if (serviceImpl == null) {
            throw new RuntimeException(this.displayMessages.errorServiceNotFound(displayName));
        }

        List<Long> ids = this.view.getSeletedRecordIds();
        // The callback is built before the empty check so that the selection error is reported the
        // same way as service results.
        OperationCompletedAsyncCallback callback = new OperationCompletedAsyncCallback(serviceImpl, this.view);
        if (ids.isEmpty()) {
            // With no records selected, the failure is reported and the method returns without
            // executing or showing a popup.
            callback.onFailure(new RuntimeException(this.displayConstants.atLeastOneTitleSelectionRequired()));
            return;
        }
        IActionInput input = this.view.getInputToExecution();
        if (serviceImpl.getConfirmation()) {
            // The view is hidden while the user decides; the Yes and No handlers, and a refused
            // retarget check, show it again.
            this.view.show(false);
            getConfirmation(serviceImpl, ids, input, callback);
        } else {
            // Only getSelectedItem is passed here, whereas the confirmation path joins every
            // selected item of a multi-select list with commas.
            serviceImpl.execute(ids, parameterList.getSelectedItem(), input, callback);
        }
    }

    /**
     * Asks the user to confirm the action before executing it.
     */
    protected void getConfirmation(final ITitleActionService serviceImpl, final List<Long> ids, final IActionInput input,
            final OperationCompletedAsyncCallback callback) {
        // The popup and its container are created now but filled later, sometimes inside the async
        // callbacks below.
        final PopupContainer confirmation = new PopupContainer(false, true);
        final VerticalContainer popContainer = new VerticalContainer();
        
        if(serviceImpl instanceof TargetSites) {
        
            StringBuilder parmList = new StringBuilder();
            // For a multi-select list with sites A and C selected this gives "A,C", which is split
            // into ["A","C"]; for a single-select list it gives "", which split turns into a
            // one-element list holding an empty string.
            String selectedSitesStr=getSelectedSite(parmList);
            List<String> selectedSiteNames = new ArrayList<>(Arrays.asList(selectedSitesStr.split(",")));
            titleSitesService.getAreAllDependencySitesSelectedWithSiteNames(selectedSiteNames, new NeptuneAsyncCallback<Boolean>() {

                @Override
                public void onNeptuneSuccess(Boolean result) {
                    // false chooses the site-dependency warning and true the plain confirmation;
                    // both branches then add the buttons and show the popup.
                    if (!result) {
                        popContainer.add(new LabelWidget(displayMessages.targetConfirmMessageWithSiteDependency(TARGET_SERVICE_IMPL)));
                    } else {
                        popContainer.add(new LabelWidget(displayMessages.confirmationMessage(TARGET_SERVICE_IMPL)));
                    }
                    getConfirmationDetails(serviceImpl, ids,input, callback,confirmation, popContainer);
                }
    
                @Override
                public void onNeptuneFailure(Throwable caught) {
                    // On a failed check no popup is built and the service is not executed.
                    callback.onFailure(new RuntimeException(caught.getMessage()));
                }
            });
        }else if(serviceImpl instanceof TargetToFailedSites){
            // The server decides from the record ids whether retargeting to failed sites is
            // allowed.
            titleSitesService.targetToFailedSitesValidation(ids,new NeptuneAsyncCallback<Boolean>(){
                @Override
                public void onNeptuneFailure(Throwable caught) {
                    callback.onFailure(new RuntimeException(caught.getMessage()));                    
                }
                @Override
                public void onNeptuneSuccess(Boolean allowRetarget){
                    if(allowRetarget){
                        popContainer.add(new LabelWidget(displayMessages.confirmationMessage(serviceImpl.getName())));
                        getConfirmationDetails(serviceImpl, ids, input, callback, confirmation, popContainer);
                    }else{
                        // Refused: the warning is shown in the view and the view is restored, with
                        // no popup and no execution.
                        view.show(displayConstants.runTargetToFailedSitesValidationWarning());
                        view.show(true);
                    }
                }
            });            
        }else {
            // for other title action services if Getconfirmation method returns true.
            popContainer.add(new LabelWidget(this.displayMessages.confirmationMessage(serviceImpl.getName())));
            // The label is added before getConfirmationDetails appends the buttons, so the message
            // sits above them.
            getConfirmationDetails(serviceImpl, ids,input, callback,confirmation, popContainer);
        }

    }

    /**
     * Get confirmation details here. This logic is common for Target To failed site and other title action services.
     * Adds the yes/no buttons to the popup and shows it.
     */
    protected void getConfirmationDetails(final ITitleActionService serviceImpl, final List<Long> ids,final IActionInput input,
            final OperationCompletedAsyncCallback callback, final PopupContainer confirmation, final VerticalContainer popContainer) {
        // Shared by all three confirmation branches; it expects popContainer to already hold the
        // message label.
        final HorizontalContainer buttonContainer = new HorizontalContainer();
        buttonContainer.addStyleName("cms_button_container");

        final ButtonWidget yesButton = new ButtonWidget(this.displayConstants.confirmationYes());
        yesButton.removeStyleName("gwt-Button");
        yesButton.addStyleName("ebBtn");
        yesButton.addStyleName("ebBtn_color_green");

        yesButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Yes restores the view and closes the popup before executing, so the service runs
                // after the dialog is gone.
                view.show(true);
                confirmation.hide();
                StringBuilder parmList = new StringBuilder();
                boolean isFirst = true;
                // Joins the selected item texts in list order: with A, B, C and A and C selected,
                // the parameter is "A,C"; with none selected it is "".
                if (parameterList.isMultipleSelect()) {
                    int l = parameterList.getItemCount();
                    for (int i = 0; i < l; i++) {
                        if (parameterList.isItemSelected(i)) {
                            String selectedParameter = parameterList.getItemText(i);
                            if (!isFirst) {
                                parmList.append(",");
                            } else {
                                isFirst = false;
                            }
                            parmList.append(selectedParameter);
                        }
                    }
                    serviceImpl.execute(ids, parmList.toString(), input, callback);
                } else {
                    // A single-select list passes just its selected item.
                    serviceImpl.execute(ids, parameterList.getSelectedItem(), input, callback);
                }
            }
        });

        buttonContainer.add(yesButton);

        final ButtonWidget noButton = new ButtonWidget(this.displayConstants.confirmationNo());

        noButton.removeStyleName("gwt-Button");
        noButton.addStyleName("ebBtn");

        noButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // No restores the view, shows the cancellation message and closes the popup; the
                // service is never executed.
                view.show(true);                
                view.show(ButtonClickListener.this.displayConstants.cancelledOperation());
                confirmation.hide();
            }
        });

        buttonContainer.add(noButton);
        popContainer.add(buttonContainer);
        // Centres the Yes/No row under the message.
        popContainer.setCellHorizontalAlignment(buttonContainer, HasHorizontalAlignment.ALIGN_CENTER);
        confirmation.add(popContainer);

        // The popup is shown only after all of its content has been added.
        UIPopupUtils.showPopupSupportDiffBrowsers(confirmation);
    }
    
    /**
     * @return comma-separated string of the selected parameters
     */
    private String getSelectedSite(StringBuilder parmList) {
        // Appends into the caller's builder and returns the builder's whole content, so text
        // already in the builder would prefix the result.
        boolean isFirst = true;
        // A list that is not multi-select returns the builder unchanged, which is empty for the
        // caller in getConfirmation.
        if (this.parameterList.isMultipleSelect()) {
            int l = this.parameterList.getItemCount();
            for (int i = 0; i < l; i++) {
                if (this.parameterList.isItemSelected(i)) {
                    String selectedParameter = this.parameterList.getItemText(i);
                    if (!isFirst) {
                        parmList.append(",");
                    } else {
                        isFirst = false;
                    }
                    parmList.append(selectedParameter);
                }
            }
        }
        return parmList.toString();
    }

    /**
     * Gets the list.
     * 
     * @return the list.
     */
    protected ListBoxWidget<String> getList() {
        return this.list;
    }

    /**
     * Sets the list.
     * 
     * @param list the list to set.
     */
    protected void setList(ListBoxWidget<String> list) {
        // onClick reads this field on each click, so the new list applies from the next click.
        this.list = list;
    }

    /**
     * Gets the view.
     * 
     * @return the view.
     */
    protected IView getView() {
        return this.view;
    }

    /**
     * @param view the view to set.
     */
    protected void setView(IView view) {
        // The confirmation handlers read this field when they run, but a callback already created
        // by onClick keeps the view it was built with.
        this.view = view;
    }

    /**
     * Gets the serviceMap.
     * 
     * @return the serviceMap.
     */
    protected ServiceMap getServiceMap() {
        return this.serviceMap;
    }

    /**
     * Sets the serviceMap.
     * 
     * @param serviceMap
     */
    protected void setServiceMap(ServiceMap serviceMap) {
        // The next click looks up its service in the new map.
        this.serviceMap = serviceMap;
    }

    /**
     * Gets the displayConstants.
     * 
     * @return the displayConstants.
     */
    protected I18nContentConstants getDisplayConstants() {
        return this.displayConstants;
    }

    /**
     * May differ from the constructor argument once setParameterList has been called.
     */
    protected ListBoxWidget<String> getParameterList() {
        return this.parameterList;
    }
}
