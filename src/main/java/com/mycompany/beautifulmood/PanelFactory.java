package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Centralized factory for creating common UI panel patterns.
 */
public class PanelFactory {

    /**
     * Creates a standard header panel with a button and themed background.
     *
     * @param tw The content button/component
     * @param app AppController with settings
     * @return Configured panel wrapped with round rect border
     */
    public static b.a.w.q createHeaderPanel(b.a.w.f tw, AppController app) {
        // Create the container
        b.a.w.q list = new b.a.w.q(b.a.w.i1.b_2.q());

        // Configure component styling
        tw.K0().N0(app.themes.white);
        // The caption font follows app.fontScale. The wrapper below uses the color
        // app.themes.blueColor, margin 0 and the large-radius style.
        tw.K0().P0(ThemeStyles.greenCaption(app.fontScale));
        list.e6(tw);

        // Wraps panel with a large radius and no margin
        b.a.w.q container = wrapWithRoundRectOptions(list,
                                           app.themes.blueColor, 0, true    );
        container.T7(tw);

        return container;
    }

    /**
     * Creates a simple default-colored panel without rounded corners.
     */
    public static b.a.w.q createDefaultBackground() {
        // Margin is AppController.DISPLAY_COLUMNS and the color is ColorTheme's muted color.
        // Margins above 0 are applied as given.
        ColorTheme layout = new ColorTheme(true);
        return createFilledBackground(AppController.DISPLAY_COLUMNS, layout.mutedColor);
    }

    /**
     * Creates a background panel filled with the given color.
     *
     * @param margin Margin (negative values are treated as 0)
     * @param color Background color
     * @return Panel configured for content display
     */
    public static b.a.w.q createFilledBackground(int margin, int color) {
        b.a.w.n panel = new b.a.w.q();
        int integer = margin;
        // Negative margins are clamped to 0. For example, -5 becomes 0 and 8 stays 8.
        if (margin < 0) {
            integer = 0;
        }
        panel.K0().z0(color);
        // 255 makes the fill fully opaque, the same alpha range as wrapWithRoundRectFull.
        panel.K0().F0(255);
        // Only the first slot of o1 gets the margin, and all four a1 values are cleared.
        panel.K0().o1(integer, 0, 0, 0);
        panel.K0().a1(0, 0, 0, 0);

        // The colored panel is wrapped in a second container. createBorderBackground returns its
        // panel directly instead.
        b.a.w.q panel1 = new b.a.w.q(b.a.w.i1.b_2.s());
        panel1.e6(panel);
        return panel1;
    }


    /**
     * Creates a default background panel for screen content.
     *
     * @return Panel configured for content display
     */
    public static b.a.w.q createDefaultBorderPanel() {
        //background
        ColorTheme layout = new ColorTheme(true);
        // Same defaults as createDefaultBackground, but the border variant is returned unwrapped.
        return createBorderBackground(AppController.DISPLAY_COLUMNS, layout.mutedColor);
    }

    /**
     * Creates a standard background panel for screen content.
     *
     * @param margin Margin (negative values are treated as 0)
     * @param color Background color
     * @return Panel configured for content display
     */
    public static b.a.w.q createBorderBackground(int margin, int color) {
        b.a.w.q panel = new b.a.w.q();
        int integer = margin;
        if (margin < 0) {
            integer = 0;
        }
        panel.K0().z0(color);
        panel.K0().F0(255);
        // The margin goes to the third slot of o1 here, not the first as in
        // createFilledBackground. No a1 reset is done.
        panel.K0().o1(0, 0, integer, 0);

        return panel;
    }

