/*
 * Shared constants: a loop threshold, assets prefix, model zip and library names.
 */
package com.iqiyi.muses.corefile

private const val TAG = "LoadOcrModelAction"

const val LOOP_THRESHOLD = 3

const val SCHEME_ASSETS = "assets:///"

const val MODEL_ZIP_NAME = "model-ocr.zip"

const val ANALYSIS_SO_NAME = "libqyar_human_analysis.so"
