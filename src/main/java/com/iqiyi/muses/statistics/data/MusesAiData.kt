package com.iqiyi.muses.statistics.data

/**
 * Equality and hashing use only resJson, which overrides the MusesData member.
 */
data class MusesAiData(
    override val resJson: String
) : MusesData()