    /**
     * Wraps a component with a rounded rectangle border.
     *
     * @param component The content component to wrap
     * @param color Border/fill color
     * @param z Margin size (-1 leaves the margin unchanged, other negative values mean 0)
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithRoundRect(b.a.w.q component, int color, int z) {
        // Small radius, no-line style and opaque fill.
        return wrapWithRoundRectOptions(component, color, z, false);
    }

    /**
     * Wraps a component with a rounded rectangle border with optional larger radius.
     *
     * @param component The content component to wrap
     * @param color Border/fill color
     * @param z Margin size (-1 leaves the margin unchanged, other negative values mean 0)
     * @param largeRadius Use larger rounded corner radius
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithRoundRectOptions(b.a.w.q component, int color, int z, boolean largeRadius) {
         // The no-line style and opaque fill are kept. Only the radius is selectable.
         return wrapWithRoundRectStyle(component, color, z, largeRadius, false);
    }

    /**
     * Wraps a component with a rounded rectangle border with optional larger radius and outline style.
     *
     * @param component The content component to wrap
     * @param color Border/fill color
     * @param z Margin size (-1 leaves the margin unchanged, other negative values mean 0)
     * @param largeRadius Use larger rounded corner radius
     * @param roundRect Use roundRect style instead of noLine style
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithRoundRectStyle(b.a.w.q component, int color, int z, boolean largeRadius, boolean roundRect) {
         // The alpha is fixed at 255.
         return wrapWithRoundRectFull(component, color, z, largeRadius, roundRect, 255);
    }

    /**
     * Wraps a component with a rounded rectangle border with full customization options.
     *
     * @param component The content component to wrap
     * @param color Border/fill color
     * @param z Margin size (-1 leaves the margin unchanged, other negative values mean 0)
     * @param largeRadius Use larger rounded corner radius
     * @param roundRect Use roundRect style instead of noLine style
     * @param transparency 0-255 for alpha transparency (255 = opaque)
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithRoundRectFull(b.a.w.q component, int color, int z, boolean largeRadius, boolean roundRect, int transparency) {
        // A z of -1 leaves the component's o1 values untouched. Other negatives set all four to 0.
        // For example, z = -3 gives 0 on every side.
        int margins = z;
        if (margins != -1) {
            if (z < 0) {
                margins = 0;
            }
              component.K0().o1(margins, margins, margins, margins);
        }
        // The a1 values are always reset to zero, even when z is -1.
        component.K0().a1(0, 0, 0, 0);

        // Create a panel that wraps the component
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        // largeRadius takes precedence, so both flags set to true still gives
        // RoundRectNoLineLargeR.
        if (largeRadius) {
            container.D5("RoundRectNoLineLargeR");
        } else if (roundRect) {
            container.D5("RoundRect");
        } else {
            container.D5("RoundRectNoLine");
        }
        container.K0().z0(color);
        container.K0().F0(transparency);
        container.g6(4, component);

        return container;
    }

    /**
     * Wraps a component with a rounded rectangle border using app.themes.defaultFlag color.
     * Convenience method that automatically applies the theme color.
     *
     * @param app AppController with theme settings
     * @param windowPanel The component to wrap
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithDefaultRadius(AppController app, b.a.w.q windowPanel) {
        // The color is app.themes.defaultFlag and the margin is app.spacing, both passed through
        // wrapWithRadius.
        return wrapWithRadius(app, windowPanel, app.themes.defaultFlag);
    }

    /**
     * Wraps a component with a rounded rectangle border using a specified color.
     * Uses app.spacing for the margin around the component.
     *
     * @param app AppController with spacing settings
     * @param windowPanel The component to wrap
     * @param color Border/fill color
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithRadius(AppController app, b.a.w.q windowPanel, int color) {
        // Gives the small-radius, no-line, opaque style with app.spacing as the margin, clamped if
        // negative.
        return wrapWithRoundRect(windowPanel, color, app.spacing);
    }

    /**
     * Wraps a component with a styled rounded rectangle using the theme color.
     * Allows choosing between RoundRect and RoundRectNoLine styles.
     *
     * @param app AppController with theme settings
     * @param windowPanel The component to wrap
     * @param roundRct true for RoundRect (with border), false for RoundRectNoLine
     * @param z Margin size
     * @return Wrapper panel with rounded border
     */
    public static b.a.w.q wrapWithStyle(AppController app, b.a.w.q windowPanel, boolean roundRct, int z) {
        // largeRadius is fixed to false, so roundRct alone picks RoundRect or RoundRectNoLine. The
        // alpha stays 255.
        return wrapWithRoundRectStyle(windowPanel, app.themes.defaultFlag, z, false, roundRct);
    }

