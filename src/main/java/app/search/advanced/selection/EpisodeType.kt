package app.search.advanced.selection

/** What kind of work an episode tag stands for. */
enum class EpisodeType {
    Collection,
    Movie,
    Series,
}
