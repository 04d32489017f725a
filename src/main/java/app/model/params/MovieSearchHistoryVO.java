/*
 * Records one movie search history entry by id and name, compared and hashed by both fields; both
 * fields are mutable, so changing one while the entry is a hash key leaves it under its old hash.
 */
package app.model.params;

import java.util.Objects;

public final class MovieSearchHistoryVO {
    public long id;
    public String movieName;

    public MovieSearchHistoryVO(long id, String movieName, int i) {
        // Bit 1 of i replaces the id with 0; other bits are ignored and movieName is always kept.
        id = (i & 1) != 0 ? 0L : id;
        this.id = id;
        this.movieName = movieName;
    }

    public MovieSearchHistoryVO(long id, String movieName) {
        this.id = id;
        this.movieName = movieName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MovieSearchHistoryVO)) {
            return false;
        }
        MovieSearchHistoryVO other = (MovieSearchHistoryVO) o;
        if (id != other.id) {
            return false;
        }
        return Objects.equals(movieName, other.movieName);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (movieName == null ? 0 : movieName.hashCode());
    }

    @Override
    public String toString() {
        return "MovieSearchHistoryVO(id=" + id + ", movieName=" + movieName + ')';
    }
}
