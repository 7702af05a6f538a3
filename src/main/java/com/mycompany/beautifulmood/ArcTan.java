/*
 * Computes the arc tangent of a double by taking the sign out, mapping the magnitude onto a small
 * reduced argument around a reference angle hi, evaluating a polynomial in it, and adding hi back
 * with the correction lo.
 */
package com.mycompany.beautifulmood;

public class ArcTan {
    // Arc tangent: the argument is reduced to a small interval around a known
    // angle (hi + lo), then a polynomial approximation is applied.
    public static double atan(double arg) {
        boolean neg = arg < 0.0;
        if (neg) {
            arg = -arg;
        }

        double hi = 1.5707963267948966;
        // Above this bound the result is returned as plus or minus pi/2 directly, without
        // evaluating the polynomial.
        if (arg >= 7.378697629483821E19) {
            return neg ? -1.5707963267948966 : hi;
        }
        double lo;
        // Inputs below 0.4375 skip reduction, and setting hi to 0 marks that case for the final
        // step.
        if (!(arg >= 0.4375)) {
            // if tiny, return arg (sign included)
            if (!(arg >= 1.862645149230957e-09)) {
                return neg ? -arg : arg;
            }
            lo = 0.0;
            hi = 0.0;
        } else if (arg < 1.1875) {
            if (arg < 0.6875) {
                // Each branch uses atan(x) = atan(c) + atan((x - c)/(1 + c*x)), with hi holding
                // that angle and lo a small correction to it; here c is 0.5.
                arg = (arg * 2.0 - 1.0) / (arg + 2.0);
                hi = 0.4636476090008061;
                lo = 2.2698777452961687e-17;
            } else {
                arg = (arg - 1.0) / (arg + 1.0);
                hi = 0.7853981633974483;
                lo = 3.061616997868383e-17;
            }
        } else if (arg < 2.4375) {
            arg = (arg - 1.5) / (arg * 1.5 + 1.0);
            hi = 0.982793723247329;
            lo = 1.3903311031230998e-17;
        } else {
            // For inputs of 2.4375 and up, hi keeps its starting value pi/2, and atan(x) = pi/2 +
            // atan(-1/x).
            arg = -1.0 / arg;
            lo = 6.123233995736766e-17;
        }
        double argSq = arg * arg;
        double argQuad = argSq * argSq;
        // The series coefficients are split between even and odd powers of argSq, and each part is
        // evaluated by Horner's rule in argQuad.
        double evenPart = argSq * (((((0.016285820115365782 * argQuad + 0.049768779946159324) * argQuad
                + 0.06661073137387531) * argQuad + 0.09090887133436507) * argQuad + 0.14285714272503466) * argQuad
                + 0.3333333333333293);
        double oddPart = argQuad * ((((-0.036531572744216916 * argQuad + -0.058335701337905735) * argQuad
                + -0.0769187620504483) * argQuad + -0.11111110405462356) * argQuad + -0.19999999999876483);
        if (hi == 0.0) {
            double ret = (evenPart + oddPart) * arg;
            return neg ? ret - arg : arg - ret;
        }
        // lo sits inside the bracket with a minus sign, so its correction is added to hi.
        double ret = hi - ((evenPart + oddPart) * arg - lo - arg);
        return neg ? -ret : ret;
    }
}
