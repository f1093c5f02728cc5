package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.datepicker.client.DateBox;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A date range: two date boxes, from and to, either may be left blank. Its values are the start of
 * the from day and the end of the to day, written as DATE_FORMAT.
 */
public class RHSDateRangeWidget extends RHSValueWidget
{
    /** Format of the values (GWT DateTimeFormat pattern), e.g. 2024-05-01T00:00:00.000GMT+02:00. */
    public static final String DATE_FORMAT = "yyyy-MM-ddTHH:mm:ss.SSSZZZZ";

    /** Format of the dates shown in the boxes. */
    public static final String DISPLAY_FORMAT = "yyyy-MM-dd";

    /**
     * Added to the start of the to day to reach its last millisecond: 86,400,000 - 1 = 86,399,999
     * ms, i.e. 23:59:59.999.
     */
    private static final long LAST_MILLISECOND_OF_DAY = 24L * 60 * 60 * 1000 - 1;

    private final DateBox from = new DateBox();

    private final DateBox to = new DateBox();

    public RHSDateRangeWidget()
    {
        // The boxes show and parse the date only, without time.
        DateBox.DefaultFormat format = new DateBox.DefaultFormat(DateTimeFormat.getFormat(DISPLAY_FORMAT));
        from.setFormat(format);
        to.setFormat(format);
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(from);
        panel.add(new Label("-"));
        panel.add(to);
        initWidget(panel);
    }

    @Override
    public List<String> getValues()
    {
        DateTimeFormat format = DateTimeFormat.getFormat(DATE_FORMAT);
        List<String> values = new ArrayList<String>();
        Date start = from.getValue();
        Date end = to.getValue();
        // A blank box gives "" so the list always holds two entries, from first.
        values.add(start == null ? "" : format.format(startOfDay(start)));
        // The to day counts in full: a to of 2024-05-01 gives 2024-05-01T23:59:59.999.
        values.add(end == null ? "" : format.format(new Date(startOfDay(end).getTime() + LAST_MILLISECOND_OF_DAY)));
        return values;
    }

    @SuppressWarnings("deprecation")
    private static Date startOfDay(Date date)
    {
        // Drops the time of day, keeping the local year, month and day.
        return new Date(date.getYear(), date.getMonth(), date.getDate());
    }

    /**
     * @param values "" to clear, else "from,to" in DATE_FORMAT (either may be blank)
     */
    @Override
    public void setValues(String values)
    {
        // Limit -1 keeps trailing empty parts, so "x," gives two parts; null and "" give one empty
        // part, clearing both boxes.
        String[] parts = (values == null ? "" : values).split(",", -1);
        from.setValue(parse(parts[0]));
        // A value without a comma sets from and clears to.
        to.setValue(parts.length > 1 ? parse(parts[1]) : null);
        removeHightlight();
    }

    /**
     * Blank or unparsable text gives null, leaving the box empty instead of failing.
     */
    private static Date parse(String value)
    {
        String text = value.trim();
        if (text.length() == 0)
        {
            return null;
        }
        try
        {
            return DateTimeFormat.getFormat(DATE_FORMAT).parse(text);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Valid when each box is blank or holds a date, and from is not after to.
     */
    @Override
    public boolean validate()
    {
        // Text a box cannot parse leaves its value null, so isValid is checked first; equal from
        // and to are valid.
        boolean valid = isValid(from) && isValid(to)
            && (from.getValue() == null || to.getValue() == null || !from.getValue().after(to.getValue()));
        setStyleName(ERROR_STYLE, !valid);
        setTitle(valid ? "" : new I18nTitleConstants().invalidDateRange());
        return valid;
    }

    private static boolean isValid(DateBox box)
    {
        // Blank text is valid; other text only when DateBox parsed it into a date.
        return box.getTextBox().getText().trim().length() == 0 || box.getValue() != null;
    }

    /**
     * Removes the mark validate() put on invalid values.
     */
    public void removeHightlight()
    {
        setStyleName(ERROR_STYLE, false);
        setTitle("");
    }

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Date> handler)
    {
        // The handler is added to both boxes; the returned registration removes it from both.
        return both(from.addValueChangeHandler(handler), to.addValueChangeHandler(handler));
    }

    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        return both(from.getTextBox().addBlurHandler(handler), to.getTextBox().addBlurHandler(handler));
    }

    private static HandlerRegistration both(final HandlerRegistration first, final HandlerRegistration second)
    {
        return new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                first.removeHandler();
                second.removeHandler();
            }
        };
    }
}
