package app.main.module.media.picker.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a cursor: each position binds the row it moves the
 * cursor to. swapCursor hands in a new cursor (null empties the list).
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;
    private int idColumn = -1;

    public BaseCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        swapCursor(cursor);
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isValid(cursor) || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        bindViewHolder(holder, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!isValid(cursor) || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return isValid(cursor) ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isValid(cursor) || idColumn < 0 || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return cursor.getLong(idColumn);
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        idColumn = newCursor == null ? -1 : newCursor.getColumnIndex(MediaStore.MediaColumns._ID);
        notifyDataSetChanged();
    }

    private static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
