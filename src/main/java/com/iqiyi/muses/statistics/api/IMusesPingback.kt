/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.iqiyi.muses.statistics.api

interface IMusesPingback
