// Stand-in for KJFrameForAndroid (org.kymjs.kjframe.database.SqlInfo), written for this project.
package org.kymjs.kjframe.database;

/** One SQL statement for KJDB to run. */
public class SqlInfo {

    private String sql;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
