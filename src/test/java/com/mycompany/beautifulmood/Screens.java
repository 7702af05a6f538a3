package com.mycompany.beautifulmood;

/** Finds a component's index in the device's printed screen by what it shows. */
final class Screens {
    private Screens() {
    }

    static int index(String screen, String shown) {
        return index(screen, shown, -1);
    }

    /** The first line after index from that shows the text. */
    static int index(String screen, String shown, int from) {
        for (String line : screen.split("\n")) {
            if (line.contains(shown) && number(line) > from) return number(line);
        }
        throw new AssertionError(shown + " not on screen");
    }

    static int last(String screen, String shown) {
        int found = -1;
        for (String line : screen.split("\n")) {
            if (line.contains(shown)) found = number(line);
        }
        if (found < 0) throw new AssertionError(shown + " not on screen");
        return found;
    }

    private static int number(String line) {
        try {
            return Integer.parseInt(line.trim().split(" ")[0]);
        } catch (NumberFormatException notAComponent) {
            return -1;
        }
    }
}
