/*
 * Builds an edit form for one lookup key from the record it is given. Name and description are
 * filled at once, while the asset type checkboxes appear only after an asynchronous call returns
 * every asset type. A single authorization, "LookupKeyManagement_Create", decides whether the
 * fields and checkboxes can be edited and whether the Save button is shown. save() checks the
 * trimmed input and builds a fresh UiLookupKey from the record's key and the form values, then
 * passes it to the table's DetailViewCallback. Errors and failures are shown on the list panel,
 * and cancel() hands control back to the callback.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiAssetType;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of one lookup key (new or existing): its name, description and the asset types whose
 * files may carry it. The list panel's Save and Cancel buttons call {@link #save()} and
 * {@link #cancel()}.
 */
public class LookupKeyDetailView extends Composite implements DetailView<Long, UiLookupKeyRecord>
{
    /**
     * Maximum name length in characters, checked after trimming; for example, a 256-character name
     * is refused.
     */
    private static final int NAME_LENGTH = 255;

    /**
     * Maximum description length, checked only when the name has passed both of its checks.
     */
    private static final int DESCRIPTION_LENGTH = 4000;

    private final ILookupKeyServiceAsync service = GWT.create(ILookupKeyService.class);

    private final I18nContentConstants constants = new I18nContentConstants("content");

    private final UiLookupKeyRecord record;

    private final DetailViewCallback<Long, UiLookupKeyRecord> callback;

    private final LookupKeysListPanel panel;

    private final TextBox nameBox = new TextBox();

    private final TextArea descriptionBox = new TextArea();

    private final VerticalPanel assetTypesPanel = new VerticalPanel();

    /**
     * Holds one box per asset type, in the order the service returned them; save() reads these
     * boxes back to collect the ticked type names.
     */
    private final List<CheckBox> assetTypeBoxes = new ArrayList<CheckBox>();

    /**
     * Stays false until the asset types arrive; save() uses it to keep the key's stored types
     * while no boxes exist yet.
     */
    private boolean assetTypesLoaded;

    public LookupKeyDetailView(UiLookupKeyRecord record, DetailViewCallback<Long, UiLookupKeyRecord> callback,
        LookupKeysListPanel panel)
    {
        this.record = record;
        this.callback = callback;
        this.panel = panel;
        UiLookupKey key = record.getLookupKey();
        nameBox.setText(key.getName());
        descriptionBox.setText(key.getDescription());
        // Without this permission the form is read-only: text fields and checkboxes are disabled
        // and only Cancel is offered.
        boolean editable = ClientAuthorizationManager.isAuthorized("LookupKeyManagement_Create");
        nameBox.setEnabled(editable);
        descriptionBox.setEnabled(editable);

        FlexTable form = new FlexTable();
        form.addStyleName("FormPanel");
        form.addStyleName("FormFieldTable");
        form.setWidget(0, 0, new Label(constants.lookupKeyNameColumn()));
        form.setWidget(0, 1, nameBox);
        form.setWidget(1, 0, new Label(constants.lookupKeyDescriptionColumn()));
        form.setWidget(1, 1, descriptionBox);
        form.setWidget(2, 0, new Label(constants.lookupKeyAssetTypesColumn()));
        form.setWidget(2, 1, assetTypesPanel);
        initWidget(form);
        addStyleName("content-LookupKeyDetailView");
        // The checkboxes are added later, when the service answers, so the form can be shown
        // before they exist.
        loadAssetTypes(key.getAssetTypes(), editable);

        if (editable)
        {
            panel.showSaveButton();
        }
        panel.showCancelButton();
        panel.hideDeleteButton();
    }

    private void loadAssetTypes(final List<String> selected, final boolean editable)
    {
        service.getAllAssetTypes(new AsyncCallback<List<UiAssetType>>()
        {
            @Override
            public void onSuccess(List<UiAssetType> types)
            {
                for (UiAssetType type : types)
                {
                    CheckBox box = new CheckBox(type.getDisplayName());
                    box.setFormValue(type.getName());
                    // A box is ticked only if the type's name (not its display name) is in the
                    // key's list; a null list ticks nothing.
                    box.setValue(selected != null && selected.contains(type.getName()));
                    box.setEnabled(editable);
                    assetTypeBoxes.add(box);
                    assetTypesPanel.add(box);
                }
                assetTypesLoaded = true;
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // On failure no boxes are added and assetTypesLoaded stays false, so a later save
                // keeps the key's stored types.
                panel.setErrorMessage(constants.retrieveAssetTypesFailure());
            }
        });
    }

    /**
     * Checks the form and saves a copy of the key holding its values; an error stays on the panel.
     */
    @Override
    public void save()
    {
        panel.cleanup();
        String name = nameBox.getText().trim();
        String description = descriptionBox.getText().trim();
        // Only the first failing check is reported, in this order: empty name, name over 255
        // characters, description over 4000 characters.
        String error = null;
        if (name.isEmpty())
        {
            error = constants.NAME_REQUIRED();
        }
        else if (name.length() > NAME_LENGTH)
        {
            error = constants.MAX_NAME_LENGTH_EXCEEDED();
        }
        else if (description.length() > DESCRIPTION_LENGTH)
        {
            error = constants.MAX_DESCRIPTION_LENGTH_EXCEEDED();
        }
        if (error != null)
        {
            panel.setErrorMessage(error);
            return;
        }
        // A new object is built, so the key held by the record is not modified by the form.
        UiLookupKey key = new UiLookupKey();
        key.setKey(record.getLookupKey().getKey());
        key.setName(name);
        key.setDescription(description);
        // While the types are not loaded (still pending or failed), assetTypeBoxes is empty, and
        // copying the stored list stops a save from dropping them. Once loaded, only the ticked
        // boxes count.
        if (!assetTypesLoaded)
        {
            List<String> existing = record.getLookupKey().getAssetTypes();
            if (existing != null)
            {
                key.getAssetTypes().addAll(existing);
            }
        }
        for (CheckBox box : assetTypeBoxes)
        {
            if (box.getValue())
            {
                // The form value is the type name set during loading, so the saved list holds type
                // names rather than display names.
                key.getAssetTypes().add(box.getFormValue());
            }
        }
        // On success the panel is cleaned up; on failure reportFailure shows the error and the
        // form keeps its input.
        callback.save(new UiLookupKeyRecord(key), new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                panel.cleanup();
            }

            @Override
            public void onFailure(Throwable caught)
            {
                panel.reportFailure(caught);
            }
        });
    }

    @Override
    public void cancel()
    {
        panel.cleanup();
        callback.cancel();
    }
}
