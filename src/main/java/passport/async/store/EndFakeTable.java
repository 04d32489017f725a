/*
 * Registers itself with QiyiContentProvider under the name end_fake_tbl as a table that creates no
 * schema and performs no upgrade. For updates it supplies a null selection and an empty argument
 * array.
 */
package passport.async.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.velreren.basecore.db.QiyiContentProvider;

public class EndFakeTable implements QiyiContentProvider.ITable
{
    public EndFakeTable(Context context) {
        // Registration happens in the constructor, so creating an instance is enough to add the
        // table.
        QiyiContentProvider.register(context, "end_fake_tbl", this);
    }

    @Override
    public boolean endRegister() {
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseHelper.Adapter helper) {
    }

    @Override
    public String getSelectionForUpdate(ContentValues values) {
        return null;
    }

    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return new String[0];
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseHelper.Adapter helper) {

    }
}
