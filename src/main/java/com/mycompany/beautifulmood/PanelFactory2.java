package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class PanelFactory2
{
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
        b.a.w.q wrapped = PanelFactory.wrapWithRoundRectOptions(outer, controller.themes.paleColor, controller.spacing, false);
        b.a.w.q northPanel = new b.a.w.q(new b.a.w.i1.a_2());
        northPanel.g6("North", wrapped);
        b.a.w.k1.g layout = northPanel.K0();
        layout.o1(controller.spacing, controller.spacing, controller.spacing, controller.spacing);
        return northPanel;
    }
}
