/*
 * showKeyframes stores the title and asset ids and loads page 1. load asks the service for one
 * page of COLUMNS × ROWS image paths. Only on success does it update page, total and
 * framesPerSecond and redraw the grid, so a failed request keeps the current page. setImages shows
 * a caller's list without paging. render clears the grid and the selection, refreshes the pager,
 * then lays the images out COLUMNS to a row. select moves the highlight and fires the picked path.
 */
package com.sysavio.cms.portal.content.client.title.view.keyframes;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.tab.ErrorPanel;
import com.sysavio.cms.portal.content.client.title.model.UIKeyFrames;
import com.sysavio.cms.portal.content.client.title.service.KeyframesService;
import com.sysavio.cms.portal.content.client.title.service.KeyframesServiceAsync;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.List;

/**
 * Pages of the key frame images of a video asset (or any list of images), of which the user picks
 * one; the pick is fired as a ValueChangeEvent of its content-server path.
 */
public class KeyframesBrowser extends Composite implements HasValueChangeHandlers<String>
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * COLUMNS and ROWS give a page of 5 × 2 = 10 images. They are also sent to the service as the
     * page shape.
     */
    private static final int COLUMNS = 5;

    private static final int ROWS = 2;

    private static final String STYLE_NAME = "content-KeyframesBrowser";

    /**
     * GWT.create supplies the asynchronous proxy for KeyframesService.
     */
    private final KeyframesServiceAsync keyframesService = GWT.create(KeyframesService.class);

    private final FlexTable grid = new FlexTable();

    private final LabelWidget pageLabel = new LabelWidget();

    private final ButtonWidget previous = new ButtonWidget("\u00ab");

    private final ButtonWidget next = new ButtonWidget("\u00bb");

    private final ErrorPanel errorPanel = new ErrorPanel();

    private final HorizontalContainer pager = new HorizontalContainer();

    private Long titleId;

    private Long assetId;

    /**
     * Pages are numbered from 1. The value is set only after a page has loaded.
     */
    private int page = 1;

    /**
     * total counts the key frames across all pages. updatePager derives the page count from it.
     */
    private int total;

    /**
     * The selection is cleared on every render, because the images it referred to are removed.
     */
    private String selected;

    /**
     * This is set only from a service result. setImages leaves it as it was.
     */
    private String framesPerSecond;

    public KeyframesBrowser()
    {
        VerticalContainer container = new VerticalContainer();
        initWidget(container);
        setStyleName(STYLE_NAME);
        errorPanel.setVisible(false);
        previous.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // updatePager disables this button on page 1, so page 0 is not requested from
                // here.
                load(page - 1);
            }
        });
        next.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                load(page + 1);
            }
        });
        pager.setSpacing(5);
        pager.add(previous);
        pager.add(pageLabel);
        pager.add(next);
        container.add(errorPanel);
        container.add(grid);
        container.add(pager);
        // The browser starts with no data: the label is shown and the pager is hidden.
        setImages(null);
    }

    /**
     * Shows the first page of the key frames of the video asset.
     */
    public void showKeyframes(Long titleId, Long assetId)
    {
        this.titleId = titleId;
        this.assetId = assetId;
        // The pager is shown for service paging. setImages hides it again.
        pager.setVisible(true);
        load(1);
    }

    private void load(final int newPage)
    {
        errorPanel.setVisible(false);
        // Without an asset there is nothing to request, so "no data" is shown and no call is made.
        if (assetId == null)
        {
            setImages(null);
            return;
        }
        // The service takes (assetId, titleId, columns, page, rows).
        keyframesService.getPagedKeyframesImageURIs(assetId, titleId, COLUMNS, newPage, ROWS,
            new NeptuneAsyncCallback<UIKeyFrames>()
            {
                @Override
                public void onNeptuneSuccess(UIKeyFrames result)
                {
                    // The new page number is taken only on success, so the pager keeps matching
                    // the grid when a request fails.
                    page = newPage;
                    total = result.getTotalNumberKeyFrames();
                    framesPerSecond = result.getFramesPerSecond();
                    render(result.getKeyframesImageURIs());
                }

                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    // On failure the grid is left unchanged and the error panel above it shows the
                    // message.
                    showError(caught.getLocalizedMessage());
                }
            });
    }

    /**
     * Shows the images on one page, without paging; none shows that there is no data.
     */
    public void setImages(List<String> imagePaths)
    {
        pager.setVisible(false);
        page = 1;
        // An unpaged list shows on page 1 with total set to its size. A null list counts as 0.
        total = imagePaths == null ? 0 : imagePaths.size();
        render(imagePaths);
    }

    private void render(List<String> imagePaths)
    {
        grid.removeAllRows();
        selected = null;
        // The pager is updated before the empty check, so it shows "1 / 1" even with no data.
        updatePager();
        if (imagePaths == null || imagePaths.isEmpty())
        {
            grid.setWidget(0, 0, new LabelWidget(MESSAGES.labelNoData()));
            return;
        }
        for (int i = 0; i < imagePaths.size(); i++)
        {
            final String path = imagePaths.get(i);
            final Image image = new Image(FileUrlUtils.buildFilePathWithAccessToken(path));
            image.setWidth("100px");
            // The tooltip is the text after the last '/'. "a/b/frame-12.jpg" gives "frame-12.jpg",
            // and a path with no '/' is used whole.
            image.setTitle(path.substring(path.lastIndexOf('/') + 1));
            image.addStyleName(STYLE_NAME + "-image");
            image.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    select(path, image);
                }
            });
            // Images fill the grid row by row, 5 to a row. Image 7 goes to row 1, column 2.
            grid.setWidget(i / COLUMNS, i % COLUMNS, image);
        }
    }

    private void select(String path, Image image)
    {
        // Every filled cell loses the highlight first, so only one image stays marked. Null checks
        // skip empty cells.
        for (int row = 0; row < grid.getRowCount(); row++)
        {
            for (int column = 0; column < grid.getCellCount(row); column++)
            {
                if (grid.getWidget(row, column) != null)
                {
                    grid.getWidget(row, column).removeStyleName(STYLE_NAME + "-selected");
                }
            }
        }
        image.addStyleName(STYLE_NAME + "-selected");
        selected = path;
        ValueChangeEvent.fire(this, path);
    }

    private void updatePager()
    {
        // This is a ceiling division by the page size of 10. A total of 23 gives (23 + 9) / 10 = 3
        // pages. A total of 0 gives 0, which max raises to 1.
        int pages = Math.max(1, (total + COLUMNS * ROWS - 1) / (COLUMNS * ROWS));
        pageLabel.setText(page + " / " + pages);
        // Both buttons are disabled when there is a single page.
        previous.setEnabled(page > 1);
        next.setEnabled(page < pages);
    }

    public void showError(String message)
    {
        errorPanel.showErrorMessage(message);
        errorPanel.setVisible(true);
    }

    /**
     * @return the content-server path of the picked image, null when none is picked
     */
    public String getSelectedPath()
    {
        return selected;
    }

    /**
     * @return the frame rate of the key frames shown, null when unknown
     */
    public String getFramesPerSecond()
    {
        return framesPerSecond;
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }
}
