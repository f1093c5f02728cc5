/*
 * Maps icon names to images and applies them to ImageWidgets for titles and offers. The
 * constructor fills a per-instance map with fixed names such as originalTitle or
 * distributionFAILED. Each update method builds a name from a kind prefix and a status, and show()
 * looks it up, swaps the widget's title-icon- style and sets the label as tooltip and alt text.
 * Processing, tracking and unknown distribution statuses are added to the map on first use, with
 * an image chosen from words in the status text. The image bundle is static and is created once
 * for all instances.
 */
package com.sysavio.cms.portal.ui.title.client.view.bundle;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.model.title.UIDistributionStatus;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of titles: type (original/site title or offer), title status, distribution,
 * processing and tracking status, and changed/unchanged since targeting or distribution. An icon
 * gets its image, the style "title-icon-&lt;name&gt;" and its label as tooltip.
 */
public class TitleClientBundle
{
    /** Prefix of the style name an icon gets. */
    public static final String ICON_STYLE_PREFIX = "title-icon-";

    /**
     * The icon images (blank placeholders).
     */
    public interface Images extends ClientBundle
    {
        @Source("blank.png")
        ImageResource title();

        @Source("blank.png")
        ImageResource offer();

        @Source("blank.png")
        ImageResource siteTitle();

        @Source("blank.png")
        ImageResource statusOk();

        @Source("blank.png")
        ImageResource statusPending();

        @Source("blank.png")
        ImageResource statusFailed();

        @Source("blank.png")
        ImageResource statusNone();

        @Source("blank.png")
        ImageResource different();

        @Source("blank.png")
        ImageResource notDifferent();
    }

    /**
     * Shared by all instances and created by the first constructor call; statusImage reads it
     * without a null check, so a constructor must have run first.
     */
    private static Images images;

    /**
     * Per-instance map from icon name to image; it grows as updateStatusIcon meets statuses it has
     * not seen.
     */
    private final Map<String, ImageResource> icons = new HashMap<String, ImageResource>();

    private final I18nTitleConstants constants = new I18nTitleConstants();

    public TitleClientBundle()
    {
        if (images == null)
        {
            images = GWT.create(Images.class);
        }
        icons.put("originalTitle", images.title());
        icons.put("siteTitle", images.siteTitle());
        icons.put("originalOffer", images.offer());
        // Site offers reuse the site title image.
        icons.put("siteOffer", images.siteTitle());
        icons.put("titleDRAFT", images.statusPending());
        icons.put("titleCOMMITTED", images.statusOk());
        icons.put("offerDRAFT", images.statusPending());
        icons.put("offerCOMMITTED", images.statusOk());
        icons.put("distributionTARGETED", images.statusPending());
        icons.put("distributionWAITING_FOR_DEPENDENCY", images.statusPending());
        icons.put("distributionIN_PROGRESS", images.statusPending());
        icons.put("distributionDISTRIBUTED", images.statusOk());
        icons.put("distributionFAILED", images.statusFailed());
        // Adds the eight change-marker names, two kinds times two types times
        // Different/NotDifferent, e.g. originalTitleDifferent or distributedOfferNotDifferent.
        for (String kind : new String[] {"original", "distributed"})
        {
            for (String type : new String[] {"Title", "Offer"})
            {
                icons.put(kind + type + "Different", images.different());
                icons.put(kind + type + "NotDifferent", images.notDifferent());
            }
        }
    }

    /**
     * @return the label of a title status
     */
    public String getStatusName(UITitleStatus status)
    {
        return constants.statusName(status);
    }

    /**
     * Shows the named icon (e.g. originalTitle, siteOffer, originalTitleDifferent); an unknown name
     * shows the "none" image.
     */
    public void updateIcon(ImageWidget image, String iconName)
    {
        // The label is looked up with the icon name itself as the key.
        show(image, iconName, constants.getString(iconName));
    }

