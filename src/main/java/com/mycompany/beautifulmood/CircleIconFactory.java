/*
 * Builds clickable circle icons from a theme image and a glyph, and can pair such an icon with a
 * text label in one container. createCircleIcon and createCircleIconShadowed call buildCircleIcon
 * with the app's bottom margin as padding. createPlainCircleIcon passes no shadow and zero
 * padding, and createLabeledItemPadded uses that plain variant. Sizes, theme images and colors all
 * come from the shared AppController.
 */
package com.mycompany.beautifulmood;

/**
 * Builds circular icon buttons and labeled icon rows.
 */
public class CircleIconFactory {

    /**
     * Source of the font scale, theme colors, theme images, bottom margin and scaleByIpad sizing
     * that every builder here reads.
     */
    AppController app;

    public CircleIconFactory(AppController app) {
        this.app = app;
    }

    public PageRef createLabeledItem(String labelText, b.a.w.f action, char iconCode) {
        return createLabeledItemPadded(labelText, action, iconCode, 0);
    }

    public PageRef createLabeledItemPadded(
            String labelText,
            b.a.w.f action,
            char iconCode,
            int padding
    ) {
        // The icon itself has no shadow and no padding; the padding argument applies only to the
        // outer container.
        b.a.w.n iconLabel = this.createPlainCircleIcon(action, iconCode);

        b.a.w.q iconLabelWrapper = new b.a.w.q(new b.a.w.i1.a_2(1));
        iconLabelWrapper.g6("West", iconLabel);

        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k label = this.app.createTextStyled(
                labelText,
                ThemeStyles.greenSmall(this.app.fontScale));

        label.i8().i0(4);
        label.i8().N0(this.app.themes.textColor);
        label.K0().N0(this.app.themes.textColor);
        container.e6(iconLabelWrapper);
        container.e6(label);
        // Negative padding is clamped to 0 on all four sides, so -5 becomes 0 and 8 stays 8.
        container.K0().o1(
                padding < 0 ? 0 : padding,
                padding < 0 ? 0 : padding,
                padding < 0 ? 0 : padding,
                padding < 0 ? 0 : padding);

        // The second PageRef value is read from the icon, not from the container.
        return new PageRef(container, iconLabel.B1());
    }

    /**
     * Creates a circle icon button with a drop shadow.
     */
    public b.a.w.q createCircleIcon(b.a.w.f action, char iconCode) {
        return createCircleIconShadowed(action, iconCode, true);
    }

    public b.a.w.q createCircleIconShadowed(b.a.w.f action, char iconCode, boolean hasShadow) {
        // Padding comes from app.bottomMargin, which sets these icons apart from
        // createPlainCircleIcon, which passes 0.
        return buildCircleIcon(action, iconCode, hasShadow, this.app.bottomMargin);
    }

    public b.a.w.q buildCircleIcon(b.a.w.f action, char iconCode, boolean hasShadow, int layoutPadding) {
        b.a.w.k1.g numberSymbol = new b.a.w.k1.g();
        numberSymbol.N0(0xf5f5f5);
        numberSymbol.F0(0);
        b.a.w.x buttonUI = b.a.w.x.j0('\ue3fa', numberSymbol, this.app.scaleByIpad(10));

        // Placeholder label whose size determines the circle background size
        b.a.w.n buttonLabel = new b.a.w.g0(buttonUI, "Container");

        buttonLabel.K0().o1(0, 0, 0, 0);
        buttonLabel.K0().a1(0, 0, 0, 0);

        // The plain image is the default, and hasShadow switches to the drop-shadow image.
        b.a.w.b0 icon = this.app.themeRoot.o("plainCircleLight.png");
        if (hasShadow) {
            icon = this.app.themeRoot.o("dropShadowCircleLight.png");
        }

        // The background is derived from the placeholder's B1() value before buttonLabel is
        // rebuilt, so it follows the scaleByIpad(10) glyph rather than the scaleByIpad(4) one.
        b.a.w.b0 iconSolid = icon.Z(buttonLabel.B1());
        buttonUI = b.a.w.x.j0(iconCode, numberSymbol, this.app.scaleByIpad(4));

        buttonLabel = new b.a.w.g0(buttonUI, "Container");
        buttonLabel.C1().j1(150);

        b.a.w.q buttonPanel = new b.a.w.q(new b.a.w.i1.e_2());
        buttonPanel.e6(buttonLabel);

        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.q circleIcon = new b.a.w.q(layout);
        circleIcon.f6(iconSolid);
        circleIcon.e6(buttonPanel);
        // The action is attached to the outer panel, which holds both the background and the
        // glyph.
        circleIcon.T7(action);

        circleIcon.K0().o1(
                layoutPadding < 0 ? 0 : layoutPadding,
                layoutPadding < 0 ? 0 : layoutPadding,
                layoutPadding < 0 ? 0 : layoutPadding,
                layoutPadding < 0 ? 0 : layoutPadding);

        return circleIcon;
    }

    /**
     * Creates a circle icon button without shadow and without padding.
     */
    public b.a.w.q createPlainCircleIcon(b.a.w.f action, char iconCode) {
        return this.buildCircleIcon(action, iconCode, false, 0);
    }
}
