package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Helpers for traversing and clearing component trees.
 */
public class ResultSets {

    /**
     * Adds every component of {@code containers}, and recursively the children of
     * every container among them, to {@code removedComponents}, then empties
     * {@code containers}.
     *
     * @param containers         The components to collect.
     * @param isEnabled          If true, logs each container that is descended into.
     * @param removedComponents  Output list receiving the collected components.
     */
    public static void flattenInto(ArrayList<b.a.w.n> containers, boolean isEnabled, ArrayList<b.a.w.n> removedComponents) {
        // The size is read once, so items appended to containers during the loop are not visited.
        int currentLabels = containers.size();
        for (int i = 0; i < currentLabels; i++) {
            b.a.w.n withinLabel = containers.get(i);
            b.a.w.n labelToMove = withinLabel;

            removedComponents.add(labelToMove);

            // Pre-order: a container is recorded before any of its descendants.
            if (labelToMove instanceof b.a.w.q) {
                if (isEnabled) {
                    b.a.l.q.i(labelToMove + "");
                }

                // This is a fresh list, so the recursive call empties only the copy, not the
                // container.
                ArrayList<b.a.w.n> newCurrentLabels = childrenOf((b.a.w.q) labelToMove);
                flattenInto(newCurrentLabels, isEnabled, removedComponents);
            }
        }

        // Removing a list from itself empties it, the same as clear().
        containers.removeAll(containers);
    }

    /**
     * Recursively searches for a child component by name, ignoring case.
     *
     * @param container          The parent panel to start the search from
     * @param targetLabelName    The name of the child component to find
     * @return                   The matching component, or null if not found
     */
    public static b.a.w.n findByName(b.a.w.q container, String targetLabelName) {
        return ResultSets.findByNameDeep(container, targetLabelName, false);
    }

    /**
     * Searches depth-first in child order. A child whose own name matches is returned before its
     * children are searched. A null name never matches, and a null target matches nothing, so the
     * result is null.
     */
    public static b.a.w.n findByNameDeep(b.a.w.q container, String targetLabelName, boolean isEnabled) {
        int labelCount = container.U6();

        if (isEnabled) {
            b.a.l.q.i(container + "");
        }

        for (int i = 0; i < labelCount; i++) {
            b.a.w.n withinContainer = container.S6(i);

            String currentLabelName = withinContainer.p1();

            if ((currentLabelName != null)
                    && currentLabelName.equalsIgnoreCase(targetLabelName)) {
                return withinContainer;
            }

            if (withinContainer instanceof b.a.w.q) {
                b.a.w.n innerContainer = findByNameDeep((b.a.w.q) withinContainer, targetLabelName, isEnabled);
                if (innerContainer != null) {
                    return innerContainer;
                }
            }
        }

        return null;
    }

    /**
     * Returns the direct children of a container as a new list.
     */
    public static ArrayList<b.a.w.n> childrenOf(b.a.w.q container) {
        // A snapshot of the children; later changes to the container do not affect it.
        int labelCount = container.U6();

        ArrayList<b.a.w.n> result = new ArrayList<>();
        for (int i = 0; i < labelCount; i++) {
            result.add(container.S6(i));
        }

        return result;
    }

    /**
     * Empties the given list.
     */
    public static void clearList(ArrayList<b.a.w.n> listToDispose) {
        for (int i = listToDispose.size() - 1; i >= 0; i--) {
            b.a.w.n currentEntry = listToDispose.get(i);
        }

        listToDispose.removeAll(listToDispose);
    }

    /**
     * Removes all children from a container and clears the collected component tree.
     * The container itself is kept.
     */
    public static void removeAllChildren(b.a.w.q container) {
        ArrayList<b.a.w.n> combo = new ArrayList<>();

        // Taken before y7() so that the walk below works from the children as they were
        // beforehand.
        ArrayList<b.a.w.n> rootElements = childrenOf(container);

        container.y7();

        ResultSets.flattenInto(rootElements, false, combo);
        clearList(combo);
    }

    /**
     * Does nothing.
     */
    public static void releaseRows(Object[][] rows) {
    }

    public static void release(Object[][] rows) {
        releaseRows(rows);
    }
}
