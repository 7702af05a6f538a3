package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * utilities to help with finding items within lists
 */
public class ListIndexChecker
{

    /**
     *
     * @param list
     * @param i
     * @return true if the list is not empty and its last index is at least i
     */
    public static boolean hasIndex( ArrayList list, int i )
    {
        // Null or empty gives false. Otherwise the result is true when i is at most size - 1, so a
        // size of 3 accepts i up to 2.
        if ( list == null )
            return false;

        if ( list.isEmpty() )
            return false;

        if ( list.size() - 1 >= i )
            return true;
        else
            return false;
    }

}
