/*
 * Common type for list row payloads, implemented by SeriesDescription and VideoClipVO.
 */
package app.search.advanced.model;

public interface SearchItem {}
