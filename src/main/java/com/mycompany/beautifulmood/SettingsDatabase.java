/*
 * Runs SQL against bMood.db and reads settings from it, and also provides two helpers for
 * Java-style string escaping. Each query or update opens the database through g1 and closes it in
 * a finally block. An IOException is passed to b.a.l.q.i instead of being thrown, and the numeric
 * getters fall back to a default when the text doesn't parse. getSetting tries b.a.l.w.e before
 * running SQL, and every put or set method ends in b.a.l.w.j without issuing SQL.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.util.ArrayList;

public class SettingsDatabase {
   /**
    * Closes the cursor first and the database second, each in its own try, so a failing or null
    * cursor still lets the database close; errors only reach b.a.l.q.i.
    */
   private void closeQuietly(final b.a.h.b_2 database, final b.a.h.a_2 cursor) {
      try {
         cursor.close();
      }
      catch (Exception ex) {
         b.a.l.q.i(ex.toString());
      }
      try {
         database.a();
      }
      catch (Exception ex) {
         b.a.l.q.i(ex.toString());
      }
   }

   public static String escapeUnicode(final String s) {
      final StringBuffer sb = new StringBuffer();
      for (int i = 0; i < s.length(); ++i) {
         final char ch = s.charAt(i);
         if (ch > '\u007e') {
            String hexString;
            // Left-pads the hex text with zeros; a char is 16 bits, so it never needs more than
            // four digits.
            for (hexString = Integer.toHexString((int)ch); hexString.length() < 4; hexString = "0" + hexString) {}
            sb.append("\\u");
            sb.append(hexString);
         }
         else {
            sb.append(ch);
         }
      }
      return sb.toString();
   }

   /**
    * Reverses Java string escapes: the quote, backslash, b, f, n, r and t escapes, octal escapes
    * of one to three digits, and backslash-u escapes with four hex digits.
    */
   public static String unescapeJava(final String s) {
      final StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); ++i) {
         char ch = s.charAt(i);
         if (ch == '\\') {
            final char escaped;
            // A backslash as the final character reads as an escaped backslash, so one backslash
            // is appended and the loop ends.
            if (i == s.length() - 1) {
               escaped = '\\';
            }
            else {
               escaped = s.charAt(i + 1);
            }
            // Octal takes up to three digits: "\101" gives (char)65, 'A', and "\12a" gives char 10
            // followed by 'a'. i ends on the last digit read, and the loop's ++i steps past it.
            if (escaped >= '0' && escaped <= '7') {
               String digits = "" + escaped;
               ++i;
               if (i < s.length() - 1 && s.charAt(i + 1) >= '0' && s.charAt(i + 1) <= '7') {
                  ++i;
                  digits += s.charAt(i);
                  if (i < s.length() - 1 && s.charAt(i + 1) >= '0' && s.charAt(i + 1) <= '7') {
                     ++i;
                     digits += s.charAt(i);
                  }
               }
               sb.append((char)Integer.parseInt(digits, 8));
               continue;
            }
            if (escaped == '\"') {
               ch = '\"';
            }
            else if (escaped == '\'') {
               ch = '\'';
            }
            else if (escaped == '\\') {
               ch = '\\';
            }
            else if (escaped == 'b') {
               ch = '\b';
            }
            else if (escaped == 'f') {
               ch = '\f';
            }
            else if (escaped == 'n') {
               ch = '\n';
            }
            else if (escaped == 'r') {
               ch = '\r';
            }
            else if (escaped == 't') {
               ch = '\t';
            }
            else if (escaped == 'u') {
               if (i < s.length() - 5) {
                  final char hex1 = s.charAt(i + 2);
                  final char hex2 = s.charAt(i + 3);
                  final char hex3 = s.charAt(i + 4);
                  i += 5;
                  sb.append(Character.toChars(Integer.parseInt("" + hex1 + hex2 + hex3 + s.charAt(i), 16)));
                  continue;
               }
               ch = 'u';
            }
            ++i;
         }
         sb.append(ch);
      }
      return sb.toString();
   }

   public void execute(final String s, final Object... params) {
      this.executeUpdate(s, false, params);
   }

   /**
    * Opens bMood.db, runs the statement, then closes the database. An IOException is only logged,
    * so a failed update returns normally. Each '?' in the SQL takes the next of params.
    */
   public void executeUpdate(final String s, final boolean debug, final Object... params) {
       b.a.h.b_2 database = null;
       try {
           database = b.a.w.t.e0().g1("bMood.db");
           database.b(s, params);
       } catch (IOException ex) {
           b.a.l.q.i(ex.toString());
       } finally {
           try {
               database.a();
           } catch (Exception ex) {
               b.a.l.q.i(ex.toString());
           }
       }
   }

   public void executeStatement(final StringBuilder sb) {
      this.execute(sb);
   }

   public void execute(final StringBuilder sb) {
      this.execute(sb, false);
   }

   /**
    * Every StringBuilder overload ends here and passes no parameters, so the SQL text must carry
    * any values itself.
    */
   public void execute(final StringBuilder sb, final boolean debug) {
      this.executeUpdate(sb.toString(), debug);
   }

   /**
    * Returns column 0 as read for the last row the cursor yields, so with three rows the third
    * wins; it is "" when there are no rows or on IOException.
    */
   public String queryString(final String s) {
      String value = "";
      b.a.h.a_2 cursor = null;
      b.a.h.b_2 database = null;

      try {
         database = b.a.w.t.e0().g1("bMood.db");
         cursor = database.c(s);
         for (boolean next = cursor.next(); next; next = cursor.next()) {
            value = cursor.d().c(0);
         }
      } catch (IOException ex) {
        b.a.l.q.i(ex.toString());
      } finally {
         this.closeQuietly(database, cursor);
      }

      return value;
   }

   public double queryDouble(final String s) {
      double value = 0.0;
      try {
         // An empty or non-numeric result makes parseDouble throw, which leaves 0.0.
         value = Double.parseDouble(this.queryString(s));
      }
      catch (Exception ex) {}
      return value;
   }

   public Object[][] query(final String s) {
      return this.queryArray(s);
   }

   public int queryInt(final String s) {
      return this.queryInt(s, 0);
   }

   public int queryInt(final String s, final int defaultValue) {
      int value = defaultValue;
      try {
         // Parses as a double, then truncates toward zero: "3.9" gives 3 and "-2.5" gives -2,
         // while "" or other text returns defaultValue.
         value = (int)Double.parseDouble(this.queryString(s));
      }
      catch (Exception ex) {}
      return value;
   }

   /**
    * Builds one String[] of length columnCount per row. No rows, zero columns or an IOException
    * give an empty list. Each '?' in the SQL takes the next of params.
    */
   public ArrayList<String[]> queryRows(final String s, final Object... params) {
      final ArrayList<String[]> list = new ArrayList<String[]>();
      b.a.h.a_2 cursor = null;
      b.a.h.b_2 database = null;

      try {
         database = b.a.w.t.e0().g1("bMood.db");
         cursor = database.c(s, params);
         final int columnCount = cursor.a();
         if (columnCount > 0) {
            boolean next = cursor.next();
            if (next) {
               final String[] columnNames = new String[columnCount];
               for (int i = 0; i < columnCount; ++i) {
                  columnNames[i] = cursor.b(i);
               }
               for (; next; next = cursor.next()) {
                  final b.a.h.c_2 row = cursor.d();
                  final String[] values = new String[columnCount];
                  for (int j = 0; j < columnCount; ++j) {
                     values[j] = row.c(j);
                  }
                  list.add(values);
               }
            }
         }
      } catch (IOException ex) {
        b.a.l.q.i(ex.toString());
      } finally {
         this.closeQuietly(database, cursor);
      }

      return list;
   }

   public boolean hasSetting(final String key) {
      // Reads the settings table directly, skipping the b.a.l.w.e lookup that getSetting tries
      // first, and treats any non-blank match as present.
      return !this.queryString("Select settingName FROM settings WHERE settingName = '" + TextUtils.escapeSingleQuotes(key) + "'").trim().equals("");
   }

   public void printQuery(final String s) {
      this.printRows(this.queryArray(s));
   }

   /**
    * Logs rows as comma-separated lines: {{"a","b"},{"c","d"}} yields "a, b\nc, d\n", and an empty
    * array logs "".
    */
   public void printRows(final Object[][] array) {
      String text = "";
      for (int i = 0; i < array.length; ++i) {
         String line = "";
         // Every row is read up to the first row's length; the rows from queryArray all share one
         // column count.
         for (int j = 0; j < array[0].length; ++j) {
            line = line + array[i][j] + ", ";
         }
         if (line.length() > 1) {
            line = line.substring(0, line.length() - 2);
         }
         final String s = text + line;
         text = s + "\n";
      }
        b.a.l.q.i(text);
   }

   public Object[][] queryArray(final String s) {
      final ArrayList<String[]> queryRows = this.queryRows(s);
      final Object[][] array = new Object[queryRows.size()][];
      queryRows.toArray(array);
      return array;
   }

   public String getSetting(final String s) {
      String queryString = "";
      // A non-null value from b.a.l.w.e is returned without any SQL.
      final String cached = b.a.l.w.e(s, null);
      if (cached != null) {
         return cached;
      }
      try {
         // single quotes are doubled so the key stays inside the SQL literal
         queryString = this.queryString("SELECT SettingValue FROM Settings Where SettingName = '" + s.replace("'", "''") + "' LIMIT 1");
         // The result, including "" when no row matches, is handed to b.a.l.w.j with the key, the
         // same call putSetting makes.
         b.a.l.w.j(s, queryString);
      }
      catch (Exception ex) {}
      return queryString;
   }

   public boolean getBoolean(final String s) {
      // A missing or non-numeric setting reads as 0 through getInt before NumberUtils.isNonZero
      // sees it.
      return NumberUtils.isNonZero(this.getInt(s));
   }

   public double getDouble(final String s) {
      double value = 0.0;
      try {
         value = Double.parseDouble(this.getSetting(s));
      }
      catch (Exception ex) {}
      return value;
   }

   public int getNumber(final String s) {
      return this.getInt(s);
   }

   public int getInt(final String s) {
      return this.getInt(s, 0);
   }

   public int getIntOrDefault(final String s, final int defaultValue) {
      return this.getInt(s, defaultValue);
   }

   public int getInt(final String s, final int defaultValue) {
      int value = defaultValue;
      try {
         // Parses the same way as queryInt but goes through getSetting: "7.8" gives 7 and "" gives
         // defaultValue.
         value = (int)Double.parseDouble(this.getSetting(s));
      }
      catch (Exception ex) {}
      return value;
   }

   public void putDouble(final String s, final double value) {
      this.putDouble(s, value, false);
   }

   public void putDouble(final String s, final double value, final boolean b) {
      this.putSetting(s, NumberUtils.formatDouble(value), b);
   }

   public void setInt(final String s, final int value) {
      // The int widens to a double, so it is written in the same NumberUtils.formatDouble text
      // form as putDouble values.
      this.putDouble(s, value);
   }

   public void setSetting(final String s, final String value) {
      this.putString(s, value);
   }

   public void putString(final String s, final String value) {
      this.putSetting(s, value, false);
   }

   public void putSetting(final String key, final String s, final boolean debug) {
      // Only calls b.a.l.w.j; unlike executeUpdate, no SQL runs here.
      b.a.l.w.j(key, s);
   }
}
