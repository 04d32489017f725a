/*
 * Declares clearing, reading and inserting MovieSearchHistoryVO records; insert returns a long.
 */
package app.draft.db;

import app.model.params.MovieSearchHistoryVO;

import java.util.List;

public interface DraftDao {
    void clear();

    List<MovieSearchHistoryVO> getAll();

    long insert(MovieSearchHistoryVO movieSearchHistoryVO);
}