    public void updateTitleStatusIcon(ImageWidget image, UITitleStatus status, boolean isOffer)
    {
        updateTitleStatusIcon(image, status == null ? null : status.name(), isOffer);
    }

    /**
     * @param status a title status name (null or unknown: DRAFT)
     */
    public void updateTitleStatusIcon(ImageWidget image, String status, Boolean isOffer)
    {
        // Only COMMITTED, compared ignoring case, gives the committed icon; null or any other text
        // maps to DRAFT. For example, "committed" with isOffer true shows offerCOMMITTED.
        String name = UITitleStatus.COMMITTED.name().equalsIgnoreCase(status) ? UITitleStatus.COMMITTED.name()
            : UITitleStatus.DRAFT.name();
        // A null Boolean counts as a title.
        boolean offer = isOffer != null && isOffer.booleanValue();
        // The label is keyed by the bare status name, without the title or offer prefix.
        show(image, (offer ? "offer" : "title") + name, constants.getString(name));
    }

    public void updateDistributionStatusIcon(ImageWidget image, UIDistributionStatus status)
    {
        updateDistributionStatusIcon(image, status == null ? null : status.name());
    }

    /**
     * @param status a distribution status name; null or empty: not targeted
     */
    public void updateDistributionStatusIcon(ImageWidget image, String status)
    {
        updateStatusIcon(image, "distribution", status);
    }

    /**
     * @param status a title's processing status (e.g. COMPLETED, IN_PROGRESS, FAILED)
     */
    public void updateProcessingStatusIcon(ImageWidget image, String status)
    {
        updateStatusIcon(image, "processing", status);
    }

    /**
     * @param status a tracking site's status (e.g. SUCCESS, PENDING, FAILED)
     */
    public void updateTrackingStatusIcon(ImageWidget image, String status)
    {
        updateStatusIcon(image, "tracking", status);
    }

    private void updateStatusIcon(ImageWidget image, String kind, String status)
    {
        // For a blank or whitespace-only status, no kindNONE entry exists unless a literal NONE
        // status was cached earlier, so show() falls back to the none image with an empty label.
        if (status == null || status.trim().length() == 0)
        {
            show(image, kind + "NONE", "");
            return;
        }
        // Trimming and upper-casing let " failed" and "FAILED" share one entry; for example,
        // processing plus "failed" becomes processingFAILED.
        String name = status.trim().toUpperCase();
        if (!icons.containsKey(kind + name))
        {
            // On a cache miss, the image is chosen once from the status text and kept, so later
            // calls reuse it.
            icons.put(kind + name, statusImage(name));
        }
        show(image, kind + name, constants.getString(name));
    }

    private static ImageResource statusImage(String status)
    {
        // Checks run in order, so a failure word wins. For example, COMPLETED_WITH_ERROR contains
        // ERROR and gets the failed image even though it also contains COMPLETE.
        if (status.contains("FAIL") || status.contains("ERROR"))
        {
            return images.statusFailed();
        }
        if (status.contains("COMPLETE") || status.contains("SUCCESS") || status.contains("DISTRIBUTED")
            || status.equals("DONE"))
        {
            return images.statusOk();
        }
        // Anything else, e.g. IN_PROGRESS or PENDING, gets the pending image.
        return images.statusPending();
    }

    private void show(ImageWidget image, String iconName, String label)
    {
        ImageResource resource = icons.get(iconName);
        // An unknown name shows the none image instead of leaving the widget's previous image.
        image.setResource(resource == null ? images.statusNone() : resource);
        // Removes every earlier title-icon- style so that a reused widget carries only the current
        // icon's style.
        for (String style : image.getStyleName().split(" "))
        {
            if (style.startsWith(ICON_STYLE_PREFIX))
            {
                image.removeStyleName(style);
            }
        }
        image.addStyleName(ICON_STYLE_PREFIX + iconName);
        // The tooltip and the alt text share one label.
        image.setTitle(label);
        image.setAltText(label);
    }
}
