// Stand-in for Codename One's Database: an SQLite file in the app's data folder, through sqlite-jdbc.
package b.a.h;

public class b_2 {
    private final java.sql.Connection connection;

    /** Opens (creating when missing) the file name in the data folder. */
    public b_2(String name) throws java.io.IOException {
        String path = new java.io.File(b.a.l.x.home(), name).getAbsolutePath();
        try {
            connection = new org.sqlite.JDBC().connect("jdbc:sqlite:" + path, new java.util.Properties());
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    public void a() throws java.io.IOException {
        try {
            connection.close();
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    /** Runs one statement; each '?' takes the next of params. */
    public void b(String sql, Object[] params) throws java.io.IOException {
        try (java.sql.PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.execute();
        } catch (java.sql.SQLException ex) {
            throw new java.io.IOException(ex);
        }
    }

    /** Runs one query; each '?' takes the next of params. */
    public b.a.h.a_2 c(String sql, Object[] params) throws java.io.IOException {
        java.sql.PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            return new b.a.h.a_2(statement, statement.executeQuery());
        } catch (java.sql.SQLException ex) {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException ignored) {
            }
            throw new java.io.IOException(ex);
        }
    }

    public b.a.h.a_2 c(String sql) throws java.io.IOException {
        java.sql.Statement statement = null;
        try {
            statement = connection.createStatement();
            return new b.a.h.a_2(statement, statement.executeQuery(sql));
        } catch (java.sql.SQLException ex) {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException ignored) {
            }
            throw new java.io.IOException(ex);
        }
    }
}
