package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.model.history.UIProgressItem;
import com.sysavio.cms.portal.content.client.title.model.history.UITitleHistory;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.watchpoint.pmm.entities.ProgressItem;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Builds a {@link UITitleHistory} object to provide the history of a title.
 *
 */
public class UITitleHistoryBuilder {

    /**
     * Builds a {@code UITitleHistory} object from a title.
     * @param title The title with history
     * @return Non-{@code null} history object
     */
    public UITitleHistory build(Title title) {
        UITitleHistory uiHistory = new UITitleHistory();
        // Each progress item is marked latest when its revision equals this version.
        uiHistory.setLatestTitleVersion(title.getAsset().getVersion());
        // These fixed names are placed on the history object and are not taken from the title.
        uiHistory.setNormalizedName("NORMALIZED");
        uiHistory.addUpdatedNames("UPDATED");
        uiHistory.addUpdatedNames("UPDATED AS DRAFT");

        buildProgressItems(title, uiHistory);
        return uiHistory;
    }
    /**
     * Builds a {@code UITitleHistory} object from a title.
     * @param title The title with history
     * @param isSeriesTitle flag indicating this is a series title
     * @return Non-{@code null} history object
     */
    public UITitleHistory build(Title title, boolean isSeriesTitle) {
        UITitleHistory uiHistory = new UITitleHistory();
        uiHistory.setLatestTitleVersion(title.getAsset().getVersion());
        uiHistory.setNormalizedName("NORMALIZED");
        uiHistory.addUpdatedNames("UPDATED");
        uiHistory.addUpdatedNames("UPDATED AS DRAFT");
        uiHistory.setSeriesTitle(isSeriesTitle);
        buildProgressItems(title, uiHistory);
        return uiHistory;
    }    

    /**
     * Fills the {@code UITitleHistory} object with {@code UIProgressItem}'s generated from
     * the {@code ProgressItem}'s in the title.
     * @param title The title with progress items
     * @param history The object to fill
     */
    private void buildProgressItems(Title title, UITitleHistory history) {
        // A null collection leaves the history empty; an empty one leaves it empty too and sorts
        // nothing.
        Collection<ProgressItem> progressItems = title.getAllProgressItems();
        if (progressItems == null)
            return;
        for (ProgressItem progressItem: progressItems) {
            UIProgressItem uiProgressItem = buildProgressItem(title, progressItem);
            history.getProgressItems().add(uiProgressItem);
        }
        // newest revision first, then newest timestamp, then by name
        Collections.sort(history.getProgressItems(), new Comparator<UIProgressItem>() {
            @Override
            public int compare(UIProgressItem o1, UIProgressItem o2) {
                // Revisions that are missing or not numeric count as -1, so they sort after all
                // numbered revisions.
                Integer revision1 = NumberUtils.toInt(o1.getTitleRevision(), -1);
                Integer revision2 = NumberUtils.toInt(o2.getTitleRevision(), -1);
                int compare = revision2.compareTo(revision1);
                if (compare != 0) {
                    return compare;
                }
                Date date1 = o1.getTimestamp();
                Date date2 = o2.getTimestamp();
                // Timestamps must be non-null here, or the comparison fails when revisions tie.
                compare = date2.compareTo(date1);
                if (compare == 0) {
                    String name1 = o1.getName();
                    String name2 = o2.getName();
                    // A null name is treated as empty, so it sorts before named items when
                    // revision and time are equal.
                    if (name1 == null) {
                        name1 = "";
                    }
                    if (name2 == null) {
                        name2 = "";
                    }
                    compare = name1.compareTo(name2);
                }
                return compare;
            }
        });
    }

    /**
     * Creates a {@code UIProgressItem} object from a {@code ProgressItem}.
     * @param title
     * @param progressItem
     * @return
     */
    private UIProgressItem buildProgressItem(Title title, ProgressItem progressItem) {
        UIProgressItem uiProgressItem = new UIProgressItem();
        uiProgressItem.setId(progressItem.getId());
        uiProgressItem.setTitleId(progressItem.getTitleId());
        uiProgressItem.setAssetListId(progressItem.getAssetListId());
        uiProgressItem.setName(progressItem.getName());
        uiProgressItem.setValue(progressItem.getValue());
        uiProgressItem.setSuccess(progressItem.getIsSuccess());
        uiProgressItem.setTimestamp(progressItem.getTimestamp());
        uiProgressItem.setFormattedTimestamp(
            GlobalDateFormatUtil.formatDateTime(progressItem.getTimestamp()));
        uiProgressItem.setTitleRevision(progressItem.getTitleRevision());
        uiProgressItem.setSourceComponentName(progressItem.getSourceComponentName());
        uiProgressItem.setSourceEntityName(progressItem.getSourceEntityName());
        uiProgressItem.setSourceId(progressItem.getSourceId());

        String latestVersion = title.getAsset().getVersion();
        String version = progressItem.getTitleRevision();
        // A null latest version marks no item as latest, even one whose revision is also null.
        uiProgressItem.setLatestRevision(latestVersion != null &&
            latestVersion.equals(version));
        return uiProgressItem;
    }

}
