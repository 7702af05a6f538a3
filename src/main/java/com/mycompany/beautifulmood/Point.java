/*
 * Integer point, built either from coordinates or from a radius and an angle in degrees.
 */
package com.mycompany.beautifulmood;

public class Point {
    int x;
    int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Degrees become radians, and each cast truncates toward zero: R = 10 at 45 degrees gives (7,
     * 7).
     */
    public Point(double R, double degree) {
        double correctedDegree = Math.toRadians(degree);
        this.x = (int)(Math.cos(correctedDegree) * R);
        this.y = (int)(Math.sin(correctedDegree) * R);
    }

}
