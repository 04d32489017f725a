/*
 * Column names and the CREATE TABLE statement for the recom table, whose integer bizId column is
 * the primary key.
 */
package app.recom.db;

public class RecomTable {

    public static final String[] columns = {"bizId", "bizName", "bizClick", "bizTime"};

    public static final String createSql = "create table recom("
            + columns[0] + " integer primary key ,"
            + columns[1] + " text not null,"
            + columns[2] + " integer,"
            + columns[3] + " long);";

}
