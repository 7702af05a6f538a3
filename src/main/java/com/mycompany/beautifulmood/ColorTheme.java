/*
 * Holds a palette of int color fields and a second set of role fields that copy from that palette.
 * The constructor calls applyDarkTheme or applyLightTheme. Each of these sets the palette and then
 * calls applyRoleColors, so the role fields match the theme applied last. Either method can be
 * called again later to switch themes, because each rewrites every palette field except navyColor,
 * which neither method touches and no role field reads.
 */
package com.mycompany.beautifulmood;

public class ColorTheme {
    /**
     * These initial values equal what applyLightTheme assigns. The constructor overwrites every
     * one of them except navyColor before the object is returned.
     */
    public int shadowColor = 0;
    public int white = 16777215;
    public int blueColor = 2906994;
    public int paleColor = 16777215;
    public int tealColor = 4823740;
    public int cyanColor = 49151;
    public int grayColor = 6316128;
    public int darkGrayColor = 6316128;
    public int lightGrayColor = 6316128;
    public int blackColor = 0;
    public int silverColor = 8421504;
    public int redColor = 16711680;
    public int maroonColor = 8323072;
    public int lavenderColor = 13882323;
    public int oliveGray = 11119017;
    public int panelColor = 11119017;
    public int greenColor = 3394560;
    public int dimTextColor = 4210752;
    public int textColor = 4210752;
    public int lightBackground = 15790320;
    public int highlightColor = 14737632;
    public int mutedColor = 13882323;
    public int accentColor = 16119285;
    public int yellowColor = 49151;
    public int subtleColor = 13882323;
    public int navyColor = 2906994;
    /**
     * Role fields start at zero and are filled only by applyRoleColors. Because they are ints they
     * hold copies, so a later palette change reaches them only when a theme method runs again.
     */
    public int primaryColor;
    public int dangerColor;
    public int backgroundColor;
    public int foregroundColor;
    public int cornerRadius;
    public int defaultFlag;
    public int dismissColor;
    public int defaultColor;
    public int buttonTextColor;
    public int buttonColor;
    public int borderColor;
    public int iconColor;
    public int dividerColor;
    public int gridColor;
    public int tileBackground;
    public int subtleTextColor;
    public int badgeTextColor;
    public int freeColor;
    public int mainColor;
    public int contrastColor;
    public int captionColor;

    public ColorTheme(boolean dark) {
        if (dark) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    /**
     * Starts by assigning the same values as the light palette, then overrides many of them. The
     * later assignment wins, so paleColor, for example, ends at 3684408 rather than 16777215.
     */
    public void applyDarkTheme() {
        this.shadowColor = 0;
        this.white = 16777215;
        this.paleColor = 16777215;
        this.tealColor = 4823740;
        this.cyanColor = 49151;
        this.grayColor = 6316128;
        this.darkGrayColor = 6316128;
        this.lightGrayColor = 6316128;
        this.blackColor = 0;
        this.silverColor = 8421504;
        this.redColor = 16711680;
        this.maroonColor = 8323072;
        this.lavenderColor = 13882323;
        this.subtleColor = 11119017;
        this.oliveGray = 11119017;
        this.panelColor = 11119017;
        this.greenColor = 3394560;
        this.dimTextColor = 4210752;
        this.textColor = 4210752;
        this.lightBackground = 15790320;
        this.highlightColor = 14737632;
        this.mutedColor = 13882323;
        this.accentColor = 2631720;
        this.yellowColor = 49151;
        // From here each line replaces a value set above. Fields that are not reassigned, such as
        // lightGrayColor, textColor and highlightColor, keep their light values in the dark theme.
        this.blueColor = 890282;
        this.darkGrayColor = 13882323;
        this.paleColor = 3684408;
        this.tealColor = 890282;
        this.cyanColor = 2842233;
        this.grayColor = 12632256;
        this.blackColor = 16777215;
        this.panelColor = 12632256;
        this.silverColor = 12632256;
        this.lavenderColor = 6908265;
        this.dimTextColor = 12632256;
        this.lightBackground = 2631720;
        this.greenColor = 3977092;
        this.redColor = 16734553;
        this.maroonColor = 16734553;
        this.yellowColor = 2842233;
        // Must come last, since the role fields copy whatever the palette holds at this moment.
        applyRoleColors();
    }

    /**
     * Assigns every palette field except navyColor, so calling it after applyDarkTheme fully
     * restores the light values.
     */
    public void applyLightTheme() {
        this.shadowColor = 0;
        this.white = 16777215;
        this.blueColor = 2906994;
        this.paleColor = 16777215;
        this.tealColor = 4823740;
        this.cyanColor = 49151;
        this.grayColor = 6316128;
        this.darkGrayColor = 6316128;
        this.lightGrayColor = 6316128;
        this.blackColor = 0;
        this.silverColor = 8421504;
        this.redColor = 16711680;
        this.maroonColor = 8323072;
        this.lavenderColor = 13882323;
        this.subtleColor = 13882323;
        this.oliveGray = 11119017;
        this.panelColor = 11119017;
        this.greenColor = 3394560;
        this.dimTextColor = 4210752;
        this.textColor = 4210752;
        this.lightBackground = 15790320;
        this.highlightColor = 14737632;
        this.mutedColor = 13882323;
        this.accentColor = 16119285;
        this.yellowColor = 49151;
        applyRoleColors();
    }

    /**
     * The colors named for their use take the current value of a palette field, so they follow
     * the light or dark theme just set.
     */
    private void applyRoleColors() {
        // For example, after applyDarkTheme blueColor is 890282, so primaryColor becomes 890282;
        // after applyLightTheme it becomes 2906994.
        this.primaryColor = blueColor;
        this.dangerColor = maroonColor;
        this.backgroundColor = paleColor;
        this.foregroundColor = grayColor;
        this.cornerRadius = paleColor;
        this.defaultFlag = paleColor;
        this.dismissColor = shadowColor;
        this.defaultColor = lightGrayColor;
        this.buttonTextColor = white;
        this.buttonColor = tealColor;
        this.borderColor = subtleColor;
        this.iconColor = silverColor;
        this.dividerColor = mutedColor;
        this.gridColor = highlightColor;
        this.tileBackground = lightBackground;
        this.subtleTextColor = dimTextColor;
        this.badgeTextColor = textColor;
        this.freeColor = greenColor;
        this.mainColor = yellowColor;
        this.contrastColor = blackColor;
        this.captionColor = darkGrayColor;
    }
}