    /**
     * Creates a small rounded rectangle indicator.
     *
     * @param c Component to wrap
     * @param color Fill color
     * @return Small rounded wrapper panel
     */
    public static b.a.w.q wrapWithSmallRoundRect(b.a.w.q c, int color) {
        // o1 and a1 are zeroed unconditionally. There is no -1 rule here, unlike
        // wrapWithRoundRectFull.
        c.K0().o1(0, 0, 0, 0);
        c.K0().a1(0, 0, 0, 0);

        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        // The small-radius style always has an opaque fill.
        container.D5("RoundRectNoLineSmallR");
        container.K0().z0(color);
        container.K0().F0(255);
        container.g6(4, c);

        return container;
    }

    /**
     * Wraps a row that may be wider than the screen in a container that scrolls sideways.
     *
     * @param row The row to wrap
     * @return Wrapper panel scrollable on X only
     */
    public static b.a.w.q horizontalScroll(b.a.w.q row) {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        container.X7(true);
        container.Y7(false);
        container.g6(4, row);

        return container;
    }

    /**
     * Gradient built from the repository's current swatch colors at full opacity (alpha 255).
     */
    public static b.a.w.q createBlankPanel(AppController controller)
    {
        MoodRepository repo = new MoodRepository(controller);
        int alphaValue = 255;
        ArrayList<Integer> colors = repo.getCurrentSwatchColors();
        return GradientUtils.createSmoothGradient(colors, alphaValue);
    }

    /**
     * Same as createIconPanel with showed true, so the button always gets the icon.
     */
    public static b.a.w.q createEastPanel(String text, b.a.w.f button, AppController controller)
    {
        return createIconPanel(text, button, controller, true);
    }

    public static b.a.w.q createIconPanel(String text, b.a.w.f button, AppController controller, boolean showed)
    {
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.f.k label = controller.createTextStyled(text, ThemeStyles.blackTitle(controller.fontScale));
        label.i8().i0(4);

        // The icon glyph is set on button, sized by scaleByIpad(4), only when showed is true;
        // otherwise the button keeps its own content.
        if (showed) {
            b.a.w.x.r0(button, '\ue88e', controller.scaleByIpad(4));
        }

        panel.g6(4, label);
        panel.g6("East", button);
        return panel;

    }

    /**
     * Same layout as createIconPanel, but the button sits on the West side and no icon is set.
     */
    public static b.a.w.q createWestPanel(String text, b.a.w.f button, AppController controller)
    {
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.f.k label = controller.createTextStyled(text, ThemeStyles.blackTitle(controller.fontScale));
        label.i8().i0(4);
        panel.g6(4, label);
        panel.g6("West", button);
        return panel;
    }

    /**
     * Places the label in a rounded card of the theme's card color under "North". The outer panel
     * gets controller.spacing on all four sides.
     */
    public static b.a.w.q createNorthPanel(b.a.w.n label, AppController controller)
    {
        b.a.w.q outer = new b.a.w.q(b.a.w.i1.b_2.s());
        outer.e6(label);
        b.a.w.q wrapped = wrapWithRoundRectOptions(outer, controller.themes.paleColor, controller.spacing, false);
        b.a.w.q northPanel = new b.a.w.q(new b.a.w.i1.a_2());
        northPanel.g6("North", wrapped);
        b.a.w.k1.g layout = northPanel.K0();
        layout.o1(controller.spacing, controller.spacing, controller.spacing, controller.spacing);
        return northPanel;
    }
}
