package query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An INSERT statement with one "?" per column; callers bind the values in the order of columns.
 * A row with an existing primary key replaces the old one.
 */
public class InsertQuery {
    public final String sql;
    public final List<String> columns;
    public final Map<String, Object> values;

    public InsertQuery(String table, Map<String, Object> values) {
        this.values = values;
        this.columns = new ArrayList<>(values.keySet());
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        this.sql = "INSERT OR REPLACE INTO " + table + " (" + String.join(",", columns) + ") VALUES (" + marks + ")";
    }

    public static class InsertQueryBuilder {
        private String table;
        private Map<String, Object> values;

        public InsertQueryBuilder setTable(String table) {
            this.table = table;
            return this;
        }

        public InsertQueryBuilder setValues(Map<String, Object> values) {
            this.values = values;
            return this;
        }

        public InsertQuery build() {
            return new InsertQuery(table, values);
        }
    }
}
