package app.draft

/**
 * A feed row that stands for a video still being published: the feed list's holder tells it
 * from a published FeedInfo and offers only "cancel publishing" on it.
 */
class FeedDraft
