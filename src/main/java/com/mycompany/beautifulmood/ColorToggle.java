/*
 * A label button that can be toggled: buildLabelWithPadding sets up labelWidget and the view that
 * wraps it, and toggle, select, deselect and refresh recolor it from the selected flag and four
 * colors. In every method the off pair (colorOff, altColorOff) is applied when selected and the on
 * pair when unselected. updateLabel and its two wrappers change only the text.
 */
package com.mycompany.beautifulmood;

public class ColorToggle
{
    public ColorToggle()
    {
    }

    static void handleClick(ColorToggle toggle, b.a.w.f1.a_2 ev)
    {
        toggle.toggle();
    }

    private void applyColor(int color, b.a.w.f button)
    {
        b.a.w.k1.g style = button.K0();
        b.a.w.k1.e_2 border = b.a.w.k1.e_2.u0();
        border.z0(true);
        border.t0(color);
        border.I0(0);
        border.G0(new b.a.w.v0(0.0F, 1, 1, 3.0F));

        style.H0(border);
    }

    public void toggle()
    {
        // Colors are chosen from the state before the flip: an unselected toggle becomes selected
        // and takes the off pair, and a selected one takes the on pair.
        int fgColor = colorOff;
        int bgColor = altColorOff;

        if(selected)
        {
             fgColor = colorOn;
             bgColor = altColorOn;
        }

        selected = !selected;

        labelWidget.K0().N0(bgColor);
        applyColor(fgColor, labelWidget);
        b.a.w.i.h().I7();
    }

    public b.a.w.q buildLabel(b.a.w.w style, int margin)
    {
        return buildLabelWithPadding(style, margin, margin);
    }

    /**
     * The text is the trimmed label with three spaces on each side, so " Calm " shows as "   Calm
     * ".
     */
    public b.a.w.q buildLabelWithPadding(b.a.w.w style, int margin, int padding)
    {
        labelWidget.G6("   " + label.trim() + "   ");

        labelWidget.K0().P0(style);

        int fgColor = colorOn;
        int bgColor = altColorOn;

        if(selected)
        {
            fgColor = colorOff;
            bgColor = altColorOff;
        }

        labelWidget.K0().N0(bgColor);

        applyColor(fgColor, labelWidget);

        labelWidget.O6(ColorToggleCallback.create(this));

        view = new b.a.w.q(new b.a.w.i1.a_2());
        view.g6(4, labelWidget);
        view.T7(labelWidget);
        // A negative padding is clamped to 0, while margin is passed on as given.
        if(padding < 0)
        {
            padding = 0;
        }
        view.K0().o1(padding, padding, margin, margin);

        return view;
    }

    b.a.w.q view;

    boolean selected = false;
    int colorOn;
    int colorOff;
    int altColorOn;
    int altColorOff;
    String label;

    public void setValue(ChartEntry entry, double count)
    {
        // setValue always passes showTerm true, so the label shows the display name and the
        // formatted count goes only to the annotation.
        String formattedValue = NumberUtils.formatDouble(count);
        updateLabel(entry, formattedValue, true);
    }

    public void setValueFormatted(ChartEntry entry, double count, boolean showTerm)
    {
        updateLabel(entry, NumberUtils.formatDouble(count), showTerm);
    }

    public void updateLabel(ChartEntry entry, String value, boolean showTerm)
    {
        // The raw value is stored before any display change, so the annotation keeps "null" even
        // when the label shows blank.
        entry.annotation.value = value;

        String formattedValue = "  " + entry.getDisplayName() + "  ";

        // With showTerm the label shows the display name between two spaces and ignores value;
        // otherwise value is shown, and a value that trims to "null" in any case shows as empty.
        if(!showTerm)
        {
            if(value.trim().equalsIgnoreCase("null"))
            {
                value = "";
            }
        }else
        {
            value = formattedValue;
        }

        labelWidget.G6(value);
    }

    b.a.w.f labelWidget;

    public void select()
    {
        int fgColor = colorOff;
        int bgColor = altColorOff;
        selected = true;
        labelWidget.K0().N0(bgColor);

        applyColor(fgColor, labelWidget);

        b.a.w.i.h().I7();
    }

    public void deselect()
    {
        selected = false;
        labelWidget.K0().N0(altColorOn);

        applyColor(colorOn, labelWidget);

        b.a.w.i.h().I7();
    }

    public void refresh()
    {
        // select sets selected to true, then toggle applies the on pair and flips it back, so
        // refresh always ends deselected with the on colors.
        select();

        toggle();
    }

    public ColorToggle(AppController context, int colorOnValue, int colorOffValue, int altColorOnValue, int altColorOffValue, String formatString, int commentMaxChars, boolean isSelected)
    {
        colorOn = colorOnValue;
        colorOff = colorOffValue;
        altColorOn = altColorOnValue;
        altColorOff = altColorOffValue;
        label = formatString;
        selected = isSelected;

        // labelWidget is only created here, so toggle, select, deselect, updateLabel and the label
        // builders need an instance made by this constructor.
        labelWidget = context.createButton();
        labelWidget.C1().j1(150);
    }

}
