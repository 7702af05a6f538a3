// Stand-in for Codename One's Row: reads the cursor's current row; columns are 0-based.
package b.a.h;

public class c_2 {
    private final java.sql.ResultSet rows;

    c_2(java.sql.ResultSet rows) { this.rows = rows; }

    public String c(int col) throws java.io.IOException {
        try {
            return rows.getString(col + 1);
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }
}
