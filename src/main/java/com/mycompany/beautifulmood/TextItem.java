/*
 * Record of an id, trimmed text and description. label must not be null, because the constructor
 * trims it.
 */
package com.mycompany.beautifulmood;

public class TextItem {

       int id;
       String text, description;

       public TextItem(int unused, int textId, String label, String desc) {
          id = textId;
          text = label.trim();
          description = desc;
       }
    }
