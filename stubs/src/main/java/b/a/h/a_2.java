// Stand-in for Codename One's Cursor: walks a JDBC result set; columns are 0-based.
package b.a.h;

public class a_2 {
    private final java.sql.Statement statement;
    private final java.sql.ResultSet rows;

    a_2(java.sql.Statement statement, java.sql.ResultSet rows) {
        this.statement = statement;
        this.rows = rows;
    }

    public int a() throws java.io.IOException {
        try {
            return rows.getMetaData().getColumnCount();
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    public String b(int col) throws java.io.IOException {
        try {
            return rows.getMetaData().getColumnLabel(col + 1);
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    public void close() throws java.io.IOException {
        try {
            statement.close();
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    /** The current row; it reads from the cursor's position. */
    public b.a.h.c_2 d() throws java.io.IOException { return new b.a.h.c_2(rows); }

    /** The first call moves to the first row. */
    public boolean next() throws java.io.IOException {
        try {
            return rows.next();
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }
}
